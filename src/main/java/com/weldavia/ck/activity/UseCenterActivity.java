/*
 * Places a new UseCenterFragment_ into the usecenter_fl container once the layout's views are
 * bound, with no further logic.
 */
package com.weldavia.ck.activity;

import android.support.v4.app.Fragment;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.UseCenterFragment_;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

//企业H5页 -- 用户页面 界面 -- 登录之后
@EActivity(R.layout.activity_use_center)
public class UseCenterActivity extends BaseFragmentActivity {
	private Fragment fragment;

	@AfterViews
	protected void init() {
		addView();
	}

	public void addView() {
		fragment = new UseCenterFragment_();
		FragmentUtils.addFragment(getSupportFragmentManager(), fragment, R.id.usecenter_fl);
	}
}
