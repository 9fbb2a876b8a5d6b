/*
 * These Robolectric tests cover HomeActivity's tab bar against the shared test server: switching
 * tabs and rebuilding the Me tab after a login, the publish button, exiting on a second back
 * press, the application badge, and what closing Home releases. Each test begins logged out after
 * Backend.drain and builds a fresh HomeActivity_ through homeController, which also resets
 * MemoryStorage.MAKEUP. openHome, homeController and tab are shared with HomeFeedTest. The main
 * looper is advanced explicitly wherever the code under test posts or delays work.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.LoginActivity;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.MainFragment;
import com.weldavia.ck.fragment.PersonalFragment;
import com.weldavia.ck.utils.Tools;
import com.weldavia.ck.view.branding.BrandingViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.security.Permission;
import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;

/** G1: the tab bar of HomeActivity, run against the test server. Phones 1390005xxxx. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /** Home's tab fragments are static, so a new activity needs them cleared. */
    static HomeActivity openHome() throws Exception {
        // The controller is dropped here; tests that need pause, stop or destroy call
        // homeController instead.
        return homeController().get();
    }

    static ActivityController<HomeActivity_> homeController() {
        // Resets this static before every build so a value left by an earlier Home does not reach
        // the new one.
        MemoryStorage.MAKEUP = null;
        return Robolectric.buildActivity(HomeActivity_.class).setup();
    }

    static Fragment tab(HomeActivity home, Class<?> type) {
        // Returns the first fragment of the given type, or null if Home has none.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Before
    public void logOut() {
        Backend.drain();
        assertNotNull(Backend.SERVER);
        UserService.get(context).logout();
    }

    @After
    public void tearDown() throws Exception {
        UserService.get(context).logout();
    }

    @Test
    public void theTabsSwitchAndMeIsRebuiltAfterALogin() throws Exception {
        HomeActivity home = openHome();
        Fragment main = tab(home, MainFragment.class);
        assertTrue(main.isVisible());

        home.findViewById(R.id.personal_ll).performClick();
        // Fragment transactions commit on the main looper, so visibility is checked only after it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = tab(home, PersonalFragment.class);
        assertTrue(me.isVisible());
        assertTrue(main.isHidden());
        assertNotNull(me.getView().findViewById(R.id.gologin_tv));

        home.findViewById(R.id.home_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isVisible());
        assertTrue(me.isHidden());

        // 1.7: back from the login screen the Me tab is built anew, now with the profile.
        Backend.logIn(context, "13900050001");
        // Stands in for the login screen's return: request code 1, result code 0, no data. Home
        // answers by rebuilding the Me tab for the now logged-in user.
        home.onActivityResult(1, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment rebuilt = tab(home, PersonalFragment.class);
        assertNotSame(me, rebuilt);
        assertTrue(rebuilt.isVisible());
        assertNull(rebuilt.getView().findViewById(R.id.gologin_tv));
        assertNotNull(rebuilt.getView().findViewById(R.id.personal_scroll));
        // The rebuilt tab's profile answer is stored for the logged-in user before the test logs out.
        Backend.finishRequests();
    }

    @Test
    public void publishOpensLoginWhenLoggedOutAndTheSheetWhenLoggedIn() throws Exception {
        ActivityController<HomeActivity_> controller = homeController();
        HomeActivity home = controller.get();
        home.findViewById(R.id.release_ll).performClick();
        // Logged out, the tap starts the login screen at once; nothing is idled first.
        assertEquals(LoginActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Backend.logIn(context, "13900050002");
        home.findViewById(R.id.release_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logged in, the tap shows the sheet as a framework fragment tagged "indite" and starts no
        // activity.
        assertNotNull(home.getFragmentManager().findFragmentByTag("indite"));
        assertNull(shadowOf(home).getNextStartedActivity());

        // The sheet goes 300 ms after an entry is tapped, when the form it opened covers Home and
        // Home has saved its state.
        PublishFlow.sheet(home).getDialog().findViewById(R.id.tongcheng).performClick();
        // Pausing, stopping and saving state mimics the opened form covering Home, so the
        // dismissal 300 ms later must still run after state is saved.
        controller.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(home.getFragmentManager().findFragmentByTag("indite"));
    }

    @Test
    public void backOnceToastsAndTwiceLeaves() throws Exception {
        HomeActivity home = openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed, shows the toast and leaves Home running.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        SecurityManager before = System.getSecurityManager();
        // This manager allows every permission but turns System.exit into a SecurityException that
        // carries the status. The second back press then cannot end the test JVM, and the old
        // manager is restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press never called System.exit.
            throw new AssertionError("the second back did not leave");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Home must also have called finish before exiting.
        assertTrue(home.isFinishing());
    }

    @Test
    public void theBadgeShowsWhenSomeoneAppliedToMyJob() throws Exception {
        // The applicant logs in through the API, not through UserService, so the device stays free
        // for the job owner's login below.
        Backend.register("13900050004", "secret1");
        String applicant = ((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/login", "type", "mobile",
                "username", "13900050004", "password", Tools.encode("12345678", "secret1")))).getString("uid");
        String uid = Backend.logIn(context, "13900050003");
        String job = HomeFeedTest.postJob(uid, "徽标职位", "workingType", "1");
        Backend.call("POST", "/Api/Job/apply", "job_id", job, "f_id", "0", "uid", applicant);

        HomeActivity home = openHome();
        View badge = home.findViewById(R.id.tongzhi_tv);
        // The badge starts invisible and is shown only after a poll finds an application.
        assertEquals(View.INVISIBLE, badge.getVisibility());
        // MainFragment polls checkNewMsg every 30 s while logged in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Backend.idleUntil(() -> badge.getVisibility() == View.VISIBLE);

        // Reading the applications clears the count: the next poll hides the badge.
        Backend.call("GET", "/Api/Job/applyList", "uid", uid, "page", "1", "pageSize", "20");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        Backend.idleUntil(() -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void closingHomeDropsItsReceiversPollAndCarouselTimers() throws Exception {
        // A login is needed for the poll and receivers to exist, so their removal is what gets
        // checked.
        Backend.logIn(context, "13900050005");
        ActivityController<HomeActivity_> controller = homeController();
        HomeActivity home = controller.get();
        LinearLayout ads = HomeFeedTest.view(HomeFeedTest.mainOf(home), R.id.all_tuiguang_ll);
        // Waits for the ad blocks so the carousel and its timer exist, and finishes requests so no
        // reply arrives after destroy.
        Backend.idleUntil(() -> ads.getChildCount() == 3);
        Backend.finishRequests();
        controller.pause().stop().destroy();

        for (String action : new String[] {"msg", HomeActivity.UNREADCUNT, HomeActivity.MESSAGE_RECEIVED_ACTION, LoginActivity.kLoginSuccess}) {
            // Each action is checked on its own; the action name is the failure message.
            assertTrue(action, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).isEmpty());
        }
        // Nothing of the closed Home waits on the main looper, such as the 30 s message poll.
        Backend.settle();
        // A next scheduled time of zero means nothing is left queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // The second block is a carousel, whose timer advances it through the gone activity.
        Field timer = BrandingViewPager.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        try {
            ((Timer) timer.get(ads.getChildAt(1))).schedule(new TimerTask() {
                public void run() {
                }
            }, 60000);
            throw new AssertionError("the carousel's timer still runs");
        } catch (IllegalStateException e) {
            assertEquals("Timer already cancelled.", e.getMessage());
        }
    }
}
