/*
 * Shows five image tiles from a list of at least five entries and, on a tap, opens a screen chosen
 * by that entry's news_id. One of the two setInfo forms loads the pictures and copies each entry's
 * news_id, title and url into slot 0–4. Each tap calls the listener with null and then onItemClick
 * with the tile's index. A news_id of "0" starts TuiGuangActivity_ with the stored title and url.
 * Any other news_id is parsed into ids, and getDetailData_tuiguang then requests newsInfo and
 * passes the response string to DetailWebViewActivity_.
 */
package com.weldavia.ck.view.branding;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.weldavia.ck.R;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.listener.BrandingSelectedListener;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.res.SpreadResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is inflated and the annotated fields are assigned by the subclass BrandingType4_, so
 * instances should come from BrandingType4_.build or XML, not from these constructors alone.
 */
@EViewGroup(R.layout.tuiguang_4)
public class BrandingType4 extends RelativeLayout {
    @ViewById
    protected ImageView img5;
    @ViewById
    protected ImageView img1;
    @ViewById
    protected ImageView img4;
    @ViewById
    protected ImageView img2;
    @ViewById
    protected ImageView img3;
    BrandingSelectedListener listener;

    private Context context;

    /**
     * These are parallel arrays: slot i holds list entry i and belongs to tile img(i+1). Slots
     * stay null until setInfo receives five or more entries.
     */
    String[] news_id = new String[5];
    String[] title = new String[5];
    String[] url = new String[5];
    /**
     * onItemClick parses the tapped news_id into this field, and getDetailData_tuiguang reads it,
     * so it must be set before the request is built.
     */
    private int ids;

    public BrandingType4(Context context) {
        super(context);
        this.context = context;
    }

    public BrandingType4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BrandingType4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * This is empty and is called last by BrandingType4_.onViewChanged, after the five ImageViews
     * are bound.
     */
    @AfterViews
    protected void init() {
    }


    public void setInfo(List<SpreadResponseObject.Data.Listts> info) {
        // With fewer than five entries nothing changes, so the images and arrays keep whatever the
        // last call gave them. Entries after index 4 are ignored.
        if (info.size() >= 5) {
            Picasso.with(context).load(info.get(0).getPic()).placeholder(R.drawable.tuiguang_default).into(img1);
            Picasso.with(context).load(info.get(1).getPic()).placeholder(R.drawable.tuiguang_default).into(img2);
            Picasso.with(context).load(info.get(2).getPic()).placeholder(R.drawable.tuiguang_default).into(img3);
            Picasso.with(context).load(info.get(3).getPic()).placeholder(R.drawable.tuiguang_default).into(img4);
            Picasso.with(context).load(info.get(4).getPic()).placeholder(R.drawable.tuiguang_default).into(img5);

            news_id[0] = info.get(0).getNews_id();
            title[0] = info.get(0).getTitle();
            url[0] = info.get(0).getUrl();

            news_id[1] = info.get(1).getNews_id();
            title[1] = info.get(1).getTitle();
            url[1] = info.get(1).getUrl();

            news_id[2] = info.get(2).getNews_id();
            title[2] = info.get(2).getTitle();
            url[2] = info.get(2).getUrl();

            news_id[3] = info.get(3).getNews_id();
            title[3] = info.get(3).getTitle();
            url[3] = info.get(3).getUrl();

            news_id[4] = info.get(4).getNews_id();
            title[4] = info.get(4).getTitle();
            url[4] = info.get(4).getUrl();
        }
    }

    /**
     * This is called only after the size check, so i is always in range. It returns the "pic"
     * string of element i.
     */
    private String getPic(int i, JSONArray info) {
        return info.getJSONObject(i).getString("pic");
    }

