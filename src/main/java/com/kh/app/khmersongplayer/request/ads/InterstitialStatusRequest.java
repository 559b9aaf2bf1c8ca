package com.kh.app.khmersongplayer.request.ads;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

/** GET /ads/interstitial: whether the AdMob banner is on, {"status": int}. */
public class InterstitialStatusRequest extends ApiRequest<JSONObject> {

    public InterstitialStatusRequest(Context context) {
        super(context, "/ads/interstitial", JSONObject.class);
    }
}
