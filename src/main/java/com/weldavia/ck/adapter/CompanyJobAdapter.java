/*
 * Displays a company's job postings as list rows and lets each row switch its posting between
 * status 0 and status 1 on the server. getView reuses rows through a holder kept in the row tag
 * and writes every text field on each call. It fills up to three tag labels by splitting the
 * comma-separated tag string with convertStrToArray, which leaves its result in the shared
 * strArray field for getView to read straight away. Tapping a row's click area calls setJobStatus
 * with the opposite status. A successful reply updates that item's status in the list and redraws,
 * which re-runs getView and flips the button's label and style.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.EditJobObject;
import com.weldavia.ck.net.res.FeedbackResponseObject;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompanyJobAdapter extends BaseAdapter{

    private Context context;
    private List<JobListResponseObject.JobListData> data;
    private ViewHolder holder;
    /**
     * Scratch result of the last convertStrToArray call. getView reads it right after the call, so
     * its contents only hold for the row currently being bound.
     */
    private String[] strArray;
    UserService userService;

    public CompanyJobAdapter(Context context, List<JobListResponseObject.JobListData> data) {
        this.context = context;
        this.data = data;
        // Supplies the current user's uid for setJobStatus.
        userService = new UserService(context);
    }

    /**
     * 数据刷新
     */
    public void reloadData(List<JobListResponseObject.JobListData> data){
        // A null argument becomes an empty list, so appendData's addAll always has a list to add
        // to after a reload.
        this.data = data == null ?  new ArrayList<JobListResponseObject.JobListData>() : data;
        notifyDataSetChanged(); //必须调用
    }

    /**
     * 追加数据
     * @param data
     */
    public void appendData(List<JobListResponseObject.JobListData> data){
        if (data != null && data.size() > 0){
            // Adds in place to the held list, which is the same object passed to the constructor
            // or reloadData. It requires that list to be non-null; reloadData ensures this, but
            // the constructor does not.
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public JobListResponseObject.JobListData getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.company_job_item, viewGroup, false);
            holder.main_listItem_icon = (ImageView) view.findViewById(R.id.main_listItem_icon);
            holder.main_listItem_title = (TextView) view.findViewById(R.id.main_listItem_title);
            holder.main_listItem_classification = (TextView) view.findViewById(R.id.main_listItem_classification);
            holder.main_listItem_classification2 = (TextView) view.findViewById(R.id.main_listItem_classification2);
            holder.main_listItem_classification3 = (TextView) view.findViewById(R.id.main_listItem_classification3);
            holder.click_ll = (LinearLayout) view.findViewById(R.id.click_ll);
            holder.fabu_ll = (LinearLayout) view.findViewById(R.id.fabu_ll);
            holder.line_add = view.findViewById(R.id.line_add);
            holder.tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
            holder.tv_tag3 = (TextView) view.findViewById(R.id.tv_tag3);
            holder.pinglun_tv = (TextView) view.findViewById(R.id.pinglun_tv);
            holder.main_listItem_look = (TextView) view.findViewById(R.id.main_listItem_look);
            holder.main_listItem_money = (TextView) view.findViewById(R.id.main_listItem_money);
            holder.fabu_tv = (TextView) view.findViewById(R.id.fabu_tv);
            holder.click_tv = (TextView) view.findViewById(R.id.click_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Both views are hidden on every bind, so they never show in this adapter's rows whatever
        // the recycled row held before.
        holder.fabu_ll.setVisibility(View.GONE);
        holder.line_add.setVisibility(View.GONE);
        // Each bind re-tags the two click views with the current position, replacing the position
        // left by a recycled row.
        holder.click_tv.setTag(i);
        holder.click_ll.setTag(i);


            if (!TextUtils.isEmpty(data.get(i).getLogo())) {
                Picasso.with(context).load(data.get(i).getLogo()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);
            }else{
                // Without a logo, any pending Picasso load for this recycled view is cancelled
                // before the default image is set, so an older request cannot overwrite it.
                Picasso.with(context).cancelRequest(holder.main_listItem_icon);
                holder.main_listItem_icon.setImageResource(R.drawable.defaults);
            }

            if (!TextUtils.isEmpty(data.get(i).getTitle())) {
                holder.main_listItem_title.setText(data.get(i).getTitle());
            }else{
                // Empty fields are written as "" instead of being skipped, because a recycled row
                // would otherwise keep the previous job's text.
                holder.main_listItem_title.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getWorkingPayStr())) {
                holder.main_listItem_classification.setText(data.get(i).getWorkingPayStr());
            }else{
                holder.main_listItem_classification.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getWorkingTypeStr())) {
                holder.main_listItem_classification2.setText(data.get(i).getWorkingTypeStr());
            }else{
                holder.main_listItem_classification2.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getWorkingAgeStr())) {
                holder.main_listItem_classification3.setText(data.get(i).getWorkingAgeStr());
            }else{
                holder.main_listItem_classification3.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getCompany())) {
                holder.pinglun_tv.setText(data.get(i).getCompany());
            }else{
                holder.pinglun_tv.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getView())) {
                // The view count is suffixed as text, e.g. "12" shows "12人已浏览".
                holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");
            }else{
                holder.main_listItem_look.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getAddtime())) {
                // addtime is in seconds and multiplied by 1000 for Date, e.g. "90" becomes 90000
                // ms. The formatted day goes into main_listItem_money; non-numeric text throws
                // NumberFormatException.
                long times = Long.parseLong(data.get(i).getAddtime());
                Date date = new Date(times * 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                holder.main_listItem_money.setText(sdf.format(date));
            }else{
                holder.main_listItem_money.setText("");
            }

            if (!TextUtils.isEmpty(data.get(i).getJob())) {
                // The job name is wrapped in quotes, e.g. "X" becomes "发布“X”职位".
                holder.fabu_tv.setText("发布“" + data.get(i).getJob() + "”职位");
            }else{
                holder.fabu_tv.setText("");
            }

        // getStatus must parse as an integer; null or non-numeric text throws
        // NumberFormatException. Status 0 shows "开启招聘" in opaque white on the red-shape
        // background. Any other value shows "关闭招聘" in 0xFFFF5455 on laren_click_bg.
        if (Integer.parseInt(data.get(i).getStatus()) == 0){
            holder.click_tv.setText("开启招聘");
            holder.click_tv.setTextColor(0xFFFFFFFF);
            holder.click_ll.setBackgroundResource(R.drawable.gv_jobyouhuo_red_shape);
        }else {
            holder.click_tv.setText("关闭招聘");
            holder.click_tv.setTextColor(0xFFFF5455);
            holder.click_ll.setBackgroundResource(R.drawable.laren_click_bg);
        }

        if (!TextUtils.isEmpty(data.get(i).getTag())){

            // Only the first three comma-separated parts are shown, e.g. "a,b,c,d" fills the three
            // labels with a, b and c, while "a,b" fills two and hides tv_tag3.
            convertStrToArray(data.get(i).getTag());
            holder.tv_tag1.setVisibility(View.VISIBLE);

            if (strArray.length == 1){
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setVisibility(View.GONE);
                holder.tv_tag3.setVisibility(View.GONE);
            }

            if (strArray.length == 2){
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setText(strArray[1]);
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag3.setVisibility(View.GONE);
            }

            if (strArray.length >= 3){
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setText(strArray[1]);
                holder.tv_tag3.setText(strArray[2]);
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag3.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tv_tag1.setText("");
            holder.tv_tag1.setVisibility(View.GONE);
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);
        }


        // The final copy lets the listener remember its row. The status itself is read again when
        // tapped, so a change stored by an earlier reply is taken into account.
        final int position = i;
        holder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 0 requests 1, and any other status requests 0, so for example a status of
                // 2 would be sent as 0.
                if (Integer.parseInt(data.get(position).getStatus()) == 0){
                    setJobStatus(Integer.parseInt(data.get(position).getId()), 1, position);
                }else {
                    setJobStatus(Integer.parseInt(data.get(position).getId()), 0, position);
                }
            }
        });

        return view;
    }

    /**
     * 字符串切割为数组
     * @param str
     * @return
     */
    public String[] convertStrToArray(String str){

        // String.split drops trailing empty parts, so "a,b," gives two elements and "," gives
        // none.
        strArray = str.split(",");
        return strArray;

    }

    class ViewHolder{

        private ImageView main_listItem_icon;
        private TextView main_listItem_title;
        private TextView main_listItem_classification;
        private TextView main_listItem_classification2;
        private TextView main_listItem_classification3;
        private LinearLayout click_ll;
        private LinearLayout fabu_ll;
        private View line_add;
        private TextView tv_tag1;
        private TextView tv_tag2;
        private TextView tv_tag3;
        private TextView pinglun_tv;
        private TextView main_listItem_look;
        private TextView main_listItem_money;
        private TextView fabu_tv;
        private TextView click_tv;

    }

    /**
     * 处理请求信息
     * @param id
     */

    private void setJobStatus(int id, final int status, final int position){

        // The request carries the posting id, the stored user's uid parsed as an int, and the
        // target status.
        EditJobObject editJobObject = new EditJobObject();
        editJobObject.id = id;
        editJobObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        editJobObject.status = status;

        // Posts to BASEURL plus "/Api/Job/edit"; the reply is parsed into a
        // FeedbackResponseObject.
        HttpRequest<FeedbackResponseObject> httpRequest = new HttpRequest<FeedbackResponseObject>(context, UrlsUtils.BASEURL + "/Api/Job/edit", editJobObject, FeedbackResponseObject.class) {
            @Override
            public void requestSuccess(FeedbackResponseObject obj) {
                Log.e("GGGGGGJJJJJfdsafaJJJJ", obj.toString() + "kkkkkkk");
                // Only code 200 changes the local item. It stores the status as text ("1" or "0")
                // so the next bind and click can read it through Integer.parseInt. Other codes
                // leave the row unchanged and show getData in a long toast.
                if (obj.getCode() == 200){
                    data.get(position).setStatus(status + "");
                    notifyDataSetChanged();
                }else{

                    Toast.makeText(context, obj.getData(), Toast.LENGTH_LONG).show();

                }

            }
        };

        httpRequest.noLoadingStyle();
        httpRequest.post();

    }


}