    /**
     * This reads the keys pic, news_id, title and url from raw JSON objects in place of typed
     * getters. BrandingViewPager uses this form.
     */
    public void setInfo(JSONArray info) {
        if (info.size() >= 5) {
            Picasso.with(context).load(getPic(0, info)).placeholder(R.drawable.tuiguang_default).into(img1);
            Picasso.with(context).load(getPic(1, info)).placeholder(R.drawable.tuiguang_default).into(img2);
            Picasso.with(context).load(getPic(2, info)).placeholder(R.drawable.tuiguang_default).into(img3);
            Picasso.with(context).load(getPic(3, info)).placeholder(R.drawable.tuiguang_default).into(img4);
            Picasso.with(context).load(getPic(4, info)).placeholder(R.drawable.tuiguang_default).into(img5);

            news_id[0] = info.getJSONObject(0).getString("news_id");
            title[0] = info.getJSONObject(0).getString("title");
            url[0] = info.getJSONObject(0).getString("url");

            news_id[1] = info.getJSONObject(1).getString("news_id");
            title[1] = info.getJSONObject(1).getString("title");
            url[1] = info.getJSONObject(1).getString("url");

            news_id[2] = info.getJSONObject(2).getString("news_id");
            title[2] = info.getJSONObject(2).getString("title");
            url[2] = info.getJSONObject(2).getString("url");

            news_id[3] = info.getJSONObject(3).getString("news_id");
            title[3] = info.getJSONObject(3).getString("title");
            url[3] = info.getJSONObject(3).getString("url");

            news_id[4] = info.getJSONObject(4).getString("news_id");
            title[4] = info.getJSONObject(4).getString("title");
            url[4] = info.getJSONObject(4).getString("url");
        }
    }

    public BrandingSelectedListener getListener() {
        return listener;
    }

    public void setListener(BrandingSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives null, not the tapped entry, and is called before any navigation
     * starts.
     */
    @Click(R.id.img1)
    protected void image1Click() {
        if (null != listener) {
            listener.onInfoSelected(null);
        }
        onItemClick(0);

    }

    @Click(R.id.img2)
    protected void image2Click() {
        if (null != listener) {
            listener.onInfoSelected(null);
        }
        onItemClick(1);
    }

    @Click(R.id.img3)
    protected void image3Click() {
        if (null != listener) {
            listener.onInfoSelected(null);
        }
        onItemClick(2);
    }

    @Click(R.id.img4)
    protected void image4Click() {
        if (null != listener) {
            listener.onInfoSelected(null);
        }
        onItemClick(3);

    }

    @Click(R.id.img5)
    protected void image5Click() {
        if (null != listener) {
            listener.onInfoSelected(null);
        }
        onItemClick(4);
    }

    /**
     * index is 0–4. A null slot, meaning setInfo never took five entries, makes this a no-op. A
     * news_id that is not "0" must be numeric, or parseInt throws NumberFormatException; for
     * example, "42" sets ids to 42.
     */
    private void onItemClick(int index) {
        if (news_id[index] != null) {
            if (news_id[index].equals("0")) {
                Intent intent = new Intent(context, TuiGuangActivity_.class);
                intent.putExtra("TITLE", title[index]);
                intent.putExtra("URL", url[index]);
                context.startActivity(intent);
            } else {
                ids = Integer.parseInt(news_id[index]);
                // This static field on BrandingType1 is shared by all instances, so the most
                // recently tapped title is the one it holds.
                BrandingType1.title_tuiguang = title[index];
                getDetailData_tuiguang();
            }
        }

    }

    /**
     * This sends a GET to UrlsUtils.BASEURL + "/Home/Api/newsInfo" with a DetailObject whose id is
     * the current ids. It is meant to follow onItemClick, which sets ids.
     */
    public void getDetailData_tuiguang() {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("HHHHHHH", obj.toString());
                // The outer view's context is used because this code runs inside the anonymous
                // HttpRequest.
                Intent intent = new Intent(BrandingType4.this.context, DetailWebViewActivity_.class);
                intent.putExtra("StringData", obj);
                BrandingType4.this.context.startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure this defers to the base handling, and no screen is opened.
                super.requestFailure(statusCode, headers, responseBody, error);
            }

        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

}
