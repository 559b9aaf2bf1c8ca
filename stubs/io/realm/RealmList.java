// Stand-in for io.realm.RealmList (Realm Java 10.x, which can't run here): a list of stored
// objects that can be queried.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmQuery<E> where() {
        return new RealmQuery<>(this);
    }
}
