/*
 * Request carrying only the user id to fetch a token.
 */
package com.weldavia.ck.net.req;

public class TokenObject extends RequestObject
{
    public int uid; //用户ID	uid＝1
}
