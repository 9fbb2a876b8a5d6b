/*
 * Response with a status code and a list of rows. Each nested Data row keeps only its status text
 * and is distinct from the comment Data class in this package.
 */
package com.weldavia.ck.net.res;

import java.util.List;

public class DemandListResponseObject {
    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
