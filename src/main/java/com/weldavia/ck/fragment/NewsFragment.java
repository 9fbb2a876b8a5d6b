/*
 * Lists the signed-in user's published documents in pages of 20 and opens a detail screen for a
 * tapped row. initView requests the first page, or reattaches the stored adapter if a response was
 * already received. getData posts the page request, then builds the adapter for page 1 or appends
 * rows for later pages. A failed later page is rolled back. A row tap records the item id in ids,
 * and getDetailData fetches that entry as raw text for DetailWebViewActivity_.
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
public class NewsFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener,  AdapterView.OnItemClickListener{
    private Boolean isRequesting = false;
    @ViewById
    protected CKRefreshListView list_lv;
    @ViewById
    protected LinearLayout notifity_ll;
    private int page = 1;
    private String text;
    /**
     * Holds the most recent successful page response. Once it is non-null, initView reuses the
     * adapter instead of fetching again.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject1;
    private ListView listView;
    private ReleaseMessageAllAdapter releaseMessageAllAdapter;
    private int position;
    UserService userService;
    /**
     * Id of the last tapped item; onItemClick sets it and getDetailData reads it.
     */
    private int ids;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle= getArguments();
        // Without arguments, text falls back to an empty string instead of null.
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
    protected void initView(){
        listView = list_lv.getRefreshableView();
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        // Fragment fields outlive a rebuilt view, so a view created again after a response arrived
        // gets the existing adapter and no new request.
        if(releaseMessageResponseObject1 == null){
            getData();
        }else {
            listView.setAdapter(releaseMessageAllAdapter);
        }
    }

    private void getData() {

        ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
        releaseMessageObject.uid =Integer.parseInt(userService.getUser().realmGet$uid());
        // Each page request sends channel 0 and a page size of 20, and is sent as a POST.
        releaseMessageObject.channel = 0;
        releaseMessageObject.page = page;
        releaseMessageObject.pageSize = 20;
        HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(getActivity(),
                UrlsUtils.BASEURL + "/Home/Userapi/myDocument", releaseMessageObject, ReleaseMessageResponseObject.class) {
            @Override
            public void requestSuccess(ReleaseMessageResponseObject obj) {

                isRequesting = false;
                releaseMessageResponseObject1 = obj;
                if (page == 1) {
                    // A null data list counts as empty: the notice is shown, an adapter is still
                    // built from the null list, and noLoad() is called instead of endLoad.
                    if (obj.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageAllAdapter = new ReleaseMessageAllAdapter(NewsFragment.this.getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageAllAdapter);
                        list_lv.noLoad();
                    } else {
                        // INVISIBLE hides the notice but keeps its space in the layout, unlike
                        // GONE.
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageAllAdapter = new ReleaseMessageAllAdapter(NewsFragment.this.getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageAllAdapter);
                        list_lv.endLoad(obj.hasMore());
                    }
                } else {
                    // Later pages add to the existing adapter, so the page-1 reply must have
                    // arrived first.
                    releaseMessageAllAdapter.appendData(obj.getData());
                    list_lv.endLoad(obj.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // Only later pages are rolled back; for example, a failed page 2 returns the
                // counter to 1 and keeps load-more enabled for a retry.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        // The first page is requested with noLoadingStyle applied, and later pages keep the
        // request's default style.
        httpRequest.post();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    /**
     * Sends a GET for the item in ids and reads the reply as a plain String. The uid is filled in
     * only when a user is logged in; otherwise it keeps the request object's default.
     */
    public void getDetailData() {

        DetailObject detailObject = new DetailObject();
        if (userService.isLogin()) {
            detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        }
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(),
                UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {

            @Override
            public void requestSuccess(String obj) {
                // The detail screen opens only while isRequesting is false; the reply is passed
                // through unchanged as "StringData", and "Category" carries the position field.
                if (!isRequesting) {
                    Intent intent = new Intent(NewsFragment.this.getActivity(), DetailWebViewActivity_.class);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and row p maps to adapter item p - 1; for example, tapping row 3 loads
        // item 2, whose id must parse as an int.
        if (position != 0) {
            ids = Integer.parseInt(releaseMessageAllAdapter.getItem(position - 1).getId());
            getDetailData();
        }
    }
}
