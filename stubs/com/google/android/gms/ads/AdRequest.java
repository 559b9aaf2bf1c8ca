// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served here): carries
// nothing, since no request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
