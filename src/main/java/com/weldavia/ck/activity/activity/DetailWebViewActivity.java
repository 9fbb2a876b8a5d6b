/*
 * Shows one document's detail page in a WebView, with share, like, comment and private-chat
 * actions. The detail JSON arrives either as the intent extra "StringData" or is fetched by the
 * intent's "id". loadData then parses it, sets the id, author, like state and comment count, and
 * only then installs the web client and loads the detail URL. Scrolling fades the header from one
 * state to the other and slides the bottom action bar in or out. A "SETCOMMENTCOUNT" broadcast
 * raises the comment counter. The receiver for it is registered in init and unregistered in
 * onDestroy.
 */
package com.weldavia.ck.activity.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.BaseFragmentActivity;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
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
import com.weldavia.ck.other.IpDetailWebViewClient;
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

@EActivity(R.layout.activity_detail_webview)
public class DetailWebViewActivity extends BaseFragmentActivity {

    @ViewById
    ObservableWebView webView;

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected ImageView back_iv2;
    @ViewById
     View background;
    @ViewById
    protected TextView title_tv01;
    @ViewById
    protected TextView title_tv02;
    @ViewById
    protected ImageView detail_iv_title1;
    @ViewById
    protected ImageView detail_iv_title2;
    @ViewById
    protected RelativeLayout detail_rl_iv_title;
    @ViewById
    protected View lines;
    @ViewById
    protected LinearLayout pinglun_ipdetail_ll;
    @ViewById
    protected LinearLayout sixing_detail_ll;
    @ViewById
    protected LinearLayout zan_ipdetail_ll;
    @ViewById
    protected TextView pinglun_ipdetail_tv;
    @ViewById
    protected ImageView zan_detail_iv;
    @ViewById
    protected TextView zan_detail_tv;
    @ViewById
    protected RelativeLayout ll_back;
    @ViewById
    protected LinearLayout zan_all_ll;

    /**
     * 标题
     */
    private String titles;
    /**
     * 被分享Url
     */
    String url;
    /**
     * 分享图片URL
     */
    private String imageUrl;

    /**
     * data holds the raw response JSON, and jsonData holds its "data" object.
     */
    String data;
    JSONObject jsonData;

    private String id;
    private String uid;
    private String nickname;
    /**
     * Holds the like status sent on the next click: 1 likes and -1 unlikes. Its starting value 0
     * means the details have not loaded, and the like click ignores it.
     */
    private int zan;
    public int commentCount;
    /**
     * type and typeNum come from the optional grantInfo object. They decide which updateStatus
     * script runs after the page loads.
     */
    private String type;
    private int typeNum;
    int status = 0;
    int authNum = 0;
    /**
     * Read from the intent extra "Category", with 0 when the extra is absent.
     */
    int category;


    UserService userService;

    @AfterViews
    protected void  init(){
        // Starting header state: background, divider and title_tv01 are transparent and title_tv02
        // is opaque. Scrolling cross-fades between them.
        background.setAlpha(0);
        title_tv01.setAlpha(0);
        title_tv02.setAlpha(1);
        lines.setAlpha(0);
        registerBroadCast();
        userService = new UserService(this);
        // The chrome client is set before any load, so the first page title is captured.
        setWebTitle();

        data = getIntent().getStringExtra("StringData");
        category = getIntent().getIntExtra("Category",0);
        if (data == null) {
            // With no JSON extra, the id comes from the int extra "id". A missing extra becomes
            // "0".
            id = String.valueOf(getIntent().getIntExtra("id", 0));
            loadDataFromNet();
        } else {
            loadData();
        }
        back_iv2.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.VISIBLE);
        back_iv.setImageResource(R.drawable.back_02);
        back_iv.setAlpha(1);
        back_iv2.setAlpha(0);
        detail_iv_title1.setVisibility(View.VISIBLE);
        detail_iv_title2.setVisibility(View.VISIBLE);
        detail_iv_title1.setAlpha(1);
        detail_iv_title2.setAlpha(0);

