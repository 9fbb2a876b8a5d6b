/*
 * Shows a titled screen with a horizontal strip of tabs above a pager, with one tab and one page
 * for each entry of ServiceConstants.getData(). Once views are bound, initView sets the title and
 * then builds the category list, the tab strip and the pager pages in that order, because the last
 * two both size themselves from that list. Tapping a tab highlights it and jumps the pager without
 * animation. The page change then comes back through pageListener into selectTab, which records
 * the index, re-highlights the tab and scrolls the strip so the chosen tab sits near the screen
 * centre.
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
import com.weldavia.ck.adapter.ServiceInformationAdapter;
import com.weldavia.ck.net.res.ReleaseMessageResponseObject;
import com.weldavia.ck.tool.NewsClassify;
import com.weldavia.ck.tool.ServiceConstants;
import com.weldavia.ck.utils.DimensionUtils;
import com.weldavia.ck.view.MyViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class ServiceInformationFragment extends Fragment {
    @ViewById
    protected MyViewPager mViewPager;
    @ViewById
    protected LinearLayout mRadioGroup_content;
    @ViewById
    protected HorizontalScrollView mColumnHorizontalScrollView;
    @ViewById
    protected RelativeLayout back_rl;
    @ViewById
    protected RelativeLayout rl_column;
    @ViewById
    protected TextView title_tv01;
    private View view;

    /**
     * Category entries that initColumnData replaces as a whole; its size decides how many tabs and
     * pages are built.
     */
    private ArrayList<NewsClassify> newsClassify = new ArrayList<>();
    /**
     * 当前选中的栏目
     */
    private int columnSelectIndex = 0;
    /**
     * 屏幕宽度
     */
    private int mScreenWidth = 0;
    /**
     * Item宽度
     */
    private int mItemWidth = 0;

    /**
     * Pager pages in tab order, cleared and refilled by initFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ReleaseMessageResponseObject releaseMessageResponseObject1;  //所有
    private ReleaseMessageResponseObject releaseMessageResponseObject2;
    private ReleaseMessageResponseObject releaseMessageResponseObject3;
    private ReleaseMessageResponseObject releaseMessageResponseObject4;
    /**
     * Kept so that every tab click can call closeWindown on the first page.
     */
    private ListIpFragment_ listIpFragment_;


    public ServiceInformationFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_relase_message, container, false);

        // Screen width is read once here; selectTab uses it to centre the chosen tab, and
        // mItemWidth is half of it, so a 1080 px wide screen gives 540.
        mScreenWidth = DimensionUtils.getWindowsWidth(getActivity());
        mItemWidth = mScreenWidth / 2;

        return view;
    }

    @AfterViews
    protected void initView() {
        title_tv01.setText("服务信息");

        setChannelView();

    }

    /**
     * Order matters: initTabColumn and initFragment both loop over newsClassify, so initColumnData
     * has to fill it first.
     */
    private void setChannelView() {
        initColumnData();
        initTabColumn();
        initFragment();
    }

    @Click(R.id.back_rl)
    protected void back(View view) {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * 初始化Column栏目项
     */
    private void initColumnData() {
       // Assigns a new list rather than appending, so a second setChannelView call does not double
       // the tabs.
       newsClassify = ServiceConstants.getData();

    }

    /**
     * 初始化Tab的列
     */
    private void initTabColumn() {
        // Old tabs are cleared first, and each tab is added at index i so that child i is always
        // tab i, which the click handler and selectTab both rely on.
        mRadioGroup_content.removeAllViews();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Inflated with a null parent; the WRAP_CONTENT params passed to addView below size
            // the tab.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.titlebar_release, null);
            ImageView imageView = (ImageView) tabView.findViewById(R.id.iv);
            TextView tv = (TextView) tabView.findViewById(R.id.tv);

            tv.setText(newsClassify.get(i).getTitle());
            // A colour state list, so the text colour follows the selected state set on this view.
            tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the tab at columnSelectIndex (0 on the first build) starts selected with its
            // indicator made visible.
            if (columnSelectIndex == i) {
                tv.findViewById(R.id.tv).setSelected(true);
                imageView.setVisibility(View.VISIBLE);
            }

            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inner i is the child position, so when it reaches the tapped view v it
                    // equals that tab's index, which is then used as the page number.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v) {
                            localView.findViewById(R.id.tv).setSelected(false);
                            localView.findViewById(R.id.iv).setVisibility(View.INVISIBLE);

                        } else {
                            localView.findViewById(R.id.tv).setSelected(true);
                            localView.findViewById(R.id.iv).setVisibility(View.VISIBLE);
                            // Jumps without animation; when the page actually changes,
                            // pageListener.onPageSelected follows and calls selectTab to scroll
                            // the strip and store the index.
                            mViewPager.setCurrentItem(i,false);
                            // Runs on every tab click, including a tap on the first tab itself.
                            if(listIpFragment_!=null){
                                listIpFragment_.closeWindown();
                            }

                        }
                    }
                }
            });

            mRadioGroup_content.addView(tabView, i, params);
        }

    }

    /**
     * 当栏目项发生变化时候调用
     *
     * @param tab_postion
     */
    private void selectTab(int tab_postion) {
        // Stored so that a later initTabColumn starts with this tab selected.
        columnSelectIndex = tab_postion;
        for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
            // Scroll target centres the chosen tab: left 900, width 200 and screen 1080 give 900 +
            // 100 - 540 = 460, and a negative result, as for the first tab, is clamped to 0 by the
            // scroll view.
            View checkView = mRadioGroup_content.getChildAt(tab_postion);
            int tabWidth = checkView.getMeasuredWidth();
            int tabLeft = checkView.getLeft();
            int scrollX = tabLeft + tabWidth / 2 - mScreenWidth / 2;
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
     * ViewPager切换监听方法
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // Only page selection is handled; the scroll and scroll-state callbacks do nothing.
        @Override
        public void onPageSelected(int position) {
            // 不滚动切换，position是要切换到的位置
            mViewPager.setCurrentItem(position, false);
            selectTab( position);
        }
    };

    /**
     * Builds one page per category: index 0 gets a ListIpFragment_, and indices 1 to 3 each get a
     * ListsFragment_ made with its own numeric first argument; other indices add nothing, so tab i
     * matches page i only while there are at most four categories.
     */
    private void initFragment() {
        fragments.clear();
        int count = newsClassify.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            data.putString("text", newsClassify.get(i).getTitle());
            data.putInt("TAGPOSITION", i);
            if (i == 0)
                data.putSerializable("ALL", releaseMessageResponseObject1);

            switch (i) {
                case 0: {
                     listIpFragment_ = new ListIpFragment_();
                    fragments.add(listIpFragment_);
                    break;
                }
                case 1: {
                    ListsFragment listsFragment1 = ListsFragment_.getInstance(39,null);
                    fragments.add(listsFragment1);
                    break;
                }

                case 2: {
                    ListsFragment listsFragment2 = ListsFragment_.getInstance(40,null);
                    fragments.add(listsFragment2);
                    break;
                }
                case 3: {
                    ListsFragment listsFragment3 = ListsFragment_.getInstance(41,null);
                    fragments.add(listsFragment3);
                    break;
                }

            }
        }

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        ServiceInformationAdapter mAdapter = new ServiceInformationAdapter(getChildFragmentManager(), fragments);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with four
        // pages all of them stay created while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        // Routes page changes, from swipes as well as tab clicks, into selectTab.
        mViewPager.setOnPageChangeListener(pageListener);

    }


}
