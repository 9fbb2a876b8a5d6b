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
    public static class LaRensData {
        private String id;
        private String logo;
        private String title;
        private String workingPayStr;
        private String workingTypeStr;
        private String workingAgeStr;
        private String company;
        private String view;
        private String addtime;
        private String job;
        private String tag;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getWorkingPayStr() {
            return workingPayStr;
        }

        public void setWorkingPayStr(String workingPayStr) {
            this.workingPayStr = workingPayStr;
        }

        public String getWorkingTypeStr() {
            return workingTypeStr;
        }

        public void setWorkingTypeStr(String workingTypeStr) {
            this.workingTypeStr = workingTypeStr;
        }

        public String getWorkingAgeStr() {
            return workingAgeStr;
        }

        public void setWorkingAgeStr(String workingAgeStr) {
            this.workingAgeStr = workingAgeStr;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getView() {
            return view;
        }

        public void setView(String view) {
            this.view = view;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
