/*
 * Binds the answer to adding a comment: an int code and one CommentData. CommentData holds the ids
 * of the comment, its document, its author and the comment it replies to, plus the content text.
 * toString gives fastjson's JSON of the whole object.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

/**
 * Answer of /Api/comment/add: the stored comment.
 */
public class ZanCommitResponseObject {
    private int code;
    /**
     * A single comment, not a list; it is null when the body has no data.
     */
    private CommentData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static class CommentData {
        private String id;
        /**
         * Every id here is a String, so compare with equals, for example to match document_id with
         * a row's String id.
         */
        private String document_id;
        private String uid;
        private String reply_id;
        /**
         * The content text as the server returned it; nothing here trims or checks it.
         */
        private String content;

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
    }
}
