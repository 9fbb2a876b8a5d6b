/*
 * Base for the database services: each instance opens a Realm from one shared configuration when
 * it is built and keeps it for its lifetime. update runs a callback inside a transaction on that
 * Realm, commits on success, and cancels and rethrows on a runtime exception.
 */
package com.weldavia.ck.db.service;

import android.content.Context;

import com.weldavia.ck.application.MyApplication;
import com.weldavia.ck.db.migration.CKRealmMigration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public abstract class Service {
    private Realm realm;

    private Context context;

    /**
     * Built when the class loads, so MyApplication.globalContext must already be set before any
     * service is first used.
     */
    static RealmConfiguration realmConfig = new RealmConfiguration.Builder(MyApplication.globalContext)
            .schemaVersion(1)
            .migration(new CKRealmMigration())
            .name("fq2.0.0")
            .build();


    public Service(Context context) {
        this.context = context;
        realm = getNewRealm();
    }

    public static Realm getNewRealm() {
        return Realm.getInstance(realmConfig);
    }

    public Realm getRealm() {
        return realm;
    }

    public Context getContext() {
        return context;
    }

    public interface UpdateInterface {
        void update();
    }

    public void update(UpdateInterface updateInterface) {
        getRealm().beginTransaction();
        try {
            if (updateInterface != null)
                updateInterface.update();
        } catch (RuntimeException e) {
            getRealm().cancelTransaction();
            throw e;
        }
        getRealm().commitTransaction();
    }

}
