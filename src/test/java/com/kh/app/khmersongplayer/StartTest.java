package com.kh.app.khmersongplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kh.app.khmersongplayer.api.ApiConfig;
import com.kh.app.khmersongplayer.ui.activity.SplashScreenActivity;
import com.kh.app.khmersongplayer.ui.activity.WelcomeActivity;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Start (splash → welcome or global home), welcome, and the global home's pages and back key. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void startServer() {
        // This runs before every test. The server starts only on the first call, but the URL
        // property is set again each time, so a test that changed it cannot affect the next one.
        TestSupport.startServer();
    }

    private static Intent launch() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash starts its next screen only after background work finishes. await() idles the
        // main looper in a loop and fails the test if no intent appears within 10 s.
        TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity() consumes the intent, unlike the peek above. A second launch()
        // in the same test therefore sees only the intent its own splash started.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void acceptedStartReachesGlobalHomeWithFourTitledPages() {
        // The flag is set on the shared application object before every launch, because the splash
        // reads it to choose between welcome and home.
        MyApp.getInstance().setAccepted(true);
        Intent next = launch();
        assertEquals(MainVersionGlobalActivity.class.getName(), next.getComponent().getClassName());

        // The home screen is built from the splash's own intent, so any extras the splash added
        // reach it unchanged.
        MainVersionGlobalActivity home = Robolectric.buildActivity(MainVersionGlobalActivity.class, next).setup().get();
        TabLayout tabs = home.findViewById(R.id.tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        assertEquals(asList(home.getString(R.string.title_music_list), home.getString(R.string.title_home_popular),
                home.getString(R.string.title_playlist), home.getString(R.string.title_menu_more)), titles);
        assertEquals(4, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());

        // The playlist page: its title, no search button, no banner, the pager follows the tab.
        tabs.getTabAt(2).select();
        // Idling for 200 ms of looper time also runs work the tab selection posted with a delay,
        // which a plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(home.getString(R.string.title_playlist), ((TextView) home.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.searchButton).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ad_view).getVisibility());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // Back on the song list page: its title, search button and banner again.
        tabs.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.title_music_list), ((TextView) home.findViewById(R.id.titleText)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.searchButton).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ad_view).getVisibility());

        // Back: once warns, a second press after 3 s warns again, a quick second press exits.
        home.onBackPressed();
        // 3100 ms is just past the 3 s window. The next press therefore counts as a first press
        // and only warns; the press right after it falls inside the new window and finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void notAcceptedWithDataFlagZeroShowsWelcomeWhoseButtonReachesHome() {
        MyApp.getInstance().setAccepted(false);
        Intent next = launch();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        welcome.findViewById(R.id.accept_button).performClick();
        // Pressing accept records acceptance on MyApp as well as opening home, so a later start
        // would skip welcome.
        assertTrue(MyApp.getInstance().isAccepted());
        assertEquals(MainVersionGlobalActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void notAcceptedWithDataFlagOneGoesStraightHome() {
        MyApp.getInstance().setAccepted(false);
        Map<String, Object> config = (Map<String, Object>) TestSupport.server.getData().get("config");
        // put() changes the server's config map in place and returns the earlier value. The
        // finally block puts that value back so later tests see the original config.
        Object saved = config.put("data", 1);
        try {
            assertEquals(MainVersionGlobalActivity.class.getName(), launch().getComponent().getClassName());
            // A config without its data flag counts as data ≠ 1: the start still goes on, to welcome.
            config.remove("data");
            assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        } finally {
            config.put("data", saved);
        }
    }

    @Test
    public void failedStatusRequestLeavesSplashShowing() throws Exception {
        String url = System.getProperty(ApiConfig.URL_PROPERTY);
        // Appending "missing/" to the base URL makes the splash's status request fail, while the
        // server itself keeps running.
        System.setProperty(ApiConfig.URL_PROPERTY, url + "missing/");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // This is a real-time sleep, so the background request has time to fail. idle() then
            // runs anything that failure posted to the main thread before the asserts.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // Restoring the property here keeps a failure in this test from sending later tests to
            // the bad URL.
            System.setProperty(ApiConfig.URL_PROPERTY, url);
        }
    }
}
