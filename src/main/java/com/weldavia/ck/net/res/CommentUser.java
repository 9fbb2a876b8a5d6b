/*
 * Plain Serializable bean for a comment author, holding uid, nickname, icon and job as text, each
 * with a getter and setter. It travels inside each comment row's user field.
 */
package com.weldavia.ck.net.res;

import java.io.Serializable;

/**
 * Author of a comment row.
 */
public class CommentUser implements Serializable {
    private String uid;
    private String nickname;
    private String icon;
    private String job;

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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
