package com.kh.app.khmersongplayer;

import static com.kh.app.khmersongplayer.TestSupport.await;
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.local.LocalSong;
import com.kh.app.khmersongplayer.ui.activity.AlbumActivity;
import com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity;
import com.kh.app.khmersongplayer.ui.activity.MusicListActivity;
import com.kh.app.khmersongplayer.ui.activity.ProductionActivity;
import com.kh.app.khmersongplayer.ui.activity.RadioActivity;
import com.kh.app.khmersongplayer.ui.activity.SingerActivity;
import com.kh.app.khmersongplayer.ui.activity.SoundCloudMusicActivity;
import com.kh.app.khmersongplayer.ui.activity.player.ModernPlayerActivity;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment;
import com.kh.app.khmersongplayer.versionglobal.globalsongs.ThaiSongFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Singers, productions, radio, SoundCloud tabs and local tracks (issues 12, 13) on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> data(String key) {
        return (List<Map<String, Object>>) TestSupport.server.getData().get(key);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first text of each shown row. */
    private static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(find(list.getChildAt(i), TextView.class).getText().toString());
        }
        return texts;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Song current() {
        return (Song) MyApp.get().getRepository().getCurrentItem();
    }

    private static List<String> songTitles(String field, Object value) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> song : data("songs")) {
            if (value.equals(song.get(field))) titles.add((String) song.get("music_title"));
        }
        return titles;
    }

    private static void search(AppCompatActivity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
    }

    /** With 105 items: the first page of 100, the rest on scrolling to the end, then a search. */
    private static void pagesAndFilters(Class<? extends AppCompatActivity> type, String key, String nameField) {
        List<Map<String, Object>> items = data(key);
        int base = items.size();
        for (int i = base + 1; i <= 105; i++) {
            Map<String, Object> extra = new HashMap<>(items.get(0));
            extra.put("id", String.valueOf(i));
            extra.put(nameField, "Extra " + i);
            items.add(extra);
        }
        try {
            AppCompatActivity activity = Robolectric.buildActivity(type).setup().get();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            await(() -> count(grid) == 100);
            grid.scrollBy(0, 1_000_000);
            await(() -> count(grid) == 105);
            search(activity, "EXTRA 10");
            await(() -> count(grid) == 7); // Extra 10 and Extra 100 to 105
        } finally {
            items.subList(base, items.size()).clear();
        }
    }

    /** Searches a grid for the name and taps the one cell left; returns the screen it starts. */
    private static Intent openByName(Class<? extends AppCompatActivity> type, String name) {
        AppCompatActivity activity = Robolectric.buildActivity(type).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        await(() -> count(grid) > 1);
        search(activity, name.toLowerCase(Locale.ROOT));
        await(() -> rows(grid).equals(asList(name)));
        grid.getChildAt(0).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void singersPageFilterAndOpenOnlyTheirSongs() throws Exception {
        pagesAndFilters(SingerActivity.class, "singers", "singer_name");
        Map<String, Object> singer = data("singers").get(1);
        Intent intent = openByName(SingerActivity.class, (String) singer.get("singer_name"));
        MusicListActivity songs = Robolectric.buildActivity(MusicListActivity.class, intent).setup().get();
        RecyclerView list = find(songs.findViewById(android.R.id.content), RecyclerView.class);
        List<String> expected = songTitles("singer_id", singer.get("id"));
        await(() -> rows(list).equals(expected));

        // A refresh asks again and shows the same songs, not twice.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(songs.findViewById(R.id.swipeRefresh))).onRefresh();
        View progress = songs.findViewById(R.id.progressbar);
        await(() -> progress.getVisibility() == View.GONE);
        assertEquals(expected.size(), count(list));
    }

    @Test
    public void singersOfflineWithNothingLoadedShowTheNoConnectionView() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SingerActivity activity = Robolectric.buildActivity(SingerActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_no_connection).getVisibility());
        assertEquals(activity.getString(R.string.noInternet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productionsPageFilterAndOpenTheirSongsInAnAlbumThatPlays() {
        pagesAndFilters(ProductionActivity.class, "productions", "production_name");
        Map<String, Object> production = data("productions").get(1);
        Intent intent = openByName(ProductionActivity.class, (String) production.get("production_name"));
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        assertEquals(production.get("production_name"), album.getTitle().toString());
        RecyclerView list = album.findViewById(R.id.recycler_album);
        List<String> expected = songTitles("production_id", production.get("id"));
        await(() -> rows(list).equals(expected));

        list.getChildAt(1).performClick();
        assertEquals(expected.get(1), current().getTitle());
        assertEquals(ModernPlayerActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void radioListsStationsAndATapPlaysTheFirstStream() {
        RadioActivity activity = Robolectric.buildActivity(RadioActivity.class).setup().get();
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        List<String> stations = new ArrayList<>();
        for (Map<String, Object> radio : data("radios")) stations.add((String) radio.get("kh_title"));
        await(() -> rows(list).equals(stations));

        list.getChildAt(0).performClick();
        assertEquals(stations.get(0), current().getTitle());
        String url = (String) data("radios").get(0).get("radio_url");
        assertTrue(current().getMusicPath().endsWith(url.replace("{base}", "")));
    }

    @Test
    public void soundCloudTabsListOnlyStreamableMatchesAndATapPlaysOne() {
        SoundCloudMusicActivity activity = Robolectric.buildActivity(SoundCloudMusicActivity.class).setup().get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(asList(EnglishSongFragment.class, KoreanSongFragment.class, ThaiSongFragment.class),
                asList(tabs.get(0).getClass(), tabs.get(1).getClass(), tabs.get(2).getClass()));
        RecyclerView list = null;
        List<String> expected = null;
        String[] queries = {"love", "korea", "thai"};
        for (int i = 0; i < 3; i++) {
            String query = queries[i];
            List<String> titles = expected = new ArrayList<>();
            for (Map<String, Object> track : data("tracks")) {
                String title = (String) track.get("title");
                if (Boolean.TRUE.equals(track.get("streamable")) && title.toLowerCase(Locale.ROOT).contains(query)) {
                    titles.add(title);
                }
            }
            RecyclerView tabList = list = find(tabs.get(i).getView(), RecyclerView.class);
            await(() -> rows(tabList).equals(titles));
        }

        list.getChildAt(0).performClick();
        assertEquals(expected.get(0), current().getTitle());
        assertTrue(current().getMusicPath().contains("consumer_key="));
    }

    @Test
    public void localTracksAreTitledByAlbumListedAndTheSecondPlays() {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LocalTrackActivity.start(host, asList(new LocalSong(1, "First", "Album A", "Singer B", 185000, "/music/1.mp3"),
                new LocalSong(2, "Second", "Album A", "Singer B", 200000, "/music/2.mp3")), 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LocalTrackActivity activity = Robolectric.buildActivity(LocalTrackActivity.class, intent).setup().get();
        assertEquals("Album A", activity.getTitle().toString());
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        assertEquals(asList("First", "Second"), rows(list));

        list.getChildAt(1).performClick();
        assertEquals("Second", current().getTitle());
    }
}
