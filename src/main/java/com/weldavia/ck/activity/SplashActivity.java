package com.weldavia.ck.activity;

import android.content.Intent;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 启动页：打开首页后关闭自己。MemoryStorage.MAKEUP 由 HomeActivity 读取，这里不动它。
 */
@EActivity(R.layout.activity_splash)
public class SplashActivity extends BaseFragmentActivity {

    @AfterViews
    protected void init() {
        Intent intent = new Intent(this, HomeActivity_.class);
        // A fresh HomeActivity runs its init again, so a "makeup" push tapped while the app is
        // open still switches to the personal tab.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
