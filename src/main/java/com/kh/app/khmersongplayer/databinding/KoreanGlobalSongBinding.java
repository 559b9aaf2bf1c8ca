/*
 * Holds the views and the two variables of the Korean songs page: the subclass fills the four view
 * fields once in the constructor, and its setSong and setPresenter store into mSong and
 * mPresenter, which the getters hand back.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the Korean songs page (and of the tabs built on KoreanSongFragment).
 * The getters let Kotlin write `song = …` and `presenter = …`.
 */
public abstract class KoreanGlobalSongBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView imageNoConnection;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    // variables
    protected com.kh.app.khmersongplayer.model.SongAdapter mSong;
    public abstract void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song);
    /**
     * Each getter returns the value last stored by the matching setter, or null before any set.
     */
    public com.kh.app.khmersongplayer.model.SongAdapter getSong() {
        return mSong;
    }

    protected com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment mPresenter;
    public abstract void setPresenter(com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment Presenter);
    public com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment getPresenter() {
        return mPresenter;
    }


    protected KoreanGlobalSongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageNoConnection
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        // The base class is built first; the view fields are final and assigned only here, from
        // views the subclass has already mapped.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageNoConnection = imageNoConnection;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
