package com.kh.app.khmersongplayer.request.ads;

import android.content.Context;

import com.khmermusicfree.api.http.request.ApiRequest;

import org.json.JSONObject;

/** GET /ads/banner: 1 shows the custom banner, {"status": int}. */
public class BannerStatusRequest extends ApiRequest<JSONObject> {

    public BannerStatusRequest(Context context) {
        super(context, "/ads/banner", JSONObject.class);
    }
}
