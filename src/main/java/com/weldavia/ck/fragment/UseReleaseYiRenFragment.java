/*
 * Shows a paged list of jobs posted by the user whose id is in SearchFragment_.useCenter_id,
 * fetched by GET from the myJob endpoint 20 rows at a time. initView sets the pull list to
 * load-more only and requests page 1. Each onLoadMore raises page and calls getJobData. Its
 * success callback builds a new adapter on page 1 and appends to it on later pages; its failure
 * callback rolls page back. Tapping a row opens the job detail screen with that item's id.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.UseLaRenAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandListObject;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class UseReleaseYiRenFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    @ViewById
    protected CKRefreshListView list_lv;
    private ListView listView;
    private UseLaRenAdapter releaseMessageListViewAdapter;
    private ReleaseMessageResponseObject releaseMessageResponseObject2;
    private String text;
    /**
     * Checked by getDetailData before it starts the detail screen; both list callbacks set it back
     * to false.
     */
    private Boolean isRequesting = false;
    /**
     * 1-based page counter shared by onLoadMore and the request callbacks: 1 means replace the
     * adapter, anything higher means append to it.
     */
    private int page = 1;
    @ViewById
    protected TextView tishi_tv;
    @ViewById
    protected LinearLayout notifity_ll;
    UserService userService;
    private int ids;
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Missing arguments give an empty string instead of null.
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        // Inflated with a null parent, so no root layout params are applied here.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        return view;
    }

    @AfterViews
    protected void initView() {
        tishi_tv.setText("他没有发布的消息");
        listView = list_lv.getRefreshableView();
        // Pull-to-refresh is off, so only reaching the bottom of the list loads new pages.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        // A null cached response triggers a fresh load from page 1; otherwise the existing adapter
        // is attached again to the new list view.
        if (releaseMessageResponseObject2 == null) {
            page = 1;
            getJobData();
        } else {
            listView.setAdapter(releaseMessageListViewAdapter);
        }
    }

    private void getJobData() {
        DemandListObject object = new DemandListObject();
        object.uid = SearchFragment_.useCenter_id;
        object.page = page;
        object.pageSize = 20;
        HttpRequest<JobListResponseObject> request = new HttpRequest<JobListResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/myJob", object, JobListResponseObject.class) {

            @Override
            public void requestSuccess(JobListResponseObject responseObject) {
                isRequesting = false;
                if (page == 1){
                    // Null data on the first page shows the empty-state hint and turns load-more
                    // off. An adapter is still set, so the list is never left without one.
                    if (responseObject.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageListViewAdapter = new UseLaRenAdapter(getActivity(), responseObject.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.noLoad();
                    } else {
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageListViewAdapter = new UseLaRenAdapter(getActivity(), responseObject.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        // hasMore decides whether the list keeps offering load-more after this
                        // page.
                        list_lv.endLoad(responseObject.hasMore());
                    }
                }else {
                    // Later pages extend the adapter created for page 1, so page 1 must have
                    // succeeded first.
                    releaseMessageListViewAdapter.appendData(responseObject.getData());
                    list_lv.endLoad(responseObject.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.requestFailure(statusCode, headers, responseString, throwable);
                isRequesting = false;
                // A failed later page moves page back, so the next load-more asks for the same
                // page again. For example, if page 3 fails, page returns to 2 and the next
                // onLoadMore requests 3. endLoad(true) keeps load-more on. A failed first page
                // changes nothing.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        // Only the page-1 request gets noLoadingStyle; load-more requests keep the request's
        // default style.
        if (page == 1) {
            request.noLoadingStyle();
        }
        request.get();
    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request, and the failure callback undoes it.
        page ++;
        getJobData();
    }

    /**
     * Fetches the item in ids as a raw string and opens it in the web-view detail screen, with the
     * position field sent as Category.
     */
    public void getDetailData(){
        DetailObject object = new DetailObject();
        object.uid = SearchFragment_.useCenter_id;
        object.id = ids;
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", object, String.class){

            @Override
            public void requestSuccess(String responseObject) {
                if (!isRequesting){
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category",position);
                    intent.putExtra("StringData",responseObject);
                    startActivity(intent);
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.requestFailure(statusCode, headers, responseString, throwable);
            }
        };
        request.get();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and adapter indices are position - 1, which fits a list whose
        // first row is not an adapter item. Tapping row 3, for example, opens adapter item 2.
        if (position == 0){
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("data", releaseMessageListViewAdapter.getItem(position - 1).getId());
        intent.setClass(getActivity(), JobDetailActivity_.class);
        getActivity().startActivity(intent);
    }
}
