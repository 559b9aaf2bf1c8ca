/*
 * Shows playlists in a list, each row bound from the playlist at its position. items is the only
 * list: add, remove, update and clear edit it, then tell RecyclerView which rows changed.
 * Listeners are read when a row is tapped, not when it is bound, so they can be set at any time.
 */
package com.kh.app.khmersongplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.listener.ItemCallback;
import com.kh.app.khmersongplayer.model.Playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist rows: name and song count. A tap calls the item listener; a long press or the row's
 * options button calls the options listener.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.Holder> {
    private final Context context;
    private final List<Playlist> items = new ArrayList<>();
    private ItemCallback<Playlist> itemListener;
    private ItemCallback<Playlist> optionsListener;

    public PlaylistAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(ItemCallback<Playlist> listener) {
        itemListener = listener;
    }

    public void setOnItemOptionsListener(ItemCallback<Playlist> listener) {
        optionsListener = listener;
    }

    public void add(Playlist playlist) {
        items.add(playlist);
        notifyItemInserted(items.size() - 1);
    }

    public void remove(Playlist playlist) {
        // indexOf matches by equals and returns the first equal entry. A playlist that is not in
        // the list is ignored without any notification.
        int index = items.indexOf(playlist);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    /** Puts fresh in old's row. */
    public void update(Playlist old, Playlist fresh) {
        int index = items.indexOf(old);
        if (index >= 0) {
            // The row keeps its position and only its contents are rebound. Nothing happens when
            // old is not present.
            items.set(index, fresh);
            notifyItemChanged(index);
        }
    }

    public void clear() {
        items.clear();
        // A full refresh, since every row is gone.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final Playlist playlist = items.get(position);
        holder.name.setText(playlist.getName());
        // The string resource is formatted with the song count, so getSongs() must not return
        // null.
        holder.count.setText(context.getString(R.string.playlist_song_count, playlist.getSongs().size()));
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) itemListener.onItemSelected(playlist);
        });
        // One listener serves both the options button and the long press, so the two behave the
        // same.
        View.OnClickListener options = v -> {
            if (optionsListener != null) optionsListener.onItemSelected(playlist);
        };
        holder.options.setOnClickListener(options);
        holder.itemView.setOnLongClickListener(v -> {
            options.onClick(v);
            // Returning true consumes the long press, so the row's click listener does not also
            // run.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final View options;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.playlist_name);
            count = view.findViewById(R.id.playlist_count);
            options = view.findViewById(R.id.btn_options);
        }
    }
}
