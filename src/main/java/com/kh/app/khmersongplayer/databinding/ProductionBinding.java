/*
 * Holds the four views of the production grid, stored once by the constructor from views the
 * subclass maps by id; with no variables, the binding only gives typed access to those views.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the production grid layout; it has no variables.
 */
public abstract class ProductionBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView emptyView;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;


    /**
     * The subclass passes 0 for _localFieldCount, since it observes nothing.
     */
    protected ProductionBinding(Object _bindingComponent, View _root, int _localFieldCount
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
