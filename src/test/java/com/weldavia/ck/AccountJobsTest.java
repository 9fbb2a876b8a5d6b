/*
 * Robolectric tests that drive the login, register, forgotten-password, privacy and home screens
 * by real clicks and typing against a test server. They check button states, toasts and the user
 * that UserService stores. Shared state is reset before each test: Backend is drained, the user
 * logged out, HomeActivity.token set to null and the JPush alias cleared. Backend.closeScreens
 * runs after each test. Helpers type into fields, request an SMS code, and run the main looper
 * until a screen finishes. Some tests create accounts, jobs and applications by calling the server
 * directly instead of through the screens.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.ForgetPasswordActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.RegisterActivity_;
import com.weldavia.ck.activity.YinSiXieYiActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.utils.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

/** G2 (account) and job 1.1: the real screens against the test server. Phones 1374840xxxx. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private Context app;

    /**
     * Tests that wait for a non-null token or for the alias to equal a uid need these cleared
     * first. Otherwise a value left by an earlier test would satisfy the wait at once.
     */
    @Before
    public void reset() throws Exception {
        Backend.drain();
        app = RuntimeEnvironment.getApplication();
        UserService.get(app).logout();
        HomeActivity.token = null;
        JPushInterface.setAlias(app, null, null);
    }

    /**
     * The view found under id must be an EditText, or the cast fails.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Returns only the latest toast, or null when none has been shown. A wait on a toast's text
     * also succeeds if an earlier toast with the same text is still the latest.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The form of LoginActivity's LoginFragment. */
    static View loginForm(Activity login) {
        // The login form lives in the fragment held in R.id.login_fl. Its view exists only after
        // the activity has been set up, as openLogin does.
        Fragment fragment = ((LoginActivity) login).getSupportFragmentManager().findFragmentById(R.id.login_fl);
        return fragment.getView();
    }

    /**
     * setup() takes the activity through creation up to resumed and visible. intent may be null,
     * as in openLogin(null).
     */
    static ActivityController<LoginActivity_> openLogin(Intent intent) {
        return Robolectric.buildActivity(LoginActivity_.class, intent).setup();
    }

    /** Types phone and password and taps 登录; once the screen finishes it is destroyed, as Android does. */
    static void logInThrough(ActivityController<LoginActivity_> login, String phone, String password) throws InterruptedException {
        View form = loginForm(login.get());
        type(form, R.id.et_username, phone);
        type(form, R.id.et_password, password);
        // The button must already be enabled, so phone and password have to pass the form's rules.
        // Otherwise the click would do nothing and the wait below would time out.
        assertTrue(form.findViewById(R.id.btn_login).isEnabled());
        form.findViewById(R.id.btn_login).performClick();
        // Runs the app until the login screen finishes, then destroys it.
        destroyOnceFinishing(login);
    }

    /** Runs the main looper task by task and destroys the activity as soon as it finishes, as Android may. */
    static void destroyOnceFinishing(ActivityController<?> screen) throws InterruptedException {
        // Tasks are run one at a time so that finishing is checked between them, and the destroy
        // follows as soon as finish() is called.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!screen.get().isFinishing()) {
            // An idle looper means work done off the main thread has not posted back yet. The loop
            // sleeps 20 ms and fails once 10 s have passed.
            if (main.isIdle()) {
                assertTrue("timed out waiting on the app", System.currentTimeMillis() < end);
                Thread.sleep(20);
            } else {
                main.runOneTask();
            }
        }
        // Takes the screen through pause, stop and destroy, as Android does once an activity
        // finishes.
        screen.pause().stop().destroy();
    }

    /** Sends the SMS code through the screen's 获取验证码 and returns the code the server sent. */
    static String requestCode(Activity screen, String phone) {
        // R.id.time is the 获取验证码 button. The countdown's text ending in "s" shows that the request
        // went out.
        TextView time = screen.findViewById(R.id.time);
        type(screen.getWindow().getDecorView(), R.id.et_userphone, phone);
        assertTrue(time.isEnabled());
        time.performClick();
        // The wait ends once the countdown text ends in "s", that is, once the code has been
        // requested. The code is then read from the server's side.
        Backend.idleUntil(() -> time.getText().toString().endsWith("s"));
        assertFalse(time.isEnabled());
        return Backend.SERVER.lastSmsCode(phone);
    }

    static void fillCodeAndPasswords(Activity screen, String code, String password, String again) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.yanzhengma_et, code);
        type(root, R.id.et_password, password);
        type(root, R.id.two_et_password, again);
    }

    static String loginAnswer(String phone, String password) throws Exception {
        return Backend.call("POST", "/Home/Userapi/login", "type", "mobile", "username", phone,
                "password", Tools.encode("12345678", password));
    }

    @Test
    public void registerWithSmsCodeAndPassword() throws Exception {
        // Each test uses its own number in the 1374840xxxx range, so data on the shared server
        // does not collide.
        String phone = "13748400001";
        LoginActivity login = openLogin(null).get();
        loginForm(login).findViewById(R.id.phone_register_ll).performClick();
        // RegisterActivity_ is built from the intent that the login screen started, not opened on
        // its own.
        Activity register = Robolectric.buildActivity(RegisterActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        String code = requestCode(register, phone);
        assertEquals(6, code.length());
        fillCodeAndPasswords(register, code, "pass123", "pass123");
        register.findViewById(R.id.btn_login).performClick();
        Backend.idleUntil(register::isFinishing);
        assertEquals("注册成功", toast());
        // Registration is confirmed by logging in through the server API, whose answer starts with
        // code 200.
        assertTrue(loginAnswer(phone, "pass123").startsWith("{\"code\":200,"));
    }

    @Test
    public void smsCountdownEndsWithTheButtonBack() {
        Activity register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        requestCode(register, "13748400002");
        TextView time = register.findViewById(R.id.time);
        // Moves the main looper's clock forward by 61 s, so the countdown's delayed steps all run
        // without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", time.getText().toString());
        assertTrue(time.isEnabled());
    }

    @Test
    public void registerButtonRulesMismatchAndWrongCode() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        View button = register.findViewById(R.id.btn_login);
        String code = requestCode(register, "13748400003");
        fillCodeAndPasswords(register, code, "pass123", "pass123");
        assertTrue(button.isEnabled());
        // A 10-digit phone entered after the other fields are valid must still disable the button,
        // so every field's change re-checks all the rules.
        type(register.getWindow().getDecorView(), R.id.et_userphone, "1374840000");
        assertFalse("a phone made invalid last disables it", button.isEnabled());
        // Dropping the first character leaves a 5-character code.
        fillCodeAndPasswords(register, code.substring(1), "pass123", "pass123");
        assertFalse("the code needs 6 characters", button.isEnabled());
        fillCodeAndPasswords(register, code, "pass1", "pass123");
        assertFalse("a password needs 6 characters", button.isEnabled());
        // The second password here has 31 characters.
        fillCodeAndPasswords(register, code, "pass123", "p234567890123456789012345678901");
        assertFalse("a password has at most 30 characters", button.isEnabled());
        type(register.getWindow().getDecorView(), R.id.et_userphone, "1374840000");
        fillCodeAndPasswords(register, code, "pass123", "pass123");
        assertFalse("the phone must be valid", button.isEnabled());
        type(register.getWindow().getDecorView(), R.id.et_userphone, "13748400003");

        // Both passwords pass the length rules, so the button is enabled. The mismatch is rejected
        // on the screen with a toast, so no wait is needed before the assert.
        fillCodeAndPasswords(register, code, "pass123", "pass124");
        button.performClick();
        assertEquals("密码确认有误", toast());

        // Picks a code that differs from the one the server sent, whatever that code is.
        String wrong = code.equals("000000") ? "111111" : "000000";
        fillCodeAndPasswords(register, wrong, "pass123", "pass123");
        button.performClick();
        Backend.idleUntil(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // The login answer reports the phone as unregistered, so a failed registration created no
        // account.
        assertTrue(loginAnswer("13748400003", "pass123").contains("未注册"));
    }

    @Test
    public void privacyPageFromRegister() {
        Activity register = Robolectric.buildActivity(RegisterActivity_.class).setup().get();
        // Tapping hiti_text must start YinSiXieYiActivity_, and its back button must finish it.
        register.findViewById(R.id.hiti_text).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(YinSiXieYiActivity_.class.getName(), next.getComponent().getClassName());
        Activity privacy = Robolectric.buildActivity(YinSiXieYiActivity_.class, next).setup().get();
        privacy.findViewById(R.id.back_iv).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void logInFromHomeThenHomeKnowsTheUser() throws Exception {
        String phone = "13748400004";
        Backend.register(phone, "pass123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // With nobody logged in, release_ll starts the login screen.
        home.findViewById(R.id.release_ll).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());

        logInThrough(openLogin(next), phone, "pass123");
        UserService users = UserService.get(app);
        assertTrue(users.isLogin());
        String uid = users.getUser().realmGet$uid();
        // The token and the JPush alias are set asynchronously after login, so the test waits
        // until both appear.
        Backend.idleUntil(() -> HomeActivity.token != null && uid.equals(JPushInterface.getAlias()));
        assertEquals("用户0004", users.getUser().realmGet$username());

        // Once logged in, the same tap starts no activity. It adds the fragment tagged "indite" to
        // the framework FragmentManager, not to the support one.
        home.findViewById(R.id.release_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNotNull(home.getFragmentManager().findFragmentByTag("indite"));
    }

    @Test
    public void wrongPasswordAndUnknownPhone() throws Exception {
        Backend.register("13748400005", "pass123");
        ActivityController<LoginActivity_> login = openLogin(null);
        View form = loginForm(login.get());
        type(form, R.id.et_username, "13748400005");
        type(form, R.id.et_password, "pass1");
        // A 5-character password keeps the button disabled.
        assertFalse("at least 6 characters", form.findViewById(R.id.btn_login).isEnabled());
        type(form, R.id.et_password, "pass124");
        form.findViewById(R.id.btn_login).performClick();
        Backend.idleUntil(() -> "密码错误".equals(toast()));
        // The 99 number is never registered, so the server answers that the phone is unknown.
        type(form, R.id.et_username, "13748400099");
        form.findViewById(R.id.btn_login).performClick();
        Backend.idleUntil(() -> "该手机号未注册".equals(toast()));
        assertFalse(login.get().isFinishing());
        assertFalse(UserService.get(app).isLogin());
    }

    @Test
    public void logInThroughQqAndCancelledAuthorisation() throws Exception {
        ActivityController<LoginActivity_> login = openLogin(null);
        // With no QQ test account set, tapping QQ ends in the cancelled-authorisation toast and no
        // login.
        Platform.setTestAccount("QQ", null, null, null, null);
        loginForm(login.get()).findViewById(R.id.qqLayout).performClick();
        Backend.idleUntil(() -> "用户取消授权".equals(toast()));
        assertFalse(UserService.get(app).isLogin());

        Platform.setTestAccount("QQ", "qq-137484-1", "qq-token", "小秋", "");
        try {
            loginForm(login.get()).findViewById(R.id.qqLayout).performClick();
            destroyOnceFinishing(login);
        } finally {
            Platform.setTestAccount("QQ", null, null, null, null);
        }
        UserService users = UserService.get(app);
        // The stored username is the nickname that the QQ account supplied.
        assertEquals("小秋", users.getUser().realmGet$username());
        String uid = users.getUser().realmGet$uid();
        Backend.idleUntil(() -> HomeActivity.token != null && uid.equals(JPushInterface.getAlias()));
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        String phone = "13748400006";
        Backend.register(phone, "pass123");
        LoginActivity login = openLogin(null).get();
        loginForm(login).findViewById(R.id.tv_forgetpassword).performClick();
        Activity forgot = Robolectric.buildActivity(ForgetPasswordActivity_.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        String code = requestCode(forgot, phone);
        fillCodeAndPasswords(forgot, code, "newpass1", "newpass1");
        // A 10-digit phone disables the reset button. The valid phone is typed back before the
        // click.
        type(forgot.getWindow().getDecorView(), R.id.et_userphone, "1374840000");
        assertFalse(forgot.findViewById(R.id.btn_login).isEnabled());
        type(forgot.getWindow().getDecorView(), R.id.et_userphone, phone);
        forgot.findViewById(R.id.btn_login).performClick();
        Backend.idleUntil(forgot::isFinishing);
        assertEquals("修改密码成功", toast());

        logInThrough(openLogin(null), phone, "newpass1");
        // After logging in with the new password, the stored user's mobile is the phone that was
        // reset.
        assertEquals(phone, UserService.get(app).getUser().mobile);
    }

    @Test
    public void cancelLogin() {
        LoginActivity login = openLogin(null).get();
        // The cancel button closes the login screen.
        loginForm(login).findViewById(R.id.cancel).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void homeOfALoggedInUserFetchesChatTokenAndNewMessages() throws Exception {
        // Setup through the API: the poster is logged in, given a job authorisation and a posted
        // job. A second user registers and applies to that job with f_id set to the poster, which
        // gives the poster something new to be told about.
        String poster = Backend.logIn(app, "13748400007");
        Backend.call("POST", "/Api/Job/addAuth", "uid", poster, "name", "星光影视", "logo",
                Backend.SERVER.baseUrl() + "/files/placeholder-137484.png");
        Object job = Backend.data(Backend.call("POST", "/Api/Job/add", "uid", poster, "title", "摄影师137484"));
        Backend.register("13748400008", "secret1");
        // The cast below requires that the login answer's data be a JSONObject.
        Object applicant = Backend.data(loginAnswer("13748400008", "secret1"));
        Backend.call("POST", "/Api/Job/apply", "uid", ((JSONObject) applicant).getString("uid"),
                "job_id", ((JSONObject) job).getString("id"), "f_id", poster);

        // The app is started from its launcher activity, as found by the package manager.
        // HomeActivity_ is built from the intent that the launcher screen started next.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        Backend.idleUntil(() -> HomeActivity.token != null && poster.equals(JPushInterface.getAlias()));

        View badge = home.findViewById(R.id.tongzhi_tv);
        // The badge starts hidden. It must become visible once the clock has moved 30 s forward
        // and delayed main-looper tasks have run.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Backend.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
    }
}
