/*
 * Shows a web page with a back button and a share button, and collects the page title and image
 * that the share dialog needs. A subclass calls setUrl to load a page, and can call SetWebTitle to
 * capture the page title. When the page at the URL given to setUrl finishes loading, a script
 * reads the first img src and sends it back through the JavaScript bridge named ShareImage.
 * Clicking the share button reads the current title, URL and image at that moment.
 */
package com.weldavia.ck.activity.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.BaseFragmentActivity;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment_;
import com.weldavia.ck.other.FQWebViewClient;
import com.weldavia.ck.utils.ApplicationUtils;
import com.weldavia.ck.view.TitleViewShare;

public class BaseWebViewActivity extends BaseFragmentActivity {


    protected WebView webView;

    protected ImageView back_iv;
    protected ImageView rightView;
    protected TitleViewShare titleView;
 /** 分享图片URL */
    private String imageUrl;
    /** 分享标题 */
    private String titles;

    //检测Url
    private String urls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The WebView's default user agent is passed through ApplicationUtils.userAgent, and the
        // result replaces it.
        webView.getSettings().setUserAgentString(ApplicationUtils.userAgent(webView.getSettings().getUserAgentString()));
        back_iv = (ImageView) findViewById(R.id.back_iv);
        rightView = (ImageView) findViewById(R.id.rightView);
        titleView = (TitleViewShare) findViewById(R.id.titleView);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The analytics event is logged before the dialog opens, on every click.
                Analysis.logEvent(BaseWebViewActivity.this,"job_detail_share");

                ShareDialogFragment shareDialogFragment = new ShareDialogFragment_();
                // The title and image are read at click time, so they stay null if the page has
                // not yet reported them.
                ShareDialogFragment.ShareInfoParams shareInfoParams = new ShareDialogFragment.ShareInfoParams("来自星桥传媒", titles, urls, imageUrl);
                shareDialogFragment.shareParams = shareInfoParams;
                shareDialogFragment.show(getFragmentManager(), "share");
            }
        });
        addWebViewListener();
    }
    protected void addWebViewListener() {
       // Makes this activity's JavascriptInterface methods callable from page scripts as
       // window.ShareImage, which the script injected below relies on.
       webView.addJavascriptInterface(this, "ShareImage");
        webView.setWebViewClient(new FQWebViewClient(this) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The extraction runs only when the finished URL matches the one recorded by
                // setUrl, so pages reached by other URLs do not change imageUrl.
                if (urls.equals(url)) {

                    String imgJs = "document.getElementsByTagName('img')[0].src";
                    // imgJs is inserted unquoted, so the page evaluates it and passes the
                    // resulting src string to getShareImage.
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
        // Page scripts call this through the ShareImage bridge, and the latest value replaces
        // imageUrl.
        Log.e("result", result);
        imageUrl = result;
    }
    protected void setUrl(String url) {
        // The URL is recorded before loading, so onPageFinished has it to compare against.
        urls = url;
        webView.loadUrl(url);
    }
    protected TitleViewShare getTitleViewShare() {
        return titleView;
    }
    protected void SetWebTitle(final boolean isShow) {
        // Any chrome client set earlier on this WebView is replaced.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                if (isShow) {
                    titleView.setTitle(title);
                }

                // The title is kept for sharing whether or not it is shown.
                titles = title;
            }

        });
    }
}
