package com.weldavia.ck.net.req;

/**
 * Paged, sorted list with no filter; sort expects asc or desc.
 */
public class ModelListObject extends RequestObject
{
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
    public String sort; //asc：从小到大， desc：从大到小
}
