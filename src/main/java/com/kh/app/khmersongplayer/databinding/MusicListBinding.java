/*
 * Declares the five id-found views of a singer's song list and its two variables, a
 * MusicListActivity and a SongAdapter; the subclass maps the views, passes them to the constructor
 * and implements the setters that fill mActivity and mAdapter.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of a singer's song list layout.
 */
public abstract class MusicListBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView coverImage;
    public final androidx.appcompat.widget.AppCompatImageView emptyView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;

    // variables
    protected com.kh.app.khmersongplayer.ui.activity.MusicListActivity mActivity;
    public abstract void setActivity(com.kh.app.khmersongplayer.ui.activity.MusicListActivity Activity);

    protected com.kh.app.khmersongplayer.model.SongAdapter mAdapter;
    public abstract void setAdapter(com.kh.app.khmersongplayer.model.SongAdapter Adapter);


    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass may register; MusicListBindingImpl passes 2.
     */
    protected MusicListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView coverImage
        , androidx.appcompat.widget.AppCompatImageView emptyView
        , android.widget.ProgressBar progressBar
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

}
