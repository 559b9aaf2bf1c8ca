// Stand-in for io.realm.RealmQuery (Realm Java 10.x, which can't run here): matches objects by the
// values of their declared fields, read by reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final List<E> mSource;
    private final List<String[]> mConditions = new ArrayList<>();

    RealmQuery(List<E> source) {
        mSource = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mConditions.add(new String[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : mSource) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(mSource, matches);
    }

    public E findFirst() {
        for (E object : mSource) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private boolean matches(E object) {
        for (String[] condition : mConditions) {
            Object value = fieldValue(object, condition[0]);
            String text = value == null ? null : String.valueOf(value);
            if (condition[1] == null ? text != null : !condition[1].equals(text)) {
                return false;
            }
        }
        return true;
    }

    private static Object fieldValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Unlike Realm, which rejects an unknown field as soon as equalTo is called, this stub
        // throws only while matching, so a query over an empty source never fails.
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in "
                + object.getClass().getSimpleName());
    }
}
