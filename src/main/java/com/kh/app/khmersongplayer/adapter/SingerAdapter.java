/*
 * Adapts singers to the grid: the name is the cell text and the filter key, and the avatar string
 * is the image passed to the cover loader.
 */
package com.kh.app.khmersongplayer.adapter;

import android.content.Context;

import com.kh.app.khmersongplayer.model.SingerInfo;

/**
 * Grid of singers: name and avatar.
 */
public class SingerAdapter extends GridAdapter<SingerInfo> {

    public SingerAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(SingerInfo item) {
        return item.getName();
    }

    @Override
    protected String getImage(SingerInfo item) {
        return item.getAvatar();
    }
}
