/*
 * Places a new SearchFragment_ into the search_fl container once the layout's views are bound; the
 * activity adds nothing else.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//搜索 界面
@EActivity(R.layout.activity_search)
public class SearchActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new SearchFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.search_fl);
    }
}
