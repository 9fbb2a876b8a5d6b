/*
 * Binds promotion data as an int code and a list of Data blocks, each with a model_id and a list
 * of Listts entries. Every entry holds a picture, a news id, a title and a url as strings. Any of
 * the two list levels may be null when its key is absent.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * Promotion blocks (/Home/Api/adList); model_id selects the block layout.
 */
public class SpreadResponseObject {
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
        /**
         * A String, so compare it with equals, as in "1".equals(block.getModel_id()), not with ==.
         */
        private String model_id;
        /**
         * Null when the block has no list key.
         */
        private List<Listts> list;

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public List<Listts> getList() {
            return list;
        }

        public void setList(List<Listts> list) {
            this.list = list;
        }

        /**
         * One entry of a block; all four fields are plain strings, and the entry carries both a
         * news_id and a url.
         */
        public static class Listts {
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
    }
}
