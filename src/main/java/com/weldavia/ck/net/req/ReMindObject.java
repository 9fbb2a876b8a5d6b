/*
 * Reminder request: message text and user id plus a list of extra key-value maps.
 */
package com.weldavia.ck.net.req;

import java.util.List;
import java.util.Map;

public class ReMindObject extends RequestObject
{
    public List<Map<String, String>> extra;  //附加数据
    public int uid;//	用户ID
    public String message;//消息内容

}
