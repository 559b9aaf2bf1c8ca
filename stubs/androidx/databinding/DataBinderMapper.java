// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime, which is not served here).
// The project's androidx.databinding.DataBinderMapperImpl maps its layouts to their binding classes.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
