/*
 * Abstract binding for the song list screen. It exposes four views as public final fields and
 * declares presenter and song variables, which FragmentSongListBindingImpl stores and uses to fill
 * the views.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SongListBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView imageNoConnection;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    // variables
    protected com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter mPresenter;
    public abstract void setPresenter(com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter Presenter);

    /**
     * Supplies the playlist shown in recyclerView; the subclass also observes it for changes.
     */
    protected com.kh.app.khmersongplayer.model.SongAdapter mSong;
    public abstract void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song);


    protected SongListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageNoConnection
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        // _localFieldCount sizes the base class's table of observed fields; the implementation
        // passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageNoConnection = imageNoConnection;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
