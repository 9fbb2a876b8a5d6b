/*
 * Binds a document search response: an int code and a list of rows that reuse
 * ReleaseMessageResponseObject.Data, with toString giving fastjson's JSON.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.util.List;

/**
 * Document search (/Api/Document/search).
 */
public class SearchContentResponseObject {
    private int code;
    /**
     * Null unless the body sets it; unlike the listing, this response has no hasMore flag.
     */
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

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /** A row, as those of the documents I posted. */
    public static class Data extends ReleaseMessageResponseObject.Data {
    }
}
