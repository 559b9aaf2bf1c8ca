/*
 * Reduces the active network to three int codes, so callers can compare with NONE or test for a
 * value above 0.
 */
package com.khmermusicfree.api.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The one network check. */
public final class NetworkUtil {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    private NetworkUtil() {
    }

    /** NONE (0) when offline, else WIFI or MOBILE (> 0). */
    public static int getConnectivityStatus(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) return NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NONE;
        // Any connected type other than Wi-Fi, Ethernet for example, reports MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }
}
