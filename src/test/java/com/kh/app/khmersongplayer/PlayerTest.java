/*
 * Exercises the playback path. ListUtils' queue feeds the repository's play call, which starts
 * MediaService, and ModernPlayerActivity shows and controls the playing state through its buttons,
 * seek bar, song sheet and sleep timer. Robolectric does not run services from startService, so
 * startPlayer builds MediaService itself from the recorded intent and gives ShadowMediaPlayer a
 * length for each URL. MediaService keeps static state that the tests read directly: instance,
 * mediaPlayer and the repeat and shuffle flags. That state is cleared before each test, and
 * playback is stopped after each one. Timed features are driven by changing the default time zone
 * and firing the scheduled alarm by hand.
 */
package com.kh.app.khmersongplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.services.MediaService;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The player screen (also opened from the home's player icon), its service, the sleep timer, the notification and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * The service and player screen built by startPlayer; null in tests that have not called it
     * yet.
     */
    private MediaService service;
    private ModernPlayerActivity player;

    @Before
    public void reset() {
        TestSupport.startServer();
        // Static fields outlive the objects of an earlier test. Each test therefore starts with no
        // service instance and with repeat and shuffle off.
        MediaService.instance = null;
        MediaService.repeatAll = MediaService.repeatOne = MediaService.shuffleEnabled = false;
    }

    @After
    public void stopService() {
        // Only a test that leaves a service behind has playback to stop; tests that end with the
        // service gone skip this.
        if (MediaService.instance != null) MediaService.instance.stopPlayback();
    }

    /** Plays three songs from index 1; the test does the host's part (service, media lengths). */
    private void startPlayer() throws Exception {
        List<Song> songs = new ArrayList<>();
        // Three songs, with ids "1" to "3" and titles "Song 1" to "Song 3".
        for (int i = 1; i <= 3; i++) {
            String url = "http://127.0.0.1:9/song" + i + ".mp3";
            // ShadowMediaPlayer needs MediaInfo registered for each data source; here each song is
            // 180,000 ms (three minutes) long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180_000, 0));
            songs.add(new Song(new JSONObject().put("id", "" + i).put("music_title", "Song " + i)
                    .put("music_type", 1).put("music_path", url)));
        }
        // Index 1 makes "Song 2" the starting song of the three.
        ListUtils.setPlayQueue(songs, 1);
        MyApp.getInstance().getRepository().play(ListUtils.getSongs(), 1, 0, false);
        // play only records a start request for MediaService. The test checks its target and
        // builds the service from that same intent.
        Intent started = shadowOf(MyApp.getInstance()).getNextStartedService();
        assertEquals(MediaService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MediaService.class, started).create().get();
        // Drains the main looper so that work the service posted runs before the player screen is
        // built.
        idle();
        player = Robolectric.buildActivity(ModernPlayerActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Returns the resource id the view's drawable was created from, so icons can be compared
        // as R.drawable ids.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
        // Drains the looper after every click so the tests see the result of any work the click
        // posted.
        idle();
    }

    @Test
    public void queueFromIndexNextAndPlayPause() throws Exception {
        startPlayer();
        assertEquals("Song 2", text(R.id.titleText));
        // Index 1 of three songs shows as the one-based "2/3".
        assertEquals("2/3", text(R.id.trackCountText));
        assertTrue(MediaService.mediaPlayer.isPlaying());
        click(R.id.playPauseButton);
        assertFalse(MediaService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_new_play, icon(R.id.playPauseButton));
        click(R.id.playPauseButton);
        assertTrue(MediaService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_new_pause, icon(R.id.playPauseButton));
        // From Song 2, previous reaches Song 1. There, previous is disabled because nothing comes
        // before it.
        click(R.id.previousButton);
        assertEquals("Song 1", text(R.id.titleText));
        assertFalse(player.findViewById(R.id.previousButton).isEnabled());
        // Two taps move from Song 1 to Song 3, the last song, where next is disabled.
        click(R.id.nextButton);
        click(R.id.nextButton);
        assertEquals("Song 3", text(R.id.titleText));
        assertEquals("3/3", text(R.id.trackCountText));
        assertFalse(player.findViewById(R.id.nextButton).isEnabled());
        assertTrue(MediaService.mediaPlayer.isPlaying());
        // Without repeat, the end of the last song stops the music and closes the player.
        endSong();
        assertNull(MediaService.mediaPlayer);
        assertTrue(player.isFinishing());
    }

    /** The host's part: the playing song reaches its end. */
    private static void endSong() {
        // Calls the player's completion listener as if the three-minute track had finished, then
        // drains the looper.
        shadowOf(MediaService.mediaPlayer).invokeCompletionListener();
        idle();
    }

    @Test
    public void shuffleAndRepeatCycleChooseTheSongAfterTheEndAndSheetPickAndSeek() throws Exception {
        startPlayer();
        // Moves to Song 3, the last song, so the end below tests what follows the end of the
        // queue.
        click(R.id.nextButton);
        click(R.id.shuffleButton); // on: the last song's end plays another one instead of stopping
        endSong();
        // Only checked against Song 3, since shuffle may pick either of the other two songs.
        assertNotEquals("Song 3", text(R.id.titleText));
        assertTrue(MediaService.mediaPlayer.isPlaying());
        click(R.id.shuffleButton); // off

        click(R.id.songListButton);
        // Position 2 in the song sheet's list is Song 3. The view argument is null because only
        // the position matters to the item click.
        ShadowDialog.getLatestDialog().<ListView>findViewById(android.R.id.list).performItemClick(null, 2, 2);
        idle();
        assertEquals("Song 3", text(R.id.titleText));
        assertEquals("3/3", text(R.id.trackCountText));
        click(R.id.repeatButton); // all: the last song wraps to the first
        endSong();
        assertEquals("Song 1", text(R.id.titleText));
        click(R.id.repeatButton); // one: the song plays again
        endSong();
        assertEquals("Song 1", text(R.id.titleText));
        click(R.id.repeatButton); // off
        // Three taps cycle repeat through all and one and back to off, which the repeat-off icon
        // confirms.
        assertEquals(R.drawable.ic_new_repeat_off, icon(R.id.repeatButton));
        assertTrue(MediaService.mediaPlayer.isPlaying());

        SeekBar bar = player.findViewById(R.id.seekBar);
        // Calls the seek bar's listener directly, in the order a drag produces: start touching,
        // move to 60,000 ms as a user change, stop touching.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        drag.onProgressChanged(bar, 60_000, true);
        drag.onStopTrackingTouch(bar);
        idle();
        // Allows 500 ms either way because playback keeps running after the seek.
        assertEquals(60_000, MediaService.mediaPlayer.getCurrentPosition(), 500);
        // 60,000 ms is shown as minutes and seconds, "01:00".
        assertEquals("01:00", text(R.id.positionText));
    }

    private void pickTime(int hour, int minute) {
        click(R.id.timerButton);
        // The timer button opens a TimePickerDialog. The time set here is confirmed with its
        // positive button, as a user would.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sleepTimerWarnsForPastTimeTellsTheStopTimeAndItsAlarmStopsTheMusic() throws Exception {
        // A time zone where it is now about 11:00, so 0:00 is always past and 12:05 always ahead today.
        TimeZone zone = TimeZone.getDefault();
        // The raw offset is 11 h minus the current time of day in UTC. For example, at 15:00 UTC
        // (54,000,000 ms into the day) it is 39,600,000 − 54,000,000 = −14,400,000, i.e. UTC−4,
        // where it is 11:00. A SimpleTimeZone built this way has no daylight saving, so the offset
        // stays fixed.
        TimeZone.setDefault(new SimpleTimeZone((int) (11 * 3_600_000L - System.currentTimeMillis() % 86_400_000L), "noon"));
        try {
            startPlayer();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) player.getSystemService(Context.ALARM_SERVICE));
            // 0:00 has already passed today, so the app warns with title_wrong_set_timer and
            // schedules no alarm.
            pickTime(0, 0);
            assertEquals(player.getString(R.string.title_wrong_set_timer), ShadowToast.getTextOfLatestToast());
            assertNull(alarms.peekNextScheduledAlarm());
            // 12:05 is still ahead, so an alarm is scheduled and the toast gives the stop time in
            // 12-hour form.
            pickTime(12, 5);
            assertEquals("Audio player will stop at 12:05 PM", ShadowToast.getTextOfLatestToast());
            // The app's active flag is set while the timer runs and cleared once the alarm fires,
            // as the end of the test checks.
            assertTrue(MyApp.getInstance().getActive());
            // With a timer already set, tapping the button again reports the stop time as a toast.
            click(R.id.timerButton);
            assertEquals("Audio will stop play at 12:05 PM", ShadowToast.getTextOfLatestToast());
            // Fires the scheduled alarm directly instead of waiting for 12:05.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        } finally {
            // The default zone is restored in finally, so a failure cannot leave later tests in
            // the shifted zone.
            TimeZone.setDefault(zone);
        }
        // The alarm's effect shows once the looper drains: the timer flag clears, the service and
        // media player are gone, and the player screen closes.
        idle();
        assertFalse(MyApp.getInstance().getActive());
        assertNull(MediaService.instance);
        assertNull(MediaService.mediaPlayer);
        assertTrue(player.isFinishing());
    }

    @Test
    public void notificationCloseActionStopsTheService() throws Exception {
        startPlayer();
        // The first action of the foreground notification is the close action. Its PendingIntent's
        // saved intent targets the global home.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        Intent close = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(MainVersionGlobalActivity.class.getName(), close.getComponent().getClassName());
        // The close intent reaches a home that is already set up through newIntent, the path
        // onNewIntent receives.
        Robolectric.buildActivity(MainVersionGlobalActivity.class).setup().newIntent(close);
        idle();
        assertNull(MediaService.instance);
        // The service must have called stopSelf, not merely stopped playback.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(player.isFinishing());
    }

    @Test
    public void homePlayerIconOpensThePlayerOnlyWhileASongIsLoaded() throws Exception {
        // With no current list, no song is loaded, so the icon must do nothing.
        ListUtils.currentList = null;
        MainVersionGlobalActivity home = Robolectric.buildActivity(MainVersionGlobalActivity.class).setup().get();
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        View icon = null;
        // The loop keeps the last ImageButton among the toolbar's children as the player icon.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) icon = toolbar.getChildAt(i);
        }
        icon.performClick();
        // Nothing is started while no song is loaded.
        assertNull(shadowOf(home).getNextStartedActivity());
        startPlayer();
        icon.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ModernPlayerActivity.class.getName(), open.getComponent().getClassName());
        // After startPlayer, the icon opens the player at the playing index, 1.
        assertEquals(1, open.getIntExtra("EXTRA_INDEX", -1));
    }

    @Test
    public void headsetUnplugAndBluetoothOffPause() throws Exception {
        startPlayer();
        // A headset plug broadcast with state 0 means unplugged. It must pause playback and switch
        // the button to the play icon.
        player.sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(MediaService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_new_play, icon(R.id.playPauseButton));
        // Resumes playback first, so the Bluetooth broadcast has something to pause.
        click(R.id.playPauseButton);
        // Bluetooth turning off (STATE_OFF) must pause playback too.
        player.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertFalse(MediaService.mediaPlayer.isPlaying());
    }
}
