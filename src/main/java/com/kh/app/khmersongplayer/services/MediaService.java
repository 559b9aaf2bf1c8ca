/*
 * Runs one MediaPlayer at a time for the song the DataRepository asks for, and reports each
 * playback state and a once-a-second progress back to that repository. On creation it stores
 * itself in the static instance and, if the repository has a current item, hands itself to
 * repository.playCurrent. play releases the previous player, sets its listeners, goes foreground
 * with a notification and prepares asynchronously; the prepared listener starts playback and the
 * progress loop. At a song's end onSongEnd picks the next position from the static repeat and
 * shuffle flags, or stops. stopPlayback tears down once and clears instance, so the receivers see
 * no service.
 */
package com.kh.app.khmersongplayer.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.data.DataRepository;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;

import java.util.Random;

import media.player.core.playlist.PlaybackState;
import media.player.core.playlist.event.MediaProgress;

/**
 * Plays the repository's current song and reports state and progress back to it. Playback modes
 * are static so that the player screen and the service share them.
 */
public class MediaService extends Service {
    private static final int NOTIFICATION_ID = 7;
    /**
     * Progress is pushed to the repository every 1000 ms while a player is prepared.
     */
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Static so the Bluetooth and headset receivers can check isPlaying without a reference to the
     * service; it is null between releasePlayer and the next play.
     */
    public static MediaPlayer mediaPlayer;
    public static boolean repeatAll;
    public static boolean repeatOne;
    public static boolean shuffleEnabled;
    public static boolean shuffleChanged;
    /**
     * Set in onCreate and cleared in stopPlayback; the receivers use it to reach pausePlay.
     */
    public static MediaService instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Buffered share of the stream as a fraction from 0 to 1, reset for each new song.
     */
    private float buffered;
    /**
     * Reschedules itself every interval until releasePlayer removes it from the handler.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DataRepository repository = repository();
        // With no current item the service waits for a later play call.
        if (repository.getCurrentItem() != null) {
            repository.playCurrent(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Ends the player even when the system destroys the service; a repeated stop returns early
        // through the instance check.
        stopPlayback();
        super.onDestroy();
    }

    private static DataRepository repository() {
        return MyApp.getInstance().getRepository();
    }

    private static void report(PlaybackState state) {
        repository().updatePlaybackState(state);
    }

    /** Loads song's music_path, then starts it at startPosition (ms) unless startPaused. */
    public void play(Song song, int startPosition, boolean startPaused) {
        // Released before the null check, so play(null, ...) still stops the previous song and its
        // progress loop.
        releasePlayer();
        if (song == null) {
            return;
        }
        buffered = 0;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        // Seek and start wait for preparation because prepareAsync returns at once.
        player.setOnPreparedListener(mp -> {
            if (startPosition > 0) {
                mp.seekTo(startPosition);
            }
            if (startPaused) {
                report(PlaybackState.PAUSED);
            } else {
                mp.start();
                report(PlaybackState.PLAYING);
            }
            // The progress loop starts only after preparation, so getDuration is valid when
            // reported.
            handler.post(progressTask);
        });
        // The listener gives a percent, e.g. 50 becomes 0.5.
        player.setOnBufferingUpdateListener((mp, percent) -> buffered = percent / 100f);
        player.setOnSeekCompleteListener(mp -> reportProgress());
        player.setOnCompletionListener(mp -> onSongEnd());
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener and skip to the next song.
        player.setOnErrorListener((mp, what, extra) -> {
            report(PlaybackState.ERROR);
            return true;
        });
        report(PlaybackState.PREPARING);
        // The foreground notification goes up before preparation, so the service keeps running
        // while the stream loads.
        showNotification(song);
        try {
            player.setDataSource(song.getMusicPath());
            player.prepareAsync();
        } catch (Exception e) {
            report(PlaybackState.ERROR);
        }
    }

    /** Repeat one replays, shuffle picks another song, else the next one; repeat all wraps. */
    private void onSongEnd() {
        DataRepository repository = repository();
        int count = repository.getItemCount();
        int current = repository.getCurrentPosition();
        int next = current + 1;
        if (repeatOne) {
            next = current;
        } else if (shuffleEnabled && count > 1) {
            // Never picks the current song: with count 5 and current 2, nextInt(4) gives 0 to 3,
            // so next is 3, 4, 0 or 1.
            next = (current + 1 + random.nextInt(count - 1)) % count;
        } else if (next >= count && repeatAll) {
            next = 0;
        }
        // Without repeat all, the end of the last song gives next equal to count and the service
        // stops.
        if (next < count) {
            repository.playPosition(next);
        } else {
            stopPlayback();
        }
    }

    public void pausePlay() {
        MediaPlayer player = mediaPlayer;
        if (player == null) {
            return;
        }
        // Toggles, so callers that mean only to pause must check isPlaying first.
        if (player.isPlaying()) {
            player.pause();
            report(PlaybackState.PAUSED);
        } else {
            player.start();
            report(PlaybackState.PLAYING);
        }
    }

    public void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    private void reportProgress() {
        MediaPlayer player = mediaPlayer;
        if (player != null) {
            repository().updateProgress(new MediaProgress(player.getCurrentPosition(), buffered, player.getDuration()));
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Stops the player, removes the notification and ends the service. */
    public void stopPlayback() {
        // A service that is no longer the current instance, or a second call, does nothing.
        if (instance != this) {
            return;
        }
        instance = null;
        releasePlayer();
        // true removes the ongoing notification together with foreground state.
        stopForeground(true);
        report(PlaybackState.STOPPED);
        stopSelf();
    }

    /** The close action opens the home screen on top, whose BaseActivity handles the action. */
    private void showNotification(Song song) {
        String channel = getString(R.string.default_notification_channel_id);
        // Notification channels exist only from API 26; on older systems the channel id is ignored
        // by the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(channel,
                    getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // SINGLE_TOP with CLEAR_TOP brings an open home screen to front and hands it the action
        // through onNewIntent rather than stacking a new one.
        Intent close = new Intent(this, MainVersionGlobalActivity.class).setAction(BaseActivity.ACTION_CLOSE_MUSIC)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 0 and refreshes its
        // extras for each song.
        PendingIntent closeIntent = PendingIntent.getActivity(this, 0, close,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.ic_music_playing_white)
                .setContentTitle(song.getTitle())
                .setContentText(song.getArtist())
                .setOngoing(true)
                .addAction(0, getString(R.string.close_music), closeIntent)
                .build());
    }
}
