// Stand-in for io.realm.RealmMigration (Realm Java 0.88.x API). The in-memory store never calls it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
