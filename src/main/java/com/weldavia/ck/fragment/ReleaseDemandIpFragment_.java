/*
 * Binds the views of the ReleaseDemandIpFragment parent, which adds a category row and a grid to
 * the demand form, and wires their clicks through the AndroidAnnotations notifier. onCreate
 * temporarily makes this fragment's notifier current, so init_ registers the fragment on it.
 * onCreateView stores the parent's root for the id lookups. onViewCreated then triggers
 * onViewChanged, which assigns every field, sets five click listeners and calls initView last.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.view.CustomGridView;
import com.weldavia.ck.view.RichTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleaseDemandIpFragment_
    extends ReleaseDemandIpFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment as its only listener once onCreate has run init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so this one is installed around
        // init_. The caller's notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id) {
        // Returns null whenever no content root is stored, for example after onDestroyView.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root from the parent's onCreateView is what internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The root is dropped when the view is destroyed. Later lookups therefore yield null
        // instead of views from the old hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so bound fields become available only from
        // onViewChanged onwards.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReleaseDemandIpFragment_ .FragmentBuilder_ builder() {
        return new ReleaseDemandIpFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The result is cast to whatever type the caller expects. A wrong expectation fails with
        // ClassCastException at the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These are plain id lookups into the stored root. Any id missing from the inflated layout
        // leaves that field null.
        sv = ((ScrollView) hasViews.internalFindViewById(R.id.sv));
        fenlei_tv = ((TextView) hasViews.internalFindViewById(R.id.fenlei_tv));
        price_et = ((EditText) hasViews.internalFindViewById(R.id.price_et));
        require_title_et = ((EditText) hasViews.internalFindViewById(R.id.require_title_et));
        lines = hasViews.internalFindViewById(R.id.lines);
        // gv_ip and the allfenlei_rl row are what this form has beyond the plain demand form.
        gv_ip = ((CustomGridView) hasViews.internalFindViewById(R.id.gv_ip));
        title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.title_ll));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        phone_et = ((EditText) hasViews.internalFindViewById(R.id.phone_et));
        ipselect_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.ipselect_ll));
        allfenlei_rl = ((RelativeLayout) hasViews.internalFindViewById(R.id.allfenlei_rl));
        ll_address_all = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_address_all));
        youxiang_et = ((EditText) hasViews.internalFindViewById(R.id.youxiang_et));
        richTextView = ((RichTextView) hasViews.internalFindViewById(R.id.editText));
        release_commit_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.release_commit_ll));
        addlianjie_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.addlianjie_ll));
        ll_add_address = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_address));
        weixin_et = ((EditText) hasViews.internalFindViewById(R.id.weixin_et));
        release_addImg = ((LinearLayout) hasViews.internalFindViewById(R.id.release_addImg));
        qq_et = ((EditText) hasViews.internalFindViewById(R.id.qq_et));
        // A tap on the category row calls allfeng on the parent.
        View view_allfenlei_rl = hasViews.internalFindViewById(R.id.allfenlei_rl);
        if (view_allfenlei_rl!= null) {
            view_allfenlei_rl.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandIpFragment_.this.allfeng();
                }

            }
            );
        }
        // The commit bar calls commit, title_ll calls cancle, addlianjie_ll calls addLian and
        // release_addImg calls addImage. Each listener is skipped when its view is absent.
        View view_release_commit_ll = hasViews.internalFindViewById(R.id.release_commit_ll);
        if (view_release_commit_ll!= null) {
            view_release_commit_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandIpFragment_.this.commit();
                }

            }
            );
        }
        View view_title_ll = hasViews.internalFindViewById(R.id.title_ll);
        if (view_title_ll!= null) {
            view_title_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandIpFragment_.this.cancle();
                }

            }
            );
        }
        View view_addlianjie_ll = hasViews.internalFindViewById(R.id.addlianjie_ll);
        if (view_addlianjie_ll!= null) {
            view_addlianjie_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandIpFragment_.this.addLian();
                }

            }
            );
        }
        View view_release_addImg = hasViews.internalFindViewById(R.id.release_addImg);
        if (view_release_addImg!= null) {
            view_release_addImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandIpFragment_.this.addImage();
                }

            }
            );
        }
        // Called only after all fields and listeners above are set, so initView can rely on them.
        initView();
    }

    /**
     * Creating the fragment through this builder yields the binding subclass, with the collected
     * args set as its arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReleaseDemandIpFragment_ .FragmentBuilder_, ReleaseDemandIpFragment>
    {


        @Override
        public ReleaseDemandIpFragment build() {
            ReleaseDemandIpFragment_ fragment_ = new ReleaseDemandIpFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
