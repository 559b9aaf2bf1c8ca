/*
 * Abstract parent for coordinator-root bindings that adds no views or variables and only passes
 * the component, root and observed-field count up.
 */
package com.kh.app.khmersongplayer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseCoordinatorBinding extends ViewDataBinding {

    protected BaseCoordinatorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
