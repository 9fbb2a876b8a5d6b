/*
 * Shows four promotional images from the tuiguang_3 layout and turns each tap into navigation.
 * Both setInfo overloads need at least four entries. Picasso loads the pictures into img1 to img4
 * with a default placeholder, and each entry's news_id, title and url go into parallel arrays at
 * positions 0 to 3. A tap notifies the optional listener, then onItemClick checks the stored id.
 * "0" opens TuiGuangActivity_ with TITLE and URL extras. Any other numeric id becomes ids, its
 * title is written to BrandingType1.title_tuiguang, and a newsInfo request follows whose response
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

@EViewGroup(R.layout.tuiguang_3)
public class BrandingType3 extends RelativeLayout {

	@ViewById
	protected ImageView img1, img2, img3, img4;
	/**
	 * This is the Context from construction. Picasso, the Intents and startActivity all use it.
	 */
	private Context context;
	BrandingSelectedListener listener;

	/**
	 * The three arrays are indexed together: position 3 describes img4. Slots stay null until a
	 * successful setInfo, so an early tap only notifies the listener.
	 */
	String[] news_id = new String[4];
	String[] title = new String[4];
	String[] url = new String[4];

	public BrandingType3(Context context) {
		super(context);
		this.context = context;
	}

	public BrandingType3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public BrandingType3(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@AfterViews
	protected void init() {
	}

	public void setInfo(List<SpreadResponseObject.Data.Listts> info) {
		// With fewer than four entries this call changes nothing, not even the images. Extra
		// entries are dropped.
		if (info.size() >= 4) {
			Picasso.with(context).load(info.get(0).getPic()).placeholder(R.drawable.tuiguang_default).into(img1);
			Picasso.with(context).load(info.get(1).getPic()).placeholder(R.drawable.tuiguang_default).into(img2);
			Picasso.with(context).load(info.get(2).getPic()).placeholder(R.drawable.tuiguang_default).into(img3);
			Picasso.with(context).load(info.get(3).getPic()).placeholder(R.drawable.tuiguang_default).into(img4);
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
		}
	}

	/**
	 * Fetches the "pic" value of one entry. Indices come only from the guarded calls below.
	 */
	private String getPic(int index, JSONArray info) {
		return info.getJSONObject(index).getString("pic");
	}

	public void setInfo(JSONArray info) {
		// The array form reads the same fields by key name that the typed form reads through
		// getters, so both produce the same stored state.
		if (info.size() >= 4) {
			Picasso.with(context).load(getPic(0, info)).placeholder(R.drawable.tuiguang_default).into(img1);
			Picasso.with(context).load(getPic(1, info)).placeholder(R.drawable.tuiguang_default).into(img2);
			Picasso.with(context).load(getPic(2, info)).placeholder(R.drawable.tuiguang_default).into(img3);
			Picasso.with(context).load(getPic(3, info)).placeholder(R.drawable.tuiguang_default).into(img4);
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
		}
	}

	public BrandingSelectedListener getListener() {
		return listener;
	}

	public void setListener(BrandingSelectedListener listener) {
		this.listener = listener;
	}

	@Click(R.id.img1)
	protected void image1Click() {
		// Every tap tells the listener first, with a null argument. Without a listener the tap
		// still navigates.
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(0);
	}

	@Click(R.id.img2)
	protected void image2Click() {
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(1);
	}

	@Click(R.id.img3)
	protected void image3Click() {
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(2);
	}

	@Click(R.id.img4)
	protected void image4Click() {
		if (listener != null) {
			listener.onInfoSelected(null);
		}
		onItemClick(3);
	}

	/**
	 * Example: after setInfo, news_id might be {"0", "8", null, "x"}. img1 opens
	 * TuiGuangActivity_. img2 requests details for id 8. img3 does nothing. img4 throws
	 * NumberFormatException from parseInt.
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
				// The title goes into BrandingType1's static field, so the last such tap in any
				// branding view wins.
				BrandingType1.title_tuiguang = title[index];
				getDetailData_tuiguang();
			}
		}
	}

	/**
	 * Filled just before each detail request, because getDetailData_tuiguang takes no arguments.
	 */
	private int ids;

	/**
	 * 获取详细页数据
	 */
	public void getDetailData_tuiguang() {
		DetailObject detailObject = new DetailObject();
		detailObject.id = ids;
		// Sends ids to newsInfo without a loading style. On success the whole response string is
		// passed unparsed to DetailWebViewActivity_ as StringData. On failure the base HttpRequest
		// handling runs.
		HttpRequest<String> httpRequest = new HttpRequest<String>(context, UrlsUtils.BASEURL + "/Home/Api/newsInfo",
				detailObject, String.class) {
			@Override
			public void requestSuccess(String obj) {
				Log.e("HHHHHHH", obj.toString());
				Intent intent = new Intent(BrandingType3.this.context, DetailWebViewActivity_.class);
				intent.putExtra("StringData", obj);
				BrandingType3.this.context.startActivity(intent);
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
