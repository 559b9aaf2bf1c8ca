/*
 * Builds a request for the server's /config path; the inherited ApiRequest code sends it and
 * returns the reply as a JSONObject.
 */
package com.kh.app.khmersongplayer.request.splash;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

/** GET /config: {"status": int, "data": int}. */
public class ConfigRequest extends ApiRequest<JSONObject> {

    public ConfigRequest(Context context) {
        super(context, "/config", JSONObject.class);
    }
}
