/*
 * Realm model for one video work of a user: cover image, video location, owner uid and an id. Each
 * is a string with a realmGet$/realmSet$ pair from ProductionRealmProxyInterface that reads or
 * writes the field directly.
 */
package com.weldavia.ck.db.entity;

import io.realm.ProductionRealmProxyInterface;
import io.realm.RealmObject;

/**
 * Production  作品
 */

public class Production extends RealmObject implements ProductionRealmProxyInterface {
    public String cover;// 视频封面图片
    public String id;// 字段主键
    public String uid;// 用户UID
    /**
     * User details are held as a single string, not as a linked Realm object.
     */
    public String user;// 用户信息
    public String video;// 地址

    @Override
    public String realmGet$cover() {
        return cover;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$user() {
        return user;
    }

    @Override
    public String realmGet$video() {
        return video;
    }

    @Override
    public void realmSet$cover(String cover) {
        this.cover = cover;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$user(String user) {
        this.user = user;
    }

    @Override
    public void realmSet$video(String video) {
        this.video = video;
    }
}
