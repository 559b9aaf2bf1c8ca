/*
 * An image view for the player's cover, adding nothing to AppCompatImageView beyond its own type.
 */
package com.kh.musiccoverlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The player's cover picture. */
public class MusicCoverView extends AppCompatImageView {
    /**
     * Inflating this view from a layout file calls this context-and-attributes constructor.
     */
    public MusicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
