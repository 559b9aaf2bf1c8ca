/*
 * Declares the SoundCloud layout's tab strip and view pager as public final fields, set once by
 * the constructor; it has no bindable variables, so the layout binds no data.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the SoundCloud tabs layout; it has no variables.
 */
public abstract class SoundCloudBinding extends ViewDataBinding {
    // views
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;


    protected SoundCloudBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager.widget.ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
