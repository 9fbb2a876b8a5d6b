/*
 * Removable tag label. setTags stores a tag object and shows its text, and a tap on the close view
 * passes that same object to the OnTagDeleteListener if one is set. The static width method
 * estimates the label's pixel width from its text, so a GridViewAdapter can report it before the
 * view exists. The views are bound by the generated UserLabelView_.
 */
package com.weldavia.ck.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.net.res.GetUseTagsObject;
import com.weldavia.ck.utils.TextLengthUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_user_label)
public class UserLabelView extends RelativeLayout {
    @ViewById
    TextView textView;
    GetUseTagsObject.UseTags tags;
    public interface OnTagDeleteListener {
        void onTagDelete(GetUseTagsObject.UseTags tags);
    }
    
    /**
     * Adds the text width that TextLengthUtils returns for size 15 to 44 dp of fixed padding
     * converted to pixels, and returns the total in pixels.
     */
    public static int width(Context context, String text) {
        int textLength = TextLengthUtils.widthForText(text, 15, context);
        int padding = TextLengthUtils.convertDipToPixels(44, context);
        return textLength + padding;
    }
    
    OnTagDeleteListener onTagDeleteListener;
    
    public UserLabelView(Context context) {
        super(context);
    }
    
    public UserLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public UserLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public GetUseTagsObject.UseTags getTags() {
        return tags;
    }

    /**
     * Needs textView to be bound, so call it on an instance from UserLabelView_.build; a null tags
     * throws NullPointerException.
     */
    public void setTags(GetUseTagsObject.UseTags tags) {
        this.tags = tags;
        textView.setText(tags.getTag());
    }

    @AfterViews
    protected void init() {
        
    }
    
    /**
     * UserLabelView_ binds this to the view with id close; with no listener set, the tap does
     * nothing.
     */
    @Click
    protected void close() {
        if (onTagDeleteListener != null) {
            onTagDeleteListener.onTagDelete( tags);
        }
    }
    
    public OnTagDeleteListener getOnTagDeleteListener() {
        return onTagDeleteListener;
    }
    
    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }
}
