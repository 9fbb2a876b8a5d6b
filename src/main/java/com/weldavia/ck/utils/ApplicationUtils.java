/*
 * Appends "/channel_version" to the given agent, so "UA" becomes "UA/xinghe_2.0.5".
 */
package com.weldavia.ck.utils;

public class ApplicationUtils {
    /*
     * 增加user-agent
     */
    public static String userAgent(String defaultUserAgent) {
        String channel = "xinghe";
        String appVersion = "2.0.5";
        return defaultUserAgent + "/" + channel + "_" + appVersion;
    }
}
