package com.kh.app.khmersongplayer.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.khmermusicfree.api.binding.value.ObservableValue;

/**
 * The songs of one list screen. Its playlist (property 1) is bound to the screen's RecyclerView,
 * so added or removed songs show at once; the options listener is called by a row's menu button.
 */
public class SongAdapter extends BaseObservable {
    public final ObservableList<Song> items = new Songs();
    private ObservableValue<Song> onItemClickListener;

    public ObservableList<Song> getPlaylist() {
        return items;
    }

    public void add(Song song) {
        items.add(song);
    }

    public ObservableValue<Song> getOnItemClickListener() {
        return onItemClickListener;
    }

    /** The row menu's listener. */
    public void setOnItemClickListener(ObservableValue<Song> listener) {
        onItemClickListener = listener;
    }

    /** The list of one adapter, through which a bound row finds the options listener. */
    public class Songs extends ObservableArrayList<Song> {
        public SongAdapter getAdapter() {
            return SongAdapter.this;
        }
    }
}
