/*
 * Shows the songs of one playlist and lets the user play from any song or remove it from the
 * playlist. The playlist comes through the static selectedPlaylist, which start sets before
 * launching, not through the Intent. onCreate turns each PlaylistSong into a JSON object and
 * builds a Song from it for the data-bound SongAdapter. itemClickListener leads to
 * confirmDeleteSong, which removes a song from both the adapter and the store in one Realm
 * transaction. itemPlayListener makes the adapter's list the play queue and plays the tapped
 * position.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.database.RealmHelper;
import com.kh.app.khmersongplayer.databinding.PlaylistDetailBinding;
import com.kh.app.khmersongplayer.model.Playlist;
import com.kh.app.khmersongplayer.model.PlaylistSong;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.value.ObservableValue;
import com.khmermusicfree.api.binding.item.PlayerItem;

import org.json.JSONException;
import org.json.JSONObject;

import io.realm.Realm;

public class PlaylistDetailActivity extends BaseActivity {

    private SongAdapter songAdapter;

    private PlaylistDetailBinding binding;

    /**
     * Static so that start can hand the playlist over without Intent extras. It stays set after
     * this screen closes, until start is called again.
     */
    private static Playlist selectedPlaylist;

    /**
     * A song's menu button offers to delete it from this playlist; tapping the song plays the list from it.
     */
    private ObservableValue<Song> itemClickListener = new ObservableValue<Song>()
    {
        @Override
        public void onItemClick(Song data, View view) {
            confirmDeleteSong(data);
        }
    };

    /**
     * Shows a single delete entry at index 0. Choosing it removes the song from the adapter's
     * items, then finds the playlist by id and deletes every PlaylistSong whose music_id equals
     * the song's id.
     */
    private void confirmDeleteSong(Song data) {
        String[] list = new String[]{getString(R.string.delete)};

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, list);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this).setAdapter
                (adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                RealmHelper.getInstance(PlaylistDetailActivity.this).getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        songAdapter.items.remove(data);
                                        // Looked up again by id inside the transaction rather than
                                        // using the static object. If no playlist is found, the
                                        // store delete is skipped, but the adapter removal above
                                        // has already happened.
                                        Playlist playlist = realm.where(Playlist.class).equalTo("id",selectedPlaylist.getId()).findFirst();
                                        if (playlist != null) {
                                            playlist.getSongs().where().equalTo("music_id",data.getId()).findAll().deleteAllFromRealm();
                                        }
                                    }
                                });
                                break;
                        }

                    }
                });

        alertDialog.create().show();
    }

    /**
     * Finds the tapped song's index in the adapter, for example 2 for the third row. It then sets
     * the whole list as the play queue at that index and plays from there.
     */
    public ObservableValue<Song> itemPlayListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song data, View view) {
            int pos = songAdapter.items.indexOf(data);
            ListUtils.setPlayQueue(songAdapter.items, pos);
            playAt(pos);
        }
    };

    /**
     * Stores the playlist in the static field before starting the activity, so the new screen's
     * onCreate can read it.
     */
    public static void start(Activity activity, Playlist playlist) {
        Intent intent = new Intent(activity, PlaylistDetailActivity.class);
        selectedPlaylist = playlist;
        activity.startActivity(intent);
    }

    private void setLoading(boolean isLoading){
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }


    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
        try {
            super.handleIntent(intent);
            if (intent.getAction() == null) return;
            if (intent.getAction().equals("com.kh.app.khmersongfree.closemusic")) {
                onCloseMusic();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Supplies item_binding_song as the row layout for player items.
     */
    public ItemFactory<PlayerItem> createItemFactory()
    {
        return new LayoutItemFactory(2,
                R.layout.item_binding_song);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding, adapter and click listener are set up before any songs are added, so every
        // added song is bound to the screen.
        binding = DataBindingUtil.setContentView(PlaylistDetailActivity.this, R.layout.activity_playlist_detail);
        songAdapter = new SongAdapter();
        songAdapter.setOnItemClickListener(itemClickListener);
        binding.setActivity(this);
        binding.setSong(songAdapter);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setLoading(true);
        // With no playlist, or a playlist with no songs, titleText is shown in place of a list and
        // the progress bar is hidden.
        if(selectedPlaylist != null) {

            setTitle(selectedPlaylist.getName());

            if(selectedPlaylist.getSongs().size() > 0){
                for (PlaylistSong playlistSong: selectedPlaylist.getSongs()) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id",playlistSong.getId());
                        jsonObject.put("music_title",playlistSong.getMusicTitle());
                        jsonObject.put("music_duration",playlistSong.getMusicDuration());
                        jsonObject.put("image_album",playlistSong.getImageAlbum());
                        jsonObject.put("albums",playlistSong.getAlbums());
                        jsonObject.put("image_thumb",playlistSong.getImageThumb());
                        jsonObject.put("music_path",playlistSong.getMusicPath());
                        // Every song from a playlist gets music_type 3, where RadioActivity uses 1
                        // for its stations.
                        jsonObject.put("music_type", 3);

                        songAdapter.add(new Song(jsonObject));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }else{
                binding.titleText.setVisibility(View.VISIBLE);
            }
            setLoading(false);
        }else {
            setLoading(false);
            binding.titleText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
