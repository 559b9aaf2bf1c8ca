/*
 * Builds a request for the server's /status path; the inherited ApiRequest code sends it and
 * returns the reply parsed as a JSONObject.
 */
package com.kh.app.khmersongplayer.request.splash;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

/** GET /status: the server status, {"status": int}. */
public class StatusRequest extends ApiRequest<JSONObject> {

    public StatusRequest(Context context) {
        super(context, "/status", JSONObject.class);
    }
}
