/*
 * Share request; apiVersion, bid and u start with preset values, while pid and sid do not.
 */
package com.weldavia.ck.net.req;

public class ShareObject extends RequestObject
{
    public String apiVersion = "30";
    public String bid = "Y29tLnNvaHUubmV3c3BhcGVy";
    public String pid;
    public String u = "1";
    public String sid;

}
