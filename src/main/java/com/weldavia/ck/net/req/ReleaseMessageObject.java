/*
 * Paged request for a user's released items within one channel.
 */
package com.weldavia.ck.net.req;

public class ReleaseMessageObject extends RequestObject {
    public int uid;//	用户id
    public int channel; //channel＝1发布职位页面，发布服务页面
    public int page;//当前页数，默认1
    public int pageSize;//	一页的最大条目数
}
