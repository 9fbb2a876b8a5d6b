/*
 * Holds one custom permission name as a constant, nested under Manifest.permission.
 */
package com.weldavia.ck;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.weldavia.ck.permission.JPUSH_MESSAGE";
  }
}
