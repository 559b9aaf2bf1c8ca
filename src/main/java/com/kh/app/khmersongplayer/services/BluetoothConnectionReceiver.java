/*
 * Turns Bluetooth broadcasts into a pause of the running music service; the headset receiver
 * reuses the static pause helper.
 */
package com.kh.app.khmersongplayer.services;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Pauses the music when Bluetooth turns off or a Bluetooth device disconnects. */
public class BluetoothConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A dropped device link always counts; an adapter state change counts only when the new
        // state is off, and a missing state extra reads as -1, which is ignored.
        if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
                || (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF)) {
            pause();
        }
    }

    /**
     * Acts only while the service exists and its player is playing, because pausePlay toggles and
     * would otherwise resume music that is already paused.
     */
    static void pause() {
        if (MediaService.instance != null && MediaService.mediaPlayer != null && MediaService.mediaPlayer.isPlaying()) {
            MediaService.instance.pausePlay();
        }
    }
}
