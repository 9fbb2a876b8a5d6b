/*
 * Shows a list of posted entries in rows and lets each row's button switch that entry's status on
 * the server. getView fills a recycled row from the item at its position: logo, text fields, a
 * view count, a date, up to three tags, and a button whose label and colours depend on the status.
 * Clicking the button calls setJobStatus, which POSTs the item id, the stored user's uid and the
 * opposite status to the job edit endpoint. On a 200 code it writes the new status into the same
 * list item and calls notifyDataSetChanged, so getView redraws the button. The holder and strArray
 * fields are overwritten on every getView call.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.weldavia.ck.net.res.ReleaseLaRenListResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReleaseLaRenRuHuoAdapter extends BaseAdapter {

    private Context context;
    private List<ReleaseLaRenListResponseObject.LaRensData> data;
    /**
     * Points at the holder of whichever row getView bound last, not one per row.
     */
    private ViewHolder holder;
    UserService userService;
    /**
     * Written by convertStrToArray and read straight after it in getView.
     */
    private String[] strArray;

    public ReleaseLaRenRuHuoAdapter(Context context, List<ReleaseLaRenListResponseObject.LaRensData> data) {
        this.context = context;
        this.data = data;
        userService = new UserService(context);
    }

    public void reloadData(List<ReleaseLaRenListResponseObject.LaRensData> data) {
        // A null list becomes an empty ArrayList, so getCount and appendData keep working after a
        // reload.
        this.data = data == null ? new ArrayList<ReleaseLaRenListResponseObject.LaRensData>() : data;
        notifyDataSetChanged();
    }

    public void appendData(List<ReleaseLaRenListResponseObject.LaRensData> data) {
        // A null or empty batch is ignored and does not trigger a refresh.
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public ReleaseLaRenListResponseObject.LaRensData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row view is inflated and its child views looked up once, and the holder is kept in
        // the view's tag; recycled views reuse that holder.
        if (null == view) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.release_larenruhuo_item, viewGroup, false);
            holder.main_listItem_icon = (ImageView) view.findViewById(R.id.main_listItem_icon);
            holder.main_listItem_title = (TextView) view.findViewById(R.id.main_listItem_title);
            holder.main_listItem_classification = (TextView) view.findViewById(R.id.main_listItem_classification);
            holder.main_listItem_classification2 = (TextView) view.findViewById(R.id.main_listItem_classification2);
            holder.main_listItem_classification3 = (TextView) view.findViewById(R.id.main_listItem_classification3);
            holder.click_ll = (LinearLayout) view.findViewById(R.id.click_ll);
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
        holder.click_tv.setTag(i);
        holder.click_ll.setTag(i);

        // Picasso loads the logo resized to 200x200 and centre-cropped, using the default drawable
        // while loading and on error.
        if (!TextUtils.isEmpty(data.get(i).getLogo())) {
            Picasso.with(context)
                    .load(data.get(i).getLogo())
                    .resize(200, 200).centerCrop()
                    .placeholder(R.drawable.defaults).error(R.drawable.defaults)
                    .into(holder.main_listItem_icon);
        } else {
            // Cancels any load still pending for this recycled ImageView, so an earlier row's logo
            // can't arrive after the default is set.
            Picasso.with(context).cancelRequest(holder.main_listItem_icon);
            holder.main_listItem_icon.setImageResource(R.drawable.defaults);
        }

        // Each text field is set to "" when its value is empty, so a recycled row never keeps the
        // previous item's text.
        if (!TextUtils.isEmpty(data.get(i).getTitle())) {
            holder.main_listItem_title.setText(data.get(i).getTitle());
        } else {
            holder.main_listItem_title.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getWorkingPayStr())) {
            holder.main_listItem_classification.setText(data.get(i).getWorkingPayStr());
        } else {
            holder.main_listItem_classification.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getWorkingTypeStr())) {
            holder.main_listItem_classification2.setText(data.get(i).getWorkingTypeStr());
        } else {
            holder.main_listItem_classification2.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getWorkingAgeStr())) {
            holder.main_listItem_classification3.setText(data.get(i).getWorkingAgeStr());
        } else {
            holder.main_listItem_classification3.setText("");
        }

        if (!TextUtils.isEmpty(data.get(i).getCompany())) {
            holder.pinglun_tv.setText(data.get(i).getCompany());
        } else {
            holder.pinglun_tv.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getView())) {
            // The view count is followed by "人已浏览" ("people have viewed").
            holder.main_listItem_look.setText(data.get(i).getView() + "人已浏览");
        } else {
            holder.main_listItem_look.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getAddtime())) {
            // addtime is read as seconds and multiplied by 1000 to get milliseconds, so "86400"
            // becomes 86400000; it must be numeric or parseLong throws.
            Date date = new Date(Long.parseLong(data.get(i).getAddtime()) * 1000);
            // Formats the date as year.month.day in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            String dateString = formatter.format(date);
            holder.main_listItem_money.setText(dateString);
        } else {
            holder.main_listItem_money.setText("");
        }
        if (!TextUtils.isEmpty(data.get(i).getJob())) {
            // Wraps the job name in Chinese quotes: "发布“name”职位".
            holder.fabu_tv.setText("发布“" + data.get(i).getJob() + "”职位");
        } else {
            holder.fabu_tv.setText("");
        }
        // Status "0" shows "开启招聘" (start recruiting) in white on the red shape; any other number
        // shows "关闭招聘" in red on laren_click_bg. The status must parse as an integer.
        if (Integer.parseInt(data.get(i).getStatus()) == 0) {
            holder.click_tv.setText("开启招聘");
            holder.click_tv.setTextColor(Color.parseColor("#ffffff"));
            holder.click_ll.setBackgroundResource(R.drawable.gv_jobyouhuo_red_shape);
        } else {
            holder.click_tv.setText("关闭招聘");
            holder.click_tv.setTextColor(Color.parseColor("#FF5455"));
            holder.click_ll.setBackgroundResource(R.drawable.laren_click_bg);
        }

        if (!TextUtils.isEmpty(data.get(i).getTag())) {
            //标签判断以逗号分开
            convertStrToArray(data.get(i).getTag());
            // Only tv_tag2 and tv_tag3 are hidden or shown; tv_tag1 is never hidden here.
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
        // The listener captures the position i, so a click always acts on the item this row was
        // last bound to; status 0 asks for 1, and anything else asks for 0.
        holder.click_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kjnmjjknbh", data.get(i).getId() + "pppppp");
                if (Integer.parseInt(data.get(i).getStatus()) == 0) {
                    Log.e("kjnmjjknbh", data.get(i).getId() + "pppppp111111");

                    setJobStatus(Integer.parseInt(data.get(i).getId()), 1, i);
                } else {
                    Log.e("kjnmjjknbh", data.get(i).getId() + "pppppp222222");

                    setJobStatus(Integer.parseInt(data.get(i).getId()), 0, i);
                }

            }

        });
        return view;
    }

    //字符串按逗号拆分为数组
    public String[] convertStrToArray(String str) {
        // split takes a regular expression; a comma has no special meaning in one, so it splits on
        // literal commas.
        strArray = str.split(",");//拆分字符为"," ,然后把结果交给数组strArray
        return strArray;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        private ImageView main_listItem_icon;
        private TextView main_listItem_title, main_listItem_classification, main_listItem_classification2, main_listItem_classification3,
                pinglun_tv, main_listItem_look, main_listItem_money, fabu_tv, click_tv, tv_tag1, tv_tag2, tv_tag3;

        private LinearLayout click_ll;
    }

    /**
     * id is the item's id and status is the value to set. position is the index in data that is
     * updated when the request succeeds.
     */
    private void setJobStatus(int id, final int status, final int position) {
        EditJobObject editJobObject = new EditJobObject();
        editJobObject.id = id;//职位id
        // The uid comes from the stored user as a string and must parse as an int.
        editJobObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        editJobObject.status = status;

        HttpRequest<FeedbackResponseObject> httpRequest = new HttpRequest<FeedbackResponseObject>
                (context, UrlsUtils.BASEURL + "/Api/Job/edit", editJobObject, FeedbackResponseObject.class) {

            @Override
            public void requestSuccess(FeedbackResponseObject obj) {

                Log.e("GGGGGGJJJJJfdsafaJJJJ", obj.toString() + "kkkkkkk");
                // Only code 200 counts as success; any other code shows the response's data as the
                // toast text.
                if (obj.getCode() == 200) {
                    if (status == 0) {
                        // The toast says "关闭授权成功" (closed) when status 0 was sent and "开启授权成功"
                        // (opened) otherwise.
                        Toast.makeText(context, "关闭授权成功", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, "开启授权成功", Toast.LENGTH_LONG).show();
                    }
                    // Stores the new status as a string, matching what getView and the click
                    // listener parse, then redraws the list so the button flips.
                    data.get(position).setStatus(status + "");
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(context, obj.getData().toString(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The superclass failure handling runs first; the raw response body is logged only
                // when one was received.
                super.requestFailure(statusCode, headers, responseBody, error);
                if (responseBody != null) {
                    Log.e("jhg", new String(responseBody));
                }
            }
        };
        // Set on this request before post() sends it.
        httpRequest.noLoadingStyle();
        httpRequest.post();
    }
}
