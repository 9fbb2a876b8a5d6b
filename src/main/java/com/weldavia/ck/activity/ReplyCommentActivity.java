/*
 * Posts a reply comment on a document. At start it reads the document_id, id and name extras, and
 * tapping commit_ll sends the typed text with the current user's uid to /Api/comment/add. On a 200
 * response it broadcasts the SETCOMMENTCOUNT action and builds a comment locally from the response
 * and the stored user profile. It appends that comment to CommentListFragment_'s static adapter so
 * the list shows it without reloading, then closes. Text shorter than 3 characters is rejected
 * before any request is made.
 */
package com.weldavia.ck.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.CommentListFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ZanCommentObject;
import com.weldavia.ck.net.res.CommentUser;
import com.weldavia.ck.net.res.Data;
import com.weldavia.ck.net.res.ZanCommitResponseObject;
import com.weldavia.ck.utils.UrlsUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_reply_comment)
public class ReplyCommentActivity extends BaseFragmentActivity {

    @ViewById
    protected ImageView back_iv;
    @ViewById
    protected LinearLayout commit_ll;
    @ViewById
    protected EditText dialog_feedback_layout_et_content;

    private String document_id;
    private String id;
    UserService userService;

    /**
     * Public and static, so it outlives this activity and holds the name extra from the most
     * recent launch.
     */
    public static String name;


    @AfterViews
    protected void init() {
        document_id = getIntent().getStringExtra("document_id");
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");

        userService = UserService.get(this);
    }

    @Click(R.id.back_iv)
    protected void backBtnClick(View view) {
        finish();
    }

    @Click(R.id.commit_ll)
    protected void commitClick(View view) {
        // Both extras arrive as strings and are parsed here; a missing or non-numeric extra makes
        // Integer.parseInt throw a NumberFormatException, which nothing in this method catches.
        getCommit(Integer.parseInt(document_id), Integer.parseInt(id));
        Log.e("fafdsdfsfsas", "fa" + document_id + "----" + id);
    }


    // 添加评论
    private void getCommit(int document_id, int reply_id) {
        String contents = dialog_feedback_layout_et_content.getText().toString();
        // The length is counted on untrimmed text, so "ab " has 3 characters and passes.
        if (contents.length() < 3) {
            Toast.makeText(this, "评论不足3个字", Toast.LENGTH_SHORT).show();
        } else {

            ZanCommentObject zanCommentObject = new ZanCommentObject();
            // The stored user's uid is a string and is parsed to an int, so a user record must be
            // present in UserService.
            zanCommentObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
            zanCommentObject.document_id = document_id;
            zanCommentObject.reply_id = reply_id;
            zanCommentObject.content = contents;

            HttpRequest<ZanCommitResponseObject> httpRequest = new HttpRequest<ZanCommitResponseObject>(this,
                    UrlsUtils.BASEURL + "/Api/comment/add", zanCommentObject, ZanCommitResponseObject.class) {
                @Override
                public void requestSuccess(ZanCommitResponseObject object) {

                    Log.e("OOOOOOooooo", object.toString());
                    if (object.getCode() == 200) {

                        Toast.makeText(ReplyCommentActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                        // 广播通知评论数变化
                        Intent intent = new Intent();
                        // The broadcast carries only the action and no extras.
                        intent.setAction("SETCOMMENTCOUNT");
                        sendBroadcast(intent);


                        // The response fields are copied into a new Data item instead of
                        // refetching the list. It starts with 0 likes, status "1", not liked, and
                        // no add time or replies.
                        List<Data> comments = new ArrayList<Data>();
                        Data comment = new Data();
                        CommentUser user = new CommentUser();

                        comment.setId(object.getData().getId()+"");
                        comment.setDocument_id(object.getData().getDocument_id());
                        comment.setUid(object.getData().getUid());
                        comment.setReply_id(object.getData().getReply_id());
                        comment.setContent(object.getData().getContent());
                        comment.setLikeCount("0");
                        comment.setAddtime(null);
                        comment.setStatus("1");
                        comment.setIsLiked(false);
                        comment.setReply(null);

                        // Author details come from the locally stored user, with its username used
                        // as the nickname.
                        user.setIcon(userService.getUser().realmGet$icon());
                        user.setUid(userService.getUser().realmGet$uid());
                        user.setNickname(userService.getUser().realmGet$username());
                        user.setJob(userService.getUser().realmGet$job());

                        comment.setUser(user);

                        comments.add(comment);
                        // The adapter is reached through a static field on CommentListFragment_,
                        // and the new item is appended at the end of the list.
                        CommentListFragment_.commentListAdapter.appendData(comments);


                        ReplyCommentActivity.this.finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void requestFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
                    // Only delegates to the base handling; no toast is added here.
                    super.requestFailure(statusCode, headers, responseString, error);
                }
            };
            httpRequest.post();

        }


    }


}
