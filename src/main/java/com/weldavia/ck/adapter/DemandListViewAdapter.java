/*
 * Backs a list view with demand records taken from a response object, inflating rows from a layout
 * and reusing them through a holder stored in each row's tag. Callers replace the list with
 * reloadData or extend it with appendData, and both redraw the list.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DealDemandObject;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.res.DealDemandResponseObject;
import com.weldavia.ck.net.res.DemandListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class DemandListViewAdapter extends BaseAdapter {

    private Context context;
    private List<DemandListResponseObject.Data> dataList;
    private ViewHolder holder;
    UserService userService;
    private AlertDialog dialog_shiping;
    private TextView refuse_cancel;
    private TextView refuse_ok;

    public DemandListViewAdapter(Context context, DemandListResponseObject demandListResponseObject) {
        this.context = context;
        // The backing list is whatever getData returns, held by reference; getCount and appendData
        // both need it to be non-null.
        dataList = demandListResponseObject.getData();
        userService = new UserService(context);
    }

    public void appendData(List<DemandListResponseObject.Data> data){
        if (data != null && data.size() > 0){
            // Adds in place to the held list, which is the same object that getData or reloadData
            // supplied. Empty or null input is ignored without a redraw.
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void reloadData(List<DemandListResponseObject.Data> data){
        // A null argument becomes an empty list, keeping getCount and appendData away from null.
        dataList = (data == null) ? new ArrayList<DemandListResponseObject.Data>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Has no null check, so it relies on the list from the constructor's getData result or
        // reloadData's substitute being present.
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list view offers no recycled one. A recycled row gets
        // its holder back from the tag set when it was inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.zhaoping_mgmsglist_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    class ViewHolder{

        private ImageView icon_iv;
        private TextView name_tv;
        private TextView job_tv;
        private TextView clicks;
        private TextView toudi_tv;

    }

    /**
     * 处理请求信息
     * @param id
     */

    private void dealDemand(final String deal, int id, final int position){

        DealDemandObject dealDemandObject = new DealDemandObject();
        dealDemandObject.id = id;
        dealDemandObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        dealDemandObject.action = deal;

        HttpRequest<DealDemandResponseObject> httpRequest = new HttpRequest<DealDemandResponseObject>(context, UrlsUtils.BASEURL + "/Api/Document/dealGrant", dealDemandObject, DealDemandResponseObject.class) {
            @Override
            public void requestSuccess(DealDemandResponseObject obj) {
                Log.e("GGGGGGJJJJJJJJJ", obj.toString() + "kkkkkkk" + userService.getUser().realmGet$uid());
                if (obj.getCode() == 200){

                    if (deal.equals("pass")){

                        Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                        dataList.get(position).setStatus("pass");
                        notifyDataSetChanged();

                    }else{

                        if (dialog_shiping != null)
                        {
                            dialog_shiping.dismiss();
                            dataList.get(position).setStatus("unpass");
                            notifyDataSetChanged();
                        }

                    }

                }

            }
        };
        httpRequest.post();

    }

    private void goDetail(int ids){
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        detailObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {

                Log.e("JJJJJJJJJHHHdHHHHH", obj.toString());
                Intent intent = new Intent(context, DetailWebViewActivity_.class);
                intent.putExtra("Category", 46);
                intent.putExtra("StringData", obj);
                context.startActivity(intent);

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.get();
    }

}
