// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (ShareSDK 2.x API): the platform name only.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
