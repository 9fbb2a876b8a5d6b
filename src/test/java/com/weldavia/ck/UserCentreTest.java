/*
 * Drives the user-page screens under Robolectric against the Backend test server. Tests create
 * users with Backend.logIn and Backend.call, then reach a page through visit(), which walks Home,
 * search, the yonghu_tv filter and a result row; the helpers imported from ProfileScreens open and
 * read the other screens. someone() logs out the user it makes, so it has to run before the viewer
 * logs in. Reads of loaded data go through Backend.idleUntil with the view state that marks the
 * load as done, and reset() before and closeScreens() after bracket each test.
 */
package com.weldavia.ck;

import static com.weldavia.ck.ProfileScreens.addWork;
import static com.weldavia.ck.ProfileScreens.find;
import static com.weldavia.ck.ProfileScreens.info;
import static com.weldavia.ck.ProfileScreens.next;
import static com.weldavia.ck.ProfileScreens.openAndClose;
import static com.weldavia.ck.ProfileScreens.openMe;
import static com.weldavia.ck.ProfileScreens.pickPhoto;
import static com.weldavia.ck.ProfileScreens.started;
import static com.weldavia.ck.ProfileScreens.startedForResult;
import static com.weldavia.ck.ProfileScreens.text;
import static com.weldavia.ck.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.IdentityVerifyActivity_;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.SearchActivity_;
import com.weldavia.ck.activity.SettingActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.activity.UsePhotosActivity_;
import com.weldavia.ck.activity.UseReleaseMessageActivity_;
import com.weldavia.ck.activity.VideoActivity_;
import com.weldavia.ck.adapter.IdentityVerifyAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.PersonalFragment;
import com.weldavia.ck.fragment.UseReleaseYiRenFragment;
import com.weldavia.ck.net.res.UserResponseObject;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** G6 jobs 6.11-6.17: verification, and another user's page reached through people search. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ProfileScreens.reset(context);
    }

    /** A user the viewer will look at, with the nickname set; the test then logs in as the viewer. */
    private String someone(String mobile, String nickname) throws Exception {
        String uid = Backend.logIn(context, mobile);
        // Each test gives its user its own nickname, and visit() searches by that nickname, so the
        // row it clicks is meant to be this user.
        Backend.call("POST", "/Home/Userapi/edit", "uid", uid, "nickname", nickname, "job", "导演");
        // Logging out frees the session for the caller's next logIn; the returned uid is still
        // used for later server calls and asserts.
        UserService.get(context).logout();
        return uid;
    }

    /** Home ▸ search ▸ 用户 ▸ the nickname ▸ the first row: that user's page. */
    private static UseCenterActivity_ visit(String nickname) {
        HomeActivity home = ProfileScreens.home();
        home.findViewById(R.id.search_ll).performClick();
        SearchActivity_ search = next(home, SearchActivity_.class);
        EditText box = search.findViewById(R.id.search_title_et);
        box.setText(nickname);
        // The yonghu_tv filter is clicked before the search action, so the query that action
        // starts runs with the user filter already chosen.
        search.findViewById(R.id.yonghu_tv).performClick();
        // Sending IME_ACTION_SEARCH to the box starts the query, as the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = ((CKRefreshListView) search.findViewById(R.id.content_lv)).getRefreshableView();
        // Position 2 is clicked next, so the wait needs at least three adapter rows; the first row
        // named in the Javadoc sits at that position.
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
        rows.performItemClick(null, 2, 0);
        UseCenterActivity_ page = next(search, UseCenterActivity_.class);
        // A non-empty zp_name_tv is taken as the sign that the visited user's data has arrived.
        Backend.idleUntil(() -> text(page, R.id.zp_name_tv).length() > 0);
        return page;
    }

    @Test
    public void anotherUsersPageAndResume() throws Exception {
        // workingType 1, the tag and the job are all set on this user before the viewer logs in;
        // the résumé check below expects 1 to show as 全职.
        String uid = someone("13900000301", "青禾导演");
        Backend.call("POST", "/Home/Userapi/edit", "uid", uid, "workingType", "1");
        Backend.call("POST", "/Api/User/setTag", "uid", uid, "tag", "纪录片");
        // The job has a start and no end, which the page renders as a span ending in -至今.
        Backend.call("POST", "/Api/User/setJob", "uid", uid, "company", "青禾工作室", "job", "导演",
                "content", "拍摄纪录片两部", "start", "1420000000");
        Backend.logIn(context, "13900000302");

        UseCenterActivity_ page = visit("青禾导演");
        // The tag and job sections become visible separately, so both are awaited before any text
        // is read.
        Backend.idleUntil(() -> page.findViewById(R.id.all_tag).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.all_job).getVisibility() == View.VISIBLE);
        assertEquals("他的主页", text(page, R.id.usecenter_title_tv));
        assertEquals("青禾工作室", text(page, R.id.zp_company_tv));
        assertTrue(text(page, R.id.zp_time_tv).endsWith("-至今"));
        // all_no stays gone because this user has a tag and a job; in
        // remindThemToCompleteTheirResume a user with neither shows it.
        assertEquals(View.GONE, page.findViewById(R.id.all_no).getVisibility());

        // the same page as a résumé (my messages open it so): the job wish shows too
        UseCenterActivity_ resume = Robolectric.buildActivity(UseCenterActivity_.class,
                new Intent(context, UseCenterActivity_.class).putExtra("isCV", true)).setup().get();
        // The résumé screen was built with only isCV set and no uid extra; its title must turn to
        // 简历, and type_tv, filled in this mode, must read 全职.
        Backend.idleUntil(() -> text(resume, R.id.type_tv).length() > 0);
        assertEquals("简历", text(resume, R.id.usecenter_title_tv));
        assertEquals("全职", text(resume, R.id.type_tv));
    }

    @Test
    public void theirReleasesShowNoOpenCloseButton() throws Exception {
        String uid = someone("13900000303", "白杨制片");
        // The job is posted straight on the server after the verification, and the returned data
        // is kept so its id can be compared with the detail screen's extra.
        verified(uid);
        JSONObject job = (JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", "uid", uid, "title", "招聘场记",
                "job", "场记", "company", "白杨影业", "workingType", "1", "workingPay", "3", "workingAge", "1"));
        Backend.logIn(context, "13900000304");

        UseCenterActivity_ page = visit("白杨制片");
        page.findViewById(R.id.release_message_rl).performClick();
        UseReleaseMessageActivity_ releases = next(page, UseReleaseMessageActivity_.class);
        ListView rows = ((CKRefreshListView) find(releases, UseReleaseYiRenFragment.class).getView()
                .findViewById(R.id.list_lv)).getRefreshableView();
        Backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
        // getView builds a fresh row for position 1 so its views can be checked: for another
        // user's release click_ll is hidden, and clicking the row must open the job detail with
        // the job id as the data extra.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("招聘场记", text(row, R.id.main_listItem_title));
        assertEquals(View.GONE, row.findViewById(R.id.click_ll).getVisibility());
        rows.performItemClick(row, 1, 0);
        assertEquals(job.getString("id"), started(releases, JobDetailActivity_.class).getStringExtra("data"));
    }

    @Test
    public void remindThemToCompleteTheirResume() throws Exception {
        String uid = someone("13900000305", "空白先生");
        String me = Backend.logIn(context, "13900000306");
        // The push text checked below carries the viewer's nickname, so the nickname is changed on
        // the server before openMe loads the profile again.
        Backend.call("POST", "/Home/Userapi/edit", "uid", me, "nickname", "小满");
        openMe(); // my profile reloads, with my new nickname

        UseCenterActivity_ page = visit("空白先生");
        // all_no becomes visible for this user, who has nothing set beyond the nickname and job
        // title from someone().
        Backend.idleUntil(() -> page.findViewById(R.id.all_no).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tixing_ll).performClick();
        Backend.idleUntil(() -> "提醒成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last push the test server recorded is the reminder: push[0] is the target uid,
        // push[1] the text with the viewer's nickname 小满, push[2] a JSON payload whose type is
        // makeup.
        List<String[]> pushes = Backend.SERVER.pushes();
        String[] push = pushes.get(pushes.size() - 1);
        assertEquals(uid, push[0]);
        assertEquals("风求网：小满提醒您赶紧更新简历啦！", push[1]);
        assertEquals("makeup", JSON.parseObject(push[2]).getString("type"));
    }

    @Test
    public void chatWithThem() throws Exception {
        String uid = someone("13900000307", "聊天对象");
        Backend.logIn(context, "13900000308");
        UseCenterActivity_ page = visit("聊天对象");
        // The chat is checked by its intent's URI only: path /conversation/private with the
        // visited uid as targetId, and no activity class is asserted.
        page.findViewById(R.id.talk_ll).performClick();
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals(uid, chat.getData().getQueryParameter("targetId"));
    }

    @Test
    public void viewTheirWorks() throws Exception {
        String uid = someone("13900000309", "作品达人");
        // One work has an empty video URL and one a video URL; on the page they are img_01, which
        // opens the photo screen, and img_02, which opens the player.
        addWork(context, uid, "");
        addWork(context, uid, "http://video.example/v/9.mp4");
        // No viewer logs in here: someone() logged out, so the page is visited with no one logged
        // in.
        UseCenterActivity_ page = visit("作品达人");
        // img_02 exists only once the works have loaded, so it is checked for null before
        // production_ll is read.
        Backend.idleUntil(() -> page.findViewById(R.id.img_02) != null
                && page.findViewById(R.id.production_ll).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.img_01).performClick();
        openAndClose(page, UsePhotosActivity_.class);
        page.findViewById(R.id.img_02).performClick();
        VideoActivity_ player = next(page, VideoActivity_.class);
        // The player's WebView must have loaded the second work's video URL exactly as it was
        // given.
        assertEquals("http://video.example/v/9.mp4", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void settingsFromMyProfileAndFromTheirs() throws Exception {
        someone("13900000310", "设置入口");
        Backend.logIn(context, "13900000311");
        HomeActivity home = openMe();
        // From Home's own profile, setting_iv opens Settings.
        home.findViewById(R.id.setting_iv).performClick();
        started(home, SettingActivity_.class);
        // the base names back_iv; Home's feed has a back_iv too
        find(home, PersonalFragment.class).getView().findViewById(R.id.back_iv).performClick();
        // Looked up inside the PersonalFragment view, back_iv is the profile's own one, which on
        // this screen also opens Settings instead of going back.
        started(home, SettingActivity_.class);

        UseCenterActivity_ page = visit("设置入口");
        page.findViewById(R.id.setting_iv).performClick();
        started(page, SettingActivity_.class);
        // On another user's page back_iv finishes the page, unlike on Home's profile.
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void verifyMyCompanyWithThreePhotos() throws Exception {
        String uid = Backend.logIn(context, "13900000312");
        HomeActivity home = openMe();
        home.findViewById(R.id.setting_iv).performClick();
        SettingActivity_ settings = next(home, SettingActivity_.class);
        // Before any submission order_tv reads 认证; after the result is handed back at the end it
        // must read 认证中.
        assertEquals("认证", text(settings, R.id.order_tv));
        settings.findViewById(R.id.information_rl).performClick();
        // Settings opens the verification for a result; the intent is kept so the result can be
        // handed back to Settings at the end.
        Intent opened = startedForResult(settings, IdentityVerifyActivity_.class);
        IdentityVerifyActivity_ verify = Robolectric.buildActivity(IdentityVerifyActivity_.class, opened).setup().get();
        assertEquals("认证", text(verify, R.id.title));

        ListView form = verify.findViewById(R.id.listView);
        IdentityVerifyAdapter adapter = (IdentityVerifyAdapter) form.getAdapter();
        // Three text rows of the form, at positions 1, 3 and 5, are filled in through type().
        type(form, 1, "青禾影业有限公司");
        type(form, 3, "制片人");
        type(form, 5, "专注纪录片制作");
        // Each photo slot of companyVerifyView is clicked and then given a picture through
        // pickPhoto for that slot: companyLogo, vcard and identifyCard in turn.
        for (int slot : new int[]{R.id.companyLogo, R.id.vcard, R.id.identifyCard}) {
            adapter.companyVerifyView.findViewById(slot).performClick();
            pickPhoto(verify, slot);
        }
        verify.findViewById(R.id.commit_tv).performClick();
        // The verify screen finishing marks the submission as done; the latest toast then says the
        // verification is pending.
        Backend.idleUntil(verify::isFinishing);
        assertEquals("您的身份正在认证中", ShadowToast.getTextOfLatestToast());

        JSONObject auth = info(uid).getJSONObject("auth");
        assertEquals("青禾影业有限公司", auth.getString("name"));
        // The stored idcard is a URL under the test server's /files/ path, so the picked picture
        // was uploaded rather than sent as a local path.
        assertTrue(auth.getString("idcard").startsWith(Backend.SERVER.baseUrl() + "/files/"));
        // Settings learns of it from the result and reloads the state
        shadowOf(settings).receiveResult(opened, shadowOf(verify).getResultCode(), null);
        // receiveResult calls Settings' onActivityResult with the kept intent and the result code
        // the verify screen set; Settings then reloads, and order_tv must reach 认证中.
        Backend.idleUntil(() -> text(settings, R.id.order_tv).equals("认证中"));
    }

    @Test
    public void theVerificationTitleFollowsTheStoredStatus() throws Exception {
        String uid = Backend.logIn(context, "13900000313");
        // verified() submits an auth, so the info fetched next holds an auth object whose status
        // is "0".
        verified(uid);
        String info = Backend.call("POST", "/Home/Userapi/info", "uid", uid);
        // Each case gives the stored status, the expected title and whether rightView shows: "-1"
        // must give 认证未通过 with rightView shown, while "0" and "1" hide it.
        String[][] cases = {{"0", "认证中", "gone"}, {"1", "已认证", "gone"}, {"-1", "认证未通过", "shown"}};
        for (String[] c : cases) {
            // Only the local copy changes: the text "status":"0"} is rewritten to the case's
            // status and stored with updateUser, so the screen built next, with no intent, must
            // take its title from the stored user. If the server's JSON lacked that exact text,
            // the replace would change nothing.
            UserService.get(context).updateUser(JSON.parseObject(info.replace("\"status\":\"0\"}", "\"status\":\"" + c[0] + "\"}"),
                    UserResponseObject.class));
            IdentityVerifyActivity_ verify = Robolectric.buildActivity(IdentityVerifyActivity_.class).setup().get();
            assertEquals(c[1], text(verify, R.id.title));
            assertEquals(c[2], verify.findViewById(R.id.rightView).getVisibility() == View.VISIBLE ? "shown" : "gone");
        }
    }

    /** A verification submitted with a logo, as one must be before posting a job. */
    private static void verified(String uid) throws Exception {
        // All three pictures point at one file URL on the test server, so no upload is needed
        // before posting a job.
        String png = Backend.SERVER.baseUrl() + "/files/placeholder-logo.png";
        Backend.call("POST", "/Api/Job/addAuth", "uid", uid, "name", "某某传媒", "subname", "", "job", "经理",
                "content", "影视宣传推广", "logo", png, "workcard", png, "idcard", png);
    }
}
