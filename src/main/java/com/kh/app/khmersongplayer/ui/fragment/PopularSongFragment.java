/*
 * Lists the server's songs of category popular by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "popular" songs. */
public class PopularSongFragment extends SongListPresenter {

    public PopularSongFragment() {
    }

    public PopularSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "popular";
    }
}
