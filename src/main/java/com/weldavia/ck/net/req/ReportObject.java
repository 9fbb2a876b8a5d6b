/*
 * Report request naming a record, a report type and the reporting user.
 */
package com.weldavia.ck.net.req;

public class ReportObject extends RequestObject
{
    public int id;//记录id
    public String type;//举报类型
    public  int uid;//	用户id
}
