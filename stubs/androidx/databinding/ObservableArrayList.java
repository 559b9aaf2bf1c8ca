// Stand-in for androidx.databinding.ObservableArrayList (databinding-runtime, which is not served
// here): an ArrayList that reports the adds and removals the app makes to its list callbacks.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Only add(T), clear() and remove(Object) notify callbacks here. add at an index, addAll, set and
 * remove(int) fall through to ArrayList and report nothing, whereas the library class reports each
 * of them.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient List<OnListChangedCallback<? extends ObservableList<T>>> mCallbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        mCallbacks.remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        report(true, size() - 1, 1);
        return true;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            report(false, 0, oldSize);
        }
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        super.remove(index);
        report(false, index, 1);
        return true;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void report(boolean inserted, int start, int count) {
        for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
            if (inserted) {
                callback.onItemRangeInserted(this, start, count);
            } else {
                callback.onItemRangeRemoved(this, start, count);
            }
        }
    }
}
