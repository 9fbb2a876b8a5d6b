/*
 * Shows a company profile for the user id passed as the "C_UID" extra. A header holds the logo,
 * name, location and two tabs, and both tabs share one ListView by swapping adapters. The main tab
 * shows the company's description text from "/Api/Job/authInfo" with load-more off. The job tab
 * pages through "/Api/Job/myJob" 20 entries at a time and keeps only jobs with status "1". The
 * isMain flag records which tab is active, gates row taps, and the page counter is used only by
 * the job tab.
 */
package com.weldavia.ck.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.CompanyJobAdapter;
import com.weldavia.ck.adapter.CompanyMainAdapter;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandListObject;
import com.weldavia.ck.net.req.TokenObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_new_company)
public class NewCompanyActivity extends BaseFragmentActivity implements CKRefreshListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener {

	@ViewById
	protected CKRefreshListView main_list;

	private View headView;
	private ListView listView;
	private CompanyJobAdapter companyJobAdapter;
	private CompanyMainAdapter companyMainAdapter;
	private int page = 1;
	private Boolean isRequesting = false;
	private String c_uid;
	private TextView company_main_tv;
	private TextView company_job_tv;
	/**
	 * True while the description tab is showing. The tab click handlers flip it and the row-tap
	 * listener reads it to decide whether rows open jobs.
	 */
	private boolean isMain=true;
	/**
	 * Reset when the main tab is tapped, which turns load-more off. The next job response sees it
	 * set and turns load-more back on once.
	 */
	private boolean isFirst=true;
	private ImageView zp_icon_iv;
	private TextView zp_name_tv;
	private TextView zp_job_tv;
	/**
	 * Description text taken from the authInfo response and handed to CompanyMainAdapter.
	 */
	private String content;

