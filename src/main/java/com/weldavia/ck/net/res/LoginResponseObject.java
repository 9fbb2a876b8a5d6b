package com.weldavia.ck.net.res;

public class LoginResponseObject extends ResponseObject {



    /**
     * Inner, non-static class: every UIDModel holds a reference to an enclosing
     * LoginResponseObject and needs one to be created.
     */
    public class UIDModel {


        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        String uid;
    }

    int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UIDModel getData() {
        return data;
    }

    public void setData(UIDModel data) {
        this.data = data;
    }

    UIDModel data;


}
