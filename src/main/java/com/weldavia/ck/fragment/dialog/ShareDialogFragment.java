/*
 * Share sheet offering four targets, each button calling share with a ShareSDK platform name.
 * share shows a loading dialog and registers a listener whose completion, error and cancel
 * callbacks close that dialog and show a Toast on the UI thread. It then shares either the app's
 * default content or the caller's shareParams. onResume also closes the loading dialog if one was
 * created.
 */
package com.weldavia.ck.fragment.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.weldavia.ck.R;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.utils.ShareParamsUtils;
import com.weldavia.ck.view.ShareItem;

import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.dialog_share)
public class ShareDialogFragment extends ActionSheetDialogFragment {

    @ViewById(R.id.bgImage)
    ImageView imageView;

    @ViewById(R.id.contentView)
    RelativeLayout contentView;

    @ViewById
    ShareItem qq;

    @ViewById
    ShareItem wx_timeline;

    @ViewById
    ShareItem wx_friend;

    @ViewById
    ShareItem sina;
    /**
     * Loading dialog from the latest share; the callbacks and onResume read this field when they
     * run, so they close whichever dialog is current then.
     */
    Dialog dialog;
    /**
     * Set by the caller before a share button is pressed; null means the app-wide content from
     * ShareParamsUtils.appShareParams.
     */
    public ShareInfoParams shareParams;

    @AfterViews
    @Override
    protected void init() {
        super.init();
        wx_friend.setImage(R.drawable.share_wx_friend);
        wx_timeline.setImage(R.drawable.share_wx_timeline);
        qq.setImage(R.drawable.share_qq);
        sina.setImage(R.drawable.share_weibo);

        wx_friend.setText("微信好友");
        wx_timeline.setText("朋友圈");
        qq.setText("QQ");
        sina.setText("新浪微博");
    }

    @Override
    public void onResume() {
        // Closes a loading dialog still open when the fragment resumes, so it does not stay up if
        // no share callback has closed it.
        super.onResume();
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public View backgroundView() {
        return imageView;
    }

    @Override
    public View contentView() {
        return contentView;
    }

    @Click(2131493289)
    protected void cancel() {
        this.dismiss();
    }

    @Click(R.id.wx_friend)
    protected void wxFriendClick() {
        // Wechat, WechatMoments, QQ and SinaWeibo are the ShareSDK platform names used to look up
        // each Platform.
        share("Wechat");
    }

    @Click(R.id.wx_timeline)
    protected void wxTimelineClick() {
        share("WechatMoments");
    }

    @Click(R.id.qq)
    protected void qqClick() {
        share("QQ");
    }

    @Click(R.id.sina)
    protected void sinaClick() {
        share("SinaWeibo");
    }


    protected void share(String platformName) {
        dialog = LoadingDialog.showLoading(getActivity());

        Platform platform = ShareSDK.getPlatform(getActivity(), platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each callback goes through runOnUiThread before touching the dialog and showing
                // the Toast, since it may not arrive on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // The listener is registered before share is called, so no callback is missed.
        if (shareParams == null)
            platform.share(ShareParamsUtils.appShareParams(getActivity(), platformName));
        else {
            platform.share(ShareParamsUtils.shareParams(getActivity(), platformName, shareParams));
        }
    }

    /**
     * Plain holder for custom share content; the constructor takes title, message, url, imageUrl
     * in that order, which differs from the field order below.
     */
    public static class ShareInfoParams {
        public ShareInfoParams(String title, String message, String url, String imageUrl) {
            this.title = title;
            this.message = message;
            this.url = url;
            this.imageUrl = imageUrl;
        }

        String title;
        String message;
        String imageUrl;
        String url;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
