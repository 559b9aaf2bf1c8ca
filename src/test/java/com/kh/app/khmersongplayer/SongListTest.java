package com.kh.app.khmersongplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.model.local.LocalSong;
import com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Song-list rows (issue 7) on a bound screen: its songs as rows, play, menu, a live added row. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(find(list.getChildAt(i), TextView.class).getText().toString());
        }
        return titles;
    }

    @Test
    public void threeSongsShowThreeRowsThatPlayOpenTheMenuAndGrow() throws Exception {
        LocalTrackActivity.localTracks = asList(new LocalSong(1, "One", "Album", "Singer", 185000, "/m/1.mp3"),
                new LocalSong(2, "Two", "Album", "Singer", 200000, "/m/2.mp3"),
                new LocalSong(3, "Three", "Album", "Singer", 210000, "/m/3.mp3"));
        LocalTrackActivity.titleMode = 1;
        LocalTrackActivity activity = Robolectric.buildActivity(LocalTrackActivity.class).setup().get();
        RecyclerView list = find(activity.findViewById(android.R.id.content), RecyclerView.class);
        assertEquals(asList("One", "Two", "Three"), titles(list));

        list.getChildAt(1).performClick();
        assertEquals("Two", ((Song) MyApp.get().getRepository().getCurrentItem()).getTitle());

        list.getChildAt(0).findViewById(R.id.btn_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        Field field = LocalTrackActivity.class.getDeclaredField("adapter");
        field.setAccessible(true);
        ((SongAdapter) field.get(activity)).add(new Song(new JSONObject().put("music_title", "Four")));
        assertEquals(asList("One", "Two", "Three", "Four"), titles(list));
    }
}
