// Stand-in for io.realm.RealmResults (Realm Java 10.x, which can't run here): the objects a query
// found, as a list.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends ArrayList<E> {
    private final List<E> mSource;

    RealmResults(List<E> source, List<E> matches) {
        super(matches);
        mSource = source;
    }

    /** Deletes the found objects from the store and from the list that was queried. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E object : this) {
            Realm.removeSame(mSource, object);
            Realm.remove(object);
        }
        clear();
        return true;
    }
}
