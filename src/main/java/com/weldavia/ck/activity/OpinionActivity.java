/*
 * Puts a new OpinionFragment_ into the setting_fl container as soon as views are injected; beyond
 * what BaseFragmentActivity provides, the activity has no other behaviour.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.OpinionFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_opinion)
public class OpinionActivity extends BaseFragmentActivity {
    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new OpinionFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }
}
