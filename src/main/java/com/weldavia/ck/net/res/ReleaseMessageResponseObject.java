/*
 * Binds one page of a document listing as an int status code, a list of Data rows and a more-pages
 * flag. Each Data row holds its main category as a Category object and a list of further
 * categories of the same shape, each reduced to a title. The outer class, Data and Category are
 * all declared Serializable. SearchContentResponseObject reuses Data by subclassing it, and
 * toString turns the whole object back into JSON through fastjson.
 */
package com.weldavia.ck.net.res;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.List;

/**
 * The user's documents (/Home/Userapi/myDocument); data is null when there are none.
 */
public class ReleaseMessageResponseObject implements Serializable {
    /**
     * An int, so a body without a code reads as 0.
     */
    private int code;
    /**
     * Stays null unless the body sets it, so check it before looping over the rows.
     */
    private List<Data> data;
    /**
     * Backing field for both isHasMore and hasMore; it is false when the key is absent.
     */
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

    /**
     * With setHasMore, this bean-style pair is what fastjson maps to the property "hasMore".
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
        // Returns the same value as isHasMore, but it is not a bean getter name, so the JSON from
        // toString lists the flag once, through isHasMore.
        return hasMore;
    }

    @Override
    public String toString() {
        // fastjson writes the bean getters, so every Data row and its categories are nested in the
        // output; its default settings leave null fields out.
        return JSON.toJSONString(this);
    }

    /**
     * channel "46" is an IP row; price "0" is free and "-1" negotiable; the dates are epoch
     * seconds, 0 when unset.
     */
    public static class Data implements Serializable {
        private String id;
        private String channel;
        private String cover;
        private String title;
        /**
         * Only the title of the category object is bound; fastjson ignores any other keys by
         * default.
         */
        private Category category;
        /**
         * Zero or more extra categories with the same one-field shape, or null when absent.
         */
        private List<Category> subCategory;
        /**
         * view, price, commentCount and likeCount are Strings, so parse them before arithmetic:
         * "12" + "3" joins to "123" rather than giving 15.
         */
        private String view;
        private String price;
        private String commentCount;
        private String likeCount;
        /**
         * These three are longs in seconds; java.util.Date takes milliseconds, so a value of 60
         * becomes new Date(60 * 1000L).
         */
        private long start_date;
        private long end_date;
        private long update_time;
        private String area;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public List<Category> getSubCategory() {
            return subCategory;
        }

        public void setSubCategory(List<Category> subCategory) {
            this.subCategory = subCategory;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(String likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * The underscored getter names set the keys toString writes, start_date, end_date and
         * update_time, so renaming these getters changes that JSON.
         */
        public long getStart_date() {
            return start_date;
        }

        public void setStart_date(long start_date) {
            this.start_date = start_date;
        }

        public long getEnd_date() {
            return end_date;
        }

        public void setEnd_date(long end_date) {
            this.end_date = end_date;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }
    }

    /**
     * Holds only a title; it is Serializable so that a Data row stays serializable along with its
     * categories.
     */
    public static class Category implements Serializable {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
