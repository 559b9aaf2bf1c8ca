package com.kh.app.khmersongplayer.utils;

import android.content.Context;

import com.kh.app.khmersongplayer.model.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ListUtils {
    /** The current play queue; null until a list is played from. */
    public static List<Song> currentList;

    private ListUtils() {
    }

    /** Makes a copy of the list the current play queue; the caller plays it from index. */
    public static void setPlayQueue(List<Song> items, int index) {
        currentList = new ArrayList<>(items);
    }

    public static List<Song> getSongs() {
        return currentList != null ? currentList : new ArrayList<Song>();
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Milliseconds as "mm:ss", e.g. 185000 gives "03:05". */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
