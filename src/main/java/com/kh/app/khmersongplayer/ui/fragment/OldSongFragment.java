/*
 * Lists the server's songs of category old by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "old" songs. */
public class OldSongFragment extends SongListPresenter {

    public OldSongFragment() {
    }

    public OldSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "old";
    }
}
