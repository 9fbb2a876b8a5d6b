package com.weldavia.ck.db.migration;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Migration for the schema version set in db.service.Service. Version 1 is the first schema, so
 * there is nothing to migrate yet.
 */
public class CKRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
