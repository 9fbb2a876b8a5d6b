package com.weldavia.ck.net.req;

/**
 * Parent of LoginNewObject, which hides its username, password and type fields.
 */
public class RegistersObject extends RequestObject
{
    public String username;//	当前登陆用户名
    public String password;//		密码
    public String type; // 注册用户 或者唯一识别码
    public String openid; //自己登录系统就不需要传	type
    public String token; // 用户 密钥 唯一的识别码
    public String icon; //头像
    public String email; //用户邮箱
    public String mobile; //手机号
    public String code; //验证码

}
