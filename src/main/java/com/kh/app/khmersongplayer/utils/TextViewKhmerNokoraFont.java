package com.kh.app.khmersongplayer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view in the bundled Khmer font (assets/Battambang-Regular.ttf). Without that asset it
 * keeps the default typeface.
 */
public class TextViewKhmerNokoraFont extends AppCompatTextView {
    public TextViewKhmerNokoraFont(Context context) {
        this(context, null);
    }

    public TextViewKhmerNokoraFont(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewKhmerNokoraFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            try {
                setTypeface(Typeface.createFromAsset(context.getAssets(), "Battambang-Regular.ttf"));
            } catch (RuntimeException ignored) {
            }
        }
    }
}
