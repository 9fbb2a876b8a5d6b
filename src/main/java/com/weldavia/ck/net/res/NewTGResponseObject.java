package com.weldavia.ck.net.res;

/**
 * Holds only the response code, with no accessors.
 */
public class NewTGResponseObject {
    private int code;
}
