// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network, not served here):
// starts nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
