/*
 * Lists songs stored on the device and plays them. start() stores the song list and a title mode
 * in static fields and then launches the activity, and onCreate reads those fields, so they must
 * be set before launch; a later start() replaces them for any instance created after it. onCreate
 * turns each LocalSong into a JSONObject, wraps it in a Song and adds it to the adapter. The
 * adapter's click listener opens the song menu, while itemPlayListener makes the whole list the
 * play queue.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.databinding.LocalTrackBinding;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.kh.app.khmersongplayer.model.local.LocalSong;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.value.ObservableValue;
import com.khmermusicfree.api.binding.item.PlayerItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a list of local songs passed in through the static fields below. Tapping a song plays the
 * list from it; its menu button opens the song menu.
 */
public class LocalTrackActivity extends BaseActivity {
    // Handed over by start() before the activity is launched
    public static List<LocalSong> localTracks;
    /**
     * The value 1 titles the screen with the first song's album, and any other value titles it
     * with the artist. It is unboxed in onCreate, so it must not be null there.
     */
    public static Integer titleMode;
    private SongAdapter adapter;

    /**
     * Registered on the adapter in onCreate, so a click on an adapter item opens the song menu
     * dialog rather than starting playback.
     */
    private ObservableValue<Song> itemClickListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song item, View view) {
            new SongMenuDialog(LocalTrackActivity.this).show(item);
        }
    };

    /**
     * This listener is not registered on the adapter here; binding.setActivity(this) in onCreate
     * gives the layout access to the activity. If the song is not in adapter.items, indexOf yields
     * -1 and that value is passed unchanged to both calls.
     */
    public ObservableValue<Song> itemPlayListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song item, View view) {
            // The whole list becomes the play queue, played from the tapped song's index.
            int index = adapter.items.indexOf(item);
            ListUtils.setPlayQueue(adapter.items, index);
            playAt(index);
        }
    };

    /**
     * The list is kept by reference and not copied. Only the Intent goes to the system, so no song
     * data travels in extras.
     */
    public static void start(Context context, List<LocalSong> localTracks, Integer artistAlbumMode) {
        Intent i = new Intent(context, LocalTrackActivity.class);
        LocalTrackActivity.localTracks = localTracks;
        LocalTrackActivity.titleMode = artistAlbumMode;
        context.startActivity(i);
    }

    @Override
    protected String getToolbarTitle() {
        // Returns a fixed literal title. When an action bar exists, onCreate later calls setTitle
        // with an album or artist name.
        return "ចំរៀងខ្មែរ";
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The base handling runs first, and only the closemusic action is acted on, by calling
        // onCloseMusic. Any exception from either step is caught and dropped, so a bad intent ends
        // quietly.
        try{
            super.handleIntent(intent);
            if(intent.getAction() == null){
                return;
            }
            if(intent.getAction().equals("com.kh.app.khmersongfree.closemusic")){
                onCloseMusic();
            }
        }catch (Exception e){

        }
    }

    public ItemFactory<PlayerItem> createItemFactory() {
        return new LayoutItemFactory(2, R.layout.item_binding_local_song);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalTrackBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_local_track);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Reads the first song, so localTracks must hold at least one entry whenever an action
            // bar is present.
            setTitle(titleMode == 1 ? localTracks.get(0).getAlbum() :
                    localTracks.get(0).getArtist());
        }
        adapter = new SongAdapter();


        binding.setActivity(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.setAdapter(adapter);

        // Reassigned to a fresh object on every pass, so no key carries over from one song to the
        // next.
        JSONObject json = null;

        for(LocalSong localSong : localTracks){
            try{
                json = new JSONObject();
                // The duration in milliseconds is formatted as if it were an epoch time, so 215000
                // ms formats as 03:35. The pattern has no hour field, so 3725000 ms (1 h 2 min 5
                // s) shows as 02:05.
                SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // In UTC, so that no zone offset shifts the minutes.
                durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String formattedTime = durationFormat.format(new Date(localSong.getDuration()));
                // The file's path, whole even with a '#' or '?' in its name, is used for the album
                // image, the thumbnail and the play path alike.
                Uri artUri = Uri.fromFile(new File(localSong.getPath()));
                // The numeric id is stored as a string.
                json.put("id", Long.toString(localSong.getId()));
                json.put("music_title", localSong.getTitle());
                json.put("music_duration", formattedTime);
                json.put("image_album", artUri.getPath());
                json.put("albums", localSong.getAlbum());
                json.put("image_thumb", artUri.getPath());
                json.put("music_type", 3);
                json.put("music_path", artUri.getPath());
                // When a put fails, the empty catch below skips that song and the loop goes on
                // with the next one.
                adapter.add(new Song(json));
            }catch (JSONException ex){

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like Back, and the call still falls through to the superclass for
        // every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
