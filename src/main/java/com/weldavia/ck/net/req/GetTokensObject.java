/*
 * Request carrying only the user id to obtain tokens.
 */
package com.weldavia.ck.net.req;

public class GetTokensObject extends RequestObject
{
    public int uid;
}
