package com.weldavia.ck.net.req;

/**
 * type is a String holding 1, 2 or 3, not an int.
 */
public class SmsSendObject extends RequestObject
{
    public String mobile;//	手机号:必写
    public String type;//类型:必写	true	1:用户发送验证码
    // 2:修改密码发验证码
    //3:绑定邮箱
}
