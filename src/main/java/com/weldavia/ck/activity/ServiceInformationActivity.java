/*
 * Places a new ServiceInformationFragment_ into the release_message_fl container of this
 * activity's own layout once its views are bound.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.ServiceInformationFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//关于
@EActivity(R.layout.activity_service_information)
public class ServiceInformationActivity extends BaseFragmentActivity {

    private Fragment fragment;

    @AfterViews
    protected void init() {
        addView();
    }

    public void addView() {
        fragment = new ServiceInformationFragment_();
        FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.release_message_fl);
    }

}
