/*
 * A text view whose inflation constructor replaces any typeface from its XML attributes with one
 * loaded from the app's assets.
 */
package com.kh.app.khmersongplayer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the bundled Khmer font (assets/Battambang-Regular.ttf).
 */
public class TextViewKhmerNokoraFont extends AppCompatTextView {
    public TextViewKhmerNokoraFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so it wins over any font the attributes set.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Battambang-Regular.ttf"));
    }
}
