/*
 * Hosts a UseReleaseMessageFragment_ in use_release_message_fl and forwards the serializable ALL
 * extra to it as a fragment argument under the same key.
 */
package com.weldavia.ck.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.UseReleaseMessageFragment_;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//企业H5页 - 信息发布 界面
@EActivity(R.layout.activity_use_release_message)
public class UseReleaseMessageActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new UseReleaseMessageFragment_();
        // The extra is cast to ReleaseMessageResponseObject; if the intent has no ALL extra, null
        // is stored in the bundle and the fragment receives null.
        ReleaseMessageResponseObject obj = (ReleaseMessageResponseObject) getIntent().getSerializableExtra("ALL");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ALL",obj);
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.use_release_message_fl);
    }

}
