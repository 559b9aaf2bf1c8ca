package com.kh.app.khmersongplayer.ui.fragment;

/** An activity that plays the current play queue from a position a fragment picked. */
public interface FragmentHost {
    void playAt(int index);
}
