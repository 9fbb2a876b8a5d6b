/*
 * Tag list screen: addView takes a RecommendResponseObject from the intent's "ListData" extra and
 * adds the fragment that ListIpFragment_.getInstance builds into list_ip_fl.
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ListIpFragment_;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 标签列表
 */
@EActivity(R.layout.activity_list_ip)
public class List_ipActivity extends BaseFragmentActivity {
    private Context context;
    private FrameLayout frameLayout;
    private Fragment listFragment;

    @AfterViews
    protected void init() {
        context = this;
        initView();
        addView();
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.list_ip_fl);
    }

    public void addView() {
        RecommendResponseObject listData = (RecommendResponseObject) getIntent().getExtras().get("ListData");
        // Passes the fixed value 46 as the first argument, where ListActivity passes its TAG
        // extra.
        FragmentUtils.addFragment(getSupportFragmentManager(), ListIpFragment_.getInstance(46, listData), R.id.list_ip_fl);
    }
}
