/*
 * Plain bean for one comment row. Every value except isLiked, user and reply is held as text, so
 * counts and times must be parsed before any arithmetic. It is Serializable, and so is the
 * CommentUser type of its user field.
 */
package com.weldavia.ck.net.res;

import java.io.Serializable;

/**
 * One comment row. reply_id is "0" for a top-level comment; addtime is epoch seconds as text;
 * reply is null unless the comment answers another one.
 */
public class Data implements Serializable {
    private String id;
    private String document_id;
    private String uid;
    /**
     * A string, so test for the top-level case with "0".equals(reply_id) rather than by parsing.
     */
    private String reply_id;
    private String content;
    /**
     * Text like the other counts; to bump it, parse it, add one and write it back through
     * setLikeCount.
     */
    private String likeCount;
    private String addtime;
    private String status;
    /**
     * Defaults to false when absent; the getter is isLiked() but the setter is setIsLiked().
     */
    private boolean isLiked;
    private CommentUser user;
    private CommentReply reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocument_id() {
        return document_id;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public CommentUser getUser() {
        return user;
    }

    public void setUser(CommentUser user) {
        this.user = user;
    }

    public CommentReply getReply() {
        return reply;
    }

    public void setReply(CommentReply reply) {
        this.reply = reply;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }
}
