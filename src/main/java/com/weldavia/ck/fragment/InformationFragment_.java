/*
 * Extends InformationFragment to bind its view fields and click handlers. onCreate registers this
 * fragment with a private notifier, and onCreateView keeps the inflated root so findViewById can
 * search it. onViewCreated then fires the notifier, which calls onViewChanged to look up each
 * view, attach the listeners and finally call initView. onDestroyView drops the root, so any
 * lookup after that returns null. The nested builder creates this subclass and passes it the
 * arguments.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.makeramen.roundedimageview.RoundedImageView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InformationFragment_
        extends InformationFragment
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_, so the registration lands on this
        // fragment's own notifier; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Returns null before the view is created or after it is destroyed.
     */
    public View findViewById(int id) {
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. Listeners below are attached only
        // to views that were found.
        usejob_et = ((EditText) hasViews.internalFindViewById(R.id.usejob_et));
        information_title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.information_title_ll));
        user_icon_iv = ((RoundedImageView) hasViews.internalFindViewById(R.id.user_icon_iv));
        back_iv = ((ImageView) hasViews.internalFindViewById(R.id.back_iv));
        usename_et = ((EditText) hasViews.internalFindViewById(R.id.usename_et));
        commit_tv = ((TextView) hasViews.internalFindViewById(R.id.commit_tv));
        introduction_et = ((EditText) hasViews.internalFindViewById(R.id.introduction_et));
        if (introduction_et!= null) {
            introduction_et.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.modifyintroduction(view);
                }

            }
            );
        }
        if (back_iv!= null) {
            back_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.backBtnClick(view);
                }

            }
            );
        }
        if (commit_tv!= null) {
            commit_tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.commitData(view);
                }

            }
            );
        }
        if (user_icon_iv!= null) {
            user_icon_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InformationFragment_.this.selectIcon(view);
                }

            }
            );
        }
        // Called after all fields and listeners are set, so initView can rely on them.
        initView();
    }

    /**
     * Returned by builder(). build creates InformationFragment_ rather than the base class, so
     * view binding runs, and hands it the collected arguments.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<InformationFragment_.FragmentBuilder_, InformationFragment>
    {


        @Override
        public InformationFragment build() {
            InformationFragment_ fragment_ = new InformationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
