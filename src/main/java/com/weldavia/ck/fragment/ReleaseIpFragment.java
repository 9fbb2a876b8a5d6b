/*
 * Shows the user's own posts for channel 46 in a load-more list, and opens a tapped item's detail
 * in a web-view activity. onCreate reads the "text" argument, and onCreateView creates the
 * UserService and inflates the layout. After the views are bound, initView sets up the list and
 * either requests page 1 or reattaches the existing adapter. getData posts the request for the
 * current page: onLoadMore increments page first, and a failed later page rolls it back.
 * onItemClick stores the tapped row's id in ids, which getDetailData sends.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.ReleaseMessageIPAdapter;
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

/**
 * 每一个Tab 所在的Fragment,做了分页的请求
 */
@EFragment
public class ReleaseIpFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    @ViewById
    protected CKRefreshListView list_lv;

    @ViewById
    protected LinearLayout notifity_ll;

    private ReleaseMessageIPAdapter releaseMessageIPAdapter;

    private ListView listView;

    /**
     * Created in onCreateView, so getData and getDetailData may only run after that point.
     */
    UserService userService;
    /**
     * 当前正在请求网络的标识变量
     */
    private Boolean isRequesting = false;

    /**
     * The 1-based page sent with each list request. onLoadMore raises it before requesting, and a
     * failed page after the first lowers it again.
     */
    private int page = 1;
    private String text;

    /**
     * Set only when page 1 returns data. initView uses it to reuse the adapter instead of
     * requesting again when the view is recreated.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments fall back to an empty string.
        text = bundle != null ? bundle.getString("text") : "";
        super.onCreate(savedInstanceState);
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
        // Pull-to-refresh is off, so the only way further pages are requested is load-more through
        // onLoadMore.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);

        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        // While no page 1 data is held, page 1 is fetched. Otherwise the adapter, which keeps all
        // pages loaded so far, is reattached to the new list view.
        if (releaseMessageResponseObject3 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageIPAdapter);
        }

    }

    private void getData() {
        ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
        // The stored user id is parsed as an int, and a non-numeric id throws
        // NumberFormatException.
        releaseMessageObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        releaseMessageObject.channel = 46;
        releaseMessageObject.page = page;
        releaseMessageObject.pageSize = 20;

        HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(
                getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject,
                ReleaseMessageResponseObject.class) {
            @Override
            public void requestSuccess(ReleaseMessageResponseObject obj) {
                Log.e("FFFFFFFUUUUUUU", obj.toString());
                isRequesting = false;
                // Page 1 replaces the adapter, while later pages append to the one already set.
                if (page == 1) {
                    // With no data the empty notice is shown and an adapter is still set with null
                    // data. noLoad then stops further loading.
                    if (obj.getData() == null) {

                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageIPAdapter = new ReleaseMessageIPAdapter(getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageIPAdapter);
                        list_lv.noLoad();
                    } else {
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageIPAdapter = new ReleaseMessageIPAdapter(getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageIPAdapter);
                        releaseMessageResponseObject3 = obj;
                        // The response's hasMore flag decides whether load-more stays available.
                        list_lv.endLoad(obj.hasMore());
                    }

                } else {
                    releaseMessageIPAdapter.appendData(obj.getData());
                    list_lv.endLoad(obj.hasMore());
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // Undoes the increment from onLoadMore so the same page is asked for next time,
                // and re-enables loading. For example, a failed page 3 sets page back to 2. A
                // failed first page changes nothing.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }

            }
        };
        // Only the first page is requested without the loading-indicator style.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.post();

    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }


    public void getDetailData() {
        final DetailObject detailObject = new DetailObject();
        // uid is sent only for a logged-in user, and ids is the id of the last tapped row.
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(
                getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject,
                String.class) {
            @Override
            public void requestSuccess(String obj) {
                // The detail response is passed on as a string extra to the web-view activity.
                if (!isRequesting) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    intent.putExtra("StringData", obj);
                    ReleaseIpFragment.this.startActivity(intent);
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

            }
        };
        httpRequest.get();
    }

    private int ids;
    private int position;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is treated as lying outside the adapter, and other positions are shifted by
        // one. Tapping row 3 reads adapter item 2. The item id must parse as an int.
        if (i != 0) {
            String id = releaseMessageIPAdapter.getItem(i - 1).getId();
            ids = Integer.parseInt(id);
            getDetailData();
        }
    }
}
