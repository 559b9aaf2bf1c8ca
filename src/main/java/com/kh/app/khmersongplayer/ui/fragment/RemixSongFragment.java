/*
 * Lists the server's songs of category remix by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "remix" songs. */
public class RemixSongFragment extends SongListPresenter {

    public RemixSongFragment() {
    }

    public RemixSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "remix";
    }
}
