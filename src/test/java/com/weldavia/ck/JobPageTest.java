/*
 * Robolectric tests that open the job detail screen and the model detail screen against the test
 * backend and check what they load, intercept and start. Each test seeds data through
 * Backend.call, either a job posted by a user from someone() or the first model of the model list.
 * It then opens the screen with the extras a list row passes and drives it: links fed to the
 * page's WebViewClient, taps on its icons, and the toasts and started intents that follow. setUp
 * leaves each test with no stored login and no static chat token. The chat helper consumes the
 * next started intent, so only one read per tap can find it.
 */
package com.weldavia.ck;

import static com.weldavia.ck.DetailPageTest.client;
import static com.weldavia.ck.DetailPageTest.someone;
import static com.weldavia.ck.DetailPageTest.text;
import static com.weldavia.ck.DetailPageTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.CommentListActivity_;
import com.weldavia.ck.activity.ConversationActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.activity.activity.ModelDetailActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.fragment.dialog.ShareDialogFragment;
import com.weldavia.ck.utils.UrlsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G4: the job page (jobs 4.14 - 4.16) and the model page (4.17). */
@RunWith(RobolectricTestRunner.class)
public class JobPageTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private Context context;

    @Before
    public void setUp() {
        Backend.drain();
        context = RuntimeEnvironment.getApplication();
        // Both the stored login and the static chat token are cleared, because a static field
        // keeps its value across tests run in the same process.
        UserService.get(context).logout();
        HomeActivity_.token = null;
    }

    /**
     * Posts a job with fixed job, company and working type, pay and age fields and returns the
     * "id" string from the response's data object; uid is the poster.
     */
    static String job(String uid, String title) throws Exception {
        return ((JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", "uid", uid, "title", title, "job", "编剧",
                "company", "星桥影业", "workingType", "1", "workingPay", "4", "workingAge", "3"))).getString("id");
    }

    /** The job page as a job row opens it ("data" = the job id). */
    static Activity open(Context context, String job) {
        // The job id goes in the "data" extra as a String, the same key and type that a
        // recruiting-list row passes when tapped.
        Intent intent = new Intent(context, JobDetailActivity_.class).putExtra("data", job);
        // setup() takes the activity through create, start and resume, so the page has begun
        // loading its content when this returns.
        return Robolectric.buildActivity(JobDetailActivity_.class, intent).setup().get();
    }

    /** Taps the share icon and returns the sheet, after sharing to WeChat Moments through it. */
    static ShareDialogFragment share(Activity page, int icon) {
        // The sheet is looked up by the tag "share" in the platform fragment manager, not the
        // support one, and only after a wait, since it is not there the moment the icon is
        // clicked.
        page.findViewById(icon).performClick();
        Backend.idleUntil(() -> page.getFragmentManager().findFragmentByTag("share") != null);
        ShareDialogFragment sheet = (ShareDialogFragment) page.getFragmentManager().findFragmentByTag("share");
        // Only the Moments target is tapped; the helper returns once the success toast is the
        // latest one, so callers read the sheet's shareParams after it has been used.
        sheet.getView().findViewById(R.id.wx_timeline).performClick();
        Backend.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        return sheet;
    }

    private static ConversationActivity chat(Activity from, String peer) {
        // peek leaves the intent in place while waiting; getNextStartedActivity then removes it,
        // so a second read of the same start returns null.
        Backend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The conversation is addressed by the targetId query parameter of the intent's data URI,
        // which must equal the peer's uid.
        assertEquals(peer, intent.getData().getQueryParameter("targetId"));
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    @Test
    public void theJobPageOpensAndIsShared() throws Exception {
        String job = job(someone("13962000001"), "JP招聘编剧");
        Activity page = open(context, job);

        // The page load and, below, the shared link are both compared with detailWebUrl(job), so
        // the page shares the same address it shows.
        assertEquals(UrlsUtils.detailWebUrl(job), shadowOf(web(page)).getLastLoadedUrl());
        assertEquals("招聘详情", text(page, R.id.title));
        assertEquals(UrlsUtils.detailWebUrl(job), share(page, R.id.rightView).shareParams.getUrl());
    }

    @Test
    public void theApplyLinkSendsTheResume() throws Exception {
        String poster = someone("13962000011");
        String job = job(poster, "JP投递简历");
        String me = Backend.logIn(context, "13962000012");
        Activity page = open(context, job);

        // true means the page handles the link itself; the #resume fragment, with uid, job_id and
        // f_id=0 in the query, is what sends the application.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page),
                UrlsUtils.detailWebUrl(job) + "&uid=" + poster + "&job_id=" + job + "&f_id=0#resume"));
        Backend.idleUntil(() -> "简历投递成功".equals(ShadowToast.getTextOfLatestToast()));
        // The logged-in user must be the first applicant on the poster's first page; the job is
        // new, so this is its only application.
        JSONArray applied = (JSONArray) Backend.data(Backend.call("GET", "/Api/Job/applyList", "uid", poster, "page", "1"));
        assertEquals(me, applied.getJSONObject(0).getJSONObject("userInfo").getString("uid"));
    }

    @Test
    public void thePostersChatAndPageOpenFromTheJobPage() throws Exception {
        String poster = someone("13962000021");
        String job = job(poster, "JP联系发布者");
        Backend.logIn(context, "13962000022");
        Activity page = open(context, job);

        // A #chat link with the poster's uid opens a conversation with that uid; its title then
        // becomes the poster's nickname, "用户" plus the phone's last four digits, here 0021.
        assertTrue(client(page).shouldOverrideUrlLoading(web(page), UrlsUtils.detailWebUrl(job) + "&uid=" + poster + "#chat"));
        ConversationActivity conversation = chat(page, poster);
        Backend.idleUntil(() -> "用户0021".equals(text(conversation, R.id.title_tv01)));

        assertTrue(client(page).shouldOverrideUrlLoading(web(page), UrlsUtils.detailWebUrl(job) + "&uid=" + poster + "#userinfo"));
        // #userinfo starts the user page without the uid in the intent; the uid is passed in the
        // static SearchFragment_.useCenter_id, which holds an int.
        assertEquals(UseCenterActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Integer.parseInt(poster), SearchFragment_.useCenter_id);
    }

    @Test
    public void theModelPageLikesCommentsChatsAndShares() throws Exception {
        String me = Backend.logIn(context, "13962000031");
        // Takes the first model on the first page of 20, so the backend must already hold at least
        // one model.
        JSONObject model = ((JSONArray) Backend.data(Backend.call("GET", "/Api/Model/lists", "page", "1", "pageSize", "20"))).getJSONObject(0);
        String id = model.getString("id");
        Intent intent = new Intent(context, ModelDetailActivity_.class).putExtra("id", id);
        Activity page = Robolectric.buildActivity(ModelDetailActivity_.class, intent).setup().get();
        // The comment-count label appears once the model info has loaded, so waiting for it keeps
        // the like tap from racing the load.
        Backend.idleUntil(() -> text(page, R.id.pinglun_ipdetail_tv).startsWith("评论("));
        assertEquals(UrlsUtils.detailCommonUrl(id), shadowOf(web(page)).getLastLoadedUrl());

        page.findViewById(R.id.zan_ipdetail_ll).performClick();
        // The label turning to "取消赞" shows the like was taken; the server is then asked with this
        // uid, and isLike comes back as the string "true".
        Backend.idleUntil(() -> "取消赞".equals(text(page, R.id.zan_detail_tv)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        JSONObject info = (JSONObject) Backend.data(Backend.call("GET", "/Api/Model/info", "id", id, "uid", me));
        assertEquals("true", info.getString("isLike"));

        page.findViewById(R.id.pinglun_ipdetail_ll).performClick();
        Backend.idleUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent comments = shadowOf(page).getNextStartedActivity();
        assertEquals(CommentListActivity_.class.getName(), comments.getComponent().getClassName());
        // The comment list receives the id as an int extra "DOCUMENT_ID", so the string id is
        // parsed before comparing.
        assertEquals(Integer.parseInt(id), comments.getIntExtra("DOCUMENT_ID", 0));

        page.findViewById(R.id.sixing_detail_ll).performClick();
        // The private chat goes to the model's owner, read from userInfo.uid of the info response,
        // and its title is the model's title rather than a nickname.
        ConversationActivity conversation = chat(page, info.getJSONObject("userInfo").getString("uid"));
        Backend.idleUntil(() -> model.getString("title").equals(text(conversation, R.id.title_tv01)));

        // detail_rl_iv_title is this page's share icon; the shared title is a fixed text, not the
        // model's title.
        assertEquals("来自风球文化", share(page, R.id.detail_rl_iv_title).shareParams.getTitle());
    }
}
