/*
 * Turns audio-route broadcasts into a call to BluetoothConnectionReceiver.pause, which does
 * nothing unless music is playing.
 */
package com.kh.app.khmersongplayer.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/** Pauses the music when the headset is unplugged. */
public class HeadsetConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A plug event counts only with state 0, an unplug; a missing extra gives -1 and is
        // ignored.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)
                || (AudioManager.ACTION_HEADSET_PLUG.equals(action) && intent.getIntExtra("state", -1) == 0)) {
            BluetoothConnectionReceiver.pause();
        }
    }
}
