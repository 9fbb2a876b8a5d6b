/*
 * Realm model for one education entry of a user, keyed by id and linked to its owner by uid. All
 * eight fields are strings, start and end included. Each has a realmGet$/realmSet$ pair from
 * EducationRealmProxyInterface that reads or writes the field directly.
 */
package com.weldavia.ck.db.entity;

import io.realm.EducationRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Education  学院
 */

public class Education extends RealmObject implements EducationRealmProxyInterface {
    public String college;// 学校名称
    public String degree;// 学历
    public String department;// 学院
    public String start;// 开始时间
    public String end;// 结束时间
    public String id;// 字段主键
    public String uid;// 用户UID
    public String content;// 描述

    /**
     * Getters return each field as stored; dates come back in whatever text form was saved, with
     * no parsing.
     */
    @Override
    public String realmGet$college() {
        return college;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$degree() {
        return degree;
    }

    @Override
    public String realmGet$department() {
        return department;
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
    public String realmGet$start() {
        return start;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * Setters assign the value unchecked, so null and empty text are kept as given.
     */
    @Override
    public void realmSet$college(String college) {
        this.college = college;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$degree(String degree) {
        this.degree = degree;
    }

    @Override
    public void realmSet$department(String department) {
        this.department = department;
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
    public void realmSet$start(String start) {
        this.start = start;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
