// Stand-in for androidx.databinding.ViewDataBinding (databinding-runtime, which is not served here):
// maps a layout's views, listens to registered observables and runs the generated bindings.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final Object[] mTargets;
    private final Object[] mCallbacks;
    private LifecycleOwner mLifecycleOwner;
    private boolean mExecuting;
    private boolean mRebindAgain;

    /**
     * bindingComponent is ignored here, while the library keeps it for the generated bindings'
     * adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mTargets = new Object[localFieldCount];
        mCallbacks = new Object[localFieldCount];
    }

    /** Only null is passed by the bindings here: no layout includes another. */
    protected static class IncludedLayouts {
    }

    /**
     * Index 0 is the root; a view tagged "binding_N" goes to index N; a view whose id is in
     * viewsWithIds goes to that index (if it is still free).
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        int index = -1;
        Object tag = view.getTag();
        if (isRoot) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            try {
                index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Nothing here looks a binding up from its root view, so there is nothing to record. */
    protected void setRootTag(View view) {
    }

    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * This stub only stores the owner. The library also observes the owner's lifecycle and holds
     * back rebinds until it has started.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        mLifecycleOwner = lifecycleOwner;
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the bindings now on the main thread; from another thread, posts them to it. */
    protected void requestRebind() {
        // On the main thread this stub runs the bindings at once. The library always defers them
        // to the next frame or a posted message, and merges repeated requests into one pass. Here
        // every change made on the main thread runs its own pass straight away.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else {
            new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (mExecuting) {
            // A change during a pass runs one more pass once this one ends.
            mRebindAgain = true;
            return;
        }
        mExecuting = true;
        try {
            do {
                mRebindAgain = false;
                if (hasPendingBindings()) {
                    executeBindings();
                }
            } while (mRebindAgain);
        } finally {
            mExecuting = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (mTargets[localFieldId] == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable != null) {
            // The observable holds this callback strongly. The library registers weak listeners
            // instead, so here a binding stays reachable from each observable it watches until
            // unregisterFrom drops it.
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    handleFieldChange(localFieldId, sender, propertyId);
                }
            };
            observable.addOnPropertyChangedCallback(callback);
            mTargets[localFieldId] = observable;
            mCallbacks[localFieldId] = callback;
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        if (mTargets[localFieldId] == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        if (observable != null) {
            // Any change of the list reports field 0, as the generated bindings expect.
            ObservableList.OnListChangedCallback callback = new ObservableList.OnListChangedCallback() {
                @Override
                public void onChanged(ObservableList sender) {
                    handleFieldChange(localFieldId, sender, 0);
                }

                @Override
                public void onItemRangeChanged(ObservableList sender, int start, int count) {
                    handleFieldChange(localFieldId, sender, 0);
                }

                @Override
                public void onItemRangeInserted(ObservableList sender, int start, int count) {
                    handleFieldChange(localFieldId, sender, 0);
                }

                @Override
                public void onItemRangeMoved(ObservableList sender, int from, int to, int count) {
                    handleFieldChange(localFieldId, sender, 0);
                }

                @Override
                public void onItemRangeRemoved(ObservableList sender, int start, int count) {
                    handleFieldChange(localFieldId, sender, 0);
                }
            };
            observable.addOnListChangedCallback(callback);
            mTargets[localFieldId] = observable;
            mCallbacks[localFieldId] = callback;
        }
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void unregisterFrom(int localFieldId) {
        Object target = mTargets[localFieldId];
        Object callback = mCallbacks[localFieldId];
        if (target instanceof Observable) {
            ((Observable) target).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) callback);
        } else if (target instanceof ObservableList) {
            ((ObservableList) target).removeOnListChangedCallback((ObservableList.OnListChangedCallback) callback);
        }
        mTargets[localFieldId] = null;
        mCallbacks[localFieldId] = null;
    }
}
