/*
 * Shows a grid of singers loaded page by page from a remote request, and opens a singer's song
 * list when an item is tapped. onCreate wires the list, the pull-to-refresh gesture and an
 * endless-scroll listener, then runs the first load through refreshSingers. The pageSize and
 * offset fields are the shared paging state: loadSingers reads them for each request and advances
 * offset after a non-empty page, while onRefresh sets them back to the first page. A search box in
 * the toolbar passes each change of its text to the adapter's filter.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.adapter.SingerAdapter;
import com.kh.app.khmersongplayer.common.GridSpacingDecoration;
import com.kh.app.khmersongplayer.databinding.SingerBinding;
import com.kh.app.khmersongplayer.model.SingerInfo;
import com.kh.app.khmersongplayer.request.singer.SingerRequest;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.DeviceUtils;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.http.ApiCallback;
import com.khmermusicfree.api.util.NetworkUtil;
import com.khmermusicfree.api.ui.listener.EndlessScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingerActivity extends BaseActivity {
    private SingerBinding binding;

    private SingerAdapter adapter;
    private EndlessScrollListener scrollListener;


    /**
     * Number of singers asked for per request, and also the step by which offset advances;
     * onRefresh sets it back to 100.
     */
    private int pageSize = 100;
    /**
     * Index of the first singer the next request asks for: 0 for the first page, then 100, 200 and
     * so on after each non-empty page.
     */
    private int offset = 0;

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.singer);
    }

    /**
     * Runs the base handling first, then calls onCloseMusic only for the close-music action; an
     * intent with no action stops here, and any exception is swallowed.
     */
    @Override
    protected void handleIntent(Intent intent) {
        try {
            super.handleIntent(intent);
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("com.kh.app.khmersongfree.closemusic")) {
                onCloseMusic();
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_singer);

        try {
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The swipe gesture only triggers onRefresh, which stops the swipe spinner at once and
        // shows the progress bar instead while loading.
        binding.swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        adapter = new SingerAdapter(this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(singer -> openMusicList(singer));
        // Tablets get three columns and phones two; the same count goes to the spacing decoration
        // so the gaps match the columns.
        int spanCount = DeviceUtils.isTablet(this) ? 3 : 2;
        LinearLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // add item spacing
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, ListUtils.dpToPx(5, this), true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The first load runs before the scroll listener exists, which works because
        // refreshSingers never touches scrollListener; onRefresh does, and it can only run after
        // onCreate has set the listener.
        refreshSingers();
        // handle for load more
        scrollListener = new EndlessScrollListener((GridLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadSingers();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Sends one paged request and merges its result into the adapter in the callback; the progress
     * bar is hidden on both success and error. An empty page changes neither the list nor offset,
     * so the next load asks for the same offset again.
     */
    private void loadSingers() {
        setLoading(true);
        SingerRequest request = new SingerRequest(this);
        request.setLimit(pageSize);
        request.setOffset(offset);
        request.setCallback(new ApiCallback<JSONArray>() {
            @Override
            public void onResponse(Exception e, JSONArray response) {
                if (e == null) {
                    setLoading(false);
                    if (response.length() > 0) {
                        // On a first-page load the old rows are cleared only once new data has
                        // arrived, so a failed or empty refresh keeps the current list on screen.
                        if (offset == 0) {
                            adapter.clear();
                        }
                        // offset moves on by the full page size before parsing, even if some items
                        // below are skipped; for example the first page takes offset from 0 to
                        // 100.
                        offset += pageSize;
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject item;
                            // An item missing id, singer_name or imageAvatar throws and is
                            // skipped, and the rest of the page still loads.
                            try {
                                item = response.getJSONObject(i);
                                SingerInfo singer = new SingerInfo();
                                singer.setId(item.getString("id"));
                                singer.setName(item.getString("singer_name"));
                                singer.setAvatar(item.getString("imageAvatar"));
                                adapter.add(singer);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                } else {
                    setLoading(false);
                }
            }
        });
        request.execute();
    }

    /**
     * With a connection it starts a load and hides the no-connection view. Offline it hides the
     * progress bar and shows a toast; the no-connection view appears only when the list is empty,
     * and otherwise it is hidden so the loaded rows stay in view.
     */
    private void refreshSingers() {
        if (NetworkUtil.getConnectivityStatus(SingerActivity.this) > 0) {
            loadSingers();
        } else {
            setLoading(false);
            Toast.makeText(SingerActivity.this, getResources().getString(R.string.noInternet), Toast.LENGTH_SHORT).show();
            if (adapter.getItemCount() <= 0) {
                binding.noConnectionView.setVisibility(View.VISIBLE);
                return;
            }
        }
        binding.noConnectionView.setVisibility(View.GONE);
    }

    /**
     * Returns paging to the first page and resets the scroll listener's state along with it, so
     * the next load replaces the list from offset 0.
     */
    private void onRefresh() {
        binding.swipeRefreshLayout.setRefreshing(false);
        pageSize = 100;
        offset = 0;
        setLoading(false);
        refreshSingers();
        scrollListener.resetState();
    }

    private void openMusicList(SingerInfo singer) {
        MusicListActivity.start(this, singer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_search, menu);
        SearchView searchView = (SearchView) (menu.findItem(R.id.action_search)).getActionView();
        // Returning false from both methods leaves the SearchView's default handling in place;
        // submitting adds nothing beyond the filtering done while typing.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                adapter.getFilter().filter(s);
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow acts like the back button, and the item is still passed to the
        // base class afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setLoading(boolean isLoading) {
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

}
