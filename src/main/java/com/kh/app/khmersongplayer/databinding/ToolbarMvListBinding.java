/*
 * Abstract binding for a list screen with a toolbar. It holds five views as public final fields
 * and declares no variables.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarMvListBinding extends ViewDataBinding {
    // views
    public final androidx.appcompat.widget.AppCompatImageView imageNoConnection;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.appcompat.widget.Toolbar toolbar;


    /**
     * Views arrive already resolved and cast by the subclass, which passes 0 observed fields.
     */
    protected ToolbarMvListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageNoConnection
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageNoConnection = imageNoConnection;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

}
