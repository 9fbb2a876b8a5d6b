/*
 * Request for one record's detail, keyed by record and user id.
 */
package com.weldavia.ck.net.req;

public class DetailObject extends RequestObject {

    public int id;// 记录id
    public int uid;//	用户id
}
