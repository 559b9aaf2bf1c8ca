/*
 * Builds an alert dialog whose rows are the names of the stored playlists, read from RealmHelper
 * in result order. Picking row i adds a new PlaylistSong copy of the song to playlist i inside a
 * Realm transaction, then shows a toast.
 */
package com.kh.app.khmersongplayer.dialog;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.model.Playlist;
import com.kh.app.khmersongplayer.model.PlaylistSong;
import com.kh.app.khmersongplayer.model.Song;

import io.realm.RealmResults;

/**
 * A song's menu: lists the stored playlists; picking one stores the song in it.
 */
public class SongMenuDialog {
    private final Context context;

    public SongMenuDialog(Context context) {
        this.context = context;
    }

    public void show(final Song song) {
        final RealmHelper helper = RealmHelper.getInstance(context);
        final RealmResults<Playlist> playlists = helper.getPlaylists();
        // names keeps the result order, so the dialog's which index is also an index into
        // playlists.
        String[] names = new String[playlists.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = playlists.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.add_to_playlist)
                .setNegativeButton(android.R.string.cancel, null)
                .setItems(names, (dialog, which) -> {
                    final Playlist playlist = playlists.get(which);
                    // Realm objects may only be changed inside a transaction. Each pick appends a
                    // new copy, so choosing the same playlist twice stores the song twice.
                    helper.getRealm().executeTransaction(realm -> playlist.getSongs().add(new PlaylistSong(song)));
                    Toast.makeText(context, R.string.added_to_playlist, Toast.LENGTH_SHORT).show();
                });
        if (names.length == 0) {
            builder.setMessage(R.string.no_playlist);
        }
        builder.show();
    }
}
