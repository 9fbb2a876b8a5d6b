/*
 * Paged request for the comments on one article for a user.
 */
package com.weldavia.ck.net.req;

public class CommentListObject extends RequestObject {
    public int document_id;//	文章id
    public int page;//	当前页
    public int uid;//	用户id
}
