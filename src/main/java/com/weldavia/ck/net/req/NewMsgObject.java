/*
 * Request carrying only a user id to check for new messages.
 */
package com.weldavia.ck.net.req;

public class NewMsgObject extends RequestObject
{
    public int uid;
}
