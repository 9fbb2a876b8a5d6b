package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * Comment page of /Api/comment/lists: {code, data:[Data] or null, hasMore}.
 * Serializable: passed to the comment list screen as an Intent extra.
 */
public class CommentListResponseObject implements Serializable {
    private int code;
    private List<Data> data;
    private boolean hasMore;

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
}
