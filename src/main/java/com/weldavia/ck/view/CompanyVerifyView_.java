/*
 * Concrete CompanyVerifyView that inflates view_campany_verify into itself, binds the three slot
 * fields by id and hooks each slot's click to the parent's matching handler. Each constructor
 * registers the instance with its own OnViewChangedNotifier. onFinishInflate, run by the framework
 * after XML inflation or by a build method, inflates once and fires that notifier. The notifier
 * calls onViewChanged to bind fields and finally init(). Use build or XML rather than new, since a
 * bare constructor leaves the children and fields unset.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.weldavia.ck.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompanyVerifyView_
        extends CompanyVerifyView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CompanyVerifyView_(Context context) {
        super(context);
        init_();
    }

    public CompanyVerifyView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public CompanyVerifyView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Calls onFinishInflate right away so the returned view already has its children and bound
     * fields.
     */
    public static CompanyVerifyView build(Context context) {
        CompanyVerifyView_ instance = new CompanyVerifyView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_campany_verify, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier installs this instance's notifier and returns the previous one.
        // Registering while it is installed ties onViewChanged to it alone, and the previous
        // notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static CompanyVerifyView build(Context context, AttributeSet attrs) {
        CompanyVerifyView_ instance = new CompanyVerifyView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static CompanyVerifyView build(Context context, AttributeSet attrs, int defStyleAttr) {
        CompanyVerifyView_ instance = new CompanyVerifyView_(context, attrs, defStyleAttr);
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
        vcard = ((SelectPhotoItem) hasViews.internalFindViewById(R.id.vcard));
        companyLogo = ((SelectPhotoItem) hasViews.internalFindViewById(R.id.companyLogo));
        identifyCard = ((SelectPhotoItem) hasViews.internalFindViewById(R.id.identifyCard));
        // A slot missing from the layout leaves its field null and gets no click listener.
        if (companyLogo!= null) {
            companyLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onCompanyLogoSelected();
                }
            });
        }
        if (identifyCard!= null) {
            identifyCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onIdentifyCardSelected();
                }
            });
        }
        if (vcard!= null) {
            vcard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onVCardSelected();
                }
            });
        }
        // Runs last so the parent's init hook sees bound slots and listeners.
        init();
    }

}
