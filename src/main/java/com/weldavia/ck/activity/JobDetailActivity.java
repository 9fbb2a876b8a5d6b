/*
 * Job-detail page in the base web view: onCreate reads the job id from the "data" extra, builds
 * the page URL with detailWebUrl, hides the web title, sets the share title bar and logs a detail
 * view. addWebViewListener exposes this activity to page script as ShareImage.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.weldavia.ck.activity.activity.BaseWebViewActivity;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.other.FQWebViewClient;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.EActivity;

/**
 * 职位详情
 */
@EActivity
public class JobDetailActivity extends BaseWebViewActivity {
    private String id;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        id = getIntent().getStringExtra("data");
        url = UrlsUtils.detailWebUrl(id);
        setUrl(url);
        SetWebTitle(false);
        getTitleViewShare().setTitle("招聘详情");
        Log.e("CCCCCCCC", url + "");
        Analysis.logDetail(this, 999, id);
    }

    @Override
    protected void addWebViewListener() {
        webView.addJavascriptInterface(this, "ShareImage");
        webView.setWebViewClient(new FQWebViewClient(this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only when the exact detail URL finishes does the page's first title-img source
                // go to getShareImage; any other URL gets normal FQWebViewClient handling.
                if (JobDetailActivity.this.url.equals(url)) {
                    String imgJs = "document.getElementsByClassName('title-img')[0].src";
                    // The %s puts the expression in unquoted, so the page evaluates it and passes
                    // the resulting src string.
                    String js = String.format("javascript:window.ShareImage.getShareImage(%s);", imgJs);
                    view.loadUrl(js);
                } else {
                    super.onPageFinished(view, url);
                }
            }
        });
    }
}
