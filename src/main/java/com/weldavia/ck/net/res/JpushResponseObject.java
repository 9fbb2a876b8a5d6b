package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;

/**
 * Extra data of a push: type "message", "news" or "makeup"; news_id a document id.
 */
public class JpushResponseObject {
    private String type;
    private String news_id;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
