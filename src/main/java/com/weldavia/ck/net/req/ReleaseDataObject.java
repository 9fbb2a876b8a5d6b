package com.weldavia.ck.net.req;

import java.util.List;

/**
 * subCategory, url and cover are lists and stay null until assigned, while price defaults to 0.0.
 */
public class ReleaseDataObject extends RequestObject {
    public int uid ; //用户id
    public String title;    //标题
    public String content;    //内容
    public int channel;    //  频道编号
    public int category_id ;    //	分类
    public String start_date;    //开始时间
    public String email;    //	邮箱
    public String weixin;    //微信
    public String qq;     //qq
    public String  end_date;    //结束时间
    public String telephone;    //  电话
    public double price;    //  价格
    public List <String>  subCategory;
    public List<String> url;
    public List<Integer> cover;
}
