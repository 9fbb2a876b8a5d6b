package com.weldavia.ck.net.req;

/**
 * The same object likes and unlikes; an unset status of 0 means unlike.
 */
public class LikeObject extends RequestObject
{
    public int id;  //文章id
    public  int uid;  //	用户ID
    public  int status;  //	赞一下提交请求	status status＝0 取消赞，status＝1点赞
    public  String type;  //	文档类型	图文是news,视频是video
}
