// Stand-in for Realm, whose native library runs only on Android devices: a small in-memory store
// whose data lives as long as the app's process (Realm.init starts it empty). Objects are kept as
// given, per class, in the order they were first stored; copyToRealmOrUpdate replaces the one with
// the same @PrimaryKey value.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Every instance shares the one static store; executeTransaction holds its lock and sets the flag
 * that copyToRealmOrUpdate requires.
 */
public class Realm implements Closeable {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;
    private boolean inTransaction;

    public static void init(Context context) {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.setDefaultConfiguration first");
        }
        return new Realm();
    }

    /**
     * Closing does nothing in this stub, while Realm's close releases the instance.
     */
    @Override
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (STORE) {
            inTransaction = true;
            try {
                transaction.execute(this);
            } finally {
                inTransaction = false;
            }
        }
    }

    /**
     * Returns the argument itself, not a managed copy as Realm does.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
        String key = null;
        for (Class<?> c = object.getClass(); c != null && key == null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) key = field.getName();
            }
        }
        if (key == null) {
            throw new IllegalArgumentException(object.getClass().getSimpleName() + " has no primary key");
        }
        Object id = value(object, key);
        List<Object> objects = STORE.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
        for (int i = 0; i < objects.size(); i++) {
            if (Objects.equals(value(objects.get(i), key), id)) {
                objects.set(i, object);
                return object;
            }
        }
        objects.add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        synchronized (STORE) {
            List<?> objects = STORE.getOrDefault(clazz, new ArrayList<>());
            // A snapshot copy: later writes don't show in the query, unlike Realm's live results.
            return new RealmQuery<>(new ArrayList<>((List<E>) objects));
        }
    }

    static Object value(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // Looked up in the superclass next.
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Field not found: " + fieldName);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
