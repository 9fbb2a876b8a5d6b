/*
 * Binds a model detail reply: a code and a ModelDetail block with a comment count, a like state
 * and a ModelUser holding uid and nickname. Every value inside is text, so callers parse
 * commentCount and compare isLike with equals.
 */
package com.weldavia.ck.net.res;

/**
 * Answer of /Api/Model/info. isLike is the text "true" or "false".
 */
public class ModelDetailResponseObject {
    private int code;
    private ModelDetail data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ModelDetail getData() {
        return data;
    }

    public void setData(ModelDetail data) {
        this.data = data;
    }

    public static class ModelDetail {
        /**
         * A count held as text: Integer.parseInt("12") gives 12, and a null value throws
         * NumberFormatException.
         */
        private String commentCount;
        /**
         * Read it with Boolean.parseBoolean(isLike), which ignores case and gives false for null
         * or any text other than "true".
         */
        private String isLike;
        private ModelUser userInfo;

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public ModelUser getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(ModelUser userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class ModelUser {
        private String uid;
        private String nickname;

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
    }
}
