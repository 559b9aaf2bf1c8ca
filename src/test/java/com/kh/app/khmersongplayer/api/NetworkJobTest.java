package com.kh.app.khmersongplayer.api;

import static com.kh.app.khmersongplayer.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.kh.app.khmersongplayer.TestSupport;
import com.kh.app.khmersongplayer.request.song.SongListRequest;
import com.kh.app.khmersongplayer.services.search.SongSearchRequest;
import com.khmermusicfree.api.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class NetworkJobTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private final Object[] result = new Object[2];

    @Test
    public void songListIsFilteredAndPagedByTheServer() {
        TestSupport.startServer();
        SongListRequest request = new SongListRequest(context);
        request.setCategory("remix");
        request.setLimit(1);
        request.setOffset(1);
        request.setCallback((error, response) -> {
            result[0] = error;
            result[1] = response;
        });
        request.execute();
        await(() -> result[1] != null);
        JSONArray songs = (JSONArray) result[1];
        assertEquals(1, songs.length());
        JSONObject song = songs.optJSONObject(0);
        assertEquals("Kampot Breeze Remix", song.optString("music_title"));
        assertEquals("remix", song.optString("category"));
    }

    @Test
    public void searchSendsTheApiKeyAndMatchesTitles() throws Exception {
        TestSupport.startServer();
        SongSearchRequest request = new SongSearchRequest(context, "&limit=25&offset=0&q=korea");
        request.setCallback((error, response) -> result[1] = error != null ? error : response);
        request.execute();
        await(() -> result[1] != null);
        JSONArray tracks = new JSONArray((String) result[1]);
        assertEquals(2, tracks.length());
        assertEquals("Korea Night Drive", tracks.getJSONObject(0).getString("title"));
    }

    @Test
    public void closedPortReachesTheCallbackAsAnError() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String saved = System.getProperty(ApiConfig.URL_PROPERTY);
        System.setProperty(ApiConfig.URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        try {
            SongListRequest request = new SongListRequest(context);
            request.setCallback((error, response) -> {
                result[0] = error;
                result[1] = response;
            });
            request.execute();
            await(() -> result[0] != null);
            assertNull(result[1]);
        } finally {
            if (saved == null) System.clearProperty(ApiConfig.URL_PROPERTY);
            else System.setProperty(ApiConfig.URL_PROPERTY, saved);
        }
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        assertTrue(NetworkUtil.getConnectivityStatus(context) > 0);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtil.getConnectivityStatus(context));
    }
}
