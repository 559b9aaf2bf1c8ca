package com.kh.app.khmersongplayer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kh.app.khmersongplayer.MyApp;

/** The sleep timer's alarm: stops the music and ends the timer. */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp app = MyApp.getInstance();
        app.setActive(false);
        app.getRepository().invokeStop();
    }
}
