/*
 * Binds one page of models: a code, a list of ModelData rows and a hasMore flag for paging. data
 * is public and also reachable through getData and setData, so writes through either path change
 * the same list reference. Rows hold id, title, age, bwh, view and cover as text, and toString
 * prints the page as JSON.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.util.List;

/**
 * Model page of /Api/Model/lists; data is also read as a field.
 */
public class ModelListResponseObject {
    private int code;
    /**
     * Public and mutable. Code that reads data directly skips getData, so any logic added to the
     * getter would not run for those reads.
     */
    public List<ModelData> data;
    private boolean hasMore;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ModelData> getData() {
        return data;
    }

    public void setData(List<ModelData> data) {
        this.data = data;
    }

    /**
     * Returns the same field as hasMore(). fastjson reads this is-prefixed form as the property
     * when it serializes.
     */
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

    public static class ModelData {
        private String id;
        private String title;
        private String age;
        private String bwh;
        private String view;
        private String cover;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getBwh() {
            return bwh;
        }

        public void setBwh(String bwh) {
            this.bwh = bwh;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
