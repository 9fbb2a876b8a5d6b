/*
 * Lists one company's job postings in a load-more list, using the company uid passed as the
 * "C_UID" string argument. init resets paging and fetches page 1; onLoadMore increments the page
 * and fetches again. A successful page-1 response builds a fresh adapter, later pages are
 * appended, and a failed later page rolls the counter back. Tapping a row opens JobDetailActivity_
 * with that posting's id.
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
import android.widget.ListView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.adapter.CompanyJobAdapter;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DemandListObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class CompanyJobFragment extends Fragment implements CKRefreshListView.OnLoadMoreListener,AdapterView.OnItemClickListener{
    private View view;
    private View footView;
    private Boolean isRequesting=false;
    /**
     * Kept as a String from the arguments and parsed to an int for every request; a non-numeric
     * value throws NumberFormatException.
     */
    private String c_uid;
    private CompanyJobAdapter companyJobAdapter;
    private int page=1;
    private ListView listView;
    @ViewById
    protected CKRefreshListView main_list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.company_job_fragment,container,false);
        footView = View.inflate(getActivity(), R.layout.company_job_footview,null);
        return view;
    }

    @AfterViews
    protected void init(){
        Bundle bundle = getArguments();
        c_uid =bundle.getString("C_UID");
        Log.e("lkjhhmj",c_uid);
        listView=main_list.getRefreshableView();
        main_list.disableRefresh();
        main_list.setEnableLoadMore(true);
        main_list.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        // Stops the list from drawing a divider above footer views.
        listView.setFooterDividersEnabled(false);
        // Resetting to 1 means each run of init starts paging from the first page.
        page=1;
        getJobData(Integer.parseInt(c_uid));
    }

    @Override
    public void onLoadMore() {
        page++;
        getJobData(Integer.parseInt(c_uid));
    }
    private void getJobData(int uid){
        DemandListObject demandListObject=new DemandListObject();
        demandListObject.uid=uid;
        demandListObject.page=page;
        // Each request asks the server for 20 postings per page.
        demandListObject.pageSize=20;
        HttpRequest<JobListResponseObject> httpRequest=new HttpRequest<JobListResponseObject>(getActivity(), UrlsUtils.BASEURL+"/Api/Job/myJob",demandListObject,JobListResponseObject.class) {
            @Override
            public void requestSuccess(JobListResponseObject obj) {
                isRequesting=false;
                // Page 1 always replaces the adapter, so a reload never stacks on top of earlier
                // rows.
                if(page==1){
                    if(obj.getData()==null){
                        companyJobAdapter=new CompanyJobAdapter(getActivity(),obj.getData());
                        listView.setAdapter(companyJobAdapter);
                        // With no data, noLoad is called instead of endLoad, so load-more is not
                        // offered for an empty list.
                        main_list.noLoad();
                    }else{
                        companyJobAdapter=new CompanyJobAdapter(getActivity(),obj.getData());
                        listView.setAdapter(companyJobAdapter);
                        main_list.endLoad(obj.hasMore());
                    }
                }else{
                    // Later pages reuse the adapter that page 1 created and append to it.
                    companyJobAdapter.appendData(obj.getData());
                    main_list.endLoad(obj.hasMore());
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting=false;
                if (page != 1) {
                    // Undoes the increment from onLoadMore so the same page is requested again,
                    // and endLoad(true) keeps load-more enabled.
                    page--;
                    main_list.endLoad(true);
                }
            }
        };
        // Only the first page's request is sent without the loading style.
        if (page==1){
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is skipped and every later row maps to adapter index position - 1, e.g. position 3
        // opens the item at index 2.
        if(position!=0){
            //跳转至招聘详情页
            Intent intent = new Intent();
            intent.putExtra("data",companyJobAdapter.getItem(position-1).getId());
            intent.setClass(getActivity(), JobDetailActivity_.class);
            getActivity().startActivity(intent);

        }
    }
}
