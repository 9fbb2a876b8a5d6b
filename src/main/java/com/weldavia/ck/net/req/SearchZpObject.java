/*
 * Paged keyword search request without channel or sort fields.
 */
package com.weldavia.ck.net.req;

public class SearchZpObject extends RequestObject
{
    public String keywords; //关键词
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
}
