/*
 * User search request by keywords on behalf of one user.
 */
package com.weldavia.ck.net.req;

public class SearchUseObject extends RequestObject
{
    public String keywords;//	关键字
    public int uid;
}
