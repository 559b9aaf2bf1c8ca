/*
 * Abstract binding for a playlist detail screen. It holds four views as public fields and declares
 * activity and song variables whose setters the concrete binding supplies.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlaylistDetailBinding extends ViewDataBinding {
    // views
    public final androidx.cardview.widget.CardView cardView;
    public final android.widget.TextView titleText;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    // variables
    protected com.kh.app.khmersongplayer.ui.activity.PlaylistDetailActivity mActivity;
    public abstract void setActivity(com.kh.app.khmersongplayer.ui.activity.PlaylistDetailActivity Activity);

    /**
     * Adapter whose values the concrete binding reads; it is set through setSong.
     */
    protected com.kh.app.khmersongplayer.model.SongAdapter mSong;
    public abstract void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song);


    protected PlaylistDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.TextView titleText
        , android.widget.ProgressBar progressBar
        , androidx.recyclerview.widget.RecyclerView recyclerView
    ) {
        // The field count tells the base class how many observed-field slots to keep.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

}
