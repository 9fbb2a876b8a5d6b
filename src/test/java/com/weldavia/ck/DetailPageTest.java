/*
 * Checks the detail page of articles, IP entries and demands under Robolectric against the shared
 * stub server. Posters and documents are made over plain HTTP by someone and post, the app user is
 * logged in or out through UserService, and open builds the page from an id, waits until its web
 * view is given a URL and replays onPageFinished, as no real page ever loads. Tests then tap the
 * bottom bar or hand URLs straight to the page's WebViewClient. They compare toasts, dialogs,
 * started intents, DownloadManager requests and javascript calls with what newsInfo and grantLists
 * report afterwards. CommentsTest reuses open, post, someone and text.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.ConversationActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.ServiceInformationActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.ListsFragment;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.utils.UrlsUtils;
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

/** G4: the article / IP / demand detail page (jobs 4.1, 4.2, 4.8 - 4.13). */
@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {

    /**
     * Cancels the timers of every screen this test created, so none fires while the next test is
     * set up.
     */
    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private Context context;

    @Before
    public void setUp() {
        // drain runs first so answers left from the previous test arrive under its state; then the
        // app is logged out and the static HomeActivity_.token reset, and each test logs in only
        // as it needs.
        Backend.drain();
        context = RuntimeEnvironment.getApplication();
        UserService.get(context).logout();
        HomeActivity_.token = null;
    }

    /** Registers and logs in a user outside the app (a poster); returns the uid. */
    static String someone(String mobile) throws Exception {
        // Uses the fixed password secret1 that logIn also uses, but logs in over HTTP only: the
        // app's stored user is left as it is, so the poster and the app user stay apart.
        Backend.register(mobile, "secret1");
        return ((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/login", "type", "mobile",
                "username", mobile, "password", Tools.encode("12345678", "secret1")))).getString("uid");
    }

    /** Posts a document of the channel (46 = IP library) as the user; returns its id. */
    static int post(String uid, int channel, String title) throws Exception {
        // Every document gets category 1 and a one-paragraph body, so the channel is the only
        // thing tests vary; the new id comes from the answer's data.
        return ((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/addDocument", "uid", uid, "title", title,
                "channel", String.valueOf(channel), "category_id", "1", "content", "<p>正文</p>"))).getIntValue("id");
    }

    /** The detail page opened by id, as a "news" push opens it, once newsInfo has arrived and the page has loaded. */
    static DetailWebViewActivity open(Context context, int doc) {
        // The intent carries only Category and id, no URL, so the page has to wait for newsInfo
        // before it can load anything.
        Intent intent = new Intent(context, DetailWebViewActivity_.class).putExtra("Category", 46).putExtra("id", doc);
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity_.class, intent).setup().get();
        // getUrl stays null until the page calls loadUrl; Robolectric loads nothing, so
        // onPageFinished is called by hand to run the client's after-load step with the page's own
        // URL.
        Backend.idleUntil(() -> web(page).getUrl() != null);
        client(page).onPageFinished(web(page), web(page).getUrl());
        return page;
    }

    static WebView web(Activity page) {
        return (WebView) page.findViewById(R.id.webView);
    }

    static WebViewClient client(Activity page) {
        return shadowOf(web(page)).getWebViewClient();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Tests read likeCount, isLike and grantInfo from this answer to check what the app sent.
     */
    static JSONObject info(int doc, String uid) throws Exception {
        return (JSONObject) Backend.data(Backend.call("GET", "/Home/Api/newsInfo", "id", String.valueOf(doc), "uid", uid));
    }

    /** The poster's access requests, newest first. */
    static JSONArray requests(String poster) throws Exception {
        return (JSONArray) Backend.data(Backend.call("GET", "/Api/Document/grantLists", "uid", poster));
    }

    /**
     * The file link of a document; what the client does with it depends on login and grant state.
     */
    private static String preview(int doc) {
        return "http://m.app-backend.example/Article/file_preview/id/" + doc + ".html";
    }

    @Test
    public void aListRowOpensTheDetailPageWithItsBar() throws Exception {
        int doc = post(someone("13960000001"), 39, "DP列表详情");
        Backend.logIn(context, "13960000002");
        ServiceInformationActivity_ host = Robolectric.buildActivity(ServiceInformationActivity_.class).setup().get();
        ListsFragment list = null;
        // The list fragments sit inside the host's top fragments, so both fragment managers are
        // walked; the one whose position argument is 39 matches the channel posted to, and if none
        // matches list stays null and the next line fails.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof ListsFragment && c.getArguments().getInt("position") == 39) {
                    list = (ListsFragment) c;
                }
            }
        }
        ListView rows = ((CKRefreshListView) list.getView().findViewById(R.id.list_lv)).getRefreshableView();
        // Rows arrive over the network; the test waits for more than one adapter row and taps
        // position 1, expecting the document just posted to be there.
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        rows.performItemClick(null, 1, 0);
        Backend.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        DetailWebViewActivity page = Robolectric.buildActivity(DetailWebViewActivity_.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // A page started from a list row loads detailCommonUrl for its id at once, unlike open,
        // and starts with the plain 赞 label and a zero comment count.
        assertEquals(UrlsUtils.detailCommonUrl(String.valueOf(doc)), shadowOf(web(page)).getLastLoadedUrl());
        assertNotNull(client(page));
        assertEquals("赞", text(page, R.id.zan_detail_tv));
        assertEquals("评论(0)", text(page, R.id.pinglun_ipdetail_tv));
    }

    @Test
    public void theLikeTogglesOnAndOffAgain() throws Exception {
        int doc = post(someone("13960000011"), 40, "DP点赞");
        String me = Backend.logIn(context, "13960000012");
        DetailWebViewActivity page = open(context, doc);

        // Each tap flips the label between 赞 and 取消赞; the wait is on the label, and the toast and
        // newsInfo are read after it.
        page.findViewById(R.id.zan_ipdetail_ll).performClick();
        Backend.idleUntil(() -> "取消赞".equals(text(page, R.id.zan_detail_tv)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", info(doc, me).getString("likeCount"));

        page.findViewById(R.id.zan_ipdetail_ll).performClick();
        Backend.idleUntil(() -> "赞".equals(text(page, R.id.zan_detail_tv)));
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals("0", info(doc, me).getString("likeCount"));
        assertFalse(info(doc, me).getBoolean("isLike"));
    }

    @Test
    public void likesAreCountedPerUserAndALoggedOutTapAsksForLogin() throws Exception {
        int doc = post(someone("13960000021"), 40, "DP各自点赞");
        String first = Backend.logIn(context, "13960000022");
        open(context, doc).findViewById(R.id.zan_ipdetail_ll).performClick();
        Backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));

        // The first user's like stays theirs: the second user sees 赞 on a fresh page while
        // newsInfo for the first still reports the like.
        UserService.get(context).logout();
        Backend.logIn(context, "13960000023");
        DetailWebViewActivity second = open(context, doc);
        assertEquals("赞", text(second, R.id.zan_detail_tv));
        assertEquals("1", info(doc, first).getString("likeCount"));
        assertTrue(info(doc, first).getBoolean("isLike"));

        UserService.get(context).logout();
        DetailWebViewActivity loggedOut = open(context, doc);
        // A logged-out tap starts LoginActivity_, and the check runs without any wait.
        loggedOut.findViewById(R.id.zan_ipdetail_ll).performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShareSheetSharesThePageAndItsNumberedCancelCloses() throws Exception {
        int doc = post(someone("13960000031"), 41, "DP分享");
        // Sharing needs no login; the sheet is a fragment found by the tag share once the title
        // button's click has run.
        DetailWebViewActivity page = open(context, doc);

        page.findViewById(R.id.detail_rl_iv_title).performClick();
        Backend.idleUntil(() -> page.getFragmentManager().findFragmentByTag("share") != null);
        ShareDialogFragment sheet = (ShareDialogFragment) page.getFragmentManager().findFragmentByTag("share");
        // The sheet shares the same detailCommonUrl a list row makes the page load.
        assertEquals(UrlsUtils.detailCommonUrl(String.valueOf(doc)), sheet.shareParams.getUrl());
        sheet.getView().findViewById(R.id.wx_friend).performClick();
        Backend.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        sheet.getView().findViewById(2131493289).performClick();
        // The wait ends when the share tag no longer resolves to a fragment.
        Backend.idleUntil(() -> page.getFragmentManager().findFragmentByTag("share") == null);
    }

    @Test
    public void messagingTheAuthorOpensTheChatWithThem() throws Exception {
        String poster = someone("13960000041");
        int doc = post(poster, 39, "DP私信");
        Backend.logIn(context, "13960000042");
        DetailWebViewActivity page = open(context, doc);

        page.findViewById(R.id.sixing_detail_ll).performClick();
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        // The poster's uid travels as the targetId query parameter of the intent's data URI, and
        // the test checks which activity the package manager resolves the intent to rather than a
        // named component.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(poster, chat.getData().getQueryParameter("targetId"));
        assertEquals(ConversationActivity.class.getName(),
                context.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity screen = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The chat title is filled from the server, so the test waits for it.
        Backend.idleUntil(() -> "用户0041".equals(text(screen, R.id.title_tv01)));
    }

    @Test
    public void askingForAccessSendsTheRequestAndMarksThePage() throws Exception {
        String poster = someone("13960000051");
        int doc = post(poster, 46, "DP申请");
        String me = Backend.logIn(context, "13960000052");
        DetailWebViewActivity page = open(context, doc);

        // A logged-in user with no grant is asked: the file link is consumed and opens the request
        // dialog, which is then submitted with the choice it shows.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), preview(doc)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.commit_tv).performClick();
        Backend.idleUntil(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // After the request the page is told status '1', as for an underpass grant in the
        // grant-state test, and newsInfo's grantInfo reads underpass.
        assertEquals("javascript:updateStatus('1')", shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("underpass", info(doc, me).getJSONObject("grantInfo").getString("type"));
        // requests lists newest first, so index 0 is the request just sent, carrying the default
        // choice text.
        assertEquals("感兴趣，可能购买IP", requests(poster).getJSONObject(0).getString("content"));
    }

    @Test
    public void aReopenedRequestDialogSendsTheChoiceItShows() throws Exception {
        String poster = someone("13960000061");
        int doc = post(poster, 46, "DP重开申请");
        Backend.logIn(context, "13960000062");
        DetailWebViewActivity page = open(context, doc);

        client(page).shouldOverrideUrlLoading(web(page), preview(doc));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Option 03 and a typed text are picked, then the dialog is closed with its close icon and
        // reopened from the same link; the commit goes through the dialog object taken before
        // closing.
        dialog.findViewById(R.id.select_ll_03).performClick();
        ((EditText) dialog.findViewById(R.id.et)).setText("想看完整剧本");
        dialog.findViewById(R.id.colseDialog_iv).performClick();
        client(page).shouldOverrideUrlLoading(web(page), preview(doc));
        dialog.findViewById(R.id.commit_tv).performClick();
        Backend.idleUntil(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // What reaches the poster is the default choice text again, not option 03 or the typed
        // text.
        assertEquals("感兴趣，可能购买IP", requests(poster).getJSONObject(0).getString("content"));
    }

    /**
     * The grant state of newsInfo (a page opened by id, as from a push) decides what a file link
     * does and which status the page is told: pass downloads ('4'), underpass does nothing ('1'),
     * unpass after 5 refusals does nothing ('2'), any other unpass asks (no status).
     */
    @Test
    public void theGrantStateDecidesTheFileLinkAndThePageStatus() throws Exception {
        String poster = someone("13960000071");
        int doc = post(poster, 46, "DP授权状态");
        String pending = Backend.logIn(context, "13960000072");
        // Sent over HTTP, not through the dialog, this request leaves the user's grant in the
        // underpass state.
        Backend.call("POST", "/Api/Document/grant", "document_id", String.valueOf(doc), "uid", pending, "content", "看看");
        assertGrantState(doc, "'1'", false, false);

        // Passing the newest request lets this user download: status '4' and one more
        // DownloadManager request.
        Backend.call("POST", "/Api/Document/dealGrant", "id", requests(poster).getJSONObject(0).getString("id"),
                "uid", poster, "action", "pass");
        assertGrantState(doc, "'4'", true, false);

        UserService.get(context).logout();
        // A user who never asked has no grant, so the link opens the request dialog and the page
        // is told no status.
        String refused = Backend.logIn(context, "13960000073");
        assertGrantState(doc, null, false, true);
        // Five rounds of request and refusal; each time index 0 of requests is the request just
        // made, so every one is refused, and after the fifth the link does nothing and the page is
        // told '2'.
        for (int n = 0; n < 5; n++) {
            Backend.call("POST", "/Api/Document/grant", "document_id", String.valueOf(doc), "uid", refused, "content", "再看");
            Backend.call("POST", "/Api/Document/dealGrant", "id", requests(poster).getJSONObject(0).getString("id"),
                    "uid", poster, "action", "unpass");
        }
        assertGrantState(doc, "'2'", false, false);
    }

    private void assertGrantState(int doc, String status, boolean downloads, boolean asks) {
        DetailWebViewActivity page = open(context, doc);
        // Dialog and download counts are taken before the link is followed, so only its own effect
        // is compared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        int requests = shadowOf(downloadManager).getRequestCount();
        String next = UrlsUtils.detailCommonUrl(String.valueOf(doc)) + "?page=2";
        client(page).onPageFinished(web(page), next);
        String told = shadowOf(web(page)).getLastLoadedUrl();
        // A last loaded URL that is not an updateStatus call counts as updateStatus(null), so a
        // null status means the page was told nothing; status "'4'" expects
        // javascript:updateStatus('4').
        assertEquals("javascript:updateStatus(" + status + ")", told.startsWith("javascript:updateStatus") ? told : "javascript:updateStatus(null)");
        // In every state the file link is consumed and starts no activity; it only downloads,
        // asks, or does nothing.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), preview(doc)));
        assertEquals(downloads ? requests + 1 : requests, shadowOf(downloadManager).getRequestCount());
        assertEquals(asks ? dialogs + 1 : dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void theAuthorLinkOpensTheirUserCentre() throws Exception {
        String poster = someone("13960000081");
        int doc = post(poster, 39, "DP用户中心");
        DetailWebViewActivity page = open(context, doc);

        // A detail URL with uid and the #ucenter marker is consumed and opens UseCenterActivity_,
        // with the uid stored as an int in the static SearchFragment_.useCenter_id.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page),
                UrlsUtils.detailCommonUrl(String.valueOf(doc)) + "?uid=" + poster + "#ucenter"));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UseCenterActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(Integer.parseInt(poster), SearchFragment_.useCenter_id);
        Activity centre = Robolectric.buildActivity(UseCenterActivity_.class, next).setup().get();
        // The user centre loads the poster's name over the network, so the test waits for it.
        Backend.idleUntil(() -> "用户0081".equals(text(centre, R.id.zp_name_tv)));
    }

    @Test
    public void theWebViewClientsRouteLinksAndSendLoggedOutUsersToLogin() throws Exception {
        String poster = someone("13960000101");
        int doc = post(poster, 46, "DP链接");
        DetailWebViewActivity page = open(context, doc);
        String other = UrlsUtils.detailCommonUrl("1");
        // Logged out here: another document's detail URL is not consumed, so the web view loads it
        // itself.
        assertFalse(client(page).shouldOverrideUrlLoading(web(page), other));
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "weixin://dl/chat"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // The file link sends a logged-out user to login instead of asking for access.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), preview(doc)));
        assertEquals(LoginActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        String userinfo = other + "?uid=" + poster + "#userinfo";
        // #userinfo does nothing when the link is followed, only when the page with that URL
        // finishes loading.
        assertFalse(client(page).shouldOverrideUrlLoading(web(page), userinfo));
        client(page).onPageFinished(web(page), userinfo);
        assertEquals(UseCenterActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        String job = JobPageTest.job(poster, "DP链接职位");
        Activity jobPage = JobPageTest.open(context, job);
        // The job page's client lets a plain detailWebUrl through and intercepts links marked
        // #resume and #chat, sending a logged-out user to login for each; getNextStartedActivity
        // takes each intent, so each marker is checked alone.
        assertFalse(client(jobPage).shouldOverrideUrlLoading(web(jobPage), UrlsUtils.detailWebUrl("1")));
        assertNull(shadowOf(jobPage).getNextStartedActivity());
        for (String marker : new String[]{"#resume", "#chat"}) {
            assertTrue(client(jobPage).shouldOverrideUrlLoading(web(jobPage),
                    UrlsUtils.detailWebUrl(job) + "&uid=" + poster + "&job_id=" + job + "&f_id=0" + marker));
            assertEquals(LoginActivity_.class.getName(), shadowOf(jobPage).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void phoneAndMailLinksOpenTheDialerAndAMailApp() throws Exception {
        DetailWebViewActivity page = open(context, post(someone("13960000091"), 40, "DP电话"));

        // tel: and mailto: links are consumed: the first becomes a dial intent with the same URI,
        // the second a send intent with the address in EXTRA_EMAIL and the subject from the query.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "tel:01012345678"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01012345678", dial.getDataString());
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), "mailto:ip@example.com?subject=IP"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("ip@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("IP", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
