/*
 * Checks the comment list of a detail page under Robolectric against the shared stub server. Each
 * test creates a poster, a document and any starting comments over plain HTTP, logs a second user
 * into the app, opens the page with DetailPageTest.open and taps its comment button to reach the
 * list. From there it drives the row dialog, the reply and write screens and the load-more hook.
 * It then checks the app's views, toasts and page counter against what /Api/comment/lists returns
 * afterwards. setUp must run Backend.drain first, and the @After cancels timers, so that neither
 * late answers nor timers spill into the next test.
 */
package com.weldavia.ck;

import static com.weldavia.ck.DetailPageTest.open;
import static com.weldavia.ck.DetailPageTest.post;
import static com.weldavia.ck.DetailPageTest.someone;
import static com.weldavia.ck.DetailPageTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.ReadCommentActivity_;
import com.weldavia.ck.activity.ReplyCommentActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.CommentListFragment_;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G4: a document's comments (jobs 4.3 - 4.7). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Cancels the timers of every activity created since drain, before the next setUp runs on the
     * main looper.
     */
    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private Context context;

    @Before
    public void setUp() {
        // Comes first: answers still in flight from the previous test land while its login state
        // stands, and recording of the activities this test creates starts here for closeScreens.
        Backend.drain();
        context = RuntimeEnvironment.getApplication();
        UserService.get(context).logout();
        // HomeActivity_.token is static, so it is cleared here or it would carry over from an
        // earlier test in the same process.
        HomeActivity_.token = null;
    }

    /**
     * Writes a top-level comment straight to the server as uid, bypassing the app; reply_id "0" is
     * also what the server reports for a comment written from the empty list.
     */
    static void comment(String uid, int doc, String content) throws Exception {
        Backend.call("POST", "/Api/comment/add", "uid", uid, "document_id", String.valueOf(doc), "reply_id", "0", "content", content);
    }

    /**
     * Reads only page 1 as uid sees it; the cast yields null when the answer's data is null, which
     * the test on a second document expects for a document nobody commented on.
     */
    static JSONArray comments(int doc, String uid) throws Exception {
        return (JSONArray) Backend.data(Backend.call("GET", "/Api/comment/lists", "document_id", String.valueOf(doc), "uid", uid, "page", "1"));
    }

    /** Taps the page's comment button and opens the list screen it starts. */
    static Activity comments(DetailWebViewActivity page) {
        page.findViewById(R.id.pinglun_ipdetail_ll).performClick();
        // The wait polls peekNextStartedActivity, which leaves the intent in place;
        // getNextStartedActivity then takes it, so a later follow sees only intents started after
        // this one.
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CommentListActivity_.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static ListView rows(Activity list) {
        // The rows live in the refresh view's inner ListView, so clicks and positions go to that
        // view.
        return ((CKRefreshListView) list.findViewById(R.id.commentCKListView)).getRefreshableView();
    }

    /** Taps the comment row (0 = first comment) and returns the bottom dialog it opens. */
    private static Dialog tapRow(Activity list, int index) {
        // Positions in the inner list run two ahead of the comments, so comment 0 is clicked at
        // position 2.
        rows(list).performItemClick(null, index + 2, 0);
        return ShadowDialog.getLatestDialog();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Takes the newest started intent; the class check fails plainly when the tap started a
        // different screen, and a tap that started nothing ends in a NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void write(Activity screen, String content) {
        ((EditText) screen.findViewById(R.id.dialog_feedback_layout_et_content)).setText(content);
        // The commit tap only starts the send; callers wait for the screen to finish, or read the
        // toast at once for a refused text.
        screen.findViewById(R.id.commit_ll).performClick();
    }

    @Test
    public void theCommentsOpenAndLoadTheNextPage() throws Exception {
        String poster = someone("13961000001");
        int doc = post(poster, 39, "CM评论列表");
        // 21 comments are one more than the list's first page of 20, so exactly one row arrives
        // with the next page.
        for (int n = 1; n <= 21; n++) {
            comment(poster, doc, "第" + n + "条评论");
        }
        Backend.logIn(context, "13961000002");
        DetailWebViewActivity page = open(context, doc);
        assertEquals("评论(21)", text(page, R.id.pinglun_ipdetail_tv));

        Activity list = comments(page);
        assertEquals(20, CommentListFragment_.commentListAdapter.getCount());
        // notifity_ll stays hidden while the document has comments; the empty-list tests see it
        // visible and tap it to write.
        assertEquals(View.GONE, list.findViewById(R.id.notifity_ll).getVisibility());
        ((CKRefreshListView) list.findViewById(R.id.commentCKListView)).getOnLoadMoreListener().onLoadMore();
        // Load more is fired through the listener rather than by scrolling; once the adapter grows
        // from 20 to 21 rows, index 20 holds the last comment posted, so page 2 appends in posting
        // order.
        Backend.idleUntil(() -> CommentListFragment_.commentListAdapter.getCount() == 21);
        assertEquals("第21条评论", CommentListFragment_.commentListAdapter.dataList.get(20).getContent());
    }

    @Test
    public void aReplyIsAddedAndCountedOnThePage() throws Exception {
        String poster = someone("13961000011");
        int doc = post(poster, 40, "CM回复");
        comment(poster, doc, "原始评论");
        String me = Backend.logIn(context, "13961000012");
        DetailWebViewActivity page = open(context, doc);
        Activity list = comments(page);

        tapRow(list, 0).findViewById(R.id.huifu_btn).performClick();
        Activity reply = follow(list, ReplyCommentActivity_.class);
        write(reply, "同意楼上的看法");
        // The toast and counters are read only after the reply screen is finishing.
        Backend.idleUntil(reply::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The detail page, still open behind the list, moves from 评论(1) to 评论(2) without being
        // reopened.
        assertEquals("评论(2)", text(page, R.id.pinglun_ipdetail_tv));
        assertEquals(2, CommentListFragment_.commentListAdapter.getCount());
        // Each comments call is a fresh server read: row 0 is the original comment and row 1 the
        // reply, whose reply_id must equal row 0's id.
        assertEquals(comments(doc, me).getJSONObject(0).getString("id"), comments(doc, me).getJSONObject(1).getString("reply_id"));
    }

    @Test
    public void aCommentIsLikedAndUnliked() throws Exception {
        String poster = someone("13961000021");
        int doc = post(poster, 41, "CM赞评论");
        comment(poster, doc, "值得一赞");
        String me = Backend.logIn(context, "13961000022");
        Activity list = comments(open(context, doc));

        tapRow(list, 0).findViewById(R.id.zan_btn).performClick();
        Backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // likeCount is a string in both the adapter row and the server's answer, so "1" and later
        // "0" are compared as text.
        assertEquals("1", CommentListFragment_.commentListAdapter.dataList.get(0).getLikeCount());
        assertEquals("1", comments(doc, me).getJSONObject(0).getString("likeCount"));

        // A second tap on a freshly opened dialog for the same row undoes the like.
        tapRow(list, 0).findViewById(R.id.zan_btn).performClick();
        Backend.idleUntil(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", CommentListFragment_.commentListAdapter.dataList.get(0).getLikeCount());
        assertEquals("0", comments(doc, me).getJSONObject(0).getString("likeCount"));
    }

    @Test
    public void aCommentIsReported() throws Exception {
        String poster = someone("13961000031");
        int doc = post(poster, 39, "CM举报");
        comment(poster, doc, "不当言论");
        Backend.logIn(context, "13961000032");
        Activity list = comments(open(context, doc));

        Dialog dialog = tapRow(list, 0);
        dialog.findViewById(R.id.jubao_btn).performClick();
        Backend.idleUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFirstCommentIsWrittenFromTheEmptyList() throws Exception {
        int doc = post(someone("13961000041"), 40, "CM写评论");
        String me = Backend.logIn(context, "13961000042");
        DetailWebViewActivity page = open(context, doc);
        Activity list = comments(page);
        assertEquals(View.VISIBLE, list.findViewById(R.id.notifity_ll).getVisibility());

        list.findViewById(R.id.notifity_ll).performClick();
        Activity write = follow(list, ReadCommentActivity_.class);
        write(write, "第一条评论来了");
        Backend.idleUntil(write::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("评论(1)", text(page, R.id.pinglun_ipdetail_tv));
        assertEquals("第一条评论来了", comments(doc, me).getJSONObject(0).getString("content"));
        // A comment written from the empty list is top-level, so the server stores reply_id "0".
        assertEquals("0", comments(doc, me).getJSONObject(0).getString("reply_id"));
    }

    @Test
    public void aCommentIsWrittenOnTheListsOwnDocumentAfterAnotherPageWasOpened() throws Exception {
        String poster = someone("13961000051");
        int first = post(poster, 41, "CM第一篇");
        int second = post(poster, 41, "CM第二篇");
        String me = Backend.logIn(context, "13961000052");
        DetailWebViewActivity page = open(context, first);
        Activity list = comments(page);
        // Opening the second document leaves the first list as it was; tapping the first page's
        // button again builds another list whose DOCUMENT_ID extra is still the first document.
        open(context, second);
        assertEquals(first, comments(page).getIntent().getIntExtra("DOCUMENT_ID", 0));

        list.findViewById(R.id.notifity_ll).performClick();
        Activity write = follow(list, ReadCommentActivity_.class);
        write(write, "写给第一篇");
        Backend.idleUntil(write::isFinishing);
        assertEquals(1, comments(first, me).size());
        // The second document received nothing, so its comments data is null.
        assertNull(comments(second, me));
    }

    @Test
    public void aCommentNeedsThreeCharacters() throws Exception {
        String poster = someone("13961000061");
        int doc = post(poster, 39, "CM字数");
        comment(poster, doc, "已有评论");
        String me = Backend.logIn(context, "13961000062");
        Activity list = comments(open(context, doc));
        tapRow(list, 0).findViewById(R.id.huifu_btn).performClick();
        Activity reply = follow(list, ReplyCommentActivity_.class);
        // "好的" has two characters, one short of three, so the refusal toast is read at once
        // without a wait.
        write(reply, "好的");
        assertEquals("评论不足3个字", ShadowToast.getTextOfLatestToast());

        int empty = post(poster, 39, "CM字数二");
        Activity emptyList = comments(open(context, empty));
        emptyList.findViewById(R.id.notifity_ll).performClick();
        Activity write = follow(emptyList, ReadCommentActivity_.class);
        write(write, "好的");
        assertEquals("评论不足3个字", ShadowToast.getTextOfLatestToast());
        write(write, "好的呀");
        Backend.idleUntil(write::isFinishing);
        // The reply screen whose two-character text was refused stays open, and its document keeps
        // only its original comment.
        assertFalse(reply.isFinishing());
        assertEquals(1, comments(doc, me).size());
        assertEquals(1, comments(empty, me).size());
    }
}
