/*
 * Robolectric tests for messages and notifications around the home screen: the applicants list,
 * tapped pushes, the new-message poll, chat unread counts, conversation names, the network watcher
 * and the push alias. reset clears the stored login and the static home state (chat token, unread
 * count, makeup flag) so none of it carries from one test to the next. Other users are made with
 * user(), which exists only on the server, and apply() gives the logged-in poster an application
 * to see. Pushes are simulated by broadcasting the push library's intents to this app's package,
 * then reading which activity or broadcast follows.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.ConversationActivity;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.JpushMyMsgActivity_;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.MyMsgActivity_;
import com.weldavia.ck.activity.SplashActivity_;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.service.ListenNetStateService;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        Backend.drain();
        UserService.get(app).logout();
        HomeActivity.token = null;
        HomeActivity.unreadCount = 0;
        MemoryStorage.MAKEUP = null;
        Backend.SERVER.port();
    }

    /** Registers and logs the phone in on the server only; returns its uid. */
    static String user(String mobile) throws Exception {
        Backend.register(mobile, "secret1");
        // The password matches the one just registered and is sent through Tools.encode; the uid
        // comes from the login response's data object.
        return ((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/login", "type", "mobile",
                "username", mobile, "password", Tools.encode("12345678", "secret1")))).getString("uid");
    }

    /** The poster's new job, and the applicant's application to it. */
    static void apply(String poster, String applicant, String title) throws Exception {
        // The job carries only uid and title; the application uses f_id "0", as the job page's
        // apply link does.
        String job = ((JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", "uid", poster, "title", title)))
                .getString("id");
        Backend.call("POST", "/Api/Job/apply", "job_id", job, "uid", applicant, "f_id", "0");
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    /** Taps the 我的 tab. */
    static void me(HomeActivity home) {
        home.findViewById(R.id.personal_ll).performClick();
        // Waits for either the logged-in view or the log-in prompt, so it works whether or not a
        // user is logged in.
        Backend.idleUntil(() -> home.findViewById(R.id.personal_scroll) != null || home.findViewById(R.id.gologin_tv) != null);
    }

    static Intent nextStarted(Activity activity) {
        // A one-element array lets the lambda keep the intent it consumed, since
        // getNextStartedActivity removes it and cannot be read twice.
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void idle(Duration time) {
        // idleFor advances the main looper's clock, so delayed tasks such as a poll timer run.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The push client's broadcast, as the manifest's receiver filter lists it. */
    void push(String action, String extra, String message) {
        // setPackage limits delivery to this app's receivers; the extras use the push library's
        // own key names.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    Intent opened(String payload) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, payload, null);
        // Returns null when the payload starts no activity.
        return shadowOf(app).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    static ListView listOf(Activity activity) {
        return ((CKRefreshListView) activity.findViewById(R.id.demandlist_lv)).getRefreshableView();
    }

    @Test
    public void myMessagesListApplicantsWithLoadMoreAndOpenAResume() throws Exception {
        String me = Backend.logIn(app, "13989000001");
        String applicant = user("13989000002");
        // Twenty-one applications fill one page of 20 and leave one for the second page.
        for (int n = 1; n <= 21; n++) {
            apply(me, applicant, "摄影师" + n);
        }
        HomeActivity home = home();
        me(home);
        // On the 我的 tab, back_iv2 is the message icon that opens my messages.
        home.findViewById(R.id.back_iv2).performClick();
        Intent next = nextStarted(home);
        assertEquals(MyMsgActivity_.class.getName(), className(next));

        Activity msgs = Robolectric.buildActivity(MyMsgActivity_.class, next).setup().get();
        ListView list = listOf(msgs);
        // The raw adapter is not unwrapped, so counts include two rows before the data and one
        // after: 2 + 20 + 1 = 23.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 20 + 1);
        for (int n = 0; n < 20; n++) {
            // Twenty scrolls of 400 pixels reach the end and load page two, making 2 + 21 + 1 =
            // 24.
            list.scrollListBy(400);
        }
        Backend.idleUntil(() -> list.getAdapter().getCount() == 2 + 21 + 1);

        list.performItemClick(null, 1, 0);
        // Position 1 comes before the data rows and starts nothing; position 2 is the first
        // application.
        assertNull(shadowOf(msgs).getNextStartedActivity());
        list.performItemClick(null, 2, 0);
        Intent resume = shadowOf(msgs).getNextStartedActivity();
        assertEquals(UseCenterActivity_.class.getName(), className(resume));
        // isCV marks the user page as a résumé view, and the applicant's uid travels in
        // SearchFragment_.useCenter_id.
        assertTrue(resume.getBooleanExtra("isCV", false));
        assertEquals(Integer.parseInt(applicant), SearchFragment_.useCenter_id);
        // Starting the résumé screen with this intent must not throw.
        Robolectric.buildActivity(UseCenterActivity_.class, resume).setup();
    }

    @Test
    public void aMessagePushOpensMyMessagesOrTheLoginScreen() throws Exception {
        // While logged out, a message push opens the log-in screen.
        assertEquals(LoginActivity_.class.getName(), className(opened("{\"type\":\"message\"}")));

        String me = Backend.logIn(app, "13989000011");
        Activity none = Robolectric.buildActivity(JpushMyMsgActivity_.class, opened("{\"type\":\"message\"}")).setup().get();
        // With no applications, the page shows notifity_ll.
        Backend.idleUntil(() -> none.findViewById(R.id.notifity_ll).getVisibility() == View.VISIBLE);

        apply(me, user("13989000012"), "灯光师");
        Intent next = opened("{\"type\":\"message\"}");
        assertEquals(JpushMyMsgActivity_.class.getName(), className(next));
        Activity msgs = Robolectric.buildActivity(JpushMyMsgActivity_.class, next).setup().get();
        ListView list = listOf(msgs);
        // One application gives 2 + 1 + 1 = 4 adapter rows.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 1 + 1);
        list.performItemClick(null, 1, 0);
        assertNull(shadowOf(msgs).getNextStartedActivity());
    }

    @Test
    public void theNewMessagePollRunsEvery30SecondsOnlyWhileLoggedIn() throws Exception {
        HomeActivity home = home();
        idle(Duration.ofSeconds(31));
        // Logged out, 31 seconds pass with no "msg" broadcast, so the poll does not run.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().noneMatch(i -> "msg".equals(i.getAction())));

        String me = Backend.logIn(app, "13989000021");
        apply(me, user("13989000022"), "化妆师");
        me(home);
        home.findViewById(R.id.home_ll).performClick();
        // After logging in, the home tab is shown again and 30 seconds of looper time let one poll
        // run.
        idle(Duration.ofSeconds(30));
        View badge = home.findViewById(R.id.tongzhi_tv);
        Backend.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        ImageView message = home.findViewById(R.id.back_iv2);
        // The message icon switches to the message_havai drawable once there is something new.
        assertEquals(R.drawable.message_havai, shadowOf(message.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theChatUnreadCountShowsOnTheTabBarAndOnMe() throws Exception {
        Backend.logIn(app, "13989000031");
        HomeActivity home = home();
        // The chat token must be set before the unread count is reported, and the looper idles
        // between steps so the listener can update the views.
        Backend.idleUntil(() -> HomeActivity.token != null);
        shadowOf(Looper.getMainLooper()).idle();
        RongIM.getInstance().reportUnreadCount(120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tongzhi_tv).getVisibility());

        me(home);
        TextView count = home.findViewById(R.id.num_tv);
        // Counts above 99 show as "99+", 99 shows as is, and 0 hides both the count and the tab
        // badge as INVISIBLE.
        assertEquals("99+", count.getText().toString());
        RongIM.getInstance().reportUnreadCount(99);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99", count.getText().toString());
        RongIM.getInstance().reportUnreadCount(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, count.getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.tongzhi_tv).getVisibility());
    }

    @Test
    public void meOpensMyConversationListWhoseNamesComeFromTheServer() throws Exception {
        String me = Backend.logIn(app, "13989000041");
        String other = user("13989000042");
        HomeActivity home = home();
        Backend.idleUntil(() -> HomeActivity.token != null);
        // As after a start without a chat connection: 私信 fetches the token and connects itself.
        HomeActivity.token = null;
        me(home);
        home.findViewById(R.id.sixing_rl).performClick();
        Intent list = nextStarted(home);
        // Resolved through the package manager rather than read from getComponent, so the check
        // holds whether or not the intent names its class.
        ResolveInfo chat = app.getPackageManager().resolveActivity(list, 0);
        assertEquals(ConversationActivity.class.getName(), chat.activityInfo.name);
        Backend.idleUntil(() -> HomeActivity.token != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the token has arrived, no second list is started.
        assertNull("the list opens once", shadowOf(home).getNextStartedActivity());
        Robolectric.buildActivity(ConversationActivity.class, list).setup();

        RongIM.UserInfoProvider names = RongIM.getUserInfoProvider();
        // Names come from the provider set on the chat library: "用户" plus the phone's last four
        // digits, for other users and for me.
        assertEquals("用户0042", names.getUserInfo(other).getName());
        assertEquals("用户0041", names.getUserInfo(me).getName());
    }

    @Test
    public void aPrivateChatIsTitledWithThePeersNickname() throws Exception {
        Backend.logIn(app, "13989000051");
        String other = user("13989000052");
        HomeActivity home = home();
        // The title passed is empty; the screen fills it with the peer's nickname once it loads.
        RongIM.getInstance().startPrivateChat(home, other, "");
        Intent intent = nextStarted(home);
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        TextView title = chat.findViewById(R.id.title_tv01);
        Backend.idleUntil(() -> "用户0052".equals(title.getText().toString()));
        // back_ll finishes the chat screen.
        chat.findViewById(R.id.back_ll).performClick();
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aTappedPushOpensTheScreenOfItsType() throws Exception {
        // The document is posted in channel 46; a "news" push with its id opens the detail page
        // with Category 46.
        String doc = String.valueOf(((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/addDocument",
                "uid", user("13989000071"), "title", "推送的IP", "channel", "46"))).get("id"));
        Intent news = opened("{\"type\":\"news\",\"news_id\":\"" + doc + "\"}");
        assertEquals(DetailWebViewActivity_.class.getName(), className(news));
        assertEquals(46, news.getIntExtra("Category", 0));
        Activity page = Robolectric.buildActivity(DetailWebViewActivity_.class, news).setup().get();
        TextView comments = page.findViewById(R.id.pinglun_ipdetail_tv);
        // "评论(0)" shows the pushed document's comments have loaded.
        Backend.idleUntil(() -> "评论(0)".equals(comments.getText().toString()));

        Intent other = opened("{\"type\":\"ip\",\"news_id\":\"13\"}");
        assertEquals(DetailWebViewActivity_.class.getName(), className(other));
        // A type "ip" push opens the detail page with Category 39.
        assertEquals(39, other.getIntExtra("Category", 0));

        // A payload with a url and no type opens the promotion screen, passing the url in "URL".
        Intent promotion = opened("{\"news_id\":\"14\",\"url\":\"http://m.app-backend.example/promo.html\"}");
        assertEquals(TuiGuangActivity_.class.getName(), className(promotion));
        assertEquals("http://m.app-backend.example/promo.html", promotion.getStringExtra("URL"));

        // A type "ip" push without news_id starts nothing.
        assertNull(opened("{\"type\":\"ip\"}"));
    }

    @Test
    public void aMakeupPushOpensMeAndTheLoginScreenWhenLoggedOut() throws Exception {
        String target = user("13989000081");
        home().findViewById(R.id.home_ll).performClick();
        // The remind call records a push; each entry in pushes() holds the recipient at index 0
        // and, at index 2, the extras passed here as the tapped notification's payload.
        Backend.call("POST", "/Api/User/remind", "uid", target, "message", "提醒您赶紧更新简历啦！", "extra[0][type]", "makeup");
        String[] sent = Backend.SERVER.pushes().get(Backend.SERVER.pushes().size() - 1);
        assertEquals(target, sent[0]);
        Intent splash = opened(sent[2]);
        assertEquals(SplashActivity_.class.getName(), className(splash));
        Activity launcher = Robolectric.buildActivity(SplashActivity_.class, splash).setup().get();
        // The makeup push opens the splash screen, which then starts home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, nextStarted(launcher)).setup().get();

        // Logged out, home shows the log-in prompt, starts the log-in screen and clears
        // MemoryStorage.MAKEUP.
        assertTrue(home.findViewById(R.id.gologin_tv).isShown());
        assertEquals(LoginActivity_.class.getName(), className(shadowOf(home).getNextStartedActivity()));
        assertNull(MemoryStorage.MAKEUP);
    }

    @Test
    public void aCustomPushMessageIsPassedToHome() {
        home();
        // A custom message is broadcast on to home with the message and extras under home's own
        // keys, and HomeActivity.MessageReceiver is among the receivers for it.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "{\"kind\":\"hello\"}", "你好");
        Intent passed = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> HomeActivity.MESSAGE_RECEIVED_ACTION.equals(i.getAction())).findFirst().get();
        assertEquals("你好", passed.getStringExtra(HomeActivity.KEY_MESSAGE));
        assertEquals("{\"kind\":\"hello\"}", passed.getStringExtra(HomeActivity.KEY_EXTRAS));
        assertTrue(shadowOf(app).getReceiversForIntent(passed).stream()
                .anyMatch(r -> r instanceof HomeActivity.MessageReceiver));
    }

    @Test
    public void homeRunsTheNetworkWatcherWhichWarnsWhenTheConnectionIsLost() {
        ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
        // Home starts ListenNetStateService on creation.
        assertEquals(ListenNetStateService.class.getName(),
                shadowOf(controller.get()).getNextStartedService().getComponent().getClassName());
        // A separately built service with no active network receives the connectivity broadcast
        // and shows the disconnection toast; onDestroy ends it.
        ListenNetStateService watcher = Robolectric.buildService(ListenNetStateService.class).create().get();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接已断开，请检查网络设置", ShadowToast.getTextOfLatestToast());
        watcher.onDestroy();

        Backend.settle(); // Home's own loads arrive before it closes
        controller.destroy();
        // Destroying home stops the service.
        assertEquals(ListenNetStateService.class.getName(),
                shadowOf(controller.get()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void thePushAliasAndTheChatConnectionAreSetAtStartAndAfterLogin() throws Exception {
        String uid = Backend.logIn(app, "13989000061");
        home();
        // Home sets the push alias to the logged-in uid at start.
        assertEquals(uid, JPushInterface.getAlias());

        UserService.get(app).logout();
        HomeActivity.token = null;
        String next = user("13989000062");
        ActivityController<LoginActivity_> login = Robolectric.buildActivity(LoginActivity_.class).setup();
        ((EditText) login.get().findViewById(R.id.et_username)).setText("13989000062");
        ((EditText) login.get().findViewById(R.id.et_password)).setText("secret1");
        login.get().findViewById(R.id.btn_login).performClick();
        // Runs main-looper tasks one at a time and sleeps 5 ms when idle so background answers can
        // post, until the log-in screen finishes; it does not end if log-in never succeeds.
        while (!login.get().isFinishing()) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        login.destroy();
        // After log-in, the alias must become the new uid and the chat token must be set.
        Backend.idleUntil(() -> next.equals(JPushInterface.getAlias()) && HomeActivity.token != null);
    }
}
