package com.weldavia.ck.net.req;

/**
 * Paged channel list; sort expects asc or desc, and no other values are listed.
 */
public class ListObject extends RequestObject
{
    public int channel; //频道id
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
    public String sort; //asc：从小到大， desc：从大到小
}
