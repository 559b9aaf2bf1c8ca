package com.kh.app.khmersongplayer.utils;

import android.content.Context;

import io.realm.Realm;

/** Sets up what the rest of the app needs: the playlist store of this application. */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        Realm.init(context);
    }
}
