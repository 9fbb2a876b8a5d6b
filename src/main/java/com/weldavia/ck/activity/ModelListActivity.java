/*
 * Shows a paged list of models fetched from "/Api/Model/lists", 20 rows per request, below a
 * header view, and opens a detail screen for a tapped row. init sets up the list with
 * pull-to-refresh off and load-more on, then requests page 1. Each load-more raises the shared
 * page counter and requests the next page. On success, page 1 builds a fresh adapter and later
 * pages append to it. On failure the counter is rolled back, so the next load-more asks for the
 * same page again.
 */
package com.weldavia.ck.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.ModelDetailActivity_;
import com.weldavia.ck.adapter.ModelListAdapter;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.req.ModelListObject;
import com.weldavia.ck.net.res.ModelListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_model_list)
public class ModelListActivity extends BaseFragmentActivity implements CKRefreshListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    @ViewById
    protected CKRefreshListView list_lv;

    private View headView;
    private ListView listView;
    private ModelListAdapter adapter;
    private int page = 1;
    private Boolean isRequesting = false;
    private String id;

    /**
     * Runs after the annotated views are injected, so list_lv is already bound when the header and
     * listeners are attached.
     */
    @AfterViews
    protected void init() {
        headView = View.inflate(this, R.layout.model_list_headview, null);
        listView = list_lv.getRefreshableView();
        listView.setHeaderDividersEnabled(false);
        listView.addHeaderView(headView);
        listView.setOnItemClickListener(this);
        list_lv.disableRefresh();
        list_lv.setEnableLoadMore(true);
        list_lv.setOnLoadMoreListener(this);
        getListData();
    }

    /**
     * Builds a new adapter over the given list and attaches it, dropping any earlier rows; it is
     * called only when page 1 arrives.
     */
    public void firstSet(List<ModelListResponseObject.ModelData> data2) {
        adapter = new ModelListAdapter(this, data2);
        listView.setAdapter(adapter);

    }

    @Click(R.id.back_btn)
    protected void back() {
        finish();
    }

    /**
     * The counter is raised before the request. If that request fails, requestFailure lowers it
     * again: from page 2, a failure on page 3 leaves page at 2.
     */
    @Override
    public void onLoadMore() {
        page++;
        getListData();
    }

    public void getListData() {
        ModelListObject modelListObject = new ModelListObject();
        modelListObject.page = page;
        modelListObject.pageSize = 20;
        modelListObject.sort = "default";
        // Set before sending and cleared in both the success and failure callbacks.
        isRequesting = true;

        HttpRequest<ModelListResponseObject> httpRequest = new HttpRequest<ModelListResponseObject>(this, UrlsUtils.BASEURL + "/Api/Model/lists",
                modelListObject, ModelListResponseObject.class) {
            @Override
            public void requestSuccess(ModelListResponseObject obj) {
                Log.e("model", obj.toString());
                isRequesting = false;

                // Page 1 creates the adapter from obj.data and then reloads it with obj.getData().
                // Later pages append to the adapter that page 1 created.
                if (page == 1) {
                    firstSet(obj.data);
                    adapter.reloadData(obj.getData());
                } else {
                    adapter.appendData(obj.getData());
                }
                // The response's hasMore value decides whether the list keeps offering load-more.
                list_lv.endLoad(obj.hasMore());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting = false;
                // A failed first page leaves page at 1 and skips endLoad. A failed later page is
                // undone and endLoad(true) keeps load-more available for a retry.
                if (page != 1) {
                    page--;
                    list_lv.endLoad(true);
                }
            }
        };
        // Only the first-page request calls noLoadingStyle; load-more requests go out with the
        // default style.
        if (page == 1) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        // Positions 0 and 1 are ignored. Any other position p opens adapter item p - 2, so
        // position 2 opens the first model.
        if (position == 0 || position == 1) {
        } else {
            id = adapter.getItem(position - 2).getId();
            // 点击取到的ID值
            Intent intent = new Intent(ModelListActivity.this, ModelDetailActivity_.class);
            // The detail screen receives the model id as the "id" string extra.
            intent.putExtra("id", id);
            startActivity(intent);
        }

    }

    //根据点击的ID请求模特详情
    private void loadDataFromNet() {
        DetailObject detailObject = new DetailObject();
        // id is the string stored by onItemClick. Integer.valueOf throws NumberFormatException if
        // it is null or not a decimal integer.
        detailObject.id = Integer.valueOf(id);
        detailObject.uid = 11;

        HttpRequest<String> httpRequest = new HttpRequest<String>(this, UrlsUtils.BASEURL + "/Api/Model/info", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("fasagasf啊发发发sg", obj.toString());
                Toast.makeText(ModelListActivity.this, "有了" + id, Toast.LENGTH_LONG).show();
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }
}
