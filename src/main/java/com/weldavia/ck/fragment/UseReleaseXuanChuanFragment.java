/*
 * Lists channel 40 of a user's published posts page by page and opens a tapped post's details in a
 * web view activity. initView configures the list for load-more only and starts with getData
 * unless an earlier response is kept. Each onLoadMore raises page and calls getData, whose success
 * callback either creates the adapter for page 1 or appends to it. Item taps resolve an adapter
 * row, store its id in ids, and getDetailData turns the fetched string into an intent for
 * DetailWebViewActivity_.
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
public class UseReleaseXuanChuanFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {
    private String text;
    private ListView listView;
    @ViewById
    protected CKRefreshListView list_lv;
    @ViewById
    protected LinearLayout notifity_ll;
    private  int page = 1;
    @ViewById
    protected TextView tishi_tv;
    private ReleaseMessageListViewAdapter releaseMessageListViewAdapter;
    /**
     * A non-null value means data was already loaded, so initView reuses
     * releaseMessageListViewAdapter instead of requesting page 1 again.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject5;
    /**
     * ids is the post id read on the last tap. position goes into the "Category" extra.
     */
    private int ids,position;
    /**
     * Reset to false by both list callbacks. The detail callback starts the activity only while it
     * is false.
     */
    private Boolean isRequesting = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle b = this.getArguments();
        // An empty string stands in when no arguments were set.
        text = b != null ? b.getString("text") : "";
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment,null);
        return view;
    }
    @AfterViews
    protected void initView(){
        tishi_tv.setText("他没有发布的消息");
        listView = list_lv .getRefreshableView();
        // Refresh is disabled, so only load-more at the list's end adds rows.
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(false);
        if(releaseMessageResponseObject5==null){
            getData();
        }else {
            listView.setAdapter(releaseMessageListViewAdapter);
        }
    }
    private  void   getData(){
        ReleaseMessageObject releaseMessageObject = new ReleaseMessageObject();
        // The uid comes from a static field on SearchFragment_ when the request is built. Channel
        // 40 selects this page's category, and each page holds 20 rows.
        releaseMessageObject.uid= SearchFragment_.useCenter_id;
        releaseMessageObject.channel = 40;
        releaseMessageObject.page=page;
        releaseMessageObject.pageSize = 20;
        HttpRequest<ReleaseMessageResponseObject> httpRequest = new HttpRequest<ReleaseMessageResponseObject>(getActivity(), UrlsUtils.BASEURL+"/Home/Userapi/myDocument",releaseMessageObject,ReleaseMessageResponseObject.class){
            // First page: null data shows notifity_ll and ends paging with noLoad. Non-null data
            // hides it, sets a fresh adapter and lets hasMore keep or stop load-more. Any later
            // page is appended to the current adapter.
            @Override
            public void requestSuccess(ReleaseMessageResponseObject obj) {
                isRequesting = false;
                releaseMessageResponseObject5 = obj;
                if (page == 1) {
                    if (obj.getData() == null) {
                        notifity_ll.setVisibility(View.VISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(), obj.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.noLoad();
                    }else {
                        notifity_ll.setVisibility(View.INVISIBLE);
                        releaseMessageListViewAdapter = new ReleaseMessageListViewAdapter(getActivity(),obj.getData());
                        listView.setAdapter(releaseMessageListViewAdapter);
                        list_lv.endLoad(obj.hasMore());
                    }
                } else {
                    releaseMessageListViewAdapter.appendData(obj.getData());
                    list_lv.endLoad(obj.hasMore());
                }
            }

            // On failure past page 1, page is decremented: a failed page 4 puts page back at 3,
            // and endLoad(true) leaves load-more on so the same page is requested again. Page 1
            // failures change nothing here.
            @Override
            public void requestFailure(int statusCode,Header[] headers1,byte[] responseString,Throwable error){
                super.requestFailure(statusCode,headers1,responseString,error);
                isRequesting = false;
                if(page!=1){
                    page--;
                    list_lv.endLoad(true);
                }
            }

        };
        // The first request calls noLoadingStyle before posting. Later pages skip it.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.post();
    }
    @Override
    public  void  onLoadMore(){
        page++;
        getData();
    }

    public void getDetailData(){
        DetailObject detailObject = new DetailObject();
        detailObject.id=ids;
        detailObject.uid=SearchFragment_.useCenter_id;
        //请求网络实现的回调函数
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Home/Api/newsInfo",detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                // The response string is forwarded unparsed as "StringData".
                if (!isRequesting) {
                    Intent intent = new Intent(getActivity(), DetailWebViewActivity_.class);
                    intent.putExtra("Category",position);
                    intent.putExtra("StringData",obj);
                    startActivity(intent);

                }
            }
            @Override
            public void requestFailure(int statusCode,Header[] headers1,byte[] responseString,Throwable error){
                super.requestFailure(statusCode,headers1,responseString,error);

            }
        };
        httpRequest.get();

    }
    /**
     * Position 0 holds no post and is skipped, so list position i reads adapter item i - 1; for
     * example, position 1 reads item 0. Integer.parseInt throws if the id is not numeric.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (i != 0) {
            ids = Integer.parseInt(releaseMessageListViewAdapter.getItem(i - 1).getId());
            getDetailData();
        }
    }
}
