/*
 * Hosts a message fragment in the listMsg_fl container and hands it the GetApplyListResponseObject
 * that the launching intent carries under "DEMANDLIST".
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.MyMsgFragment_;
import com.weldavia.ck.net.res.GetApplyListResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_my_msg)
public class MyMsgActivity extends BaseFragmentActivity {
	private Context context;
	private FrameLayout frameLayout;
	@AfterViews
	protected void init() {
		context=this;
		initView();
		addView();
	}
	private void initView() {
		frameLayout = (FrameLayout) findViewById(R.id.listMsg_fl);
	}

	public void addView() {
		// The intent must carry extras holding a "DEMANDLIST" entry of this type. With no extras,
		// getExtras() returns null and this line throws; a value of another type fails the cast.
		GetApplyListResponseObject demandListResponseObject = (GetApplyListResponseObject) getIntent().getExtras().get("DEMANDLIST");
		FragmentUtils.addFragment(getSupportFragmentManager(), MyMsgFragment_.getInstance(demandListResponseObject), R.id.listMsg_fl);
	}
}
