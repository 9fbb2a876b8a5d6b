/*
 * Binds a carousel reply made of a status code and a list of entries, each with picture, document
 * id, link and title text. Data is a static nested class, so an entry can be created without an
 * outer instance. Every entry value stays a string, so callers compare news_id as text.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * Home carousel (/Home/Api/focus). news_id "0" opens url as a web page.
 */
public class FocusResponseObject {
    private int code;
    /**
     * Stays null until setData is called, so check it before iterating.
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

    public static class Data {
        private String pic;
        private String news_id;
        private String url;
        private String title;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
