/*
 * A clickable list item that shows either a job recommendation or a model recommendation as an
 * image, a title and a subtitle. A caller fills it through one of the two setInfo overloads, which
 * stores the item and writes its text and image into the bound child views. The click listener
 * installed by init reads whichever stored item is non-null to pick the detail screen and the id
 * extra to send. Both init and setInfo use the bound view fields, so they only work once the
 * layout has been inflated.
 */
package com.weldavia.ck.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.activity.ModelDetailActivity_;
import com.weldavia.ck.net.res.JobRecommendListResponseObject;
import com.weldavia.ck.net.res.ModelRecommendList;
import com.squareup.picasso.Picasso;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_recommend)
public class RecommendView extends RelativeLayout {

    public RecommendView(Context context) {
        super(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewById
    ImageView imageView;
    @ViewById
    TextView title;
    @ViewById
    TextView subTitle;

    /**
     * Job item from the first setInfo overload; when non-null, a click opens JobDetailActivity_
     * with its id under the "data" key.
     */
    JobRecommendListResponseObject.JobRecommendListData data;
    ModelRecommendList.ModelRecommend modelData;

    @AfterViews
    protected void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the view to sit in an Activity context.
                Activity activity = (Activity) getContext();
                Intent intent = new Intent();
                if (null != data) {
                    intent.putExtra("data", data.getId());
                    intent.setClass(getContext(), JobDetailActivity_.class);
                }
                // Checked after the job branch, so if both items were set the model screen wins;
                // the job id extra stays in the intent alongside the model id.
                if (null != modelData){
                    intent.putExtra("id", modelData.getId());
                    intent.setClass(getContext(), ModelDetailActivity_.class);
                }
                activity.startActivity(intent);
            }
        });
    }

    public void setInfo(JobRecommendListResponseObject.JobRecommendListData data) {
        this.data = data;
        title.setText(data.getTitle());
        subTitle.setText(data.getCompany());
        // The company default drawable shows while the logo loads and stays if the load fails.
        Picasso.with(getContext()).load(data.getLogo()).error(R.drawable.zp_company_default).placeholder(R.drawable.zp_company_default).into(imageView);
    }

    public void setInfo(ModelRecommendList.ModelRecommend data) {
        this.modelData = data;
        title.setText(data.getTitle());
        // Subtitle is a fixed label followed by the value from getBwh().
        subTitle.setText("三围:" + data.getBwh());
        Picasso.with(getContext()).load(data.getCover()).error(R.drawable.defaults).placeholder(R.drawable.defaults).into(imageView);
    }
}
