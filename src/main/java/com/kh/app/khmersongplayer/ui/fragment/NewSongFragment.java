/*
 * Lists the server's songs of category new by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "new" songs. */
public class NewSongFragment extends SongListPresenter {

    public NewSongFragment() {
    }

    public NewSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "new";
    }
}
