package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.util.List;

/**
 * The user's own jobs (/Api/Job/myJob), in the shape of JobListResponseObject.
 */
public class ReleaseLaRenListResponseObject {
    private int code;
    private List<LaRensData> data;
    private boolean hasMore;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<LaRensData> getData() {
        return data;
    }

    public void setData(List<LaRensData> data) {
        this.data = data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * True while the server reports another page (JSON key "hasMore").
     */
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Same row as JobListResponseObject.JobListData.
     */
    public static class LaRensData extends JobListResponseObject.JobListData {
    }
}
