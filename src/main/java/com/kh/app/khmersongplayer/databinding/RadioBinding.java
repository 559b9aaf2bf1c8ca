/*
 * Declares the radio list layout's four views as public final fields, plus two bindable variables,
 * the screen and the song adapter, whose setters a subclass implements. The protected constructor
 * keeps the views already found in the inflated layout, after handing the base class the number of
 * observed fields.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the radio station list layout.
 */
public abstract class RadioBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView emptyView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    // variables
    protected com.kh.app.khmersongplayer.ui.activity.RadioActivity mActivity;
    /**
     * Implementations store the screen so that its play listener and item factory can be bound to
     * the list.
     */
    public abstract void setActivity(com.kh.app.khmersongplayer.ui.activity.RadioActivity Activity);

    protected com.kh.app.khmersongplayer.model.SongAdapter mSong;
    public abstract void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song);


    protected RadioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView emptyView
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

}
