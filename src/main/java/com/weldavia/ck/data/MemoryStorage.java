/*
 * Process-wide static values held only in memory; isFirst starts true.
 */
package com.weldavia.ck.data;

public class MemoryStorage {
    public static boolean isFirst = true;
    public static String MAKEUP;
    public static boolean toUserCenter;
    public static int document_ids;
}
