/*
 * Shows an article detail screen: on start it puts a DetailFragment, built from the text and
 * category in the launching intent, into the detail_fl container. It also listens for the
 * LoginActivity.kLoginSuccess broadcast. When that arrives, it asks the newsInfo API again for the
 * intent's id, now with the user's uid, and swaps in a new DetailFragment built from the response.
 * The id and category are kept in fields so the later reload can reuse them, and the receiver
 * registered in init is unregistered in onDestroy.
 */
package com.weldavia.ck.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.DetailFragment;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.utils.FragmentUtils;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 文章详情页面
 */
@EActivity(R.layout.activity_detail)
public class DetailActivity extends BaseFragmentActivity {
    private int category;
    private Fragment detailFragment;
    private Context context;
    UserService userService;
    private FrameLayout frameLayout;
    private BroadcastReceiver broadcastReceiver;
    private int id;
    /**
     * Starts as the intent's text and is overwritten by each successful reload.
     */
    private String stringData; // 数据
    /**
     * Runs once the layout is set. userService is assigned last, after the receiver is registered;
     * onReceive runs on the main thread, so it cannot reach getDetailData until init has returned.
     */
    @AfterViews
    protected void init() {
        registerBroadCast();
        initView();
        addView();
        userService = UserService.get(this);
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.detail_fl);
    }

    public void addView() {
        // A missing int extra defaults to 0 and a missing "StringData" gives null, which is passed
        // to the fragment as is.
        stringData = getIntent().getStringExtra("StringData");
        category = getIntent().getIntExtra("Category", 0);
        id = getIntent().getIntExtra("id", 0);
        FragmentUtils.addFragment(getSupportFragmentManager(), DetailFragment.getInstance(stringData, category), R.id.detail_fl);
   }

    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getDetailData(id);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Only this action reaches the receiver, so only a successful login triggers a reload.
        intentFilter.addAction(LoginActivity.kLoginSuccess);
        registerReceiver(broadcastReceiver, intentFilter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init so the receiver does not stay registered after the
        // activity ends.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Sends the article id, and the uid when logged in, as a GET to newsInfo. Only success changes
     * the screen; a failure leaves the current fragment in place.
     */
    public void getDetailData(int ids){
        DetailObject obj = new DetailObject();
        obj.id = ids;
        // 如果已登录 则传uid
        if(userService.isLogin()){
            // The stored uid is a string, e.g. "42" becomes 42; a non-numeric value makes parseInt
            // throw NumberFormatException.
            obj.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> httpRequest = new HttpRequest<String>(this, UrlsUtils.BASEURL + "/Home/Api/newsInfo", obj, String.class){
            @Override
            public void requestSuccess(String obj) {
                stringData = obj;
                // The fresh response goes into a new DetailFragment that replaces the one in the
                // same container, keeping the category from the intent.
                FragmentUtils.replaceFragment(getSupportFragmentManager(), DetailFragment.getInstance(stringData,category), R.id.detail_fl);
            }

            // Leaves all failure handling to HttpRequest; stringData and the shown fragment are
            // not touched.
            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

}
