/*
 * Job-editing screen that only hosts a JobEditorFragment_, created and added to the fragment
 * container by init once AndroidAnnotations has bound the activity_job_editor layout.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.JobEditorFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 职位编辑页面
 */
@EActivity(R.layout.activity_job_editor)
public class JobEditorActivity extends BaseFragmentActivity {
    Fragment fragment;

    @AfterViews
    protected void init() {
        fragment = new JobEditorFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment);
    }
}
