/*
 * Once the layout is set, init calls addView, which puts the fragment from
 * EditorPersonalInformationFragment.getInstance into the editor_personal_information_fl container
 * through FragmentUtils. The activity only hosts that fragment.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.EditorPersonalInformationFragment;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 编辑个人资料
 */
@EActivity(R.layout.activity_editor_personal_information)
public class EditorPersonalInformationActivity extends BaseFragmentActivity {

    /**
     * Set in addView, so the activity keeps a reference to the fragment it added.
     */
    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = EditorPersonalInformationFragment.getInstance();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.editor_personal_information_fl);
    }
}
