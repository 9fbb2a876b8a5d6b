/*
 * Paged request for a user's demand list with a page size.
 */
package com.weldavia.ck.net.req;

public class DemandListObject extends RequestObject {

    public int uid;//用户id
    public int page;//第几页
    public int pageSize;//一页的最大条目数
}
