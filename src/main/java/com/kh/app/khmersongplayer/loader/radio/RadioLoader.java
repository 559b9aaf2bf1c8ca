/*
 * Requests the radio station list from /radios as a JSON array; setLimit and setOffset add the
 * limit and offset query parameters.
 */
package com.kh.app.khmersongplayer.loader.radio;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONArray;

/** GET /radios: a page of radio stations. */
public class RadioLoader extends ApiRequest<JSONArray> {

    public RadioLoader(Context context) {
        super(context, "/radios", JSONArray.class);
    }

    public void setLimit(int limit) {
        param("limit", limit);
    }

    public void setOffset(int offset) {
        param("offset", offset);
    }
}
