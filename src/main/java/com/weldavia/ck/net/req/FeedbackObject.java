/*
 * Request carrying a user's feedback text and user id.
 */
package com.weldavia.ck.net.req;

public class FeedbackObject extends RequestObject
{
    public String content;
    public int uid;
}
