/*
 * Generated subclass that does what the annotations on BrandingVp3 describe: it inflates
 * tuiguang_3 into itself, looks up img1..img4, attaches click listeners that call
 * image1Click..image4Click, and then runs init. Each constructor registers the instance with its
 * own OnViewChangedNotifier. Inflation happens once, from a build method or when the framework
 * calls onFinishInflate after XML inflation, and that notifier then calls onViewChanged. Creating
 * instances with build in code ensures the views are bound before setInfo.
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

public final class BrandingVp3_
    extends BrandingVp3
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice, because build calls onFinishInflate itself and
     * the framework can call it again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandingVp3_(Context context) {
        super(context);
        init_();
    }

    public BrandingVp3_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BrandingVp3_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static BrandingVp3 build(Context context) {
        BrandingVp3_ instance = new BrandingVp3_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tuiguang_3, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches this listener to
        // it, then restores the previous notifier so views constructed elsewhere keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BrandingVp3 build(Context context, AttributeSet attrs) {
        BrandingVp3_ instance = new BrandingVp3_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandingVp3 build(Context context, AttributeSet attrs, int defStyleAttr) {
        BrandingVp3_ instance = new BrandingVp3_(context, attrs, defStyleAttr);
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
        // An id missing from the layout leaves its field null, and that image gets no click
        // listener.
        img3 = ((ImageView) hasViews.internalFindViewById(R.id.img3));
        img2 = ((ImageView) hasViews.internalFindViewById(R.id.img2));
        img1 = ((ImageView) hasViews.internalFindViewById(R.id.img1));
        img4 = ((ImageView) hasViews.internalFindViewById(R.id.img4));
        if (img3 != null) {
            img3.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BrandingVp3_.this.image3Click();
                }

            });
        }
        if (img4 != null) {
            img4.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BrandingVp3_.this.image4Click();
                }

            });
        }
        if (img1 != null) {
            img1.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BrandingVp3_.this.image1Click();
                }

            });
        }
        if (img2 != null) {
            img2.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    BrandingVp3_.this.image2Click();
                }

            });
        }
        // The @AfterViews method runs only after all four fields are bound and wired.
        init();
    }

}
