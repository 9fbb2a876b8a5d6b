package com.weldavia.ck.db.entity;

import com.weldavia.ck.net.req.LoginObject;
import com.weldavia.ck.net.res.LoginNewResponseObject;

import io.realm.RealmList;
import io.realm.RealmObject;

public class User extends RealmObject {

    public String uid;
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

    public int workingType;
    public int workingPay;

    public String workingTypeStr;
    public String workingPayStr;

    public String source;
    public String jpush_uid;
    public String tags;

    public RealmList<Production> productions;
    public RealmList<Job> jobs;
    public RealmList<Education> edus;
    public Authentication auth;


    public Authentication getAuth() {
        return auth;
    }

    public void setAuth(Authentication auth) {
        this.auth = auth;
    }

    public User() {
    }

    public void copy(LoginObject loginResponseObject) {
        this.token = loginResponseObject.token;
        this.openid = loginResponseObject.openid;
        this.username = loginResponseObject.username;
        this.password = loginResponseObject.password;
        this.mobile = loginResponseObject.mobile;
        this.icon = loginResponseObject.icon;
        this.email = loginResponseObject.email;
    }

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
}
