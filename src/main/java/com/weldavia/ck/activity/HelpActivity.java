/*
 * Shows the help screen by putting a new HelpFragment_ into the setting_fl container after the
 * layout is bound; the activity adds nothing beyond hosting it.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.HelpFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_help)
public class HelpActivity extends BaseFragmentActivity {

    private Fragment fragment;

    /**
     * Runs after view injection, so setting_fl exists before addView places the fragment.
     */
    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new HelpFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);

    }

}
