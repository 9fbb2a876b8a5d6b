/*
 * Paged list of the same user's posts on channel 46, sharing the news_fragment layout and the
 * myDocument endpoint with UseNewsFragment. initView sets the empty-state prompt text and wires
 * the list, then either fetches page 1 or reattaches the existing adapter. Each page holds 20
 * items: page 1 replaces the adapter, later pages append, and a failed later page rolls page back.
 * Tapping a row stores its id in ids, fetches the item from newsInfo, and opens
 * DetailWebViewActivity_ with the response text passed as is.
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
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.ReleaseMessageIPAdapter;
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
public class UseReleaseIpFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {


    /**
     * Read from the "text" argument in onCreate, defaulting to an empty string when there are no
     * arguments.
     */
    private String text;
    /**
     * Never assigned here, so "Category" is always sent as 0.
     */
    private int position;
    /**
     * Only ever set to false in this class, so a successful detail fetch always starts the detail
     * screen.
     */
    private Boolean isRequesting = false;
    @ViewById
    protected CKRefreshListView list_lv;
    @ViewById
    protected LinearLayout notifity_ll;
    /**
     * Holds the prompt text set in initView; the text is set before any data arrives.
     */
    @ViewById
    protected TextView tishi_tv;
    /**
     * One-based page number, raised by onLoadMore before each fetch and lowered after a failed
     * later page.
     */
    private int page = 1;
    private ReleaseMessageIPAdapter releaseMessageIPAdapter;
    private ListView listView;
    /**
     * Stored only when page 1 returns non-null data, so an empty first page is fetched again the
     * next time the view is created.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the container argument is not used.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);

        return view;
    }

    @AfterViews
    protected void initView() {
        tishi_tv.setText("他没有发布的消息");
        listView = list_lv.getRefreshableView();
        list_lv.disableRefresh();// 禁用下拉刷新
        list_lv.setEnableLoadMore(true);// 设置可上拉加载
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);

        // A cached first page means the view was recreated, so the existing adapter is reattached
        // and no new request is sent.
        if (releaseMessageResponseObject3 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageIPAdapter);
        }
    }

    /**
     * 获取该用户发布的消息
     */
    private void getData() {

        {
            ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
            releaseMessageObject.uid = SearchFragment_.useCenter_id;
            // Channel 46 is the only request field that differs from UseNewsFragment, which asks
            // for channel 0.
            releaseMessageObject.channel = 46;
            releaseMessageObject.page = page;
            releaseMessageObject.pageSize = 20;
            HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject, ReleaseMessageResponseObject.class) {

                @Override
                public void requestSuccess(ReleaseMessageResponseObject obj) {


                    // Logs every successful response body at error level.
                    Log.e("FFFFFFFUUUUUUU", obj.toString());
                    UseReleaseIpFragment.this.isRequesting = false;

                    if (page == 1) {
                        // No data: shows notifity_ll, installs an adapter built from null data,
                        // and stops load-more through noLoad.
                        if (obj.getData() == null) {
                            notifity_ll.setVisibility(View.VISIBLE);
                            releaseMessageIPAdapter = new ReleaseMessageIPAdapter(getActivity(), obj.getData());
                            listView.setAdapter(releaseMessageIPAdapter);
                            list_lv.noLoad();// 设置无需加载更多

                        } else {
                            notifity_ll.setVisibility(View.INVISIBLE);

                            releaseMessageIPAdapter = new ReleaseMessageIPAdapter(getActivity(), obj.getData());
                            listView.setAdapter(releaseMessageIPAdapter);
                            releaseMessageResponseObject3 = obj;

                            // Hands the server's hasMore flag to the list after the first page.
                            list_lv.endLoad(obj.hasMore());
                        }


                    } else {

                        // Later pages append to the adapter created for page 1.
                        releaseMessageIPAdapter.appendData(obj.getData());
                        list_lv.endLoad(obj.hasMore());

                    }


                }

                @Override
                public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.requestFailure(statusCode, headers, responseBody, error);
                    isRequesting = false;
                    // Rolling back page makes the next onLoadMore retry the page that failed; a
                    // failed page 1 keeps page at 1 and leaves no adapter.
                    if (page != 1) {

                        page--;
                        list_lv.endLoad(true);
                    }

                }
            };
            // The first page is requested without HttpRequest's loading style; later pages keep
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
     * Set by onItemClick from the tapped row just before getDetailData sends it.
     */
    private int ids;

    public void getDetailData() {

        DetailObject detailObject = new DetailObject();
        detailObject.uid = SearchFragment_.useCenter_id;
        detailObject.id = ids;

        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {

            @Override
            public void requestSuccess(String obj) {

                // The response is not parsed; the raw string becomes the "StringData" extra.
                if (!isRequesting) {

                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category", position);
                    intent.putExtra("StringData", obj);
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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is skipped and i - 1 maps to the adapter, so tapping position 1 opens adapter
        // item 0; an id that is not a number throws NumberFormatException.
        if (i != 0) {
            ids = Integer.parseInt(releaseMessageIPAdapter.getItem(i - 1).getId());
            getDetailData();
        }
    }
}
