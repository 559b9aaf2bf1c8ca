package com.khmermusicfree.api.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** The global home's tab strip: a plain TabLayout. */
public class CloneTabLayout extends TabLayout {

    public CloneTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
