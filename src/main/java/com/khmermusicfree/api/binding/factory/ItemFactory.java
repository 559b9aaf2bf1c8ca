package com.khmermusicfree.api.binding.factory;

/**
 * Tells a bound list which row layout shows an item and under which binding variable the item
 * is set.
 */
public interface ItemFactory<T> {
    int getLayoutId(T item);

    int getVariableId();
}
