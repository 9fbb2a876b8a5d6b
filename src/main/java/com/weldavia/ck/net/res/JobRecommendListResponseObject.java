/*
 * Binds a list of recommended jobs: a code and rows holding id, title, company and logo as text.
 * There is no hasMore flag, so each reply stands alone and carries no paging state.
 */
package com.weldavia.ck.net.res;

import java.util.List;

public class JobRecommendListResponseObject {
    private int code;
    private List<JobRecommendListData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<JobRecommendListData> getData() {
        return data;
    }

    public void setData(List<JobRecommendListData> data) {
        this.data = data;
    }

    /**
     * A narrower row than JobListData. It does not extend that class, so neither can be passed
     * where the other is expected.
     */
    public static class JobRecommendListData {
        private String id;
        private String title;
        private String company;
        private String logo;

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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }
}
