package com.kh.app.khmersongplayer.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.kh.app.khmersongplayer.R;

import io.realm.Realm;

/** Sets up, once per run, what the rest of the app needs: the playlist store and the default channel. */
public final class AppInitializer {
    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void initialize(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        Context app = context.getApplicationContext();
        Realm.init(app);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(
                        app.getString(R.string.default_notification_channel_id),
                        app.getString(R.string.default_notification_channel_name),
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
    }
}
