package com.khmermusicfree.api.binding.item;

/**
 * An item a list row shows and the player can play.
 */
public interface PlayerItem {
}
