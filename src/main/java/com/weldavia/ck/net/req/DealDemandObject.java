package com.weldavia.ck.net.req;

/**
 * action takes the literal strings pass or notPass; no other values are listed.
 */
public class DealDemandObject extends RequestObject {

    public int id;// 记录id
    public String action;// 	notPass不同意 pass 同意
    public int uid;//	用户id
}
