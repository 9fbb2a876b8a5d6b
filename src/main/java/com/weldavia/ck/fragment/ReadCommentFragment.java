/*
 * Posts a top-level comment on one document for the logged-in user. Views are bound first, then
 * init fetches the UserService that commitClick and getCommit depend on. A tap on commit either
 * sends the user to login or, once the text is at least three characters, posts a
 * ZanCommentObject. A 200 code broadcasts SETCOMMENTCOUNT and closes the host activity; any other
 * code only shows a failure toast.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ZanCommentObject;
import com.weldavia.ck.net.res.ZanCommitResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 写评论：对文章 document_id 发表一条评论（reply_id 为 0），与 ReplyCommentActivity 的回复相同
 */
@EFragment(R.layout.fragment_read_comment)
public class ReadCommentFragment extends Fragment {

    /**
     * Held as text and parsed with Integer.parseInt only when commit is tapped, so a missing or
     * non-numeric argument throws at that moment.
     */
    @FragmentArg("document_id")
    String document_id;

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected LinearLayout commit_ll;
    @ViewById
    protected EditText dialog_feedback_layout_et_content;

    UserService userService;

    @AfterViews
    protected void init() {
        userService = UserService.get(getActivity());
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        getActivity().finish();
    }

    @Click(R.id.commit_ll)
    protected void commitClick(View view) {
        // Without a login nothing is sent; the user lands on LoginActivity_ and must tap commit
        // again afterwards.
        if (!userService.isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity_.class);
            startActivity(intent);
            return;
        }
        getCommit(Integer.parseInt(document_id));
    }

    // 添加评论
    private void getCommit(int document_id) {
        String contents = dialog_feedback_layout_et_content.getText().toString();
        // Length counts characters without trimming, so three spaces pass while "ab" is rejected.
        if (contents.length() < 3) {
            Toast.makeText(getActivity(), "评论不足3个字", Toast.LENGTH_SHORT).show();
        } else {
            ZanCommentObject zanCommentObject = new ZanCommentObject();
            // The stored uid is text; parseInt throws if it is not numeric.
            zanCommentObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
            zanCommentObject.document_id = document_id;
            zanCommentObject.reply_id = 0;
            zanCommentObject.content = contents;

            HttpRequest<ZanCommitResponseObject> httpRequest = new HttpRequest<ZanCommitResponseObject>(getActivity(),
                    UrlsUtils.BASEURL + "/Api/comment/add", zanCommentObject, ZanCommitResponseObject.class) {
                @Override
                public void requestSuccess(ZanCommitResponseObject object) {
                    Log.e("ReadComment", object.toString());
                    if (object.getCode() == 200) {
                        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                        // 广播通知评论数变化
                        Intent intent = new Intent();
                        // Sent just before finish, while the activity still exists; listeners
                        // match on this exact action string.
                        intent.setAction("SETCOMMENTCOUNT");
                        getActivity().sendBroadcast(intent);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            httpRequest.post();
        }
    }
}
