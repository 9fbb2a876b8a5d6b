/*
 * Once the layout is set, init creates the generated IdentityVerifyFragment_ class and adds it to
 * the identity_verify_fl container through FragmentUtils; the activity does nothing else.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.IdentityVerifyFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 身份认证；认证提交后由 IdentityVerifyFragment 设置结果码 10
 */
@EActivity(R.layout.activity_identity_verify)
public class IdentityVerifyActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        // The generated subclass is used because it is the one that binds the fragment's annotated
        // views.
        fragment = new IdentityVerifyFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.identity_verify_fl);
    }
}
