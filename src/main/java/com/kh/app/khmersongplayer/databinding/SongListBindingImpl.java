/*
 * Binds a song list layout with the same ids and bit scheme as FragmentSongListBindingImpl, but
 * takes a KoreanSongFragment as its presenter and reads it through getOnSongPlayClick and
 * createItemFactory. Setters and observed-change callbacks OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits and pushes the presenter and SongAdapter
 * values into the RecyclerView via BindingAdapters. Slot 1 watches the SongAdapter, and slot 0
 * watches whichever playlist the last pass read.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;

public class SongListBindingImpl extends KoreanGlobalSongBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView, in slot 1, is not listed; these ids fill slots 2 through 4, and the
        // root takes 0.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

    public SongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots are reserved, for the playlist and for the SongAdapter.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2]
            );
        this.root = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x8 alone forces a full pass because 0x8 lies in both 0xc and 0xb.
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
        // Returns false for ids other than 4 (presenter) and 3 (song).
        if (4 == variableId) {
            setPresenter((com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment) variable);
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
        // Watching the new adapter in slot 1 routes its property changes to onSongChanged.
        updateRegistration(1, Song);
        this.mSong = Song;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Example: with nothing else pending, 0x4 & 0xc is 0x4 and 0x4 & 0xb is 0, so only the
            // click handler and factory are refreshed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlaylistChanged((androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song>) object, fieldId);
            case 1 :
                // Slot 1 is the adapter registered by setSong; slot 0 is the playlist registered
                // in executeBindings.
                return onSongChanged((com.kh.app.khmersongplayer.model.SongAdapter) object, fieldId);
        }
        return false;
    }
    private boolean onSongChanged(com.kh.app.khmersongplayer.model.SongAdapter Song, int fieldId) {
        // the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // the playlist property changed
        else if (fieldId == 1) {
            synchronized(this) {
                    // The playlist bit, not the song bit, is set here. Both lie in 0xb, so either
                    // way the result is a re-read of getPlaylist.
                    mDirtyFlags |= 0x1L;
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
            // The snapshot and reset happen together under the lock, so no bit set by another
            // thread is lost between them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.khmermusicfree.api.binding.factory.ItemFactory itemFactory = null;
        com.kh.app.khmersongplayer.versionglobal.globalsongs.KoreanSongFragment presenter = this.mPresenter;
        com.khmermusicfree.api.binding.value.ObservableValue<com.kh.app.khmersongplayer.model.Song> onSongClick = null;
        com.kh.app.khmersongplayer.model.SongAdapter song = this.mSong;
        androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song> playlist = null;
        boolean songisRefreshing = false;

        // Presenter values are recomputed for 0x4 or 0x8. A null presenter leaves both as null,
        // and null is still passed on.
        if ((dirtyFlags & 0xcL) != 0) {


                if (presenter != null) {
                    // read presenter::onSongPlayClick
                    onSongClick = presenter.getOnSongPlayClick();
                    // read presenter::createItemFactory()
                    itemFactory = presenter.createItemFactory();
                }
        }
        // The playlist is recomputed for 0x1, 0x2 or 0x8. A null song gives a null playlist, so
        // slot 0 then observes nothing.
        if ((dirtyFlags & 0xbL) != 0) {


                if (song != null) {
                    // read song.playlist
                    playlist = song.getPlaylist();
                }


                // listen for changes of song.playlist
                updateRegistration(0, playlist);
        }

        // songisRefreshing keeps its initial false, so only a full-rebind pass calls
        // setRefreshing, and always with false.
        if ((dirtyFlags & 0x8L) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setRefreshing(this.recyclerView, songisRefreshing);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setOnItemClick(this.recyclerView, onSongClick);
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItemFactory(this.recyclerView, itemFactory);
        }
        // Runs after the updateRegistration above, so the list handed to the RecyclerView is the
        // one now being watched.
        if ((dirtyFlags & 0xbL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItems(this.recyclerView, playlist);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
