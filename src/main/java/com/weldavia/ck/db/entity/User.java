/*
 * Persisted record of the signed-in account, stored as a Realm object whose public fields are its
 * columns. The two copy methods fill it from login data, one from the login request and one from
 * the login response. UserService creates the row, then fills the remaining profile fields and
 * attaches the linked productions, jobs, education entries and authentication record. UserService
 * clears this table before each login and treats the account as signed in only while exactly one
 * row exists.
 */
package com.weldavia.ck.db.entity;

import com.weldavia.ck.net.req.LoginObject;
import com.weldavia.ck.net.res.LoginNewResponseObject;

import io.realm.RealmList;
import io.realm.RealmObject;

public class User extends RealmObject {

    /**
     * Set by copy(Datass), or by the caller before copy(LoginObject) because the request carries
     * no uid; UserService also writes it into each stored Production as its owner.
     */
    public String uid;
    /**
     * These time and IP values are kept as text; UserService.updateUser turns the response values
     * into strings before storing them, so a time of 1500 is stored as "1500".
     */
    public String reg_time;
    public String reg_ip;
    public String last_login_time;
    public String last_login_ip;
    public String update_time;

    public String status;
    public String type;
    public String token;
    public String openid;
    public String deviceToken;
    public String username;
    /**
     * Written only by copy(LoginObject); the response copy and updateUser leave it as it was.
     */
    public String password;
    public String nickname;
    public String job;
    public String icon;
    public String introduce;

    public String mobile;
    public String email;
    public String company;
    public String province;
    public String city;
    public String address;
    public String showMobile;

    public String provinceName;
    public String cityName;

    /**
     * Both default to 0 until updateUser writes them from the response, together with the two Str
     * fields below from the same data.
     */
    public int workingType;
    public int workingPay;

    public String workingTypeStr;
    public String workingPayStr;

    public String source;
    public String jpush_uid;
    /**
     * The response's tag list joined with commas, so ["a", "b"] is stored as "a,b"; null when the
     * response has no list.
     */
    public String tags;

    /**
     * Empty after a plain login; updateUser fills them only after clearRelations has emptied the
     * related tables.
     */
    public RealmList<Production> productions;
    public RealmList<Job> jobs;
    public RealmList<Education> edus;
    /**
     * Set to null by updateUser when the response has no authentication block.
     */
    public Authentication auth;


    public Authentication getAuth() {
        return auth;
    }

    public void setAuth(Authentication auth) {
        this.auth = auth;
    }

    /**
     * Realm needs a public no-argument constructor to build instances, as createObject does.
     */
    public User() {
    }

    /**
     * Copies only the identity fields of the request and leaves uid and the profile fields
     * untouched, so the caller must set uid itself.
     */
    public void copy(LoginObject loginObject) {
        this.token = loginObject.token;
        this.openid = loginObject.openid;
        this.username = loginObject.username;
        this.password = loginObject.password;
        this.mobile = loginObject.mobile;
        this.icon = loginObject.icon;
        this.email = loginObject.email;
    }

    /**
     * Overwrites each listed field, with null when the response lacks it, but leaves password and
     * the company, location and working fields for updateUser to fill.
     */
    public void copy(LoginNewResponseObject.Datass loginResponseObject) {
        this.token = loginResponseObject.token;
        this.openid = loginResponseObject.openid;
        this.username = loginResponseObject.username;
        this.mobile = loginResponseObject.mobile;
        this.icon = loginResponseObject.icon;
        this.email = loginResponseObject.email;
        this.introduce = loginResponseObject.introduce;
        this.job = loginResponseObject.job;
        this.type = loginResponseObject.type;
        this.uid = loginResponseObject.uid;
        this.nickname = loginResponseObject.nickname;
        this.reg_time = loginResponseObject.reg_time;
        this.reg_ip = loginResponseObject.reg_ip;
        this.last_login_time = loginResponseObject.last_login_time;
        this.last_login_ip = loginResponseObject.last_login_ip;
        this.update_time = loginResponseObject.update_time;
        this.status = loginResponseObject.status;
        this.deviceToken = loginResponseObject.deviceToken;
        this.source = loginResponseObject.source;
        this.jpush_uid = loginResponseObject.jpush_uid;
    }

    /**
     * Accessor pairs over the fields above, in the pattern of the other entities. Code that works
     * with a stored user goes through them.
     */
    public String realmGet$uid() {
        return uid;
    }

    public String realmGet$username() {
        return username;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$icon() {
        return icon;
    }

    public String realmGet$job() {
        return job;
    }

    public String realmGet$introduce() {
        return introduce;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$company() {
        return company;
    }

    public String realmGet$province() {
        return province;
    }

    public String realmGet$city() {
        return city;
    }

    public String realmGet$address() {
        return address;
    }

    public String realmGet$showMobile() {
        return showMobile;
    }

    public String realmGet$provinceName() {
        return provinceName;
    }

    public String realmGet$cityName() {
        return cityName;
    }

    /**
     * Returns 0 if updateUser has not yet stored a working type.
     */
    public int realmGet$workingType() {
        return workingType;
    }

    public int realmGet$workingPay() {
        return workingPay;
    }

    public String realmGet$workingTypeStr() {
        return workingTypeStr;
    }

    public String realmGet$workingPayStr() {
        return workingPayStr;
    }

    public RealmList<Production> realmGet$productions() {
        return productions;
    }

    public Authentication realmGet$auth() {
        return auth;
    }

    /**
     * Setters exist only for some fields; fields without one, such as token, are assigned
     * directly.
     */
    public void realmSet$username(String username) {
        this.username = username;
    }

    public void realmSet$job(String job) {
        this.job = job;
    }

    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    public void realmSet$introduce(String introduce) {
        this.introduce = introduce;
    }

    public void realmSet$mobile(String mobile) {
        this.mobile = mobile;
    }

    public void realmSet$email(String email) {
        this.email = email;
    }

    public void realmSet$company(String company) {
        this.company = company;
    }

    public void realmSet$province(String province) {
        this.province = province;
    }

    public void realmSet$city(String city) {
        this.city = city;
    }

    public void realmSet$address(String address) {
        this.address = address;
    }

    public void realmSet$showMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    public void realmSet$provinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void realmSet$cityName(String cityName) {
        this.cityName = cityName;
    }

    public void realmSet$workingType(int workingType) {
        this.workingType = workingType;
    }

    public void realmSet$workingPay(int workingPay) {
        this.workingPay = workingPay;
    }
}
