/*
 * Recommendation list screen: addView reads an int "TAG" and a RecommendResponseObject "ListData"
 * from the launching intent and adds the fragment that ListsFragment_.getInstance builds from them
 * into list_fl.
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ListsFragment_;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 推荐列表页
 */
@EActivity(R.layout.activity_list)
public class ListActivity extends BaseFragmentActivity {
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
        frameLayout = (FrameLayout) findViewById(R.id.list_fl);
    }

    public void addView() {
        // A missing TAG extra defaults to 0; a missing extras bundle makes the next line throw.
        int tag = getIntent().getIntExtra("TAG", 0);
        RecommendResponseObject listData = (RecommendResponseObject) getIntent().getExtras().get("ListData");
        FragmentUtils.addFragment(getSupportFragmentManager(), ListsFragment_.getInstance(tag, listData), R.id.list_fl);
    }
}
