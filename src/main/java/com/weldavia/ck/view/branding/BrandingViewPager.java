/*
 * Banner strip that shows one page built from a "list" array, or a looping carousel of child pages
 * with radio-button indicators and a timed auto-advance. setData stores the data and delay, then
 * parseData chooses the mode, sizes the view, fills the adapter and may start the timer. It needs
 * init to have run first, because init creates the adapter. TgViewPagerAdapter builds a
 * BrandingType1–4 page for each model_id. The adapter, the touch listener and the timer task share
 * mBannerPosition, bannerCount and mIsUserTouched. cancelTimer stops the auto-advance.
 */
package com.weldavia.ck.view.branding;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.R;
import com.weldavia.ck.utils.BrandingLayoutUtils;
import com.weldavia.ck.utils.DimensionUtils;
import com.weldavia.ck.view.CustomViewPager;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.brand_viewpager)
public class BrandingViewPager extends RelativeLayout {
    @ViewById(R.id.viewpager)
    protected CustomViewPager viewpager;
    @ViewById
    protected RadioGroup groups;
    /**
     * This is created in init, and parseData uses it afterward.
     */
    private TgViewPagerAdapter bannerAdapter;

    private Context context;

    /**
     * This is the child count in carousel mode; onPageSelected updates the indicator only when it
     * is greater than 1.
     */
    private int sizes;

    /**
     * This is the delay before the first auto-advance, in seconds.
     */
    private int times;

    private JSONObject data;
    /**
     * The pager reports 100 pages to fake an endless loop, and the real child is position %
     * bannerCount. For example, with 3 children page 7 shows child 1.
     */
    private final int FAKE_BANNER_SIZE = 100;
    /**
     * This is the real number of children and serves as the modulus that maps a fake page to its
     * child. It stays 0 in list mode.
     */
    private int bannerCount;
    /**
     * onPageSelected copies the shown page into this field, so the timer goes on from wherever the
     * user swiped to.
     */
    private int mBannerPosition = 0;
    /**
     * This is volatile because the touch listener writes it on the UI thread and the timer task
     * reads it on the Timer thread.
     */
    private volatile boolean mIsUserTouched = false;
    /**
     * A java.util.Timer rejects new tasks once cancelled, and a TimerTask can be scheduled only
     * once.
     */
    private Timer mTimer = new Timer();

    /**
     * This field is static, so every instance shares it; parseData resets it to 0 in carousel
     * mode.
     */
    public static int pages;

