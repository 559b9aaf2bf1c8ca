/*
 * Holds the details of one song file on the device as final fields, set once by the constructor;
 * it has no setters.
 */
package com.kh.app.khmersongplayer.model.local;

/**
 * A song file on the device. duration is in milliseconds; path is the file's location.
 */
public class LocalSong {
    private final long id;
    private final String title;
    private final String album;
    private final String artist;
    /**
     * Milliseconds; for example, 215000 is 3 minutes 35 seconds.
     */
    private final long duration;
    private final String path;

    /**
     * Takes the values as given, with no checks, so title or path may be null if the caller passes
     * null.
     */
    public LocalSong(long id, String title, String album, String artist, long duration, String path) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.artist = artist;
        this.duration = duration;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
