package com.weldavia.ck.net.res;

public class ReleaseJobResponseObject {


    /**
     * data prints as "null" when no JobData was set.
     */
    @Override
    public String toString() {
        return "ReleaseJobResponseObject{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    private int code;
    private JobData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public JobData getData() {
        return data;
    }

    public void setData(JobData data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so a JobData can only be created through an enclosing
     * ReleaseJobResponseObject.
     */
    public class JobData {
        @Override
        public String toString() {
            return "JobData{" +
                    "id=" + id +
                    '}';
        }

        /**
         * An int, so it stays 0 until set.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
