package com.weldavia.ck.net.req;

/**
 * position is 1 or 2, and its unset default of 0 matches neither.
 */
public class SpreadObject extends RequestObject
{
    public int position;// position	品牌推广页位置: 传1
    //设计工匠传2
}
