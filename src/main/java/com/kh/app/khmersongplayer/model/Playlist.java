package com.kh.app.khmersongplayer.model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A stored playlist: its id (creation time in milliseconds as text), its name and its songs.
 */
public class Playlist extends RealmObject {
    private String id;
    private String name;
    private RealmList<PlaylistSong> songs = new RealmList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<PlaylistSong> getSongs() {
        return songs;
    }
}
