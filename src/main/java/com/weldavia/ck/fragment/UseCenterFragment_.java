/*
 * Subclass of UseCenterFragment that fills in the parent's view fields and click handlers once the
 * fragment's view exists. In onCreate it makes its own OnViewChangedNotifier the shared one,
 * registers itself with it, runs super.onCreate, and then restores the previous notifier.
 * onCreateView keeps the view that the parent inflates in contentView_. onViewCreated then fires
 * the notifier, which calls onViewChanged: each field is looked up by id in that view, click
 * listeners go on seven views, and initView runs last. FragmentBuilder_ creates an instance with
 * an arguments bundle attached.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.view.CircleImageView;
import com.weldavia.ck.view.ScrollViewY;
import com.weldavia.ck.view.grid.GridView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UseCenterFragment_
    extends UseCenterFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only; the registration made in onCreate lands here, and
     * onViewCreated is where it fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Null before onCreateView and again after onDestroyView; every view lookup in this class goes
     * through it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run while onViewChangedNotifier_ is the current notifier, or this fragment would
        // register with whatever notifier was current before.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches only inside the fragment's own root view, not the activity, and returns null
     * whenever contentView_ is null, for example after onDestroyView.
     */
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout; keeping the result here is what lets onViewChanged,
        // which runs from onViewCreated, find views by id.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the destroyed view makes later lookups return null until the next onCreateView
        // supplies a new root.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Registers with whichever notifier is current; when called from onCreate, that is
     * onViewChangedNotifier_.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated and triggers onViewChanged(this), so the fields
        // are rebound and initView runs again each time the view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Usage: builder().build() returns a new UseCenterFragment_ whose arguments are the builder's
     * args bundle.
     */
    public static UseCenterFragment_.FragmentBuilder_ builder() {
        return new UseCenterFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on contentView_, so an id missing from the
        // inflated layout yields null, while a view of a different class makes the explicit casts
        // below throw ClassCastException.
        this.between_line2 = hasViews.internalFindViewById(R.id.between_line2);
        this.add_zp_email_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.add_zp_email_ll));
        this.sixing_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.sixing_rl));
        this.job_line = hasViews.internalFindViewById(R.id.job_line);
        this.personallines = hasViews.internalFindViewById(R.id.personallines);
        this.tixing_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.tixing_ll));
        this.all_job_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_job_ll));
        this.add_zp_phone_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.add_zp_phone_ll));
        this.personal_group = ((RadioGroup) hasViews.internalFindViewById(R.id.personal_group));
        this.talk_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.talk_ll));
        this.zp_name_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_name_tv));
        this.zp_place_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_place_tv));
        this.type_tv = ((TextView) hasViews.internalFindViewById(R.id.type_tv));
        this.zp_phone_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_phone_tv));
        this.all_tag = ((LinearLayout) hasViews.internalFindViewById(R.id.all_tag));
        this.zong_want_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_want_ll));
        this.personal_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.personal_viewpager));
        this.personaljob_tv = ((TextView) hasViews.internalFindViewById(R.id.personaljob_tv));
        this.personal_title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.personal_title_ll));
        this.newMsg_iv = ((ImageView) hasViews.internalFindViewById(R.id.newMsg_iv));
        this.zp_email_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_email_tv));
        this.news_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.news_ll));
        this.add_zp_place_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.add_zp_place_ll));
        this.personalicon_iv = ((CircleImageView) hasViews.internalFindViewById(R.id.personalicon_iv));
        this.production_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.production_ll));
        this.all_no = ((LinearLayout) hasViews.internalFindViewById(R.id.all_no));
        this.zp_icon_iv = ((ImageView) hasViews.internalFindViewById(R.id.zp_icon_iv));
        this.gologin_tv = ((TextView) hasViews.internalFindViewById(R.id.gologin_tv));
        this.add_edu_exp = ((LinearLayout) hasViews.internalFindViewById(R.id.add_edu_exp));
        this.personalintroduce_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.personalintroduce_ll));
        this.momney_tv = ((TextView) hasViews.internalFindViewById(R.id.momney_tv));
        this.usecenter_title_tv = ((TextView) hasViews.internalFindViewById(R.id.usecenter_title_tv));
        this.personalname_tv = ((TextView) hasViews.internalFindViewById(R.id.personalname_tv));
        this.line_job = hasViews.internalFindViewById(R.id.line_job);
        this.gridViews = ((GridView) hasViews.internalFindViewById(R.id.gridViews));
        this.between_line1 = hasViews.internalFindViewById(R.id.between_line1);
        this.back_iv = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        this.set_iv = ((ImageView) hasViews.internalFindViewById(R.id.set_iv));
        this.all_want_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_want_ll));
        this.zp_job_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_job_tv));
        this.personalintroduce_tv = ((TextView) hasViews.internalFindViewById(R.id.personalintroduce_tv));
        this.setting_iv = ((ImageView) hasViews.internalFindViewById(R.id.setting_iv));
        this.goNext_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.goNext_rl));
        this.all_edu_tv = ((LinearLayout) hasViews.internalFindViewById(R.id.all_edu_tv));
        this.back_iv2 = ((ImageView) hasViews.internalFindViewById(R.id.back_iv2));
        this.add_job_exp = ((LinearLayout) hasViews.internalFindViewById(R.id.add_job_exp));
        this.all_zuoping = ((LinearLayout) hasViews.internalFindViewById(R.id.all_zuoping));
        this.newMsg_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.newMsg_rl));
        this.all_job = ((LinearLayout) hasViews.internalFindViewById(R.id.all_job));
        this.set_iv2 = ((ImageView) hasViews.internalFindViewById(R.id.set_iv2));
        this.between_iv = ((ImageView) hasViews.internalFindViewById(R.id.between_iv));
        this.release_message_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.release_message_rl));
        this.add_want = ((LinearLayout) hasViews.internalFindViewById(R.id.add_want));
        this.tag_line = hasViews.internalFindViewById(R.id.tag_line);
        this.personal_scroll = ((ScrollViewY) hasViews.internalFindViewById(R.id.personal_scroll));
        this.all_edu = ((LinearLayout) hasViews.internalFindViewById(R.id.all_edu));
        // A view missing from the layout is skipped silently, so a null-check guards each
        // listener; each listener only forwards the clicked view to the matching method in the
        // parent.
        if (tixing_ll != null) {
            tixing_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    tixing_ll(view);
                }

            });
        }
        if (setting_iv != null) {
            setting_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    settingClick(view);
                }

            });
        }
        if (sixing_rl != null) {
            sixing_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    gosixing(view);
                }

            });
        }
        if (release_message_rl != null) {
            release_message_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    goReleaseMessage(view);
                }

            });
        }
        if (gologin_tv != null) {
            gologin_tv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    goLogin(view);
                }

            });
        }
        if (talk_ll != null) {
            talk_ll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    talk_ll(view);
                }

            });
        }
        if (back_iv != null) {
            back_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    back(view);
                }

            });
        }
        // Called last so that every field above is assigned and every listener attached before the
        // parent's setup code reads them; views absent from the layout are still null here.
        initView();
    }

    /**
     * build() returns the subclass typed as UseCenterFragment, so callers receive the version with
     * view binding.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<UseCenterFragment_.FragmentBuilder_, com.weldavia.ck.fragment.UseCenterFragment>
    {


        @Override
        public com.weldavia.ck.fragment.UseCenterFragment build() {
            UseCenterFragment_ fragment_ = new UseCenterFragment_();
            // These arguments are what getArguments returns later, in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
