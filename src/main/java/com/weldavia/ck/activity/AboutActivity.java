/*
 * Screen that, once AndroidAnnotations has bound its layout, has init call addView to place an
 * AboutFragment_ in the setting_fl container.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.AboutFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 关于我们
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init(){
        addView();
    }

    //添加fragment
    public void addView(){
        fragment=new AboutFragment_();
        // Each call passes a new fragment instance to FragmentUtils.addFragment for
        // R.id.setting_fl, and the field keeps only the latest one.
        FragmentUtils.addFragment(getSupportFragmentManager(),
                fragment,
                R.id.setting_fl);
    }
}
