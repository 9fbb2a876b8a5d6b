package com.weldavia.ck.net.res;

/**
 * Access request state of a document: type "pass", "unpass" or "underpass".
 */
public class GrantInfo {
    private int num;
    private String type;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
