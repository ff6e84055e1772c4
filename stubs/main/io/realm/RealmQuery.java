// Part of the in-memory stand-in for Realm (see io.realm.Realm): filters the objects of one class
// that were stored when the query began.
package io.realm;

import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        objects.removeIf(o -> !Objects.equals(Realm.value(o, fieldName), value));
        return this;
    }

    /**
     * The largest value of the field, or null when no object is stored.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E o : objects) {
            Number n = (Number) Realm.value(o, fieldName);
            if (max == null || n.doubleValue() > max.doubleValue()) max = n;
        }
        return max;
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }
}
