package com.kh.app.khmersongplayer.model;

import com.khmermusicfree.api.binding.item.PlayerItem;

import org.json.JSONObject;

/**
 * A song (or radio station) as the lists and the player see it, read from the JSON keys the
 * screens put together. music_type: 1 radio, 2 SoundCloud, 3 local or stored, 0 the app's own.
 */
public class Song implements PlayerItem {
    private final String id;
    private final String title;
    private final String duration;
    private final String imageAlbum;
    private final String albums;
    private final String imageThumb;
    private final String musicPath;
    private final int type;

    public Song(JSONObject json) {
        id = json.optString("id");
        title = json.optString("music_title");
        duration = json.optString("music_duration");
        imageAlbum = json.optString("image_album");
        albums = json.optString("albums");
        imageThumb = json.optString("image_thumb");
        musicPath = json.optString("music_path");
        type = json.optInt("music_type");
    }

    public String getId() {
        return id;
    }

    public String getMusicId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return albums;
    }

    public String getAlbums() {
        return albums;
    }

    /** The album image, or the thumbnail when there is none. */
    public String getCover() {
        return imageAlbum.isEmpty() ? imageThumb : imageAlbum;
    }

    public String getImageAlbum() {
        return imageAlbum;
    }

    public String getImageThumb() {
        return imageThumb;
    }

    public int getType() {
        return type;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public String getDuration() {
        return duration;
    }
}
