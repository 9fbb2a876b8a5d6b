/*
 * My-messages list screen: init stores the context, looks up the listMsg_fl frame and then adds
 * the fragment returned by JpushMyMsgFragment_.getInstance() into that same container through
 * FragmentUtils and the support fragment manager.
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.JpushMyMsgFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 我的消息列表页
 */
@EActivity(R.layout.activity_jpush_my_msg)
public class JpushMyMsgActivity extends BaseFragmentActivity {

    private Context context;
    private FrameLayout frameLayout;

    @AfterViews
    protected void init() {
        context = this;
        initView();
        addView();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.listMsg_fl);
    }

    public void addView() {
        FragmentUtils.addFragment(getSupportFragmentManager(), JpushMyMsgFragment_.getInstance(), R.id.listMsg_fl);
    }

}
