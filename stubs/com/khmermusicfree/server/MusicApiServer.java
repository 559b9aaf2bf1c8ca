// Stand-in for the app's music web API (its real server is out of reach). Every answer is computed
// from the data file music-api-data.json (at the classpath root; the build copies it from stubs/).
// "{base}" in the data becomes http://127.0.0.1:<port>. JDK only, no JSON library.
package com.khmermusicfree.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET paths: /status, /config, /ads/status, /ads/banner, /ads/interstitial (objects from the data);
 * /singers, /productions, /radios (limit, offset); /singers/songs (singer_id, limit, offset);
 * /songs (category, q, production_id, limit, offset); /songs/info (music_id);
 * /tracks (consumer_key required, q, limit, offset). Lists are JSON arrays.
 */
public final class MusicApiServer {
    private final HttpServer http;
    private final Map<String, Object> data;

    private MusicApiServer(HttpServer http, Map<String, Object> data) {
        this.http = http;
        this.data = data;
    }

    /** Args: port (default 8080; 0 picks a free one). */
    public static void main(String[] args) throws IOException {
        MusicApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Music API stand-in on http://127.0.0.1:" + server.getPort() + "/");
    }

    @SuppressWarnings("unchecked")
    public static MusicApiServer start(int port) throws IOException {
        Map<String, Object> data = (Map<String, Object>) new Json(readData()).value();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        MusicApiServer server = new MusicApiServer(http, data);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The loaded data; a test may change it (numbers are Long). */
    public Map<String, Object> getData() {
        return data;
    }

    private static String readData() throws IOException {
        try (InputStream in = MusicApiServer.class.getResourceAsStream("/music-api-data.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String text;
        try {
            Object body = ex.getRequestMethod().equals("GET") ? answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery())) : null;
            if (body == null) {
                code = 404;
                body = "not found";
            }
            text = Json.write(body).replace("{base}", "http://127.0.0.1:" + getPort());
        } catch (RuntimeException e) {
            code = 400;
            text = Json.write(String.valueOf(e.getMessage()));
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/status":
            case "/config":
                return data.get(path.substring(1));
            case "/ads/status":
            case "/ads/banner":
            case "/ads/interstitial":
                return ((Map<String, Object>) data.get("ads")).get(path.substring(5));
            case "/singers":
            case "/productions":
            case "/radios":
                return page(list(path.substring(1)), q);
            case "/singers/songs":
                return page(where(list("songs"), "singer_id", q.get("singer_id")), q);
            case "/songs": {
                List<Map<String, Object>> songs = where(list("songs"), "category", q.get("category"));
                songs = where(songs, "production_id", q.get("production_id"));
                return page(titled(songs, "music_title", q.get("q")), q);
            }
            case "/songs/info": {
                List<Map<String, Object>> songs = where(list("songs"), "id", q.get("music_id"));
                return q.get("music_id") == null || songs.isEmpty() ? null : songs.get(0);
            }
            case "/tracks":
                if (q.get("consumer_key") == null) throw new IllegalArgumentException("consumer_key missing");
                return page(titled(list("tracks"), "title", q.get("q")), q);
            default:
                return null;
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static List<Map<String, Object>> where(List<Map<String, Object>> items, String field, String value) {
        if (value == null) return items;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : items) if (value.equals(String.valueOf(item.get(field)))) out.add(item);
        return out;
    }

    private static List<Map<String, Object>> titled(List<Map<String, Object>> items, String field, String text) {
        if (text == null) return items;
        List<Map<String, Object>> out = new ArrayList<>();
        String t = text.toLowerCase(Locale.ROOT);
        for (Map<String, Object> item : items) if (String.valueOf(item.get(field)).toLowerCase(Locale.ROOT).contains(t)) out.add(item);
        return out;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> items, Map<String, String> q) {
        int offset = number(q.get("offset"), 0);
        int limit = number(q.get("limit"), items.size());
        int from = Math.min(offset, items.size());
        return items.subList(from, Math.min(items.size(), from + Math.min(limit, items.size())));
    }

    private static int number(String text, int fallback) {
        return text == null ? fallback : Integer.parseInt(text.trim());
    }

    /** Query parameters; empty values count as absent. */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0 || eq == pair.length() - 1) continue;
            try {
                q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        return q;
    }

    /** A minimal JSON reader (to Map/List/String/Long/Double/Boolean/null) and writer. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') { i++; return map; }
                do {
                    skip();
                    String key = (String) value();
                    skip();
                    expect(':');
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != '}') throw new IllegalArgumentException("bad object at " + i);
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') { i++; return list; }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                if (s.charAt(i - 1) != ']') throw new IllegalArgumentException("bad array at " + i);
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; (c = s.charAt(i++)) != '"'; ) {
                    if (c != '\\') { b.append(c); continue; }
                    c = s.charAt(i++);
                    if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
                }
                return b.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String num = s.substring(start, i);
            if (num.isEmpty()) throw new IllegalArgumentException("bad JSON at " + i);
            return num.matches("-?\\d+") ? (Object) Long.valueOf(num) : Double.valueOf(num);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private void expect(char c) {
            if (s.charAt(i++) != c) throw new IllegalArgumentException("expected " + c + " at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(sep);
                    write(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof List) {
                b.append('[');
                String sep = "";
                for (Object o : (List<?>) v) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                b.append('"');
            } else {
                b.append(v);
            }
        }
    }
}
