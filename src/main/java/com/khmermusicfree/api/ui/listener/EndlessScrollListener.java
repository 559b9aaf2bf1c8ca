package com.khmermusicfree.api.ui.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page (onLoadMore) when scrolling down brings the last rows into view. It asks
 * once per list size, so an empty page is not asked for again until resetState().
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;
    private final LinearLayoutManager layoutManager;
    private int requestedAt = -1;

    /** A GridLayoutManager is a LinearLayoutManager too. */
    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        if (total != requestedAt && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            requestedAt = total;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();

    /** Forgets the last request, for a list that starts again from its first page. */
    public void resetState() {
        requestedAt = -1;
    }
}
