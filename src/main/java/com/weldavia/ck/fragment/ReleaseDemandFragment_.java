/*
 * Binds the views of the ReleaseDemandFragment parent and attaches its click handlers, using the
 * AndroidAnnotations view-change notifier. In onCreate it makes its own notifier the current one,
 * so init_ registers this fragment on it, and then restores the previous notifier. onCreateView
 * keeps the parent's inflated root, and findViewById and internalFindViewById search only that
 * root. onViewCreated fires the notifier, which calls onViewChanged to fill the fields, set the
 * listeners and finally run initView. The nested builder creates this subclass and hands it its
 * arguments.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.weldavia.ck.view.RichTextView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReleaseDemandFragment_
    extends ReleaseDemandFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Only this fragment is registered on this notifier, because registration happens while it is
     * the current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in so that the registration in init_ lands on it. The previous
        // notifier is put back afterwards so later registrations elsewhere are not redirected
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Searches only the root kept from onCreateView. Before onCreateView or after onDestroyView it
     * returns null, so a lookup at those times binds nothing.
     */
    public View findViewById(int id) {
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates the layout, and the root is kept here for the id lookups in
        // onViewChanged.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clears the root before the parent tears down, so that no view reference outlives the
        // view hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs first, while the fields are still unbound. The notifier
        // then calls onViewChanged with this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ReleaseDemandFragment_ .FragmentBuilder_ builder() {
        return new ReleaseDemandFragment_ .FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. The type the caller assigns to must match the real view class, or
        // a ClassCastException is thrown at that assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the kept root. An id that is missing from the layout
        // leaves its field null.
        richTextView = ((RichTextView) hasViews.internalFindViewById(R.id.editText));
        title_tv = ((TextView) hasViews.internalFindViewById(R.id.title_tv));
        price_et = ((EditText) hasViews.internalFindViewById(R.id.price_et));
        phone_et = ((EditText) hasViews.internalFindViewById(R.id.phone_et));
        ll_add_address = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_address));
        release_commit_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.release_commit_ll));
        youxiang_et = ((EditText) hasViews.internalFindViewById(R.id.youxiang_et));
        qq_et = ((EditText) hasViews.internalFindViewById(R.id.qq_et));
        ll_address_all = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_address_all));
        title_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.title_ll));
        lines = hasViews.internalFindViewById(R.id.lines);
        addlianjie_ll = ((LinearLayout) hasViews.internalFindViewById(R.id.addlianjie_ll));
        release_addImg = ((LinearLayout) hasViews.internalFindViewById(R.id.release_addImg));
        weixin_et = ((EditText) hasViews.internalFindViewById(R.id.weixin_et));
        sv = ((ScrollView) hasViews.internalFindViewById(R.id.sv));
        require_title_et = ((EditText) hasViews.internalFindViewById(R.id.require_title_et));
        // A listener is attached only if its view exists. A tap on title_ll calls cancle, the
        // commit bar calls commit, release_addImg calls addImage and addlianjie_ll calls addLian.
        View view_title_ll = hasViews.internalFindViewById(R.id.title_ll);
        if (view_title_ll!= null) {
            view_title_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandFragment_.this.cancle();
                }

            }
            );
        }
        View view_release_commit_ll = hasViews.internalFindViewById(R.id.release_commit_ll);
        if (view_release_commit_ll!= null) {
            view_release_commit_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandFragment_.this.commit();
                }

            }
            );
        }
        View view_release_addImg = hasViews.internalFindViewById(R.id.release_addImg);
        if (view_release_addImg!= null) {
            view_release_addImg.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandFragment_.this.addImage();
                }

            }
            );
        }
        View view_addlianjie_ll = hasViews.internalFindViewById(R.id.addlianjie_ll);
        if (view_addlianjie_ll!= null) {
            view_addlianjie_ll.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    ReleaseDemandFragment_.this.addLian();
                }

            }
            );
        }
        // initView runs last, once every field and listener above is in place.
        initView();
    }

    /**
     * build returns this subclass rather than the bare parent, so the binding above takes effect.
     * The args bundle collected by FragmentBuilder becomes the fragment's arguments.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<ReleaseDemandFragment_ .FragmentBuilder_, ReleaseDemandFragment>
    {


        @Override
        public ReleaseDemandFragment build() {
            ReleaseDemandFragment_ fragment_ = new ReleaseDemandFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
