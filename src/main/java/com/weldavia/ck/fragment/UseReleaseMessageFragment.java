/*
 * Builds a tabbed page of a user's published posts: a horizontal strip of titled tabs above a
 * pager that holds one list fragment per category. After the views are injected, initView runs
 * initColumnData, initTabColumn and initFragment in that order, because the tabs and the pages are
 * both built from the newsClassify list loaded first. Tapping a tab moves the pager. The pager's
 * page listener then highlights the matching tab and scrolls it toward the center, so selection
 * passes from tab to pager and back to the tab strip. The response passed in under "ALL" goes only
 * to the first page.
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

/**
 * 发布消息
 *
 */
@EFragment
public class UseReleaseMessageFragment extends Fragment {
    @ViewById
    protected MyViewPager mViewPager;
    @ViewById
    protected RelativeLayout rl_column,back_rl;
    @ViewById
    protected LinearLayout mRadioGroup_content;
    @ViewById
    protected HorizontalScrollView mColumnHorizontalScrollView;
    private View view;
    private ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
    /**
     * Index of the tab shown as selected. initTabColumn marks this tab while building the strip,
     * and selectTab updates it on each page change.
     */
    private int columnSelectIndex = 0;
    /**
     * Screen width in pixels, read in onCreateView. selectTab uses half of it to center the chosen
     * tab.
     */
    private int mScreenWidth = 0;
    private int mItemWidth = 0;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Of these four response fields, only the first is assigned here, from the "ALL" argument, and
     * initFragment forwards it to page 0.
     */
    private ReleaseMessageResponseObject releaseMessageResponseObject1,releaseMessageResponseObject2,releaseMessageResponseObject3,releaseMessageResponseObject4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        releaseMessageResponseObject1=(ReleaseMessageResponseObject) getArguments().get("ALL");
        view = inflater.inflate(R.layout.fragment_usecenter_release_message,container,false);
        mScreenWidth = DimensionUtils.getWindowsWidth(getActivity());
        // A 1080 px screen gives 154 px here, because integer division drops the remainder.
        mItemWidth = mScreenWidth / 7;// 一个Item宽度为屏幕的1/7
        return view;
    }
    @AfterViews
    protected void initView() {
        // Runs after the injected views exist, so mViewPager, mRadioGroup_content and the scroll
        // view are non-null here.
        setChannelView();
    }

    /**
     * 初始化栏目与页面
     */
    private void setChannelView() {
        // The order matters: the tabs and the pages both size themselves from newsClassify, so the
        // data has to be loaded first.
        initColumnData();
        initTabColumn();
        initFragment();
    }
    @Click(R.id.back_rl)
    protected void  back(View view){
        getActivity().finish();
    }
    /**
     * 获取Column栏目 数据
     */
    private void initColumnData() {
        newsClassify = Constants.getData();
    }
    /**
     * 初始化Column栏目项
     */
    private void initTabColumn() {
        // Clears earlier tabs so a rebuild does not stack duplicates. Each tab's child index in
        // the strip then equals its index in newsClassify.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            View localTextView =LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_release,null);
            ImageView imageView = (ImageView)localTextView.findViewById(R.id.iv);
            TextView tv = (TextView)localTextView.findViewById(R.id.tv);
            tv.setText(newsClassify.get(i).getTitle());
            // This is a color state list, so toggling setSelected on the label can change its
            // color without setting a color again.
            tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the tab at columnSelectIndex starts with its label selected and its indicator
            // image visible. The other tabs keep the layout's defaults.
            if (columnSelectIndex == i) {
                tv.findViewById(R.id.tv).setSelected(true);
                imageView.setVisibility(View.VISIBLE);
            }
            // The loop index here shadows the outer one. It scans the strip's current children, so
            // the pager moves to the clicked view's position at the time of the click. When that
            // selects a different page, onPageSelected runs selectTab, which records the new
            // index.
            localTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.findViewById(R.id.tv).setSelected(false);
                            localView.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                        } else{
                            localView.findViewById(R.id.tv).setSelected(true);
                            localView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                            mViewPager.setCurrentItem(i,false);
                        }
                    }

                }
            });

            mRadioGroup_content.addView(localTextView, i ,params);
        }
    }
    /**
     * Centers the chosen tab and shows only its indicator. The scroll offset is the tab's midpoint
     * minus half the screen: a tab at left 600 px and 120 px wide, on a 1080 px screen, gives 600
     * + 60 - 540 = 120. The offset depends only on tab_postion, so every pass of the first loop
     * targets the same spot.
     */
    private void selectTab(int tab_postion) {
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int width =checkView.getMeasuredWidth();
            int left =checkView.getLeft();
            int l = left+width/2-mScreenWidth/2;
            mColumnHorizontalScrollView.smoothScrollTo(l,0);
        }
        //判断是否选中
        for (int j = 0; j <  mRadioGroup_content.getChildCount(); j++) {

            View checkView = mRadioGroup_content.getChildAt(j);
            if(j!=tab_postion){
                checkView.findViewById(R.id.iv).setVisibility(View.INVISIBLE);
                checkView.findViewById(R.id.tv).setSelected(false);
            }
            else{
                checkView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                checkView.findViewById(R.id.tv).setSelected(true);
            }
        }
    }
    /**
     * mViewPager页面切换监听
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // ViewPager calls this both for swipes and for setCurrentItem from a tab tap, so both
        // routes keep the strip in step with the page.
        public void onPageSelected(int position) {
            mViewPager.setCurrentItem(position,false);
            selectTab(position);

        }
    };
    /**
     * 初始化fragment,将列表fragment添加到viewPager中去
     */
    private void initFragment() {
        // Clearing first keeps the list at one page per category when this method runs again.
        fragments.clear();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", newsClassify.get(i).getTitle());
            data.putInt("TAGPOSITION",i);
            // Only page 0 receives the preloaded response. The other pages get only "text" and
            // "TAGPOSITION".
            if(i==0){
                data.putSerializable("ALL",releaseMessageResponseObject1);
            }
            // Indexes 0 to 4 map to fixed page classes. A category past the fifth adds no page, so
            // tabs line up with pages only for the first five entries.
            switch (i) {
                case 0:
                    Fragment releaseYiRenFragment = new UseReleaseYiRenFragment_();
                    releaseYiRenFragment.setArguments(data);
                    fragments.add(releaseYiRenFragment);
                    break;
                case 1:
                    Fragment releaseIpFragment = new UseReleaseIpFragment_();
                    releaseIpFragment.setArguments(data);
                    fragments.add(releaseIpFragment);
                    break;
                case 2:
                    Fragment fragment =new UseReleaseZpFragment_();
                    fragment.setArguments(data);
                    fragments.add(fragment);
                    break;
                case 3:
                    Fragment releaseXuanChuanFragment =new UseReleaseXuanChuanFragment_();
                    releaseXuanChuanFragment.setArguments(data);
                    fragments.add(releaseXuanChuanFragment);
                    break;
                case 4:
                    Fragment  releaseShiPingFragment=new UseReleaseShiPingFragment_();
                    releaseShiPingFragment.setArguments(data);
                    fragments.add(releaseShiPingFragment);
                    break;

                default:
                    break;
            }

        }
        // Uses the child fragment manager because the pages live inside this fragment. The
        // offscreen limit of 4 keeps up to four pages on each side alive, so with five pages all
        // of them stay alive once loaded.
        NewsFragmentPagerAdapter mAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(),fragments);
      //  setOffscreenPageLimit(a)如果设置的a < 1, 默认a = 1
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(pageListener);
    }

}
