/*
 * Work-experience editing screen that only hosts a JobExperienceFragment_, created and added to
 * the fragment container by init once the activity_job_experience layout is bound.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.JobExperienceFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 编辑工作经历
 */
@EActivity(R.layout.activity_job_experience)
public class JobExperienceActivity extends BaseFragmentActivity {
    Fragment fragment;

    @AfterViews
    protected void init() {
        fragment = new JobExperienceFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment);
    }
}
