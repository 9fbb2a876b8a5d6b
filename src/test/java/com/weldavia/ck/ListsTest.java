/*
 * Robolectric tests for the recruiting list, the IP-library and channel tabs of the
 * service-information screen, and the model list. Each test posts jobs or documents through
 * HomeFeedTest helpers while logged in, logs out, opens the screen from a home tile or directly,
 * then works the filter pop-ups and reads rows back from the list adapter. The static helpers find
 * the list inside a screen, unwrap its HeaderViewListAdapter so counts and indexes cover data rows
 * only, and add the header count back when scrolling or tapping. Backend.idleUntil follows each
 * filter change because the list changes only once the request has answered.
 */
package com.weldavia.ck;

import static com.weldavia.ck.HomeFeedTest.next;
import static com.weldavia.ck.HomeFeedTest.postDocument;
import static com.weldavia.ck.HomeFeedTest.postJob;
import static com.weldavia.ck.HomeFeedTest.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.LaRenRuHuoActivity_;
import com.weldavia.ck.activity.ModelListActivity_;
import com.weldavia.ck.activity.ServiceInformationActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.activity.activity.ModelDetailActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.ListIpFragment;
import com.weldavia.ck.fragment.ListsFragment;
import com.weldavia.ck.net.res.JobListResponseObject;
import com.weldavia.ck.net.res.RecommendResponseObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** G3: the recruiting list, the service-information tabs (IP library, channels) and the model list. Phones 1390007xxxx. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logOut() {
        Backend.drain();
        // Fails the test at once if the shared test server is not there, before any request is
        // made.
        assertNotNull(Backend.SERVER);
        UserService.get(context).logout();
    }

    @After
    public void tearDown() throws Exception {
        // A second @After; JUnit 4 sets no order between it and closeScreens, so neither may rely
        // on the other having run.
        UserService.get(context).logout();
    }

    static ListView listIn(View root) {
        // The data list is the android.R.id.list view inside list_lv, as in each screen these
        // tests open.
        return root.findViewById(R.id.list_lv).findViewById(android.R.id.list);
    }

    static Adapter rows(ListView list) {
        // The cast needs the adapter to be a HeaderViewListAdapter and throws otherwise, so
        // callers first wait for an adapter, and the model-list test waits for that exact type.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        Adapter rows = rows(list);
        for (int n = 0; n < rows.getCount(); n++) {
            Object row = rows.getItem(n);
            // Rows are either recommendation data, for documents, or job rows; any other row type
            // fails the cast.
            out.add(row instanceof RecommendResponseObject.Data ? ((RecommendResponseObject.Data) row).getTitle()
                    : ((JobListResponseObject.JobListData) row).getTitle());
        }
        return out;
    }

    /** Scrolls to the last data row, where the list asks for the next page. */
    static void scrollToEnd(ListView list) {
        // Position is header count plus last data index; with one header and 20 rows the selection
        // goes to position 20.
        list.setSelection(list.getHeaderViewsCount() + rows(list).getCount() - 1);
    }

    /** Taps the data row at index n of the list's adapter (after its headers). */
    static void tapRow(ListView list, int n) {
        // Adapter positions count the headers first; with one header, data row 0 is position 1.
        // getView builds a row so performItemClick has a view to pass to the listener.
        int at = list.getHeaderViewsCount() + n;
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
    }

    /** Taps row n of a list inside the latest pop-up. */
    static void tapInPopup(int listId, int n) {
        // Reads the most recent pop-up the app has shown, so a tap must open one first.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        // The row view's own click is performed, not an item click on the list.
        list.getAdapter().getView(n, null, list).performClick();
    }

    static View popupView(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Matches are gathered per top-level fragment, its child fragments first and then the fragment
     * itself; n indexes that combined order and throws IndexOutOfBoundsException when fewer match.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int n) {
        List<T> found = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    found.add(type.cast(child));
                }
            }
            if (type.isInstance(f)) {
                found.add(type.cast(f));
            }
        }
        return found.get(n);
    }

    @Test
    public void theRecruitingListFiltersByRegionAndTypeAndOpensAJob() throws Exception {
        String uid = Backend.logIn(context, "13900070001");
        // Three jobs that differ in province, city code and workingType, each title naming its
        // case, so each filter below adds or removes a known title.
        String chaoyang = postJob(uid, "招聘朝阳全职", "province", "110000", "city", "110105", "workingType", "1");
        postJob(uid, "招聘海淀兼职", "province", "110000", "city", "110108", "workingType", "2");
        postJob(uid, "招聘天津全职", "province", "120000", "city", "120101", "workingType", "1");
        // The list is then viewed logged out.
        UserService.get(context).logout();

        HomeActivity home = HomeShellTest.openHome();
        HomeFeedTest.view(HomeFeedTest.mainOf(home), R.id.ll_income01).performClick();
        Intent open = next(home);
        assertEquals(LaRenRuHuoActivity_.class.getName(), target(open));
        FragmentActivity jobs = Robolectric.buildActivity(LaRenRuHuoActivity_.class, open).setup().get();
        View screen = jobs.findViewById(R.id.laren_fl);
        ListView list = listIn(screen);
        // It opens on the first province of cities.txt, 北京市.
        assertEquals("北京市", ((TextView) screen.findViewById(R.id.select_tv_01)).getText().toString());
        // The list starts on the first province only, so the job in the other province is absent.
        assertTrue(titles(list).containsAll(List.of("招聘朝阳全职", "招聘海淀兼职")));
        assertFalse(titles(list).contains("招聘天津全职"));

        screen.findViewById(R.id.ll_select_01).performClick();
        tapInPopup(R.id.select_p, 0);
        // Province row 0 then city row 3 narrows to one district; the label turns to 朝阳区 and the
        // other district's job leaves the list.
        tapInPopup(R.id.select_c, 3);
        Backend.idleUntil(() -> !titles(list).contains("招聘海淀兼职"));
        assertEquals("朝阳区", ((TextView) screen.findViewById(R.id.select_tv_01)).getText().toString());
        assertTrue(titles(list).contains("招聘朝阳全职"));

        screen.findViewById(R.id.ll_select_01).performClick();
        tapInPopup(R.id.select_p, 1);
        // Province row 1, city row 0 brings in the other province's job; the 兼职 option then drops
        // it again, as it was posted with workingType 1.
        tapInPopup(R.id.select_c, 0);
        Backend.idleUntil(() -> titles(list).contains("招聘天津全职"));
        screen.findViewById(R.id.ll_select_03).performClick();
        popupView(R.id.jianzhi_tv).performClick();
        Backend.idleUntil(() -> !titles(list).contains("招聘天津全职"));
        assertEquals("兼职", ((TextView) screen.findViewById(R.id.select_tv_03)).getText().toString());

        screen.findViewById(R.id.ll_select_01).performClick();
        tapInPopup(R.id.select_p, 0);
        tapInPopup(R.id.select_c, 0);
        screen.findViewById(R.id.ll_select_03).performClick();
        popupView(R.id.quanzhi_tv).performClick();
        screen.findViewById(R.id.ll_select_02).performClick();
        popupView(R.id.liulan_tv).performClick();
        // With province 0, city 0, full-time and the most-viewed sort combined, the full-time job
        // stays and the part-time job is filtered out.
        Backend.idleUntil(() -> titles(list).contains("招聘朝阳全职") && !titles(list).contains("招聘海淀兼职"));
        assertEquals("浏览最多", ((TextView) screen.findViewById(R.id.select_tv_02)).getText().toString());

        tapRow(list, titles(list).indexOf("招聘朝阳全职"));
        // Read without waiting: the row tap starts the detail screen straight away.
        open = shadowOf(jobs).getNextStartedActivity();
        assertEquals(JobDetailActivity_.class.getName(), target(open));
        assertEquals(chaoyang, open.getStringExtra("data"));

        // f3: the back arrow that shows is back_iv2.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.back_iv2).getVisibility());
        // back_iv2 is the visible arrow here, and tapping it finishes the screen.
        screen.findViewById(R.id.back_iv2).performClick();
        assertTrue(jobs.isFinishing());
    }

    @Test
    public void theIpLibraryPagesFiltersAndOpensADocument() throws Exception {
        String uid = Backend.logIn(context, "13900070002");
        // Twenty-one photo documents make one page more than 20; only document 0 carries
        // sub-category 32, the rest 31.
        for (int n = 0; n < 21; n++) {
            postDocument(uid, "46", "摄影作品" + n, "category_id", "3", "subCategory[0]", n == 0 ? "32" : "31");
        }
        // A text document with price -1, used below to check the price text and the opened intent.
        String novel = postDocument(uid, "46", "文字作品", "category_id", "1", "subCategory[0]", "12", "price", "-1");
        UserService.get(context).logout();

        HomeActivity home = HomeShellTest.openHome();
        HomeFeedTest.view(HomeFeedTest.mainOf(home), R.id.ll_income06).performClick();
        Intent open = next(home);
        assertEquals(ServiceInformationActivity_.class.getName(), target(open));
        // Requests are held while the screen is built so the category tab can be tapped before
        // categories arrive; counting the latch down lets them through.
        CountDownLatch held = Backend.holdRequests();
        FragmentActivity service = Robolectric.buildActivity(ServiceInformationActivity_.class, open).setup().get();
        ListIpFragment ip = fragment(service, ListIpFragment.class, 0);
        View screen = ip.getView();
        ListView list = listIn(screen);
        // Until the categories arrive, the category tab opens nothing to pick from.
        screen.findViewById(R.id.ll_select_01).performClick();
        held.countDown();
        // No pop-up has been shown at all, so the early tap did nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        Backend.idleUntil(() -> list.getAdapter() != null && rows(list).getCount() > 0);

        screen.findViewById(R.id.ll_select_01).performClick();
        popupView(R.id.select01_tv2_03).performClick();
        // The first page holds 20 rows, newest first, so it starts with 摄影作品20.
        Backend.idleUntil(() -> titles(list).size() == 20 && titles(list).get(0).equals("摄影作品20"));
        scrollToEnd(list);
        Backend.idleUntil(() -> titles(list).size() > 20);
        // Scrolling to the last row loads page two, holding only the oldest document, 摄影作品0, at
        // data index 20.
        assertEquals("摄影作品0", titles(list).get(20));

        // A one-page result (f17) is shown.
        screen.findViewById(R.id.ll_select_03).performClick();
        AdapterView<?> grid = (AdapterView<?>) popupView(R.id.gv03);
        // Grid item 1 selects the sub-category only document 0 was posted with, giving a one-row
        // result and the label 风光.
        grid.performItemClick(null, 1, 0);
        Backend.idleUntil(() -> titles(list).contains("摄影作品0") && !titles(list).contains("摄影作品1"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_lv).getVisibility());
        assertEquals("风光", ((TextView) screen.findViewById(R.id.select_tv_03)).getText().toString());

        screen.findViewById(R.id.ll_select_01).performClick();
        popupView(R.id.select01_tv2_01).performClick();
        Backend.idleUntil(() -> titles(list).contains("文字作品"));
        // A price of -1 is shown as 面议.
        assertEquals("面议", ((TextView) rows(list).getView(titles(list).indexOf("文字作品"), null, list)
                .findViewById(R.id.main_listItem_money)).getText().toString());
        tapRow(list, titles(list).indexOf("文字作品"));
        open = next(service);
        assertEquals(DetailWebViewActivity_.class.getName(), target(open));
        // Category carries the channel the document was posted in, as an int; id is the document
        // id as an int, hence String.valueOf when comparing.
        assertEquals(46, open.getIntExtra("Category", 0));
        assertEquals(novel, String.valueOf(open.getIntExtra("id", 0)));

        // f27: the visible back arrow closes the screen.
        screen.findViewById(R.id.back_iv2).performClick();
        assertTrue(service.isFinishing());
    }

    @Test
    public void theChannelTabsListTheirDocumentsWithPriceAndDateTexts() throws Exception {
        String uid = Backend.logIn(context, "13900070003");
        // Three channel-41 documents cover a date range, only an end date and only a start date,
        // with prices 12.5, 0 and -1; the channel-40 one must stay out of this tab.
        String ranged = postDocument(uid, "41", "影视区间", "price", "12.5", "start_date", "2024-05-01", "end_date", "2024-05-31");
        postDocument(uid, "41", "影视截止", "price", "0", "end_date", "2024-06-30");
        postDocument(uid, "41", "影视开始", "price", "-1", "start_date", "2024-07-01");
        postDocument(uid, "40", "宣传文章", "price", "0");
        UserService.get(context).logout();

        // Opened directly, without the home tile's intent.
        FragmentActivity service = Robolectric.buildActivity(ServiceInformationActivity_.class).setup().get();
        // Indexes 2 and 1 in fragment()'s gathering order pick the film and promotion tabs; the
        // wait covers both because both load at start.
        ListsFragment film = fragment(service, ListsFragment.class, 2);
        ListsFragment promo = fragment(service, ListsFragment.class, 1);
        ListView list = listIn(film.getView());
        Backend.idleUntil(() -> list.getAdapter() != null && titles(list).contains("影视区间")
                && listIn(promo.getView()).getAdapter() != null && titles(listIn(promo.getView())).contains("宣传文章"));
        assertEquals("影视制作", ((TextView) film.getView().findViewById(R.id.title_tv01)).getText().toString());
        assertFalse(titles(list).contains("宣传文章"));

        // Dates drop their dashes for dots and a range joins two dates with "-"; 12.5 shows as
        // "￥12.50" with two decimals.
        assertEquals(List.of("时间：2024.05.01-2024.05.31", "￥12.50"), texts(list, "影视区间"));
        // A single end date shows alone, and a price of 0 shows as 免费.
        assertEquals(List.of("时间：2024.06.30", "免费"), texts(list, "影视截止"));
        // A single start date also shows alone, and -1 shows as 面议.
        assertEquals(List.of("时间：2024.07.01", "面议"), texts(list, "影视开始"));

        tapRow(list, titles(list).indexOf("影视区间"));
        Intent open = next(service);
        assertEquals(DetailWebViewActivity_.class.getName(), target(open));
        assertEquals(41, open.getIntExtra("Category", 0));
        // The row also passes its whole record as JSON in StringData, with the title under data.
        assertEquals("影视区间", JSONObject.parseObject(open.getStringExtra("StringData")).getJSONObject("data").getString("title"));
        assertEquals(ranged, String.valueOf(open.getIntExtra("id", 0)));
    }

    static List<String> texts(ListView list, String title) {
        // getView builds a fresh row for the titled item, so its texts can be read without
        // scrolling.
        View row = rows(list).getView(titles(list).indexOf(title), null, list);
        return List.of(((TextView) row.findViewById(R.id.main_listItem_time)).getText().toString(),
                ((TextView) row.findViewById(R.id.price_tv)).getText().toString());
    }

    @Test
    public void theModelListShowsTheModelsAndOpensOne() throws Exception {
        Activity models = Robolectric.buildActivity(ModelListActivity_.class).setup().get();
        ListView list = listIn(models.getWindow().getDecorView());
        // Waits for the wrapped adapter type, so rows() does not fail its cast on an unwrapped
        // first adapter.
        Backend.idleUntil(() -> list.getAdapter() instanceof HeaderViewListAdapter && rows(list).getCount() > 0);
        // Fetched with the default sort the screen loads, so the server's first model should be
        // the screen's first row.
        JSONObject first = ((com.alibaba.fastjson.JSONArray) Backend.data(Backend.call("GET", "/Api/Model/lists",
                "page", "1", "pageSize", "20", "sort", "default"))).getJSONObject(0);
        View row = rows(list).getView(0, null, list);
        // Age shows as "年龄：" plus the age plus "岁", and the measurements as "三围：" plus bwh.
        assertEquals("年龄：" + first.getString("age") + "岁", ((TextView) row.findViewById(R.id.main_listItem_classification1)).getText().toString());
        assertEquals("三围：" + first.getString("bwh"), ((TextView) row.findViewById(R.id.tv_tag1)).getText().toString());

        tapRow(list, 0);
        Intent open = shadowOf(models).getNextStartedActivity();
        assertEquals(ModelDetailActivity_.class.getName(), target(open));
        // The model id is passed as the String extra "id", the key the model page reads in
        // JobPageTest.
        assertEquals(first.getString("id"), open.getStringExtra("id"));
    }
}
