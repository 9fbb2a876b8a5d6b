/*
 * Shows another user's profile page, or their résumé when the host intent sets isCV, for the user
 * id held in SearchFragment_.useCenter_id. After AndroidAnnotations binds the views, initView
 * fires four separate requests: profile info, job history, education and tags. Each callback fills
 * its own section, sets one of the isJob/isEdu/isTag/isPro flags and calls isAllFalse, which swaps
 * every section for the all_no view only once all four flags are false. Click handlers open chat,
 * login, settings or the user's posted messages, or send a remind request. That request uses
 * useId, which only isAllFalse assigns.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.SettingActivity_;
import com.weldavia.ck.activity.UseReleaseMessageActivity_;
import com.weldavia.ck.adapter.ViewPagerAdapter_UseCenter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ReMindObject;
import com.weldavia.ck.net.req.ReleaseMessageObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.net.res.GetUseTagsObject;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CircleImageView;
import com.weldavia.ck.view.ScrollViewY;
import com.weldavia.ck.view.UseTagItemView;
import com.weldavia.ck.view.UseTagItemView_;
import com.weldavia.ck.view.ZpEduExpView;
import com.weldavia.ck.view.ZpEduExpView_;
import com.weldavia.ck.view.ZpWorkExperienceView;
import com.weldavia.ck.view.ZpWorkExperienceView_;
import com.weldavia.ck.view.grid.GridView;
import com.weldavia.ck.view.grid.GridViewAdapter;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class UseCenterFragment extends Fragment implements ScrollViewY.OnScrollListener {
	/**
	 * Created in onCreateView and again in initView; used for login checks and to read the current
	 * user's uid and nickname.
	 */
	UserService userService;
	private View view;
	private View view_default;
	private ViewPagerAdapter_UseCenter viewPagerAdapter_useCenter;
	/**
	 * pageCount, remainder, rowCount and ceil describe how the works are split into ViewPager
	 * pages of three; they are recomputed on each profile response.
	 */
	private int pageCount;
	private int remainder;
	private double rowCount;
	private double ceil;
	@ViewById
	protected GridView gridViews;
	private List<String> labels;
	/**
	 * Static, so the lists are shared by every instance and reachable from outside; onCreateView
	 * replaces both with fresh lists. list holds every work of the viewed user, and imgList only
	 * those whose video field is empty.
	 */
	public static ArrayList<UserResponseObject.Works> list;
	public static ArrayList<UserResponseObject.Works> imgList;

	@ViewById
	protected LinearLayout news_ll;
	@ViewById
	protected LinearLayout personal_title_ll;
	@ViewById
	protected CircleImageView personalicon_iv;
	@ViewById
	protected TextView personalname_tv;
	@ViewById
	protected TextView personaljob_tv;
	@ViewById
	protected LinearLayout personalintroduce_ll;
	@ViewById
	protected TextView personalintroduce_tv;
	@ViewById
	protected LinearLayout production_ll;
	@ViewById
	protected ViewPager personal_viewpager;
	@ViewById
	protected RadioGroup personal_group;
	@ViewById
	protected ScrollViewY personal_scroll;
	@ViewById
	protected View personallines;
	@ViewById
	protected View between_line1;
	@ViewById
	protected View between_line2;
	@ViewById
	protected ImageView between_iv;
	@ViewById
	protected ImageView setting_iv;
	@ViewById
	protected ImageView back_iv;
	@ViewById
	protected TextView usecenter_title_tv;
	@ViewById
	protected RelativeLayout sixing_rl;
	@ViewById
	protected LinearLayout zong_want_ll;
	@ViewById
	protected TextView type_tv;
	@ViewById
	protected TextView momney_tv;

	@ViewById
	protected ImageView zp_icon_iv;
	@ViewById
	protected TextView zp_name_tv;
	@ViewById
	protected TextView zp_job_tv;
	@ViewById
	protected TextView zp_phone_tv;
	@ViewById
	protected TextView zp_email_tv;
	@ViewById
	protected TextView zp_place_tv;

	@ViewById
	protected LinearLayout add_zp_phone_ll;
	@ViewById
	protected LinearLayout all_job_ll;
	@ViewById
	protected LinearLayout all_edu_tv;
	@ViewById
	protected RelativeLayout release_message_rl;
	@ViewById
	protected RelativeLayout goNext_rl;

	@AfterViews
	protected void initView() {
		userService=new UserService(getActivity());
		// Sizing values for the custom tag grid, in that grid's own units; they must be set before
		// getUseTags installs the adapter.
		gridViews.columnHeight = 21;
		gridViews.columnHorizontalPadding = 5;
		gridViews.columnVerticalPadding = 5;
		labels = new ArrayList<>();

		personal_scroll.setOnScrollListener(this);
		// isCV has already been read from the intent in onCreateView, which runs before this
		// @AfterViews method, so the title shows the résumé text for résumé mode and the homepage
		// text otherwise.
		if(isCV){
			usecenter_title_tv.setText("简历");
		}else{
			usecenter_title_tv.setText("他的主页");
		}

		// Starts the header bar and its divider fully transparent; onResume and every scroll
		// callback set them back to 247.
		news_ll.getBackground().setAlpha(0);
		personallines.getBackground().setAlpha(0);

        // The four requests run independently and their callbacks may arrive in any order, which
        // is why each one re-evaluates isAllFalse with the current flag values.
        getUserData();
        getUseWorkExp();
        getUseEduExp();
        getUseTags();
        }

	@Click(R.id.release_message_rl)
	protected void goReleaseMessage(View v){
		// Fetches the first page of the user's messages before opening the list screen, so nothing
		// opens if that request fails.
		getNextData();
	}


	@Click(R.id.tixing_ll)
	protected void tixing_ll(View v){
		reMind();
	}

	//聊天
	@Click(R.id.talk_ll)
	protected void talk_ll(View v){
		// Chatting needs a logged-in user; otherwise the login screen is opened instead.
		if (userService.isLogin()) {

			if (RongIM.getInstance() != null) {
				// The chat target id is the viewed user's numeric id turned into a string, with an
				// empty title.
				RongIM.getInstance().startPrivateChat(getActivity(),SearchFragment_.useCenter_id+"","");
			}

        }else{
			Intent intent=new Intent(getActivity(),LoginActivity_.class);
			getActivity().startActivity(intent);
        }

	}

	@Click(R.id.setting_iv)
	protected void settingClick(View v){
		Intent intent;
		intent=new Intent(getActivity(), SettingActivity_.class);
		startActivity(intent);
	}

	@Click(R.id.gologin_tv)
	protected void goLogin(View v){
		Intent intent;
		intent=new Intent(getActivity(), LoginActivity_.class);
		// Login is started for a result with request code 22, unlike the chat path, which starts
		// it with no result.
		startActivityForResult(intent,22);
	}
	@Click(R.id.back_iv)
	protected void back(View v){
		// Closes the whole host activity rather than popping this fragment.
		getActivity().finish();
	}

	@Click(R.id.sixing_rl)
	protected void gosixing(View v){

	}

	@ViewById
	protected LinearLayout add_job_exp;
	@ViewById
	protected LinearLayout all_edu;
	@ViewById
	protected LinearLayout add_edu_exp;
	@ViewById
	protected LinearLayout all_tag;
	@ViewById
	protected LinearLayout add_want;
	@ViewById
	protected LinearLayout all_want_ll;

	@ViewById
	protected LinearLayout all_zuoping;

	@ViewById
	protected LinearLayout talk_ll;
	@ViewById
	protected LinearLayout tixing_ll;
	@ViewById
	protected TextView gologin_tv;
	@ViewById
	protected LinearLayout all_job;
	@ViewById
	protected View job_line;
	@ViewById
	protected View line_job;
	@ViewById
	protected View tag_line;
	@ViewById
	protected LinearLayout all_no;

	@ViewById
	protected LinearLayout add_zp_email_ll;
	@ViewById
	protected LinearLayout add_zp_place_ll;

	@ViewById
	protected ImageView back_iv2;
	@ViewById
	protected ImageView set_iv2;
	@ViewById
	protected ImageView set_iv;
	@ViewById
	protected ImageView newMsg_iv;

	@ViewById
	protected RelativeLayout newMsg_rl;

	/**
	 * All four flags start true, so the empty view cannot appear until every one of the four
	 * responses has reported no data; a failed request leaves its flag true.
	 */
	private boolean isJob=true;
	private boolean isEdu=true;
	private boolean isTag=true;
	private boolean isPro=true;

	private Fragment mConversationFragment = null;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Read from the host activity's intent with a default of false; it controls the title and
		// whether the wanted-job section is filled.
		isCV=getActivity().getIntent().getBooleanExtra("isCV",false);
		userService =new UserService(getActivity());
		// Recreated on each view creation so works from a previously shown user are not kept in
		// the static lists.
		list = new ArrayList<>();
		imgList =new ArrayList<>();
		view = inflater.inflate(R.layout.fragment_usecnter, container, false);
		view.findViewById(R.id.news_ll).setVisibility(View.VISIBLE);


		return view;
	}

	@Override
	public void onResume() {

		super.onResume();

		// 247 out of 255 makes the header almost opaque; since onResume follows view creation,
		// this overrides the zero alpha set in initView.
		news_ll.getBackground().setAlpha(247);
		personallines.getBackground().setAlpha(247);

		// Guarded because the scroll view is an injected field; the listener is re-registered on
		// each resume.
		if(personal_scroll!=null){
			personal_scroll.setOnScrollListener(this);
		}
	}

	private boolean isCV=false;

	private void getUserData() {
		// Both divider lines are shown up front and hidden later when there is no introduction or
		// no works.
		between_line1.setVisibility(View.VISIBLE);
		between_line2.setVisibility(View.VISIBLE);
		UserObect userObect = new UserObect();
		userObect.uid = SearchFragment_.useCenter_id + "";
		// viewer_uid is sent only when someone is logged in, so anonymous viewers send just the
		// target uid.
		if(userService.isLogin()){
			userObect.viewer_uid=userService.getUser().realmGet$uid();
		}

		HttpRequest<UserResponseObject> httpRequest = new HttpRequest<UserResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/info", userObect, UserResponseObject.class) {
			@Override
			public void requestSuccess(UserResponseObject obj) {
				Log.e("PPPPPPP",obj.toString());
				// The wanted-job block exists only in résumé mode. Either a job type or a pay
				// value hides the add_want prompt and shows all_want_ll, while both being empty
				// hides all_want_ll again.
				if(isCV){
					zong_want_ll.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(obj.getData().getWorkingTypeStr())){
						type_tv.setText(obj.getData().getWorkingTypeStr());
						add_want.setVisibility(View.GONE);
						all_want_ll.setVisibility(View.VISIBLE);
					}else{
						type_tv.setText("");
					}
					if(!TextUtils.isEmpty(obj.getData().getWorkingPayStr())){
						momney_tv.setText(obj.getData().getWorkingPayStr());
						add_want.setVisibility(View.GONE);
						all_want_ll.setVisibility(View.VISIBLE);
					}else{
						momney_tv.setText("");
					}

					if(TextUtils.isEmpty(obj.getData().getWorkingTypeStr())&&TextUtils.isEmpty(obj.getData().getWorkingPayStr())){
						all_want_ll.setVisibility(View.GONE);
					}
				}

				all_zuoping.setVisibility(View.VISIBLE);
				if(!TextUtils.isEmpty(obj.getData().getIcon())){
					// The icon is loaded only for a non-empty URL; with an empty one, zp_icon_iv
					// keeps whatever image it already had.
					Picasso.with(getActivity()).load(obj.getData().getIcon()).placeholder(R.drawable.defaults).into(zp_icon_iv);
				}

				if(!TextUtils.isEmpty(obj.getData().getNickname())){
					zp_name_tv.setText(obj.getData().getNickname());
				}else{
					zp_name_tv.setText("");
				}

				if(!TextUtils.isEmpty(obj.getData().getJob())){
					zp_job_tv.setText(obj.getData().getJob());
				}else{
					zp_job_tv.setText("");
				}

				// For missing contact fields the row is hidden, and its text is still reset to
				// "--".
				if(!TextUtils.isEmpty(obj.getData().getShowMobile())){
					add_zp_phone_ll.setVisibility(View.VISIBLE);
					zp_phone_tv.setText(obj.getData().getShowMobile());
				}else{
					add_zp_phone_ll.setVisibility(View.GONE);
					zp_phone_tv.setText("--");
				}
				if(!TextUtils.isEmpty(obj.getData().getEmail())){
					add_zp_email_ll.setVisibility(View.VISIBLE);
					zp_email_tv.setText(obj.getData().getEmail());
				}else{
					add_zp_email_ll.setVisibility(View.GONE);
					zp_email_tv.setText("--");
				}
				if(!TextUtils.isEmpty(obj.getData().getAddress())){
					add_zp_place_ll.setVisibility(View.VISIBLE);
					// Province, city and address are joined with no separator, and only when the
					// address itself is non-empty.
					zp_place_tv.setText(obj.getData().getProvinceName()+obj.getData().getCityName()+obj.getData().getAddress());
				}else{
					add_zp_place_ll.setVisibility(View.GONE);
					zp_place_tv.setText("--");
				}
				// The header card takes its icon, name, job and introduction from
				// SearchFragment_'s static fields, not from this response.
				if(!TextUtils.isEmpty(SearchFragment_.useCenter_icon)){
					Picasso.with(getActivity()).load(SearchFragment_.useCenter_icon).placeholder(R.drawable.home_login_icon).into(personalicon_iv);
				}
				personalname_tv.setText(SearchFragment_.useCenter_nickname);
				if(!TextUtils.isEmpty(SearchFragment_.useCenter_job)){
					personaljob_tv.setText(SearchFragment_.useCenter_job);
				}
				if(!TextUtils.isEmpty(SearchFragment_.useCenter_introduce)){
					// The literal text "null" is treated like an empty introduction, which hides
					// the block and both divider lines.
					if(!"null".equals(SearchFragment_.useCenter_introduce)){
						personalintroduce_ll.setVisibility(View.VISIBLE);
						personalintroduce_tv.setText(SearchFragment_.useCenter_introduce);
					}else{
						personalintroduce_ll.setVisibility(View.GONE);
						between_line1.setVisibility(View.GONE);
						between_line2.setVisibility(View.GONE);
					}
				}else{
					personalintroduce_ll.setVisibility(View.GONE);
					between_line1.setVisibility(View.GONE);
					between_line2.setVisibility(View.GONE);
				}
				//作品

				if (obj.getData().getWorks() != null) {
					isPro=true;
					production_ll.setVisibility(View.VISIBLE);
					list.clear();
					list.addAll(obj.getData().getWorks());
					Log.e("KKKKKKK",list.toString());
					imgList.clear();
					// imgList keeps only the works without a video URL, in their original order.
					for(int i=0;i<list.size();i++){
						if(TextUtils.isEmpty(list.get(i).getVideo())){
							imgList.add(list.get(i));
						}
					}

					// three works per page
					rowCount = list.size() / 3.0;
					// Example: 7 works give rowCount 2.333…, ceil 3.0 and pageCount 3, with
					// remainder 1 work on the last page; 6 works give exactly 2 pages.
					ceil = Math.ceil(rowCount);
					pageCount = (int) ceil;
					remainder = list.size()%3;

					viewPagerAdapter_useCenter = new ViewPagerAdapter_UseCenter(getChildFragmentManager(),list);
					personal_viewpager.setAdapter(viewPagerAdapter_useCenter);
					personal_viewpager.setCurrentItem(0);
					// Old indicator buttons are removed first, so a repeat response does not stack
					// indicators.
					personal_group.removeAllViews();

						// One radio button is inflated per page, but only when there is more than
						// one page; with one page, or zero pages for an empty works list, the
						// group stays empty.
						for (int i = 0; i < pageCount; i++) {


								if (pageCount != 1) {

									LayoutInflater.from(getActivity()).inflate(R.layout.personal_button, personal_group, true);

								}

						}


					if (pageCount > 1) {

						// The first button is checked. The page listener maps page position
						// straight to child index, which relies on exactly one button per page as
						// inflated above.
						personal_group.check(personal_group.getChildAt(0).getId());
						personal_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

							}

							@Override
							public void onPageSelected(int position) {
								personal_group.check(personal_group.getChildAt(position).getId());
							}

							@Override
							public void onPageScrollStateChanged(int state) {

							}
						});
					}
				} else {
					// A null works list clears the shared list, installs an empty adapter and
					// hides the whole works section with its dividers.
					isPro=false;
					list.clear();
					viewPagerAdapter_useCenter = new ViewPagerAdapter_UseCenter(getChildFragmentManager(),list);
					personal_viewpager.setAdapter(viewPagerAdapter_useCenter);
					production_ll.setVisibility(View.GONE);
					between_line1.setVisibility(View.GONE);
					between_line2.setVisibility(View.GONE);
					all_zuoping.setVisibility(View.GONE);
				}

				isAllFalse(isJob,isEdu,isTag,isPro);

			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};

		httpRequest.post();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void getNextData() {
		// Requests the first page of 20 entries on channel 0 for the viewed user.
		ReleaseMessageObject releaseMessageObject=new ReleaseMessageObject();
		releaseMessageObject.uid=SearchFragment_.useCenter_id;
		releaseMessageObject.channel=0;
		releaseMessageObject.page=1;
		releaseMessageObject.pageSize=20;
		HttpRequest<ReleaseMessageResponseObject> releaseMessage = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument",releaseMessageObject ,ReleaseMessageResponseObject.class) {
			@Override
			public void requestSuccess(ReleaseMessageResponseObject obj) {
				Intent intent = new Intent(getActivity(), UseReleaseMessageActivity_.class);
				// The whole parsed response is handed to the next screen under the key "ALL", so
				// ReleaseMessageResponseObject must be acceptable to Intent.putExtra.
				intent.putExtra("ALL",obj);
				UseCenterFragment.this.startActivity(intent);
			}
		};
		releaseMessage.post();
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {

		// The alpha is fixed at 247 whatever the scroll offset, so scrolling only keeps the header
		// near-opaque and triggers a redraw.
		news_ll.getBackground().setAlpha(247);
		personallines.getBackground().setAlpha(247);
		news_ll.invalidate();


	}

	@Override
	public void onScrollStopped() {

	}

	@Override
	public void onScrolling() {

	}


	private void getUseWorkExp() {

		// Only the target uid is sent; unlike getUserData, no viewer id is added.
		UserObect userObect = new UserObect();
		userObect.uid = SearchFragment_.useCenter_id + "";


		HttpRequest<GetUseJobExpObject> httpRequest = new HttpRequest<GetUseJobExpObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getJobs", userObect, GetUseJobExpObject.class) {
			@Override
			public void requestSuccess(GetUseJobExpObject obj) {
				Log.e("JNBHGVBH",obj.toString());
				// Each job entry is built as a new ZpWorkExperienceView and appended to
				// all_job_ll; the container is not cleared, so a second response would append
				// duplicates.
				if(obj.getData().size()>0){
					isJob=true;
					add_job_exp.setVisibility(View.GONE);
					job_line.setVisibility(View.VISIBLE);
					all_job.setVisibility(View.VISIBLE);
					for(int i=0;i<obj.getData().size();i++){
						ZpWorkExperienceView workExperienceView= ZpWorkExperienceView_.build(getActivity());
						workExperienceView.setInfo(obj.getData().get(i));
						all_job_ll.addView(workExperienceView);
					}
				}else{
					// With no jobs, the job block and its line are hidden and isJob turns false
					// for the empty-state check.
					isJob=false;
					add_job_exp.setVisibility(View.GONE);
					all_job.setVisibility(View.GONE);
					line_job.setVisibility(View.GONE);
				}

				isAllFalse(isJob,isEdu,isTag,isPro);
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};

		// get() is issued before noLoadingStyle() is called on the same request object.
		httpRequest.get();
		httpRequest.noLoadingStyle();

	}

	private void getUseEduExp() {

		UserObect userObect = new UserObect();
		userObect.uid = SearchFragment_.useCenter_id + "";


		HttpRequest<GetUseEduExpObject> httpRequest = new HttpRequest<GetUseEduExpObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getEdus", userObect, GetUseEduExpObject.class) {
			@Override
			public void requestSuccess(GetUseEduExpObject obj) {
				Log.e("KNJHBGGHBV",obj.toString());
				// The education block is shown first and hidden again only when the list is empty.
				all_edu.setVisibility(View.VISIBLE);
				if(obj.getData().size()>0){
					isEdu=true;
					add_edu_exp.setVisibility(View.GONE);
					for(int i=0;i<obj.getData().size();i++){
						ZpEduExpView eduExpView= ZpEduExpView_.build(getActivity());
						eduExpView.setInfo(obj.getData().get(i));
						all_edu_tv.addView(eduExpView);
					}
				}else{
					isEdu=false;
					all_edu.setVisibility(View.GONE);

				}
				isAllFalse(isJob,isEdu,isTag,isPro);
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};

		httpRequest.get();
		httpRequest.noLoadingStyle();

	}

	private void getUseTags() {

		UserObect userObect = new UserObect();
		userObect.uid = SearchFragment_.useCenter_id + "";


		HttpRequest<GetUseTagsObject> httpRequest = new HttpRequest<GetUseTagsObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getTags", userObect, GetUseTagsObject.class) {
			@Override
			public void requestSuccess(GetUseTagsObject obj) {
				Log.e("KNJHBGGHBfsdddfssfV",obj.toString());
				all_tag.setVisibility(View.VISIBLE);
				// labels is cleared before refilling, and a new adapter is created each time so
				// the grid reads the fresh list.
				labels.clear();
				if(obj.getData().size()>0){
					isTag=true;
					for(int i=0;i<obj.getData().size();i++){
						labels.add(obj.getData().get(i).getTag());
					}
					userLabelAdapter = new UserLabelAdapter();
					gridViews.setAdapter(userLabelAdapter);
				}else{
					// No tags hide the tag block and its divider and clear isTag.
					isTag=false;
					all_tag.setVisibility(View.GONE);
					tag_line.setVisibility(View.GONE);
				}
				isAllFalse(isJob,isEdu,isTag,isPro);
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};

		httpRequest.get();
		httpRequest.noLoadingStyle();

	}

	private UserLabelAdapter userLabelAdapter;
	public static boolean isDelete=false;
	/**
	 * Feeds the tag grid from the labels list. itemWidth measures each label with
	 * UseTagItemView.width so the grid can place items of different widths. getView builds a fresh
	 * tag view on every call and ignores convertView, and getItem and getItemId return null and 0
	 * because the grid only needs counts, widths and views.
	 */
	private class UserLabelAdapter extends GridViewAdapter {
		@Override
		public int itemWidth(int position) {

			String text = labels.get(position);
			int width = UseTagItemView.width(getActivity(), text);
			return width;
		}

		@Override
		public int getCount() {
			return labels.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			String text = labels.get(position);
			UseTagItemView view = UseTagItemView_.build(getActivity());
			view.setText(text);
			return view;
		}
	}

	/**
	 * The parameters shadow the fields of the same names; every caller passes the current field
	 * values.
	 */
	private void isAllFalse(boolean isJob,boolean isEdu,boolean isTag,boolean isPro){
		// Only when all four sections are empty is everything hidden and the all_no view shown;
		// any non-empty section hides all_no.
		if(!isJob&&!isEdu&&!isTag&&!isPro){
			production_ll.setVisibility(View.GONE);
			between_line1.setVisibility(View.GONE);
			between_line2.setVisibility(View.GONE);
			all_zuoping.setVisibility(View.GONE);
			all_job.setVisibility(View.GONE);
			line_job.setVisibility(View.GONE);
			all_edu.setVisibility(View.GONE);
			all_tag.setVisibility(View.GONE);
			tag_line.setVisibility(View.GONE);
			// useId is assigned only on this all-empty branch, and the remind request sends
			// whatever value it holds.
			useId=SearchFragment_.useCenter_id;
			all_no.setVisibility(View.VISIBLE);
		}else{
			all_no.setVisibility(View.GONE);
		}
	}

	private int useId;
	private void reMind() {

		ReMindObject reMindObject = new ReMindObject();

		// The extra payload is a list holding a single map with type "makeup".
		Map<String,String> map=new HashMap<>();
		map.put("type", "makeup");
		List<Map<String,String>> list = new ArrayList<>();
		list.add(map);

		reMindObject.uid=useId;
		// The reminder text embeds the current user's nickname taken from userService.
		reMindObject.message="风求网："+ userService.getUser().realmGet$nickname() +"提醒您赶紧更新简历啦！";
		reMindObject.extra=list;

		HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/User/remind", reMindObject, String.class) {
			@Override
			public void requestSuccess(String obj) {
				Log.e("KNJHBGGHBfsdddfssfV",obj.toString());
				// The response is read as a raw string, and success is judged by "200" appearing
				// anywhere in it; any other body shows no message.
				if (obj.contains("200")) {
					Toast.makeText(getActivity(),"提醒成功",Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};

		httpRequest.post();

	}

}
