// Stand-in for com.facebook.ads.InterstitialAd (Facebook Audience Network, not served here): a load
// always reports an error on the main looper; nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener listener = config.mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, new AdError("No fill")));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Fixed at true in this stub. The library reports whether a loaded ad has expired.
     */
    public boolean isAdInvalidated() {
        return true;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }

    public static class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener mListener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            mListener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(mListener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener mListener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            mListener = listener;
        }
    }
}
