/*
 * Realm model for one work-history entry, keyed by id and tied to its user by uid. Each of its
 * seven string fields has a realmGet$/realmSet$ pair from JobRealmProxyInterface that only reads
 * or writes the field.
 */
package com.weldavia.ck.db.entity;

import io.realm.JobRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Job  职位
 */

public class Job extends RealmObject implements JobRealmProxyInterface {
    /**
     * start and end are plain text; nothing here checks that end follows start.
     */
    public String start;// 入职时间
    public String end;// 离职时间
    public String company;// 公司名称
    public String content;// 描述
    public String id;// 字段主键
    public String uid;// 用户UID
    public String job;// 职务

    /**
     * Getters return fields exactly as stored.
     */
    @Override
    public String realmGet$company() {
        return company;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$end() {
        return end;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$job() {
        return job;
    }

    @Override
    public String realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * Setters store values unchecked, including null.
     */
    @Override
    public void realmSet$company(String company) {
        this.company = company;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$end(String end) {
        this.end = end;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$job(String job) {
        this.job = job;
    }

    @Override
    public void realmSet$start(String start) {
        this.start = start;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
