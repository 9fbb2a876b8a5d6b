/*
 * Places a new ReleaseMessageFragment_ into the release_message_fl container once the layout's
 * views are bound; the activity itself has no other behaviour.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ReleaseMessageFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//发布需求的信息界面
@EActivity(R.layout.activity_release_message)
public class ReleaseMessageActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new ReleaseMessageFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.release_message_fl);
    }

}
