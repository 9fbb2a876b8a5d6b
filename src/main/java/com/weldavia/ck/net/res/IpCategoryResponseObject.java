/*
 * Binds a category tree: a code and a list of IpCategory nodes, each with an id, a title and
 * children. Because children is a list of the node's own type, the nesting can go to any depth.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * IP categories (/Home/Api/ipCategory) with their sub-categories.
 */
public class IpCategoryResponseObject {
    private int code;
    private List<IpCategory> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<IpCategory> getData() {
        return data;
    }

    public void setData(List<IpCategory> data) {
        this.data = data;
    }

    public static class IpCategory {
        private String id;
        private String title;
        /**
         * Can be null or empty at a leaf. Code that recurses into it must stop on either case,
         * since getChildren can return null.
         */
        private List<IpCategory> children;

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

        public List<IpCategory> getChildren() {
            return children;
        }

        public void setChildren(List<IpCategory> children) {
            this.children = children;
        }
    }
}
