/*
 * Shows the education-history screen by putting a new EducationExperienceFragment_ into the
 * fragment container after the activity's layout is bound; the activity holds no other state.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.EducationExperienceFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 教育经历
 */
@EActivity(R.layout.activity_education_experience)
public class EducationExperienceActivity extends BaseFragmentActivity {

    Fragment fragment;

    /**
     * Runs after the layout is injected, so the container view exists when the fragment is added.
     */
    @AfterViews
    protected void init() {
        fragment = new EducationExperienceFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.fragment);
    }

}
