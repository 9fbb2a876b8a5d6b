/*
 * Shows four promotional images and sends a tap on each one either to a web page or to a fetched
 * article detail. The caller passes a list through setInfo, which loads each entry's picture into
 * img1..img4 with Picasso, and the click handlers later read that same list by fixed index. An
 * entry whose news id is the string "0" opens TuiGuangActivity_ with its title and URL. Any other
 * id is parsed into the ids field, its title is written to a static field on BrandingType1, and
 * getDetailData_tuiguang requests the detail and opens DetailWebViewActivity_ with the raw
 * response. Taps do nothing until a listener is set.
 */
package com.weldavia.ck.view.branding;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.listener.BrandingSelectedListener;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DetailObject;
import com.weldavia.ck.net.res.NewList;
import com.weldavia.ck.utils.UrlsUtils;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * img1..img4 stay null on a plain BrandingVp3 and are filled only by BrandingVp3_ after it
 * inflates tuiguang_3, so instances need to come from BrandingVp3_.build.
 */
@EViewGroup(R.layout.tuiguang_3)
public class BrandingVp3 extends RelativeLayout {
    @ViewById
    protected ImageView img1;
    @ViewById
    protected ImageView img2;
    @ViewById
    protected ImageView img3;
    @ViewById
    protected ImageView img4;
    /**
     * setInfo sets this list and the click handlers index it 0..3, so it needs at least four
     * entries before setInfo finishes or any image is tapped.
     */
    List<NewList> info;
    BrandingSelectedListener listener;
    private Context context;
    /**
     * Holds the numeric news id of the most recent non-"0" tap; the click handler writes it just
     * before getDetailData_tuiguang reads it into the request.
     */
    private int ids;

    public BrandingVp3(Context context) {
        super(context);
        this.context = context;
    }

    public BrandingVp3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BrandingVp3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @AfterViews
    protected void init() {
        
    }

    public List<NewList> getInfo() {
        return info;
    }

    /**
     * Precondition: the list has at least four entries and the image views are already bound. With
     * fewer entries, get throws IndexOutOfBoundsException after the earlier images have been
     * requested, and a null list throws NullPointerException. Each image shows tuiguang_default
     * until its download completes.
     */
    public void setInfo(List<NewList> info) {
        this.info = info;
        Picasso.with(context).load(info.get(0).getPic()).placeholder(R.drawable.tuiguang_default).into(img1);
        Picasso.with(context).load(info.get(1).getPic()).placeholder(R.drawable.tuiguang_default).into(img2);
        Picasso.with(context).load(info.get(2).getPic()).placeholder(R.drawable.tuiguang_default).into(img3);
        Picasso.with(context).load(info.get(3).getPic()).placeholder(R.drawable.tuiguang_default).into(img4);

    }

    public BrandingSelectedListener getListener() {
        return listener;
    }

    public void setListener(BrandingSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The other three handlers repeat this logic for indexes 1, 2 and 3. The id is compared with
     * equals, so a null id throws. A non-"0" id must be a decimal integer, or parseInt throws
     * NumberFormatException. Example: id "0" opens the entry's URL page, while id "125" sets ids
     * to 125 and fetches that detail.
     */
    @Click(R.id.img1)
    protected void image1Click() {
        if (listener != null) {
            if (info.get(0).getNews_id().equals("0")) {
                Intent intent = new Intent(context, TuiGuangActivity_.class);
                intent.putExtra("TITLE", info.get(0).getTitle());
                intent.putExtra("URL", info.get(0).getUrl());
                context.startActivity(intent);
            } else {
                ids = Integer.parseInt(info.get(0).getNews_id());
                // This static field is shared by every instance and is overwritten by each non-"0"
                // tap in any handler.
                BrandingType1.title_tuiguang = info.get(0).getTitle();
                getDetailData_tuiguang();
            }
        }
    }

    @Click(R.id.img2)
    protected void image2Click() {
        if (listener != null) {
            if (info.get(1).getNews_id().equals("0")) {
                Intent intent = new Intent(context, TuiGuangActivity_.class);
                intent.putExtra("TITLE", info.get(1).getTitle());
                intent.putExtra("URL", info.get(1).getUrl());
                context.startActivity(intent);
            } else {
                ids = Integer.parseInt(info.get(1).getNews_id());
                BrandingType1.title_tuiguang = info.get(1).getTitle();
                getDetailData_tuiguang();
            }
        }
    }

    @Click(R.id.img3)
    protected void image3Click() {
        if (listener != null) {
            if (info.get(2).getNews_id().equals("0")) {
                Intent intent = new Intent(context, TuiGuangActivity_.class);
                intent.putExtra("TITLE", info.get(2).getTitle());
                intent.putExtra("URL", info.get(2).getUrl());
                context.startActivity(intent);
            } else {
                ids = Integer.parseInt(info.get(2).getNews_id());
                BrandingType1.title_tuiguang = info.get(2).getTitle();
                getDetailData_tuiguang();
            }
        }
    }

    @Click(R.id.img4)
    protected void image4Click() {
        if (listener != null) {
            if (info.get(3).getNews_id().equals("0")) {
                Intent intent = new Intent(context, TuiGuangActivity_.class);
                intent.putExtra("TITLE", info.get(3).getTitle());
                intent.putExtra("URL", info.get(3).getUrl());
                context.startActivity(intent);
            } else {
                ids = Integer.parseInt(info.get(3).getNews_id());
                BrandingType1.title_tuiguang = info.get(3).getTitle();
                getDetailData_tuiguang();
            }
        }
    }

    /**
     * Sends a GET to BASEURL + "/Home/Api/newsInfo" with a DetailObject whose id is the current
     * ids value. On success it logs the body and starts DetailWebViewActivity_ with the response
     * string under "StringData". On failure it only runs HttpRequest's default handling, so no
     * screen opens.
     */
    public void getDetailData_tuiguang() {
        DetailObject detailObject = new DetailObject();
        detailObject.id = ids;
        HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo", detailObject,
                String.class) {
            @Override
            public void requestSuccess(String obj) {

                Log.e("HHHHHHH", obj.toString());
                Intent intent = new Intent(BrandingVp3.this.context, DetailWebViewActivity_.class);
                intent.putExtra("StringData", obj);
                BrandingVp3.this.context.startActivity(intent);
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }
}
