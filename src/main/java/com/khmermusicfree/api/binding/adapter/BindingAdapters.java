/*
 * Static setters route a list's items, row factory and click handler into the RecyclerView's
 * single BindingRecyclerAdapter, and route the refresh flag to a SwipeRefreshLayout parent.
 * adapterOf reuses the adapter it finds, so the three list setters can run in any order and each
 * keeps what the others set.
 */
package com.khmermusicfree.api.binding.adapter;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.khmersongplayer.model.Song;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.item.PlayerItem;
import com.khmermusicfree.api.binding.value.ObservableValue;

/**
 * The binding adapters the generated bindings call. A RecyclerView is shown through one
 * BindingRecyclerAdapter, made on first use.
 */
public class BindingAdapters {

    private static BindingRecyclerAdapter adapterOf(RecyclerView view) {
        // Any other adapter already on the view is replaced, not wrapped.
        if (view.getAdapter() instanceof BindingRecyclerAdapter) {
            return (BindingRecyclerAdapter) view.getAdapter();
        }
        BindingRecyclerAdapter adapter = new BindingRecyclerAdapter();
        view.setAdapter(adapter);
        return adapter;
    }

    public static void setItems(RecyclerView view, ObservableList<Song> items) {
        adapterOf(view).setItems(items);
    }

    public static void setItemFactory(RecyclerView view, ItemFactory<PlayerItem> factory) {
        adapterOf(view).setFactory(factory);
    }

    public static void setOnItemClick(RecyclerView view, ObservableValue<Song> value) {
        adapterOf(view).onItemClick = value;
    }

    /** Shows or hides the pull-to-refresh spinner of the list's SwipeRefreshLayout. */
    public static void setRefreshing(RecyclerView view, boolean refreshing) {
        // Only a direct parent counts; if another view sits between them, the flag is ignored
        // without error.
        if (view.getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) view.getParent()).setRefreshing(refreshing);
        }
    }
}
