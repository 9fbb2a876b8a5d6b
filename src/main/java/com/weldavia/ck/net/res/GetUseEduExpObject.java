/*
 * Binds an education-history reply: a code and a list of UseEduData rows with college, department,
 * degree, content and a start/end pair. Each row turns its second-based text times into
 * milliseconds through the one millis helper, so both timestamp getters handle null and empty text
 * the same way. The rows implement Serializable; the outer reply does not.
 */
package com.weldavia.ck.net.res;

import java.io.Serializable;
import java.util.List;

/**
 * Education history (/Api/User/getEdus).
 */
public class GetUseEduExpObject {
    private int code;
    private List<UseEduData> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<UseEduData> getData() {
        return data;
    }

    public void setData(List<UseEduData> data) {
        this.data = data;
    }

    /**
     * start and end are epoch seconds as text; end "0" means ongoing.
     */
    public static class UseEduData implements Serializable {
        /**
         * id and uid are kept as text, so any ordering on them is lexical: "10" sorts before "9".
         */
        private String id;
        private String uid;
        private String college;
        private String department;
        private String degree;
        private String content;
        private String start;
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

        public String getCollege() {
            return college;
        }

        public void setCollege(String college) {
            this.college = college;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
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
         * Treats null and "" as 0; otherwise it parses the digits and scales them by 1000, so
         * "1500000000" gives 1500000000000. Text that Long.parseLong rejects, such as " 12" or
         * "12a", throws NumberFormatException to the caller.
         */
        private static long millis(String seconds) {
            if (seconds == null || seconds.length() == 0) {
                return 0;
            }
            // The multiplication runs in long arithmetic, so the product is exact for any second
            // count up to Long.MAX_VALUE / 1000.
            return Long.parseLong(seconds) * 1000;
        }
    }
}
