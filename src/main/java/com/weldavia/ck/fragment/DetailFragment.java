/*
 * Shows one article from JSON it is given. getInstance stores the JSON and a category in the
 * arguments. onCreateView inflates the screen and a list header, wires the back button and the
 * adapter, and then calls parseToBean, which fills the header fields, the body list and the title.
 * The article id is also written to the static document_ids, which other code can read once the
 * screen is built.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.DetailListViewAdapter;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情：显示 newsInfo 返回的 JSON（JpushDetailFragment 的精简版，不再自己请求）
 */
public class DetailFragment extends Fragment {
    private static final String DATA = "data";
    private static final String CATEGORY = "category";
    /**
     * Each parse overwrites this with the article's id; it is shared by every instance, so it
     * holds the id of the last article shown.
     */
    public static int document_ids;

    private View view;
    private ListView list_lv;
    private TextView title_tv01;
    private TextView title_tv02;
    private ImageView top_iv;
    private TextView title_tv;
    private TextView time_tv;
    private TextView place_tv;
    private TextView looked_tv;
    private TextView price_tv;
    private TextView pinglun_detail_tv;
    private List<String> list = new ArrayList<>();
    private DetailListViewAdapter detailListViewAdapter;

    /**
     * Passing the values through setArguments keeps them available when the system recreates the
     * fragment.
     */
    public static Fragment getInstance(String json, int category) {
        DetailFragment detailFragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DATA, json);
        bundle.putInt(CATEGORY, category);
        detailFragment.setArguments(bundle);
        return detailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detail, container, false);
        View headView = View.inflate(getActivity(), R.layout.detail_listview_head, null);
        list_lv = (ListView) view.findViewById(R.id.list_lv);
        title_tv01 = (TextView) view.findViewById(R.id.title_tv01);
        title_tv02 = (TextView) view.findViewById(R.id.title_tv02);
        pinglun_detail_tv = (TextView) view.findViewById(R.id.pinglun_detail_tv);
        top_iv = (ImageView) headView.findViewById(R.id.top_iv);
        title_tv = (TextView) headView.findViewById(R.id.title_tv);
        time_tv = (TextView) headView.findViewById(R.id.time_tv);
        place_tv = (TextView) headView.findViewById(R.id.place_tv);
        looked_tv = (TextView) headView.findViewById(R.id.looked_tv);
        price_tv = (TextView) headView.findViewById(R.id.price_tv);
        view.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter is set; the header takes list position 0.
        list_lv.addHeaderView(headView);
        detailListViewAdapter = new DetailListViewAdapter(getActivity(), list);
        list_lv.setAdapter(detailListViewAdapter);
        // This runs last because parseToBean writes into the views found above and into the same
        // list object the adapter was built with.
        parseToBean(getArguments().getString(DATA), getArguments().getInt(CATEGORY));
        return view;
    }

    private void parseToBean(String str, int category) {
        // Missing or empty JSON leaves the header blank and the body list empty.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // getJSONObject and getInt throw when "data" or its "id" is missing, and the catch
            // then skips all the filling below.
            JSONObject data = new JSONObject(str).getJSONObject("data");
            document_ids = data.getInt("id");
            title_tv.setText(data.optString("title"));
            String cover = data.optString("cover");
            if (!TextUtils.isEmpty(cover)) {
                Picasso.with(getActivity()).load(cover).placeholder(R.drawable.head_new_img).error(R.drawable.head_new_img).into(top_iv);
            } else {
                top_iv.setImageResource(R.drawable.head_new_img);
            }
            long start = data.optLong("start_date");
            long end = data.optLong("end_date");
            long update = data.optLong("update_time");
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // The times are Unix seconds, so each is multiplied by 1000 for Date. With both set
            // the view shows a "start-end" range, with one set it shows that single day, with
            // neither it uses the update time, and if all are 0 the time text stays as it was.
            if (start != 0 && end != 0) {
                time_tv.setText("时间：" + format.format(new Date(start * 1000L)) + "-" + format.format(new Date(end * 1000L)));
            } else if (start != 0 || end != 0) {
                time_tv.setText("时间：" + format.format(new Date((start != 0 ? start : end) * 1000L)));
            } else if (update != 0) {
                time_tv.setText("时间：" + format.format(new Date(update * 1000L)));
            }
            String area = data.optString("area");
            // optString turns a JSON null into the text "null", so that text is rejected along
            // with an empty area.
            if (!TextUtils.isEmpty(area) && !area.equals("null")) {
                place_tv.setText("地点：" + area);
            }
            looked_tv.setText(data.optInt("view") + "人已浏览");
            String price = data.optString("price");
            // Prices are matched as exact strings. "0.00" shows free, "-1.00" or "-1" shows
            // negotiable, and other non-empty text gets a yuan sign, so "20.00" becomes ￥20.00. An
            // empty price leaves the view unchanged.
            if (price.equals("0.00")) {
                price_tv.setText("免费");
            } else if (price.equals("-1.00") || price.equals("-1")) {
                price_tv.setText("面议");
            } else if (!TextUtils.isEmpty(price)) {
                price_tv.setText("￥" + price);
            }
            pinglun_detail_tv.setText("评论(" + data.optString("commentCount", "0") + ")");
            JSONArray content = data.optJSONArray("content");
            // The content array is optional; each of its strings becomes one body row, in array
            // order.
            for (int i = 0; content != null && i < content.length(); i++) {
                list.add(content.getString(i));
            }
            detailListViewAdapter.notifyDataSetChanged();
            String title;
            // The data's own channel picks the heading; the category argument is used only when
            // channel is absent. Any value outside the four cases gets the generic heading, which
            // is written to both title views.
            switch (data.optInt("channel", category)) {
                case 39:
                    title = "艺人通告详情";
                    break;
                case 40:
                    title = "宣传推广详情";
                    break;
                case 41:
                    title = "影视制作详情";
                    break;
                case 46:
                    title = "IP库详情";
                    break;
                default:
                    title = "详情";
                    break;
            }
            title_tv01.setText(title);
            title_tv02.setText(title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
