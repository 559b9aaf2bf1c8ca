/*
 * Holds in Realm a copy of a Song's id, title, duration, images, albums and path, taken once by
 * the copying constructor. Realm requires the empty constructor to create stored objects.
 */
package com.kh.app.khmersongplayer.model;

import io.realm.RealmObject;

/**
 * A song stored in a playlist, with the fields a Song is rebuilt from. music_id is the song's id.
 */
public class PlaylistSong extends RealmObject {
    private String music_id;
    private String music_title;
    private String music_duration;
    private String image_album;
    private String albums;
    private String image_thumb;
    private String music_path;

    public PlaylistSong() {
    }

    public PlaylistSong(Song song) {
        music_id = song.getMusicId();
        music_title = song.getTitle();
        music_duration = song.getDuration();
        image_album = song.getImageAlbum();
        albums = song.getAlbums();
        image_thumb = song.getImageThumb();
        music_path = song.getMusicPath();
    }

    /**
     * Returns music_id, the song's own id, so two stored copies of one song give the same value.
     */
    public String getId() {
        return music_id;
    }

    public String getMusicTitle() {
        return music_title;
    }

    public String getMusicDuration() {
        return music_duration;
    }

    public String getImageAlbum() {
        return image_album;
    }

    public String getAlbums() {
        return albums;
    }

    public String getImageThumb() {
        return image_thumb;
    }

    public String getMusicPath() {
        return music_path;
    }
}
