package com.weldavia.ck.net.req;

import java.io.File;

/**
 * icon holds a File rather than a string, unlike icon in RegistersObject.
 */
public class ModifyUserObject extends RequestObject
{
    public String introduce; //个人介绍
    public int uid;
    //  uid	true	用户id
    public String job; //职位
    public File icon; //头像文件
    public String nickname;
}
