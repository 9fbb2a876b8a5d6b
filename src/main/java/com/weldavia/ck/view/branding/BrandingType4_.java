/*
 * Subclass of BrandingType4 that inflates tuiguang_4 into the view itself, assigns the five
 * ImageViews, wires each tile's click to its imageNClick method and then calls init. The build
 * methods construct an instance and call onFinishInflate at once, so the views are bound before
 * setInfo runs. A view inflated from XML gets the same binding when the framework calls
 * onFinishInflate. init_ registers this view with its own notifier, and onFinishInflate fires that
 * notifier, which calls onViewChanged.
 */
package com.weldavia.ck.view.branding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BrandingType4_ extends BrandingType4 implements HasViews, OnViewChangedListener {

    /**
     * This flag makes the inflate-and-bind step run only once, even if onFinishInflate is called
     * by build and again by the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandingType4_(Context context) {
        super(context);
        init_();
    }

    public BrandingType4_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BrandingType4_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * A view built in code gets no onFinishInflate from the framework, so build calls it directly
     * to inflate the layout and bind the views.
     */
    public static BrandingType4 build(Context context) {
        BrandingType4_ instance = new BrandingType4_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // The layout's children are added to this view, and the notifier then calls
            // onViewChanged so the fields can be looked up.
            inflate(getContext(), R.layout.tuiguang_4, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the notifier that was current, and registration goes to
        // whichever notifier is current. Swapping in this view's notifier and then putting back
        // the previous one keeps this listener off the notifier other views use.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BrandingType4 build(Context context, AttributeSet attrs) {
        BrandingType4_ instance = new BrandingType4_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandingType4 build(Context context, AttributeSet attrs, int defStyleAttr) {
        BrandingType4_ instance = new BrandingType4_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id, so each click listener is attached
        // only to a tile that was found.
        img5 = ((ImageView) hasViews.internalFindViewById(R.id.img5));
        img1 = ((ImageView) hasViews.internalFindViewById(R.id.img1));
        img4 = ((ImageView) hasViews.internalFindViewById(R.id.img4));
        img2 = ((ImageView) hasViews.internalFindViewById(R.id.img2));
        img3 = ((ImageView) hasViews.internalFindViewById(R.id.img3));
        if (img4 != null) {
            img4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandingType4_.this.image4Click();
                }
            });
        }
        if (img5 != null) {
            img5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandingType4_.this.image5Click();
                }
            });
        }
        if (img1 != null) {
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandingType4_.this.image1Click();
                }
            });
        }
        if (img3 != null) {
            img3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandingType4_.this.image3Click();
                }
            });
        }
        if (img2 != null) {
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrandingType4_.this.image2Click();
                }
            });
        }
        // init is called last so that it sees every field already assigned.
        init();
    }

}
