/*
 * Binds a list of recommended models: a code and rows with id, title, bwh and cover as text. Like
 * ModelListResponseObject it does not implement Serializable. Unlike it, there is no hasMore flag
 * and no toString override, so printing it gives Object's default form.
 */
package com.weldavia.ck.net.res;

import java.util.List;

public class ModelRecommendList {
    private int code;
    private List<ModelRecommend> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ModelRecommend> getData() {
        return data;
    }

    public void setData(List<ModelRecommend> data) {
        this.data = data;
    }

    /**
     * Holds a subset of ModelData's fields, declared as a separate class rather than a subclass.
     */
    public static class ModelRecommend {
        private String id;
        private String title;
        private String bwh;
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

        public String getBwh() {
            return bwh;
        }

        public void setBwh(String bwh) {
            this.bwh = bwh;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
