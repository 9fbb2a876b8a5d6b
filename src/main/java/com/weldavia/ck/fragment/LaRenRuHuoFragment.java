/*
 * Shows a paged list of job postings, starting from the response handed in through getInstance and
 * refetched from the /Api/Job/lists endpoint when the user changes region, sort order or working
 * type in one of three drop-down popups. The filter fields (province, city, sort, workingType) and
 * page are shared by all popups and by onLoadMore. Each filter change resets page to 1 and calls
 * getJobListData, whose callbacks either replace or append the adapter's rows. searchSeq tags each
 * page-1 search so that late responses from an older search are dropped. Views are bound by
 * AndroidAnnotations, and initView relies on the arguments read in onCreateView.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.SearchLaRenActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.LaRenRuHuoAdapter;
import com.weldavia.ck.adapter.ZpSelectCityAdapter;
import com.weldavia.ck.adapter.ZpSelectProAdapter;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.data.RegionManager;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.JobListObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 企业招聘
 */

@EFragment
public class LaRenRuHuoFragment extends Fragment implements View.OnClickListener, CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    /**
     * Bundle key under which getInstance stores the initial JobListResponseObject and onCreateView
     * reads it back.
     */
    private static final String DATA = "data";
    private static final String POSITION = "position";
    @ViewById
    CKRefreshListView list_lv;
    @ViewById
    LinearLayout zan_detail_ll;
    @ViewById
    LinearLayout title_ll;
    @ViewById
    LinearLayout notifity_ll;
    @ViewById
    View lines;
    @ViewById
    ImageView back_iv, back_iv2, select_iv_01, select_iv_02, select_iv_03;
    @ViewById
    RelativeLayout search_rl;
    @ViewById
    TextView title_tv01, select_tv_01, select_tv_02,select_tv_03,title_tv02;
    private View headView;
    private View view;
    /**
     * Passed unchanged to the adapter and sent as the "Category" extra when the detail web view
     * opens.
     */
    private int position = 39;
    UserService userService;
    /**
     * True while getJobListDataAsString() has a request in flight; both list request callbacks set
     * it back to false.
     */
    private Boolean isRequesting = false;
    /**
     * One-based page of the current search: onLoadMore raises it before a request, a failed later
     * page lowers it again, and every filter change sets it back to 1.
     */
    private int page = 1;
    /**
     * Raised by getJobListData only when page is 1, so load-more pages share the number of the
     * search they extend; callbacks compare it to the value they captured.
     */
    private int searchSeq = 0;
    private LaRenRuHuoAdapter adapter;
    private JobListResponseObject listData;
    private ListView listView, listView_p, listView_c;
    private List<RegionManager.Province> provinces;
    private List<RegionManager.City> cities;
    private ZpSelectProAdapter zpSelectProAdapter;
    private ZpSelectCityAdapter zpSelectCityAdapter;
    private View view_select_01,view_select_02,view_select_03;
    private PopupWindow window1,window2,window3;
    private RelativeLayout rl_all;
    private TextView select01_tv2_01, select01_tv2_02, select01_tv2_03, select01_tv2_04, select01_tv2_05,  select01_tv2_06,
            zhineng_tv,liulan_tv,buxian_tv,quanzhi_tv,jianzhi_tv,shixi_tv;
    private boolean select_01 = true, select_02 = true,select_03=true,select_04=true,select_05=true,select_06=true;
    /**
     * Index in provinces of the province last tapped in the region popup; it starts at 0, matching
     * the first province chosen in initView.
     */
    private int position_pro;
    /**
     * Only workingType is initialized here (to -1); province and city start at 0. A city of 0
     * means the whole province is selected.
     */
    private int province, city,workingType = -1;
    private String sort = "default";
    /**
     * Set when a city is picked so the next successful list response replaces the rows rather than
     * appending them.
     */
    private boolean isFirstSelect=false;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them; the data
     * comes through the arguments that getInstance sets.
     */
    public LaRenRuHuoFragment(){

    }

    /**
     * Returns the generated LaRenRuHuoFragment_ subclass, which performs the view injection.
     * onCreateView calls getArguments() without a null check, so an instance has to be created
     * here to carry DATA.
     */
    public static LaRenRuHuoFragment_ getInstance(JobListResponseObject data) {
        LaRenRuHuoFragment_ fragment = new LaRenRuHuoFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        // The initial page arrives through the arguments rather than from a request, so the list
        // shows content before any call to the server.
        listData = (JobListResponseObject) getArguments().get(DATA);
        view = inflater.inflate(R.layout.zp_list, container, false);
        // Inflated without a parent; initView adds it as a list header before the adapter is
        // attached.
        headView = View.inflate(getActivity(), R.layout.list_ip_headview, null);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar and divider alpha (247 of 255) is applied again on each resume as well as
        // in initView.
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
    }

    @AfterViews
    protected void initView() {
        // An empty initial page hides the list entirely; the list callbacks in getJobListData
        // switch it back when a later page-1 response has rows.
        if(listData.getData().size() == 0){
            list_lv.setVisibility(View.GONE);
        }else{
            list_lv.setVisibility(View.VISIBLE);
        }
        view_select_01=View.inflate(getActivity(),R.layout.zp_select_position,null);
        view_select_02=View.inflate(getActivity(),R.layout.select_pop02,null);
        view_select_03=View.inflate(getActivity(),R.layout.zp_select_jobtype,null);

        // The inner ListView of the refresh wrapper is the view that takes the header, the adapter
        // and the item clicks.
        listView = list_lv.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        back_iv2.setVisibility(View.VISIBLE);
        back_iv.setVisibility(View.GONE);
        title_tv02.setVisibility(View.GONE);

        // Pull-to-refresh is turned off; new data arrives only through load-more paging and the
        // filter popups.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);

        title_tv01.setText("职位招聘");
        // provinces.get(0) assumes the region list has at least one province. Province ids are
        // strings, so the id is parsed into the int that requests send.
        provinces = RegionManager.getInstance().getProvinces();
        cities = RegionManager.getInstance().getCities(provinces.get(0).id);
        province = Integer.parseInt(provinces.get(0).id);
        listView_p = (ListView) view_select_01.findViewById(R.id.select_p);
        listView_c = (ListView) view_select_01.findViewById(R.id.select_c);
        // The header goes in before firstSet calls setAdapter, because older Android versions
        // reject addHeaderView once an adapter is set.
        listView.addHeaderView(headView);
        listView.setFooterDividersEnabled(false);
        firstSet(listData);
        // This replaces the item listener registered earlier in this method, so the fragment's own
        // empty onItemClick is not the one that handles rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are not adapter rows here, so a row at list
                // position p maps to adapter index p-2; for example, position 5 opens the job at
                // index 3.
                if (position != 0 && position != 1) {
                    Intent intent = new Intent();
                    intent.putExtra("data", adapter.getItem(position-2).getId());
                    intent.setClass(getActivity(),JobDetailActivity_.class);
                    getActivity().startActivity(intent);
                }
            }
        });
 }


    /**
     * Only ll_back is handled here; back_iv and back_iv2 are handled by backBtnClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                getActivity().finish();
                break;
        }
    }

    /**
     * Both back icons finish the hosting activity; initView shows back_iv2 and hides back_iv.
     */
    @Click({R.id.back_iv, R.id.back_iv2})
    protected void backBtnClick(View v) {
        getActivity().finish();
    }

    @Click(R.id.search_rl)
    protected void search_rl(View v) {
        Intent intent = new Intent(getActivity(), SearchLaRenActivity_.class);
        startActivity(intent);
        Analysis.logEvent(getActivity(), "sousuo_zhaopin");
    }

    @Click(R.id.ll_select_01)
    protected void ll_select_01(View v) {
        select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
        select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_tv_01.setTextColor(getResources().getColor(R.color.navigation_tv_select));
        select_tv_02.setTextColor(getResources().getColor(R.color.text));
        select_tv_03.setTextColor(getResources().getColor(R.color.text));
        if (window2 != null) {
            if (window2.isShowing()) {
                window2.dismiss();
            }
        }
        if (window3 != null) {
            if (window3.isShowing()) {
                window3.dismiss();
            }
        }
        setPop_01();
    }

    @Click(R.id.ll_select_02)
    protected void ll_select_02(View v) {
        select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
        select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_tv_02.setTextColor(getResources().getColor(R.color.navigation_tv_select));
        select_tv_01.setTextColor(getResources().getColor(R.color.text));
        select_tv_03.setTextColor(getResources().getColor(R.color.text));
        if (window1 != null) {
            if (window1.isShowing()) {
                window1.dismiss();
            }
        }
        if (window3 != null) {
            if (window3.isShowing()) {
                window3.dismiss();
            }
        }
        setPop_02();
    }
    @Click(R.id.ll_select_03)
    protected void ll_select_03(View v) {
        select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_up));
        select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
        select_tv_03.setTextColor(getResources().getColor(R.color.navigation_tv_select));
        select_tv_01.setTextColor(getResources().getColor(R.color.text));
        select_tv_02.setTextColor(getResources().getColor(R.color.text));
        if (window1 != null) {
            if (window1.isShowing()) {
                window1.dismiss();
            }
        }
        if (window2 != null) {
            if (window2.isShowing()) {
                window2.dismiss();
            }
        }
        setPop_03();
    }

    /**
     * 请求数据
     */
    public void getJobListData(int province, int city,String sort,int workingType) {
        // Builds the request from the page field and the arguments; pageSize is fixed at 20, and
        // the workingType sent is the argument assigned after the default.
        JobListObject jobListObject = new JobListObject();
        jobListObject.page = page;
        jobListObject.pageSize = 20;
        jobListObject.workingType = -1;
        jobListObject.province = province;
        jobListObject.city = city;
        jobListObject.sort = sort;
        jobListObject.workingType=workingType;
        // Only a page-1 request starts a new search. Example: searchSeq is 5 and the user picks a
        // sort (6), then a working type (7); when the sort response arrives it carries 6, does not
        // match 7 and is ignored.
        if (page == 1) {
            searchSeq++;
        }
        // Captured per request so each callback can tell whether a newer search has started since
        // it was sent.
        final int seq = searchSeq;

        HttpRequest<JobListResponseObject> httpRequest = new HttpRequest<JobListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/lists", jobListObject, JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject response) {
                // A stale response returns before touching isRequesting, the adapter or the
                // load-more state.
                if (seq != searchSeq) {
                    return;
                }
                isRequesting = false;
                // After a city is picked, the response always replaces the list, whatever the
                // page.
                if(isFirstSelect){
                    isFirstSelect=false;
                    if(response.getData().size() == 0){
                        list_lv.setVisibility(View.GONE);
                    }else{
                        list_lv.setVisibility(View.VISIBLE);
                    }
                    adapter.reloadData(response.getData());
                    list_lv.endLoad(response.hasMore());
                }else{
                    isFirstSelect=false;
                    // A page-1 response replaces the rows and hides the list when it is empty; any
                    // later page is appended below the rows already loaded.
                    if (page == 1) {
                        if(response.getData().size() == 0){
                            list_lv.setVisibility(View.GONE);
                        }else{
                            list_lv.setVisibility(View.VISIBLE);
                        }
                        adapter.reloadData(response.getData());
                    } else {
                        adapter.appendData(response.getData());
                    }
                    // endLoad receives hasMore, so load-more stays active only while the server
                    // reports further pages.
                    list_lv.endLoad(response.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                if (seq != searchSeq) {
                    return;
                }
                isRequesting = false;
                // A failed later page undoes the increment made by onLoadMore, so the next
                // load-more asks for the same page again; endLoad(true) keeps load-more active. A
                // failed page 1 leaves the current rows in place.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };

       // Page-1 requests call noLoadingStyle on the request; later pages do not.
       if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    /**
     * Creates the adapter once, fills it with the initial page and enables load-more only if more
     * pages exist. Later requests reuse this adapter through reloadData and appendData.
     */
    public void firstSet(JobListResponseObject response) {
        adapter = new LaRenRuHuoAdapter(getActivity(), null, false, position);
        adapter.reloadData(response.getData());
        list_lv.endLoad(response.hasMore());
        listView.setAdapter(adapter);
    }

    /**
     * Sent as the id of the detail request and passed as the "id" extra to the detail screen.
     */
    private int ids;

    public void getDetailData() {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        // A uid is attached only for a logged-in user, parsed from the stored user's string uid.
        if (userService.isLogin())
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String result) {
                Log.e("JJJJJJJJJHHHHHHHHssss", result.toString());
                // The detail screen opens only when no list request is marked in flight;
                // getJobListDataAsString() sets this flag for the time its request runs.
                if (!isRequesting) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    intent.putExtra("id", ids);
                    // The raw response string is handed to the web view screen as "StringData"
                    // together with the category and id.
                    intent.putExtra("StringData", result);
                    startActivity(intent);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }


    //加载更多(分页)
    @Override
    public void onLoadMore() {
        // Loads the next page with the current filters. Example: page is 3, so this requests page
        // 4; if that request fails, the failure callback sets page back to 3.
        page++;
        getJobListData(province, city,sort,workingType);
    }

    /**
     * Left empty; list rows are handled by the anonymous listener that initView registers.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void setPop_01() {
        // Acts as a toggle: tapping the tab while its popup is showing closes it, resets the tab's
        // arrow and color, and stops there.
        if (window1 != null) {
            if (window1.isShowing()) {
                window1.dismiss();
                select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_01.setTextColor(getResources().getColor(R.color.text));
                return;
            }
        }
        if (window1 == null) {
            // Built once and reused; it fills the screen with a semi-transparent black background
            // and drops down below the activity's lines_2 view.
            window1 = new PopupWindow(getActivity());
            window1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window1.setBackgroundDrawable(dw);
            window1.setContentView(view_select_01);
            window1.showAsDropDown(getActivity().findViewById(R.id.lines_2));
            rl_all = (RelativeLayout) view_select_01.findViewById(R.id.rl_all);
            select01_tv2_01 = (TextView) view_select_01.findViewById(R.id.select01_tv2_01);
            select01_tv2_02 = (TextView) view_select_01.findViewById(R.id.select01_tv2_02);
            select01_tv2_03 = (TextView) view_select_01.findViewById(R.id.select01_tv2_03);
            select01_tv2_04 = (TextView) view_select_01.findViewById(R.id.select01_tv2_04);
            select01_tv2_05 = (TextView) view_select_01.findViewById(R.id.select01_tv2_05);
            select01_tv2_06 = (TextView) view_select_01.findViewById(R.id.select01_tv2_06);

            // A touch on the popup content that is not taken by the lists closes the popup and
            // resets the tab. Returning true consumes the touch.
            view_select_01.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (window1 != null) {
                        window1.dismiss();
                        select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                        select_tv_01.setTextColor(getResources().getColor(R.color.text));
                    }
                    return true;
                }
            });

        } else {
            // Later openings only reattach the same content view and show it again.
            window1.setContentView(view_select_01);
            window1.showAsDropDown(getActivity().findViewById(R.id.lines_2));
        }

        // The province and city adapters are created on the first opening; later openings refresh
        // them so they show the current selection.
        if(zpSelectProAdapter==null){
            zpSelectProAdapter =new ZpSelectProAdapter(getActivity(), provinces,0);
            listView_p.setAdapter(zpSelectProAdapter);
        }else{
            zpSelectProAdapter.notifyDataSetChanged();
        }
        if(zpSelectCityAdapter==null){
            zpSelectCityAdapter=
                    new ZpSelectCityAdapter(getActivity(), cities);
            listView_c.setAdapter(zpSelectCityAdapter);
        }else{
            zpSelectCityAdapter.notifyDataSetChanged();
        }
        // The click listeners are set again on each opening. A province tap only swaps the city
        // list and records the province; it does not fetch.
        zpSelectProAdapter.setOnClickListener(new ZpSelectProAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // City lists are looked up by the province's string id, and the same id parsed to
                // an int becomes the province sent with the next request.
                cities= RegionManager.getInstance().getCities(provinces.get(position).id);
                zpSelectCityAdapter.reloadData(cities);
                zpSelectProAdapter.reloadData(position);
                position_pro=position;
                province=Integer.parseInt(provinces.get(position).id);

            }
        });
        zpSelectCityAdapter.setOnClickListener(new ZpSelectCityAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                select_iv_01.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_01.setTextColor(getResources().getColor(R.color.text));
                // position 0 is the whole province, the rest are its cities
                if(position==0){
                    city=0;
                    select_tv_01.setText(provinces.get(position_pro).name);
                }else {
                    // The city id is read from the selected province's cities list; position 3,
                    // for example, means the city at index 2.
                    city=Integer.parseInt(provinces.get(position_pro).cities.get(position-1).id);
                    select_tv_01.setText(provinces.get(position_pro).cities.get(position-1).name);
                }
                // A new city restarts paging at page 1 and takes the isFirstSelect path in
                // requestSuccess.
                isFirstSelect=true;
                page=1;
                getJobListData(province,city, sort,workingType);
                // window1 is set here, because this listener is attached only after window1 is
                // created.
                window1.dismiss();
            }
        });

    }

    private void setPop_02() {
        // Same toggle as setPop_01: a second tap on the tab while the popup is showing closes it.
        if (window2 != null) {
            if (window2.isShowing()) {
                window2.dismiss();
                select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_02.setTextColor(getResources().getColor(R.color.text));
                return;
            }
        }
        if (window2 == null) {
            // Built once with the same full-screen translucent style and anchor as the region
            // popup; its two option views are looked up only here.
            window2 = new PopupWindow(getActivity());
            window2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
           ColorDrawable dw = new ColorDrawable(0xb0000000);
            window2.setBackgroundDrawable(dw);
            window2.setContentView(view_select_02);
            window2.showAsDropDown(getActivity().findViewById(R.id.lines_2));
            zhineng_tv= (TextView) view_select_02.findViewById(R.id.zhineng_tv);
            liulan_tv= (TextView) view_select_02.findViewById(R.id.liulan_tv);
            view_select_02.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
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
        // Each sort choice keeps the region and working type, sets sort to the value the server
        // receives ("default" or "view"), restarts at page 1 and puts the matching label on the
        // tab.
        zhineng_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort="default";
                page=1;
                getJobListData(province, city,sort,workingType);
                if (window2 != null) {
                    window2.dismiss();
                }
                select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_02.setTextColor(getResources().getColor(R.color.text));
                select_tv_02.setText("智能排序");
            }
        });
        liulan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort="view";
                page=1;
                getJobListData(province, city,sort,workingType);
                if (window2 != null) {
                    window2.dismiss();
                }
                select_iv_02.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_02.setTextColor(getResources().getColor(R.color.text));
                select_tv_02.setText("浏览最多");
            }
        });
    }
    private void setPop_03() {
        // Same toggle as setPop_01, for the working-type popup.
        if (window3 != null) {
            if (window3.isShowing()) {
                window3.dismiss();
                select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_03.setTextColor(getResources().getColor(R.color.text));
                return;
            }
        }
        if (window3 == null) {
            // Built once; its four option views are looked up only on this first opening and then
            // get new listeners on each opening.
            window3 = new PopupWindow(getActivity());
            window3.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            window3.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window3.setBackgroundDrawable(dw);
            window3.setContentView(view_select_03);
            window3.showAsDropDown(getActivity().findViewById(R.id.lines_2));
            buxian_tv= (TextView) view_select_03.findViewById(R.id.buxian_tv);
            quanzhi_tv= (TextView) view_select_03.findViewById(R.id.quanzhi_tv);
            jianzhi_tv= (TextView) view_select_03.findViewById(R.id.jianzhi_tv);
            shixi_tv= (TextView) view_select_03.findViewById(R.id.shixi_tv);
            view_select_03.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (window3 != null) {
                        window3.dismiss();
                        select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                        select_tv_03.setTextColor(getResources().getColor(R.color.text));
                    }
                    return true;
                }
            });

        } else {
            window3.setContentView(view_select_03);
            window3.showAsDropDown(getActivity().findViewById(R.id.lines_2));
        }
        // Each option sets the workingType that is sent with the request and labels the tab: -1
        // pairs with 不限, 1 with 全职, 2 with 兼职 and 3 with 实习. Each one keeps the region and sort
        // and restarts at page 1.
        buxian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                workingType=-1;
                getJobListData(province, city,sort,workingType);
                if (window3 != null) {
                    window3.dismiss();
                }
                select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_03.setTextColor(getResources().getColor(R.color.text));
                select_tv_03.setText("不限");
            }
        });
        quanzhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                 workingType=1;
                getJobListData(province, city,sort,workingType);
                if (window3 != null) {
                    window3.dismiss();
                }
                select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_03.setTextColor(getResources().getColor(R.color.text));
                select_tv_03.setText("全职");
            }
        });
        jianzhi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                workingType=2;
                getJobListData(province, city,sort,workingType);
                if (window3 != null) {
                    window3.dismiss();
                }
                select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_03.setTextColor(getResources().getColor(R.color.text));
                select_tv_03.setText("兼职");
            }
        });
        shixi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=1;
                workingType=3;
                getJobListData(province, city,sort,workingType);
                if (window3 != null) {
                    window3.dismiss();
                }
                select_iv_03.setImageDrawable(getResources().getDrawable(R.drawable.select_ip_img_down));
                select_tv_03.setTextColor(getResources().getColor(R.color.text));
                select_tv_03.setText("实习");
            }
        });

    }



    /**
     * Requests page 1 with default sort and workingType -1, leaving province and city at
     * JobListObject's own values. The response string is not used, and isRequesting is true for as
     * long as the request runs.
     */
    public void getJobListDataAsString(){

        JobListObject jobListObject = new JobListObject();
        jobListObject.page = 1;
        jobListObject.pageSize = 20;
        jobListObject.workingType = -1;
        jobListObject.sort="default";

        // Raised before the request starts, so getDetailData skips opening the detail screen until
        // one of this request's callbacks clears it.
        isRequesting=true;

        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/lists", jobListObject, String.class) {
            @Override
            public void requestSuccess(String response) {
                isRequesting=false;
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // This uses the shared page field, so a failure here lowers page when the list is
                // past its first page.
                if (page != 1) {
                    page--;
                }
            }
        };

        // The page test uses the shared page field, although this request always asks for page 1.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }
}
