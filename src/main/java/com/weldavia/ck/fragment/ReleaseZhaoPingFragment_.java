/*
 * Binds the views and click handlers of ReleaseZhaoPingFragment and offers a builder that creates
 * it. During onCreate the instance registers itself as a listener on its own
 * OnViewChangedNotifier, which is swapped in only for that call. onCreateView keeps the root view
 * that the superclass returns. onViewCreated then fires the notifier, which calls onViewChanged,
 * where each view field is looked up by id in that root, clicks are forwarded to superclass
 * methods, and initView runs last. onDestroyView clears the root, so later lookups return null
 * until a new view is made.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldavia.ck.view.grid.GridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleaseZhaoPingFragment_
        extends ReleaseZhaoPingFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Private to this instance, so registrations and notifications of other fragments that are
     * built at the same time do not reach it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from the superclass's onCreateView; it is the only source for findViewById and is
     * null before the view is created and after it is destroyed.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this one is
        // installed first and the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Searches only this fragment's own view tree, and returns null instead of throwing when
        // no view exists yet.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before returning so that onViewChanged, which runs later from onViewCreated, can
        // resolve ids against it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that no lookup made during teardown or afterwards
        // reaches a detached view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Adds this fragment to the notifier installed in onCreate, which makes onViewChanged run
        // when onViewCreated calls notifyViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so contentView_ is already set and every lookup in
        // onViewChanged can find its view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReleaseZhaoPingFragment_.FragmentBuilder_ builder() {
        // Use this instead of the constructor of the parent class, so that the returned fragment
        // has the binding behaviour defined here.
        return new ReleaseZhaoPingFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a caller that asks for the wrong view type fails later with a
        // ClassCastException at the point of use.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in the layout, or it throws. An id that is missing
        // from the layout leaves its field null.
        job_company_et = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.job_company_et));
        company_rl = ((RelativeLayout) hasViews.internalFindViewById(com.weldavia.ck.R.id.company_rl));
        fengxiang_iv = ((ImageView) hasViews.internalFindViewById(com.weldavia.ck.R.id.fengxiang_iv));
        backs_iv = ((ImageView) hasViews.internalFindViewById(com.weldavia.ck.R.id.backs_iv));
        usejob_et = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.usejob_et));
        commits_tv = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.commits_tv));
        emails_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.emails_et));
        company_et = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.company_et));
        jobneed_et = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.jobneed_et));
        usecompany_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.usecompany_et));
        zhiweiyouhuo_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.zhiweiyouhuo_et));
        trade_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.trade_et));
        all_sv = ((ScrollView) hasViews.internalFindViewById(com.weldavia.ck.R.id.all_sv));
        address_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.address_et));
        zp_title_et = ((EditText) hasViews.internalFindViewById(com.weldavia.ck.R.id.zp_title_et));
        zp_releasezhaoping_tv = ((TextView) hasViews.internalFindViewById(com.weldavia.ck.R.id.zp_releasezhaoping_tv));
        gridViews = ((GridView) hasViews.internalFindViewById(com.weldavia.ck.R.id.gridViews));
        information1_title_ll = ((LinearLayout) hasViews.internalFindViewById(com.weldavia.ck.R.id.information1_title_ll));
        {
            // Looked up again rather than read from the field, so a listener is only attached when
            // the id exists in this layout.
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.zp_releasezhaoping_tv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.zp_releasezhaoping_tv(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.job_company_et);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.job_company_et(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.company_rl);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.company_rl(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.jobneed_et);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.jobneed_et(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.fengxiang_iv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.fengxiang_iv(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.usejob_et);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.usejob_et(view);
                    }
                });
            }
        }
        {
            // The back arrow forwards to back() and not to a method named after the view, unlike
            // the other handlers here.
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.backs_iv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.back(view);
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(com.weldavia.ck.R.id.commits_tv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseZhaoPingFragment_.this.commits_tv(view);
                    }
                });
            }
        }
        // Called only after all fields and listeners are assigned, so the superclass's initView
        // can use any of them.
        initView();
    }

    /**
     * args comes from FragmentBuilder and holds whatever the caller set on the builder before
     * build.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, ReleaseZhaoPingFragment> {

        @Override
        public ReleaseZhaoPingFragment build() {
            ReleaseZhaoPingFragment_ fragment_ = new ReleaseZhaoPingFragment_();
            // Passes the builder's Bundle straight to the new fragment, which can then read it
            // through getArguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
