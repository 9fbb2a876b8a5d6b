/*
 * Puts a new PersonalFragment_ into the personal_fl container once views are injected; the
 * screen's content and behaviour come from that fragment.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.PersonalFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_personal)
public class PersonalActivity extends BaseFragmentActivity {
    private Fragment fragment;
    @AfterViews
    protected void init() {
        addView();

    }
    public void addView() {
        fragment = new PersonalFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.personal_fl);
    }

}
