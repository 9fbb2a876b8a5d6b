package com.weldavia.ck.net.req;

/**
 * Ids and card numbers are Strings, so leading zeros are kept.
 */
public class AddAuthObject extends RequestObject {
    public String idcard;   // idcard＝12345678910
    public String content; // 	content= 开心
    public String job; // job=woniu
    public String uid; // uid=1
    public String logo; // logo=qq
    public String name; // name=大王
    public String subname; // 	subname=真大
    public String workcard; // workCard =12345678910
}
