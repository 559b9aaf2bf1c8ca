/*
 * Adapts productions to the grid: the name is the cell text and what the filter matches, and the
 * image string goes to the cover loader.
 */
package com.kh.app.khmersongplayer.adapter;

import android.content.Context;

import com.kh.app.khmersongplayer.model.Production;

/**
 * Grid of productions: name and image.
 */
public class ProductionAdapter extends GridAdapter<Production> {

    public ProductionAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(Production item) {
        return item.getName();
    }

    @Override
    protected String getImage(Production item) {
        return item.getImage();
    }
}
