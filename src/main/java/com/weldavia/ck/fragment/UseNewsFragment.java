/*
 * Shows a paged list of the posts published by the user whose id is in
 * SearchFragment_.useCenter_id, requesting channel 0. initView runs after list_lv and notifity_ll
 * are bound and either loads page 1 or reattaches the adapter it already has. getData posts 20
 * items per page, replaces the adapter for page 1 and appends for later pages. onLoadMore advances
 * page before each fetch, and a failed fetch moves it back. Tapping a row stores its id in ids,
 * fetches the item from newsInfo, and opens DetailWebViewActivity_ with the raw JSON.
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
import com.weldavia.ck.adapter.ReleaseMessageAllAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

@EFragment
public class UseNewsFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {


    /**
     * Read from the "text" argument in onCreate; an empty string when the fragment has no
     * arguments.
     */
    private String text;
    /**
     * Never assigned in this class, so the "Category" extra sent to the detail screen is always 0.
     */
    private int position;
    /**
     * getDetailData opens the detail screen only while this is false, and this class only ever
     * assigns it false.
     */
    private Boolean isRequesting = false;
    @ViewById
    protected CKRefreshListView list_lv;
    @ViewById
    protected LinearLayout notifity_ll;
    /**
     * One-based page number: onLoadMore raises it before fetching, and a failed fetch of a later
     * page lowers it again.
     */
    private int page = 1;
    private ReleaseMessageAllAdapter releaseMessageAllAdapter;
    private ListView listView;
    /**
     * First-page response, stored on every page-1 success even when its data is null; while
     * non-null, initView reattaches releaseMessageAllAdapter instead of fetching again.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container argument goes unused and the layout is inflated with a null parent, so
        // LayoutParams on the layout's root element are not applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);

        return view;
    }

    @AfterViews
    protected void initView() {
        // list_lv wraps an inner ListView; the adapter and item clicks are set on that inner list,
        // while paging is handled by the wrapper.
        listView = list_lv.getRefreshableView();
        list_lv.disableRefresh();// 禁用下拉刷新
        list_lv.setEnableLoadMore(true);// 设置可上拉加载
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        if (releaseMessageResponseObject1 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageAllAdapter);
        }
    }

    /**
     * 获取该用户发布的消息
     */
    private void getData() {

        {
            ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
            releaseMessageObject.uid = SearchFragment_.useCenter_id;
            // Channel 0 is what tells this list apart from UseReleaseIpFragment, which requests
            // channel 46 from the same endpoint.
            releaseMessageObject.channel = 0;
            releaseMessageObject.page = page;
            releaseMessageObject.pageSize = 20;
            HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject, ReleaseMessageResponseObject.class) {

                @Override
                public void requestSuccess(ReleaseMessageResponseObject obj) {

                    UseNewsFragment.this.isRequesting = false;

                    // Page 1 builds a new adapter; later pages rely on that adapter existing and
                    // append to it.
                    if (page == 1) {
                        releaseMessageResponseObject1 = obj;
                        // An empty result shows notifity_ll, still installs an adapter built from
                        // null data, and calls noLoad so the list stops offering more pages.
                        if (obj.getData() == null) {
                            notifity_ll.setVisibility(View.VISIBLE);
                            releaseMessageAllAdapter = new ReleaseMessageAllAdapter(getActivity(), obj.getData());
                            listView.setAdapter(releaseMessageAllAdapter);
                            list_lv.noLoad();// 设置无需加载更多

                        } else {
                            notifity_ll.setVisibility(View.INVISIBLE);

                            releaseMessageAllAdapter = new ReleaseMessageAllAdapter(getActivity(), obj.getData());
                            listView.setAdapter(releaseMessageAllAdapter);

                            // Passes on the server's hasMore flag, so whether load-more continues
                            // depends on the response.
                            list_lv.endLoad(obj.hasMore());
                        }


                    } else {

                        releaseMessageAllAdapter.appendData(obj.getData());
                        list_lv.endLoad(obj.hasMore());

                    }


                }

                @Override
                public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.requestFailure(statusCode, headers, responseBody, error);
                    isRequesting = false;
                    // For a later page, page is rolled back so the next onLoadMore asks for the
                    // same number again; for example, if page 3 fails, page returns to 2 and the
                    // retry requests 3. A failed page 1 leaves no adapter and no cached response,
                    // so the next initView fetches again.
                    if (page != 1) {

                        page--;
                        list_lv.endLoad(true);
                    }

                }
            };
            // Only the first-page request turns off HttpRequest's loading style; later pages keep
            // it.
            if (page == 1) {
                httpRequest.noLoadingStyle();
            }
            httpRequest.post();

        }
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    /**
     * Row id parsed in onItemClick just before getDetailData reads it.
     */
    private int ids;

    public void getDetailData() {

        DetailObject detailObject = new DetailObject();
        detailObject.uid = SearchFragment_.useCenter_id;
        detailObject.id = ids;

        // The detail response is kept as a raw String so it can be handed on unchanged as the
        // "StringData" extra.
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {

            @Override
            public void requestSuccess(String obj) {

                if (!isRequesting) {

                    try {
                        // data.channel is read, but both branches start the same activity with the
                        // same extras; a missing data object or channel field throws
                        // JSONException, which is only printed, and no screen opens.
                        JSONObject object = new JSONObject(obj);

                        JSONObject jsonObject = object.getJSONObject("data");
                        String channe = jsonObject.getString("channel");
                        if (channe.equals("46")) {
                            Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                            intent.putExtra("Category", position);
                            intent.putExtra("StringData", obj);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                            intent.putExtra("Category", position);
                            intent.putExtra("StringData", obj);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);

            }
        };
        httpRequest.get();

    }

    /**
     * 点击列表
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // List position 0 is skipped and i - 1 indexes the adapter, so tapping position 3 opens
        // adapter item 2; an id that is not a number makes parseInt throw NumberFormatException.
        if (i != 0) {
            ids = Integer.parseInt(releaseMessageAllAdapter.getItem(i - 1).getId());

            getDetailData();
        }

    }
}
