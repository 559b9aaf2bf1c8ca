/*
 * Reports whether the device counts as a tablet by masking the screen-size bits from the
 * configuration and accepting large or extra-large.
 */
package com.kh.app.khmersongplayer.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
