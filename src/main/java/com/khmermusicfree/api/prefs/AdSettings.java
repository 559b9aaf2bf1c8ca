package com.khmermusicfree.api.prefs;

import android.content.Context;

/**
 * The stored banner level: ads are asked for only while it is above 0.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static int getBannerLevel(Context context) {
        return context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE).getInt("banner_level", 1);
    }
}
