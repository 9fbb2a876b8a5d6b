/*
 * Shows a document's comments in a list that loads more pages from the server as the user scrolls,
 * starting from a first page passed in through the fragment's arguments. getInstance stores that
 * page and the document id in a Bundle, onCreateView unpacks them and inflates the layout, the
 * dialog content and the list header, and initView wires the list and the dialog buttons before
 * firstSet binds the first page. Each load-more request goes to getCommentListData, which pushes
 * results into the static adapter. Tapping a comment opens a bottom dialog whose buttons report
 * it, like or unlike it through toZan, or open a reply screen. position_zan carries the tapped
 * comment's index from the tap to the like callback.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.ReadCommentActivity_;
import com.weldavia.ck.activity.ReplyCommentActivity_;
import com.weldavia.ck.adapter.CommentListAdapter;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.CommentListObject;
import com.weldavia.ck.net.req.LikeObject;
import com.weldavia.ck.net.req.ReportObject;
import com.weldavia.ck.net.res.CommentListResponseObject;
import com.weldavia.ck.net.res.Data;
import com.weldavia.ck.net.res.ReportResponseObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.listView.CKRefreshListView;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class CommentListFragment extends Fragment implements View.OnClickListener,CKRefreshListView.OnLoadMoreListener,AdapterView.OnItemClickListener {
    private View view,clickItem;
    private View headView;
    private int page=1;
    /**
     * Static, so all instances share it: firstSet sets it true when it binds comment data and
     * false when it hides the list.
     */
    public static boolean isSet =false;
    @ViewById
    CKRefreshListView commentCKListView;
    private CommentListResponseObject commentListResponseObject;
    /**
     * Static and nulled in onDestroy; the request callbacks return early when it is null, so a
     * late response does not touch a destroyed screen.
     */
    public static CommentListAdapter commentListAdapter;
    private ListView listView;
    /**
     * Static; getCommentListData refreshes it from each later page's response.
     */
    public static boolean hasMore = false;
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    private Window  window;
    private Button jubao_btn,dismiss_btn,zan_btn,huifu_btn;
    /**
     * Data index of the comment last opened in the dialog; toZan's success callback reads it when
     * the response arrives, not when the request was sent.
     */
    private int position_zan;
    /**
     * 1 asks the server to add a like and -1 to remove one, chosen from the comment's isLiked
     * value when the button is pressed.
     */
    private int zan;

    @ViewById
    LinearLayout notifity_ll,readcmment_ll,title_ll;
    @ViewById
    View lines;
    private int document_id;
    private boolean isRequesting = false;
    UserService userService;


    public static CommentListFragment getInstance(CommentListResponseObject commentList,int document_id){
        CommentListFragment commentListFragment=new CommentListFragment_();
        Bundle bundle=new Bundle();
        bundle.putSerializable("COMMENT", commentList);
        bundle.putInt("DOCUMENT",document_id);
        commentListFragment.setArguments(bundle);
        return commentListFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = new UserService(getActivity());
        Bundle bundle=getArguments();
        // Expects the arguments that getInstance sets, so the "COMMENT" entry must be present.
        commentListResponseObject = (CommentListResponseObject) bundle.getSerializable("COMMENT");
        document_id=bundle.getInt("DOCUMENT");
        Log.e("ASASASA",commentListResponseObject.toString());
        view=inflater.inflate(R.layout.fragment_comment_list,container,false);
        // Inflated once and later used as the dialog's content view; initView looks up the four
        // dialog buttons inside it.
        clickItem=View.inflate(getActivity(),R.layout.dialog_comment_click,null);
        headView=View.inflate(getActivity(),R.layout.list_head,null);
        return view;
    }

    @AfterViews
    protected void initView(){

        // 247 out of 255 leaves the title bar and divider almost opaque.
        title_ll.getBackground().setAlpha(247);
        lines.getBackground().setAlpha(247);

        listView=commentCKListView.getRefreshableView();
        // Pull-to-refresh is turned off, so load-more at the bottom is the only way this list
        // fetches new data.
        commentCKListView.disableRefresh();
        commentCKListView.setEnableLoadMore(true);
        commentCKListView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        jubao_btn= (Button) clickItem.findViewById(R.id.jubao_btn);
        dismiss_btn= (Button) clickItem.findViewById(R.id.dismiss_btn);
        zan_btn= (Button) clickItem.findViewById(R.id.zan_btn);
        huifu_btn= (Button) clickItem.findViewById(R.id.huifu_btn);
        // Binds the first page that came in through the arguments; later pages arrive through
        // onLoadMore.
        firstSet(commentListResponseObject.getData());
    }


    /**
     * Always builds a new adapter, even for null data, so the static field is never left pointing
     * at an adapter from an earlier instance. A null list hides the list view and shows
     * notifity_ll instead; tapping it opens ReadCommentActivity_.
     */
    public void firstSet(List<Data> data){
        commentListAdapter=new CommentListAdapter(getActivity(),data);
        if(data==null){
            commentCKListView.setVisibility(View.GONE);
            notifity_ll.setVisibility(View.VISIBLE);
            isSet =false;
        }else{
            notifity_ll.setVisibility(View.GONE);
            // The header is added before setAdapter, and the header rows shift every item's
            // position, which onItemClick accounts for.
            listView.addHeaderView(headView);

            listView.setAdapter(commentListAdapter);
            isSet =true;

        }
        // Both branches take the load-more state from the initial response's hasMore.
        commentCKListView.endLoad(commentListResponseObject.hasMore());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentListAdapter = null;
    }

    @Click(R.id.back_btn)
    protected void backBtnClick(View view){
        getActivity().finish();
    }
    @Click(R.id.notifity_ll)
    protected void commentClick(View view){
        Intent intent=new Intent(getActivity(), ReadCommentActivity_.class);
        // The document id is passed as a String extra, for example 42 becomes "42".
        intent.putExtra("document_id",document_id+"");
        getActivity().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Rows 0 and 1 are ignored, and row 2 maps to data index 0, so for example position 5
        // reads comment index 3.
        if (position>=2){
            position_zan=position-2;
            // The like button's label shows the action that will happen: "取消赞" (unlike) when the
            // comment is already liked, otherwise "赞评论" (like).
            if (commentListResponseObject.getData().get(position-2).isLiked()==true){
                zan_btn.setText("取消赞");
            }else {
                zan_btn.setText("赞评论");
            }
            // The dialog is built on the first tap and reused after that, so clickItem keeps a
            // single parent.
            if (alertDialog==null){
                builder = new AlertDialog.Builder(getActivity());
                alertDialog = builder.setView(clickItem).create();
                window = alertDialog.getWindow();
                // A BitmapDrawable with no bitmap gives the dialog window a see-through
                // background, so only the clickItem layout is drawn.
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alertDialog.getWindow().setWindowAnimations(R.style.MyListAnimation);
                alertDialog.show();
                // Gravity is set after show() and pins the dialog to the bottom of the screen.
                window.setGravity(Gravity.BOTTOM);
            }else {
                alertDialog.show();
            }
            // All four listeners are replaced on every tap so that they capture this tap's
            // position; the buttons always act on the most recently tapped comment.
            jubao_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment id arrives as a String and is parsed to an int for the report
                    // request.
                    toReport(Integer.parseInt(commentListResponseObject.getData().get(position-2).getId()));
                }
            });
            dismiss_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alertDialog!=null){
                        alertDialog.dismiss();
                    }
                }
            });
            zan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the like state again at press time, so the request matches the current
                    // state and not the state when the dialog opened.
                    if (commentListResponseObject.getData().get(position-2).isLiked()==true){
                        zan=-1;
                    }else {
                        zan=1;
                    }
                    toZan(Integer.parseInt(commentListResponseObject.getData().get(position-2).getId()),zan);
                }
            });
            huifu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReplyCommentActivity_.class);
                    intent.putExtra("document_id",commentListResponseObject.getData().get(position-2).getDocument_id());
                    intent.putExtra("id",commentListResponseObject.getData().get(position-2).getId());
                    intent.putExtra("name",commentListResponseObject.getData().get(position-2).getUser().getNickname());
                    Log.e("KKKOOOKKKOOO",commentListResponseObject.getData().get(position-2).getDocument_id());
                    // The reply screen gets the comment's document id, comment id and author
                    // nickname, and the dialog is dismissed once it starts.
                    getActivity().startActivity(intent);
                    if (alertDialog!=null){
                        alertDialog.dismiss();
                    }

                }
            });

        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request; requestFailure lowers it again so the next
        // load-more retries the same page.
        page++;
        getCommentListData(document_id);
    }
    private void getCommentListData(int document_id){
        CommentListObject commentListObject=new CommentListObject();
        commentListObject.document_id=document_id;
        // The logged-in user's uid is stored as a String; Integer.parseInt throws
        // NumberFormatException if it is not a decimal integer.
        commentListObject.uid=Integer.parseInt(userService.getUser().realmGet$uid());
        commentListObject.page=page;
        HttpRequest<CommentListResponseObject> httpRequest=new HttpRequest<CommentListResponseObject>(getActivity(), UrlsUtils.BASEURL+"/Api/comment/lists", commentListObject,CommentListResponseObject.class) {
            @Override
            public void requestSuccess(CommentListResponseObject obj) {
                isRequesting=false;
                if (commentListAdapter == null) return;
                if (page==1){
                    commentListAdapter.reloadData(obj.getData());
                }else{
                    // Later pages are appended after the rows already in the adapter.
                    commentListAdapter.appendData(obj.getData());
                }
                hasMore=obj.hasMore();
                // hasMore from the response decides whether load-more stays enabled.
                commentCKListView.endLoad(obj.hasMore());
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.requestFailure(statusCode, headers, responseBody, error);
                isRequesting=false;
                // Rolls back the increment from onLoadMore, e.g. a failed page 3 leaves page at 2.
                // endLoad(true) keeps load-more enabled so the user can try again.
                if (page != 1) {
                    page--;
                    commentCKListView.endLoad(true);
                }
            }
        };
        if (page==1){
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    //    举报相应信息
    private void toReport(int id){
        ReportObject reportObject=new ReportObject();
        reportObject.uid=Integer.parseInt(userService.getUser().realmGet$uid());
        reportObject.id=id;
        // The type "comment" tells the shared report endpoint what kind of item the id refers to.
        reportObject.type="comment";

        HttpRequest<ReportResponseObject> httpRequest=new HttpRequest<ReportResponseObject>(getActivity(), UrlsUtils.BASEURL+"/Api/comment/report", reportObject,ReportResponseObject.class) {
            @Override
            public void requestSuccess(ReportResponseObject obj) {
                // Only a body code of 200 shows the toast and closes the dialog; any other code
                // leaves the dialog open with no message.
                if (obj.getCode()==200) {
                    Toast.makeText(getActivity(), "举报成功", Toast.LENGTH_SHORT).show();
                    if (alertDialog!=null){
                        alertDialog.dismiss();
                    }
                }
            }
        };
        httpRequest.get();
    }
    /**
     * Sends a like (status 1) or unlike (any other value, -1 from the dialog). On success it
     * updates the cached comment at position_zan and refreshes the adapter.
     */
    private void toZan(int id,final int status){
        LikeObject likeObject=new LikeObject();
        likeObject.uid=Integer.parseInt(userService.getUser().realmGet$uid());
        likeObject.id=id;
        likeObject.type="comment";
        likeObject.status=status;
        HttpRequest<String> httpRequest=new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL+"/Api/comment/like", likeObject,String.class) {
            @Override
            public void requestSuccess(String obj) {
                Log.e("zan",obj.toString());
                if (commentListAdapter == null) return;
                // For a like, the like count string "5" is parsed to 5, incremented to 6 and
                // stored back as "6"; the else branch subtracts 1 the same way.
                if (status==1){
                    zan_btn.setText("取消赞");
                    commentListResponseObject.getData().get(position_zan).setIsLiked(true);
                    int x=Integer.parseInt(commentListResponseObject.getData().get(position_zan).getLikeCount());
                    x+=1;
                    commentListResponseObject.getData().get(position_zan).setLikeCount(""+x);
                    // The adapter is given the updated list and then notified, so the changed
                    // count and like state are redrawn.
                    commentListAdapter.setData(commentListResponseObject.getData());
                    commentListAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                }else {
                    zan_btn.setText("赞评论");
                    commentListResponseObject.getData().get(position_zan).setIsLiked(false);
                    int x=Integer.parseInt(commentListResponseObject.getData().get(position_zan).getLikeCount());
                    x-=1;
                    commentListResponseObject.getData().get(position_zan).setLikeCount(""+x);
                    commentListAdapter.setData(commentListResponseObject.getData());
                    commentListAdapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "取消点赞", Toast.LENGTH_SHORT).show();
                }
                // Runs after either branch, so a successful like or unlike always closes the
                // dialog.
                if (alertDialog!=null){
                    alertDialog.dismiss();
                }
            }
        };
        // Like requests run without the loading style, so the dialog is not covered while waiting.
        httpRequest.noLoadingStyle();
        httpRequest.get();

    }
}
