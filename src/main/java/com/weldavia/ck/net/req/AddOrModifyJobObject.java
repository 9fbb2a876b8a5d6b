/*
 * Request for adding or editing a job entry with company, job, and start and end values.
 */
package com.weldavia.ck.net.req;

public class AddOrModifyJobObject extends RequestObject {
   /* uid ＝用户id
    id＝existingId
    content 相关描述*/

    public String start;
    public String end;
    public String content;
    public String uid;
    public String job;
    public String company;
    public String id;
}
