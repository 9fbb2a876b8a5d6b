/*
 * A photo slot showing a name, a description and an icon, and remembering where its current image
 * lives. Name and description come from the select_photo_item styleable attributes in the
 * two-argument constructor, and init copies them into the text views once those are bound.
 * setImage(Bitmap) saves the bitmap through PhotoSaveUtil and records the returned path, while
 * setImage(String) loads the URL with Picasso and records the URL itself. getImagePath returns
 * whichever of the two was set last, or null if neither has run.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_select_photo_item)
public class SelectPhotoItem extends RelativeLayout {

    @ViewById
    TextView nameTextView;
    @ViewById
    TextView descriptionTextView;
    @ViewById
    ImageView iconImageView;

    String name;
    String description;
    String imagePath;

    public SelectPhotoItem(Context context) {
        super(context);
    }

    public SelectPhotoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.select_photo_item);
        // Indexes 0 and 1 follow the attribute order in select_photo_item; each is null when the
        // attribute is missing from XML.
        name = ta.getString(0);
        description = ta.getString(1);
        // Returns the array to the system; ta must not be read after this.
        ta.recycle();
    }

    public SelectPhotoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Keeps clickability in step with the enabled state.
        setClickable(enabled);
        super.setEnabled(enabled);
    }

    @AfterViews
    protected void init() {
        nameTextView.setText(name);
        descriptionTextView.setText(description);
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImage(Bitmap bitmap) {
        imagePath = PhotoSaveUtil.save(bitmap, getContext());
        iconImageView.setImageBitmap(bitmap);
    }

    public void setImage(String url) {
        // Switches to CENTER_INSIDE only after a successful load; on error the current scale type
        // is kept.
        Picasso.with(getContext()).load(url).into(iconImageView, new Callback() {
            @Override
            public void onSuccess() {
                iconImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onError() {

            }
        });
        // Recorded right away, before the asynchronous load finishes and even if it fails.
        imagePath = url;
    }

    public void setImageType(ImageView.ScaleType scaleType) {
        iconImageView.setScaleType(scaleType);
    }
}
