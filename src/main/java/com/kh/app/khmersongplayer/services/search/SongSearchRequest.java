package com.kh.app.khmersongplayer.services.search;

import android.content.Context;

import com.kh.app.khmersongplayer.MyApp;
import com.khmermusicfree.api.http.request.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * GET /tracks: SoundCloud-style tracks as JSON array text. The query is passed as the fragments
 * build it ("&limit=25&offset=0&q=love"), after MyApp's apiKey as consumer_key.
 */
public class SongSearchRequest extends ApiRequest<String> {
    private final String query;

    public SongSearchRequest(Context context, String query) {
        super(context, "/tracks", String.class);
        this.query = query;
    }

    @Override
    protected String getQuery() {
        String q = query == null ? "" : query;
        try {
            q = (q.isEmpty() || q.startsWith("&") ? "" : "&") + q;
            return "consumer_key=" + URLEncoder.encode(MyApp.getInstance().getApiKey(), "UTF-8") + q;
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
