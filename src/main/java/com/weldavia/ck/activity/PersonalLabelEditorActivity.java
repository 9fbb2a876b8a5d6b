/*
 * Puts a new PersonalLabelEditorFragment_ into the labelEditor container once views are injected;
 * the label-editing screen itself is provided by that fragment.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.PersonalLabelEditorFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_personal_label_editor)
public class PersonalLabelEditorActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }
    public void addView() {
        fragment = new PersonalLabelEditorFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.labelEditor);
    }
}
