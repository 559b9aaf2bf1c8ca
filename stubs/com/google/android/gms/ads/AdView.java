// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads, not served here): a banner view
// that stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
