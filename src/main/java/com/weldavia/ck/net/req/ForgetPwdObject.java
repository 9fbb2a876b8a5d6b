/*
 * Request resetting a password by mobile number and verification code.
 */
package com.weldavia.ck.net.req;

public class ForgetPwdObject extends RequestObject
{
    public String code;
    public String mobile;
    public String password;
}
