/*
 * Shows the portfolio-editing screen by putting a new EditorProductionFragment_ into the
 * setting_fl container once the layout views are bound.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.EditorProductionFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 编辑作品集
 */
@EActivity(R.layout.activity_editor_production)
public class EditorProductionActivity extends BaseFragmentActivity {

    private Fragment fragment;

    /**
     * Runs after AndroidAnnotations injects the layout, so setting_fl exists before addView adds
     * the fragment to it.
     */
    @AfterViews
    protected void init() {
        addView();
    }

    /**
     * Each call builds a fresh fragment instance and overwrites the field with it.
     */
    public void addView() {
        fragment = new EditorProductionFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }
}
