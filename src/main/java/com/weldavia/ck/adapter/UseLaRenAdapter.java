/*
 * Binds job postings into ListView rows and lets a row's button switch a job between open and
 * closed on the server. getView fills a ViewHolder kept in each row's tag. It formats the
 * seconds-based add time, splits the comma-separated tag string into up to three labels, and picks
 * the button text and colours from the status string. A click reads the current status and sends
 * the opposite value through setJobStatus, along with the signed-in user's uid. On a 200 reply the
 * new status is written into the same data item and the list refreshes; any other code shows the
 * reply's data as a toast. reloadData replaces the backing list, while appendData adds to it.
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

public class UseLaRenAdapter extends BaseAdapter {
    private Context context;
    private List<JobListResponseObject.JobListData> data;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment;
     * the click listener reads data by position, not through this field.
     */
    private ViewHolder holder;
    /**
     * Written by convertStrToArray and read by getView straight after the call.
     */
    private String[] strArray;
    UserService userService;

    public UseLaRenAdapter(Context context, List<JobListResponseObject.JobListData> data) {
        this.context = context;
        this.data = data;
        userService = new UserService(context);
    }

    public void reloadData(List<JobListResponseObject.JobListData> list) {
        // Null becomes an empty list, so getCount gives 0 and later appendData calls have a list
        // to add to.
        this.data = (list == null ? new ArrayList() : list);
        notifyDataSetChanged();
    }

    public void appendData(List<JobListResponseObject.JobListData> list) {
        // A null or empty page of results is ignored, so no redraw is triggered.
        if (list != null && list.size() > 0) {
            data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public JobListResponseObject.JobListData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by position only; every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflation and view lookups happen once per new row; a recycled row brings its holder
        // back through getTag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.release_larenruhuo_item, parent, false);
            holder.main_listItem_icon = (ImageView) convertView.findViewById(R.id.main_listItem_icon);
            holder.main_listItem_title = (TextView) convertView.findViewById(R.id.main_listItem_title);
            holder.main_listItem_classification = (TextView) convertView.findViewById(R.id.main_listItem_classification);
            holder.main_listItem_classification2 = (TextView) convertView.findViewById(R.id.main_listItem_classification2);
            holder.main_listItem_classification3 = (TextView) convertView.findViewById(R.id.main_listItem_classification3);
            holder.click_ll = (LinearLayout) convertView.findViewById(R.id.click_ll);
            holder.fabu_ll = (LinearLayout) convertView.findViewById(R.id.fabu_ll);
            holder.line_add = (View) convertView.findViewById(R.id.line_add);
            holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tv_tag3);
            holder.pinglun_tv = (TextView) convertView.findViewById(R.id.pinglun_tv);
            holder.main_listItem_look = (TextView) convertView.findViewById(R.id.main_listItem_look);
            holder.main_listItem_money = (TextView) convertView.findViewById(R.id.main_listItem_money);
            holder.fabu_tv = (TextView) convertView.findViewById(R.id.fabu_tv);
            holder.click_tv = (TextView) convertView.findViewById(R.id.click_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // fabu_ll and line_add are hidden on every row, whatever the item holds.
        holder.fabu_ll.setVisibility(View.GONE);
        holder.line_add.setVisibility(View.GONE);
        // Another user's jobs: opening or closing them is theirs to do, not the viewer's.
        holder.click_ll.setVisibility(View.GONE);
        // The position tags are reset on each bind because a recycled view may now show a
        // different row.
        holder.click_tv.setTag(position);
        holder.click_ll.setTag(position);
        if (!TextUtils.isEmpty(data.get(position).getLogo())) {
            Picasso.with(context).load(data.get(position).getLogo()).resize(200, 200).centerCrop().placeholder(R.drawable.defaults).error(R.drawable.defaults).into(holder.main_listItem_icon);

        } else {
            // Cancelling first stops a pending load started for an earlier row on this recycled
            // ImageView from landing later over the default image.
            Picasso.with(context).cancelRequest(holder.main_listItem_icon);
            holder.main_listItem_icon.setImageResource(R.drawable.defaults);

        }
        if (!TextUtils.isEmpty(data.get(position).getTitle())) {
            // Each text field falls back to an empty string when missing, so a recycled row never
            // keeps the previous item's text.
            holder.main_listItem_title.setText(data.get(position).getTitle());
        } else {
            holder.main_listItem_title.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getWorkingPayStr())) {
            holder.main_listItem_classification.setText(data.get(position).getWorkingPayStr());
        } else {
            holder.main_listItem_classification.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getWorkingTypeStr())) {
            holder.main_listItem_classification2.setText(data.get(position).getWorkingTypeStr());
        } else {
            holder.main_listItem_classification2.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getWorkingAgeStr())) {
            holder.main_listItem_classification3.setText(data.get(position).getWorkingAgeStr());
        } else {
            holder.main_listItem_classification3.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getCompany())) {
            holder.pinglun_tv.setText(data.get(position).getCompany());
        } else {
            holder.pinglun_tv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getView())) {
            // The view count is shown with a fixed suffix appended to the raw string.
            holder.main_listItem_look.setText(data.get(position).getView() + "人已浏览");
        } else {
            holder.main_listItem_look.setText("");
        }
        if (!TextUtils.isEmpty(data.get(position).getAddtime())) {
            // addtime is in seconds
            Date date = new Date(Long.parseLong(data.get(position).getAddtime()) * 1000);
            // Example: addtime "1500000000" becomes 1500000000000 ms, which formats as 2017.07.14
            // in UTC; the device's default time zone is used, so the day can differ. A non-numeric
            // addtime throws NumberFormatException.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            String time = format.format(date);
            holder.main_listItem_money.setText(time);

        } else {
            holder.main_listItem_money.setText("");

        }
        if (!TextUtils.isEmpty(data.get(position).getJob())) {
            holder.fabu_tv.setText("发布“" + data.get(position).getJob() + "”职位");
        } else {
            holder.fabu_tv.setText("");
        }





        // Status 0 means closed, so the button offers to open it, with white text on the red
        // shape; any other number is treated as open and offers to close. A non-numeric status
        // throws NumberFormatException.
        if (Integer.parseInt(data.get(position).getStatus()) == 0) {
            holder.click_tv.setText("开启招聘");
            holder.click_tv.setTextColor(0xffffffff);
            holder.click_ll.setBackgroundResource(R.drawable.gv_jobyouhuo_red_shape);
        } else {

            holder.click_tv.setText("关闭招聘");
            holder.click_tv.setTextColor(0xFFFF5455);
            holder.click_ll.setBackgroundResource(R.drawable.laren_click_bg);

        }

        if (!TextUtils.isEmpty(data.get(position).getTag())) {
            String str = data.get(position).getTag();
            convertStrToArray(str);

            // Example: tag "a,b" gives length 2, filling tv_tag1 and tv_tag2 and hiding tv_tag3;
            // four or more parts show only the first three. tv_tag1 is never hidden, only blanked
            // when there is no tag.
            if (strArray.length == 1) {
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setVisibility(View.GONE);
                holder.tv_tag3.setVisibility(View.GONE);
            }
            if (strArray.length == 2) {
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setText(strArray[1]);
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag3.setVisibility(View.GONE);

            }
            if (strArray.length >= 3) {
                holder.tv_tag1.setText(strArray[0]);
                holder.tv_tag2.setText(strArray[1]);
                holder.tv_tag3.setText(strArray[2]);
                holder.tv_tag2.setVisibility(View.VISIBLE);
                holder.tv_tag3.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tv_tag1.setText("");
            holder.tv_tag2.setVisibility(View.GONE);
            holder.tv_tag3.setVisibility(View.GONE);
        }

        // Toggles the job between open (1) and closed (0)
        holder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status is read at click time, so a value changed by setJobStatus is honoured
                // without rebinding.
                if (Integer.parseInt(data.get(position).getStatus()) == 0) {
                    setJobStatus(Integer.parseInt(data.get(position).getId()), 1, position);
                } else {
                    setJobStatus(Integer.parseInt(data.get(position).getId()), 0, position);
                }
            }
        });
        return convertView;
    }

    /**
     * String.split takes "," as a regex and drops trailing empty parts, so "a,b," yields two
     * entries; the result is also kept in strArray for getView.
     */
    public String[] convertStrToArray(String str) {
        strArray = str.split(",");
        return strArray;
    }

    private void setJobStatus(int id, final int status, final int pos) {
        EditJobObject editJobObject = new EditJobObject();

        editJobObject.id = id;
        // The uid comes from the stored user's uid string, so this needs a signed-in user whose
        // uid parses as an int.
        editJobObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        editJobObject.status = status;

        // The anonymous subclass overrides only requestSuccess; the job id, uid and new status
        // travel as the post body to BASEURL + "/Api/Job/edit".
        HttpRequest<FeedbackResponseObject> request = new HttpRequest<FeedbackResponseObject>(context, UrlsUtils.BASEURL + "/Api/Job/edit", editJobObject, FeedbackResponseObject.class) {

            @Override
            public void requestSuccess(FeedbackResponseObject object) {
                Log.e("GGGGGGJJJJJfdsafaJJJJ", object.toString() + "kkkkkkk");
                // Only code 200 changes local state; pos is the row index captured when the
                // request was sent.
                if (object.getCode() == 200) {
                    // Stored as a string because getView and the click listener parse it back with
                    // Integer.parseInt.
                    data.get(pos).setStatus(status+"");
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, object.getData(), Toast.LENGTH_LONG).show();
                }
            }
        };
        request.noLoadingStyle();
        request.post();
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {

        private LinearLayout click_ll;
        private LinearLayout fabu_ll;
        private View line_add;
        private ImageView main_listItem_icon;
        private TextView main_listItem_title, main_listItem_look, main_listItem_classification, main_listItem_classification2, main_listItem_classification3;
        private TextView main_listItem_money;
        private TextView pinglun_tv;
        private TextView tv_tag1, tv_tag2, tv_tag3;
        private TextView fabu_tv;
        private TextView click_tv;


    }

}
