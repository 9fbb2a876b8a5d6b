/*
 * Places a new SettingFragment_ into the setting_fl container once the layout's views are bound;
 * all other behaviour lives in the fragment.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.SettingFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//企业登录 展示出来的 这个不是 设置 界面
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new SettingFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }

}
