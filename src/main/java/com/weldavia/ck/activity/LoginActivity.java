/*
 * Login screen that only hosts a LoginFragment_, added to login_fl by init after the layout is
 * bound; kLoginSuccess is a public string whose value equals its own name.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.LoginFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseFragmentActivity {
    Fragment fragment;
    public static String kLoginSuccess = "kLoginSuccess";

    @AfterViews
    protected void init() {
        fragment = new LoginFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.login_fl);
    }
}
