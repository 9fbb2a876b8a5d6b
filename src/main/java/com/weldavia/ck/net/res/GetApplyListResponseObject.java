/*
 * Binds one page of applications: a status code, a list of ApplyData rows and a hasMore flag that
 * tells the caller whether to request the next page. Each row pairs the applicant's description
 * with an ApplyUser that holds uid, nickname, icon and job. The page, ApplyData and ApplyUser all
 * implement Serializable, so a whole page can go through Java serialization, nested users
 * included. toString dumps the page as JSON.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Applications to the user's jobs (/Api/Job/applyList).
 */
public class GetApplyListResponseObject implements Serializable {
    private int code;
    private List<ApplyData> data;
    private boolean hasMore;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ApplyData> getData() {
        return data;
    }

    public void setData(List<ApplyData> data) {
        this.data = data;
    }

    /**
     * Returns the same field as hasMore(). fastjson reads this is-prefixed form as the bean
     * property when toString serializes, so renaming it changes the output key.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * True while the server reports another page (JSON key "hasMore").
     */
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static class ApplyData implements Serializable {
        private String description;
        /**
         * A nested object rather than flat fields, and null if setUserInfo never runs.
         */
        private ApplyUser userInfo;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ApplyUser getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(ApplyUser userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class ApplyUser implements Serializable {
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
}
