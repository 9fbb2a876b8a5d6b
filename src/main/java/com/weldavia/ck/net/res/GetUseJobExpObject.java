/*
 * Binds a work-history reply: a code and a list of UseJobData rows with company, job, content and
 * a start/end pair. The rows read their times as the education rows do, but through their own
 * private millis helper. A change to time parsing therefore has to be made in both classes.
 */
package com.weldavia.ck.net.res;

import java.io.Serializable;
import java.util.List;

/**
 * Work history (/Api/User/getJobs).
 */
public class GetUseJobExpObject {
    private int code;
    private List<UseJobData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UseJobData> getData() {
        return data;
    }

    public void setData(List<UseJobData> data) {
        this.data = data;
    }

    /**
     * start and end are epoch seconds as text; end "0" means ongoing.
     */
    public static class UseJobData implements Serializable {
        private String id;
        private String uid;
        private String company;
        private String job;
        private String content;
        private String start;
        /**
         * To test for an ongoing or missing end, use getEndTimestamp() == 0 rather than the text,
         * since null, "" and "0" all land on 0.
         */
        private String end;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        /**
         * start in milliseconds, 0 when unset.
         */
        public long getStartTimestamp() {
            return millis(start);
        }

        /**
         * end in milliseconds, 0 when unset or ongoing ("0").
         */
        public long getEndTimestamp() {
            return millis(end);
        }

        /**
         * null or "" give 0; otherwise the text is parsed and scaled, so "1600000000" becomes
         * 1600000000000. Long.parseLong accepts a sign, so "-60" gives -60000, and any other
         * non-digit text throws NumberFormatException.
         */
        private static long millis(String seconds) {
            if (seconds == null || seconds.length() == 0) {
                return 0;
            }
            return Long.parseLong(seconds) * 1000;
        }
    }
}
