/*
 * Declares no fields or methods, so it carries no data as written.
 */
package com.weldavia.ck.net.res;

public class ChildrenList {
}
