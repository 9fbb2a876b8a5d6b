/*
 * Builds a tabbed screen: a horizontal strip of column titles above a pager with one child
 * fragment per column. onCreateView reads the "ALL" extra from the hosting activity's intent and
 * measures the screen width. After the views are bound, initView builds the titles from
 * Constants.getData, one tab view per title and the pager fragments, all in the same order.
 * Tapping a tab selects it and jumps the pager there without animation. Swiping the pager calls
 * selectTab, which scrolls the strip to centre the tab and moves the selection marker.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.adapter.NewsFragmentPagerAdapter;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.tool.Constants;
import com.weldavia.ck.tool.NewsClassify;
import com.weldavia.ck.utils.DimensionUtils;
import com.weldavia.ck.view.MyViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ReleaseMessageFragment extends Fragment {

    private View view;
    @ViewById
    protected RelativeLayout rl_column;
    @ViewById
    protected HorizontalScrollView mColumnHorizontalScrollView;
    @ViewById
    protected LinearLayout mRadioGroup_content;
    @ViewById
    protected MyViewPager mViewPager;
    @ViewById
    protected RelativeLayout back_rl;

    /**
     * The column titles. Their order sets both the tab order and the pager page order, which is
     * what lets a tab's child index serve as a page index.
     */
    private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();


    /**
     * The tab marked selected when the strip is built. selectTab updates it, but a tap on a tab
     * does not.
     */
    private int columnSelectIndex = 0;

    private int mScreenWidth = 0;

    private int mItemWidth = 0;

    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Passed only to the first page, under "ALL".
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject1;
    private ReleaseMessageResponseObject releaseMessageResponseObject2;
    private ReleaseMessageResponseObject releaseMessageResponseObject3;
    private ReleaseMessageResponseObject releaseMessageResponseObject4;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from the activity's intent. If the extra is absent this is null, and it is passed
        // on as null.
        releaseMessageResponseObject1 = (ReleaseMessageResponseObject) getActivity().getIntent().getSerializableExtra("ALL");

        view = inflater.inflate(R.layout.fragment_relase_message, container, false);
        mScreenWidth = DimensionUtils.getWindowsWidth(getActivity());
        mItemWidth = mScreenWidth / 2;// 一个Item宽度为屏幕的1/2
        return view;
    }

    @AfterViews
    protected void initView() {

        setChannelView();
    }

    private void setChannelView() {
        initColumnData();
        initTabColumn();
        initFragment();
    }

    @Click(R.id.back_rl)
    protected void back(View view) {
        getActivity().finish();
    }

    /**
     * 初始化Column栏目项
     */
    private void initColumnData() {

        newsClassify = Constants.getData();

    }

    /**
     * 初始化头部
     */
    private void initTabColumn() {
        // Cleared first so that rebuilding the strip does not duplicate the tabs.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.size();

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflated without a parent. The wrap-content params are applied when the view is
            // added at index i.
            View localTextView = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_release, null);
            ImageView imageView = (ImageView) localTextView.findViewById(R.id.iv);
            TextView tv = (TextView) localTextView.findViewById(R.id.tv);
            tv.setText(newsClassify.get(i).getTitle());
            tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));

            // Only the initially selected tab gets its indicator shown here. The other tabs keep
            // the layout's own visibility for iv.
            if (columnSelectIndex == i) {
                // tv.findViewById(R.id.tv) resolves to tv itself, because a view matches its own
                // id.
                tv.findViewById(R.id.tv).setSelected(true);
                imageView.setVisibility(View.VISIBLE);
            }
            localTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every tab, clearing all the others and marking the tapped one. Its
                    // index i is used as the page index: tapping the third tab calls
                    // setCurrentItem(2, false).
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.findViewById(R.id.tv).setSelected(false);
                            localView.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                        } else {
                            localView.findViewById(R.id.tv).setSelected(true);
                            localView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(i, false);
                        }
                    }

                }
            });

            mRadioGroup_content.addView(localTextView, i, params);
        }
    }

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            // Centres the chosen tab in the strip. On a 1080 px screen, a tab at left 900 with
            // width 200 gives scrollX = 900 + 100 - 540 = 460. Every pass of the loop computes the
            // same value for tab_postion.
            View checkView = mRadioGroup_content.getChildAt(tab_postion);


            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + width / 2 - mScreenWidth / 2;
            mColumnHorizontalScrollView.smoothScrollTo(scrollX, 0);

        }
        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            if (j == tab_postion) {
                checkView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                checkView.findViewById(R.id.tv).setSelected(true);
            } else {
                checkView.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                checkView.findViewById(R.id.tv).setSelected(false);
            }
        }
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Cleared so that a rebuild does not stack a second set of pages.
        fragments.clear();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", newsClassify.get(i).getTitle());
            // Each page receives its title under "text" and its index under "TAGPOSITION".
            data.putInt("TAGPOSITION", i);

            if (i == 0) {
                data.putSerializable("ALL", releaseMessageResponseObject1);
            }

            // Positions 0 to 4 map to fixed fragment classes. Position 5 and above fall to default
            // and add no page, so the pager can have fewer pages than the strip has tabs.
            switch (i) {
                case 0:
                    ReleaseYiRenFragment releaseYiRenFragment = new ReleaseYiRenFragment_();
                    releaseYiRenFragment.setArguments(data);
                    fragments.add(releaseYiRenFragment);
                    break;
                case 1:
                    // Page 1 is the ReleaseIpFragment list of the user's own posts.
                    ReleaseIpFragment releaseIpFragment = new ReleaseIpFragment_();
                    releaseIpFragment.setArguments(data);
                    fragments.add(releaseIpFragment);
                    break;
                case 2:
                    ReleaseZpFragment releaseZpFragment = new ReleaseZpFragment_();
                    releaseZpFragment.setArguments(data);
                    fragments.add(releaseZpFragment);
                    break;
                case 3:
                    ReleaseXuanChuanFragment releaseXuanChuanFragment = new ReleaseXuanChuanFragment_();
                    releaseXuanChuanFragment.setArguments(data);
                    fragments.add(releaseXuanChuanFragment);
                    break;
                case 4:
                    ReleaseShiPingFragment releaseShiPingFragment = new ReleaseShiPingFragment_();
                    releaseShiPingFragment.setArguments(data);
                    fragments.add(releaseShiPingFragment);
                    break;
                default:
                    break;
            }


        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        NewsFragmentPagerAdapter mAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(),fragments);

        // Keeps up to four pages on each side alive. With at most five pages, none is destroyed
        // while switching, so a page's own request does not rerun on return.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(pageListener);
    }

    /**
     * ViewPager切换监听方法
     */

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Setting the page that is already current leaves the page unchanged. selectTab then
            // moves the strip selection and scroll to match.
            mViewPager.setCurrentItem(arg0, false);
            selectTab(arg0);

        }
    };
}
