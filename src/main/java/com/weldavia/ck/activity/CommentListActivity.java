/*
 * Hosts a CommentListFragment built from a serialized comment list and a document id, both passed
 * in as intent extras. init runs after view binding and places the fragment in commentList_fl.
 * When the activity is reused, onNewIntent builds a new fragment from the new intent's extras and
 * passes it to FragmentUtils.addFragment for the same container.
 */
package com.weldavia.ck.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.FrameLayout;

import com.weldavia.ck.R;
import com.weldavia.ck.fragment.CommentListFragment;
import com.weldavia.ck.net.res.CommentListResponseObject;
import com.weldavia.ck.utils.FragmentUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_comment_list)
public class CommentListActivity extends BaseFragmentActivity {

    private Fragment listFragment;
    private FrameLayout frameLayout;
    private Context context;

    @AfterViews
    protected  void init(){
        context=this;
        initView();
        addView();
    }

    private void initView(){
        frameLayout= (FrameLayout) findViewById(R.id.commentList_fl);
    }

    //添加fragment
    public void addView(){
        // COMMENTLISTDATA must be present, because the log line below calls toString on it and
        // would throw on null.
        CommentListResponseObject commentListResponseObjectIntent = (CommentListResponseObject) getIntent().getSerializableExtra("COMMENTLISTDATA");
        // DOCUMENT_ID falls back to 0 when the extra is absent.
        int d_id=getIntent().getIntExtra("DOCUMENT_ID",0);
        Log.e("HHHHJJJJHHHJJJHHHJJJ",commentListResponseObjectIntent.toString());
        FragmentUtils.addFragment(
                getSupportFragmentManager(),
                CommentListFragment.getInstance(commentListResponseObjectIntent,d_id),
                R.id.commentList_fl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads from the delivered intent, not getIntent(), which keeps returning the original
        // intent unless setIntent is called.
        CommentListResponseObject commentListResponseObjectIntent = (CommentListResponseObject) intent.getSerializableExtra("COMMENTLISTDATA");
        FragmentUtils.addFragment(
                getSupportFragmentManager(),
                CommentListFragment.getInstance(commentListResponseObjectIntent,intent.getIntExtra("DOCUMENT_ID",0)),
                R.id.commentList_fl);
    }
}
