/*
 * Binds a user's tags as a code and a list of UseTags objects that each hold one field. Each tag
 * therefore arrives wrapped as {"tag": ...}, and callers call getTag() on every entry.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * Tags of a user (/Api/User/getTags).
 */
public class GetUseTagsObject {
    private int code;
    private List<UseTags> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UseTags> getData() {
        return data;
    }

    public void setData(List<UseTags> data) {
        this.data = data;
    }

    public static class UseTags {
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
