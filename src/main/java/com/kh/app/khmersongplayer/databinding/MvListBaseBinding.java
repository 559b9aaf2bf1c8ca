/*
 * Holds the four views of the MV list layout, assigned once in the constructor from views the
 * subclass has mapped; with no variables there are no setters and nothing for a bind pass to
 * write.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the MV list layout. There are no variables, so subclasses have nothing to bind.
 */
public abstract class MvListBaseBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView imgNoConnection;
    public final android.widget.ProgressBar progressbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerMv;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshMV;

    /**
     * The views arrive in the order no-connection image, progress bar, list, swipe layout, and a
     * subclass has to pass them in that order.
     */
    protected MvListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgNoConnection
        , android.widget.ProgressBar progressbar
        , androidx.recyclerview.widget.RecyclerView recyclerMv
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshMV
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgNoConnection = imgNoConnection;
        this.progressbar = progressbar;
        this.recyclerMv = recyclerMv;
        this.swipeRefreshMV = swipeRefreshMV;
    }

}
