/*
 * Subclass of HelpFragment that fills its view fields and binds its click handlers once the view
 * exists. During onCreate it installs its own OnViewChangedNotifier, registers itself with it, and
 * then restores the previous notifier. After onViewCreated, the notifier calls onViewChanged. That
 * method looks up each view by id through the saved content view and routes each click to the base
 * class's method. The nested builder creates instances carrying arguments.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpFragment_ extends HelpFragment implements HasViews, OnViewChangedListener {

    /**
     * Collects the listeners registered while this fragment's onCreate runs; here only this
     * fragment registers.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView. It is null before that call and after onDestroyView, so
     * lookups at those times return null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle bundle) {
        // The static current notifier is swapped in around init_ and super.onCreate, so the
        // registration in init_ goes to this fragment's notifier. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null instead of failing when no view exists yet.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        contentView_ = super.onCreateView(layoutInflater, viewGroup, bundle);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base teardown, so the released view hierarchy is no longer referenced
        // here.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has stored contentView_, so the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static HelpFragment_.FragmentBuilder_ builder() {
        return new HelpFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is reassigned every time the view is created, so a recreated view gets fresh
        // references and listeners.
        help04_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help04_rl);
        help02_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help02_rl);
        back_iv = (ImageView) hasViews.internalFindViewById(R.id.back_iv);
        help07_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help07_rl);
        help06_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help06_rl);
        help05_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help05_rl);
        help03_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help03_rl);
        help01_rl = (RelativeLayout) hasViews.internalFindViewById(R.id.help01_rl);

        // A listener is attached only when its view was found. A missing id leaves the field null
        // and that click unbound.
        if (back_iv != null) {
            back_iv.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HelpFragment_.this.backBtnClick(view);
                }
            });
        }

        if (help07_rl != null) {
            help07_rl.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext7(view);

                }
            });
        }

        if (help05_rl != null) {
            help05_rl.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext5(view);

                }

            });
        }

        if (help02_rl != null) {
            help02_rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext2(view);
                }
            });
        }

        if (help01_rl != null) {
            help01_rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext1(view);
                }
            });
        }

        if (help03_rl != null) {
            help03_rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext3(view);
                }
            });
        }
        if (help04_rl != null) {
            help04_rl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext4(view);
                }
            });
        }

        if (help06_rl != null) {
            help06_rl.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    HelpFragment_.this.ToHelpNext6(view);

                }
            });
        }

    }

    /**
     * build() creates the subclass rather than HelpFragment, so view binding happens, and it
     * passes on the arguments collected by the builder.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<HelpFragment_.FragmentBuilder_, HelpFragment> {
        public HelpFragment build() {
            HelpFragment_ fragment_ = new HelpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