        webView.setOnScrollListener(new ObservableWebView.OnScrollChangedListener() {
                @Override
                public void onScrollToBottom() {
                    showViews();
                }

                @Override
                public void onScrollChanged(int l, int t, int oldL, int oldT) {
                    // Scrolling down hides the action bar and scrolling up shows it again. An
                    // event with no vertical change does neither.
                    if (t > oldT) {
                        hideViews();
                    }
                    if (t < oldT) {
                        showViews();
                    }

                    // The fade runs over the first 150 px of scroll. At t = 75, alpha = 0.5 and
                    // rAlpha = 0.5. At t = 300, alpha = 2 and rAlpha is clamped to 0.
                    float alpha = (float)t/150;
                    float rAlpha = 1-alpha;
                    if (rAlpha<0) {
                        rAlpha = 0;
                    }
                    // Background and divider reach only 0.97 of alpha.
                    background.setAlpha(alpha*0.97f);
                    title_tv01.setAlpha(alpha);
                    title_tv02.setAlpha(rAlpha);
                    lines.setAlpha(alpha * 0.97f);
                    back_iv.setAlpha(rAlpha);
                    back_iv2.setAlpha(alpha);
                    detail_iv_title1.setAlpha(rAlpha);
                    detail_iv_title2.setAlpha(alpha);
                }
            });
    }

    private void loadData() {
        // Expects a top-level "data" object with id, userInfo and isLike. grantInfo and
        // commentCount are optional.
        jsonData = JSON.parseObject(data).getJSONObject("data");
        id = jsonData.getString("id");
        if (jsonData.containsKey("grantInfo")) {
            JSONObject grantInfo = jsonData.getJSONObject("grantInfo");
            // Both keys must be present. Otherwise type stays null and typeNum stays 0, and no
            // status script runs.
            if (grantInfo.containsKey("type") && grantInfo.containsKey("num")) {
                type = grantInfo.getString("type");
                typeNum = grantInfo.getInteger("num");
            }
        }

        // Stored statically; the comment button reads the id field instead.
        MemoryStorage.document_ids = Integer.parseInt(id);
        JSONObject userInfo = jsonData.getJSONObject("userInfo");
        uid = userInfo.getString("uid");
        nickname = userInfo.getString("nickname");
        // addWebViewListener parses id as an int, so id must already be set when this runs.
        url = UrlsUtils.detailCommonUrl(id);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(ApplicationUtils.userAgent(webView.getSettings().getUserAgentString()));
        addWebViewListener();
        webView.loadUrl(url);
        Boolean isLike = jsonData.getBoolean("isLike");
        // The button shows the current state and zan holds the opposite action. A liked document
        // gets -1 so that the next click unlikes it.
        if (isLike) {
            zan = -1;
            zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
            zan_detail_tv.setText("取消赞");
        } else {
            zan = 1;
            zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
            zan_detail_tv.setText("赞");
        }
        String commentCountText = jsonData.getString("commentCount");
        // An empty count leaves the label and commentCount unchanged.
        if (!TextUtils.isEmpty(commentCountText)) {
            pinglun_ipdetail_tv.setText("评论("+commentCountText+")");
            commentCount = Integer.parseInt(commentCountText);
        }
    }
    /** 从网络加载详情数据 */
    private void loadDataFromNet() {

        DetailObject detailObject = new DetailObject();
        detailObject.id = Integer.valueOf(id);
        // The user's uid is sent only when someone is logged in.
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());

        }

        HttpRequest<String> httpRequest = new HttpRequest<String>(DetailWebViewActivity.this, UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
                    @Override
                    public void requestSuccess(String data) {
                        // The fetched body goes through the same loadData path as an
                        // intent-supplied string.
                        DetailWebViewActivity.this.data = data;
                        loadData();
                    }

                    @Override
                    public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // Only the base failure handling runs. The like state stays 0 and the
                            // page is never loaded.
                            super.requestFailure(statusCode, headers, responseBody, error);

                    }
                };
        httpRequest.get();

    }

    private void hideViews() {
        // Moves the bar down by its own height so it sits just off the bottom edge.
        zan_all_ll.animate().translationY(zan_all_ll.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        zan_all_ll.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }



    @Click(R.id.back_iv)
    protected void back(){
        finish();
    }
    @Click(R.id.detail_rl_iv_title)
    protected void detail_rl_iv_title(){

        ShareDialogFragment shareDialogFragment = new ShareDialogFragment_();
        // Shares the detail URL built in loadData, together with whatever title and image have
        // arrived so far.
        ShareDialogFragment.ShareInfoParams shareInfoParams = new ShareDialogFragment.ShareInfoParams("来自星桥传媒", titles, url, imageUrl);
        shareDialogFragment.shareParams = shareInfoParams;
        shareDialogFragment.show(getFragmentManager(), "share");

    }

    @Click(R.id.zan_ipdetail_ll)
    protected void zan_ipdetail_ll(){
        // Skips the click until loadData has set the id and the like status.
        if (!TextUtils.isEmpty(id) && zan != 0) {

            if (userService.isLogin()) {

                // Sends the current zan value as the like status for target type "document".
                zan(Integer.parseInt(id), "document", zan);
            } else {
                Intent intent = new Intent(this, LoginActivity_.class);
                startActivity(intent);
            }
        }

    }
    @Click(R.id.sixing_detail_ll)
    protected void sixing_detail_ll(){
        if (userService.isLogin()) {
            // HomeActivity_.token is shared statically. When it is null, getToken fetches a token,
            // connects and opens the chat itself.
            if (HomeActivity_.token == null) {
                getToken();
            } else {
                if (RongIM.getInstance() != null) {
                    // This path opens the chat with an empty title, while the getToken path passes
                    // the nickname.
                    RongIM.getInstance().startPrivateChat(DetailWebViewActivity.this, uid, "");//传入对方id
                }
            }
        } else {
            Intent intent = new Intent(this, LoginActivity_.class);
            startActivity(intent);
        }

    }
    @Click(R.id.pinglun_ipdetail_ll)
    protected void pinglun_ipdetail_ll(){
            if (!TextUtils.isEmpty(id)) {
                if (userService.isLogin()) {
                    // The first page of comments is fetched before the list screen opens, and the
                    // list screen receives it.
                    getCommentListData(Integer.parseInt(id));
                } else {
                    Intent intent = new Intent(DetailWebViewActivity.this, LoginActivity_.class);
                    startActivity(intent);
                }
            }
    }
    private void addWebViewListener() {
        webView.addJavascriptInterface(this, "ShareImage");
        // The client receives id, type and typeNum as loadData has just set them.
        webView.setWebViewClient(new IpDetailWebViewClient(this, Integer.parseInt(id), type, typeNum) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Maps grant state to page status: "pass" sends '4', "underpass" sends '1', and
                // "unpass" sends '2' only when typeNum is 5. Any other combination sends nothing.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("pass")) {
                        webView.loadUrl("javascript:updateStatus('4')");
                    }
                    if (type.equals("unpass") && typeNum == 5) {
                        webView.loadUrl("javascript:updateStatus('2')");
                    }
                    if (type.equals("underpass")) {
                        webView.loadUrl("javascript:updateStatus('1')");
                    }
                }
                // Compares the finished URL against the activity's url field, not the url
                // parameter of this method, which hides it.
                if (url.equals(DetailWebViewActivity.this.url)) {
                    // The selector uses the page's own $ function to read the src of the element
                    // with id info_cover.
                    String imgJs = "$('#info_cover')[0].src";
                    String js = String.format("javascript:window.ShareImage.getShareImage(%s);", imgJs);
                    view.loadUrl(js);
                }
            }
        });
    }
    /**
     * 页面获取分享图片
     *
     * @param result
     */
    @JavascriptInterface
    public void getShareImage(String result) {
        Log.e("result", result);
        // Called by the page script through the ShareImage bridge, replacing any earlier image.
        imageUrl = result;
    }

    protected void setWebTitle() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The title is kept for sharing and shown in both header variants, so the
                // cross-fade swaps styles, not text.
                titles = title;
                title_tv01.setText(title);
                title_tv02.setText(title);


            }

        });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * 点赞or取消点赞
     *
     * @param id
     * @param type
     * @param status
     */
    private void zan(final int id, final String type, final int status) {
        final ZanObject zanObject = new ZanObject();
        // The like is sent on behalf of the logged-in user, whose uid is parsed from the stored
        // user.
        zanObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        zanObject.id = id;
        zanObject.type = type;
        zanObject.status = status;
        HttpRequest<String> httpRequest = new HttpRequest<String>(
                DetailWebViewActivity.this, UrlsUtils.BASEURL + "/Api/comment/like",
                zanObject, String.class) {

            @Override
            public void requestSuccess(String data) {

                // Branches on the status sent, not on the field zan at response time, and sets zan
                // from it after each success.
                if (status == 1) {
                    Toast.makeText(DetailWebViewActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_red_img);
                    zan_detail_tv.setText("取消赞");
                    zan = -1;
                } else {
                    Toast.makeText(DetailWebViewActivity.this,"取消点赞",Toast.LENGTH_SHORT).show();
                    zan_detail_iv.setImageResource(R.drawable.zan_detail_img);
                    zan_detail_tv.setText("赞");
                    zan = 1;
                }
                Log.e("ZAN", data.toString() + zan);
            }
        };
        // Starts the request. The UI changes only in requestSuccess.
        httpRequest.get();

    }
    //获取评论列表
    private void getCommentListData(final int document_id) {
        CommentListObject commentListRequestObject = new CommentListObject();
        commentListRequestObject.document_id = document_id;
        // Only page 1 is requested.
        commentListRequestObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        commentListRequestObject.page = 1;
        HttpRequest<CommentListResponseObject> httpRequest = new HttpRequest<CommentListResponseObject>(
                DetailWebViewActivity.this, UrlsUtils.BASEURL + "/Api/comment/lists",
                commentListRequestObject, CommentListResponseObject.class) {

            @Override
            public void requestSuccess(CommentListResponseObject data) {

                Intent intent = new Intent(DetailWebViewActivity.this, CommentListActivity_.class);
                intent.putExtra("DOCUMENT_ID", document_id);
                // The response object goes into the intent as an extra, so it must be Serializable
                // or Parcelable.
                intent.putExtra("COMMENTLISTDATA", data);
                startActivity(intent);

            }
        };
        httpRequest.get();

    }


    /**
     * The receiver reacts to every "SETCOMMENTCOUNT" action without reading the intent.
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

    private BroadcastReceiver broadcastReceiver;

    public void setCommentCount() {
        // Each broadcast adds one. A count of 3 becomes 4 and shows as 评论(4).
        commentCount = commentCount+1;
        pinglun_ipdetail_tv.setText("评论("+commentCount+")");

    }
    /**
     * 获取token并连接融云
     */
    private void getToken(){

        final GetTokensObject getTokensObject = new GetTokensObject();

        getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());


        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(DetailWebViewActivity.this, UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject data) {

                Log.e("TOKEN",data.toString());
                // The response code is compared as the string "200". Any other code leaves the
                // token and the chat unchanged.
                if (data.getCode().equals("200")){

                    // The token is stored statically so that later clicks go straight to the chat.
                    HomeActivity_.token = data.getData().getToken();

                    RongIM.connect(HomeActivity_.token, new RongIMClient.ConnectCallback() {

                        @Override
                        public void onTokenIncorrect() {
                            // Clearing the token makes the next chat click fetch a new one.
                            HomeActivity_.token = null;
                        }

                        @Override
                        public void onSuccess(String userId) {
                            Log.e("ppppppkkk","链接融云成功");

                            if (RongIM.getInstance() != null)
                                RongIM.getInstance().startPrivateChat(DetailWebViewActivity.this,uid , nickname);

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On a connect error the token is cleared in the same way, so the next
                            // click retries.
                            HomeActivity_.token = null;
                        }
                    });
                }

            }
        };
        httpRequest.get();

    }
}
