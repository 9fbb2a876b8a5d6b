/*
 * Exercises the settings area and the screens reached from it under Robolectric: verification
 * labels, help topics, about, feedback, sharing, the app download, switching accounts, identity
 * verification and the home banner's promotion page. Tests build screens with open and follow the
 * intent an activity last started through next. They check texts, toasts, shadow records or server
 * records, and wait on asynchronous work through Backend.idleUntil. Setup drains the backend and
 * reuses AccountJobsTest's reset, and each test closes its screens afterwards.
 */
package com.weldavia.ck;

import static com.weldavia.ck.AccountJobsTest.logInThrough;
import static com.weldavia.ck.AccountJobsTest.toast;
import static com.weldavia.ck.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.AboutActivity_;
import com.weldavia.ck.activity.HelpActivity_;
import com.weldavia.ck.activity.HelpNextActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.IdentityVerifyActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.OpinionActivity_;
import com.weldavia.ck.activity.SettingActivity_;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.IdentityVerifyFragment;
import com.weldavia.ck.net.res.UserResponseObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** G9 (settings, help, about, feedback, share, download, verification, promotion page). Phones 1374841xxxx. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    /**
     * Assigned in reset before each test, after the account state has been reset.
     */
    private Context app;

    @Before
    public void reset() throws Exception {
        Backend.drain();
        // Reuses the account tests' reset on a throwaway instance, so both classes start each test
        // from the same state.
        new AccountJobsTest().reset();
        app = RuntimeEnvironment.getApplication();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static FragmentActivity settings() {
        return open(SettingActivity_.class, null);
    }

    /** The screen the activity started last, built with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // one. The target class is asserted before the screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    static String orderText(Activity settings) {
        return ((TextView) settings.findViewById(R.id.order_tv)).getText().toString();
    }

    /**
     * A depth-first walk that adds every EditText under the view in child order. The same list is
     * filled and returned, so callers can index it directly.
     */
    static List<EditText> editTexts(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                editTexts(((ViewGroup) view).getChildAt(n), out);
            }
        }
        return out;
    }

    @Test
    public void openSettingsFromMeShowingTheVerificationState() throws Exception {
        String uid = Backend.logIn(app, "13748410001");
        // Creates a pending verification on the server for this user, which home's profile refresh
        // then loads.
        Backend.call("POST", "/Api/Job/addAuth", "uid", uid, "name", "星光影视", "logo",
                Backend.SERVER.baseUrl() + "/files/placeholder-137484.png");
        HomeActivity home = open(HomeActivity_.class, null);
        home.findViewById(R.id.personal_ll).performClick();
        // Opening the personal tab fetches the user. Settings is opened only once the saved user
        // has its auth record.
        Backend.idleUntil(() -> UserService.get(app).getUser().getAuth() != null);
        home.findViewById(R.id.setting_iv).performClick();
        assertEquals("认证中", orderText(next(home, SettingActivity_.class)));
    }

    @Test
    public void verificationStateTexts() throws Exception {
        // Both with no user and with a user who has no verification, the label is the default one.
        assertEquals("认证", orderText(settings()));
        String uid = Backend.logIn(app, "13748410002");
        assertEquals("认证", orderText(settings()));
        Backend.call("POST", "/Api/Job/addAuth", "uid", uid, "name", "星光影视", "logo",
                Backend.SERVER.baseUrl() + "/files/placeholder-137484.png");
        // Each pair maps an auth status to the label settings must show. For each, the user's info
        // is fetched, its status rewritten locally and saved, and a new settings screen reads it;
        // for example status -1 must give the third label.
        String[][] states = {{"0", "认证中"}, {"1", "已认证"}, {"-1", "认证未通过"}};
        for (String[] state : states) {
            JSONObject info = JSON.parseObject(Backend.call("POST", "/Home/Userapi/info", "uid", uid));
            info.getJSONObject("data").getJSONObject("auth").put("status", state[0]);
            UserService.get(app).updateUser(info.toJavaObject(UserResponseObject.class));
            assertEquals(state[1], orderText(settings()));
        }
    }

    @Test
    public void readTheSevenHelpTopics() {
        Activity settings = settings();
        settings.findViewById(R.id.help_rl).performClick();
        Activity help = next(settings, HelpActivity_.class);
        int[] topics = {R.id.help01_rl, R.id.help02_rl, R.id.help03_rl, R.id.help04_rl, R.id.help05_rl,
                R.id.help06_rl, R.id.help07_rl};
        List<Integer> layouts = new ArrayList<>();
        for (int n = 0; n < topics.length; n++) {
            help.findViewById(topics[n]).performClick();
            // Every topic opens the same detail activity, so the fragment placed in setting_fl is
            // what shows which topic arrived.
            FragmentActivity page = next(help, HelpNextActivity_.class);
            Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.setting_fl);
            assertNotNull("topic " + (n + 1), fragment.getView());
            // getSourceLayoutResId is Robolectric's record of the layout a view was inflated from,
            // so the final list proves that topic n shows layout n.
            layouts.add(fragment.getView().getSourceLayoutResId());
            page.findViewById(R.id.back_iv).performClick();
            assertTrue(page.isFinishing());
        }
        assertEquals(List.of(R.layout.fragment_problem1, R.layout.fragment_problem2, R.layout.fragment_problem3,
                R.layout.fragment_problem4, R.layout.fragment_problem5, R.layout.fragment_problem6,
                R.layout.fragment_problem7), layouts);
    }

    @Test
    public void readAbout() throws Exception {
        Activity settings = settings();
        settings.findViewById(R.id.about_rl).performClick();
        Activity about = next(settings, AboutActivity_.class);
        // The about screen must show the installed package's version name after a fixed prefix.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals("版本号：" + info.versionName,
                ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        about.findViewById(R.id.back_iv).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void sendFeedback() throws Exception {
        String uid = Backend.logIn(app, "13748410003");
        Activity settings = settings();
        settings.findViewById(R.id.opinion_rl).performClick();
        Activity opinion = next(settings, OpinionActivity_.class);
        // A three-character text is under the five-character minimum the toast names, so it is
        // rejected before anything is sent.
        type(opinion.getWindow().getDecorView(), R.id.dialog_feedback_layout_et_content, "太短了");
        opinion.findViewById(R.id.commit_ll).performClick();
        assertEquals("反馈不足5个字", toast());
        type(opinion.getWindow().getDecorView(), R.id.dialog_feedback_layout_et_content, "希望增加夜间模式137484");
        opinion.findViewById(R.id.commit_ll).performClick();
        // The screen finishes only once the request completes, so this wait covers the round trip
        // to the server.
        Backend.idleUntil(opinion::isFinishing);
        assertEquals("反馈成功", toast());
        // The server's newest feedback entry holds the uid first and the text second.
        String[] last = Backend.SERVER.feedback().get(Backend.SERVER.feedback().size() - 1);
        assertEquals(uid, last[0]);
        assertEquals("希望增加夜间模式137484", last[1]);
    }

    @Test
    public void loggedOutFeedbackAndVerificationAskToLogIn() {
        // Both rows need a login. With no user, each shows the login toast, finishes settings and
        // starts nothing, so a new settings screen is built for each row.
        for (int row : new int[]{R.id.opinion_rl, R.id.information_rl}) {
            Activity settings = settings();
            settings.findViewById(row).performClick();
            assertEquals("请先登录", toast());
            assertTrue(settings.isFinishing());
            assertNull(shadowOf(settings).getNextStartedActivity());
        }
    }

    @Test
    public void shareTheApp() {
        Activity settings = settings();
        settings.findViewById(R.id.share).performClick();
        // Idling the main looper runs the pending fragment transaction that adds the sheet tagged
        // share.
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Fragment sheet = settings.getFragmentManager().findFragmentByTag("share");
        sheet.getView().findViewById(R.id.wx_friend).performClick();
        Backend.idleUntil(() -> "分享成功".equals(toast()));
        sheet.getView().findViewById(2131493289).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs again, no fragment tagged share remains, so the second click
        // removed the sheet.
        assertNull(settings.getFragmentManager().findFragmentByTag("share"));
    }

    @Test
    public void appStoreDownload() {
        Activity settings = settings();
        settings.findViewById(R.id.load_rl).performClick();
        // Without the store package installed, the row enqueues exactly one download whose URI
        // ends in .apk.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString().endsWith(".apk"));

        // Once the store package is installed, the same click only shows a toast, and the request
        // count stays at 1.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.qihoo.appstore";
        shadowOf(app.getPackageManager()).installPackage(store);
        settings.findViewById(R.id.load_rl).performClick();
        assertEquals("您已下载360手机助手", toast());
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void switchAccount() throws Exception {
        Backend.logIn(app, "13748410004");
        // The second account exists only on the server and is logged into through the login screen
        // that the switch opens.
        Backend.register("13748410005", "pass123");
        Activity settings = settings();
        settings.findViewById(R.id.qiehuan_rl).performClick();
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        logInThrough(Robolectric.buildActivity(LoginActivity_.class, login).setup(), "13748410005", "pass123");
        UserService users = UserService.get(app);
        assertEquals("13748410005", users.getUser().mobile);
        String uid = users.getUser().realmGet$uid();
        // The push alias moves to the new uid asynchronously, hence the wait.
        Backend.idleUntil(() -> uid.equals(JPushInterface.getAlias()));
    }

    @Test
    public void verifyIdentityAndSeeTheStateOnReturn() throws Exception {
        Backend.logIn(app, "13748410006");
        FragmentActivity settings = settings();
        assertEquals("认证", orderText(settings));
        settings.findViewById(R.id.information_rl).performClick();
        // The verification screen is started for a result, and possibly after asynchronous work,
        // so the test polls before reading it.
        Backend.idleUntil(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(IdentityVerifyActivity_.class.getName(), started.intent.getComponent().getClassName());

        FragmentActivity verify = open(IdentityVerifyActivity_.class, started.intent);
        IdentityVerifyFragment form = (IdentityVerifyFragment) verify.getSupportFragmentManager()
                .findFragmentById(R.id.identity_verify_fl);
        ListView rows = form.getView().findViewById(R.id.listView);
        String[] texts = {"星光影视", "星光", "制片人", "专注影视制作二十年"};
        // Form rows are adapter views. The first EditText in positions 1, 2, 3 and 5 gets the
        // matching text; position 3 gets the job title checked at the end.
        int[] positions = {1, 2, 3, 5};
        for (int n = 0; n < texts.length; n++) {
            editTexts(rows.getAdapter().getView(positions[n], null, rows), new ArrayList<>()).get(0).setText(texts[n]);
        }
        // Position 7 holds the three image slots. Each click must open a content picker, then a 40
        // by 30 bitmap is handed to the form as the picked image.
        View images = rows.getAdapter().getView(7, null, rows);
        for (int slot : new int[]{R.id.companyLogo, R.id.vcard, R.id.identifyCard}) {
            images.findViewById(slot).performClick();
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(verify).getNextStartedActivity().getAction());
            // what the picked photo gives once the picker answers
            form.onImageSelected(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        verify.findViewById(R.id.commit_tv).performClick();
        Backend.idleUntil(verify::isFinishing);
        assertEquals("您的身份正在认证中", toast());
        assertEquals(10, shadowOf(verify).getResultCode());

        // The result code from the verification screen is passed back to settings, which must then
        // show the pending label.
        shadowOf(settings).receiveResult(started.intent, shadowOf(verify).getResultCode(), null);
        Backend.idleUntil(() -> "认证中".equals(orderText(settings)));
        // The saved auth carries the job text typed at position 3.
        assertEquals("制片人", UserService.get(app).getUser().getAuth().realmGet$job());
    }

    @Test
    public void promotionPageFromAHomeBanner() {
        HomeActivity home = open(HomeActivity_.class, null);
        // The banner image appears only after home loads. The click goes to the image's parent
        // view.
        Backend.idleUntil(() -> home.findViewById(R.id.viewPager_iv) != null);
        ((View) home.findViewById(R.id.viewPager_iv).getParent()).performClick();
        TuiGuangActivity_ page = next(home, TuiGuangActivity_.class);
        Intent intent = page.getIntent();
        // The title and URL extras must reach the title bar and the web view's last loaded page.
        assertFalse(intent.getStringExtra("TITLE").isEmpty());
        assertEquals(intent.getStringExtra("TITLE"), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(intent.getStringExtra("URL"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.back_iv).performClick();
        assertTrue(page.isFinishing());
    }
}
