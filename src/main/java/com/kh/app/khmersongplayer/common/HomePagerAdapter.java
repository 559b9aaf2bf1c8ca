/*
 * Backs a ViewPager with a list of fragments. Pages appear in the order they were added, each page
 * is the same fragment instance that was added, and titles come from BaseFragment.
 */
package com.kh.app.khmersongplayer.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.kh.app.khmersongplayer.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/** Pages of fragments in the order they are added; a page's title is its fragment's title. */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        // With this behavior only the page on screen reaches the resumed state; the others stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = fragments.get(position);
        // Fragments that are not a BaseFragment get a null title.
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle() : null;
    }
}
