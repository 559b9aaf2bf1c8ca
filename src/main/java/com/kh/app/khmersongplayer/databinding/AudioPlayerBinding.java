/*
 * Holds a direct reference to each view of the audio player screen, so code can reach the views
 * without looking them up. A subclass finds the views and passes them to the constructor. The
 * constructor stores each one in a public final field, so the fields stay tied to the views of one
 * layout instance.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the audio player layout. There are no variables; AudioPlayerBindingImpl passes the views
 * in this (alphabetical) parameter order.
 */
public abstract class AudioPlayerBinding extends ViewDataBinding {
    // views
    public final com.google.android.gms.ads.AdView adView;
    /**
     * albumTitle and musicTitle use the app's own TextViewKhmerNokoraFont type, so the layout must
     * declare that class for them.
     */
    public final com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont albumTitle;
    public final android.widget.LinearLayout audioPlayerControlsContainer;
    public final android.widget.TextView audioPlayerDuration;
    /**
     * Typed as AppCompatImageView rather than ImageView, so code using this field gets the
     * AppCompat subclass.
     */
    public final androidx.appcompat.widget.AppCompatImageView audioPlayerImage;
    public final android.widget.ProgressBar audioPlayerLoading;
    public final android.widget.ImageButton audioPlayerNext;
    public final android.widget.ImageButton audioPlayerPlayPause;
    public final android.widget.TextView audioPlayerPosition;
    public final android.widget.ImageButton audioPlayerPrevious;
    public final android.widget.ImageButton audioPlayerRepeat;
    public final android.widget.SeekBar audioPlayerSeek;
    public final android.widget.ImageButton audioPlayerShuffle;
    public final com.khmermusic.playerview.MusicPlayerView audioPlayerView;
    public final com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont musicTitle;
    public final android.widget.ImageButton songList;

    /**
     * Parameters are positional and several share a type, such as the six ImageButtons. Passing
     * two of them in swapped order would still compile, yet wire each field to the wrong view.
     */
    protected AudioPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.AdView adView
        , com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont albumTitle
        , android.widget.LinearLayout audioPlayerControlsContainer
        , android.widget.TextView audioPlayerDuration
        , androidx.appcompat.widget.AppCompatImageView audioPlayerImage
        , android.widget.ProgressBar audioPlayerLoading
        , android.widget.ImageButton audioPlayerNext
        , android.widget.ImageButton audioPlayerPlayPause
        , android.widget.TextView audioPlayerPosition
        , android.widget.ImageButton audioPlayerPrevious
        , android.widget.ImageButton audioPlayerRepeat
        , android.widget.SeekBar audioPlayerSeek
        , android.widget.ImageButton audioPlayerShuffle
        , com.khmermusic.playerview.MusicPlayerView audioPlayerView
        , com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont musicTitle
        , android.widget.ImageButton songList
    ) {
        // _localFieldCount goes to ViewDataBinding, which uses it to size the slots for observed
        // fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.albumTitle = albumTitle;
        this.audioPlayerControlsContainer = audioPlayerControlsContainer;
        this.audioPlayerDuration = audioPlayerDuration;
        this.audioPlayerImage = audioPlayerImage;
        this.audioPlayerLoading = audioPlayerLoading;
        this.audioPlayerNext = audioPlayerNext;
        this.audioPlayerPlayPause = audioPlayerPlayPause;
        this.audioPlayerPosition = audioPlayerPosition;
        this.audioPlayerPrevious = audioPlayerPrevious;
        this.audioPlayerRepeat = audioPlayerRepeat;
        this.audioPlayerSeek = audioPlayerSeek;
        this.audioPlayerShuffle = audioPlayerShuffle;
        this.audioPlayerView = audioPlayerView;
        this.musicTitle = musicTitle;
        this.songList = songList;
    }

}
