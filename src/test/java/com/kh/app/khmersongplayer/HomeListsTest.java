/*
 * Drives the app's list screens end to end under Robolectric against the HTTP server that
 * TestSupport starts before every test. Each test compares what a RecyclerView shows with the
 * titles that the server's own data gives for the same filter. Each test builds a real activity
 * and waits with await until loading settles. It then taps rows, scrolls, pulls to refresh or
 * types a query and checks the effect on shared state: the repository's current item, ListUtils'
 * song queue, the Realm playlist store, started intents and requests received. The search test
 * points ApiConfig's URL system property at a second server that counts requests, and puts the old
 * value back in a finally block.
 */
package com.kh.app.khmersongplayer;

import static com.kh.app.khmersongplayer.TestSupport.await;
import static com.kh.app.khmersongplayer.TestSupport.count;
import static com.kh.app.khmersongplayer.TestSupport.find;
import static com.kh.app.khmersongplayer.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.kh.app.khmersongplayer.api.ApiConfig;
import com.kh.app.khmersongplayer.common.HomePagerAdapter;
import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.ui.activity.MainActivity;
import com.kh.app.khmersongplayer.ui.activity.SearchMusicActivity;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Song lists (classic home's six tabs, the global home's song page), search, and the classic home's extras. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void startServer() {
        // Runs before each test, so every test builds its activities with TestSupport's server
        // already started.
        TestSupport.startServer();
    }

    @After
    public void unpad() {
        // Runs after each test, including the tests that never call TestSupport.pad.
        TestSupport.unpad();
    }

    /** Titles of the stand-in server's items whose field holds value (any case, when contains). */
    private static List<String> data(String list, String field, String value, boolean contains, String title) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> item : TestSupport.data(list)) {
            // String.valueOf turns a missing field into the text "null". Only the field is
            // lower-cased, not value, so callers pass value in lower case; for example, a category
            // of "Remix" matches value "remix" when contains is false.
            String v = String.valueOf(item.get(field)).toLowerCase();
            // With contains true, any field that holds value as a substring is kept (the search
            // case); with false, the whole field must match (the category case). Titles keep the
            // server's item order, which the list assertions compare against.
            if (contains ? v.contains(value) : v.equals(value)) titles.add((String) item.get(title));
        }
        return titles;
    }

    @Test
    public void sixTabsListTheirCategoryAndATapPlaysTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The adapter is cast to HomePagerAdapter so that each tab's fragment can be fetched by
        // index.
        HomePagerAdapter pages = (HomePagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(6, ((TabLayout) main.findViewById(R.id.tab)).getTabCount());
        // Tab order is assumed to follow this array: tab i lists exactly the songs whose category
        // is categories[i].
        String[] categories = {"new", "popular", "old", "remix", "wedding", "request"};
        RecyclerView list = null;
        for (int i = 0; i < categories.length; i++) {
            // requireView throws unless page i's fragment already has a view, so this relies on
            // every page having been created by setup.
            list = find(pages.getItem(i).requireView(), RecyclerView.class);
            List<String> expected = data("songs", "category", categories[i], false, "music_title");
            // Copies list into an effectively final local so that the lambda below can use it.
            RecyclerView l = list;
            // List.equals checks order as well as content, so the rows must come out in the
            // server's order.
            await(() -> rows(l).equals(expected));
        }

        // list still points at the last tab, the request list. Child 1 is its second row, assuming
        // the list sits at the top so that child index equals adapter position.
        list.getChildAt(1).performClick();
        assertEquals(rows(list).get(1), ((Song) MyApp.getInstance().getRepository().getCurrentItem()).getTitle());
        // The tap queues the whole list, not just the tapped song, so the queue length equals the
        // row count.
        assertEquals(rows(list).size(), ListUtils.getSongs().size());
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ModernPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The index handed to the player matches the tapped row, 1.
        assertEquals(1, player.getIntExtra("EXTRA_INDEX", -1));
    }

    @Test
    public void globalSongPageLoadsMoreOnScrollRefreshesToTheFirstPageAndOpensARowMenu() {
        // Puts 30 songs in the list, so the first load fills one 25-row page and the rest only
        // comes with a second page.
        TestSupport.pad("songs", "music_title", 30);
        MainVersionGlobalActivity home = Robolectric.buildActivity(MainVersionGlobalActivity.class).setup().get();
        View page = ((HomePagerAdapter) ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter())
                .getItem(0).requireView();
        RecyclerView list = find(page, RecyclerView.class);
        // 25 rows before any scrolling shows that the first request fetches a single page of 25.
        await(() -> count(list) == 25);
        // A huge offset reaches the bottom whatever the row height, which brings in the remaining
        // 5 songs (25 + 5 = 30).
        list.scrollBy(0, 1_000_000);
        await(() -> count(list) == 30);
        // A refresh must drop the loaded second page and reload only the first, so the count
        // returns to 25 rather than staying at 30 or growing.
        TestSupport.pullToRefresh(find(page, SwipeRefreshLayout.class));
        await(() -> count(list) == 25);

        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        // The row menu's dialog may be shown by posted work, so the main looper is drained before
        // looking it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void classicHomeMakesTheDefaultPlaylistOnceAndItsCustomBannerOpensTheStore() {
        // The first instance is discarded. The second one's setup must find the default playlist
        // already stored and not add another, so the store holds exactly 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, RealmHelper.getInstance(MyApp.getInstance()).getPlaylists().size());

        // The host's part: a browser that opens https links.
        ComponentName browser = new ComponentName("test.browser", "test.browser.Browser");
        // Robolectric's package manager knows no browser, so one is registered with a filter for
        // ACTION_VIEW https links; without it, the banner's link intent has no activity to resolve
        // to.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, links);

        View banner = main.findViewById(R.id.custom_ads_view);
        await(() -> banner.getVisibility() == View.VISIBLE); // the stand-in's banner status is 1
        // The click only happens once the banner is visible. The next started activity must be a
        // view intent for a store page.
        banner.performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().startsWith("https://play.google.com/store/apps/"));
    }

    @Test
    public void searchShowsMatchingSongsOrStreamableTracksAndAnEmptyQueryAsksNothing() throws Exception {
        // Each case gives filterId, the server list searched, and the field that is both matched
        // and shown: 0 searches songs by music_title, 1 searches tracks by title.
        String[][] cases = {{"0", "songs", "music_title"}, {"1", "tracks", "title"}};
        for (String[] c : cases) {
            Intent intent = new Intent(MyApp.getInstance(), SearchMusicActivity.class).putExtra("filterId", Integer.parseInt(c[0]));
            SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, intent).setup().get();
            ((SearchView) search.findViewById(R.id.search_view)).setQuery("love", true);
            // Substring match on lower-cased fields, so a title holding "Love" anywhere counts.
            List<String> expected = data(c[1], c[2], "love", true, c[2]);
            if (c[0].equals("1")) expected.removeIf(t -> t.contains("Endless")); // not streamable
            RecyclerView list = search.findViewById(R.id.recycler_search);
            await(() -> rows(list).equals(expected));
            ((SearchView) search.findViewById(R.id.search_view)).setQuery("", false);
            // Checked without waiting: clearing the query without submitting must empty the list
            // at once.
            assertEquals(0, count(list));
        }

        AtomicInteger requests = new AtomicInteger();
        // A second server on the loopback address. Port 0 lets the system pick a free port; the
        // handler below only counts requests.
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Every request gets an empty JSON array, with content length 2, the byte count of
            // "[]".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        counter.start();
        String url = System.getProperty(ApiConfig.URL_PROPERTY);
        // Points the app at the counting server; the activity below is built after this call.
        System.setProperty(ApiConfig.URL_PROPERTY, "http://127.0.0.1:" + counter.getAddress().getPort() + "/");
        try {
            SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
            SearchView field = search.findViewById(R.id.search_view);
            // A blank query that is not submitted. The half-second sleep and the looper drain give
            // any delayed search the chance to fire before checking that none did.
            field.setQuery("  ", false);
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, requests.get());
            field.setQuery("x", true);
            // Submitting "x" must reach the counting server; the check passes as soon as one
            // request is counted.
            await(() -> requests.get() == 1);
        } finally {
            // Restores the URL property and stops the server even when an assertion fails, so
            // later tests use TestSupport's server again.
            System.setProperty(ApiConfig.URL_PROPERTY, url);
            counter.stop(0);
        }
    }
}
