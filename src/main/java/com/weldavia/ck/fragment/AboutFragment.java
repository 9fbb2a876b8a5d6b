/*
 * After the views are bound, initView reads the app's own versionName from the PackageManager and
 * shows it after the version label. back_iv finishes the host activity.
 */
package com.weldavia.ck.fragment;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们：版本号与简介
 */
@EFragment(R.layout.fragment_about)
public class AboutFragment extends Fragment {

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected TextView version_tv;

    @AfterViews
    protected void initView() {
        try {
            String versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version_tv.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }
}