    @AfterViews
    protected void init() {
        // This normally runs before setData, while bannerCount is still 0 and the adapter reports
        // no pages.
        bannerAdapter = new TgViewPagerAdapter(context);
        viewpager.setAdapter(bannerAdapter);
        viewpager.setOnPageChangeListener(bannerAdapter);
        viewpager.setCurrentItem(bannerCount);
        viewpager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        mIsUserTouched = true;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mIsUserTouched = false;
                        break;
                }
                // Returning false only records the touch and leaves swipe handling to the pager.
                return false;
            }
        });
    }

    /**
     * This runs on the Timer thread and steps only while no finger is down. The step is posted to
     * the UI thread, which requires context to be an Activity; there the position advances,
     * wrapping at 100, and at position 99 it jumps without animation to the low page that shows
     * the same child.
     */
    private TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            if (!mIsUserTouched) {
                ((Activity) BrandingViewPager.this.context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerPosition++;
                        mBannerPosition %= FAKE_BANNER_SIZE;
                        if (mBannerPosition == FAKE_BANNER_SIZE - 1) {
                            // With 3 children, (98 % 3) + 1 = 3, and page 3 shows child 0, the
                            // same child as page 99 (99 % 3 = 0).
                            BrandingViewPager.this.viewpager.setCurrentItem((FAKE_BANNER_SIZE - 2) % bannerCount + 1, false);
                        } else {
                            BrandingViewPager.this.viewpager.setCurrentItem(mBannerPosition);
                        }
                    }
                });
            }
        }
    };

    public BrandingViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public BrandingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public BrandingViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Stops the auto-advance for good: the screen that shows this view calls it when the view
     * goes, so the timer thread no longer holds the activity.
     */
    public void cancelTimer() {
        mTimer.cancel();
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * times is in seconds, so 3 means the first advance comes after 3000 ms; later steps come
     * every 5000 ms.
     */
    public void setData(JSONObject data, FragmentManager fm, int times) {
        this.data = data;
        this.times = times;
        parseData(data);
    }

    private void parseData(JSONObject data) {
        // A String-valued "list" selects carousel mode over "children"; any other value is read as
        // the array for a single list page.
        Object list = data.get("list");
        if (list instanceof String) {
            groups.setVisibility(View.VISIBLE);
            sizes = data.getJSONArray("children").size();
            bannerCount = sizes;
            bannerAdapter.reloadChildren(data.getJSONArray("children"));
            // The cast needs the view's context to be an Activity, or it throws
            // ClassCastException. The height grows by 20 dp to make room for the indicator row.
            LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams((Activity) getContext());
            params.height += DimensionUtils.dip2px(20);
            setLayoutParams(params);
            pages = 0;
            // One indicator button is inflated per child, and none when there is exactly one
            // child; for example, 4 children give 4 buttons.
            for (int i = 0; i < data.getJSONArray("children").size(); i++) {
                if (data.getJSONArray("children").size() != 1) {
                    LayoutInflater.from(context).inflate(R.layout.header_button, groups, true);
                }
            }
            // The first indicator is checked and the timer is started only when there are at least
            // two children.
            if (data.getJSONArray("children").size() > 1) {
                groups.check(groups.getChildAt(0).getId());
                mTimer.schedule(mTimerTask, times * 1000, 5000);
            }
        } else {
            groups.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = BrandingLayoutUtils.getParams((Activity) getContext());
            setLayoutParams(params);
            // In list mode the single page takes its model_id from the top-level data instead of
            // from a child.
            bannerAdapter.model_id=data.getString("model_id");
            bannerAdapter.reloadList(data.getJSONArray("list"));
        }
    }


    /**
     * This acts as the pager's adapter and as its page-change listener, so it both builds pages
     * and keeps mBannerPosition and the indicator in step.
     */
    private class TgViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
        public String model_id;
        private Context context;
        private JSONArray children;
        private JSONArray list;
        /**
         * reloadList sets this to true and nothing here resets it, so later child reloads still
         * show the list page.
         */
        boolean isList;

        public TgViewPagerAdapter(Context context) {
            this.context = context;
            children = new JSONArray();
            list = new JSONArray();
        }

        @Override
        public int getCount() {
            return itemCount();
        }

        /**
         * List mode always has one page; carousel mode has FAKE_BANNER_SIZE pages, or none without
         * children.
         */
        private int itemCount() {
            return isList ? 1 : (children.size() == 0 ? 0 : FAKE_BANNER_SIZE);
        }

        /**
         * A null argument becomes an empty array, so later size() calls stay safe.
         */
        public void reloadChildren(JSONArray children) {
            this.children = children == null ? new JSONArray() : children;
            this.notifyDataSetChanged();
        }

        public void reloadList(JSONArray list) {
            JSONArray newList = list == null ? new JSONArray() : list;
            isList = true;
            this.list = newList;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mBannerPosition = position;
            Log.e("fafafa", "" + position);
            // The indicator index wraps with the child count; for example, with 3 children, page 5
            // checks button 2.
            int mPosition = position % bannerCount;
            if (null != groups && sizes > 1) {
                groups.check(groups.getChildAt(mPosition).getId());
            }
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // In carousel mode each page maps to a child by the same modulus, and that child's
            // model_id selects the page type.
            if (bannerCount != 0)
                position = position % bannerCount;
            View view = null;
            if (!isList)
                model_id=children.getJSONObject(position).getString("model_id");
            // A model_id of "1"–"4" picks the matching BrandingType view built through its build
            // method; any other value falls through to an empty View.
            if ("1".equals(model_id)) {
                BrandingType1 type1 = BrandingType1_.build(context);
                view = type1;
                if (isList)
                    type1.setInfo(list);
                else
                    type1.setInfo(children.getJSONObject(position).getJSONArray("list"));
            } else if ("2".equals(model_id)) {
                BrandingType2 type2 = BrandingType2_.build(context);
                if (isList)
                    type2.setInfo(list);
                else
                    type2.setInfo(children.getJSONObject(position).getJSONArray("list"));
                view = type2;
            } else if ("3".equals(model_id)) {
                BrandingType3 type3 = BrandingType3_.build(context);
                if (isList)
                    type3.setInfo(list);
                else
                    type3.setInfo(children.getJSONObject(position).getJSONArray("list"));
                view = type3;
            } else if ("4".equals(model_id)) {
                BrandingType4 type4 = BrandingType4_.build(context);
                if (isList)
                    type4.setInfo(list);
                else
                    type4.setInfo(children.getJSONObject(position).getJSONArray("list"));
                view = type4;
            }
            if (view == null)
                view = new View(context);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "click banner item :", Toast.LENGTH_SHORT).show();
                }
            });
            // The page view is added to the container and also returned as the key object, which
            // isViewFromObject compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * This keeps the pager off the fake ends so swiping can go on both ways. Page 0 jumps to
         * bannerCount and page 99 to a low page showing the same child, both without animation.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            int currentItem = BrandingViewPager.this.viewpager.getCurrentItem();
            if (currentItem == 0) {
                currentItem = bannerCount;
                BrandingViewPager.this.viewpager.setCurrentItem(currentItem, false);
            } else if (currentItem == FAKE_BANNER_SIZE - 1) {
                // With 4 children, (98 % 4) + 1 = 3, and page 3 shows child 3, the same child as
                // page 99.
                currentItem = (FAKE_BANNER_SIZE - 2) % bannerCount + 1;
                BrandingViewPager.this.viewpager.setCurrentItem(currentItem, false);
            }
        }
    }
}
