/*
 * Request object with no fields of its own beyond those it inherits.
 */
package com.weldavia.ck.net.req;

public class JpushObject extends RequestObject
{
}
