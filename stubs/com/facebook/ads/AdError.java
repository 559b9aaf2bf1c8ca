// Stand-in for com.facebook.ads.AdError (Facebook Audience Network, not served here).
package com.facebook.ads;

public class AdError {
    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
