// Stand-in for io.realm.Realm (Realm Java 10.x, whose native library and build plugins can't run
// here): an object store kept in the process, one per application. Stored objects are the same
// instances the callers hold, so changes made to a found object stay.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Realm {
    private static Object sApplication;
    private static Realm sDefault;

    private final Map<Class<?>, List<Object>> mStore = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** A new application (as each Robolectric test has) starts with an empty store. */
    public static synchronized void init(Context context) {
        Object application = context.getApplicationContext();
        if (application != sApplication || sDefault == null) {
            sApplication = application;
            sDefault = new Realm();
        }
    }

    public static synchronized Realm getDefaultInstance() {
        if (sDefault == null) {
            sDefault = new Realm();
        }
        return sDefault;
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects(clazz));
    }

    public <E> E copyToRealm(E object) {
        List<E> objects = objects(object.getClass());
        for (E stored : objects) {
            if (stored == object) {
                return object;
            }
        }
        objects.add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    private <E> List<E> objects(Class<?> clazz) {
        List<Object> objects = mStore.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            mStore.put(clazz, objects);
        }
        return (List<E>) objects;
    }

    /** Removes this very object (not an equal one) from the store. */
    static void remove(Object object) {
        removeSame(getDefaultInstance().objects(object.getClass()), object);
    }

    static void removeSame(List<?> list, Object object) {
        for (Iterator<?> it = list.iterator(); it.hasNext(); ) {
            if (it.next() == object) {
                it.remove();
            }
        }
    }
}
