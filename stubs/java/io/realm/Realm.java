// Stand-in for io.realm.Realm (Realm Java 0.88.x API), which no registry reached here serves.
// A plain in-memory object store: the objects of one configuration name are shared by every
// Realm opened on that name within the process. Nothing is written to disk.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();

    private final Map<Class<?>, List<RealmObject>> store;

    private Realm(Map<Class<?>, List<RealmObject>> store) {
        this.store = store;
    }

    /**
     * A new Realm is returned on every call and never needs closing, unlike the library, which
     * reuses one instance per thread and configuration and expects close().
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (stores) {
            Map<Class<?>, List<RealmObject>> store = stores.get(configuration.name);
            if (store == null) {
                store = new HashMap<>();
                stores.put(configuration.name, store);
            }
            return new Realm(store);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> RealmResults<E> all(Class<E> clazz) {
        // This is a copy taken now, unlike the library, whose findAll results update automatically
        // as the data changes.
        RealmResults<E> results = new RealmResults<>();
        synchronized (stores) {
            List<RealmObject> objects = store.get(clazz);
            if (objects != null) {
                for (RealmObject object : objects) {
                    results.add((E) object);
                }
            }
        }
        return results;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object;
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() == RealmList.class) {
                        field.setAccessible(true);
                        if (field.get(object) == null) {
                            field.set(object, new RealmList<>());
                        }
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
        synchronized (stores) {
            List<RealmObject> objects = store.get(clazz);
            if (objects == null) {
                objects = new ArrayList<>();
                store.put(clazz, objects);
            }
            objects.add(object);
        }
        return object;
    }

    /**
     * Transactions do nothing in this stub, unlike the library, which throws IllegalStateException
     * when createObject or another write runs outside a transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void cancelTransaction() {
    }

    /**
     * Deletes every object of the class; like Realm, this also takes them out of the lists that
     * held them (e.g. a user's productions).
     */
    public void clear(Class<? extends RealmObject> clazz) {
        synchronized (stores) {
            store.remove(clazz);
            for (List<RealmObject> objects : store.values()) {
                for (RealmObject object : objects) {
                    for (Class<?> c = object.getClass(); c != null && c != RealmObject.class; c = c.getSuperclass()) {
                        for (Field field : c.getDeclaredFields()) {
                            if (field.getType() == RealmList.class) {
                                try {
                                    field.setAccessible(true);
                                    RealmList<?> list = (RealmList<?>) field.get(object);
                                    if (list != null) {
                                        list.removeIf(clazz::isInstance);
                                    }
                                } catch (IllegalAccessException e) {
                                    throw new IllegalStateException(e);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
