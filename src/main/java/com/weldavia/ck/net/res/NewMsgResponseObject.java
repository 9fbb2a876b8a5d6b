/*
 * Binds a code and an int count. data is a primitive, so a reply without it reads as 0, the same
 * as having no unread items.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

/**
 * Count of unread applications (/Api/Document/checkNewMsg).
 */
public class NewMsgResponseObject {
    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
