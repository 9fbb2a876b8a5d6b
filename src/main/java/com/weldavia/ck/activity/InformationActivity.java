/*
 * Shows one InformationFragment_ in the setting_fl container of activity_information; init runs
 * once AndroidAnnotations has bound the views and calls addView, which creates the fragment and
 * adds it through FragmentUtils with the support fragment manager.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.InformationFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_information)
public class InformationActivity extends BaseFragmentActivity {
    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new InformationFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }
}
