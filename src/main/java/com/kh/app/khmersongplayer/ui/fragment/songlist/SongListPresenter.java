/*
 * Loads the songs of one category page by page from the server into a SongAdapter shown through
 * data binding. onViewCreated binds the adapter and the presenter to the layout, hooks an endless
 * scroll listener and swipe refresh to loadSongs, and loads the first page. Each request captures
 * the offset it asked for; its reply clears the list when that offset was 0, appends the rows, and
 * moves offset one page past it. limit and offset are inherited fields shared by every load.
 */
package com.kh.app.khmersongplayer.ui.fragment.songlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kh.app.khmersongplayer.R;
import com.kh.app.khmersongplayer.base.BaseFragment;
import com.kh.app.khmersongplayer.binding.item.LayoutItemFactory;
import com.kh.app.khmersongplayer.databinding.SongListBinding;
import com.kh.app.khmersongplayer.dialog.SongMenuDialog;
import com.kh.app.khmersongplayer.model.Song;
import com.kh.app.khmersongplayer.model.SongAdapter;
import com.kh.app.khmersongplayer.request.song.SongListRequest;
import com.kh.app.khmersongplayer.ui.activity.base.BaseActivity;
import com.khmermusicfree.api.binding.factory.ItemFactory;
import com.khmermusicfree.api.binding.item.PlayerItem;
import com.khmermusicfree.api.binding.value.ObservableValue;
import com.khmermusicfree.api.ui.listener.EndlessScrollListener;
import com.khmermusicfree.api.util.NetworkUtil;

import org.json.JSONArray;

/**
 * A paged list of the server's songs of one category (all songs when getCategory() is null).
 * A row tap plays the list from that row and opens the player; a row's menu opens the song menu.
 */
public class SongListPresenter extends BaseFragment {
    /**
     * Rows per request; copied into limit before the first load.
     */
    private static final int PAGE_SIZE = 25;

    private final SongAdapter adapter = new SongAdapter();
    private SongListBinding binding;
    private EndlessScrollListener scrollListener;

    /**
     * Row tap handler: only a BaseActivity host can play the list, and any other host ignores the
     * tap.
     */
    public final ObservableValue<Song> onSongPlayClick = (song, view) -> {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).playFromRow(adapter.items, song);
        }
    };

    /**
     * The no-argument constructor lets the system recreate the fragment; subclasses pass a title
     * through the other one.
     */
    public SongListPresenter() {
    }

    public SongListPresenter(String title) {
        setTitle(title);
    }

    /** The server's category of this list; null lists every song. */
    protected String getCategory() {
        return null;
    }

    public ItemFactory<PlayerItem> buildItemFactory() {
        return new LayoutItemFactory(2, R.layout.item_binding_song);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_song_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setOnItemClickListener((song, v) -> new SongMenuDialog(requireActivity()).show(song));
        // Pending bindings are applied at once so the views show the adapter and presenter before
        // the first load.
        binding.setSong(adapter);
        binding.setPresenter(this);
        binding.executePendingBindings();
        // The cast relies on the layout giving the recycler view a LinearLayoutManager; onLoadMore
        // fetches the page at the current offset.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) binding.recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadSongs();
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once; the list's own progress bar shows the load
            // instead.
            binding.swipeRefresh.setRefreshing(false);
            // Offset 0 makes the reply replace the list, and resetState lets the scroll listener
            // ask for later pages again.
            offset = 0;
            scrollListener.resetState();
            loadSongs();
        });
        limit = PAGE_SIZE;
        offset = 0;
        loadSongs();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    private void loadSongs() {
        // A status of 0 or less counts as offline: nothing is requested and the no-connection
        // image shows if the list is empty.
        if (NetworkUtil.getConnectivityStatus(getContext()) <= 0) {
            showNoConnection();
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        // Captured so the reply knows which page it answers even if offset changed meanwhile, e.g.
        // through a refresh.
        final int requestOffset = offset;
        SongListRequest request = new SongListRequest(getContext());
        // Without a category the request asks for all songs.
        if (getCategory() != null) request.setCategory(getCategory());
        request.setLimit(limit);
        request.setOffset(requestOffset);
        request.setCallback((error, response) -> onSongsLoaded(requestOffset, error, response));
        request.execute();
    }

    private void onSongsLoaded(int requestOffset, Exception error, JSONArray response) {
        if (binding == null) return; // the view is gone
        binding.progressBar.setVisibility(View.GONE);
        // A failed page leaves offset unchanged, so the next load asks for the same page again.
        if (error != null) {
            showNoConnection();
            return;
        }
        binding.imageNoConnection.setVisibility(View.GONE);
        // A refresh (offset 0) replaces the list; a later page is appended.
        if (requestOffset == 0) adapter.items.clear();
        for (int i = 0; i < response.length(); i++) {
            adapter.add(new Song(response.optJSONObject(i)));
        }
        // A reply for offset 25 with limit 25 sets offset to 50, whatever offset held meanwhile;
        // the step is limit even when fewer rows came back.
        offset = requestOffset + limit;
    }

    /** The no-connection image shows only while the list is empty. */
    private void showNoConnection() {
        binding.imageNoConnection.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
