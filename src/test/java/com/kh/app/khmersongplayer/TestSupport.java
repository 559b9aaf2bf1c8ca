package com.kh.app.khmersongplayer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kh.app.khmersongplayer.api.ApiConfig;
import com.khmermusicfree.server.MusicApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Shared test helpers: the stand-in API server and waiting for background work. */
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
}
