/*
 * Footer row that shows one of four load states. setMode stores the state, toggles the progress
 * bar and sets the message text. progressBar and textField are bound by LoadMoreFooterView_, so
 * setMode must not run before that binding.
 */
package com.weldavia.ck.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.load_more_footer)
public class LoadMoreFooterView extends RelativeLayout {
    /**
     * Mode values for setMode; CKRefreshListView uses each of the four.
     */
    public static final int LOADING = 0;

    public static final int NO_MORE = 1;

    public static final int END_LOAD = 2;

    public static final int NO = 3;

    @ViewById(R.id.loadMoreProgress)
    ProgressBar progressBar;

    @ViewById(R.id.textField)
    TextView textField;

    private int mode;

    public LoadMoreFooterView(Context context) {
        super(context);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {

        this.mode = mode;
        // Unknown values are shown as NO_MORE, while getMode still returns the raw value.
        switch (mode) {
        case LOADING:
            loadMode();
            break;
        case NO_MORE:
            noMoreMode();
            break;
        case END_LOAD:
            endLoadMode();
            break;
        case NO:
            NoMode();
            break;
        default:
            noMoreMode();
            break;
        }
    }

    private void loadMode() {
        progressBar.setVisibility(View.VISIBLE);
        textField.setText(getResources().getString(R.string.loading_footer));
    }

    private void endLoadMode() {
        progressBar.setVisibility(View.GONE);
        textField.setText(getResources().getString(
                R.string.pull_to_refresh_footer));
    }

    private void noMoreMode() {
        progressBar.setVisibility(View.GONE);
        textField.setText(getResources().getString(R.string.no_more_data));
    }

    private void NoMode() {
        progressBar.setVisibility(View.GONE);
        textField.setText("");
    }

    @AfterViews
    protected void init() {
        // Runs after the views are bound; turning off click and enabled state keeps the footer
        // from reacting to touches.
        this.setClickable(false);
        this.setEnabled(false);
    }
}
