/*
 * Checks playlist management against the Realm store behind RealmHelper, comparing both the names
 * each RecyclerView shows and the names stored. Dialogs are reached through ShadowDialog after
 * draining the main looper. Lists are measured and laid out by hand so that their rows exist as
 * child views. Playlists are created from the classic PlaylistActivity (opened through the classic
 * home's menu) and from the global home's playlist page. Songs enter playlists from the local
 * tracks screen's row menu and leave them from PlaylistDetailActivity.
 */
package com.kh.app.khmersongplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.model.Playlist;
import com.kh.app.khmersongplayer.model.PlaylistSong;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.local.LocalSong;
import com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity;
import com.kh.app.khmersongplayer.ui.activity.MainActivity;
import com.kh.app.khmersongplayer.ui.activity.PlaylistActivity;
import com.kh.app.khmersongplayer.ui.activity.PlaylistDetailActivity;
import com.kh.app.khmersongplayer.versionglobal.MainVersionGlobalActivity;
import com.kh.app.khmersongplayer.versionglobal.playlist.PlaylistFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The playlist screen and page, the song menu (also from a local track row) and the playlist detail screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

    private static RealmHelper store() {
        // Returns RealmHelper's instance for the application context, the store that the
        // assertions read.
        return RealmHelper.getInstance(ApplicationProvider.getApplicationContext());
    }

    private static AlertDialog dialog() {
        // A dialog may be shown by posted work, so the looper is drained before taking the latest
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the name into the open name dialog and presses OK. */
    private static void enterName(String name) throws InterruptedException {
        AlertDialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.add_playlist)).setText(name);
        // Pressing OK with an empty name is expected to create nothing, as the tests' name lists
        // show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the pause, two names entered back to back could fall in the same millisecond and
        // so share an id.
        Thread.sleep(3); // playlist ids are creation times in milliseconds
    }

    /** Taps the entry of the open list dialog whose text is text. */
    private static void pick(String text) {
        ListView list = dialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matches on the item's toString and clicks every matching entry, not only the first.
            if (list.getAdapter().getItem(i).toString().equals(text)) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> rows(Activity activity) {
        return rows(activity.findViewById(android.R.id.content));
    }

    private static List<View> rows(View root) {
        // Drains the looper first so that rows added by posted work are in the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = TestSupport.find(root, RecyclerView.class);
        // Without an item animator, removed rows vanish at once instead of lingering as animating
        // children, which keeps row counts exact after a delete.
        list.setItemAnimator(null);
        // Measuring and laying out at exactly 480 by 1600 pixels makes the RecyclerView create its
        // child views. Only rows that fit in 1600 pixels are returned, which is enough for these
        // short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        // Each row's name comes from its playlist_name text view.
        for (View row : rows(root)) names.add(((TextView) row.findViewById(R.id.playlist_name)).getText().toString());
        return names;
    }

    private static List<String> names(Activity activity) {
        return names(activity.findViewById(android.R.id.content));
    }

    private static View row(Activity activity, String name) {
        // indexOf gives -1 for an unknown name, so get throws and the test fails there.
        return rows(activity).get(names(activity).indexOf(name));
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        // Names come in the store's order, which the tests expect to match the screen's order.
        for (Playlist playlist : store().getPlaylists()) names.add(playlist.getName());
        return names;
    }

    /** Opens PlaylistActivity as the app does: through the classic home's menu item. */
    private static PlaylistActivity openPlaylists() {
        // MainActivity needs the server running. Building it also stores the default playlist that
        // the first list assertion expects.
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_playlist);
        // Calls the menu handler directly with the toolbar's playlist item instead of clicking it.
        main.onOptionsItemSelected(item);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(PlaylistActivity.class, open).setup().get();
    }

    @Test
    public void createRenameDeletePlaylists() throws Exception {
        PlaylistActivity activity = openPlaylists();
        String first = activity.getString(R.string.default_playlist_name);
        // Only the default playlist exists at first.
        assertEquals(asList(first), names(activity));
        // Creates A and B; the empty name is entered too but must add nothing.
        for (String name : asList("A", "B", "")) {
            activity.findViewById(R.id.fab).performClick();
            enterName(name);
        }
        assertEquals(asList(first, "A", "B"), names(activity));
        assertEquals(asList(first, "A", "B"), stored());

        // Options entry 1 renames: A becomes C and keeps its position.
        row(activity, "A").findViewById(R.id.btn_options).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        enterName("C");
        assertEquals(asList(first, "C", "B"), names(activity));

        // A long press offers delete as entry 0, which removes B from both the screen and the
        // store.
        row(activity, "B").performLongClick();
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals(asList(first, "C"), names(activity));
        assertEquals(asList(first, "C"), stored());
    }

    @Test
    public void globalHomePlaylistPageCreatesRenamesDeletes() throws Exception {
        TestSupport.startServer();
        MainVersionGlobalActivity home = Robolectric.buildActivity(MainVersionGlobalActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(2).select();
        // Tab 2 holds the playlist page. Its view is taken from the PlaylistFragment among the
        // home's fragments.
        View page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlaylistFragment) page = fragment.requireView();
        }
        for (String name : asList("A", "")) {
            page.findViewById(R.id.fab).performClick();
            enterName(name);
        }
        // No MainActivity is built here, so there is no default playlist, and the empty name adds
        // nothing.
        assertEquals(asList("A"), names(page));
        // On this page, the long press offers rename as entry 1, while the options button below
        // offers delete as entry 0.
        rows(page).get(0).performLongClick();
        dialog().getListView().performItemClick(null, 1, 1);
        enterName("C");
        assertEquals(asList("C"), names(page));
        rows(page).get(0).findViewById(R.id.btn_options).performClick();
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals(asList(), names(page));
        // Deleting the only playlist leaves the store empty.
        assertEquals(asList(), stored());
    }

    @Test
    public void songMenuAddsSongsThatDetailListsDeletesAndPlays() throws Exception {
        for (String name : asList("C", "D")) {
            // Two playlists are stored directly, with ids equal to their names.
            Playlist playlist = new Playlist();
            playlist.setId(name);
            playlist.setName(name);
            store().addPlaylist(playlist);
        }
        // A plain Activity only serves to call LocalTrackActivity.start; its started intent then
        // builds the tracks screen.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LocalTrackActivity.start(host, asList(new LocalSong(11, "One", "Album", "Singer", 185000, "/m/11.mp3"),
                new LocalSong(12, "Two", "Album", "Singer", 200000, "/m/12.mp3")), 1);
        Activity tracks = Robolectric.buildActivity(LocalTrackActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Each of the two track rows adds its song to playlist C through the row menu.
        for (View row : rows(tracks)) {
            row.findViewById(R.id.btn_menu).performClick();
            pick("C");
        }
        PlaylistActivity activity = openPlaylists();
        // Tapping C starts the detail screen, which is built from the recorded intent.
        row(activity, "C").performClick();
        Activity detail = Robolectric.buildActivity(PlaylistDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Both local songs made it into C.
        assertEquals(2, rows(detail).size());

        rows(detail).get(0).findViewById(R.id.btn_menu).performClick();
        // Entry 0 of a detail row's menu removes that song, the first one, id 11.
        dialog().getListView().performItemClick(null, 0, 0);
        assertEquals(1, rows(detail).size());
        List<String> left = new ArrayList<>();
        // The store's first playlist is expected to be C, whose only remaining song is id "12".
        for (PlaylistSong song : store().getPlaylists().get(0).getSongs()) left.add(song.getId());
        assertEquals(asList("12"), left);

        // Tapping the remaining row makes song 12 the repository's current item.
        rows(detail).get(0).performClick();
        assertEquals("12", ((Song) MyApp.getInstance().getRepository().getCurrentItem()).getMusicId());
    }
}
