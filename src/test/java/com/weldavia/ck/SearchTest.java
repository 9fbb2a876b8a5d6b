/*
 * Drives the search screens under Robolectric against the test server reached through Backend.
 * Helpers post users and jobs to that server, open the search screen from home, type a word and
 * fire the keyboard's search action. Tests then poll with Backend.idleUntil until the result
 * list's row count or the empty-state view changes. The rows helper subtracts a fixed number of
 * header and footer items, so every row assertion depends on that layout. Each test starts from a
 * drained backend, a logged-out user and HomeActivity's two static fragment fields set to null,
 * and closes its screens afterwards.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.LaRenRuHuoActivity_;
import com.weldavia.ck.activity.SearchActivity_;
import com.weldavia.ck.activity.SearchLaRenActivity_;
import com.weldavia.ck.activity.UseCenterActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.SearchFragment_;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Runs after every test so that screens built by one test do not stay open into the next.
     */
    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    /**
     * Application of the Robolectric run, used for the UserService lookups in setup.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() throws Exception {
        // Pending backend work is drained before logging out, so no test inherits queued calls or
        // a session from the one before.
        Backend.drain();
        UserService.get(app).logout();
        // These fields are static, so they outlive any one HomeActivity. Setting them to null
        // (with a null target, as static fields need) lets each new home screen build fresh
        // fragments instead of reusing ones from a closed activity.
        for (String name : new String[]{"mainFragment", "personalFragment"}) {
            Field f = HomeActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        Backend.SERVER.port();
    }

    /** A user of the server only, with that nickname; returns the uid. */
    static String user(String mobile, String nickname) throws Exception {
        // MessagesTest creates the account. The edit call then gives it the nickname and a job
        // field, so a user search can match the nickname.
        String uid = MessagesTest.user(mobile);
        Backend.call("POST", "/Home/Userapi/edit", "uid", uid, "nickname", nickname, "job", "摄影");
        return uid;
    }

    static String job(String poster, String title) throws Exception {
        // Returns the id field of the response's data object. A response whose data is not a
        // JSONObject fails the cast and the test.
        return ((JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", "uid", poster, "title", title)))
                .getString("id");
    }

    /** Home's search box opens the search screen. */
    static Activity searchFromHome() {
        // setup() takes the activity through create, start and resume, so the search bar can be
        // clicked.
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        home.findViewById(R.id.search_ll).performClick();
        // The click only records an intent. The search activity is then built from that same
        // intent, so it receives whatever extras home added.
        Intent next = MessagesTest.nextStarted(home);
        assertEquals(SearchActivity_.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity_.class, next).setup().get();
    }

    /** Types the word and presses the keyboard's search key. */
    static void search(Activity screen, String word) {
        EditText box = screen.findViewById(R.id.search_title_et);
        // Setting the text alone starts nothing. The editor action with IME_ACTION_SEARCH follows
        // the same path as the keyboard's search key.
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static ListView results(Activity screen) {
        // CKRefreshListView wraps the list. getRefreshableView returns the inner ListView that
        // carries the adapter and handles clicks.
        return ((CKRefreshListView) screen.findViewById(R.id.content_lv)).getRefreshableView();
    }

    /** Rows of the result list: its adapter less the two headers and the load-more footer. */
    static int rows(Activity screen) {
        ListView list = results(screen);
        // Returns -1 while no adapter is set, which no wait condition equals, so idleUntil keeps
        // waiting. For example, 23 adapter items mean 20 rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 3;
    }

    /** Searches the word and scrolls to its second page. */
    static void loadMore(Activity screen, String word) throws Exception {
        search(screen, word);
        // Waiting for the full first page of 20 keeps the scrolling below from running against an
        // empty or half-filled list.
        Backend.idleUntil(() -> rows(screen) == 20);
        // Twenty scrolls of 400 pixels reach the end of the list so the footer asks for the next
        // page. With 21 matching jobs, that page adds exactly one row.
        for (int n = 0; n < 20; n++) {
            results(screen).scrollListBy(400);
        }
        Backend.idleUntil(() -> rows(screen) == 21);
    }

    static ListView history(Activity screen) {
        return screen.findViewById(R.id.search_lv);
    }

    @Test
    public void jobsFoundFromTheHomeSearchBoxLoadMoreAndOpen() throws Exception {
        // Twenty-one jobs fill the first page of 20 and leave one for the second. The id of the
        // last one posted is kept to check the ordering.
        String poster = MessagesTest.user("13989100001");
        for (int n = 1; n <= 20; n++) {
            job(poster, "水下摄影 " + n);
        }
        String newest = job(poster, "水下摄影 21");
        Activity screen = searchFromHome();
        loadMore(screen, "水下摄影");
        // The empty-state view stays hidden while there are results.
        assertEquals(View.GONE, screen.findViewById(R.id.notifity_ll).getVisibility());

        // Position 2 is the first row after the two headers. Its intent carrying the last job
        // posted shows that the newest jobs come first.
        results(screen).performItemClick(null, 2, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(JobDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(newest, detail.getStringExtra("data"));

        // A word with no match must show the empty-state view and leave zero rows, not the 21
        // loaded before.
        search(screen, "没有这样的职位");
        Backend.idleUntil(() -> screen.findViewById(R.id.notifity_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(screen));
    }

    @Test
    public void peopleFoundOnTheUserTabOpenTheirPage() throws Exception {
        String uid = user("13989100011", "潜水教练阿岚");
        Activity screen = searchFromHome();
        // Switches the search to users before the word is typed.
        screen.findViewById(R.id.yonghu_tv).performClick();
        search(screen, "潜水教练");
        Backend.idleUntil(() -> rows(screen) == 1);

        // Position 1 is a header, so clicking it starts nothing. Position 2 is the single user
        // row.
        results(screen).performItemClick(null, 1, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        results(screen).performItemClick(null, 2, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(UseCenterActivity_.class.getName(), page.getComponent().getClassName());
        // The chosen user's id and nickname are read from SearchFragment_'s static fields, which
        // the row click sets. The id is held as an int, hence parseInt.
        assertEquals(Integer.parseInt(uid), SearchFragment_.useCenter_id);
        assertEquals("潜水教练阿岚", SearchFragment_.useCenter_nickname);
        // Building the user page from that intent checks that it starts with those values.
        Robolectric.buildActivity(UseCenterActivity_.class, page).setup();

        search(screen, "没有这个人");
        Backend.idleUntil(() -> screen.findViewById(R.id.notifity_ll).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSearchHistorySearchesAgainAndClears() throws Exception {
        // One job whose title contains both search words, so each search below finds it.
        job(MessagesTest.user("13989100021"), "航拍剪辑");
        Activity first = searchFromHome();
        // The first word is searched twice, then an empty word. The history should hold each
        // non-empty word once, with the latest first.
        search(first, "航拍");
        search(first, "剪辑");
        search(first, "航拍");
        search(first, "");
        // Waits for the last search to settle so no request is still running when the next screen
        // is built.
        Backend.idleUntil(() -> rows(first) == 1);

        // A newly built search screen shows the history saved by the first one, so the history is
        // stored outside the activity.
        Activity screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        ListView words = history(screen);
        // Two stored words plus a header and a footer give 2 + 2. Position 0 is the header, 1 the
        // latest word 航拍 and 2 the older 剪辑. So the repeat moved 航拍 to the top instead of adding
        // it twice, and the empty search added nothing.
        assertEquals(2 + 2, words.getAdapter().getCount());
        assertEquals("剪辑", words.getAdapter().getItem(2));
        words.performItemClick(null, 0, 0);
        assertEquals("", ((EditText) screen.findViewById(R.id.search_title_et)).getText().toString());
        // Clicking a stored word puts it in the box and runs the search again.
        words.performItemClick(null, 1, 0);
        assertEquals("航拍", ((EditText) screen.findViewById(R.id.search_title_et)).getText().toString());
        Backend.idleUntil(() -> rows(screen) == 1);

        // The delete icon clears only the typed text. The footer click then clears the stored
        // words, leaving just the header and footer, which a newly built screen also shows.
        screen.findViewById(R.id.iv_delete).performClick();
        assertEquals("", ((EditText) screen.findViewById(R.id.search_title_et)).getText().toString());
        screen.findViewById(R.id.search_footer_ll).performClick();
        assertEquals(2, history(screen).getAdapter().getCount());
        assertEquals(2, history(Robolectric.buildActivity(SearchActivity_.class).setup().get()).getAdapter().getCount());
        // Cancel finishes the search screen.
        screen.findViewById(R.id.cancle_tv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRecruitingListSearchesJobsWithItsOwnHistory() throws Exception {
        String id = job(MessagesTest.user("13989100031"), "灯光调度员");
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // The income row sits in a view that appears only after home loads, so the click waits for
        // it.
        Backend.idleUntil(() -> home.findViewById(R.id.ll_income01) != null);
        home.findViewById(R.id.ll_income01).performClick();
        Activity list = Robolectric.buildActivity(LaRenRuHuoActivity_.class, MessagesTest.nextStarted(home)).setup().get();
        list.findViewById(R.id.search_rl).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchLaRenActivity_.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(SearchLaRenActivity_.class, next).setup().get();
        search(screen, "灯光调度");
        Backend.idleUntil(() -> rows(screen) == 1);
        // Position 2 is the first row after the two headers. Its intent carries the job id as the
        // data extra.
        results(screen).performItemClick(null, 2, 0);
        assertEquals(id, shadowOf(screen).getNextStartedActivity().getStringExtra("data"));
        search(screen, "没有这样的岗位");
        Backend.idleUntil(() -> screen.findViewById(R.id.notifity_ll).getVisibility() == View.VISIBLE);

        // This screen's history holds its two words plus header and footer, while the home search
        // history holds only the two extra items, so each screen keeps its own history.
        assertEquals(2 + 2, history(Robolectric.buildActivity(SearchLaRenActivity_.class).setup().get()).getAdapter().getCount());
        assertEquals(0 + 2, history(Robolectric.buildActivity(SearchActivity_.class).setup().get()).getAdapter().getCount());
    }

    @Test
    public void aNewWordAfterALoadMoreShowsItsFirstPage() throws Exception {
        // A base-36 nanosecond stamp prefixes each title, so these searches match only the jobs
        // this run posts, whatever other tests left on the server.
        String run = Long.toString(System.nanoTime(), 36);
        String poster = MessagesTest.user("13989100041");
        // 21 matches fill the first page and leave one for the second. The single other job is the
        // only match for the second word.
        for (int n = 1; n <= 21; n++) {
            job(poster, run + "灯光组 " + n);
        }
        job(poster, run + "美术指导");
        Activity screen = searchFromHome();
        loadMore(screen, run + "灯光组");
        ((EditText) screen.findViewById(R.id.search_title_et)).setText(run + "美术");
        // Tapping the content tab after typing, instead of the keyboard action, must also show
        // only the new word's single result, not the 21 rows loaded before.
        screen.findViewById(R.id.neirong_tv).performClick();
        Backend.idleUntil(() -> rows(screen) == 1);

        // The recruiting search screen gets the same checks after a load-more: the new word is
        // searched through the keyboard action and then through the tab.
        Activity recruiting = Robolectric.buildActivity(SearchLaRenActivity_.class).setup().get();
        loadMore(recruiting, run + "灯光组");
        search(recruiting, run + "美术");
        Backend.idleUntil(() -> rows(recruiting) == 1);
        loadMore(recruiting, run + "灯光组");
        ((EditText) recruiting.findViewById(R.id.search_title_et)).setText(run + "美术");
        recruiting.findViewById(R.id.neirong_tv).performClick();
        Backend.idleUntil(() -> rows(recruiting) == 1);
    }
}
