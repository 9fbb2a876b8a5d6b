/*
 * Central table of backend addresses. It holds one host read from a system property, many endpoint
 * path constants, and three helpers that build mobile web page URLs from an id. The paths carry no
 * host, so they form a full address only when joined with a host such as BASEURL. The page helpers
 * embed their own fixed web host and ignore ck.api.url. Everything is static and fixed once the
 * class has loaded, so the class keeps no instance state.
 */
package com.weldavia.ck.utils;

public class UrlsUtils {
    /**
     * The API host is defined only here. BASEURL copies it once when the class loads, so it stays
     * fixed while the process runs. The system property ck.api.url points it at another server.
     */
    public static String baseURL() {
        return System.getProperty("ck.api.url", "https://api.app-backend.example");
    }

    /**
     * Static fields are set once, in declaration order, when UrlsUtils is first used, so BASEURL
     * keeps the property value of that moment. A later System.setProperty changes what baseURL()
     * returns but not this field, and code reading the two can then disagree.
     */
    public static final String BASEURL = baseURL();
    /**
     * Holds the same path as REGISTER; they are separate constants, so changing one leaves the
     * other as it is.
     */
    public static final String LOGIN = "/Home/Userapi/register";//登陆
    public static final String TOKEN = "/Api/RongCloud/getToken";//获取token
    public static final String MODIFY = "/Home/Userapi/edit";//修改用户信息
    public static final String SMSSEND = "/Api/Sms/send";//发送短信
    public static final String SMSVALIDATE = "/Api/Sms/validate";//校验短信验证码
    public static final String UPLOADIMAGE = "/Home/Userapi/uploadPic";//上传用户头像
    public static final String RECOMMEND = "/Home/Api/position";
    public static final String IPSEARCH = "/Home/Api/ipSearch";
    public static final String IPCATEGORY = "/Home/Api/ipCategory";
    public static final String FOCUS = "/Home/Api/focus";
    public static final String RELEASECONTENT = "/Home/Userapi/addDocument";//发布动态
    public static final String SEARCH_USE = "/Api/user/search";//查询用户
    public static final String SEARCH_CONTENT = "/Api/Document/search";
    public static final String TUIGUANG = "/Home/Api/adList";//获取广告banner
    public static final String GETTAGS = "/Api/User/getTags";//获取用户标签
    public static final String DELETETAG = "/Api/User/delTag";//删除用户标签
    public static final String SETTAG = "/Api/User/setTag";//设置用户标签
    public static final String REMIND = "/Api/User/remind";//提醒更新资料;
    public static final String GETEDUEXP = "/Api/User/getEdus";//获取教育经历
    public static final String ADDEDU = "/Api/User/setEdu";//添加教育经历
    public static final String EDITEDU = "/Api/User/editEdu";//编辑教育经历
    public static final String DELETEEDU = "/Api/User/delEdu";//删除教育经历
    public static final String GETJOBEXP = "/Api/User/getJobs";//获取工作经历
    public static final String ADDJOB = "/Api/User/setJob";//添加工作经历
    public static final String EDITJOB = "/Api/User/editJob";//编辑工作经历
    public static final String DELETEJOB = "/Api/User/delJob";//删除工作经历
    public static final String JOBPOSITION = "/Api/Job/position";//获取职位分类
    public static final String JOBLIST = "/Api/Job/lists";//获取招聘列表
    public static final String JOBSEARCH = "/Api/Job/search";//搜索职位
    public static final String MYJOB = "/Api/Job/myJob";//我的招聘
    public static final String JOBDIT = "/Api/Job/edit";//编辑招聘
    public static final String RELEASEJOB = "/Api/Job/add";//发布招聘
    public static final String ADDAUTH = "/Api/Job/addAuth";//申请认证
    public static final String EDITAUTH = "/Api/Job/editAuth";//编辑认证信息
    public static final String AUTHINFO = "/Api/Job/authInfo";//获取认证信息
    public static final String APPLYLIST = "/Api/Job/applyList";//申请列表
    public static final String APPLYJOB = "/Api/Job/apply";//申请投递
    public static final String REPORT = "/Api/comment/report";//举报评论留言
    public static final String PINGLUNLIST = "/Api/comment/lists";
    public static final String ZANCOMMENT = "/Api/comment/add";//点赞或评论
    public static final String ZAN = "/Api/comment/like";
    public static final String ADDPRODUCTION = "/Home/Userapi/addworks";
    public static final String DELETEPRODUCTION = "/Home/Userapi/delworks";
    public static final String GETUSER = "/Home/Userapi/info";
    public static final String DEMAND = "/Api/Document/grant";//我要策划
    public static final String DEMANDLIST = "/Api/Document/grantLists";
    public static final String DEALDEMAND = "/Api/Document/dealGrant";
    public static final String RELEASEMESSAGELIST = "/Home/Userapi/myDocument";
    public static final String MODELPOSITION = "/Api/Model/position";//模板分类
    public static final String MODELLIST="/Api/Model/lists";//模板列表
    public static final String MODELDETAIL="/Api/Model/info";//模板详情
    public static final String CONTENT_LIST = "/Home/Api/newsList";
    public static final String CONTENT_DETAIL = "/Home/Api/newsInfo";
    public static final String NEWMSG = "/Api/Document/checkNewMsg";//获取通知信息
    public static final String ADLIST = "/Api/index/adList";//广告列表
    /**
     * LOGIN_NEW holds the login route, whereas LOGIN above holds the register route.
     */
    public static final String LOGIN_NEW = "/Home/Userapi/login";//登录
    public static final String REGISTER = "/Home/Userapi/register";//注册
    public static final String FEEDBACK = "/Home/Userapi/feedback";//反馈
    public static final String FORGETPWD = "/Home/Userapi/forgot";//忘记密码

    /**
     * String.format inserts id into the path as given, with no escaping. For id "42" the path ends
     * in /Job/detail/id/42.html followed by ?from=android, and a null id becomes the text "null".
     * The host here is fixed and does not follow ck.api.url.
     */
    public static String detailWebUrl(String id) {
        return String.format("http://m.app-backend.example/Job/detail/id/%s.html?from=android", id);
    }

    /**
     * Same pattern for article pages under /Article/detail, with no query string; id "7" yields a
     * path ending in /id/7.html.
     */
    public static String detailCommonUrl(String id) {
        return String.format("http://m.app-backend.example/Article/detail/id/%s.html", id);
    }

    /**
     * 招聘详情url，不带from参数
     */
    public static String shareJobWebUrl(String id) {
        // Shares detailWebUrl's job path, so id "42" gives the same address minus its query
        // string.
        return String.format("http://m.app-backend.example/Job/detail/id/%s.html", id);
    }


}
