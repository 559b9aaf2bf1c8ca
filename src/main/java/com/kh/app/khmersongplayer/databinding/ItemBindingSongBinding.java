package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of a song row (item_binding_song, and item_binding_radio, laid out alike).
 */
public abstract class ItemBindingSongBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton btnMenu;

    // variables
    protected com.kh.app.khmersongplayer.model.Song mItem;
    public abstract void setItem(com.kh.app.khmersongplayer.model.Song Item);


    protected ItemBindingSongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnMenu
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMenu = btnMenu;
    }

}
