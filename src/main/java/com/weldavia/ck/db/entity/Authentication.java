/*
 * Realm model for a user's verification record, held as a flat set of string fields. Each field
 * has a realmGet$ and realmSet$ pair required by AuthenticationRealmProxyInterface, which here
 * only reads or writes the field. Realm's managed proxy subclass overrides these pairs to reach
 * the database, which is why toString calls them instead of reading the fields.
 */
package com.weldavia.ck.db.entity;

import io.realm.AuthenticationRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Authentication 认证
 */

public class Authentication extends RealmObject implements AuthenticationRealmProxyInterface {
    public String name;// 真实姓名
    public String subname;// 昵称
    public String job;// 职务
    public String logo;// 用户头像
    public String content;// 个人介绍
    public String workcard;// 工作证
    public String idcard;// 身份证
    public String addtime;// 添加时间
    public String status;// 认证状态
    public String description;//认证状态描述

    @Override
    public String toString() {
        // Lists every field except content, always through the accessors, so a managed object
        // prints the values Realm holds.
        return "Authentication{" +
                "name='" + realmGet$name() + '\'' +
                ", subname='" + realmGet$subname() + '\'' +
                ", job='" + realmGet$job() + '\'' +
                ", logo='" + realmGet$logo() + '\'' +
                ", workcard='" + realmGet$workcard() + '\'' +
                ", idcard='" + realmGet$idcard() + '\'' +
                ", addtime='" + realmGet$addtime() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", description='" + realmGet$description() + '\'' +
                '}';
    }

    /**
     * Each getter returns its field unchanged, including null when unset.
     */
    @Override
    public String realmGet$addtime() {
        return addtime;
    }

    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$idcard() {
        return idcard;
    }

    @Override
    public String realmGet$job() {
        return job;
    }

    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$subname() {
        return subname;
    }

    @Override
    public String realmGet$workcard() {
        return workcard;
    }

    /**
     * Setters store the given value as is; no trimming or null check is done, so status and
     * description take whatever the caller passes.
     */
    @Override
    public void realmSet$addtime(String addtime) {
        this.addtime = addtime;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$idcard(String idcard) {
        this.idcard = idcard;
    }

    @Override
    public void realmSet$job(String job) {
        this.job = job;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$subname(String subname) {
        this.subname = subname;
    }

    @Override
    public void realmSet$workcard(String workcard) {
        this.workcard = workcard;
    }
}
