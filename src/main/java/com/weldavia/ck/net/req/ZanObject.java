package com.weldavia.ck.net.req;

/**
 * type selects comment or comment_reply, and id is that record; status defaults to 0.
 */
public class ZanObject extends RequestObject
{
    public int id;//记录id
    public  int status;//请求状态	status 0,1
    public  String type;//	文档类型	类型comment留言,comment_reply	留言回复
    public  int uid;//	用户id
}
