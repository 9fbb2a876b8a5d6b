package com.weldavia.ck.net.req;

/**
 * Job posting fields; EditJobObject repeats them and adds id and status. Unset ints stay 0.
 */
public class ReleaseJobObject extends RequestObject {
    public int uid ; //用户id
    public String title;    //标题
    public String company;    //公司
    public String content;    //内容
    public String tag;    //标签
    public int city;    //城市
    public String job;    //行业
    public String address;    //工作地址
    public String email;    //接受简历邮箱
    public int workingAge;    //工作经验
    public int workingType;    //工作性质
    public int workingPay;    //待遇
    public int province;     //省
}
