/*
 * Binds a user search response as an int code and a list of UseData rows, each with an id,
 * nickname, icon, job and introduce stored as strings. It has no toString override, so logging it
 * prints Object's default class-and-hash text rather than JSON.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * User search (/Api/user/search).
 */
public class SearchUseResponseObject {
    private int code;
    /**
     * Null unless the body sets it, so check before iterating.
     */
    private List<UseData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UseData> getData() {
        return data;
    }

    public void setData(List<UseData> data) {
        this.data = data;
    }

    public static class UseData {
        /**
         * The id is a String; Integer.parseInt("12") gives 12, while an empty or non-numeric id
         * throws NumberFormatException.
         */
        private String id;
        private String nickname;
        private String icon;
        private String job;
        private String introduce;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
