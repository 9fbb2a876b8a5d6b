/*
 * Shows a web page under a title bar. init reads the "TITLE" and "URL" extras from the starting
 * intent, puts the title in title_tv, turns on JavaScript, sets the user agent and loads the URL
 * in webView. The back icon closes the screen.
 */
package com.weldavia.ck.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.utils.ApplicationUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 推广页面：以 "TITLE" 为标题，在 WebView 中打开 "URL"
 */
@EActivity(R.layout.activity_tui_guang)
public class TuiGuangActivity extends BaseFragmentActivity {

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected TextView title_tv;
    @ViewById
    protected WebView webView;

    @AfterViews
    protected void init() {
        String title = getIntent().getStringExtra("TITLE");
        String url = getIntent().getStringExtra("URL");
        title_tv.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // ApplicationUtils.userAgent builds the user agent from the WebView's default one, so the
        // page gets that value with its requests.
        webView.getSettings().setUserAgentString(ApplicationUtils.userAgent(webView.getSettings().getUserAgentString()));
        // Links keep opening in this page instead of the system browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        finish();
    }
}
