/*
 * Holds one ObservableList at a time and registers a change callback on it that turns list events
 * into RecyclerView notifications. No rows show until both the list and the factory are set. The
 * factory's layout id doubles as the view type, so onCreateViewHolder inflates exactly that
 * layout; the binding variable is set at bind time. Both click handlers look up the song from the
 * holder's current position at tap time instead of capturing it when the row is created.
 */
package com.khmermusicfree.api.binding.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.item.PlayerItem;
import com.khmermusicfree.api.binding.value.ObservableValue;

/**
 * Shows an observable song list through row bindings: the factory's layout per row, the song set
 * as its variable. A row tap calls the click value; the row's btn_menu calls the SongAdapter's
 * options listener. Changes of the list show at once.
 */
class BindingRecyclerAdapter extends RecyclerView.Adapter<BindingRecyclerAdapter.Holder> {
    /**
     * Not copied: the adapter reads the caller's list, and setItems attaches its callback to it.
     */
    private ObservableList<Song> items;
    private ItemFactory<PlayerItem> factory;
    /**
     * Package-private so BindingAdapters can assign it; it is read at tap time, so a later
     * assignment applies to existing rows.
     */
    ObservableValue<Song> onItemClick;

    private final ObservableList.OnListChangedCallback<ObservableList<Song>> callback =
            new ObservableList.OnListChangedCallback<ObservableList<Song>>() {
        @Override
        public void onChanged(ObservableList<Song> sender) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<Song> sender, int start, int count) {
            notifyItemRangeChanged(start, count);
        }

        @Override
        public void onItemRangeInserted(ObservableList<Song> sender, int start, int count) {
            notifyItemRangeInserted(start, count);
        }

        @Override
        public void onItemRangeMoved(ObservableList<Song> sender, int from, int to, int count) {
            // notifyItemMoved covers only one item, so a move of any count rebinds everything.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<Song> sender, int start, int count) {
            notifyItemRangeRemoved(start, count);
        }
    };

    void setItems(ObservableList<Song> list) {
        // Passing the same list again keeps a single callback registration instead of adding a
        // second.
        if (list == items) {
            return;
        }
        if (items != null) {
            // Detaches from the old list so its later changes no longer notify this adapter.
            items.removeOnListChangedCallback(callback);
        }
        items = list;
        if (list != null) {
            list.addOnListChangedCallback(callback);
        }
        notifyDataSetChanged();
    }

    void setFactory(ItemFactory<PlayerItem> factory) {
        this.factory = factory;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returning 0 keeps getItemViewType and onBindViewHolder, which use factory and items
        // without null checks, from running.
        return items == null || factory == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the view type: two layouts give two view pools, and
        // onCreateViewHolder receives the id back as layoutId.
        return factory.getLayoutId(items.get(position));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                layoutId, parent, false);
        Holder holder = new Holder(binding);
        holder.itemView.setOnClickListener(v -> {
            Song song = holder.song();
            if (song != null && onItemClick != null) {
                onItemClick.onItemClick(song, v);
            }
        });
        // Rows whose layout has no btn_menu get no menu handler.
        View menu = holder.itemView.findViewById(R.id.btn_menu);
        if (menu != null) {
            menu.setOnClickListener(v -> {
                Song song = holder.song();
                // The options listener is found only through a SongAdapter.Songs list; with any
                // other list type, a menu tap does nothing.
                ObservableValue<Song> options = items instanceof SongAdapter.Songs
                        ? ((SongAdapter.Songs) items).getAdapter().getOnItemClickListener() : null;
                if (song != null && options != null) {
                    options.onItemClick(song, v);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.setVariable(factory.getVariableId(), items.get(position));
        holder.binding.executePendingBindings();
    }

    class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        Song song() {
            // NO_POSITION while the row is being removed or updates are pending; the tap is then
            // dropped.
            int position = getAdapterPosition();
            return position == RecyclerView.NO_POSITION || items == null ? null : items.get(position);
        }
    }
}
