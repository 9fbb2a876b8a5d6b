/*
 * Shows a paged list of job applications for the signed-in user, with a back button and an
 * empty-state notice. initViews sets up the list and requests page 1. Each load-more request asks
 * for the next page. When a reply arrives, page 1 builds a fresh adapter through firstSet, and
 * later pages are appended to it. The page counter is shared by the request and its callbacks. A
 * failed later page is rolled back, so the next load-more asks for the same page again. Tapping a
 * row copies that applicant's profile into static fields on SearchFragment_ and opens the
 * user-centre screen.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.adapter.RepplyJobListViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandListObject;
import com.weldavia.ck.net.res.GetApplyListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class MyMsgFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    @ViewById
    CKRefreshListView demandlist_lv;
    UserService userService;
    private View view;
    @ViewById
    RelativeLayout rl_back;
    @ViewById
    LinearLayout notifity_ll;
    @ViewById
    LinearLayout title_ll;
    @ViewById
    View lines;
    private RepplyJobListViewAdapter adapter;
    private View headView;
    private ListView listView;
    /**
     * Starts as the object passed to getInstance, and is replaced by each successful page-1 reply.
     */
    private GetApplyListResponseObject demandListResponseObject;
    private Boolean isRequesting = false;
    /**
     * One-based index of the page most recently requested; it is raised before a request and
     * lowered again if that request fails.
     */
    private int page = 1;

    /**
     * The response is stored in the arguments under "DATAS". onCreateView reads it back with
     * getArguments(), so the fragment must be created here, or it will have no arguments to read.
     */
    public static MyMsgFragment_ getInstance(GetApplyListResponseObject demandListResponseObject) {

        MyMsgFragment_ myMsgFragment_ = new MyMsgFragment_();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATAS", demandListResponseObject);
        myMsgFragment_.setArguments(bundle);
        return myMsgFragment_;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title bar and divider backgrounds to alpha 247 of 255. This repeats the setting
        // made in initViews each time the fragment resumes.
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        demandListResponseObject = (GetApplyListResponseObject) getArguments().get("DATAS");
        view = inflater.inflate(R.layout.framgent_mymsg, container, false);

        // Inflated here, and added as a list header in initViews before firstSet attaches any
        // adapter.
        headView = View.inflate(getActivity(), R.layout.list_head, null);
        return view;
    }

    @AfterViews
    protected void initViews() {

        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
        listView = demandlist_lv.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.addHeaderView(headView);
        demandlist_lv.disableRefresh();
        demandlist_lv.setEnableLoadMore(true);
        demandlist_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        // Each time the views are set up, paging starts again from the first page.
        page = 1;
        getDemandListData();
    }

    /**
     * Replaces any earlier adapter with a new one built from obj, so rows from earlier pages are
     * dropped.
     */
    public void firstSet(GetApplyListResponseObject obj) {
        adapter = new RepplyJobListViewAdapter(getActivity(), obj);
        demandlist_lv.endLoad(obj.hasMore());
        listView.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {
        // The counter moves first because getDemandListData reads page when it builds the request;
        // for example, after page 1 this asks for page 2.
        page++;
        getDemandListData();
    }

    @Click(R.id.rl_back)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }



    private void getDemandListData() {

        DemandListObject demandListObject = new DemandListObject();
        // Requires a stored user whose uid parses as an int; otherwise parseInt throws before any
        // request is sent.
        demandListObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        demandListObject.page = page;
        demandListObject.pageSize = 20;
        isRequesting = true;
        HttpRequest<GetApplyListResponseObject> httpRequest = new HttpRequest<GetApplyListResponseObject>(getActivity(),
                UrlsUtils.BASEURL + "/Api/Job/applyList", demandListObject, GetApplyListResponseObject.class) {
            @Override
            public void requestSuccess(GetApplyListResponseObject obj) {

                Log.e("JKJKGGGGGGJKJ", obj.toString());
                isRequesting = false;
                // Page 1 replaces the stored response and decides whether to show the list or the
                // notice; later pages only add rows.
                if (page == 1) {
                    demandListResponseObject = obj;

                    // An empty first page hides the list and shows notifity_ll. Any other size
                    // does the opposite.
                    if (demandListResponseObject.getData().size() == 0) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        demandlist_lv.setVisibility(View.GONE);
                    } else {
                        notifity_ll.setVisibility(View.GONE);
                        demandlist_lv.setVisibility(View.VISIBLE);
                    }
                    firstSet(demandListResponseObject);
                } else {
                    adapter.appendData(obj.getData());
                }
                // hasMore decides whether load-more stays enabled. On page 1, firstSet has already
                // made the same call.
                demandlist_lv.endLoad(obj.hasMore());
            }

            @Override
            public void requestFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // Only later pages are rolled back; for example, a failed page 3 resets page to 2,
                // and endLoad(true) keeps load-more available so the next load-more asks for page
                // 3 again.
                if (page != 1) {
                    page--;
                    demandlist_lv.endLoad(true);
                }
            }
        };
        // Only the first page is requested with noLoadingStyle applied; load-more requests keep
        // the request's default style.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are ignored, and position p maps to adapter item p - 2; for example,
        // tapping position 4 opens item 2.
        if (position < 2) return;
        // The applicant's uid, nickname, icon and job are handed over through static fields on
        // SearchFragment_, assigned before the activity starts; only isCV travels in the intent.
        SearchFragment_.useCenter_id = Integer.parseInt(adapter.getItem(position - 2).getUserInfo().getUid());
        SearchFragment_.useCenter_nickname = adapter.getItem(position - 2).getUserInfo().getNickname();
        SearchFragment_.useCenter_icon = adapter.getItem(position - 2).getUserInfo().getIcon();
        SearchFragment_.useCenter_job = adapter.getItem(position - 2).getUserInfo().getJob();
        SearchFragment_.useCenter_introduce = " ";
        Intent intent = new Intent(getActivity(), UseCenterActivity_.class);
        intent.putExtra("isCV", true);
        startActivity(intent);
    }
}
