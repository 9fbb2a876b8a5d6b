// Stand-in for io.realm.RealmQuery (Realm Java 0.88.x API): only findAll(), over the in-memory store.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmResults<E> findAll() {
        return realm.all(clazz);
    }
}
