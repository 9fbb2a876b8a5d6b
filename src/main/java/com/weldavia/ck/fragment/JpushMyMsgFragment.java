/*
 * Shows a paged list of applications fetched from Job/applyList for the current user, with
 * load-more instead of pull-to-refresh. initViews configures the CKRefreshListView and requests
 * page 1, and each onLoadMore bumps page and requests the next 20. Page 1 replaces the whole
 * adapter, or shows notifity_ll when empty, while later pages append. A failed later page rolls
 * page back so the same page is asked for again. Tapping an applicant hands their user info to
 * UseCenterActivity_ through static fields of SearchFragment_.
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

@EFragment()
public class JpushMyMsgFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    @ViewById
    CKRefreshListView demandlist_lv;

    @ViewById
    LinearLayout notifity_ll;

    @ViewById
    RelativeLayout rl_back;

    @ViewById
    LinearLayout title_ll;

    @ViewById
    View lines;

    /**
     * One-based page index, incremented in onLoadMore before the request and decremented again if
     * that request fails.
     */
    private int page = 1;
    private RepplyJobListViewAdapter adapter;
    private GetApplyListResponseObject demandListResponseObject;
    private View view;
    private View headView;
    private ListView listView;
    private Boolean isRequesting = false;
    UserService userService;

    /**
     * Returns an instance of the JpushMyMsgFragment_ subclass rather than of this class.
     */
    public static JpushMyMsgFragment getInstance() {
        JpushMyMsgFragment myMsgFragment = new JpushMyMsgFragment_();
        return myMsgFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same alpha is applied here on every resume as well as in initViews.
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates framgent_mymsg itself, since @EFragment names no layout; the list header is
        // inflated here too, so initViews can add it.
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.framgent_mymsg, container, false);
        headView = View.inflate(getActivity(), R.layout.list_head, null);
        return view;
    }

    //初始化视图
    @AfterViews
    protected void initViews() {
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);
        // Headers and item clicks go on the inner ListView returned by getRefreshableView, not on
        // the wrapper.
        listView = demandlist_lv.getRefreshableView();
        listView.setFooterDividersEnabled(false);
        listView.addHeaderView(headView);
        // Pull-to-refresh is off and load-more is on, with this fragment as the load-more
        // listener.
        demandlist_lv.disableRefresh();
        demandlist_lv.setEnableLoadMore(true);
        demandlist_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        getDemandListData();
    }

    //第一次获取数据
    public void firstSet(GetApplyListResponseObject obj) {
        // A new adapter is built from the response each time page 1 loads, replacing any earlier
        // one.
        adapter = new RepplyJobListViewAdapter(getActivity(), obj);
        demandlist_lv.endLoad(obj.hasMore());
        listView.setAdapter(adapter);
    }


    //加载更多
    @Override
    public void onLoadMore() {
        // Page advances before the request, and requestFailure undoes it; if page 3 fails, page
        // returns to 2 and the next onLoadMore asks for 3 again.
        page += 1;
        getDemandListData();
    }


    //返回按钮点击
    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    /**
     * 获得申请列表
     */
    private void getDemandListData() {
        DemandListObject demandListObject = new DemandListObject();
        // parseInt throws NumberFormatException if the stored uid is not a decimal integer.
        demandListObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        demandListObject.page = page;
        demandListObject.pageSize = 20;

        isRequesting = true;
//申请列表申请地址
        HttpRequest<GetApplyListResponseObject> httpRequest = new HttpRequest<GetApplyListResponseObject>(
                getActivity(),
                UrlsUtils.BASEURL + "/Api/Job/applyList",
                demandListObject, GetApplyListResponseObject.class) {
            @Override
            public void requestSuccess(GetApplyListResponseObject obj) {
                Log.e("JKJKGGGGGGJKJ", obj.toString());
                isRequesting = false;
                // Page 1 stores the response, switches between notifity_ll and the list by item
                // count, and rebuilds the adapter; later pages append to the existing adapter.
                if (page == 1) {
                    demandListResponseObject = obj;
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
                // endLoad receives hasMore, so load-more stays available only while the response's
                // hasMore is true.
                demandlist_lv.endLoad(obj.hasMore());
            }

            @Override
            public void requestFailure(int stateCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(stateCode, headers, responseBody, error);
                isRequesting = false;
                // A page-1 failure changes nothing; on later pages, page steps back and
                // endLoad(true) keeps load-more enabled for another try.
                if (page != 1) {
                    page -= 1;
                    demandlist_lv.endLoad(true);
                }
            }
        };
        // Only page 1 calls noLoadingStyle; load-more requests do not.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are not data rows; the rest map to adapter index position minus 2, so
        // tapped position 5 reads item 3.
        if (position < 2) return;
        // The applicant's uid, nickname, icon and job are written to static fields of
        // SearchFragment_ rather than the intent, and introduce is set to a single space; only
        // isCV goes in the intent.
        SearchFragment_.useCenter_id = Integer.parseInt(adapter.getItem(position - 2).getUserInfo().getUid());
        SearchFragment_.useCenter_nickname = adapter.getItem(position - 2).getUserInfo().getNickname();
        SearchFragment_.useCenter_icon = adapter.getItem(position - 2).getUserInfo().getIcon();
        SearchFragment_.useCenter_job = adapter.getItem(position - 2).getUserInfo().getJob();
        SearchFragment_.useCenter_introduce=" ";
        Intent intent = new Intent(getActivity(), UseCenterActivity_.class);
        intent.putExtra("isCV", true);
        startActivity(intent);
    }

}
