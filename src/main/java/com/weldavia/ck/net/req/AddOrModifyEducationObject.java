package com.weldavia.ck.net.req;

/**
 * One object serves add and modify; id names the existing record. start and end are epoch
 * seconds as text.
 */
public class AddOrModifyEducationObject extends RequestObject {
    public String uid;
    public String college;
    public String content;
    public String degree;
    public String department;
    public String start;
    public String end;
    public String id;
}
