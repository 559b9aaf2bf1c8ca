// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads, not served here).
package com.google.android.gms.ads;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
