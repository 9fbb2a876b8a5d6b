package com.weldavia.ck.other;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ApplyJobObject;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.utils.UrlParamUtils;
import com.weldavia.ck.utils.UrlsUtils;

import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * WebViewClient of the detail pages. The pages ask for in-app actions with links that carry a
 * marker and parameters, e.g. "...#resume&uid=1&job_id=2&f_id=3":
 * <ul>
 * <li>#resume&uid=&job_id=&f_id= applies for the job (sendResume)</li>
 * <li>#chat&uid= (optionally &nickname=) opens a chat with that user</li>
 * <li>#userinfo&uid= and #ucenter&uid= open that user's page (toUserInfo, toUserCenter)</li>
 * <li>tel: opens the dialer and mailto: a mail app (newEmailIntent)</li>
 * </ul>
 * Any other link loads in the view. Subclasses override shouldOverrideUrlLoading or
 * onPageFinished and call the action methods themselves.
 */
public class FQWebViewClient extends WebViewClient {

    protected Activity activity;
    protected UserService userService;

    public FQWebViewClient(Activity activity) {
        this.activity = activity;
        userService = new UserService(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.e("FQWebViewClient", "" + url);
        if (url.contains("#resume")) {
            Map<String, String> map = UrlParamUtils.paramsFromUrl(url);
            sendResume(map.get("uid"), map.get("job_id"), map.get("f_id"));
            return true;
        } else if (url.contains("#chat")) {
            Map<String, String> map = UrlParamUtils.paramsFromUrl(url);
            toChat(map.get("uid"), map.get("nickname"));
            return true;
        } else if (url.contains("#userinfo")) {
            toUserInfo(UrlParamUtils.paramsFromUrl(url).get("uid"));
            return true;
        } else if (url.contains("#ucenter")) {
            toUserCenter(UrlParamUtils.paramsFromUrl(url).get("uid"));
            return true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            activity.startActivity(newEmailIntent(mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc()));
            return true;
        }
        // Every other link loads in this view.
        return false;
    }

    /**
     * Opens the page of the user with this id, as the other screens do: the id goes into
     * SearchFragment_'s static useCenter_id. The link carries no nickname or icon, so the ones a
     * previous page left there are cleared. A missing uid does nothing.
     */
    protected void toUserCenter(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        SearchFragment_.useCenter_id = Integer.parseInt(uid);
        SearchFragment_.useCenter_nickname = null;
        SearchFragment_.useCenter_icon = null;
        SearchFragment_.useCenter_job = null;
        SearchFragment_.useCenter_introduce = null;
        Intent intent = new Intent(activity, UseCenterActivity_.class);
        intent.putExtra("isCV", false);
        activity.startActivity(intent);
    }

    /**
     * The poster's page, from a #userinfo link; the same page as toUserCenter.
     */
    protected void toUserInfo(String uid) {
        toUserCenter(uid);
    }

    /**
     * Hands the file to the system DownloadManager, which saves it in the public Download folder
     * and shows its progress as a notification.
     */
    protected void downLoadFile(String url) {
        String fileName = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadManager.enqueue(request);
        Toast.makeText(activity, "开始下载 " + fileName, Toast.LENGTH_SHORT).show();
    }

    /**
     * A send-mail intent with the parts of a mailto: link.
     */
    protected Intent newEmailIntent(String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * Applies for the job (P /Api/Job/apply). The applicant is the logged-in user, so the request's
     * uid is the own one; the uid of the link names the page's poster and is only logged. A
     * logged-out user goes to the login screen instead.
     */
    protected void sendResume(String uid, String job_id, String f_id) {
        if (!userService.isLogin()) {
            Intent intent = new Intent(activity, LoginActivity_.class);
            activity.startActivity(intent);
            return;
        }
        Log.e("sendResume", "poster " + uid + " job " + job_id + " f_id " + f_id);
        ApplyJobObject applyJobObject = new ApplyJobObject();
        applyJobObject.uid = userService.getUser().realmGet$uid();
        applyJobObject.job_id = job_id;
        applyJobObject.f_id = f_id;
        HttpRequest<String> httpRequest = new HttpRequest<String>(activity,
                UrlsUtils.BASEURL + UrlsUtils.APPLYJOB, applyJobObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                // Another code than 200 never gets here; the loading handler shows the server's
                // message instead.
                Toast.makeText(activity, "简历投递成功", Toast.LENGTH_SHORT).show();
            }
        };
        httpRequest.post();
    }

    /**
     * Opens a chat with the user, as the detail screens do: a logged-out user goes to the login
     * screen; without a chat token one is fetched and the chat opens once connected.
     */
    protected void toChat(final String uid, final String nickname) {
        if (!userService.isLogin()) {
            Intent intent = new Intent(activity, LoginActivity_.class);
            activity.startActivity(intent);
        } else if (HomeActivity_.token == null) {
            GetTokensObject getTokensObject = new GetTokensObject();
            getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
            HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(activity,
                    UrlsUtils.BASEURL + UrlsUtils.TOKEN, getTokensObject, GetTokensResponseObject.class) {
                @Override
                public void requestSuccess(GetTokensResponseObject obj) {
                    if (obj.getCode().equals("200")) {
                        HomeActivity_.token = obj.getData().getToken();
                        RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onTokenIncorrect() {
                                HomeActivity_.token = null;
                            }

                            @Override
                            public void onSuccess(String s) {
                                if (RongIM.getInstance() != null) {
                                    RongIM.getInstance().startPrivateChat(activity, uid, nickname == null ? "" : nickname);
                                }
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                HomeActivity_.token = null;
                            }
                        });
                    }
                }
            };
            httpRequest.get();
        } else if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(activity, uid, nickname == null ? "" : nickname);
        }
    }
}
