package com.kh.app.khmersongplayer.listener;

/**
 * Receives the item a user picked in a list.
 */
public interface ItemCallback<T> {
    void onItemSelected(T item);
}
