/*
 * Response holding only an int status code and nothing else.
 */
package com.weldavia.ck.net.res;

public class DemandResponseObject {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
