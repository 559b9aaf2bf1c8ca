package com.kh.app.khmersongplayer.utils;

import android.graphics.Color;

public final class ColorUtils {
    private ColorUtils() {
    }

    /** The colour a little darker, as a status bar under a bar of that colour. */
    public static int adjustColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static boolean isLightColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
