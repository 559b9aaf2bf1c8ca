/*
 * Shows the songs of one singer fetched from the server. start() puts the singer's id, name and
 * avatar in the intent. onCreate uses the name and avatar for the title and cover, then calls
 * refreshSongs, which checks connectivity and sends a SingerSongsRequest for the id. A successful
 * response replaces the adapter's list, and a swipe on the refresh layout repeats the request. A
 * click on an adapter item opens the song menu, and itemSelectListener queues the whole list for
 * playback from the chosen song.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.databinding.MusicListBinding;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.khmermusicfree.api.util.NetworkUtil;
import com.kh.app.khmersongplayer.model.SingerInfo;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.media.cover.CoverLoader;
import com.kh.app.khmersongplayer.request.singer.SingerSongsRequest;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.value.ObservableValue;
import com.khmermusicfree.api.binding.item.PlayerItem;

import org.json.JSONException;

public class MusicListActivity extends BaseActivity {
    private MusicListBinding binding;
    private SongAdapter songAdapter;

    /**
     * Set as the adapter's click listener in onCreate, so an item click opens the song menu.
     */
    private ObservableValue<Song> itemMenuListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song item, View view) {
            new SongMenuDialog(MusicListActivity.this).show(item);
        }
    };

    /**
     * This listener is not registered on the adapter here; the layout reaches it through
     * binding.setActivity. An item that is absent from the list gives an index of -1, which is
     * passed on as is.
     */
    public ObservableValue<Song> itemSelectListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song item, View view) {
            // The whole list becomes the play queue, played from the tapped song's index.
            int index = songAdapter.items.indexOf(item);
            ListUtils.setPlayQueue(songAdapter.items, index);
            playAt(index);
        }
    };

    /**
     * A connectivity status above 0 counts as online. Online with no extras returns before any
     * request and leaves the progress bar as it was. Online with extras shows the progress bar,
     * starts the fetch and hides the empty view at once. Offline stops both spinners and shows a
     * toast, then shows the empty view only if nothing is loaded yet; with songs already listed,
     * the list stays and the empty view is hidden.
     */
    private void refreshSongs() {

        if (NetworkUtil.getConnectivityStatus(this) > 0) {
            if (getIntent().getExtras() == null) {
                return;
            }
            setLoading(true);
            // The Id extra is set by start(), and a missing key gives null here.
            fetchSingerSongs(getIntent().getExtras().getString("Id"));
        } else {
            setLoading(false);
            binding.refreshLayout.setRefreshing(false);
            Toast.makeText(this, getResources().getString(R.string.noInternet), Toast.LENGTH_LONG).show();

            if (songAdapter.items.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.emptyView.setVisibility(View.GONE);
    }

    private void fetchSingerSongs(String singerId) {
        SingerSongsRequest request = new SingerSongsRequest(this);
        request.setSingerId(singerId);
        // Both outcomes hide the progress bar, but only success touches the list, so a failed
        // refresh keeps the old songs.
        request.setCallback((error, response) -> {
            if (error == null) {
                setLoading(false);
                // A refresh asks again, so the answer replaces the list.
                songAdapter.items.clear();
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // An entry that cannot be read is printed and skipped, and the rest still
                        // load.
                        songAdapter.add(new Song(response.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                setLoading(false);
            }
        });
        request.execute();
    }

    /**
     * refreshSongs reads the Id extra, and onCreate reads SingerName and SingerAvatar.
     */
    public static void start(Activity activity, SingerInfo singerInfo) {
        Intent intent = new Intent(activity, MusicListActivity.class);
        intent.putExtra("Id", singerInfo.getId());
        intent.putExtra("SingerName", singerInfo.getName());
        intent.putExtra("SingerAvatar", singerInfo.getAvatar());
        activity.startActivity(intent);
    }

    private void setLoading(boolean mode) {
        // GONE also removes the progress bar from the layout, not just from view.
        binding.progressBar.setVisibility(mode ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getToolbarTitle() {
        // No screen title here; onCreate sets the title from the SingerName extra.
        return null;
    }

    @Override
    protected void handleIntent(Intent intent) {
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
        return new LayoutItemFactory(2, R.layout.item_binding_song);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_list);

        // The toolbar's back arrow acts like the Back button.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without extras the title and cover stay unset, and refreshSongs later returns early when
        // online.
        if (getIntent().getExtras() != null) {
            setTitle(getIntent().getExtras().getString("SingerName"));
            CoverLoader.loadCover(binding.coverImage, getIntent().getExtras().getString("SingerAvatar"));
        }

        songAdapter = new SongAdapter();

        binding.setActivity(this);
        songAdapter.setOnItemClickListener(itemMenuListener);
        binding.setAdapter(songAdapter);

        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and setLoading's progress bar shows the fetch
                // instead.
                binding.refreshLayout.setRefreshing(false);
                refreshSongs();
            }
        });

        // The first load has to run after songAdapter is created, because the offline branch reads
        // its item count.
        refreshSongs();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item acts like Back, and the superclass is still called for every item.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
