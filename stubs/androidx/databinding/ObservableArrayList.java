// Stand-in for androidx.databinding.ObservableArrayList (databinding-runtime, which is not served
// here): an ArrayList that reports its changes to its list callbacks.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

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
        report(0, size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        report(0, index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            report(0, oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            report(0, index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            report(2, 0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T val = super.remove(index);
        report(2, index, 1);
        return val;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index >= 0) {
            remove(index);
            return true;
        }
        return false;
    }

    @Override
    public T set(int index, T object) {
        T val = super.set(index, object);
        report(1, index, 1);
        return val;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        report(2, fromIndex, toIndex - fromIndex);
    }

    /** kind: 0 inserted, 1 changed, 2 removed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void report(int kind, int start, int count) {
        for (OnListChangedCallback callback : new ArrayList<>(mCallbacks)) {
            if (kind == 0) {
                callback.onItemRangeInserted(this, start, count);
            } else if (kind == 1) {
                callback.onItemRangeChanged(this, start, count);
            } else {
                callback.onItemRangeRemoved(this, start, count);
            }
        }
    }
}
