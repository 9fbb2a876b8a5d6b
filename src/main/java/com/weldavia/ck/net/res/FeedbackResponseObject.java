/*
 * Holds a reply's status code and its text payload. toString turns both back into JSON through
 * fastjson, reading each value through its getter.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

/**
 * code is also read as a field.
 */
public class FeedbackResponseObject {
    public int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
