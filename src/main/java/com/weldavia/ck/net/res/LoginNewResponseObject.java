/*
 * Binds the login reply into public fields only, with no getters or setters. The JSON binder
 * therefore writes the fields directly, and callers read data.token and the other values as plain
 * fields.
 */
package com.weldavia.ck.net.res;

/**
 * Answer of /Home/Userapi/login; data is read as a field.
 */
public class LoginNewResponseObject {
    public int code;
    /**
     * Null when no data has been bound, so check it before reading data.token.
     */
    public Datass data;

    public static class Datass {
        public String token;
        public String openid;
        public String username;
        public String mobile;
        public String icon;
        public String email;
        public String introduce;
        public String job;
        public String type;
        public String uid;
        public String nickname;
        public String reg_time;
        public String reg_ip;
        public String last_login_time;
        public String last_login_ip;
        public String update_time;
        public String status;
        public String deviceToken;
        public String source;
        public String jpush_uid;
    }
}
