/*
 * Places a new SearchLaRenFragment_ into this layout's search_fl container once views are bound,
 * and does nothing beyond hosting that fragment.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.SearchLaRenFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//企业H5页 -- 搜索精英 ，将搜索的结果呈现出来 界面
@EActivity(R.layout.activity_search_la_ren)
public class SearchLaRenActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new SearchLaRenFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.search_fl);
    }
}
