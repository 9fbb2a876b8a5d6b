/*
 * Request posting reply content to an article or to an existing comment.
 */
package com.weldavia.ck.net.req;

public class ZanCommentObject extends RequestObject {


    public int uid;//	用户id
    public int document_id;//	文章id
    public int reply_id;//0为文章的评论，直接传留言ID为留言评论
    public String content;//	回复内容
}
