/*
 * Shows one help answer: the "TAGS" integer from the fragment arguments, 1 to 7, chooses which of
 * seven problem layouts to inflate, and the back icon closes the activity.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class HelpNextFragment extends Fragment {

    /**
     * Read from the arguments each time the view is created.
     */
    private int tag;
    private View view;

    /**
     * Clicks reach backBtnClick only if the inflated layout contains a view with id back_iv.
     */
    @ViewById
    protected ImageView back_iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getArguments must return a non-null bundle here. getInt returns 0 when "TAGS" is absent,
        // and 0 falls into the default case.
        tag = getArguments().getInt("TAGS");
        switch (tag) {
            case 1:
                view = inflater.inflate(R.layout.fragment_problem1, container, false);
                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_problem2, container, false);
                break;
            case 3:
                view = inflater.inflate(R.layout.fragment_problem3, container, false);
                break;
            case 4:
                view = inflater.inflate(R.layout.fragment_problem4, container, false);
                break;
            case 5:
                view = inflater.inflate(R.layout.fragment_problem5, container, false);
                break;
            case 6:
                view = inflater.inflate(R.layout.fragment_problem6, container, false);
                break;
            case 7:
                view = inflater.inflate(R.layout.fragment_problem7, container, false);
                break;
            // Any other tag inflates nothing, so the method returns whatever view the field
            // already holds, which is null on first creation.
            default:
                break;
        }
        return view;
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

}
