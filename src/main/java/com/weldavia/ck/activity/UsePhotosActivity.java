/*
 * Shows the images in UseCenterFragment_.imgList in a ViewPager, opening at the entry whose id
 * equals the IDS intent extra. The screen closes on a back-icon click or on a tap on the pager
 * that moves less than 50 px.
 */
package com.weldavia.ck.activity;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.ViewPagerAdapter_UseCenter_photos;
import com.weldavia.ck.fragment.UseCenterFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

//企业H5页 -- 用户页面 -- 展示大图的 界面
@EActivity(R.layout.activity_use_photos)
public class UsePhotosActivity extends BaseFragmentActivity {

	@ViewById
	protected ViewPager photos_viewpager;
	@ViewById
	protected ImageView photoback_iv2;
	@ViewById
	protected LinearLayout phototitle_ll;
	@ViewById
	protected View photolines;

	@AfterViews
	protected void initView() {

		// Alpha 247 of 255 keeps the title bar and divider nearly opaque.
		phototitle_ll.getBackground().setAlpha(247);
		photolines.getBackground().setAlpha(247);

		photoback_iv2.setVisibility(View.VISIBLE);

		String Id = getIntent().getStringExtra("IDS");

		// The adapter is only set when an id matches. With no match the pager has no adapter; with
		// several matches the last matching index is selected.
		for (int i = 0; i < UseCenterFragment_.imgList.size(); i++) {
			if (UseCenterFragment_.imgList.get(i).getId().equals(Id)) {
				photos_viewpager.setAdapter(new ViewPagerAdapter_UseCenter_photos(getSupportFragmentManager()));
				photos_viewpager.setCurrentItem(i);
			}
		}
		setUpClickListener();
	}

	@Click(R.id.photoback_iv)
	protected void backBtnClick(View view) {
		finish();
	}

	private void setUpClickListener() {
		// Down and up positions are compared. For example, down at (100,200) and up at (140,230)
		// is within 50 px on both axes, so it counts as a tap and finishes; up at (160,200) is 60
		// px away in x and is treated as a swipe.
		photos_viewpager.setOnTouchListener(new View.OnTouchListener() {
			private float pointX;
			private float pointY;
			private int tolerance = 50;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					pointX = event.getX();
					pointY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					boolean sameX = pointX + tolerance > event.getX()&& pointX - tolerance < event.getX();
					boolean sameY = pointY + tolerance > event.getY() && pointY - tolerance < event.getY();
					if (sameX && sameY) {
						UsePhotosActivity.this.finish();
					}
					break;
				default:
					break;
				}
				// Returning false leaves the events to the ViewPager, so swiping still pages.
				return false;
			}
		});
	}

}
