/*
 * Robolectric tests that drive the browse screens against the server TestSupport starts before
 * each test, comparing what the lists show with TestSupport.data's records. Helpers open a screen,
 * wait with await until asynchronous loads settle, read rows, search through the toolbar and read
 * the song the app's playlist manager holds as current. Each test checks loading, paging,
 * filtering, and what a tap opens or plays.
 */
package com.kh.app.khmersongplayer;

import static com.kh.app.khmersongplayer.TestSupport.await;
import static com.kh.app.khmersongplayer.TestSupport.count;
import static com.kh.app.khmersongplayer.TestSupport.data;
import static com.kh.app.khmersongplayer.TestSupport.find;
import static com.kh.app.khmersongplayer.TestSupport.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.api.ApiConfig;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.local.LocalSong;
import com.kh.app.khmersongplayer.ui.activity.AlbumActivity;
import com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity;
import com.kh.app.khmersongplayer.ui.activity.MusicListActivity;
import com.kh.app.khmersongplayer.ui.activity.ProductionActivity;
import com.kh.app.khmersongplayer.ui.activity.RadioActivity;
import com.kh.app.khmersongplayer.ui.activity.SearchMusicActivity;
import com.kh.app.khmersongplayer.ui.activity.SingerActivity;
import com.kh.app.khmersongplayer.ui.activity.SoundCloudMusicActivity;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.ThaiSongFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Singers, productions, radio, SoundCloud tabs and local tracks, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    @Before
    public void server() {
        TestSupport.startServer();
    }

    /**
     * Runs after every test, including failed ones, so the TestSupport.pad calls some tests make
     * are always followed by unpad.
     */
    @After
    public void unpad() {
        TestSupport.unpad();
    }

    /**
     * Checks a tap's effect on the shared player itself rather than on the screen; the cast
     * assumes the current item is a Song.
     */
    private static Song current() {
        return (Song) MyApp.getInstance().getRepository().getCurrentItem();
    }

    /**
     * Returns the expected titles in data order; for example, field "singer_id" with value 7 keeps
     * only songs whose singer_id equals 7. equals compares boxed types, so an Integer never
     * matches a Long.
     */
    private static List<String> songTitles(String field, Object value) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> song : data("songs")) {
            if (value.equals(song.get(field))) titles.add((String) song.get("music_title"));
        }
        return titles;
    }

    private static void search(AppCompatActivity activity, String text) {
        // Runs pending main-thread tasks first, so the menu lookup sees the screen after setup has
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The SearchView exists only once the item is expanded; passing false to setQuery means
        // the list must filter as the text changes, with no submit.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    /**
     * With 105 items: the first page of 100, the rest on scrolling to the end after the user has
     * left the screen and come back, then a search.
     */
    private void pagesAndFilters(Class<? extends AppCompatActivity> type, String key, String nameField) {
        TestSupport.pad(key, nameField, 105);
        ActivityController<? extends AppCompatActivity> screen = Robolectric.buildActivity(type).setup();
        AppCompatActivity activity = screen.get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        await(() -> count(grid) == 100);
        // If the scroll listener or paging state did not survive this lifecycle cycle, the scroll
        // below would not load the last five items.
        screen.pause().stop().restart().start().resume();
        // A large offset reaches the end in one call, because scrolling stops where the content
        // ends.
        grid.scrollBy(0, 1_000_000);
        await(() -> count(grid) == 105);
        // The text is in capitals while the names are not, so the screen's filter must ignore
        // case.
        search(activity, "EXTRA 10");
        await(() -> count(grid) == 7); // Extra 10 and Extra 100 to 105
    }

    /** Searches a grid for the name and taps the one cell left; returns the screen it starts. */
    private static Intent openByName(Class<? extends AppCompatActivity> type, String name) {
        AppCompatActivity activity = Robolectric.buildActivity(type).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Waiting for more than one cell first means the later single-row check reflects the
        // search, not a half-loaded list.
        await(() -> count(grid) > 1);
        search(activity, name.toLowerCase(Locale.ROOT));
        await(() -> rows(grid).equals(asList(name)));
        grid.getChildAt(0).performClick();
        // Robolectric only records the started intent, so the caller launches the next screen
        // itself.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void singersPageFilterAndOpenOnlyTheirSongs() {
        pagesAndFilters(SingerActivity.class, "singers", "singer_name");
        // Index 1 rather than 0, so opening must carry the tapped item's identity instead of
        // falling back to the first.
        Map<String, Object> singer = data("singers").get(1);
        Intent intent = openByName(SingerActivity.class, (String) singer.get("singer_name"));
        MusicListActivity songs = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        assertEquals(singer.get("singer_name"), ((Toolbar) songs.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = find(songs.findViewById(android.R.id.content), RecyclerView.class);
        List<String> expected = songTitles("singer_id", singer.get("id"));
        await(() -> rows(list).equals(expected));

        // A refresh asks again and shows the same songs, not twice.
        TestSupport.pullToRefresh(songs.findViewById(R.id.swipeRefresh));
        View progress = songs.findViewById(R.id.progressbar);
        // The progress bar hiding marks the end of the refresh's load before the rows are counted.
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(expected.size(), count(list));
    }

    @Test
    public void singersOfflineWithNothingLoadedShowTheNoConnectionView() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what NetworkUtil.getConnectivityStatus reports as NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        SingerActivity activity = Robolectric.buildActivity(SingerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_no_connection).getVisibility());
        // Checked right after setup with no await, so both the view and the toast must appear
        // during creation.
        assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productionsPageFilterAndOpenTheirSongsInAnAlbumThatPlays() {
        pagesAndFilters(ProductionActivity.class, "productions", "production_name");
        Map<String, Object> production = data("productions").get(1);
        Intent intent = openByName(ProductionActivity.class, (String) production.get("production_name"));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        assertEquals(production.get("production_name"), ((Toolbar) album.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = album.findViewById(R.id.recycler_album);
        List<String> expected = songTitles("production_id", production.get("id"));
        await(() -> rows(list).equals(expected));

        // Tapping the second row checks that playback follows the tapped position.
        list.getChildAt(1).performClick();
        assertEquals(expected.get(1), current().getTitle());
        assertEquals(ModernPlayerActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioPagesStationsATapPlaysOneAndItsMenuOpens() {
        // Padding to 30 against the 25 expected first means a second page of five arrives on
        // scrolling.
        TestSupport.pad("radios", "kh_title", 30);
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        await(() -> count(list) == 25);
        Map<String, Object> first = data("radios").get(0);
        assertEquals(first.get("kh_title"), rows(list).get(0));

        list.getChildAt(0).performClick();
        assertEquals(first.get("kh_title"), current().getTitle());
        // Removes the {base} marker from the stored radio_url and requires the played path to end
        // with what remains.
        assertTrue(current().getMusicPath().endsWith(((String) first.get("radio_url")).replace("{base}", "")));
        // The menu button has its own handler, separate from the row tap above.
        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        list.scrollBy(0, 1_000_000);
        await(() -> count(list) == 30);
    }

    @Test
    public void soundCloudTabsListOnlyStreamableMatchesAndATapPlaysOne() {
        SoundCloudMusicActivity activity = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        // Tab order is English, Korean, Thai, matching the queries array by index.
        assertEquals(asList(EnglishSongFragment.class, KoreanSongFragment.class, ThaiSongFragment.class),
                asList(tabs.get(0).getClass(), tabs.get(1).getClass(), tabs.get(2).getClass()));
        RecyclerView list = null;
        List<String> expected = null;
        String[] queries = {"love", "korea", "thai"};
        for (int i = 0; i < 3; i++) {
            String query = queries[i];
            // After the loop, expected holds the Thai tab's titles and list holds its
            // RecyclerView, so the tap below is on that tab.
            List<String> titles = expected = new ArrayList<>();
            for (Map<String, Object> track : data("tracks")) {
                String title = (String) track.get("title");
                // Only streamable tracks whose lowercased title contains the tab's word are
                // expected, in data order.
                if (Boolean.TRUE.equals(track.get("streamable")) && title.toLowerCase(Locale.ROOT).contains(query)) {
                    titles.add(title);
                }
            }
            // tabList and titles are effectively final copies for the await lambda, while list and
            // expected outlive the loop.
            RecyclerView tabList = list = find(tabs.get(i).getView(), RecyclerView.class);
            await(() -> rows(tabList).equals(titles));
        }

        list.getChildAt(0).performClick();
        assertEquals(expected.get(0), current().getTitle());
        assertTrue(current().getMusicPath().contains("consumer_key="));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMusicActivity.class.getName(), search.getComponent().getClassName());
        // filterId defaults to 0 here, so getting 1 shows the value was actually put in the
        // intent.
        assertEquals(1, search.getIntExtra("filterId", 0));
    }

    @Test
    public void soundCloudTabsStopLoadingWhenTheSearchFails() {
        // The original URL is restored in finally, so later tests reach the working server.
        String url = System.getProperty(ApiConfig.URL_PROPERTY);
        // Points every request at a path under the server that this test expects to fail.
        System.setProperty(ApiConfig.URL_PROPERTY, url + "missing/");
        try {
            SoundCloudMusicActivity activity = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
            List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
            View shimmer = tabs.get(0).getView().findViewById(R.id.shimmer);
            View korean = tabs.get(1).getView().findViewById(R.id.progressbar);
            // Both tabs must hide their loading indicator once the failure arrives: a shimmer on
            // the English tab, a progress bar on the Korean tab.
            await(() -> shimmer.getVisibility() == View.GONE && korean.getVisibility() == View.GONE);
        } finally {
            System.setProperty(ApiConfig.URL_PROPERTY, url);
        }
    }

    @Test
    public void localTracksAreTitledByAlbumListedAndTheSecondPlays() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        // Two songs from one album, started at index 1.
        LocalTrackActivity.start(host, asList(new LocalSong(1, "First", "Album A", "Singer B", 185000, "/music/1.mp3"),
                new LocalSong(2, "Second", "Album A", "Singer B", 200000, "/music/2.mp3")), 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LocalTrackActivity activity = Robolectric.buildActivity(LocalTrackActivity.class, intent).setup().get();
        // The title comes from the songs' shared album name.
        assertEquals("Album A", activity.getTitle().toString());
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        // Read without await, so the given songs must be listed during setup.
        assertEquals(asList("First", "Second"), rows(list));

        list.getChildAt(1).performClick();
        assertEquals("Second", current().getTitle());
    }
}
