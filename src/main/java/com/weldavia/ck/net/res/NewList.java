/*
 * Holds one entry of picture, document id, title and url text. These are the same four keys as
 * FocusResponseObject.Data, but in a separate top-level class, so the two types are not
 * interchangeable.
 */
package com.weldavia.ck.net.res;

public class NewList {
    private String pic;
    private String news_id;
    private String title;
    private String url;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
