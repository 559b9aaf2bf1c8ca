/*
 * Keeps the radio list in step with two variables, the screen and a SongAdapter, by recording each
 * change as a bit in mDirtyFlags and applying the changes in one pass. Setters and change
 * callbacks only set bits and ask for a rebind. executeBindings then takes and clears all bits
 * under the lock and updates the RecyclerView's click listener, item factory and items. Bit 0x1
 * marks the playlist, 0x2 the song adapter, 0x4 the screen and 0x8 a full rebind. The adapter's
 * playlist is observed as local field 0, so adding or removing songs rebinds only the items.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;

/**
 * Binds the radio stations to the screen's play listener and item factory and to the adapter's playlist.
 */
public class RadioBindingImpl extends RadioBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Index 0 is the root and index 1 the bound RecyclerView (tag binding_1).
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps each layout id to its slot in the bindings array; the progressbar slot becomes
        // progressBar and the img_no_connection slot becomes emptyView.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public RadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots: the root, the tagged RecyclerView and the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RadioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable fields: 0 is the playlist and 1 is the song.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that were used to find these views, so the views don't keep them after
        // binding.
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x8 alone, which both the 0xc and 0xb masks in
                // executeBindings include, so every binding runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the screen and adapter ids are accepted; any other id returns false and changes
        // nothing.
        if (5 == variableId) {
            setActivity((com.kh.app.khmersongplayer.ui.activity.RadioActivity) variable);
        }
        else if (3 == variableId) {
            setSong((com.kh.app.khmersongplayer.model.SongAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSong(com.kh.app.khmersongplayer.model.SongAdapter Song) {
        // Registered as local field 1 so changes inside it reach onSongChanged.
        updateRegistration(1, Song);
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setActivity(com.kh.app.khmersongplayer.ui.activity.RadioActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlaylistChanged((androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song>) object, fieldId);
            case 1 :
                return onSongChanged((com.kh.app.khmersongplayer.model.SongAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onSongChanged(com.kh.app.khmersongplayer.model.SongAdapter Song, int fieldId) {
        // the whole object changed (0) or its playlist (1)
        if (fieldId == 0 || fieldId == 1) {
            synchronized(this) {
                    // A whole-object change marks the adapter (0x2), which also rereads the
                    // playlist; a playlist change marks only the items (0x1).
                    mDirtyFlags |= fieldId == 0 ? 0x2L : 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaylistChanged(androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song> Playlist, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a change made during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.khmermusicfree.api.binding.factory.ItemFactory<com.khmermusicfree.api.binding.item.PlayerItem> itemFactory = null;
        com.kh.app.khmersongplayer.ui.activity.RadioActivity activity = this.mActivity;
        com.khmermusicfree.api.binding.value.ObservableValue<com.kh.app.khmersongplayer.model.Song> onItemClick = null;
        com.kh.app.khmersongplayer.model.SongAdapter song = this.mSong;
        androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song> playlist = null;

        // Masks 0xc (screen or full rebind) and 0xb (playlist, adapter or full rebind) pick which
        // parts to refresh. For example, setSong alone leaves 0x2; 0x2 & 0xc is 0, so only the
        // items are rebound.
        if ((dirtyFlags & 0xcL) != 0) {
                // With no screen set, both the listener and the factory stay null, and they are
                // still passed on below.
                if (activity != null) {
                    // read activity.itemPlayListener
                    onItemClick = activity.itemPlayListener;
                    // read activity.createItemFactory()
                    itemFactory = activity.createItemFactory();
                }
        }
        // When the adapter, its playlist or everything changes, the playlist is read again and
        // registered again as local field 0, so the observer follows the current list; a null
        // adapter leaves playlist null.
        if ((dirtyFlags & 0xbL) != 0) {
                if (song != null) {
                    // read song.playlist
                    playlist = song.getPlaylist();
                }
                // listen for changes of the playlist
                updateRegistration(0, playlist);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setOnItemClick(this.recyclerView, onItemClick);
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItemFactory(this.recyclerView, itemFactory);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItems(this.recyclerView, playlist);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
