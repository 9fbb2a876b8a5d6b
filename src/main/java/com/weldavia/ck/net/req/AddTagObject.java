package com.weldavia.ck.net.req;

/**
 * Adds one tag for a user; both fields are Strings.
 */
public class AddTagObject extends RequestObject {

   // uid	Int 用户id
    public String uid;

    public String tag;  // 人工智能	用户选择的标签
}
