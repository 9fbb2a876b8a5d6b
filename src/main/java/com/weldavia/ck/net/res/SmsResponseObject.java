/*
 * Binds a response whose data has no fixed shape: data is declared Object, so it holds whatever
 * value fastjson parsed, such as a JSONObject or a String.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

public class SmsResponseObject {
    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
