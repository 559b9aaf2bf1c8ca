/*
 * Lists radio stations from a remote loader and converts each one into a Song with music_type 1
 * for a data-bound SongAdapter. Tapping a station plays it, and its menu button opens a song menu.
 * loadData checks connectivity before calling loadRadios. loadRadios requests pageSize stations
 * from offset, clears the list when offset is 0 and advances offset by pageSize on every
 * successful response. Pull-to-refresh resets offset to 0 and the endless scroll listener calls
 * loadData for the next page, so both share offset and pageSize.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.databinding.RadioBinding;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.khmermusicfree.api.util.NetworkUtil;
import com.kh.app.khmersongplayer.loader.radio.RadioLoader;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.http.ApiCallback;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.ui.listener.EndlessScrollListener;
import com.khmermusicfree.api.binding.value.ObservableValue;
import com.khmermusicfree.api.binding.item.PlayerItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioActivity extends BaseActivity {

    private SongAdapter adapter;

    private int pageSize = 25;
    private int offset = 0;

    private RadioBinding binding;

    /**
     * Opens a SongMenuDialog for the tapped station.
     */
    private ObservableValue<Song> itemClickListener = new ObservableValue<Song>()
    {
        @Override
        public void onItemClick(Song data, View view) {
            SongMenuDialog songMenuDialog = new SongMenuDialog(RadioActivity.this);
            songMenuDialog.show(data);
        }
    };

    /**
     * Sets the whole station list as the play queue, positioned at the tapped station's index, and
     * plays it.
     */
    public ObservableValue<Song> itemPlayListener = new ObservableValue<Song>() {
        @Override
        public void onItemClick(Song song, View view) {
            int pos = adapter.items.indexOf(song);
            ListUtils.setPlayQueue(adapter.items, pos);
            playAt(pos);
        }
    };

    private void loadRadios(){
        setLoading(true);
        RadioLoader radioLoader = new RadioLoader(RadioActivity.this);
        radioLoader.setLimit(pageSize);
        radioLoader.setOffset(offset);
        radioLoader.setCallback(new ApiCallback<JSONArray>() {
            @Override
            public void onResponse(Exception e, JSONArray result) {
                if (e == null) {
                    // Clears adapter.items before the first page, so a refresh replaces the list
                    // instead of appending to it.
                    if (offset == 0)
                        adapter.items.clear();

                    // Advances on every successful response, even an empty one. For example, with
                    // pageSize 25 the first load asks for 0 to 24, and offset then becomes 25,
                    // then 50.
                    offset += pageSize;

                    for (int i = 0; i < result.length(); i++) {
                        try {
                            JSONObject object = result.getJSONObject(i);

                            JSONObject jsonObject = new JSONObject();
                            // Maps the station fields onto song fields: kh_title becomes the
                            // title, en_title goes into albums, avatar fills both image fields and
                            // radio_url becomes the play path.
                            jsonObject.put("id",object.getString("id"));
                            jsonObject.put("music_title",object.getString("kh_title"));
                            jsonObject.put("image_album",object.getString("avatar"));
                            jsonObject.put("albums",object.getString("en_title"));
                            jsonObject.put("image_thumb",object.getString("avatar"));
                            jsonObject.put("music_path",object.getString("radio_url"));
                            jsonObject.put("music_type", 1);
                            adapter.add(new Song(jsonObject));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                // Hides the progress bar whether the request succeeded or failed.
                setLoading(false);
            }
        });
        radioLoader.execute();
    }

    private void loadData(){
        if (NetworkUtil.getConnectivityStatus(RadioActivity.this) > 0) {
            loadRadios();
        }else {
            setLoading(false);
            Toast.makeText(RadioActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            // The empty view appears only when no stations have loaded yet.
            if (adapter.items.size() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.emptyView.setVisibility(View.GONE);
    }

    private void setLoading(boolean isLoading){
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.khmer_radio);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(RadioActivity.this, R.layout.activity_radio);
        adapter = new SongAdapter();
        binding.setActivity(this);
        adapter.setOnItemClickListener(itemClickListener);
        binding.setSong(adapter);

        try {
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets paging on every create, so a recreated screen starts again from the first page.
        pageSize = 25;
        offset = 0;
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner stops at once, and the progress bar shows the load instead.
                binding.swipeRefresh.setRefreshing(false);
                pageSize = 25;
                offset = 0;
                loadData();
            }
        });

        // The cast expects the list's layout manager, which this class never sets, to be a
        // LinearLayoutManager.
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener ((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        // The first load runs only after the adapter, refresh and scroll listeners are in place.
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies item_binding_radio as the row layout for player items.
     */
    public ItemFactory<PlayerItem> createItemFactory()
    {
        return new LayoutItemFactory(2,
                R.layout.item_binding_radio);
    }
}
