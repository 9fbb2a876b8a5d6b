package com.weldavia.ck.net.req;

/**
 * Redeclares username, password and type, which hides the RegistersObject fields with the same
 * names.
 */
public class LoginNewObject extends RegistersObject {


   // openid 	所有人员的id,区分用户
    public String type; // 注册用户 或者唯一识别码
    public String username;//	当前登陆用户名 昵称
    public String password;//		密码
}
