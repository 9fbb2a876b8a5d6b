/*
 * Extends SettingFragment through AndroidAnnotations: it keeps the inflated root view, finds each
 * annotated view by id once that view exists, hooks up the click handlers and then calls init.
 * onCreate registers this fragment with its own OnViewChangedNotifier, and onCreateView stores the
 * root built by the parent class. onViewCreated then fires the notifier, which calls
 * onViewChanged. So views are bound and init runs only after SettingFragment.onCreateView has
 * created userService and returned the layout.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingFragment_
        extends SettingFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's listeners; the only one registered on it is this fragment, in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root returned by onCreateView; it is null before that and after onDestroyView, and
     * findViewById checks for this.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ runs, so the static registration lands on
        // this fragment's notifier, and the previous one is restored afterwards so other
        // components being set up keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null while no view exists, so lookups made too early or after the view is destroyed
     * give null instead of throwing.
     */
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the parent's inflated layout so later id lookups search inside it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent tears the view down, so later lookups return null rather than
        // reach the old view.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after the parent's onViewCreated; this is the point where fields get bound
        // and init is called.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SettingFragment_.FragmentBuilder_ builder() {
        return new SettingFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch shows up as a ClassCastException at the
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its own id; a missing id leaves that field null, and the null
        // checks below then skip its click wiring.
        information_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.information_rl));
        order_tv = ((TextView) hasViews.internalFindViewById(R.id.order_tv));
        help_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.help_rl));
        qiehuan_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.qiehuan_rl));
        back_iv = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        opinion_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.opinion_rl));
        about_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.about_rl));
        load_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.load_rl));
        if (load_rl!= null) {
            load_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.load_rl(view);
                }

            }
            );
        }
        if (qiehuan_rl!= null) {
            qiehuan_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.qiehuan_rl(view);
                }

            }
            );
        }
        if (information_rl!= null) {
            information_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.toInformation(view);
                }

            }
            );
        }
        if (help_rl!= null) {
            help_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.toHelp(view);
                }

            }
            );
        }
        if (opinion_rl!= null) {
            opinion_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.toOpinion(view);
                }

            }
            );
        }
        if (back_iv!= null) {
            back_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.backBtnClick(view);
                }

            }
            );
        }
        {
            // The share view has no field, so it is looked up only to attach its listener.
            View view = hasViews.internalFindViewById(R.id.share);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SettingFragment_.this.toShare(view);
                    }

                }
                );
            }
        }
        if (about_rl!= null) {
            about_rl.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingFragment_.this.toAbout(view);
                }

            }
            );
        }
        // Called last, so init sees order_tv bound and userService already set by onCreateView.
        init();
    }

    /**
     * Returned by builder(); build creates a SettingFragment_ and hands it the collected
     * arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder< SettingFragment_.FragmentBuilder_, SettingFragment >
    {


        @Override
        public SettingFragment build() {
            SettingFragment_ fragment_ = new SettingFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
