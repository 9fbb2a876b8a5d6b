/*
 * Company verification panel made of three photo slots, vcard, companyLogo and identifyCard,
 * declared in layout view_campany_verify. Callers read each slot's image path, fill a slot from a
 * URL string or a Bitmap, and enable or disable all slots at once. Taps on a slot go to an
 * optional OnSelectPhotoListener that learns which slot was tapped. The slot fields and tap
 * handlers are wired by CompanyVerifyView_ after inflation, so no slot method may be used before
 * that layout exists.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_campany_verify)
public class CompanyVerifyView extends RelativeLayout {
    /**
     * Null until CompanyVerifyView_.onViewChanged binds them by id; every accessor below
     * dereferences them without a check.
     */
    @ViewById
    SelectPhotoItem vcard, companyLogo, identifyCard;

    /**
     * May stay null; the tap handlers then do nothing.
     */
    OnSelectPhotoListener onSelectPhotoListener;

    public CompanyVerifyView(Context context) {
        super(context);
    }

    public CompanyVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // A ViewGroup's enabled state does not pass to its children, so each slot is switched
        // explicitly.
        super.setEnabled(enabled);

        identifyCard.setEnabled(enabled);
        vcard.setEnabled(enabled);
        companyLogo.setEnabled(enabled);
    }

    public OnSelectPhotoListener getOnSelectPhotoListener() {
        return onSelectPhotoListener;
    }

    public void setOnSelectPhotoListener(OnSelectPhotoListener onSelectPhotoListener) {
        this.onSelectPhotoListener = onSelectPhotoListener;
    }

    @AfterViews
    protected void init() {
    }

    public String companyIcon() {
        return companyLogo.getImagePath();
    }

    public String vCardIcon() {
        return vcard.getImagePath();
    }

    public String idCard() {
        return identifyCard.getImagePath();
    }

    public void setCompanyLogo(String url) {
        companyLogo.setImage(url);
    }

    public void setvCardIcon(String url) {
        vcard.setImage(url);
    }

    public void setIDCard(String url) {
        identifyCard.setImage(url);
    }

    /**
     * Bitmap setters also pass CENTER_INSIDE to setImageType, so a local picture is scaled to fit
     * whole. The String setters above leave the slot's scale type unchanged.
     */
    public void setCompanyLogo(Bitmap image) {
        companyLogo.setImage(image);
        companyLogo.setImageType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setVCard(Bitmap image) {
        vcard.setImage(image);
        vcard.setImageType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public void setIDCard(Bitmap image) {
        identifyCard.setImage(image);
        identifyCard.setImageType(ImageView.ScaleType.CENTER_INSIDE);
    }

    /**
     * Null-checked because a tap can arrive before any listener is set.
     */
    @Click(R.id.identifyCard)
    protected void onIdentifyCardSelected() {
        if (onSelectPhotoListener != null) {
            onSelectPhotoListener.onIdentifyCardSelected();
        }
    }

    @Click(R.id.vcard)
    protected void onVCardSelected() {
        if (onSelectPhotoListener != null) {
            onSelectPhotoListener.onVCardSelected();
        }
    }

    @Click(R.id.companyLogo)
    protected void onCompanyLogoSelected() {
        if (onSelectPhotoListener != null) {
            onSelectPhotoListener.onCompanyLogoSelected();
        }
    }

    public static interface OnSelectPhotoListener {
        public void onIdentifyCardSelected();

        public void onVCardSelected();

        public void onCompanyLogoSelected();
    }
}
