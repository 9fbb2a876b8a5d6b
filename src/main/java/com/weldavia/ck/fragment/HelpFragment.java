/*
 * Help menu with seven rows; each row opens the help detail screen with its row number, 1 to 7,
 * under the "TAGS" extra, and the back icon closes the activity.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HelpNextActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation names no layout, so onCreateView inflates the layout itself.
 */
@EFragment
public class HelpFragment extends Fragment {
    private View view;

    @ViewById
    protected ImageView back_iv;

    /**
     * These fields are filled and their click handlers bound by the HelpFragment_ subclass after
     * the view exists; before that they are null.
     */
    @ViewById
    protected RelativeLayout help01_rl, help02_rl, help03_rl, help04_rl,
            help05_rl, help06_rl, help07_rl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container.
        view = inflater.inflate(R.layout.fragment_help, container, false);
        return view;
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    @Click(R.id.help01_rl)
    protected void ToHelpNext1(View view) {
        // The "TAGS" number uses the same key and values HelpNextFragment reads from its arguments
        // to choose one of its seven layouts.
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 1);
        startActivity(to);
    }

    @Click(R.id.help02_rl)
    protected void ToHelpNext2(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 2);
        startActivity(to);
    }

    @Click(R.id.help03_rl)
    protected void ToHelpNext3(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 3);
        startActivity(to);
    }

    @Click(R.id.help04_rl)
    protected void ToHelpNext4(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 4);
        startActivity(to);
    }

    @Click(R.id.help05_rl)
    protected void ToHelpNext5(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 5);
        startActivity(to);
    }

    @Click(R.id.help06_rl)
    protected void ToHelpNext6(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 6);
        startActivity(to);
    }

    @Click(R.id.help07_rl)
    protected void ToHelpNext7(View view) {
        Intent to = new Intent(getActivity(), HelpNextActivity_.class);
        to.putExtra("TAGS", 7);
        startActivity(to);
    }
}
