/*
 * Request for a number of recommendations at a given position.
 */
package com.weldavia.ck.net.req;

public class RecommendObject extends RequestObject
{
    public int num; //数量
    public String position; //位置
}
