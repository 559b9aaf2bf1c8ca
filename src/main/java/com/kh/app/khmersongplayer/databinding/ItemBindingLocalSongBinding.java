/*
 * Declares the local song row's menu button as a public final field, plus its one Song variable.
 * The subclass implements the abstract setter to store the song and rebind the row's texts.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views and variable of a local song row (item_binding_local_song).
 */
public abstract class ItemBindingLocalSongBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageButton btnMenu;

    // variables
    protected com.kh.app.khmersongplayer.model.Song mItem;
    public abstract void setItem(com.kh.app.khmersongplayer.model.Song Item);


    protected ItemBindingLocalSongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnMenu
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnMenu = btnMenu;
    }

}
