/*
 * Declares only the two variables of the local track layout, a LocalTrackActivity and a
 * SongAdapter, with no view fields; the subclass implements both setters, which store into
 * mActivity and mAdapter.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Variables of the local track layout: the screen and its songs.
 */
public abstract class LocalTrackBinding extends ViewDataBinding {
    // variables
    protected com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity mActivity;
    public abstract void setActivity(com.kh.app.khmersongplayer.ui.activity.LocalTrackActivity Activity);

    protected com.kh.app.khmersongplayer.model.SongAdapter mAdapter;
    public abstract void setAdapter(com.kh.app.khmersongplayer.model.SongAdapter Adapter);


    protected LocalTrackBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
