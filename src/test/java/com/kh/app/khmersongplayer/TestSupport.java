package com.kh.app.khmersongplayer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.khmersongplayer.api.ApiConfig;
import com.khmermusicfree.server.MusicApiServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the stand-in API server, waiting for background work, and reading lists on screen. */
public final class TestSupport {
    /** The running stand-in server (its getData() may be changed by a test, then restored). */
    public static MusicApiServer server;

    private TestSupport() {
    }

    /** Starts the server once on 127.0.0.1 (free port) and points ApiConfig at it. */
    public static synchronized void startServer() {
        try {
            if (server == null) server = MusicApiServer.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(ApiConfig.URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
    }

    /** The server's list under key (songs, tracks, singers, …); a test that adds items removes them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> data(String key) {
        return (List<Map<String, Object>>) server.getData().get(key);
    }

    private static final Map<String, Integer> unpadded = new HashMap<>();

    /** Adds copies of the server list's first item, named "Extra n", until it holds total items. */
    public static void pad(String key, String nameField, int total) {
        List<Map<String, Object>> items = data(key);
        unpadded.putIfAbsent(key, items.size());
        for (int i = items.size() + 1; i <= total; i++) {
            Map<String, Object> extra = new HashMap<>(items.get(0));
            extra.put("id", String.valueOf(i));
            extra.put(nameField, "Extra " + i);
            items.add(extra);
        }
    }

    /** Removes what pad() added. */
    public static void unpad() {
        for (Map.Entry<String, Integer> e : unpadded.entrySet()) {
            List<Map<String, Object>> items = data(e.getKey());
            items.subList(e.getValue(), items.size()).clear();
        }
        unpadded.clear();
    }

    /** Idles the main looper and sleeps until cond holds; fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The first view of the type in view's tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first text of each shown row. */
    public static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(find(list.getChildAt(i), TextView.class).getText().toString());
        }
        return texts;
    }

    /** The number of items the list holds (shown or not). */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The user's pull to refresh (the layout's listener, as a finished swipe calls it). */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
