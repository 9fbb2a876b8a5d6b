/*
 * Lets the signed-in user submit written feedback, with a back button that closes the host
 * activity. The commit click goes through getCommit, which checks the entered text before sending
 * anything. If the server accepts the feedback, a toast confirms it and the host activity closes.
 */
package com.weldavia.ck.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.FeedbackObject;
import com.weldavia.ck.net.res.FeedbackResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class OpinionFragment extends Fragment {
    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected EditText dialog_feedback_layout_et_content;
    @ViewById
    protected LinearLayout commit_ll;
    private View view;
    UserService userService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        view = inflater.inflate(R.layout.fragment_opinion, container, false);
        return view;
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }
    @Click(R.id.commit_ll)
    protected void commitClick(View view) {
        getCommit();
    }
    private void getCommit() {
        String feed = dialog_feedback_layout_et_content.getText().toString();
        // Text shorter than five characters only shows a toast, and no request is sent; for
        // example, "good" with four characters is refused, while "great" is sent.
        if (feed.length() < 5) {
            Toast.makeText(getActivity(), "反馈不足5个字", Toast.LENGTH_SHORT).show();
        } else {
            FeedbackObject feedbackObject = new FeedbackObject();
            // Requires a stored user whose uid parses as an int; otherwise parseInt throws before
            // the request is built.
            feedbackObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
            feedbackObject.content = feed;
            HttpRequest<FeedbackResponseObject> httpRequest = new HttpRequest<FeedbackResponseObject>(getActivity(),
                    UrlsUtils.BASEURL + "/Home/Userapi/feedback", feedbackObject, FeedbackResponseObject.class) {
                @Override
                public void requestSuccess(FeedbackResponseObject obj) {
                    Log.e("OOOOOO", obj.toString());
                    // Closes the screen only when the reply code is 200 and the fragment still has
                    // an activity, since the reply can arrive after the fragment has been
                    // detached.
                    if (obj.code == 200 && OpinionFragment.this.getActivity() != null) {
                        Toast.makeText(OpinionFragment.this.getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
                        OpinionFragment.this.getActivity().finish();
                    }
                }

                @Override
                public void requestFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                    // Failures get only the base request's handling, so the screen stays open and
                    // the typed text is kept.
                    super.requestFailure(statusCode, headers, responseBody, error);
                }
            };
            httpRequest.post();
        }
    }
}
