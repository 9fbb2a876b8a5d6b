/*
 * Hosts a ReleaseDemandFragment_ in release_demand_fl. The launching intent's cate_id int extra is
 * forwarded to the fragment as an argument under the same key.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ReleaseDemandFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_release_demand)
public class ReleaseDemandActivity extends BaseFragmentActivity {

    private Fragment fragment;

    private int cate_id;

    @AfterViews
    protected void init() {
        // A missing extra gives 0, which is forwarded unchanged; init runs once the views are
        // bound, before the fragment is added.
        cate_id = getIntent().getIntExtra("cate_id", 0);
        addView();
    }

    public void addView() {
        fragment = new ReleaseDemandFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("cate_id",cate_id);
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.release_demand_fl);
    }

}
