// Stand-in for io.realm.RealmObject (Realm Java 10.x, which can't run here): the base of stored
// model classes.
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
