package com.kh.app.khmersongplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.test.core.app.ApplicationProvider;

import com.kh.app.khmersongplayer.services.MediaService;
import com.kh.app.khmersongplayer.ui.activity.PlaylistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 6: the screens' shared base (toolbar title, close-music action) and the kept acceptance. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void toolbarShowsTheScreenTitle() {
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.playlist), toolbar.getTitle().toString());
    }

    @Test
    public void closeMusicIntentStopsTheService() {
        ActivityController<PlaylistActivity> screen = Robolectric.buildActivity(PlaylistActivity.class).setup();
        screen.newIntent(new Intent("com.kh.app.khmersongfree.closemusic"));
        Intent stopped = shadowOf(MyApp.get()).getNextStoppedService();
        assertEquals(MediaService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void acceptanceLastsAcrossARestart() {
        MyApp app = ApplicationProvider.getApplicationContext();
        app.setAccepted(true);
        MyApp restarted = new MyApp();
        restarted.attachBaseContext(app.getBaseContext());
        assertTrue(restarted.isAccepted());
    }
}
