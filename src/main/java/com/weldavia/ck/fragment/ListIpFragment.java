/*
 * Shows a paged list of IP items from the ipSearch endpoint, filtered through three drop-down
 * panels for category, sort order and subcategory. onCreateView starts the category request
 * (ipCategory), which stores the category tree, builds six title lists and sets isHaveData.
 * initView, run by AndroidAnnotations after view injection, sets up the list and requests page 1.
 * The fields page, category_id, subCategory and sort are shared by the panel handlers and
 * getIpSearchData: every choice writes them, resets page to 1 and issues a new search. Tapping a
 * list row fetches that item's detail through newsInfo and opens DetailWebViewActivity_ with the
 * raw response.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.GridViewAdapter;
import com.weldavia.ck.adapter.MainListViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.IpSearchListObject;
import com.weldavia.ck.net.res.IpCategoryResponseObject;
import com.weldavia.ck.net.res.RecommendResponseObject;
import com.weldavia.ck.utils.DimensionUtils;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CustomGridView;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ListIpFragment extends Fragment implements  View.OnClickListener, CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
	/**
	 * True from the start of getIpSearchData until either of its callbacks runs; getDetailData
	 * reads it to decide whether to open the detail screen.
	 */
	private Boolean isRequesting = false;
	/**
	 * 1-based page of search results. onLoadMore increments it before requesting, every filter
	 * choice resets it to 1, and a failed request for a later page decrements it again.
	 */
	private int page = 1;
	private View view;
	@ViewById
	LinearLayout title_ll;
	@ViewById
	CKRefreshListView list_lv;
	private RecommendResponseObject listData;
	private MainListViewAdapter adapter;
	private static final String DATA = "data_ip";
	/**
	 * Popups for the category, sort and filter tabs. Each is null until its tab is first opened,
	 * then created once and reused; closeWindown and the tab handlers dismiss them.
	 */
	private PopupWindow window1, window2,window3;
	/**
	 * Content views for the three popups, inflated once in initView. Child views looked up from
	 * them stay valid across later opens because the same view objects are reused.
	 */
	private View view_select_01, view_select_02,view_select_03;
	@ViewById
	View lines,lines_2;
	@ViewById
	LinearLayout ll_select_01,ll_select_02,ll_select_03;
	@ViewById
	TextView title_tv01;
	@ViewById
	TextView title_tv02;
	@ViewById
	ImageView back_iv, back_iv2,select_iv_01, select_iv_02,select_iv_03;
	@ViewById
	TextView select_tv_01,select_tv_02,select_tv_03;
	private TextView select01_tv2_01,select01_tv2_02,select01_tv2_03,select01_tv2_04,select01_tv2_05,select01_tv2_06;
	private TextView zhineng_tv,liulan_tv;
	private ListView listView;
	private ScrollView sv_select03;
	/**
	 * One flag per top-level category, deciding which subcategory sections the filter popup shows.
	 * All six are true at start and after the "all" option. Choosing category n in the category
	 * popup leaves only flag n true.
	 */
	private boolean select_01 = true,select_02 = true,select_03 = true,select_04 = true,select_05 = true,select_06 = true;
	/**
	 * Id of the list row tapped last; getDetailData sends it in the request and passes it to the
	 * detail activity.
	 */
	private int ids;
	/**
	 * Set true when the category request succeeds and false when it fails. The category and filter
	 * tabs open their popups only while it is true.
	 */
	private boolean isHaveData = false;
	/**
	 * Titles of all children of category entries 0 to 5, filled in getIpCategory. The shown code
	 * only appends to these lists and never clears them.
	 */
	public List<String> wenziList = new ArrayList<>();
	public List<String> yingueList = new ArrayList<>();
	public List<String> sheyinList = new ArrayList<>();
	public List<String> dianyinList = new ArrayList<>();
	public List<String> dianshiList = new ArrayList<>();
	public List<String> dongmanList = new ArrayList<>();
	/**
	 * At most the first three child titles of each category, used for the collapsed state of the
	 * matching filter grid.
	 */
	public List<String> wenziList_3 = new ArrayList<>();
	public List<String> yingueList_3 = new ArrayList<>();
	public List<String> sheyinList_3 = new ArrayList<>();
	public List<String> dianyinList_3 = new ArrayList<>();
	public List<String> dianshiList_3 = new ArrayList<>();
	public List<String> dongmanList_3 = new ArrayList<>();
	/**
	 * Backing lists of the six filter grid adapters. Each starts as a copy of its category's full
	 * list, and the section headers swap its contents between the full and the first-three list.
	 */
	private List<String> list_select01,list_select02,list_select03,list_select04,list_select05,list_select06;
	/**
	 * A value of 0 means no filter; getIpSearchData copies each one into the request only when it
	 * is non-zero.
	 */
	private int category_id = 0,subCategory = 0;
	/**
	 * Category tree from getIpCategory. Handlers index its data at fixed positions 0 to 5 and its
	 * children by grid position, so a reply with fewer than six entries throws
	 * IndexOutOfBoundsException there.
	 */
	private IpCategoryResponseObject ipCategoryResponseObject;
	private CustomGridView gv01,gv02,gv03,gv04,gv05,gv06;
	private GridViewAdapter adapter_01,adapter_02,adapter_03,adapter_04,adapter_05,adapter_06;
	private ImageView iv_01,iv_02,iv_03,iv_04,iv_05,iv_06;
	private RelativeLayout rl_select_01,rl_select_02,rl_select_03,rl_select_04,rl_select_05,rl_select_06,rl_all;
	/**
	 * Null until a sort option or a subcategory is picked, then "recommend", "view" or "default".
	 * It is sent as is on every search, and the "all" option does not reset it.
	 */
	private String sort;
	public static ListIpFragment_ getInstance(int position, RecommendResponseObject data) {
		ListIpFragment_ fragment = new ListIpFragment_();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Header row inflated in onCreateView and added to the list in initView.
	 */
	private View headView;
	UserService userService;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// userService is needed by getDetailData to add the user id when logged in. The category
		// request starts here, so its reply may arrive before or after the first search's reply.
		userService = new UserService(getActivity());
		view = inflater.inflate(R.layout.fragment_ip_list, container, false);
		headView = View.inflate(getActivity(),R.layout.larenheadview,null);
		getIpCategory();
		return view;
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies alpha 247 of 255 (about 97% opaque) to the title bar and divider backgrounds
		// each time the fragment resumes, matching initView.
		title_ll.getBackground().setAlpha(247);
		lines.getBackground().setAlpha(247);
		lines_2.getBackground().setAlpha(247);
	}

	@AfterViews
	protected void initView() {
		// All three popup contents are inflated once here, before any tab can be clicked, so
		// setPop_01/02/03 can rely on them being non-null.
		view_select_01 = View.inflate(getActivity(), R.layout.select_pop01, null);
		view_select_02 = View.inflate(getActivity(), R.layout.select_pop02, null);
		view_select_03 = View.inflate(getActivity(), R.layout.select_pop03, null);
		listView = list_lv.getRefreshableView();
		back_iv2.setVisibility(View.VISIBLE);
		back_iv.setVisibility(View.GONE);
		title_tv02.setVisibility(View.GONE);
		// Pull-to-refresh is off and load-more is on, so onLoadMore is the only way past page 1;
		// filter changes go back to page 1 on their own.
		list_lv.disableRefresh();
		list_lv.setEnableLoadMore(true);
		list_lv.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(this);
		title_ll.getBackground().setAlpha(247);
		lines.getBackground().setAlpha(247);
		lines_2.getBackground().setAlpha(247);
		title_tv01.setText("IP库");
		// The header is added here, before firstSet ever calls setAdapter, because older Android
		// ListView versions reject addHeaderView after an adapter is set.
		listView.addHeaderView(headView);
		listView.setFooterDividersEnabled(false);
		// Requests page 1 with no category, subcategory or sort set.
		getIpSearchData();
	}

	@Override
	public void onClick(View v) {
		// Handles clicks from views registered with this fragment as listener; the R.id.ll_back
		// case closes the host activity.
		int id = v.getId();
		switch (id) {
			case R.id.ll_back:
				getActivity().finish();
				break;
			default:
				break;
		}
	}

	@Click(R.id.back_iv2)
	protected void backBtnClick(View view) {
		getActivity().finish();
	}
	@Click(R.id.ll_select_01)
	protected void select01(View view){
		// Marks tab 1 as active (arrow up, highlight colour) and resets the other two tabs' style.
		// It dismisses their popups first so only one overlay is visible.
		select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
		select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_tv_01.setTextColor(getResources().getColor(R.color.navigation_tv_select));
		select_tv_02.setTextColor(getResources().getColor(R.color.text));
		select_tv_03.setTextColor(getResources().getColor(R.color.text));
		if (window2 != null) {
			window2.dismiss();
		}
		if (window3 != null) {
			window3.dismiss();
		}
		// As on the filter tab, the category picks read ipCategoryResponseObject, so this tab
		// opens nothing until the category request succeeds.
		if(isHaveData){
			setPop_01();
		}
	}
	@Click(R.id.ll_select_02)
	protected void select02(View view){
		select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
		select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_tv_02.setTextColor(getResources().getColor(R.color.navigation_tv_select));
		select_tv_01.setTextColor(getResources().getColor(R.color.text));
		select_tv_03.setTextColor(getResources().getColor(R.color.text));
		if (window1 != null) {
			window1.dismiss();
		}
		if (window3 != null) {
			window3.dismiss();
		}
		// The sort popup needs no category data, so unlike the other two tabs it opens whether or
		// not isHaveData is set.
		setPop_02();
	}
	@Click(R.id.ll_select_03)
	protected void select03(View view){
		// Marks tab 3 as active and closes the other two popups before toggling the filter popup.
		select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
		select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
		select_tv_03.setTextColor(getResources().getColor(R.color.navigation_tv_select));
		select_tv_01.setTextColor(getResources().getColor(R.color.text));
		select_tv_02.setTextColor(getResources().getColor(R.color.text));
		if (window1 != null) {
			window1.dismiss();
		}
		if (window2 != null) {
			window2.dismiss();
		}
			if(isHaveData){
				setPop_03();
			}
	}
	public void firstSet(RecommendResponseObject obj) {
		// Called only for page 1. It replaces the adapter, and the list is visible only when
		// the page has rows.
		adapter = new MainListViewAdapter(getActivity(), null, false, 0);
		adapter.reloadData(obj.getData());
		// hasMore tells the list whether load-more should stay active after this page.
		list_lv.endLoad(obj.hasMore());
		if (obj.getData() != null && !obj.getData().isEmpty()) {
			list_lv.setVisibility(View.VISIBLE);
		} else {
			list_lv.setVisibility(View.GONE);
		}
		// Setting the adapter after the header was added makes the header the first row and shows
		// the list from the top.
		listView.setAdapter(adapter);
	}

	/**
	 * Builds the detail request from ids and adds uid only when logged in. The stored uid is a
	 * string parsed here, so a non-numeric value throws NumberFormatException before any request
	 * is sent.
	 */
	public void getDetailData() {
		DetailObject detailObject = new DetailObject();
		detailObject.id = ids;
		if(userService.isLogin()){
		detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());}
		HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + ("/Home/Api/newsInfo"), detailObject, String.class) {
			@Override
			public void requestSuccess(String obj) {
				Log.e("JJJJJJJJJHHHHHHHHAAA",obj.toString());
				// The detail screen opens only if no search request is in flight when this reply
				// arrives; otherwise the reply is dropped. The extras carry the fixed category 46,
				// the row id and the raw response string.
				if(!isRequesting){
				Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
				intent.putExtra("Category", 46);
				intent.putExtra("id", ids);
				intent.putExtra("StringData", obj);
				startActivity(intent);}
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
			}
		};
		httpRequest.get();
	}

	@Override
	public void onLoadMore() {
		// Example: on page 3, load-more asks for page 4; if that fails, requestFailure sets page
		// back to 3, so the next load-more asks for page 4 again.
		page++;
		getIpSearchData();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int positions, long l) {
		// the first two list rows are headers
		if(positions == 0||positions == 1){
		}else{
		// Maps a list position to an adapter row: position 2 is row 0, and position 5 is row 3.
		int index = positions - 2;
		ids = adapter.getItem(index).getId();
		getDetailData();}
	}

	/**
	 * Toggles the category popup. If it is showing, it is dismissed and tab 1 is restyled;
	 * otherwise it is created on first use or reshown below lines_2. The option listeners are set
	 * again on every open, each replacing the previous one.
	 */
	private void setPop_01() {
		if (window1 != null && window1.isShowing()) {
			window1.dismiss();
			select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
			select_tv_01.setTextColor(getResources().getColor(R.color.text));
		} else {
			if (window1 == null) {
				window1 = new PopupWindow(getActivity());
				window1.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
				window1.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				// ARGB colour, black with alpha 0xb0 (176 of 255), so the list under the full-size
				// popup shows dimmed.
				ColorDrawable dw = new ColorDrawable(0xb0000000);
				window1.setBackgroundDrawable(dw);
				window1.setContentView(view_select_01);
				window1.showAsDropDown(getActivity().findViewById(R.id.lines_2));
				// The option views are looked up only when the popup is first built; later opens
				// use the stored fields, which is why the listeners below can always reach them.
				rl_all = (RelativeLayout) view_select_01.findViewById(R.id.rl_all);
				select01_tv2_01 = (TextView) view_select_01.findViewById(R.id.select01_tv2_01);
				select01_tv2_02 = (TextView) view_select_01.findViewById(R.id.select01_tv2_02);
				select01_tv2_03 = (TextView) view_select_01.findViewById(R.id.select01_tv2_03);
				select01_tv2_04 = (TextView) view_select_01.findViewById(R.id.select01_tv2_04);
				select01_tv2_05 = (TextView) view_select_01.findViewById(R.id.select01_tv2_05);
				select01_tv2_06 = (TextView) view_select_01.findViewById(R.id.select01_tv2_06);
				// Touches that no option view consumes, such as on the dimmed area, reach this
				// listener. It dismisses the popup and restores tab 1's idle style, and returning
				// true consumes the touch.
				view_select_01.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (window1 != null) {
							window1.dismiss();
							select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
							select_tv_01.setTextColor(getResources().getColor(R.color.text));
							select_tv_01.setTextColor(getResources().getColor(R.color.text));
						}
						return true;
					}
				});
			} else {
				window1.setContentView(view_select_01);
				window1.showAsDropDown(getActivity().findViewById(R.id.lines_2));
			}
			// "All" clears both category filters, shows all six subcategory sections in the filter
			// popup and reloads page 1. sort keeps its last value, while all three tab labels
			// return to their default text.
			rl_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					select_01 = true;
					select_02 = true;
					select_03 = true;
					select_04 = true;
					select_05 = true;
					select_06 = true;
					category_id = 0;
					subCategory = 0;
					page = 1;
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_tv_01.setText("全部分类");
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			// Each of the six options picks category entry n (0 to 5) of the category data, clears
			// subCategory and limits the filter popup to that category's section. The id arrives
			// as a string and is parsed; a non-numeric id throws here.
			select01_tv2_01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_01 = true;
					select_02 = false;
					select_03 = false;
					select_04 = false;
					select_05 = false;
					select_06 = false;
					subCategory = 0;
					// Example: this first option reads data.get(0), so if that entry's id is "12",
					// the search sends category_id 12 with no subCategory.
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(0).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_tv_01.setText("文字");
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			select01_tv2_02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_02 = true;
					select_01 = false;
					select_03 = false;
					select_04 = false;
					select_05 = false;
					select_06 = false;
					subCategory = 0;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(1).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_tv_01.setText("音乐");
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			select01_tv2_03.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_03 = true;
					select_01 = false;
					select_02 = false;
					select_04 = false;
					select_05 = false;
					select_06 = false;
					subCategory = 0;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(2).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_tv_01.setText("摄影");
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			select01_tv2_04.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_04 = true;
					select_01 = false;
					select_02 = false;
					select_03 = false;
					select_05 = false;
					select_06 = false;
					subCategory = 0;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(3).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_tv_01.setText("电影");
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			select01_tv2_05.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_05 = true;
					select_01 = false;
					select_02 = false;
					select_03 = false;
					select_04 = false;
					select_06 = false;
					subCategory = 0;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(4).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_tv_01.setText("电视(录音)");
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
			select01_tv2_06.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					page = 1;
					select_06 = true;
					select_01 = false;
					select_02 = false;
					select_03 = false;
					select_04 = false;
					select_05 = false;
					subCategory = 0;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(5).getId());
					getIpSearchData();
					if (window1 != null) {
						window1.dismiss();
					}
					select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_01.setTextColor(getResources().getColor(R.color.text));
					select_tv_01.setText("动漫");
					select_tv_02.setText("智能排序");
					select_tv_03.setText("筛选");
				}
			});
		}
	}
	/**
	 * Toggles the sort popup with the same create-once, reshow-later pattern as setPop_01. The two
	 * options set sort and reload page 1 but keep the current category_id and subCategory, while
	 * tabs 1 and 3 get their default labels.
	 */
	private void setPop_02() {
		if (window2 != null && window2.isShowing()) {
			window2.dismiss();
			select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
			select_tv_02.setTextColor(getResources().getColor(R.color.text));
		} else {
			if (window2 == null) {
				window2 = new PopupWindow(getActivity());
				window2.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
				window2.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				ColorDrawable dw = new ColorDrawable(0xb0000000);
				window2.setBackgroundDrawable(dw);
				window2.setContentView(view_select_02);
				window2.showAsDropDown(getActivity().findViewById(R.id.lines_2));
				zhineng_tv = (TextView) view_select_02.findViewById(R.id.zhineng_tv);
				liulan_tv = (TextView) view_select_02.findViewById(R.id.liulan_tv);
				// Touches on the popup's root that no option consumes close it and restore tab 2's
				// idle style.
				view_select_02.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (window2 != null) {
							window2.dismiss();
							select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
							select_tv_02.setTextColor(getResources().getColor(R.color.text));
						}
						return true;
					}
				});
			} else {
				window2.setContentView(view_select_02);
				window2.showAsDropDown(getActivity().findViewById(R.id.lines_2));
			}
			zhineng_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sort = "recommend";
					page = 1;
					getIpSearchData();
					if (window2 != null) {
						window2.dismiss();
					}
					select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_02.setTextColor(getResources().getColor(R.color.text));
					select_tv_02.setText("智能排序");
					select_tv_01.setText("全部分类");
					select_tv_03.setText("筛选");
				}
			});
			liulan_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					sort = "view";
					page = 1;
					getIpSearchData();
					if (window2 != null) {
						window2.dismiss();
					}
					select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_02.setTextColor(getResources().getColor(R.color.text));
					select_tv_02.setText("浏览最多");
					select_tv_01.setText("全部分类");
					select_tv_03.setText("筛选");
				}
			});
		}
	}
	/**
	 * Toggles the filter popup. Unlike the other popups, the scroll view's height is recomputed on
	 * every open, because the set of visible sections depends on the current select flags.
	 */
	private void setPop_03() {
		if (window3 != null && window3.isShowing()) {
			window3.dismiss();
			select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
			select_tv_03.setTextColor(getResources().getColor(R.color.text));
		} else {
			sv_select03 = (ScrollView) view_select_03.findViewById(R.id.sv_select03);
			// With all six sections visible, the scroll area is fixed at 400dp so the panel stays
			// scrollable. With only one section visible, it wraps its content.
			if(select_01&&select_02&&select_03&&select_04&&select_05&&select_06){
				sv_select03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dip2px(400)));
			}else{
			sv_select03.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));}
			// This branch runs only on the first open, which the isHaveData check in select03 puts
			// after the category lists are filled. Each grid starts with its category's full title
			// list.
			if (window3 == null) {
				list_select01 = new ArrayList<>();
				list_select02 = new ArrayList<>();
				list_select03 = new ArrayList<>();
				list_select04 = new ArrayList<>();
				list_select05 = new ArrayList<>();
				list_select06 = new ArrayList<>();
				list_select01.addAll(wenziList);
				list_select02.addAll(yingueList);
				list_select03.addAll(sheyinList);
				list_select04.addAll(dianyinList);
				list_select05.addAll(dianshiList);
				list_select06.addAll(dongmanList);
				window3 = new PopupWindow(getActivity());
				window3.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
				window3.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				ColorDrawable dw = new ColorDrawable(0xb0000000);
				window3.setBackgroundDrawable(dw);
				window3.setContentView(view_select_03);
				window3.showAsDropDown(getActivity().findViewById(R.id.lines_2));
				gv01 = (CustomGridView) view_select_03.findViewById(R.id.gv01);
				gv02 = (CustomGridView) view_select_03.findViewById(R.id.gv02);
				gv03 = (CustomGridView) view_select_03.findViewById(R.id.gv03);
				gv04 = (CustomGridView) view_select_03.findViewById(R.id.gv04);
				gv05 = (CustomGridView) view_select_03.findViewById(R.id.gv05);
				gv06 = (CustomGridView) view_select_03.findViewById(R.id.gv06);
				gv01.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv02.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv03.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv04.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv05.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gv06.setSelector(new ColorDrawable(Color.TRANSPARENT));
				iv_01 = (ImageView) view_select_03.findViewById(R.id.iv_01);
				iv_02 = (ImageView) view_select_03.findViewById(R.id.iv_02);
				iv_03 = (ImageView) view_select_03.findViewById(R.id.iv_03);
				iv_04 = (ImageView) view_select_03.findViewById(R.id.iv_04);
				iv_05 = (ImageView) view_select_03.findViewById(R.id.iv_05);
				iv_06 = (ImageView) view_select_03.findViewById(R.id.iv_06);
				adapter_01 = new GridViewAdapter(getActivity(), list_select01);
				gv01.setAdapter(adapter_01);
				adapter_02 = new GridViewAdapter(getActivity(), list_select02);
				gv02.setAdapter(adapter_02);
				adapter_03 = new GridViewAdapter(getActivity(), list_select03);
				gv03.setAdapter(adapter_03);
				adapter_04 = new GridViewAdapter(getActivity(), list_select04);
				gv04.setAdapter(adapter_04);
				adapter_05 = new GridViewAdapter(getActivity(), list_select05);
				gv05.setAdapter(adapter_05);
				adapter_06 = new GridViewAdapter(getActivity(), list_select06);
				gv06.setAdapter(adapter_06);
				// Touches on the popup's root that no grid or header consumes close it and restore
				// tab 3's idle style.
				view_select_03.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						if (window3 != null) {
							window3.dismiss();
							select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
							select_tv_03.setTextColor(getResources().getColor(R.color.text));
						}
						return true;
					}
				});
				rl_select_01 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_01);
				rl_select_02 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_02);
				rl_select_03 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_03);
				rl_select_04 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_04);
				rl_select_05 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_05);
				rl_select_06 = (RelativeLayout) view_select_03.findViewById(R.id.rl_select_06);
				// each header toggles its grid between the first three items and the full list
				rl_select_01.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// A size above 3 means the full list is showing, so it collapses to the
						// first three; otherwise it expands. Example: with 7 titles, a tap shows 3
						// and the next shows 7. With 3 or fewer titles both lists are the same,
						// and only the icon changes.
						if(list_select01.size()>3){
							iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select01.clear();
							list_select01.addAll(wenziList_3);
						}else{
							iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select01.clear();
							list_select01.addAll(wenziList);
						}
						adapter_01.notifyDataSetChanged();

					}
				});
				rl_select_02.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(list_select02.size()>3){
							iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select02.clear();
							list_select02.addAll(yingueList_3);
						}else{
							iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select02.clear();
							list_select02.addAll(yingueList);
						}
						adapter_02.notifyDataSetChanged();
					}
				});
				rl_select_03.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(list_select03.size()>3){
							iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select03.clear();
							list_select03.addAll(sheyinList_3);
						}else{
							iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select03.clear();
							list_select03.addAll(sheyinList);
						}
						adapter_03.notifyDataSetChanged();
					}
				});
				rl_select_04.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(list_select04.size()>3){
							iv_04.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select04.clear();
							list_select04.addAll(dianyinList_3);
						}else{
							iv_04.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select04.clear();
							list_select04.addAll(dianyinList);
						}
						adapter_04.notifyDataSetChanged();
					}
				});
				rl_select_05.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(list_select05.size()>3){
							iv_05.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select05.clear();
							list_select05.addAll(dianshiList_3);
						}else{
							iv_05.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select05.clear();
							list_select05.addAll(dianshiList);
						}
						adapter_05.notifyDataSetChanged();
					}
				});
				rl_select_06.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(list_select06.size()>3){
							iv_06.setImageDrawable(getResources().getDrawable(R.drawable.select_down));
							list_select06.clear();
							list_select06.addAll(dongmanList_3);
						}else{
							iv_06.setImageDrawable(getResources().getDrawable(R.drawable.select_up));
							list_select06.clear();
							list_select06.addAll(dongmanList);
						}
						adapter_06.notifyDataSetChanged();
					}
				});
			} else {
				window3.setContentView(view_select_03);
				window3.showAsDropDown(getActivity().findViewById(R.id.lines_2));
			}
			// Shows or hides each header and grid pair from its flag, so after category n is
			// chosen only that category's subcategories can be picked.
			if(select_01){
				rl_select_01.setVisibility(View.VISIBLE);
				gv01.setVisibility(View.VISIBLE);
			}else{
				rl_select_01.setVisibility(View.GONE);
				gv01.setVisibility(View.GONE);
			}
			if(select_02){
				rl_select_02.setVisibility(View.VISIBLE);
				gv02.setVisibility(View.VISIBLE);
			}else{
				rl_select_02.setVisibility(View.GONE);
				gv02.setVisibility(View.GONE);
			}
			if(select_03){
				rl_select_03.setVisibility(View.VISIBLE);
				gv03.setVisibility(View.VISIBLE);
			}else{
				rl_select_03.setVisibility(View.GONE);
				gv03.setVisibility(View.GONE);
			}
			if(select_04){
				rl_select_04.setVisibility(View.VISIBLE);
				gv04.setVisibility(View.VISIBLE);
			}else{
				rl_select_04.setVisibility(View.GONE);
				gv04.setVisibility(View.GONE);
			}
			if(select_05){
				rl_select_05.setVisibility(View.VISIBLE);
				gv05.setVisibility(View.VISIBLE);
			}else{
				rl_select_05.setVisibility(View.GONE);
				gv05.setVisibility(View.GONE);
			}
			if(select_06){
				rl_select_06.setVisibility(View.VISIBLE);
				gv06.setVisibility(View.VISIBLE);
			}else{
				rl_select_06.setVisibility(View.GONE);
				gv06.setVisibility(View.GONE);
			}
			// Grid position i indexes the category's children directly, because the grid always
			// shows a prefix of them, either all or the first three. The choice sets both ids,
			// resets sort to "default" and page to 1, and shows the subcategory title on tab 3.
			gv01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(0).getId());
					// Example: tapping the second cell reads getChildren().get(1) of entry 0; if
					// its id is "34", the search sends subCategory 34 with entry 0's category_id.
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(0).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(0).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
			gv02.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(1).getId());
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(1).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(1).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
			gv03.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(2).getId());
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(2).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(2).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
			gv04.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(3).getId());
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(3).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(3).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
			gv05.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(4).getId());
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(4).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(4).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
			gv06.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
					page = 1;
					category_id = Integer.parseInt(ipCategoryResponseObject.getData().get(5).getId());
					subCategory = Integer.parseInt(ipCategoryResponseObject.getData().get(5).getChildren().get(i).getId());
					sort = "default";
					getIpSearchData();
					if (window3 != null) {
						window3.dismiss();
					}
					select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
					select_tv_03.setTextColor(getResources().getColor(R.color.text));
					select_tv_03.setText(ipCategoryResponseObject.getData().get(5).getChildren().get(i).getTitle());
					select_tv_01.setText("全部分类");
					select_tv_02.setText("智能排序");
				}
			});
		}

	}

	/**
	 * Fetches the category tree with no request parameters. On success it stores the tree, sets
	 * isHaveData and fills the full and first-three title lists for entries 0 to 5.
	 */
	public void getIpCategory() {
		HttpRequest<IpCategoryResponseObject> httpRequest = new HttpRequest<IpCategoryResponseObject>(
				getActivity(), UrlsUtils.BASEURL + ("/Home/Api/ipCategory"),
				null, IpCategoryResponseObject.class) {
			@Override
			public void requestSuccess(IpCategoryResponseObject obj) {
				ipCategoryResponseObject = obj;
				isHaveData = true;
				// Example: with five children, the full list gets all five titles and the short
				// list gets those at indices 0 to 2. A category with no children leaves both lists
				// empty.
				for (int i = 0; i < obj.getData().get(0).getChildren().size(); i++) {
					wenziList.add(obj.getData().get(0).getChildren().get(i).getTitle());
					if (i < 3) {
						wenziList_3.add(obj.getData().get(0).getChildren().get(i).getTitle());
					}
				}
				for (int i = 0; i < obj.getData().get(1).getChildren().size(); i++) {
					yingueList.add(obj.getData().get(1).getChildren().get(i).getTitle());
					if (i < 3) {
						yingueList_3.add(obj.getData().get(1).getChildren().get(i).getTitle());
					}
				}
				for (int i = 0; i < obj.getData().get(2).getChildren().size(); i++) {
					sheyinList.add(obj.getData().get(2).getChildren().get(i).getTitle());
					if (i < 3) {
						sheyinList_3.add(obj.getData().get(2).getChildren().get(i).getTitle());
					}
				}
				for (int i = 0; i < obj.getData().get(3).getChildren().size(); i++) {
					dianyinList.add(obj.getData().get(3).getChildren().get(i).getTitle());
					if (i < 3) {
						dianyinList_3.add(obj.getData().get(3).getChildren().get(i).getTitle());
					}
				}
				for (int i = 0; i < obj.getData().get(4).getChildren().size(); i++) {
					dianshiList.add(obj.getData().get(4).getChildren().get(i).getTitle());
					if (i < 3) {
						dianshiList_3.add(obj.getData().get(4).getChildren().get(i).getTitle());
					}
				}
				for (int i = 0; i < obj.getData().get(5).getChildren().size(); i++) {
					dongmanList.add(obj.getData().get(5).getChildren().get(i).getTitle());
					if (i < 3) {
						dongmanList_3.add(obj.getData().get(5).getChildren().get(i).getTitle());
					}
				}
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
				// With isHaveData false, the category and filter tabs change style but open no
				// popup.
				isHaveData = false;
			}
		};
		httpRequest.get();
	}

	/**
	 * Builds one search request from the shared page, category_id, subCategory and sort, with 20
	 * rows per page. Zero ids are not copied, so those request fields keep their defaults.
	 */
	public void getIpSearchData() {
		IpSearchListObject ipSearchListObject = new IpSearchListObject();
		ipSearchListObject.page = page;
		ipSearchListObject.pageSize = 20;
		if(subCategory != 0){
		ipSearchListObject.subCategory = subCategory;}
		if(category_id != 0){
		ipSearchListObject.category_id = category_id;}
		ipSearchListObject.sort = sort;
		// Set before the request is sent, so a detail reply that arrives while this search is
		// pending does not open the detail screen.
		isRequesting = true;
		HttpRequest<RecommendResponseObject> httpRequest = new HttpRequest<RecommendResponseObject>
				(getActivity(), UrlsUtils.BASEURL + ("/Home/Api/ipSearch"), ipSearchListObject, RecommendResponseObject.class) {
			@Override
			public void requestSuccess(RecommendResponseObject obj) {
				Log.e("NNNNNNNNN",obj.toString());
				isRequesting = false;
				// Page 1 goes through firstSet, which builds a new adapter; later pages append to
				// the current adapter. endLoad then gets the server's hasMore flag either way.
				if (page == 1) {
					firstSet(obj);
					if(obj.getData() != null && !obj.getData().isEmpty()){
						list_lv.setVisibility(View.VISIBLE);
					}else{
						list_lv.setVisibility(View.GONE);
					}
					adapter.reloadData(obj.getData());
				} else {
					adapter.appendData(obj.getData());
				}
				list_lv.endLoad(obj.hasMore());
			}

			@Override
			public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				super.requestFailure(statusCode, headers, responseBody, error);
				isRequesting = false;
				// Only a failed load-more page is rolled back; endLoad(true) keeps load-more
				// enabled so the user can retry. A failed page 1 leaves the list showing its
				// previous rows.
				if(page != 1){
					page--;
					list_lv.endLoad(true);
				}
			}
		};
		// Page-1 requests, from initView and from filter choices, call noLoadingStyle on the
		// request; load-more pages do not.
		if (page == 1) {
			httpRequest.noLoadingStyle();
		}
		httpRequest.get();
	}

	/**
	 * Dismisses whichever popups are showing but does not reset the tab arrows or colours.
	 */
	public void closeWindown(){
		if (window1 != null && window1.isShowing()) {
			window1.dismiss();
		}
		if (window2 != null && window2.isShowing()) {
			window2.dismiss();
		}
		if (window3 != null && window3.isShowing()) {
			window3.dismiss();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
