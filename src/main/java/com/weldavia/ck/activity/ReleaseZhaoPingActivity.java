/*
 * Places the fragment returned by ReleaseZhaoPingFragment_.getInstance() into the setting_fl
 * container once views are bound, rather than constructing the fragment directly.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ReleaseZhaoPingFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//企业 招聘 发布界面
@EActivity(R.layout.activity_release_zhao_ping)
public class ReleaseZhaoPingActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = ReleaseZhaoPingFragment_.getInstance();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }

}
