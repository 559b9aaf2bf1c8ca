package com.kh.app.khmersongplayer.media.cover;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** The app's one cover loader: loads a cover address into an image view. */
public final class CoverLoader {
    private CoverLoader() {
    }

    public static void loadCover(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
