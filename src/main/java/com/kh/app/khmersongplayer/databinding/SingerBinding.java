/*
 * Declares the singer grid layout's views as public final fields, set once by the constructor: a
 * refresh container, a progress bar, a RecyclerView and a no-connection image. It declares no
 * bindable variables, so nothing in the layout is bound to data.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the singer grid layout; it has no variables.
 */
public abstract class SingerBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView noConnectionView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Passes the observed-field count to the base class and keeps the views found in the inflated
     * layout.
     */
    protected SingerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView noConnectionView
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noConnectionView = noConnectionView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

}
