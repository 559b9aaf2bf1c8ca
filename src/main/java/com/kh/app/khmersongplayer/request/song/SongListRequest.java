package com.kh.app.khmersongplayer.request.song;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONArray;

/** GET /songs: a page of songs, filtered by category, text and production. */
public class SongListRequest extends ApiRequest<JSONArray> {

    public SongListRequest(Context context) {
        super(context, "/songs", JSONArray.class);
    }

    /** One of "new", "popular", "old", "remix", "wedding", "request"; none means all songs. */
    public void setCategory(String category) {
        param("category", category);
    }

    /** Songs whose title contains this text (any case). */
    public void setQuery(String query) {
        param("q", query);
    }

    public void setProductionId(String productionId) {
        param("production_id", productionId);
    }

    public void setLimit(int limit) {
        param("limit", limit);
    }

    public void setOffset(int offset) {
        param("offset", offset);
    }
}
