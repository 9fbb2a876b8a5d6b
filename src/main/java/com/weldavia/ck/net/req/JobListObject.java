package com.weldavia.ck.net.req;

/**
 * Paged job filter; unset int filters such as city stay 0.
 */
public class JobListObject extends RequestObject
{
    public int workingType; //工作性质
    public int province;//省
    public int city;
    public int page; //请求的页数
    public int pageSize; //一页的最大条目数
    public String sort; //asc：从小到大， desc：从大到小
}
