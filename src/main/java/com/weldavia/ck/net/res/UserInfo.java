/*
 * Holds a user's uid, nickname and icon as three strings; the uid is text, so it must be parsed
 * before any numeric use.
 */
package com.weldavia.ck.net.res;

public class UserInfo {
    private String uid;
    private String nickname;
    private String icon;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
