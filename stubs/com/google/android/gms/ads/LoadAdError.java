// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served here).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** Code 3 is the library's "no fill": no ad is ever served here. */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No ad to show.");
    }

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
