/*
 * Lists the server's songs of category wedding by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "wedding" songs. */
public class WeddingSongFragment extends SongListPresenter {

    public WeddingSongFragment() {
    }

    public WeddingSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "wedding";
    }
}
