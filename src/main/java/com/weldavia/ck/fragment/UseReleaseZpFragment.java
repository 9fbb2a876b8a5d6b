/*
 * Shows a paged list of documents on one fixed channel posted by the user in
 * SearchFragment_.useCenter_id, fetched by POST from myDocument 20 rows at a time. initView sets
 * the list to load-more only and requests page 1 unless a response is already cached. onLoadMore
 * raises page before each request, and a failure moves it back. Tapping a row parses that item's
 * id into ids, fetches the item with getDetailData and opens it in a web-view screen.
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
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.adapter.ReleaseMessageListViewAdapter;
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
public class UseReleaseZpFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    @ViewById
    protected CKRefreshListView list_lv;
    private ListView listView;
    private ReleaseMessageListViewAdapter releaseMessageListViewAdapter;
    private ReleaseMessageResponseObject releaseMessageResponseObject2;
    private String text;
    /**
     * Checked by getDetailData before starting the detail screen; the list callbacks set it back
     * to false.
     */
    private Boolean isRequesting = false;
    /**
     * 1-based page counter: page 1 builds a new adapter, later pages append to it.
     */
    private int page = 1;
    @ViewById
    protected TextView tishi_tv;
    @ViewById
    protected LinearLayout notifity_ll;
    private int ids;
    private int position;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        text = args != null ? args.getString("text") : "";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        return view;
    }

    @AfterViews
    protected void initView() {
        tishi_tv.setText("他没有发布的消息");
        listView = list_lv.getRefreshableView();
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        // The cached response is set after any successful load, so a recreated view attaches the
        // existing adapter again instead of fetching again.
        if (releaseMessageResponseObject2 == null) {
            getData();
        } else {
            listView.setAdapter(releaseMessageListViewAdapter);
        }
    }

    private void getData() {
        ReleaseMessageObject object = new ReleaseMessageObject();
        object.uid = SearchFragment_.useCenter_id;
        // The channel value stays the same on every page of this list.
        object.channel = 39;
        object.page = page;
        object.pageSize = 20;
        HttpRequest<ReleaseMessageResponseObject> request = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL + "/Home/Userapi/myDocument", object, ReleaseMessageResponseObject.class) {

            @Override
            public void requestSuccess(ReleaseMessageResponseObject responseObject) {
                isRequesting = false;
                // Kept so initView can tell on view recreation that data has already arrived.
                releaseMessageResponseObject2 = responseObject;
                // Null data on the first page shows the empty-state hint and stops load-more.
                // Other first pages replace the adapter, and hasMore controls the footer.
                if (page == 1){
                    if (responseObject.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), responseObject.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.noLoad();
                    } else {
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), responseObject.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.endLoad(responseObject.hasMore());
                    }
                }else {
                    // Later pages append to the page-1 adapter.
                    releaseMessageListViewAdapter.appendData(responseObject.getData());
                    list_lv.endLoad(responseObject.hasMore());
                }
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseString, Throwable throwable) {
                super.requestFailure(statusCode, headers, responseString, throwable);
                isRequesting = false;
                // A failed later page is undone: if page 4 fails, page goes back to 3, so the next
                // load-more asks for 4 again. endLoad(true) keeps load-more available.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        if (page == 1) {
            request.noLoadingStyle();
        }
        // The list is sent by POST, while the detail request below uses GET.
        request.post();
    }

    @Override
    public void onLoadMore() {
        page ++;
        getData();
    }

    public void getDetailData(){
        DetailObject object = new DetailObject();
        object.uid = SearchFragment_.useCenter_id;
        object.id = ids;
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo", object, String.class){

            @Override
            public void requestSuccess(String responseObject) {
                // The detail screen receives the raw response string; it starts only while
                // isRequesting is false.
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
        if (position == 0){
            return;
        }
        // Adapter index is position - 1 because row 0 is skipped. The id string must be numeric or
        // parseInt throws NumberFormatException.
        ids = Integer.parseInt(releaseMessageListViewAdapter.getItem(position-1).getId());
        getDetailData();
    }
}
