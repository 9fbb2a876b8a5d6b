// Stand-in for io.realm.DynamicRealm (Realm Java 0.88.x API): the type only.
package io.realm;

public final class DynamicRealm {

    private DynamicRealm() {
    }
}
