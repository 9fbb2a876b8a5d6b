/*
 * Binds the token reply: a code and a TokenData block carrying token, nickname and icon strings.
 * toString serializes the whole object to JSON through the getters, the token included.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

/**
 * Answer of /Api/RongCloud/getToken. code is kept as text (callers compare it with "200").
 */
public class GetTokensResponseObject {
    /**
     * Because this is a String, compare it with equals; == on two equal texts can be false.
     */
    private String code;
    private TokenData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    public static class TokenData {
        /**
         * Stays null until setToken runs, so check it before use.
         */
        private String token;
        private String nickname;
        private String icon;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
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
}
