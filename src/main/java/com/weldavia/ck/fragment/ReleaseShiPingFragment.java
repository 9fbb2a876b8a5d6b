/*
 * Shows the signed-in user's own published entries from one document channel as a paged list, and
 * opens a web detail screen for a tapped row. AndroidAnnotations binds list_lv and notifity_ll and
 * then calls initView, which either starts loading page 1 or reattaches the adapter kept from an
 * earlier load. getData posts the user id, channel, page and page size to the myDocument endpoint.
 * Its callbacks build or extend the adapter and tell the list whether more pages exist.
 * onItemClick stores the tapped id in ids, and getDetailData uses it to fetch and show the detail.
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

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.ReleaseMessageListViewAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.ReleaseMessageObject;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ReleaseShiPingFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    private String text;

    /**
     * Last page response received; once set, initView reattaches the existing adapter instead of
     * fetching again.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject4;
    @ViewById
    protected CKRefreshListView list_lv;
    private ReleaseMessageListViewAdapter releaseMessageListViewAdapter;
    //判断是否在加载中,加载中无法点击
    private Boolean isRequesting = false;
    /**
     * 1-based number of the last requested page; raised before a load-more request and lowered
     * again if that request fails.
     */
    private int page = 1;
    private ListView listView;
    private int ids;
    private int position;
    @ViewById
    protected LinearLayout notifity_ll;

    /**
     * Created in onCreateView, so it exists before initView calls getData.
     */
    UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Falls back to an empty string when the fragment was created without arguments.
        text = bundle != null ? bundle.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    public ReleaseShiPingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        userService = new UserService(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        return view;
    }

    @AfterViews
    protected void initView() {
        listView = list_lv.getRefreshableView();
        // Pull-to-refresh is off; new rows arrive only through load-more, which calls onLoadMore.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);

        if (releaseMessageResponseObject4 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageListViewAdapter);
        }

    }

    private void getData() {

        ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
        // Requires a stored user whose uid is a numeric string; otherwise parseInt throws
        // NumberFormatException.
        releaseMessageObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        // The fixed channel 41 is the only request field that differs from
        // ReleaseXuanChuanFragment, which sends 40.
        releaseMessageObject.channel = 41;
        releaseMessageObject.page = page;
        releaseMessageObject.pageSize = 20;

        HttpRequest<ReleaseMessageResponseObject> request = new HttpRequest<ReleaseMessageResponseObject>(getActivity(),
                UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject, ReleaseMessageResponseObject.class) {

            @Override
            public void requestSuccess(ReleaseMessageResponseObject object) {
                isRequesting = false;
                releaseMessageResponseObject4 = object;

                // Page 1 replaces any earlier adapter; later pages append to the adapter built for
                // page 1.
                if (page == 1) {
                    // A null data list means nothing is published, so the empty notice is shown
                    // and the list is closed with noLoad() rather than endLoad.
                    if (object.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), object.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.noLoad();
                    } else {
                        notifity_ll.setVisibility(View.INVISIBLE);

                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), object.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.endLoad(object.hasMore());
                    }

                } else {
                    releaseMessageListViewAdapter.appendData(object.getData());
                    list_lv.endLoad(object.hasMore());
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.requestFailure(statusCode, headers, responseString, throwable);
                isRequesting = false;

                // A failed load-more rolls page back so the next attempt asks for the same page:
                // page 2 becomes 3 in onLoadMore and returns to 2 here, and endLoad(true) keeps
                // load-more offered. A failed first page changes nothing.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);

                }
            }
        };

        if (page == 1) {
            request.noLoadingStyle();
        }
        // Set before posting and cleared in both callbacks, so it is true while a page request is
        // outstanding.
        isRequesting = true;
        request.post();
    }

    @Override
    public void onLoadMore() {
        page++;

        getData();
    }

    public void getDetailData() {

        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {

            @Override
            public void requestSuccess(String object) {

                // The detail screen opens only if no page load is running when this response
                // arrives; otherwise the response is dropped.
                if (!isRequesting) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    intent.putExtra("StringData", object);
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
        // Position 0 is not read as a data row and rows are offset by one, so a tap at position 3
        // reads adapter item 2, whose string id is parsed to an int.
        if (position != 0) {
            ids = Integer.parseInt(releaseMessageListViewAdapter.getItem(position - 1).getId());

            getDetailData();
        }

    }

}
