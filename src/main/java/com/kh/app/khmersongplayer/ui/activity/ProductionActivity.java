/*
 * Pages through productions from a remote loader into a grid and opens the album screen for a
 * tapped one. loadData checks connectivity and either calls loadProductions or shows a no-internet
 * snackbar. loadProductions fetches pageSize items starting at offset and advances offset by
 * pageSize on each non-empty page. offset and pageSize are shared by the first load, the endless
 * scroll listener, pull-to-refresh and onStart, so the order of these calls decides which page is
 * requested next. Typing in the search box filters the adapter's items locally.
 */
package com.kh.app.khmersongplayer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.adapter.ProductionAdapter;
import com.kh.app.khmersongplayer.databinding.ProductionBinding;
import com.kh.app.khmersongplayer.common.GridSpacingDecoration;
import com.kh.app.khmersongplayer.loader.production.ProductionLoader;
import com.kh.app.khmersongplayer.model.Production;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.kh.app.khmersongplayer.utils.DeviceUtils;
import com.kh.app.khmersongplayer.utils.ListUtils;
import com.khmermusicfree.api.http.ApiCallback;
import com.khmermusicfree.api.util.NetworkUtil;
import com.khmermusicfree.api.ui.listener.EndlessScrollListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductionActivity extends BaseActivity {

    private ProductionAdapter adapter;

    private EndlessScrollListener scrollListener;

    /**
     * The number of items asked for per request. Refresh sets it to 30 and onStart sets it back to
     * 100.
     */
    private int pageSize = 100;
    /**
     * The start of the next page. Only refresh resets it to 0, and a response that arrives while
     * it is 0 clears the adapter first.
     */
    private int offset = 0;

    private ProductionBinding binding;

    private void loadProductions(){
        setLoading(true);

        ProductionLoader loader = new ProductionLoader(ProductionActivity.this);
        loader.setLimit(pageSize);
        loader.setOffset(offset);
        loader.setCallback(new ApiCallback<JSONArray>() {
            @Override
            public void onResponse(Exception e, JSONArray result) {
                // An error only hides the progress bar and leaves offset unchanged, so the next
                // load asks for the same page again.
                if (e == null) {
                    setLoading(false);
                    // An empty page also leaves offset unchanged. For example, with offset 0 and
                    // pageSize 100, a page of 100 items sets offset to 100 and the next load
                    // starts there.
                    if (result.length() > 0) {
                        if (offset == 0)
                            adapter.clear();

                        offset += pageSize;

                        for (int i = 0; i < result.length(); i++) {
                            try {
                                JSONObject object = result.getJSONObject(i);
                                Production item = new Production();
                                item.setId(object.getString("id"));
                                item.setName(object.getString("production_name"));
                                item.setImage(object.getString("production_image"));
                                adapter.add(item);
                            } catch (JSONException ignored) {

                            }
                        }
                    }
                }else {
                    setLoading(false);
                }
            }
        });
        loader.execute();

    }

    private void loadData(){
        // Any connectivity status above 0 counts as connected.
        if (NetworkUtil.getConnectivityStatus(ProductionActivity.this) > 0) {
            loadProductions();
        }else {
            setLoading(false);
            Snackbar.make(binding.recyclerView, getResources().getString(R.string.noInternet), Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
            // The empty view appears only when nothing has been loaded yet; otherwise the items
            // already shown stay visible.
            if (adapter.getItemCount() <= 0) {
                binding.emptyView.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached after a load starts, or when offline with items already on screen.
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Refresh requests items 0 to 29, since pageSize becomes 30 and offset 0. Because offset is 0
     * the response clears the adapter, and offset then becomes 30. Resetting the scroll listener
     * lets it fire again for the following pages.
     */
    private void refreshProductions(){
        binding.swipeRefresh.setRefreshing(false);
        setLoading(false);
        pageSize = 30;
        offset = 0;
        loadData();

        scrollListener.resetState();
    }

    private void openProduction(Production data){
        AlbumActivity.start(this, data);
    }

    private void setLoading(boolean isLoading){
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }


    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.production);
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
    protected void onStart() {
        super.onStart();
        // Coming back to the screen goes on paging after the items already shown, with 100 per
        // page.
        pageSize = 100;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_production);
        try {
            setupToolbar();
        } catch (Exception e) {
            e.printStackTrace();
        }


        binding.swipeRefresh.setOnRefreshListener(this::refreshProductions);

        adapter = new ProductionAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::openProduction);

        // Uses 3 columns on a tablet and 2 otherwise. The same count goes to the spacing
        // decoration so the gaps match the columns.
        int spanCount = DeviceUtils.isTablet(this) ?
                3 : 2;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);

        //Set spacing
        int spacingInPixels = ListUtils.dpToPx(5, this);
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacingInPixels , true));
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The first load runs before scrollListener is assigned. refreshProductions calls
        // resetState on it, so a refresh depends on onCreate having finished.
        loadData();

        // The cast matches the GridLayoutManager set just above.
        scrollListener = new EndlessScrollListener((GridLayoutManager) binding.recyclerView.getLayoutManager()) {

            @Override
            public void onLoadMore() {
                loadData();
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_search, menu);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every change in the search text re-filters the adapter. Returning false leaves
                // the SearchView's default handling in place.
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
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
