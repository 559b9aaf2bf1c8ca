package com.kh.app.khmersongplayer.database;

import android.content.Context;

import com.kh.app.khmersongplayer.model.Playlist;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The app's one access point to the stored playlists (main thread only). AppInitializer opened the
 * store when the app started.
 */
public class RealmHelper {

    private static final RealmHelper INSTANCE = new RealmHelper();

    public static RealmHelper getInstance(Context context) {
        return INSTANCE;
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    public void addPlaylist(final Playlist playlist) {
        getRealm().executeTransaction(realm -> realm.copyToRealm(playlist));
    }

    /** Every stored playlist. */
    public RealmResults<Playlist> getPlaylists() {
        return getRealm().where(Playlist.class).findAll();
    }
}
