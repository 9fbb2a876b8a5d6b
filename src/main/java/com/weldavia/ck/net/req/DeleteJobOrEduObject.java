/*
 * Request naming a user and one record id to delete.
 */
package com.weldavia.ck.net.req;

public class DeleteJobOrEduObject extends RequestObject {
    public String uid; //用户id
    public String id;  // 记录id
}
