/*
 * Shows photos in a full-screen pager read from the static PersonalFragment.imgList. It opens at
 * the photo whose id matches the "IDS" extra. A short tap anywhere, or the back icon, closes the
 * screen.
 */
package com.weldavia.ck.activity;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.ViewPagerAdapter_photos;
import com.weldavia.ck.fragment.PersonalFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_photos)
public class PhotosActivity extends BaseFragmentActivity {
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
        // An alpha of 247 out of 255 makes the title bar and divider backgrounds slightly
        // see-through.
        phototitle_ll.getBackground().setAlpha(247);
        photolines.getBackground().setAlpha(247);
        photoback_iv2.setVisibility(View.VISIBLE);
        String id = getIntent().getStringExtra("IDS");
        // The adapter is attached and the page chosen only when an id matches. If several ids
        // match, the last match sets the current page.
        for (int i = 0; i < PersonalFragment.imgList.size(); i++) {
            if (PersonalFragment.imgList.get(i).getId().equals(id)) {
                photos_viewpager.setAdapter(new ViewPagerAdapter_photos(getSupportFragmentManager()));
                photos_viewpager.setCurrentItem(i);
            }
        }
        setUpClickListener();
    }

    private void setUpClickListener() {
        photos_viewpager.setOnTouchListener(new View.OnTouchListener() {
            private float pointX;
            private float pointY;
            // Maximum movement in pixels, on each axis, between touch-down and touch-up for the
            // touch to count as a tap.
            private int tolerance = 50;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pointX = event.getX();
                        pointY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Down at (100, 200) and up at (140, 230) stays within 50 on both axes, so
                        // the screen closes. Up at (160, 200) is 60 away in x and counts as a
                        // swipe.
                        boolean sameX = pointX + tolerance > event.getX()
                                && pointX - tolerance < event.getX();
                        boolean sameY = pointY + tolerance > event.getY()
                                && pointY - tolerance < event.getY();
                        if (sameX && sameY) {
                            finish();
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so swipes still change pages.
                return false;
            }
        });
    }

    @Click(R.id.photoback_iv2)
    protected void backBtnClick(View view) {
        finish();
    }
}
