package com.khmermusic.playerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The player's visual area of AudioPlayerBinding. It draws nothing of its own.
 */
public class MusicPlayerView extends View {
    public MusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
