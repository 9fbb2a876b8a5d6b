/*
 * Login request holding either a username and password or a third-party account's openid, token
 * and profile. from copies the user id, token, name and icon out of a ShareSDK PlatformDb and maps
 * its platform name to type; it leaves password, email and mobile unset.
 */
package com.weldavia.ck.net.req;

import cn.sharesdk.framework.PlatformDb;

public class LoginObject extends RequestObject
{
    public String username;
    public String password;

    public String type;
    public String icon; //		头像路径可以为空,或者非URL字符串
    public String token; //		用户密绑定码用来验证openid，非第三方登录时不传
    public String openid;
    public String email; //:必写	邮箱
    public String mobile; //		非必写,手机号码

    public static LoginObject from(PlatformDb userInfo)
    {
        LoginObject loginObject = new LoginObject();
        if (userInfo != null)
        {
            loginObject.openid = userInfo.getUserId();
            loginObject.token = userInfo.getToken();
            // Platform names other than QQ, SinaWeibo and Wechat leave type null; a null userInfo
            // yields an empty object.
            if (userInfo.getPlatformNname().equals("QQ"))
            {
                loginObject.type = "qq";
            }
            if (userInfo.getPlatformNname().equals("SinaWeibo"))
            {
                loginObject.type = "sina";
            }
            if (userInfo.getPlatformNname().equals("Wechat"))
            {
                loginObject.type = "wechat";
            }
            loginObject.username = userInfo.getUserName();
            loginObject.icon = userInfo.getUserIcon();
        }

        return loginObject;
    }
}
