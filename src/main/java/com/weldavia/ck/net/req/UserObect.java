/*
 * Request for one user's profile as seen by another viewer.
 */
package com.weldavia.ck.net.req;

public class UserObect extends RequestObject
{
    public String uid; //用户id
    public String viewer_uid;//查看者用户id
}
