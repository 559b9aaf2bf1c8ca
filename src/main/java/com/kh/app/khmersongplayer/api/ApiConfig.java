package com.kh.app.khmersongplayer.api;

/**
 * Where the music API lives. MyApp sets {@link #baseUrl}; the system property
 * {@code khmersong.api.url}, when set, overrides it (runs and tests point the app at the
 * stand-in server through it).
 */
public final class ApiConfig {
    public static final String URL_PROPERTY = "khmersong.api.url";

    public static String baseUrl;

    private ApiConfig() {
    }

    public static String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        return url != null && !url.isEmpty() ? url : baseUrl;
    }
}
