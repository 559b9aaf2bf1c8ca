package com.kh.app.khmersongplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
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
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The classic home's category tabs, playing from a row, its default playlist, and search. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /** Titles of the stand-in server's items whose field holds value (any case, when contains). */
    @SuppressWarnings("unchecked")
    private static List<String> data(String list, String field, String value, boolean contains, String title) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> item : (List<Map<String, Object>>) TestSupport.server.getData().get(list)) {
            String v = String.valueOf(item.get(field)).toLowerCase();
            if (contains ? v.contains(value) : v.equals(value)) titles.add((String) item.get(title));
        }
        return titles;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(find(list.getChildAt(i), TextView.class).getText().toString());
        }
        return titles;
    }

    @Test
    public void sixTabsListTheirCategoryAndATapPlaysTheList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomePagerAdapter pages = (HomePagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
        assertEquals(6, ((TabLayout) main.findViewById(R.id.tab)).getTabCount());
        String[] categories = {"new", "popular", "old", "remix", "wedding", "request"};
        RecyclerView list = null;
        for (int i = 0; i < categories.length; i++) {
            list = find(pages.getItem(i).requireView(), RecyclerView.class);
            List<String> expected = data("songs", "category", categories[i], false, "music_title");
            RecyclerView l = list;
            TestSupport.await(() -> rows(l).equals(expected));
        }

        list.getChildAt(1).performClick();
        assertEquals(rows(list).get(1), ((Song) MyApp.get().getRepository().getCurrentItem()).getTitle());
        assertEquals(rows(list).size(), ListUtils.getSongs().size());
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ModernPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("EXTRA_INDEX", -1));
    }

    @Test
    public void defaultPlaylistIsCreatedOnTheFirstLaunchOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, RealmHelper.getInstance(MyApp.get()).getPlaylists().size());
    }

    @Test
    public void searchShowsMatchingSongsOrStreamableTracksAndAnEmptyQueryAsksNothing() throws Exception {
        String[][] cases = {{"0", "songs", "music_title"}, {"1", "tracks", "title"}};
        for (String[] c : cases) {
            Intent intent = new Intent(MyApp.get(), SearchMusicActivity.class).putExtra("filterId", Integer.parseInt(c[0]));
            SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class, intent).setup().get();
            ((SearchView) search.findViewById(R.id.search_view)).setQuery("love", true);
            List<String> expected = data(c[1], c[2], "love", true, c[2]);
            if (c[0].equals("1")) expected.removeIf(t -> t.contains("Endless")); // not streamable
            RecyclerView list = search.findViewById(R.id.recycler_search);
            TestSupport.await(() -> rows(list).equals(expected));
        }

        AtomicInteger requests = new AtomicInteger();
        HttpServer counter = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        counter.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        counter.start();
        String url = System.getProperty(ApiConfig.URL_PROPERTY);
        System.setProperty(ApiConfig.URL_PROPERTY, "http://127.0.0.1:" + counter.getAddress().getPort() + "/");
        try {
            SearchMusicActivity search = Robolectric.buildActivity(SearchMusicActivity.class).setup().get();
            search.search("  ");
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, requests.get());
            assertEquals(0, ((RecyclerView) search.findViewById(R.id.recycler_search)).getChildCount());
            search.search("x");
            TestSupport.await(() -> requests.get() == 1);
        } finally {
            System.setProperty(ApiConfig.URL_PROPERTY, url);
            counter.stop(0);
        }
    }
}
