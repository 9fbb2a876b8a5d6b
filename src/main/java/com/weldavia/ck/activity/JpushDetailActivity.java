/*
 * Shows an article opened from a push message. The first fragment is a JpushDetailFragment given
 * only the category and article id from the intent, with no preloaded text. After a
 * LoginActivity.kLoginSuccess broadcast, it fetches the article from newsInfo with the user's uid.
 * It then replaces that fragment with a DetailFragment built from the returned text. The receiver
 * is registered in init and removed in onDestroy.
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
import com.weldavia.ck.fragment.JpushDetailFragment;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.utils.FragmentUtils;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 文章详情页面(推送)
 */
@EActivity(R.layout.activity_jpush_detail)
public class JpushDetailActivity extends BaseFragmentActivity {
    private int category;
    private Fragment detailFragment;
    private Context context;
    UserService userService;
    private FrameLayout frameLayout;
    private BroadcastReceiver broadcastReceiver;
    private int id; // 文章id
    /**
     * Empty until the first successful reload, since this screen receives no text in the intent.
     */
    private String stringData; // 数据
    /**
     * Runs after the layout is bound. userService is assigned after the receiver is registered,
     * which works because main-thread broadcasts are delivered only after init returns.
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
        // Missing extras leave category and id at 0, and the fragment gets exactly those values.
        category = getIntent().getIntExtra("Category", 0);
        id = getIntent().getIntExtra("id", 0);
        // The push fragment receives the id rather than text.
        FragmentUtils.addFragment(getSupportFragmentManager(), JpushDetailFragment.getInstance(category, id), R.id.detail_fl);

    }

    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getDetailData(id);

            }
        };
        IntentFilter intentFilter = new IntentFilter();
        // Reloads happen only on a login success broadcast.
        intentFilter.addAction(LoginActivity.kLoginSuccess);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in init.
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Requests newsInfo for the given id, with uid when logged in. Success swaps fragments, and
     * failure only runs the base handler.
     */
    public void getDetailData(int ids){
        DetailObject obj = new DetailObject();
        obj.id = ids;
        // 如果已登录 则传uid
        if(userService.isLogin()){
            // The uid string must parse as an int, e.g. "15" to 15; otherwise parseInt throws.
            obj.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> httpRequest = new HttpRequest<String>(this, UrlsUtils.BASEURL + "/Home/Api/newsInfo", obj, String.class){
            @Override
            public void requestSuccess(String obj) {
                stringData = obj;
                // After a reload the screen shows a DetailFragment built from the response, not
                // another JpushDetailFragment.
                FragmentUtils.replaceFragment(getSupportFragmentManager(), DetailFragment.getInstance(stringData,category), R.id.detail_fl);
            }

            // No local recovery; the previous fragment stays visible.
            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }
}
