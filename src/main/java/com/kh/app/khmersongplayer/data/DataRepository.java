package com.kh.app.khmersongplayer.data;

import android.content.Context;
import android.content.Intent;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.services.MediaService;

import media.player.core.playlist.PlaybackState;
import media.player.core.playlist.manager.PlaylistManager;

/**
 * The app's one playlist manager (MyApp creates it). The media work goes to MediaService: the
 * service is started when it is not running, and plays the current item once it runs.
 */
public class DataRepository extends PlaylistManager<Song> {
    private int startPosition;
    private boolean startPaused;

    @Override
    protected void onPlayItem(int playbackPosition, boolean paused) {
        startPosition = playbackPosition;
        startPaused = paused;
        if (MediaService.instance != null) {
            playCurrent(MediaService.instance);
        } else {
            Context context = MyApp.getInstance();
            context.startService(new Intent(context, MediaService.class));
        }
    }

    /** MediaService plays the current item with the start position and pause flag last asked for. */
    public void playCurrent(MediaService service) {
        service.play(getCurrentItem(), startPosition, startPaused);
        startPosition = 0;
        startPaused = false;
    }

    /** Makes position current and plays it from the start (the service's end-of-song choice). */
    public void playPosition(int position) {
        moveTo(position, 0, false);
    }

    @Override
    protected void onPausePlay() {
        if (MediaService.instance != null) {
            MediaService.instance.pausePlay();
        }
    }

    @Override
    protected void onSeek(int position) {
        if (MediaService.instance != null) {
            MediaService.instance.seekTo(position);
        }
    }

    /** Stops the player and the service (BaseActivity.onCloseMusic, the sleep timer). */
    @Override
    protected void onStop() {
        if (MediaService.instance != null) {
            MediaService.instance.stopPlayback();
        } else {
            updatePlaybackState(PlaybackState.STOPPED);
        }
    }
}
