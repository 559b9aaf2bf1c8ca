/*
 * Binds the song list layout to a SongListPresenter and a SongAdapter, pushing the presenter's
 * click handler and item factory and the adapter's playlist into the RecyclerView through
 * BindingAdapters. Setters and change callbacks each set a bit in mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears the bits and re-reads only the values those
 * bits affect. Bits: 0x1 is the playlist, 0x2 the song, 0x4 the presenter and 0x8 a full rebind.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;

public class FragmentSongListBindingImpl extends SongListBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView in slot 1 has no entry here; only these three ids are mapped, to slots
        // 2 through 4.
        sViewsWithIds.put(R.id.swipeRefresh, 2);
        sViewsWithIds.put(R.id.progressbar, 3);
        sViewsWithIds.put(R.id.img_no_connection, 4);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout root;

    public FragmentSongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSongListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed-field slots are reserved: 0 for the playlist list and 1 for the SongAdapter
        // itself.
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
                // 0x8 is the full-rebind bit. Both masks used in executeBindings contain it, so
                // every value is recomputed.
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
        // Ids 4 and 3 are the presenter and song variables; any other id returns false.
        if (4 == variableId) {
            setPresenter((com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter) variable);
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
        // Moves the slot-1 listener onto the new adapter, so its later changes reach
        // onFieldChange.
        updateRegistration(1, Song);
        this.mSong = Song;
        synchronized(this) {
            // 0x2 falls only under the 0xb mask, so the playlist is re-read but the presenter
            // values are not.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setPresenter(com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x4 falls only under the 0xc mask, so only the click handler and item factory are
            // re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the playlist, 1 for the
        // adapter.
        switch (localFieldId) {
            case 0 :
                return onPlaylistChanged((androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song>) object, fieldId);
            case 1 :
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
            // Sets 0x1, which the 0xb mask includes, so the next pass reads the new list and
            // re-registers slot 0 on it.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaylistChanged(androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song> Playlist, int fieldId) {
        // Only fieldId 0 is handled here. It sets the same 0x1 bit as a replaced playlist
        // property.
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
            // Copying and zeroing the flags under the lock means changes arriving during the pass
            // set fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.khmermusicfree.api.binding.factory.ItemFactory<com.khmermusicfree.api.binding.item.PlayerItem> itemFactory = null;
        com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter presenter = this.mPresenter;
        com.khmermusicfree.api.binding.value.ObservableValue<com.kh.app.khmersongplayer.model.Song> onSongClick = null;
        com.kh.app.khmersongplayer.model.SongAdapter song = this.mSong;
        androidx.databinding.ObservableList<com.kh.app.khmersongplayer.model.Song> playlist = null;
        boolean songisRefreshing = false;

        // 0xc is the presenter bit (0x4) or a full rebind (0x8). With a null presenter, both
        // values stay null and are pushed as null.
        if ((dirtyFlags & 0xcL) != 0) {


                if (presenter != null) {
                    // read presenter::onSongPlayClick
                    onSongClick = presenter.onSongPlayClick;
                    // read presenter::buildItemFactory()
                    itemFactory = presenter.buildItemFactory();
                }
        }
        // 0xb covers 0x1, 0x2 and 0x8. Example: after only setSong, dirtyFlags is 0x2; 0x2 & 0xb
        // is 0x2, while 0x2 & 0xc is 0.
        if ((dirtyFlags & 0xbL) != 0) {


                if (song != null) {
                    // read song.playlist
                    playlist = song.getPlaylist();
                }


                // listen for changes of song.playlist
                updateRegistration(0, playlist);
        }

        // Runs only on a full rebind. songisRefreshing is never reassigned, so false is passed.
        if ((dirtyFlags & 0x8L) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setRefreshing(this.recyclerView, songisRefreshing);
        }
        // The writes use the same masks as the reads, so a view setter runs only when its inputs
        // were recomputed.
        if ((dirtyFlags & 0xcL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setOnItemClick(this.recyclerView, onSongClick);
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItemFactory(this.recyclerView, itemFactory);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.khmermusicfree.api.binding.adapter.BindingAdapters.setItems(this.recyclerView, playlist);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
