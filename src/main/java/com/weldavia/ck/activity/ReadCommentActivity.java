/*
 * Hosts ReadCommentFragment_ in the setting_fl container and forwards the "document_id" string
 * extra to it as a fragment argument under the same key.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ReadCommentFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_read_comment)
public class ReadCommentActivity extends BaseFragmentActivity {
    private String stringData;
    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        stringData = getIntent().getStringExtra("document_id");
        fragment = new ReadCommentFragment_();
        Bundle mbundle = new Bundle();
        mbundle.putString("document_id", stringData);
        // The arguments are attached before the fragment is added, so the fragment can read
        // "document_id" once it is attached.
        fragment.setArguments(mbundle);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.setting_fl);
    }
}
