/*
 * Request fields for applying to a job with a chosen resume.
 */
package com.weldavia.ck.net.req;

public class ApplyJobObject extends RequestObject {
    public String job_id; // 职位id
    public String f_id; // 	简历id
    public String uid; // 用户id
}
