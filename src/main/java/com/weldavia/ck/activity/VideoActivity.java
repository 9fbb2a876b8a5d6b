/*
 * Plays a video page in a WebView. init loads the "wapurl" extra with JavaScript on, and the
 * lifecycle overrides pass pause, resume and destroy on to the WebView, so playback follows the
 * screen.
 */
package com.weldavia.ck.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 播放作品视频。"wapurl" 是用户在作品编辑里填写的视频链接，通常是视频网站的手机页面，
 * 所以用 WebView 打开，直接的视频文件地址也能在其中播放。
 */
@EActivity(R.layout.activity_video)
public class VideoActivity extends BaseFragmentActivity {

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected WebView webView;

    @AfterViews
    protected void init() {
        String wapurl = getIntent().getStringExtra("wapurl");
        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the page start media without the user tapping first.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(wapurl);
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sound when the screen is left.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the pause that onPause applied to the WebView when the screen comes back.
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so its resources are released while the
        // activity still exists.
        webView.destroy();
        super.onDestroy();
    }
}
