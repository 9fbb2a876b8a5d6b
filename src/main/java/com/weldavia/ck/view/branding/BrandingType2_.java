/*
 * Subclass of BrandingType2 that inflates tuiguang_2 into itself, binds img1 to img3 and routes
 * their clicks to the matching click handlers. Each constructor registers the instance with its
 * own OnViewChangedNotifier. The first onFinishInflate inflates the layout and fires that
 * notifier, which runs onViewChanged to fill the fields and then calls init. The static build
 * methods construct an instance and call onFinishInflate right away, so a view made in code is
 * ready to use.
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

public final class BrandingType2_
    extends BrandingType2
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only once. Later calls to onFinishInflate reach only the
     * superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BrandingType2_(Context context) {
        super(context);
        init_();
    }

    public BrandingType2_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public BrandingType2_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * Use a build method, not a bare constructor, when creating the view in code. Without the
     * onFinishInflate call no layout is inflated and the image fields stay null.
     */
    public static BrandingType2 build(Context context) {
        BrandingType2_ instance = new BrandingType2_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tuiguang_2, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance's notifier is swapped in only long enough to register this listener. The
        // previous global notifier is then put back, so other views under construction are not
        // affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static BrandingType2 build(Context context, AttributeSet attrs) {
        BrandingType2_ instance = new BrandingType2_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static BrandingType2 build(Context context, AttributeSet attrs, int defStyle) {
        BrandingType2_ instance = new BrandingType2_(context, attrs, defStyle);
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
        // Fields are set before the click listeners and before init. A view id missing from the
        // layout leaves its field null and gets no click listener.
        img3 = ((ImageView) hasViews.internalFindViewById(R.id.img3));
        img1 = ((ImageView) hasViews.internalFindViewById(R.id.img1));
        img2 = ((ImageView) hasViews.internalFindViewById(R.id.img2));
        {
            View view_img1 = hasViews.internalFindViewById(R.id.img1);
            if (view_img1 != null) {
                view_img1.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType2_.this.image1Click();
                    }

                }
                );
            }
        }
        {
            View view_img2 = hasViews.internalFindViewById(R.id.img2);
            if (view_img2 != null) {
                view_img2.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        BrandingType2_.this.image2Click();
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
                        BrandingType2_.this.image3Click();
                    }

                }
                );
            }
        }
        // init runs last so that it sees the bound views.
        init();
    }

}
