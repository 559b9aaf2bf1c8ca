/*
 * Requests the singer list from /singers as a JSON array; setLimit and setOffset add the limit and
 * offset query parameters.
 */
package com.kh.app.khmersongplayer.request.singer;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONArray;

/** GET /singers: a page of singers. */
public class SingerRequest extends ApiRequest<JSONArray> {

    public SingerRequest(Context context) {
        super(context, "/singers", JSONArray.class);
    }

    public void setLimit(int limit) {
        param("limit", limit);
    }

    public void setOffset(int offset) {
        param("offset", offset);
    }
}
