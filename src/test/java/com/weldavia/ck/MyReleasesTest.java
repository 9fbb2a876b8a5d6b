/*
 * Drives the my-releases screen against the test backend. Each test logs a user in, creates
 * content through a direct server call, then opens the screen. It checks that the content appears
 * in the right tab's list and that tapping a row starts the expected detail screen. page and list
 * find a pager page's fragment and wait for its list to fill, and toggle taps a row's action and
 * waits for the result toast.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.ReleaseMessageActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.view.listView.CKRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G5 jobs 5.6-5.9: my releases (phones 1390007300x). */
@RunWith(RobolectricTestRunner.class)
public class MyReleasesTest {

    /**
     * Closes screens through Backend after each test, so the next test starts without them.
     */
    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    /**
     * Every test begins with Backend drained and no user logged in; each test logs its own user in
     * through PublishFlow.
     */
    @Before
    public void loggedOut() {
        Backend.drain();
        UserService.get(RuntimeEnvironment.getApplication()).logout();
    }

    @Test
    public void myReleasesShowMyDocumentsPerChannelAndOpenOne() throws Exception {
        String uid = PublishFlow.logIn("13900073001", false);
        // The id may come back as a number or a string, so String.valueOf turns it into the text
        // compared with the detail's id at the end.
        String id = String.valueOf(((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/addDocument", "uid", uid,
                "title", "春季新品推广", "channel", "40", "content", "<p>推广方案</p>"))).get("id"));
        Activity home = PublishFlow.home();
        home.findViewById(R.id.personal_ll).performClick();
        // The Me tab fills in asynchronously, so the entry to my releases is clicked only once it
        // is shown.
        Backend.idleUntil(() -> home.findViewById(R.id.goNext_rl) != null && home.findViewById(R.id.goNext_rl).isShown());
        home.findViewById(R.id.goNext_rl).performClick();
        Backend.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity releases = PublishFlow.next(home);
        assertTrue(releases instanceof ReleaseMessageActivity_);

        // Each tab label is followed by one space, so the five tabs give the expected string,
        // trailing space included.
        ViewGroup tabs = releases.findViewById(R.id.mRadioGroup_content);
        StringBuilder titles = new StringBuilder();
        for (int n = 0; n < tabs.getChildCount(); n++) {
            titles.append(((TextView) tabs.getChildAt(n).findViewById(R.id.tv)).getText()).append(' ');
        }
        assertEquals("招聘 IP库 艺人通告 宣传推广 影视制作 ", titles.toString());
        // Clicking the fourth tab (index 3) must move the pager to page 3, where the document
        // added above is listed.
        tabs.getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) releases.findViewById(R.id.mViewPager)).getCurrentItem());
        // Row 0 is the list's header, so the first document sits at position 1.
        ListView list = list(page(releases, 3));
        assertEquals("春季新品推广", ((TextView) list.getChildAt(1).findViewById(R.id.main_listItem_title)).getText());
        // Page 2's list is loaded first, so the notifity_ll check below does not run before that
        // page's answer arrives.
        list(page(releases, 2));
        assertEquals(View.VISIBLE, page(releases, 2).getView().findViewById(R.id.notifity_ll).getVisibility());

        // Position 1 is the same document row; the tap must start the web detail screen, whose
        // StringData extra is read back like a server reply.
        shadowOf(list).performItemClick(1);
        Backend.idleUntil(() -> shadowOf(releases).peekNextStartedActivity() != null);
        Intent detail = shadowOf(releases).getNextStartedActivity();
        assertEquals(DetailWebViewActivity_.class.getName(), detail.getComponent().getClassName());
        JSONObject shown = (JSONObject) Backend.data(detail.getStringExtra("StringData"));
        assertEquals(id + " 春季新品推广", shown.get("id") + " " + shown.get("title"));
    }

    @Test
    public void myJobPostsOpenAndCloseRecruiting() throws Exception {
        String uid = PublishFlow.logIn("13900073002", false);
        String id = String.valueOf(((JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", "uid", uid,
                "title", "招聘灯光师一名", "job", "灯光师", "workingAge", "3", "workingType", "1", "workingPay", "4",
                "company", "风起影视", "tag", "双休"))).get("id"));
        // Built directly rather than through Home; page 0 is the pager's first tab, where job
        // posts are listed.
        Activity releases = Robolectric.buildActivity(ReleaseMessageActivity_.class).setup().get();
        ListView list = list(page(releases, 0));
        View row = list.getChildAt(1);
        assertEquals("发布“灯光师”职位", ((TextView) row.findViewById(R.id.fabu_tv)).getText());
        assertEquals("关闭招聘", ((TextView) row.findViewById(R.id.click_tv)).getText());

        // Each toggle flips both the row's action label and the status myJob reports: closing
        // gives 0 and 开启招聘, opening gives 1 and 关闭招聘.
        toggle(list, "关闭授权成功");
        assertEquals("开启招聘", ((TextView) list.getChildAt(1).findViewById(R.id.click_tv)).getText());
        assertEquals("0", myJob(uid).getString("status"));
        toggle(list, "开启授权成功");
        assertEquals("关闭招聘", ((TextView) list.getChildAt(1).findViewById(R.id.click_tv)).getText());
        assertEquals("1", myJob(uid).getString("status"));

        shadowOf(list).performItemClick(1);
        // Read without waiting, so this relies on the tap starting the job detail during
        // performItemClick; its data extra must be the job id.
        Intent job = shadowOf(releases).getNextStartedActivity();
        assertEquals(JobDetailActivity_.class.getName(), job.getComponent().getClassName());
        assertEquals(id, job.getStringExtra("data"));
    }

    /**
     * Finds the page by the tag FragmentPagerAdapter gives it, android:switcher:<pager
     * id>:<position>, inside the fragment hosted in release_message_fl; the lookup returns null
     * for a page the pager has not created.
     */
    private static Fragment page(Activity releases, int tab) {
        Fragment tabs = ((FragmentActivity) releases).getSupportFragmentManager().findFragmentById(R.id.release_message_fl);
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + tab);
    }

    /** The page's list once its first answer is in (a header row, the rows, the footer). */
    private static ListView list(Fragment page) {
        // getRefreshableView unwraps the pull-to-refresh wrapper; populateItems then lays out the
        // rows so getChildAt finds them.
        ListView list = ((CKRefreshListView) page.getView().findViewById(R.id.list_lv)).getRefreshableView();
        Backend.idleUntil(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * Taps the action in row 1, waits for the toast that reports the server's answer, then lays
     * the rows out again so the caller reads the updated labels.
     */
    private static void toggle(ListView list, String toast) {
        list.getChildAt(1).findViewById(R.id.click_ll).performClick();
        Backend.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(list).populateItems();
    }

    private static JSONObject myJob(String uid) throws Exception {
        // Index 0 is taken because each test user posts a single job.
        return ((JSONArray) Backend.data(Backend.call("GET", "/Api/Job/myJob", "uid", uid))).getJSONObject(0);
    }
}
