/*
 * Supplies the global home's pager: the constructor creates one instance of each page fragment and
 * adds them in the order listed, which sets each page's position.
 */
package com.kh.app.khmersongplayer.versionglobal;

import androidx.fragment.app.FragmentManager;

import com.kh.app.khmersongplayer.base.BaseFragment;
import com.kh.app.khmersongplayer.common.HomePagerAdapter;
import com.kh.app.khmersongplayer.ui.fragment.PopularSongFragment;
import com.kh.app.khmersongplayer.ui.fragment.songlist.SongListPresenter;
import com.kh.app.khmersongplayer.versionglobal.playlist.PlaylistFragment;

/** The global home's four pages: all songs, popular songs, playlists and more. */
public class MainPagerAdapter extends HomePagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        addFragment(new SongListPresenter());
        addFragment(new PopularSongFragment());
        addFragment(new PlaylistFragment());
        addFragment(new MoreFragment());
    }

    /**
     * The cast throws ClassCastException if a page added above is not a BaseFragment.
     */
    public BaseFragment getFragmentAt(int position) {
        return (BaseFragment) getItem(position);
    }
}
