/*
 * Shows two promotional images from the tuiguang_1 layout and turns a tap on either one into
 * navigation. Each setInfo overload takes typed entries or a fastjson array, loads the two
 * pictures with Picasso and stores each entry's news_id, title and url in parallel arrays by
 * position. A tap first notifies the optional listener, then looks up the same position. An id of
 * "0" opens TuiGuangActivity_ with the stored title and url. Any other id is parsed into ids, its
 * title goes into the static title_tuiguang, and a detail request is sent whose response string
 * opens DetailWebViewActivity_.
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

@EViewGroup(R.layout.tuiguang_1)
public class BrandingType1 extends RelativeLayout {

	@ViewById
	protected ImageView image1, image2;
	private Context context;
	BrandingSelectedListener listener;
	/**
	 * Slot 0 of news_id, title and url belongs to image1 and slot 1 to image2. All slots stay null
	 * until a setInfo call succeeds, so a tap before then only notifies the listener.
	 */
	String[] news_id = new String[2];
	String[] title = new String[2];
	String[] url = new String[2];

	public BrandingType1(Context context) {
		super(context);
		this.context = context;
	}

	public BrandingType1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BrandingType1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@AfterViews
	protected void init() {
	}

	public void setInfo(List<SpreadResponseObject.Data.Listts> info) {
		// With fewer than two entries nothing is loaded or stored and the previous values stay.
		// Entries after index 1 are ignored.
		if (info.size() >= 2) {
			Picasso.with(context).load(info.get(0).getPic()).placeholder(R.drawable.tuiguang_default).into(image1);
			Picasso.with(context).load(info.get(1).getPic()).placeholder(R.drawable.tuiguang_default).into(image2);
			news_id[0] = info.get(0).getNews_id();
			title[0] = info.get(0).getTitle();
			url[0] = info.get(0).getUrl();
			news_id[1] = info.get(1).getNews_id();
			title[1] = info.get(1).getTitle();
			url[1] = info.get(1).getUrl();
		}
	}

	private String getPic(int index, JSONArray info) {
		return info.getJSONObject(index).getString("pic");
	}

	public void setInfo(JSONArray info) {
		if (info.size() >= 2) {

			Picasso.with(context).load(getPic(0, info)).placeholder(R.drawable.tuiguang_default).into(image1);
			Picasso.with(context).load(getPic(1, info)).placeholder(R.drawable.tuiguang_default).into(image2);
			news_id[0] = info.getJSONObject(0).getString("news_id");
			title[0] = info.getJSONObject(0).getString("title");
			url[0] = info.getJSONObject(0).getString("url");
			news_id[1] = info.getJSONObject(1).getString("news_id");
			title[1] = info.getJSONObject(1).getString("title");
			url[1] = info.getJSONObject(1).getString("url");
		}
	}


	public BrandingSelectedListener getListener() {
		return listener;
	}

	public void setListener(BrandingSelectedListener listener) {
		this.listener = listener;
	}

	@Click(R.id.image1)
	protected void image1Click() {
		// The listener, when one is set, hears of every tap with a null argument before any
		// navigation starts.
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(0);
	}

	@Click(R.id.image2)
	protected void image2Click() {
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(1);
	}

	/**
	 * Example: with news_id {"0", "57"}, a tap on image1 starts TuiGuangActivity_ with TITLE and
	 * URL extras, and a tap on image2 sets ids to 57 and fetches details. A null slot does
	 * nothing. An id that is neither "0" nor an int makes parseInt throw NumberFormatException.
	 */
	private void onItemClick(int index) {
		if (null != news_id[index]) {
			if (news_id[index].equals("0")) {
				Intent intent = new Intent(context, TuiGuangActivity_.class);
				intent.putExtra("TITLE", title[index]);
				intent.putExtra("URL", url[index]);
				context.startActivity(intent);
			} else {
				ids = Integer.parseInt(news_id[index]);
				title_tuiguang = title[index];
				getDetailData_tuiguang();
			}
		}
	}

	private int ids;
	/**
	 * This field is static, so every instance shares it, and BrandingType2 and BrandingType3 write
	 * it too. It holds the title of the last tapped item whose id was not "0".
	 */
	public static String title_tuiguang;

	/**
	 * 获取详细页数据
	 */
	public void getDetailData_tuiguang() {
		DetailObject detailObject = new DetailObject();
		detailObject.id = ids;
		// The request posts ids as the DetailObject id to newsInfo with no loading indicator. On
		// failure it falls back to HttpRequest's default handling.
		HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo",
				detailObject, String.class) {
			@Override
			public void requestSuccess(String obj) {
				Log.e("HHHHHHH", obj.toString());
				Intent intent = new Intent(BrandingType1.this.context, DetailWebViewActivity_.class);
				intent.putExtra("StringData", obj);
				BrandingType1.this.context.startActivity(intent);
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
