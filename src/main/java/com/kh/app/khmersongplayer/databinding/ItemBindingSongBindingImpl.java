/*
 * Binds one song row from a Song item. setItem, or setVariable with id 2, stores the item, sets
 * dirty bit 0x1 and asks for a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes
 * and clears the bits under the lock and, when either bit is set, copies the title and artist into
 * the two text views and hands the thumbnail value to CoverLoader for the image view. No
 * observable fields are registered, so a later change inside a Song reaches the row only through
 * another setItem.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import com.kh.app.khmersongplayer.R;

/**
 * Binds a song row: the thumbnail, the title and the artist come from the item.
 */
public class ItemBindingSongBindingImpl extends ItemBindingSongBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices 1 to 3 are the tagged bound views; the menu button is found by its id.
        sViewsWithIds = new android.util.SparseIntArray();
        // The menu button is the only view found by id, and slot 4 makes the bindings array five
        // long, which is the size passed to mapBindings.
        sViewsWithIds.put(R.id.btn_menu, 4);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;

    public ItemBindingSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBindingSongBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs once at construction so the first bind pass writes every view even if no item is
        // ever set; with a null item the texts become null and CoverLoader gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything; it lies inside the 0x3 mask checked in
                // executeBindings.
                mDirtyFlags = 0x2L;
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
        if (2 == variableId) {
            setItem((com.kh.app.khmersongplayer.model.Song) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(com.kh.app.khmersongplayer.model.Song Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits together under the lock means a setItem that arrives
            // during this pass sets fresh bits for a later pass instead of being wiped.
            mDirtyFlags = 0;
        }
        com.kh.app.khmersongplayer.model.Song item = mItem;
        java.lang.String itemTitle = null;
        java.lang.String itemArtist = null;
        java.lang.String itemImageThumb = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x3 is 1, so all three views are
        // rewritten; one bit is enough because every view depends on the item.
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.title, item.artist and item.imageThumb
                    itemTitle = item.getTitle();
                    itemArtist = item.getArtist();
                    itemImageThumb = item.getImageThumb();
                }
            com.kh.app.khmersongplayer.media.cover.CoverLoader.loadCover(this.mboundView1, itemImageThumb);
            this.mboundView2.setText(itemTitle);
            this.mboundView3.setText(itemArtist);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
