/*
 * Request carrying a keyword, an article id and the user id.
 */
package com.weldavia.ck.net.req;

public class DemandObject extends RequestObject {

    public String content; //订阅内容关键字
    public int document_id;//收藏列表文章id
    public int uid;//用户id
}
