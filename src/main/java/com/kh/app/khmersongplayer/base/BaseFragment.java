package com.kh.app.khmersongplayer.base;

import androidx.fragment.app.Fragment;

/** A page with a title and the paging state of its list. */
public class BaseFragment extends Fragment {
    protected int limit;
    protected int offset;
    private String title = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
