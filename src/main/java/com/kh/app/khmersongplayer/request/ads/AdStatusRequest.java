package com.kh.app.khmersongplayer.request.ads;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

/** GET /ads/status: whether interstitial ads are on, {"status": int}. */
public class AdStatusRequest extends ApiRequest<JSONObject> {

    public AdStatusRequest(Context context) {
        super(context, "/ads/status", JSONObject.class);
    }
}
