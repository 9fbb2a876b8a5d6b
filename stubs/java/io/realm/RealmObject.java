// Stand-in for io.realm.RealmObject (Realm Java 0.88.x API): the base of the stored classes.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }
}
