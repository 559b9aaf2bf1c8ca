/*
 * Subclasses supply a path and a result type and add query values through param; a caller then
 * sets a callback and calls execute. The callback is captured when execute runs, so setting it
 * afterwards does not affect that call. A background task downloads the body, converts it to the
 * requested type and posts the outcome to the main thread. Any exception from downloading or
 * parsing becomes the callback's error.
 */
package com.khmermusicfree.api.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kh.app.khmersongplayer.api.ApiConfig;
import com.khmermusicfree.api.http.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP GET of ApiConfig.getBaseUrl() + path + "?" + query, run on a shared background
 * executor. The body, parsed as T (JSONObject, JSONArray or String), or the error, is delivered on
 * the main looper. A failure never throws; it reaches the callback as the error.
 */
public abstract class ApiRequest<T> {
    /**
     * A cached pool creates threads as needed and reuses idle ones; daemon threads do not keep the
     * JVM alive for unfinished requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "api-request");
        t.setDaemon(true);
        return t;
    });

    protected final Context context;
    private final String path;
    private final Class<T> type;
    /**
     * Insertion order is kept, so the query lists parameters in the order param added them.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private ApiCallback<T> callback;

    protected ApiRequest(Context context, String path, Class<T> type) {
        this.context = context;
        this.path = path;
        this.type = type;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    protected void param(String name, Object value) {
        // Null values are skipped; a repeated name replaces the earlier value but keeps its first
        // position.
        if (value != null) params.put(name, String.valueOf(value));
    }

    /** The query string, without "?". */
    protected String getQuery() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (query.length() > 0) query.append('&');
                // Only values are encoded; names go in as given. For example, q set to "a b" gives
                // "q=a+b".
                query.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException impossible) {
            throw new IllegalStateException(impossible);
        }
        return query.toString();
    }

    public void execute() {
        final ApiCallback<T> target = callback;
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            T result = null;
            Exception error = null;
            try {
                result = parse(get());
            } catch (Exception e) {
                error = e;
            }
            final T r = result;
            final Exception err = error;
            // With no callback the request still runs, and its result is dropped.
            if (target != null) main.post(() -> target.onResponse(err, r));
        });
    }

    private String get() throws IOException {
        String base = ApiConfig.getBaseUrl();
        // A base ending in "/" and a path "/songs" join with a single slash; "?" is appended even
        // when the query is empty.
        if (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path + "?" + getQuery()).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            int code = conn.getResponseCode();
            // Any non-2xx status, such as 404 (404 / 100 = 4), becomes an IOException and so
            // reaches the callback as the error.
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + path);
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }

    private T parse(String body) throws Exception {
        // A body that is not valid JSON throws JSONException here, which execute turns into the
        // error. For any other type the raw String is cast, so a type other than String fails with
        // ClassCastException.
        if (type == JSONObject.class) return type.cast(new JSONObject(body));
        if (type == JSONArray.class) return type.cast(new JSONArray(body));
        return type.cast(body);
    }
}
