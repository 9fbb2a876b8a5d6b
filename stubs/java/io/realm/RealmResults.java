// Stand-in for io.realm.RealmResults (Realm Java 0.88.x API): a list of the objects found,
// taken when findAll() ran.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    RealmResults() {
    }
}
