package com.weldavia.ck.net.req;

/**
 * Paged, sorted listing within a category; sort expects asc or desc.
 */
public class IpSearchListObject extends RequestObject
{
    public int category_id; //分类id
    public int subCategory;//子分类id
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
    public String sort; //asc：从小到大， desc：从大到小
}
