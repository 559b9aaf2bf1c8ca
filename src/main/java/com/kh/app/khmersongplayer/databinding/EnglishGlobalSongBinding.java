/*
 * Declares the English songs page's three views as final fields and its two variables as protected
 * fields with abstract setters. The subclass implements the setters to record each value and
 * schedule a rebind.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the English songs page. The getters let Kotlin write `song = …` and
 * `presenter = …`.
 */
public abstract class EnglishGlobalSongBinding extends ViewDataBinding {
    // views
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.facebook.shimmer.ShimmerFrameLayout shimmer;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    // variables
    protected com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment mPresenter;
    /**
     * Abstract so the subclass can mark the presenter dirty and rebind; the getter only returns
     * the stored field.
     */
    public abstract void setPresenter(com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment Presenter);
    public com.kh.app.khmersongplayer.versionglobal.globalsongs.EnglishSongFragment getPresenter() {
        return mPresenter;
    }

    protected com.kh.app.khmersongplayer.model.SongAdapter mSong;
    /**
     * Unlike the presenter setter, the subclass's implementation also starts observing the
     * SongAdapter.
     */
    public abstract void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song);
    public com.kh.app.khmersongplayer.model.SongAdapter getSong() {
        return mSong;
    }


    protected EnglishGlobalSongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.facebook.shimmer.ShimmerFrameLayout shimmer
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        // The three views arrive in the order the subclass casts them from its lookup array.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.shimmer = shimmer;
        this.swipeRefresh = swipeRefresh;
    }

}
