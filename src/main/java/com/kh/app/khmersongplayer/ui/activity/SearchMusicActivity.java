/*
 * Runs a search when the user submits text or clears the field, against one source chosen once
 * from the filterId extra. Each search bumps searchCount and empties the list; each reply compares
 * its captured id with searchCount so an answer to an older query is dropped. Source 1 sends a
 * track query through SongSearchRequest and turns the streamable tracks into the JSON shape Song
 * reads; any other value uses SongListRequest against the app's own server.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kh.app.khmersongplayer.MyApp;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.request.song.SongListRequest;
import com.kh.app.khmersongplayer.services.search.SongSearchRequest;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.binding.adapter.BindingAdapters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches songs for the typed text: the app's songs (extra filterId 0) or streamable SoundCloud
 * tracks (filterId 1). A tapped row plays the results from that row; a row's menu opens the song menu.
 */
public class SearchMusicActivity extends BaseActivity {
    /**
     * Page size asked of either source; only the first page, at offset 0, is ever fetched.
     */
    private static final int LIMIT = 25;
    private final SongAdapter adapter = new SongAdapter();
    private ProgressBar progressBar;
    private int filterId;
    /** Counts searches, so only the answer to the latest one is shown. */
    private int searchCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        // Any value other than 1, including a missing extra, searches the app's own songs.
        filterId = getIntent().getIntExtra("filterId", 0);
        progressBar = findViewById(R.id.progressbar);
        RecyclerView recyclerView = findViewById(R.id.recycler_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener((song, view) -> new SongMenuDialog(this).show(song));
        BindingAdapters.setItemFactory(recyclerView, new LayoutItemFactory(2, R.layout.item_binding_song));
        BindingAdapters.setOnItemClick(recyclerView, (song, view) -> playFromRow(adapter.items, song));
        BindingAdapters.setItems(recyclerView, adapter.items);
        ((SearchView) findViewById(R.id.search_view)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Only a cleared field searches while typing, which empties the list and hides the
                // progress bar; false leaves the view's default handling in place.
                if (text.trim().isEmpty()) search(text);
                return false;
            }
        });
    }

    /** Replaces the results with the songs matching query; an empty query shows nothing and asks nothing. */
    public void search(String query) {
        // Pre-increment gives each search a new id: the third call gets 3, and a reply still
        // holding 2 then finds a mismatch and is ignored.
        final int id = ++searchCount;
        // Cleared before the empty check, so a blank query still removes the previous results.
        adapter.items.clear();
        String text = query == null ? "" : query.trim();
        progressBar.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        if (text.isEmpty()) return;
        if (filterId == 1) {
            // Built without a leading ampersand because SongSearchRequest puts one after
            // consumer_key; Uri.encode escapes the text, e.g. a space becomes %20.
            SongSearchRequest request = new SongSearchRequest(this, "q=" + Uri.encode(text) + "&limit=" + LIMIT + "&offset=0");
            request.setCallback((error, response) -> {
                // A failed reply still reaches showTracks as null so the progress bar hides; a
                // stale one leaves the bar to the newer search.
                if (id == searchCount) showTracks(error == null ? response : null);
            });
            request.execute();
        } else {
            SongListRequest request = new SongListRequest(this);
            request.setQuery(text);
            request.setLimit(LIMIT);
            request.setOffset(0);
            request.setCallback((error, response) -> {
                // A stale reply returns before touching the progress bar, which now belongs to the
                // newer search.
                if (id != searchCount) return;
                progressBar.setVisibility(View.GONE);
                for (int i = 0; error == null && i < response.length(); i++) {
                    adapter.add(new Song(response.optJSONObject(i)));
                }
            });
            request.execute();
        }
    }

    /** Adds the streamable tracks of a SoundCloud answer as songs. */
    private void showTracks(String response) {
        progressBar.setVisibility(View.GONE);
        if (response == null) return;
        // A malformed answer ends the loop silently, keeping the songs added before the bad entry.
        try {
            JSONArray tracks = new JSONArray(response);
            for (int i = 0; i < tracks.length(); i++) {
                JSONObject track = tracks.getJSONObject(i);
                // optBoolean reads a missing flag as false, so such tracks are skipped too.
                if (!track.optBoolean("streamable")) continue;
                JSONObject json = new JSONObject();
                json.put("id", track.optString("id"));
                // Track fields are renamed to the keys Song reads from server songs, e.g. title
                // becomes music_title and the uploader's username fills albums.
                json.put("music_title", track.optString("title"));
                json.put("music_duration", ListUtils.formatDuration(track.optInt("duration")));
                json.put("image_album", track.optString("artwork_url"));
                json.put("image_thumb", track.optString("artwork_url"));
                JSONObject user = track.optJSONObject("user");
                json.put("albums", user == null ? "" : user.optString("username"));
                json.put("music_type", 2);
                // The player streams from this URL, so the key travels in its query string.
                json.put("music_path", track.optString("stream_url") + "?consumer_key=" + MyApp.getInstance().getApiKey());
                adapter.add(new Song(json));
            }
        } catch (JSONException ignored) {
        }
    }
}
