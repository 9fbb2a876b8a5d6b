package com.weldavia.ck.net.req;

/**
 * channel is optional, and an unset int field holds 0 rather than null.
 */
public class SearchContentObject extends RequestObject
{
    public String keywords; //关键词
    public int channel; //	频道	频道ID，选填
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
    public String sort; //asc：从小到大， desc：从大到小
}
