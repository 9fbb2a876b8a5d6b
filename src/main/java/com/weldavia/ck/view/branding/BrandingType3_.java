/*
 * Subclass of BrandingType3 that inflates tuiguang_3 into itself, binds img1 to img4 and routes
 * each click to its click handler before calling init. Construction only registers the instance as
 * a listener on a private OnViewChangedNotifier. The real work starts at the first
 * onFinishInflate, which inflates the layout and fires that notifier so onViewChanged runs. The
 * static build overloads call onFinishInflate themselves, so a view created in code is ready when
 * returned, while XML inflation reaches the same point through the framework's own onFinishInflate
 * call.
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

public final class BrandingType3_
    extends BrandingType3
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a repeated call does not inflate the layout again or
     * rebind the views.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandingType3_(Context context) {
        super(context);
        init_();
    }

    public BrandingType3_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BrandingType3_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Calling onFinishInflate here is required. A bare constructor leaves img1 to img4 null until
     * something else triggers inflation.
     */
    public static BrandingType3 build(Context context) {
        BrandingType3_ instance = new BrandingType3_(context);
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
        // Installs this instance's notifier only for the registration and then restores whatever
        // notifier was active before. This keeps registrations for different views separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BrandingType3 build(Context context, AttributeSet attrs) {
        BrandingType3_ instance = new BrandingType3_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandingType3 build(Context context, AttributeSet attrs, int defStyle) {
        BrandingType3_ instance = new BrandingType3_(context, attrs, defStyle);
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
        // The four fields are assigned before any click wiring. init and later setInfo calls
        // therefore find real ImageViews. Ids absent from the layout give null fields.
        img4 = ((ImageView) hasViews.internalFindViewById(R.id.img4));
        img1 = ((ImageView) hasViews.internalFindViewById(R.id.img1));
        img2 = ((ImageView) hasViews.internalFindViewById(R.id.img2));
        img3 = ((ImageView) hasViews.internalFindViewById(R.id.img3));
        {
            // Each block attaches its listener only when the view exists. A tap on img2 runs
            // image2Click, which notifies the listener and then handles position 1.
            View view_img2 = hasViews.internalFindViewById(R.id.img2);
            if (view_img2 != null) {
                view_img2.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType3_.this.image2Click();
                    }

                }
                );
            }
        }
        {
            View view_img1 = hasViews.internalFindViewById(R.id.img1);
            if (view_img1 != null) {
                view_img1.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType3_.this.image1Click();
                    }

                }
                );
            }
        }
        {
            View view_img3 = hasViews.internalFindViewById(R.id.img3);
            if (view_img3 != null) {
                view_img3.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType3_.this.image3Click();
                    }

                }
                );
            }
        }
        {
            View view_img4 = hasViews.internalFindViewById(R.id.img4);
            if (view_img4 != null) {
                view_img4.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType3_.this.image4Click();
                    }

                }
                );
            }
        }
        // Called only after all four views and their clicks are bound.
        init();
    }

}
