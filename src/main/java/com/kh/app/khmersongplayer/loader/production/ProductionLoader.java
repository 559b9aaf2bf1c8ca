/*
 * Requests the production list from /productions as a JSON array; setLimit and setOffset add the
 * limit and offset query parameters.
 */
package com.kh.app.khmersongplayer.loader.production;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONArray;

/** GET /productions: a page of productions. */
public class ProductionLoader extends ApiRequest<JSONArray> {

    public ProductionLoader(Context context) {
        super(context, "/productions", JSONArray.class);
    }

    public void setLimit(int limit) {
        param("limit", limit);
    }

    public void setOffset(int offset) {
        param("offset", offset);
    }
}
