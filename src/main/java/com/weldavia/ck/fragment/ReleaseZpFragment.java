/*
 * Shows the signed-in user's documents as a paged list and opens a detail screen when a row is
 * tapped. initView runs after the views are bound. It sets up load-more paging without
 * pull-to-refresh and fetches page 1 through getData, unless an earlier response is kept, in which
 * case the kept adapter is attached again. Each onLoadMore raises page and posts the next request.
 * A reply for page 1 replaces the adapter, later pages are appended to it, and a failed later page
 * moves page back by one. Tapping a row stores its id in ids, and getDetailData fetches a URL that
 * is passed to DetailWebViewActivity_.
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
public class ReleaseZpFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    private Boolean isRequesting = false;
    @ViewById
    protected LinearLayout notifity_ll;
    private String text;
    private ListView listView;
    @ViewById
    protected CKRefreshListView list_lv;
    /**
     * Number of the page to request next, starting at 1. onLoadMore raises it, and requestFailure
     * lowers it again.
     */
    private int page = 1;
    private int position;
    /**
     * The last successful response. When it is non-null, initView reuses the adapter instead of
     * fetching again after the view is recreated.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject2;
    private ReleaseMessageListViewAdapter releaseMessageListViewAdapter;
    private int ids;
    UserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Falls back to an empty string when the fragment was created without arguments.
        text = bundle != null ? bundle.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here, before initView runs, because getData relies on it to read the user's uid.
        userService = new UserService(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        return view;
    }

    @AfterViews
    protected void initView() {
        listView = list_lv.getRefreshableView();
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        // A null value means no page has loaded yet for this fragment instance.
        if (releaseMessageResponseObject2 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageListViewAdapter);
        }
    }

    private void getData() {
        ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
        // The stored uid must be numeric, or Integer.parseInt throws NumberFormatException.
        releaseMessageObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        releaseMessageObject.channel = 39;
        releaseMessageObject.page = page;
        releaseMessageObject.pageSize = 20;
        HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject, ReleaseMessageResponseObject.class) {
            @Override
            public void requestSuccess(ReleaseMessageResponseObject obj) {
                isRequesting = false;
                releaseMessageResponseObject2 = obj;
                if (page == 1) {
                    // When the first page has no data, the empty-state layout is shown, an adapter
                    // is still set, and noLoad is called on the list.
                    if (obj.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.noLoad();
                    } else {
                        // Uses INVISIBLE rather than GONE, so the empty-state layout keeps its
                        // space in the layout.
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.endLoad(obj.hasMore());
                    }
                } else {
                    // Later pages go into the existing adapter, which was created by the page 1
                    // reply.
                    releaseMessageListViewAdapter.appendData(obj.getData());
                    list_lv.endLoad(obj.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // A failed later page is undone so that the next load-more asks for the same page
                // again. For example, a failure on page 3 sets page back to 2, and the retry
                // raises it to 3 again. endLoad(true) keeps load-more enabled.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        if (page == 1) {
            // Only the first page turns off the request's loading style.
            httpRequest.noLoadingStyle();
        }
        httpRequest.post();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    //获取资讯详情
    public void getDetailData() {
        DetailObject detailObject = new DetailObject();
        // The uid is sent only for a logged-in user; otherwise the field keeps its default.
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        // ids is set by onItemClick just before this method is called.
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String url) {
                // The detail screen is opened only while isRequesting is false.
                if (!isRequesting) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    // The response body itself is passed on as the string extra that the detail
                    // activity receives.
                    intent.putExtra("StringData", url);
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

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is ignored, and the other rows are shifted down by one to index the adapter. For
        // example, tapping row 3 reads adapter item 2.
        if (position != 0) {
            ids = Integer.parseInt(releaseMessageListViewAdapter.getItem(position - 1).getId());
            getDetailData();
        }
    }
}