	@AfterViews
	protected void initView() {

		headView = View.inflate(this, R.layout.company_head, null);
		zp_icon_iv = (ImageView) headView.findViewById(R.id.zp_icon_iv);
		zp_name_tv = (TextView) headView.findViewById(R.id.zp_name_tv);
		zp_job_tv = (TextView) headView.findViewById(R.id.zp_job_tv);
		company_main_tv = (TextView) headView.findViewById(R.id.company_main_tv);
		company_job_tv = (TextView) headView.findViewById(R.id.company_job_tv);

		company_main_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset even when the main tab is already active; the styling and adapter swap
				// below run only when switching from the job tab.
				isFirst= true;
				if(isMain){

				}else {
				isMain=true;
				company_main_tv.setTextColor(Color.parseColor("#ffffff"));
				company_job_tv.setTextColor(Color.parseColor("#ff5455"));
				company_main_tv.setBackgroundResource(R.drawable.left_selecte);
				company_job_tv.setBackgroundResource(R.drawable.right_noselecte);
				main_list.setEnableLoadMore(false);
				// Reuses the description adapter built by the first authInfo response. It is
				// requested again only if that response never produced one.
				if(companyMainAdapter!=null){
					listView.setAdapter(companyMainAdapter);
					main_list.setEnableLoadMore(false);
				} else {
					getData(Integer.parseInt(c_uid));
				}
			}
			}
		});
		company_job_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the job tab while it is already active does nothing. Switching to it
				// always restarts at page 1, so the job adapter is rebuilt from scratch.
				if(isMain){
					isMain=false;
				company_job_tv.setTextColor(Color.parseColor("#ffffff"));
				company_main_tv.setTextColor(Color.parseColor("#ff5455"));
				company_main_tv.setBackgroundResource(R.drawable.left_noselecte);
				company_job_tv.setBackgroundResource(R.drawable.right_selecte);
				page=1;
				getJobData(Integer.parseInt(c_uid));


				}

			}
		});

		// Every Integer.parseInt(c_uid) in this class throws NumberFormatException if this extra
		// is missing or not a decimal integer.
		c_uid=this.getIntent().getStringExtra("C_UID");
		listView = main_list.getRefreshableView();
		main_list.disableRefresh();
		main_list.setEnableLoadMore(true);
		main_list.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		listView.setFooterDividersEnabled(false);
		listView.addHeaderView(headView);
		// The description and location requests start together. Their callbacks fill different
		// header views, so the order in which they finish does not matter.
		getData(Integer.parseInt(c_uid));
		getUserData(Integer.parseInt(c_uid));
		// Replaces the listener set a few lines above, so row taps reach this handler rather than
		// the activity's own onItemClick.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isMain){

				}else {
					// Positions 0 and 1 are ignored. Position p opens job p - 2 of the job
					// adapter, and its id is passed on as the "data" extra.
					if (position == 0 || position == 1) {
					} else {
						Intent intent = new Intent();
						String data = companyJobAdapter.getItem(position - 2).getId();
						intent.putExtra("data", data);
						intent.setClass(NewCompanyActivity.this, JobDetailActivity_.class);
						startActivity(intent);
					}
				}
			}
		});
	}

	@Click(R.id.back_btn)
	protected void back() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

	}


	@Override
	public void onLoadMore() {
		// Always pages the job list. The main tab turns load-more off, so this is reached only
		// after the job tab re-enables it.
		page++;
		getJobData(Integer.parseInt(c_uid));
	}

	//公司资料
	private void getData(int c_uid) {
		TokenObject tokenObject = new TokenObject();
		tokenObject.uid=c_uid;

		HttpRequest<String> httpRequest=new HttpRequest<String>(this, UrlsUtils.BASEURL + "/Api/Job/authInfo",
				tokenObject,String.class){
			@Override
			public void requestSuccess(String obj) {
				Log.e("JKJKJKJDFVC", obj.toString());
				try {
					JSONObject jsonObject = new JSONObject(obj);
					Object data = jsonObject.get("data");
					// An empty "data" value skips both blocks. Otherwise getString throws
					// JSONException for a missing key, which is caught below. For example, a
					// missing "name" stops before the logo is loaded, though the description
					// adapter is already set.
					if(!data.toString().isEmpty()){
						JSONObject jsonObject2 = jsonObject.getJSONObject("data");

						content = jsonObject2.getString("content");
						companyMainAdapter = new CompanyMainAdapter(NewCompanyActivity.this, content);
						listView.setAdapter(companyMainAdapter);
						// The description is a single block of text, so load-more is switched off
						// while it shows.
						main_list.setEnableLoadMore(false);
						String name = jsonObject2.getString("name");
						if(!TextUtils.isEmpty(name)){
						zp_name_tv.setText(name);
						}
					}

					if(!data.toString().isEmpty()){
						JSONObject jsonObject3 = jsonObject.getJSONObject("data");
						String logo = jsonObject3.getString("logo");
						if(!TextUtils.isEmpty(logo)){
							// Picasso shows zp_company_default if the logo URL fails to load.
							Picasso.with(NewCompanyActivity.this).load(logo).error(R.drawable.zp_company_default).into(zp_icon_iv);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};
		httpRequest.noLoadingStyle();
		httpRequest.get();
	}

	private void getUserData(int c_uid) {
		UserObect userObect=new UserObect();
		userObect.uid=c_uid+"";
		HttpRequest<UserResponseObject> httpRequest=new HttpRequest<UserResponseObject>(this,UrlsUtils.BASEURL+
				"/Home/Userapi/info",userObect,UserResponseObject.class){
			@Override
			public void requestSuccess(UserResponseObject obj) {
				Log.e("PPPPPfPP",obj.toString());
				// Province and city are joined with no separator when both are present; province
				// "A" and city "B" give "AB". If only one is present, that one is shown. If both
				// are empty, zp_job_tv is left unchanged.
				if(!TextUtils.isEmpty(obj.getData().getProvinceName())||!TextUtils.isEmpty(obj.getData().getCityName())){
					if(TextUtils.isEmpty(obj.getData().getProvinceName())){
						zp_job_tv.setText(
								obj.getData().getCityName());
					}else if(TextUtils.isEmpty(obj.getData().getCityName())){
						zp_job_tv.setText(
								obj.getData().getProvinceName());
					}else{
						zp_job_tv.setText(obj.getData().getProvinceName()+
								obj.getData().getCityName());}
				}else{

				}
			}
			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};
		// This request goes out as a POST; the other requests in this class use get().
		httpRequest.post();
	}


	private void getJobData(int c_uid) {
		DemandListObject demandListObject = new DemandListObject();
		demandListObject.uid=c_uid;
		demandListObject.page = page;
		demandListObject.pageSize = 20;
		HttpRequest<JobListResponseObject> httpRequest = new HttpRequest<JobListResponseObject>(this, UrlsUtils.BASEURL + "/Api/Job/myJob",
				demandListObject, JobListResponseObject.class) {
			@Override
			public void requestSuccess(JobListResponseObject obj) {
				isRequesting = false;
				// Jobs with a null status or any status other than "1" are dropped; statuses "1",
				// "0" and null keep only the first. They are collected here and removed after the
				// loop, because removing inside a for-each loop would throw
				// ConcurrentModificationException.
				List<JobListResponseObject.JobListData> dataWillRemove = new ArrayList<>();
				if (obj.getData() != null) {
				for (JobListResponseObject.JobListData jobListData : obj.getData()) {
					if (jobListData.getStatus() == null) {
						dataWillRemove.add(jobListData);
					} else {
						if (!jobListData.getStatus().equals("1")) {
							dataWillRemove.add(jobListData);
						}
					}
				}
				obj.getData().removeAll(dataWillRemove);
				}
				if(isFirst){
                    isFirst=false;
					main_list.setEnableLoadMore(true);
				}
				if (page == 1) {
					// On page 1 a null list still gets an adapter, and noLoad is called. Later
					// pages append to the adapter built on page 1.
					if(obj.getData()==null){
					companyJobAdapter = new CompanyJobAdapter(NewCompanyActivity.this,obj.getData());
					listView.setAdapter(companyJobAdapter);
						main_list.noLoad();
					}else{
						companyJobAdapter = new CompanyJobAdapter(NewCompanyActivity.this,obj.getData());
						listView.setAdapter(companyJobAdapter);
					}

				} else {
					companyJobAdapter.appendData(obj.getData());
				}
				// hasMore is read from the response and is not changed by the status filtering
				// above.
				main_list.endLoad(obj.hasMore());
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
				isRequesting = false;
				// As in the model list, a failed later page lowers the counter and keeps load-more
				// open so the same page can be retried.
				if (page != 1) {
					page--;
					main_list.endLoad(true);
				}
			}
		};
		if (page == 1) {
			httpRequest.noLoadingStyle();
		}
		httpRequest.get();
	}

}
