/*
 * Binds a profile response: an int code and a single UserData object, not a list. UserData holds
 * account fields, contact and place strings, and the working type and pay both as int codes and as
 * display strings. It also holds lists of Works, Job and Education entries, one Authentication and
 * a list of tag strings. UserData and Works use getter and setter pairs, while Job, Education and
 * Authentication expose public fields that fastjson binds directly. None of these classes
 * overrides toString.
 */
package com.weldavia.ck.net.res;

import java.util.List;

/**
 * Profile of /Home/Userapi/info.
 */
public class UserResponseObject {
    private int code;
    /**
     * Null when the body has no data, so check it before reading any profile field.
     */
    private UserData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }

    public static class UserData {
        /**
         * The times are Strings here, unlike the long dates of ReleaseMessageResponseObject.Data;
         * Long.parseLong works on them before arithmetic but throws on empty or non-numeric text.
         */
        private String reg_time;
        private String reg_ip;
        private String last_login_time;
        private String last_login_ip;
        private String update_time;
        /**
         * status and type are Strings, so compare them with equals rather than as numbers.
         */
        private String status;
        private String type;
        /**
         * token, openid and deviceToken are plain strings with public getters and setters; nothing
         * here checks their format.
         */
        private String token;
        private String openid;
        private String deviceToken;
        private String job;
        private String icon;
        private String introduce;
        private String nickname;
        private String email;
        /**
         * mobile and showMobile are separate fields, and nothing here derives one from the other.
         */
        private String mobile;
        private String company;
        /**
         * province and city sit beside provinceName and cityName; nothing keeps each pair in step,
         * so setting one leaves its partner unchanged.
         */
        private String province;
        private String city;
        private String address;
        private String showMobile;
        private String provinceName;
        private String cityName;
        /**
         * workingType and workingPay are ints, so a missing key reads as 0, the same as a real 0.
         */
        private int workingType;
        private int workingPay;
        /**
         * These strings are stored beside the int codes, not computed from them.
         */
        private String workingTypeStr;
        private String workingPayStr;
        /**
         * The lists works, jobs and edus are each null when their key is absent; edus binds to the
         * JSON key "edus", not "education".
         */
        private List<Works> works;
        private List<Job> jobs;
        private List<Education> edus;
        /**
         * A single object rather than a list; it is null when the key is absent.
         */
        private Authentication auth;
        /**
         * Plain tag strings, in the order fastjson read them.
         */
        private List<String> tags;

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public String getReg_ip() {
            return reg_ip;
        }

        public void setReg_ip(String reg_ip) {
            this.reg_ip = reg_ip;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public String getLast_login_ip() {
            return last_login_ip;
        }

        public void setLast_login_ip(String last_login_ip) {
            this.last_login_ip = last_login_ip;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getDeviceToken() {
            return deviceToken;
        }

        public void setDeviceToken(String deviceToken) {
            this.deviceToken = deviceToken;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShowMobile() {
            return showMobile;
        }

        public void setShowMobile(String showMobile) {
            this.showMobile = showMobile;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getWorkingType() {
            return workingType;
        }

        public void setWorkingType(int workingType) {
            this.workingType = workingType;
        }

        public int getWorkingPay() {
            return workingPay;
        }

        public void setWorkingPay(int workingPay) {
            this.workingPay = workingPay;
        }

        public String getWorkingTypeStr() {
            return workingTypeStr;
        }

        public void setWorkingTypeStr(String workingTypeStr) {
            this.workingTypeStr = workingTypeStr;
        }

        public String getWorkingPayStr() {
            return workingPayStr;
        }

        public void setWorkingPayStr(String workingPayStr) {
            this.workingPayStr = workingPayStr;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this profile.
         */
        public List<Works> getWorks() {
            return works;
        }

        public void setWorks(List<Works> works) {
            this.works = works;
        }

        public List<Job> getJobs() {
            return jobs;
        }

        public void setJobs(List<Job> jobs) {
            this.jobs = jobs;
        }

        public List<Education> getEdus() {
            return edus;
        }

        public void setEdus(List<Education> edus) {
            this.edus = edus;
        }

        public Authentication getAuth() {
            return auth;
        }

        public void setAuth(Authentication auth) {
            this.auth = auth;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }
    }

    /**
     * One work entry: its own id, the owner's uid, and cover and video strings.
     */
    public static class Works {
        private String id;
        private String uid;
        private String cover;
        private String video;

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

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }

    /**
     * Public fields with no accessors; fastjson fills them directly, and the start and end values
     * stay as text.
     */
    public static class Job {
        public String company;
        public String content;
        public String end;
        public String id;
        public String job;
        public String start;
        public String uid;
    }

    /**
     * Same pattern as Job: public String fields, with start and end kept as text.
     */
    public static class Education {
        public String college;
        public String content;
        public String degree;
        public String department;
        public String end;
        public String id;
        public String start;
        public String uid;
    }

    /**
     * Public String fields; status is text, so check it with equals, and idcard and workcard are
     * stored as given.
     */
    public static class Authentication {
        public String addtime;
        public String description;
        public String idcard;
        public String job;
        public String logo;
        public String name;
        public String status;
        public String subname;
        public String workcard;
        public String content;
    }
}
