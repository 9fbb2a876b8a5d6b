/*
 * Extends PersonalFragment with view binding and click wiring for the personal profile screen.
 * During onCreate the instance registers itself on its own OnViewChangedNotifier. When
 * onViewCreated fires, that notifier calls onViewChanged, which does three things in order: it
 * looks up each view field of the superclass by id, attaches click listeners that forward to
 * superclass handler methods, and calls initView. findViewById searches only the cached content
 * view, which exists between onCreateView and onDestroyView. Instances are made through builder(),
 * whose build step creates this subclass so that the binding runs.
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

public final class PersonalFragment_
    extends PersonalFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; it collects listeners registered while it is installed as
     * the current notifier during onCreate, and notifyViewChanged in onViewCreated calls them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by the superclass's onCreateView. It is null before that call and after
     * onDestroyView, and findViewById returns null in those windows.
     */
    private View contentView_;

    /**
     * Entry point for creating the fragment with arguments; the returned builder's build() yields
     * a PersonalFragment_ rather than a plain PersonalFragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one and keeps the previous one so it
        // can be put back. init_ must run in between so that its registration lands on
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves the current notifier as it was before this call,
        // so later registrations elsewhere do not go to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Looks up ids in the cached content view instead of the activity. It returns null when no
     * view exists yet or the view has been destroyed, so lookups during those windows yield null
     * fields and skipped listeners.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps whatever view the superclass produces so that later id lookups search that
        // hierarchy. If the superclass returns null, lookups keep returning null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView so that lookups after this point return null and the
        // fragment stops holding the destroyed view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this fragment with whichever notifier is current. This is correct only when
        // called from onCreate while onViewChangedNotifier_ is installed.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Superclass handling runs first. Then notifyViewChanged runs onViewChanged with this
        // fragment as the HasViews source, after contentView_ has been set by onCreateView.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A type mismatch shows up as a
        // ClassCastException where the result is assigned, and an id with no view gives null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each assignment casts the looked-up view to the field's declared type, so a view of
        // another class under that id throws here. Ids absent from the layout leave the field
        // null. Fields declared as plain View, such as the line views, skip the cast.
        newMsg_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.newMsg_rl));
        release_message_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.release_message_rl));
        all_want_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_want_ll));
        newMsg_iv = ((ImageView) hasViews.internalFindViewById(R.id.newMsg_iv));
        personalicon_iv = ((CircleImageView) hasViews.internalFindViewById(R.id.personalicon_iv));
        all_gv_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_gv_ll));
        gologin_tv = ((TextView) hasViews.internalFindViewById(R.id.gologin_tv));
        set_iv2 = ((ImageView) hasViews.internalFindViewById(R.id.set_iv2));
        all_zp_phone_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_zp_phone_ll));
        between_iv = ((ImageView) hasViews.internalFindViewById(R.id.between_iv));
        personal_title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.personal_title_ll));
        zp_name_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_name_tv));
        add_production_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.add_production_ll));
        personaljob_tv = ((TextView) hasViews.internalFindViewById(R.id.personaljob_tv));
        want_edit = ((LinearLayout) hasViews.internalFindViewById(R.id.want_edit));
        zong_want_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_want_ll));
        add_edu_exp = ((LinearLayout) hasViews.internalFindViewById(R.id.add_edu_exp));
        zp_phone_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_phone_tv));
        all_edu_tv = ((LinearLayout) hasViews.internalFindViewById(R.id.all_edu_tv));
        personalname_tv = ((TextView) hasViews.internalFindViewById(R.id.personalname_tv));
        zp_email_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_email_tv));
        add_want = ((LinearLayout) hasViews.internalFindViewById(R.id.add_want));
        zong_edu_line = hasViews.internalFindViewById(R.id.zong_edu_line);
        add_label = ((LinearLayout) hasViews.internalFindViewById(R.id.add_label));
        zong_edu_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_edu_ll));
        personal_scroll = ((ScrollViewY) hasViews.internalFindViewById(R.id.personal_scroll));
        add_job_exp = ((LinearLayout) hasViews.internalFindViewById(R.id.add_job_exp));
        zp_icon_iv = ((ImageView) hasViews.internalFindViewById(R.id.zp_icon_iv));
        setting_iv = ((ImageView) hasViews.internalFindViewById(R.id.setting_iv));
        zong_tag_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_tag_ll));
        news_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.news_ll));
        personal_group = ((RadioGroup) hasViews.internalFindViewById(R.id.personal_group));
        zp_production_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zp_production_ll));
        editor_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.editor_ll));
        personalintroduce_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.personalintroduce_ll));
        zp_job_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_job_tv));
        zong_job_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_job_ll));
        production_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.production_ll));
        all_job_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_job_ll));
        all_zp_email_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_zp_email_ll));
        personal_viewpager = ((ViewPager) hasViews.internalFindViewById(R.id.personal_viewpager));
        between_line4 = hasViews.internalFindViewById(R.id.between_line4);
        type_tv = ((TextView) hasViews.internalFindViewById(R.id.type_tv));
        job_line = hasViews.internalFindViewById(R.id.job_line);
        set_iv = ((ImageView) hasViews.internalFindViewById(R.id.set_iv));
        between_line3 = hasViews.internalFindViewById(R.id.between_line3);
        add_productions_tv = ((TextView) hasViews.internalFindViewById(R.id.add_productions_tv));
        sixing_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.sixing_rl));
        back_iv = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        goNext_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.goNext_rl));
        all_zp_place_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.all_zp_place_ll));
        zong_line_job = hasViews.internalFindViewById(R.id.zong_line_job);
        momney_tv = ((TextView) hasViews.internalFindViewById(R.id.momney_tv));
        zp_place_tv = ((TextView) hasViews.internalFindViewById(R.id.zp_place_tv));
        between_line2 = hasViews.internalFindViewById(R.id.between_line2);
        personalintroduce_tv = ((TextView) hasViews.internalFindViewById(R.id.personalintroduce_tv));
        back_iv2 = ((ImageView) hasViews.internalFindViewById(R.id.back_iv2));
        zong_pro_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.zong_pro_ll));
        personallines = hasViews.internalFindViewById(R.id.personallines);
        between_line1 = hasViews.internalFindViewById(R.id.between_line1);
        gridViews = ((GridView) hasViews.internalFindViewById(R.id.gridViews));
        {
            // Views used only for clicks are looked up by id and skipped if absent; their clicks
            // call the superclass handler with no arguments.
            View view = hasViews.internalFindViewById(R.id.jobEdit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        jobEdit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.labelEdit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        labelEdit();
                    }

                }
                );
            }
        }
        {
            // add_productions_tv is both stored as a field above and given a listener here; its
            // handler receives the clicked view.
            View view = hasViews.internalFindViewById(R.id.add_productions_tv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        add_production_tv(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.eduEdit);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        eduEdit();
                    }

                }
                );
            }
        }
        // Registration depends on the add_job_exp field being non-null, while the listener is
        // attached to the view with id addJobExp. The addEduExp and addLabel blocks below follow
        // the same pattern.
        if (null != add_job_exp) {
            hasViews.internalFindViewById(R.id.addJobExp).setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addJobExp();
                }

            }
            );
        }
        if (null != add_production_ll) {
            // For views already held in fields, the listener goes directly on the field and the
            // handler receives the clicked view.
            add_production_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    add_production_ll(view);
                }

            }
            );
        }
        if (null != add_edu_exp) {
            hasViews.internalFindViewById(R.id.addEduExp).setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addEduExp();
                }

            }
            );
        }
        if (null != add_want) {
            add_want.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    add_want(view);
                }

            }
            );
        }
        if (null != setting_iv) {
            setting_iv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    settingClick(view);
                }

            }
            );
        }
        if (null != gologin_tv) {
            gologin_tv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    goLogin(view);
                }

            }
            );
        }
        if (null != back_iv2) {
            back_iv2.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    goMsg(view);
                }

            }
            );
        }
        if (null != goNext_rl) {
            goNext_rl.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    goReleaseMessage(view);
                }

            }
            );
        }
        if (null != add_label) {
            hasViews.internalFindViewById(R.id.addLabel).setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    addLabel();
                }

            }
            );
        }
        if (null != sixing_rl) {
            sixing_rl.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    gosixing(view);
                }

            }
            );
        }
        if (null != back_iv) {
            back_iv.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    backNext(view);
                }

            }
            );
        }
        if (null != editor_ll) {
            editor_ll.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    editor_ll(view);
                }

            }
            );
        }
        if (null != want_edit) {
            want_edit.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    want_edit(view);
                }

            }
            );
        }
        // Runs last, so initView in the superclass sees every field bound and every listener
        // attached.
        initView();
    }

    /**
     * Builder whose library base class collects fragment arguments in args. Its generic parameters
     * make the setters return FragmentBuilder_, while build() is typed as PersonalFragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, PersonalFragment>
    {


        @Override
        public PersonalFragment build() {
            // Creates the subclass rather than PersonalFragment, so the binding in onCreate and
            // onViewCreated takes effect. Arguments are attached before the fragment is returned.
            PersonalFragment_ fragment_ = new PersonalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
