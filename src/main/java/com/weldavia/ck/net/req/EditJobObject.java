package com.weldavia.ck.net.req;

/**
 * Same fields as ReleaseJobObject plus id and status, so an edit can also choose between
 * publishing and saving a draft.
 */
public class EditJobObject extends RequestObject {

    public int uid;//	用户id
    public String company; //公司
    public String title;//	标题
    public String content;//	文字内容
    public String tag;//	标签
    public int city;//	城市
    public String job;//	行业
    public String address;//	工作地址
    public String email;//	接受简历邮箱
    public int status; //		是否立即发布
   	// status status＝1发布；0不发布（存草稿）
    public int workingAge; //	工作经验
    public int workingType;//	工作性质
    public int workingPay ;//		待遇
    public int province ;//		省
    public int id;//编辑时用得到
}
