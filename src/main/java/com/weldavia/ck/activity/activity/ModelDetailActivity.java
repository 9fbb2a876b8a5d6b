/*
 * Shows a model's detail page: a WebView with the detail URL for the "id" extra, a bottom bar for
 * like, private chat and comments, and a header that fades in as the page scrolls. After the views
 * are bound, init registers a comment-count receiver, requests the detail data and configures the
 * WebView. That request fills the shared data, zan and commentCount fields: data gates the comment
 * and chat taps, and zan holds the status the next like tap sends. The page's JavaScript returns a
 * banner image URL through getShareImage, and the share dialog uses it. The receiver registered in
 * init is released in onDestroy.
 */
package com.weldavia.ck.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.BaseFragmentActivity;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.CommentListObject;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.req.ZanObject;
import com.weldavia.ck.net.res.CommentListResponseObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.ModelDetailResponseObject;
import com.weldavia.ck.other.FQWebViewClient;
import com.weldavia.ck.utils.ApplicationUtils;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.ObservableWebView;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_model_detail)
public class ModelDetailActivity extends BaseFragmentActivity {

    /**
     * The two back icons are crossfaded by the scroll listener; back_iv starts opaque and back_iv2
     * transparent, and only back_iv has a click handler.
     */
    @ViewById
    protected ImageView back_iv, back_iv2;

    @ViewById
    ObservableWebView webView;

    @ViewById
    protected LinearLayout zan_all_ll;

    @ViewById
    protected LinearLayout zan_ipdetail_ll;

    @ViewById
    protected LinearLayout sixing_detail_ll;

    @ViewById
    protected LinearLayout pinglun_ipdetail_ll;

    @ViewById
    protected TextView title_tv01;

    @ViewById
    protected TextView title_tv02;

    @ViewById
    protected TextView pinglun_ipdetail_tv;

    /**
     * The header background and divider stay transparent at the top of the page and reach at most
     * 0.97 opacity while scrolling.
     */
    @ViewById
    protected View background;

    @ViewById
    protected View lines;

    @ViewById
    protected ImageView zan_detail_iv;

    @ViewById
    protected TextView zan_detail_tv;

    /**
     * The two share icons are crossfaded like the back icons; their container detail_rl_iv_title
     * opens the share dialog.
     */
    @ViewById
    protected ImageView detail_iv_title1, detail_iv_title2;

    @ViewById
    protected RelativeLayout detail_rl_iv_title;

    @ViewById
    protected RelativeLayout ll_back;

    /**
     * Read from the intent extra "id" and parsed as an integer in several places; a missing or
     * non-numeric value makes Integer.valueOf in loadDataFromNet throw NumberFormatException.
     */
    private String id;
    /**
     * Built from id in init; onPageFinished compares against it so the share-image script runs
     * only for this page, and the share dialog sends it as the link.
     */
    private String url;
    /**
     * Filled by onReceivedTitle; stays null if the share dialog opens before the WebView reports a
     * title.
     */
    private String titles;
    /**
     * Filled from page script through getShareImage; null until that call arrives.
     */
    private String imageUrl;
    /**
     * Set from the detail response and raised by one on each SETCOMMENTCOUNT broadcast.
     */
    public int commentCount;

    /**
     * Assigned only on a successful detail response; comment and chat taps do nothing while it is
     * null.
     */
    private ModelDetailResponseObject data;

    private BroadcastReceiver broadcastReceiver;

    /**
     * Status sent on the next like tap: 0 until the detail response arrives (taps ignored), 1 when
     * not liked, -1 when already liked.
     */
    private int zan;

    UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because init and the click handlers all query login state through it.
        userService = new UserService(this);
    }

    @AfterViews
    protected void init() {
        Analysis.logEvent(this, "model_detail");

        // loadDataFromNet and the URL both need id, so it is read before either runs.
        id = getIntent().getStringExtra("id");
        //加入广播
        registerBroadCast();

        loadDataFromNet();

        url = UrlsUtils.detailCommonUrl(id);

        // These starting alphas match what the scroll listener computes at t = 0: transparent
        // header, background, title_tv01 and back_iv2, opaque title_tv02 and back_iv.
        background.setAlpha(0.0f);
        title_tv01.setAlpha(0.0f);
        title_tv02.setAlpha(1f);
        lines.setAlpha(0.0f);
        back_iv2.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setImageResource(R.drawable.back_02);
        back_iv.setAlpha(1f);
        back_iv2.setAlpha(0.0f);
        detail_iv_title1.setVisibility(View.VISIBLE);
        detail_iv_title2.setVisibility(View.VISIBLE);
        detail_iv_title1.setAlpha(1f);
        detail_iv_title2.setAlpha(0.0f);

        setWebTitle();
        addWebViewListener();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(ApplicationUtils.userAgent(webView.getSettings().getUserAgentString()));
        webView.loadUrl(url);
        Log.e("kknkjnm", url);

        // Each scroll event both moves the bottom bar and recomputes every header alpha from the
        // current offset t.
        webView.setOnScrollListener(new ObservableWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                //向下滚动动画
                if (t > oldt) {
                    // Scrolling down slides the bar away and scrolling up brings it back; an event
                    // with t equal to oldt changes neither.
                    hideViews();
                }
                //向上滚动动画
                if (t < oldt) {
                    showViews();
                }

                // The fade spans the first 150 px: t = 75 gives alpha 0.5, rAlpha 0.5 and
                // background 0.485; t = 300 gives alpha 2.0 while rAlpha is clamped to 0.
                float alpha = t / 150.0f;
                float rAlpha = 1 - alpha;
                if (rAlpha < 0.0f) {
                    rAlpha = 0.0f;
                }
                background.setAlpha(0.97f * alpha);
                title_tv01.setAlpha(alpha);
                title_tv02.setAlpha(rAlpha);
                lines.setAlpha(0.97f * alpha);
                back_iv.setAlpha(rAlpha);
                back_iv2.setAlpha(alpha);
                detail_iv_title1.setAlpha(rAlpha);
                detail_iv_title2.setAlpha(alpha);

            }

            @Override
            public void onScrollToBottom() {
                // Reaching the bottom brings the bar back even while scrolling down.
                showViews();
            }
        });

    }

    @Click(R.id.back_iv)
    protected void back() {
        finish();
    }

    @Click(R.id.zan_ipdetail_ll)
    protected void zan_ipdetail_ll() {
        // A tap needs an id and a logged-in user; zan is 0 until the detail response arrives, so
        // taps before then are ignored.
        if (!TextUtils.isEmpty(id)) {
            if (userService.isLogin()) {
                if (zan != 0) {
                    zan(Integer.parseInt(id), "document", zan);
                }
            } else {
                Intent intent = new Intent(this, LoginActivity_.class);
                startActivity(intent);
            }
        }
    }

    @Click(R.id.sixing_detail_ll)
    protected void sixing_detail_ll() {
        if (userService.isLogin()) {
            // HomeActivity_.token is a static shared with other screens; with no token, getToken
            // fetches one, connects, and opens the chat itself on success. This direct path passes
            // an empty title, while the getToken path passes the author's nickname.
            if (HomeActivity_.token == null) {
                getToken();
            } else {
                //启动单聊的方法：                                //targetid   title
                if (RongIM.getInstance() != null&&data!=null&&data.getData().getUserInfo().getUid()!=null) {

                    RongIM.getInstance().startPrivateChat(this, data.getData().getUserInfo().getUid(), "");
                }
            }

        } else {
            Intent intent = new Intent(this, LoginActivity_.class);
            startActivity(intent);
        }

    }

    @Click(R.id.pinglun_ipdetail_ll)
    protected void pinglun_ipdetail_ll() {

        // data is set only when this page's detail request succeeds.
        if (data != null) {

            if (userService.isLogin()) {
                // The first page of comments is fetched before the list screen opens; if the
                // request fails, no screen is started.
                getCommentListData(Integer.parseInt(id));
            } else {
                Intent intent = new Intent(this, LoginActivity_.class);
                startActivity(intent);
            }
        }

    }

    @Click(R.id.detail_rl_iv_title)
    protected void detail_rl_iv_title() {
        Analysis.logEvent(this, "job_detail_share");
        ShareDialogFragment shareDialogFragment = new ShareDialogFragment_();
        // Uses whatever titles and imageUrl hold at tap time, so either can be null if the page
        // has not reported them yet.
        ShareDialogFragment.ShareInfoParams shareInfoParams = new ShareDialogFragment.ShareInfoParams("来自风球文化",
                titles, url, imageUrl);
        shareDialogFragment.shareParams = shareInfoParams;
        shareDialogFragment.show(getFragmentManager(), "share");
    }


    /**
     * Slides the bar down by its own height; called on every downward scroll event, so the
     * animation restarts each time.
     */
    private void hideViews() {
        zan_all_ll.animate()
                .translationY(zan_all_ll.getHeight())
                .setInterpolator(new AccelerateInterpolator(2))
                .start();

    }

    /**
     * Returns the bar to its laid-out position with a decelerating curve.
     */
    private void showViews() {
        zan_all_ll.animate()
                .translationY(0)
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

    }

    protected void setWebTitle() {
        // Both title views get the same text because the scroll listener crossfades between them.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                titles = title;
                title_tv01.setText(title);
                title_tv02.setText(title);
            }

        });
    }

    /**
     * status is 1 to like and -1 to unlike, and uid is parsed from the stored user, so a logged-in
     * user is a precondition.
     */
    private void zan(int id, String type, int status) {
        ZanObject params = new ZanObject();
        params.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        params.id = id;
        params.type = type;
        params.status = status;
        HttpRequest<String> request = new HttpRequest<String>(this, UrlsUtils.BASEURL + "/Api/comment/like", params, String.class) {
            @Override
            public void requestSuccess(String obj) {
                // status is the value that was just sent, so 1 means a like succeeded. Setting zan
                // to its opposite makes the next tap send the opposite status.
                if (status == 1) {
                    Toast.makeText(ModelDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_detail_tv.setText("取消赞");
                    zan = -1;

                } else {
                    Toast.makeText(ModelDetailActivity.this, "取消点赞", Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_detail_tv.setText("赞");
                    zan = 1;
                }

                Log.e("ZAN", obj.toString() + zan);

            }


            // zan is left unchanged on failure, so the next tap sends the same status again.
            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                Toast.makeText(ModelDetailActivity.this, "点赞失败", Toast.LENGTH_SHORT).show();
            }
        };
        request.get();

        Log.e("1111", "" + params.id);
        Log.e("2222", "" + params.uid);
        Log.e("3333", "" + params.type);
        Log.e("4444", "" + params.status);

    }

    /**
     * uid is sent only for a logged-in user, so isLike is presumably reported for that user.
     */
    private void loadDataFromNet() {
        DetailObject params = new DetailObject();
        params.id = Integer.valueOf(id);
        if (userService.isLogin()) {
            params.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<ModelDetailResponseObject> request = new HttpRequest<ModelDetailResponseObject>(this, UrlsUtils.BASEURL + "/Api/Model/info", params, ModelDetailResponseObject.class) {
            @Override
            public void requestSuccess(ModelDetailResponseObject obj) {
                Log.e("fasagasfsg", obj.toString());
                data = obj;
                // Records the shown document id in a static, where other code can read it.
                MemoryStorage.document_ids = Integer.parseInt(id);
                // An empty count string leaves both the label and commentCount untouched.
                if (!TextUtils.isEmpty(obj.getData().getCommentCount())) {
                    pinglun_ipdetail_tv.setText("评论(" + obj.getData().getCommentCount() + ")");
                    commentCount = Integer.parseInt(obj.getData().getCommentCount());
                }

                // isLike arrives as a string and is compared with "true"; any other value counts
                // as not liked, so zan becomes 1 and the next tap likes.
                if (obj.getData().getIsLike().equals("true")) {
                    zan = -1;
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_detail_tv.setText("取消赞");
                } else {
                    zan = 1;
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_detail_tv.setText("赞");
                }

            }

            // On failure data stays null and zan stays 0, so the like, comment and chat taps do
            // nothing.
            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

            }
        };
        request.get();

    }

    private void getToken() {
        GetTokensObject params = new GetTokensObject();
        params.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<GetTokensResponseObject> request = new HttpRequest<GetTokensResponseObject>(this, UrlsUtils.BASEURL + "/Api/RongCloud/getToken", params, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", obj.toString());
                // code is a string, and only "200" stores the token and connects; any other code
                // leaves the token null.
                if (obj.getCode().equals("200")) {

                    HomeActivity_.token = obj.getData().getToken();

                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {

                        @Override
                        public void onTokenIncorrect() {
                            // Clearing the static token makes the next chat tap fetch a new one
                            // rather than reuse a rejected one.
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String s) {
                            Log.e("ppppppkkk", "链接融云成功");

                            // The chat opens only after the connection succeeds, and only if the
                            // detail data has already arrived.
                            if (RongIM.getInstance() != null&&data!=null&&data.getData().getUserInfo().getUid()!=null) {
                                RongIM.getInstance().startPrivateChat(ModelDetailActivity.this, data.getData().getUserInfo().getUid(), data.getData().getUserInfo().getNickname());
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
        request.get();
    }

    /**
     * Always requests page 1, and document_id goes to the comment list screen with the response.
     */
    private void getCommentListData(final int document_id) {
        CommentListObject params = new CommentListObject();
        params.document_id = document_id;
        params.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        params.page = 1;
        HttpRequest<CommentListResponseObject> request = new HttpRequest<CommentListResponseObject>(this, UrlsUtils.BASEURL + "/Api/comment/lists", params, CommentListResponseObject.class) {
            @Override
            public void requestSuccess(CommentListResponseObject obj) {
                Intent intent = new Intent(ModelDetailActivity.this, CommentListActivity_.class);
                intent.putExtra("DOCUMENT_ID", document_id);
                // putExtra with an object compiles only if CommentListResponseObject is
                // Serializable or Parcelable.
                intent.putExtra("COMMENTLISTDATA", obj);
                startActivity(intent);
            }
        };
        request.get();
    }

    /**
     * Each "SETCOMMENTCOUNT" broadcast raises the shown count by one; onDestroy must unregister
     * this same receiver object.
     */
    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setCommentCount();
            }

        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("SETCOMMENTCOUNT");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * The count rises locally with no new request: with commentCount 3 the label becomes "评论(4)".
     * A detail response arriving later overwrites it with the server's value.
     */
    public void setCommentCount() {
        commentCount++;
        pinglun_ipdetail_tv.setText("评论(" + commentCount + ")");
    }

    private void addWebViewListener() {
        // This exposes getShareImage to page script as window.ShareImage. It is registered before
        // loadUrl so the onPageFinished call below can reach it.
        webView.addJavascriptInterface(this, "ShareImage");

        // The subclass keeps FQWebViewClient's handling by calling super first, then adds the
        // share-image step.
        webView.setWebViewClient(new FQWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);

                // Hand the banner image address back to getShareImage for sharing
                if (url.equals(ModelDetailActivity.this.url)) {
                    // The page's $ selects the second img in .model_banner; if the page has no
                    // such image, the script throws and imageUrl keeps its old value.
                    String javaScript = "$('.model_banner img')[1].src";
                    // The expression is inserted unquoted, so the page evaluates it and passes the
                    // resulting src string to getShareImage.
                    String strEval = String.format("javascript:window.ShareImage.getShareImage(%s);", javaScript);
                    view.loadUrl(strEval);
                }
            }


        });
    }

    /**
     * WebView calls JavaScript interface methods on a background thread rather than the main
     * thread; this one only stores the string and touches no views.
     */
    @JavascriptInterface
    public void getShareImage(String result) {
        Log.e("result", result);
        imageUrl = result;

    }

    /**
     * Pairs with registerBroadCast in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }
}
