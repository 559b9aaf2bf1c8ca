/*
 * Binds the audio player layout to its views. A static table gives each identified view a slot,
 * and the constructor resolves the views into those slots and hands them to the parent binding,
 * while the root is kept here. There are no variables or observed fields, so the dirty flag only
 * records that a pass is pending, and a binding pass simply clears it.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;

public class AudioPlayerBindingImpl extends AudioPlayerBinding {

    /**
     * Stays null because the layout has no included sub-layouts to bind.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the
        // 16 ids fill slots 1 through 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audio_player_image, 1);
        sViewsWithIds.put(R.id.audio_player_view, 2);
        sViewsWithIds.put(R.id.audio_player_loading, 3);
        sViewsWithIds.put(R.id.music_title, 4);
        sViewsWithIds.put(R.id.album_title, 5);
        sViewsWithIds.put(R.id.audio_player_controls_container, 6);
        sViewsWithIds.put(R.id.audio_player_position, 7);
        sViewsWithIds.put(R.id.audio_player_duration, 8);
        sViewsWithIds.put(R.id.audio_player_seek, 9);
        sViewsWithIds.put(R.id.audio_player_shuffle, 10);
        sViewsWithIds.put(R.id.audio_player_previous, 11);
        sViewsWithIds.put(R.id.audio_player_play_pause, 12);
        sViewsWithIds.put(R.id.audio_player_next, 13);
        sViewsWithIds.put(R.id.audio_player_repeat, 14);
        sViewsWithIds.put(R.id.song_list, 15);
        sViewsWithIds.put(R.id.ad_view, 16);
    }
    // views
    private final android.widget.RelativeLayout root;

    public AudioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the array size: the root in slot 0 plus the 16 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private AudioPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. The casts follow the parent
        // constructor's parameter order, not slot order; for example, the ad view in slot 16 comes
        // first.
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[16]
            , (com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.ImageButton) bindings[10]
            , (com.khmermusic.playerview.MusicPlayerView) bindings[2]
            , (com.kh.app.khmersongplayer.utils.TextViewKhmerNokoraFont) bindings[4]
            , (android.widget.ImageButton) bindings[15]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty so the first pass gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, and executeBindings is what clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout declares no variables, so any id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
