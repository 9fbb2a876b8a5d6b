/*
 * An icon-and-label item whose image and text are supplied by the caller through setImage and
 * setText.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_share_item)
public class ShareItem extends RelativeLayout{

    @ViewById
    ImageView imageView;
    @ViewById
    TextView text;
    public ShareItem(Context context) {
        super(context);
    }

    public ShareItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both setters use fields bound after inflation, so they throw NullPointerException if called
     * before the layout is inflated.
     */
    public void setImage(int res){
        imageView.setImageResource(res);
    }

    public void setText(CharSequence string){
        text.setText(string);
    }
}
