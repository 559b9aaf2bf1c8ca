// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The library's "no fill": no ad is ever served here. */
    public static LoadAdError noFill() {
        return new LoadAdError("No ad to show.");
    }

    private LoadAdError(String message) {
        super(message);
    }
}
