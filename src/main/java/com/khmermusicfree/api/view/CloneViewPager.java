package com.khmermusicfree.api.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The global home's pager: a plain ViewPager. */
public class CloneViewPager extends ViewPager {

    public CloneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
