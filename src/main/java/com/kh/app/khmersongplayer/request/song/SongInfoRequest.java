package com.kh.app.khmersongplayer.request.song;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

/** GET /songs/info: the info of one song, as JSON text. */
public class SongInfoRequest extends ApiRequest<String> {

    public SongInfoRequest(Context context) {
        super(context, "/songs/info", String.class);
    }

    public void setMusicId(String musicId) {
        param("music_id", musicId);
    }
}
