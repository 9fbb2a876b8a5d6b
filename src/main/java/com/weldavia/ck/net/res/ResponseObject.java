package com.weldavia.ck.net.res;

/**
 * Empty base type; LoginResponseObject extends it and declares its own fields.
 */
public class ResponseObject {
}
