/*
 * Shows a list hosted by LaRenRuHuoFragment_, built from a JobListResponseObject passed in the
 * launching intent's "ListData" extra. The fragment goes into laren_fl, while initView only stores
 * the list_fl frame in a field.
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.LaRenRuHuoFragment_;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 拉人入伙列表页
 */
@EActivity(R.layout.activity_la_ren_ru_huo)
public class LaRenRuHuoActivity extends BaseFragmentActivity {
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
        // The intent must carry extras: getExtras() returning null throws here, and a ListData of
        // another type fails the cast.
        JobListResponseObject listData = (JobListResponseObject) getIntent().getExtras().get("ListData");
        FragmentUtils.addFragment(getSupportFragmentManager(), LaRenRuHuoFragment_.getInstance(listData), R.id.laren_fl);
    }
}
