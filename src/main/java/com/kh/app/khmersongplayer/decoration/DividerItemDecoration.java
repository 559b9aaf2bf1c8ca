package com.kh.app.khmersongplayer.decoration;

import android.content.Context;

/**
 * A line between list rows, using the theme's list divider. Orientation 1 is vertical.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
