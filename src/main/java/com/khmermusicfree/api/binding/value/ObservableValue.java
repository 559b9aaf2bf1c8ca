package com.khmermusicfree.api.binding.value;

import android.view.View;

/**
 * A click on a list row: the row's item and the view that was tapped.
 */
public interface ObservableValue<T> {
    void onItemClick(T item, View view);
}
