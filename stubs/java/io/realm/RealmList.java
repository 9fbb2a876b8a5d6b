// Stand-in for io.realm.RealmList (Realm Java 0.88.x API): a plain list.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmObject> extends ArrayList<E> {

    public RealmList() {
    }
}
