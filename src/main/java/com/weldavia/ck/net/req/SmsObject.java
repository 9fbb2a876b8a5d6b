package com.weldavia.ck.net.req;

/**
 * Like SmsSendObject with an added code field; type takes the same values.
 */
public class SmsObject extends RequestObject
{
    public String code;//验证码
    public String mobile;//	手机号:必写
    public String type;//类型:必写	true	1:用户发送验证码
    // 2:修改密码发验证码
    //3:绑定邮箱
}
