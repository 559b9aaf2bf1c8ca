/*
 * Requests one singer's songs from /singers/songs as a JSON array.
 */
package com.kh.app.khmersongplayer.request.singer;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONArray;

/** GET /singers/songs: the songs of one singer. */
public class SingerSongsRequest extends ApiRequest<JSONArray> {

    public SingerSongsRequest(Context context) {
        super(context, "/singers/songs", JSONArray.class);
    }

    /**
     * Sent as the singer_id query parameter; it names the singer whose songs come back.
     */
    public void setSingerId(String singerId) {
        param("singer_id", singerId);
    }
}
