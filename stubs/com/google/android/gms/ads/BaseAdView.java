// Stand-in for com.google.android.gms.ads.BaseAdView (Google Mobile Ads, not served here): an empty
// view that never serves an ad; every load reports failure to its AdListener on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    private AdListener mAdListener;
    private boolean mDestroyed;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!mDestroyed && mAdListener != null) {
                mAdListener.onAdFailedToLoad(LoadAdError.noFill());
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }

    public void pause() {
    }

    public void resume() {
    }
}
