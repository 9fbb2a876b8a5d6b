/*
 * Subclass of ListIpFragment that wires its views and click handlers once the view exists.
 * onCreate registers this object with a private OnViewChangedNotifier, and onCreateView keeps the
 * inflated root for lookups. onViewCreated fires the notifier, which calls onViewChanged to assign
 * the view fields, attach click listeners that forward to backBtnClick and select01 to select03,
 * and finally call initView. Instances come from the nested FragmentBuilder_, which also attaches
 * arguments.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ListIpFragment_
    extends ListIpFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * One notifier per instance, so listeners registered during onCreate fire only for this
     * fragment's view.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from super.onCreateView; it is null before onCreateView and after onDestroyView,
     * which findViewById relies on.
     */
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public View findViewById(int id) {
        // Lookups made before the view exists, or after it is destroyed, return null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to the current static notifier, so this one is
        // swapped in for init_ and super.onCreate; the previous one is restored afterwards so
        // other registrations go to their own notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so lookups during teardown return null and the field no longer
        // references the destroyed view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, so onViewChanged binds the fields once the root view is
        // available.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's declared type must match the view, or assignment throws
        // ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever the view returns for that id, so an id missing from the layout
        // leaves its field null; lines and lines_2 stay plain View.
        list_lv = ((CKRefreshListView) hasViews.internalFindViewById(R.id.list_lv));
        ll_select_01 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_select_01));
        select_tv_01 = ((TextView) hasViews.internalFindViewById(R.id.select_tv_01));
        select_iv_02 = ((ImageView) hasViews.internalFindViewById(R.id.select_iv_02));
        ll_select_02 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_select_02));
        select_tv_02 = ((TextView) hasViews.internalFindViewById(R.id.select_tv_02));
        title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.title_ll));
        title_tv02 = ((TextView) hasViews.internalFindViewById(R.id.title_tv02));
        back_iv = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        ll_select_03 = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_select_03));
        lines = hasViews.internalFindViewById(R.id.lines);
        lines_2 = hasViews.internalFindViewById(R.id.lines_2);
        select_iv_03 = ((ImageView) hasViews.internalFindViewById(R.id.select_iv_03));
        select_tv_03 = ((TextView) hasViews.internalFindViewById(R.id.select_tv_03));
        title_tv01 = ((TextView) hasViews.internalFindViewById(R.id.title_tv01));
        back_iv2 = ((ImageView) hasViews.internalFindViewById(R.id.back_iv2));
        select_iv_01 = ((ImageView) hasViews.internalFindViewById(R.id.select_iv_01));
        {
            // Each listener is attached only when its view exists, so a layout lacking an id skips
            // that handler rather than failing.
            View view = hasViews.internalFindViewById(R.id.back_iv2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ListIpFragment_.this.backBtnClick(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_select_03);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ListIpFragment_.this.select03(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_select_02);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ListIpFragment_.this.select02(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ll_select_01);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        ListIpFragment_.this.select01(view);
                    }

                }
                );
            }
        }
        // initView runs last, after every field and listener is set.
        initView();
    }

    /**
     * Fluent builder whose build creates ListIpFragment_ and passes the accumulated args as the
     * fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, ListIpFragment>
    {


        @Override
        public ListIpFragment build() {
            ListIpFragment_ fragment_ = new ListIpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
