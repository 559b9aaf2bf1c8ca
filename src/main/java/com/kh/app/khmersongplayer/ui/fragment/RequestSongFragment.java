/*
 * Lists the server's songs of category request by handing that category to SongListPresenter; the
 * no-argument constructor lets the system recreate the fragment.
 */
package com.kh.app.khmersongplayer.ui.fragment;

import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;

/** The server's "request" songs. */
public class RequestSongFragment extends SongListPresenter {

    public RequestSongFragment() {
    }

    public RequestSongFragment(String title) {
        super(title);
    }

    @Override
    protected String getCategory() {
        return "request";
    }
}
