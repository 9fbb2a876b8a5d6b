/*
 * These Robolectric tests check the home tab of HomeActivity against the shared test server that
 * Backend wraps. A test may log a phone in to post jobs or documents through the server API, log
 * out, open Home and wait for the fragment's views to fill. It then taps a view and checks the
 * Intent the tap queued, sometimes building the opened screen from that Intent. Every test begins
 * logged out after Backend.drain, and ends with Backend.closeScreens and another logout. The
 * static helpers postJob, view and mainOf are also called from HomeShellTest.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.JobDetailActivity_;
import com.weldavia.ck.activity.LaRenRuHuoActivity_;
import com.weldavia.ck.activity.ModelListActivity_;
import com.weldavia.ck.activity.PersonalActivity_;
import com.weldavia.ck.activity.SearchActivity_;
import com.weldavia.ck.activity.TuiGuangActivity_;
import com.weldavia.ck.activity.activity.DetailWebViewActivity_;
import com.weldavia.ck.activity.activity.ModelDetailActivity_;
import com.weldavia.ck.adapter.LaRenRuHuoAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.MainFragment;
import com.weldavia.ck.net.res.FocusResponseObject;
import com.weldavia.ck.view.RecommendListView;
import com.weldavia.ck.view.branding.BrandingType1;
import com.weldavia.ck.view.branding.BrandingType1_;
import com.weldavia.ck.view.branding.BrandingType2;
import com.weldavia.ck.view.branding.BrandingViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** G3 on the home tab (MainFragment) and the screens it opens. Phones 1390006xxxx. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    /**
     * The Robolectric application, passed to UserService and Backend.logIn so the login state they
     * change is the one the activities read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test starts logged out; the assert fails at once if Backend.SERVER was never set up,
     * before any activity is built.
     */
    @Before
    public void logOut() {
        Backend.drain();
        assertNotNull(Backend.SERVER);
        UserService.get(context).logout();
    }

    /**
     * Logs out again so a login made inside a test does not reach the next test.
     */
    @After
    public void tearDown() throws Exception {
        UserService.get(context).logout();
    }

    /** Posts a job as the user through /Api/Job/add; keys and values alternate. Returns its id. */
    static String postJob(String uid, String title, String... more) throws Exception {
        // uid and title always lead the form; more must hold key, value pairs. For example,
        // postJob(uid, "t", "company", "c") sends uid, title and company. List.of throws
        // NullPointerException on a null value.
        List<String> form = new ArrayList<>(List.of("uid", uid, "title", title));
        form.addAll(List.of(more));
        // The data part of the server reply is cast to a JSONObject, and its id is returned as a
        // string; a reply without an object there fails with ClassCastException.
        return ((JSONObject) Backend.data(Backend.call("POST", "/Api/Job/add", form.toArray(new String[0])))).getString("id");
    }

    /** Posts a document as the user through /Home/Userapi/addDocument. Returns its id. */
    static String postDocument(String uid, String channel, String title, String... more) throws Exception {
        // Same form layout as postJob, with channel placed before title; one test posts to channel
        // "40" so the document can be fetched as a banner target.
        List<String> form = new ArrayList<>(List.of("uid", uid, "channel", channel, "title", title));
        form.addAll(List.of(more));
        return ((JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/addDocument", form.toArray(new String[0])))).getString("id");
    }

    /**
     * Returns null if Home holds no MainFragment; the callers then fail with NullPointerException
     * on getView.
     */
    static MainFragment mainOf(HomeActivity home) {
        return (MainFragment) HomeShellTest.tab(home, MainFragment.class);
    }

    /**
     * The generic return type comes from the caller's variable, so asking for the wrong view type
     * fails with ClassCastException at the call site, not here.
     */
    static <T extends View> T view(MainFragment main, int id) {
        return main.getView().findViewById(id);
    }

    /**
     * Waits until the activity has a started Intent queued, then takes it: peek leaves the Intent
     * in place and get removes it, so successive calls return successive starts.
     */
    static Intent next(Activity activity) {
        Backend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only for explicit Intents; an Intent with no component, like the ACTION_VIEW one for a
     * video, would throw here, so that case checks action and type instead.
     */
    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void aBannerTapOpensThePromotionPageWithItsTitle() throws Exception {
        HomeActivity home = HomeShellTest.openHome();
        ViewGroup pager = view(mainOf(home), R.id.fg_main_viewpager);
        // The carousel fills only after the focus request returns, so tapping earlier would find
        // no page.
        Backend.idleUntil(() -> pager.getChildCount() > 0);
        // The tapped page is found by matching the TITLE extra against the server's list, not by
        // assuming which banner sits at page 0.
        JSONArray banners = (JSONArray) Backend.data(Backend.call("GET", "/Home/Api/focus"));

        pager.getChildAt(0).performClick();
        Intent open = next(home);
        assertEquals(TuiGuangActivity_.class.getName(), target(open));
        JSONObject banner = null;
        // If no title matches, banner stays null and the url check below throws
        // NullPointerException.
        for (int n = 0; n < banners.size(); n++) {
            if (banners.getJSONObject(n).getString("title").equals(open.getStringExtra("TITLE"))) {
                banner = banners.getJSONObject(n);
            }
        }
        assertEquals(banner.getString("url"), open.getStringExtra("URL"));

        // Building the promotion screen from the same Intent checks that the extras reach its
        // title bar and WebView.
        Activity page = Robolectric.buildActivity(TuiGuangActivity_.class, open).setup().get();
        assertEquals(banner.getString("title"), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(banner.getString("url"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void bannerAndAdTapsRouteByNewsIdAndUrl() throws Exception {
        // A login is needed only to post the document; logging out before opening Home keeps the
        // home tab in its logged-out state.
        String uid = Backend.logIn(context, "13900060003");
        String doc = postDocument(uid, "40", "横幅文章");
        UserService.get(context).logout();
        HomeActivity home = HomeShellTest.openHome();
        ViewGroup pager = view(mainOf(home), R.id.fg_main_viewpager);
        Backend.idleUntil(() -> pager.getChildCount() > 0);

        // What a tap reads: an article id fetches the article; a "0" id with a .mov link plays it.
        for (FocusResponseObject.Data banner : MainFragment.focusResponseObjects.getData()) {
            // Every cached banner in the static focusResponseObjects is rewritten, so whichever
            // page sits at index 0 routes to the posted document.
            banner.setNews_id(doc);
        }
        pager.getChildAt(0).performClick();
        Intent open = next(home);
        assertEquals(DetailWebViewActivity_.class.getName(), target(open));
        // StringData carries the fetched article as JSON; its data.title must be the title just
        // posted.
        assertEquals("横幅文章", JSONObject.parseObject(open.getStringExtra("StringData")).getJSONObject("data").getString("title"));

        for (FocusResponseObject.Data banner : MainFragment.focusResponseObjects.getData()) {
            banner.setNews_id("0");
            banner.setUrl("http://127.0.0.1/clip.mov");
        }
        pager.getChildAt(0).performClick();
        open = next(home);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("video/mov", open.getType());

        // The block is built alone and fed two entries that map to image1 and image2: the first
        // has a real news id and opens the article, the second has id "0" and a url and opens the
        // promotion with that URL.
        BrandingType1 block = BrandingType1_.build(home);
        String pic = Backend.SERVER.baseUrl() + "/files/placeholder-t.png";
        block.setInfo(JSONArray.parseArray("[{\"pic\":\"" + pic + "\",\"news_id\":\"" + doc + "\",\"title\":\"t\",\"url\":\"\"},"
                + "{\"pic\":\"" + pic + "\",\"news_id\":\"0\",\"title\":\"推广\",\"url\":\"http://127.0.0.1/a\"}]"));
        block.findViewById(R.id.image1).performClick();
        assertEquals(DetailWebViewActivity_.class.getName(), target(next(home)));
        block.findViewById(R.id.image2).performClick();
        open = next(home);
        assertEquals(TuiGuangActivity_.class.getName(), target(open));
        assertEquals("http://127.0.0.1/a", open.getStringExtra("URL"));
    }

    @Test
    public void aServerWithoutBannersLeavesTheCarouselEmpty() throws Exception {
        // Reflection reaches the server's fixed JSON and swaps the focus list for an empty array.
        // put returns the old list, which the finally block restores so later tests still get
        // banners.
        Field contentField = Backend.SERVER.getClass().getDeclaredField("content");
        contentField.setAccessible(true);
        Object content = contentField.get(Backend.SERVER);
        Field fixedField = content.getClass().getDeclaredField("fixed");
        fixedField.setAccessible(true);
        JSONObject fixed = (JSONObject) fixedField.get(content);
        Object banners = fixed.put("focus", new JSONArray());
        try {
            // Clearing the static cache lets the wait below see the new empty response instead of
            // one left by an earlier test.
            MainFragment.focusResponseObjects = null;
            HomeActivity home = HomeShellTest.openHome();
            Backend.idleUntil(() -> MainFragment.focusResponseObjects != null);
            // Runs view updates posted after the response, so the page count is read only after
            // the carousel has been built.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) view(mainOf(home), R.id.fg_main_viewpager)).getChildCount());
        } finally {
            fixed.put("focus", banners);
        }
    }

    @Test
    public void theAdBlocksAndTheirCarouselOpenTheirPromotions() throws Exception {
        HomeActivity home = HomeShellTest.openHome();
        LinearLayout ads = view(mainOf(home), R.id.all_tuiguang_ll);
        // The home tab is expected to hold exactly three ad blocks once loaded.
        Backend.idleUntil(() -> ads.getChildCount() == 3);

        BrandingViewPager first = (BrandingViewPager) ads.getChildAt(0);
        first.findViewById(R.id.image2).performClick();
        Intent open = next(home);
        assertEquals(TuiGuangActivity_.class.getName(), target(open));
        assertEquals("推广1-2", open.getStringExtra("TITLE"));

        // The carousel pages through the blocks of models 2 and 3.
        ViewGroup carousel = ads.getChildAt(1).findViewById(R.id.viewpager);
        // Only BrandingType2 pages are tapped; any other page type in the carousel is skipped.
        for (int n = 0; n < carousel.getChildCount(); n++) {
            if (carousel.getChildAt(n) instanceof BrandingType2) {
                carousel.getChildAt(n).findViewById(R.id.img3).performClick();
            }
        }
        assertEquals("推广2-3", next(home).getStringExtra("TITLE"));
    }

    @Test
    public void theJobAndModelStripsOpenTheirItemsAndTheirMoreLists() throws Exception {
        String uid = Backend.logIn(context, "13900060001");
        String job = postJob(uid, "推荐条职位", "company", "条目公司");
        UserService.get(context).logout();
        HomeActivity home = HomeShellTest.openHome();
        MainFragment main = mainOf(home);

        // The job strip's cards are found by title because the strip can also hold jobs posted by
        // other tests; if none match, card stays null and the next line fails.
        RecyclerView jobs = ((RecommendListView) view(main, R.id.recommendListView)).findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> jobs.getChildCount() > 0);
        View card = null;
        for (int n = 0; n < jobs.getChildCount(); n++) {
            if (((TextView) jobs.getChildAt(n).findViewById(R.id.title)).getText().toString().equals("推荐条职位")) {
                card = jobs.getChildAt(n);
            }
        }
        assertEquals("条目公司", ((TextView) card.findViewById(R.id.subTitle)).getText().toString());
        card.performClick();
        Intent open = next(home);
        assertEquals(JobDetailActivity_.class.getName(), target(open));
        // The detail screen receives the job id in the data extra.
        assertEquals(job, open.getStringExtra("data"));
        view(main, R.id.recommendListView).findViewById(R.id.moreArea).performClick();
        assertEquals(LaRenRuHuoActivity_.class.getName(), target(next(home)));

        RecyclerView models = ((RecommendListView) view(main, R.id.modelRecommendListView)).findViewById(R.id.recyclerView);
        Backend.idleUntil(() -> models.getChildCount() > 0);
        // The first model the server returns is expected as the strip's first card, whose subtitle
        // shows its bwh after a fixed prefix.
        JSONObject model = ((JSONArray) Backend.data(Backend.call("GET", "/Api/Model/position"))).getJSONObject(0);
        assertEquals("三围:" + model.getString("bwh"), ((TextView) models.getChildAt(0).findViewById(R.id.subTitle)).getText().toString());
        models.getChildAt(0).performClick();
        open = next(home);
        assertEquals(ModelDetailActivity_.class.getName(), target(open));
        assertEquals(model.getString("id"), open.getStringExtra("id"));
        view(main, R.id.modelRecommendListView).findViewById(R.id.moreArea).performClick();
        assertEquals(ModelListActivity_.class.getName(), target(next(home)));
    }

    @Test
    public void theHomeJobListLoadsMoreAndOpensAJob() throws Exception {
        String uid = Backend.logIn(context, "13900060002");
        String oldest = postJob(uid, "首页列表职位0");
        // 21 jobs in all: the oldest, 19 fillers, then the newest with every display field set, so
        // the first page of 20 starts with the newest and omits the oldest.
        for (int n = 1; n < 20; n++) {
            postJob(uid, "首页列表职位" + n);
        }
        postJob(uid, "首页列表职位20", "company", "列表公司", "workingPay", "3", "workingType", "2", "workingAge", "-1", "tag", "五险,双休");
        UserService.get(context).logout();
        HomeActivity home = HomeShellTest.openHome();
        ListView list = view(mainOf(home), R.id.main_fg_lv).findViewById(android.R.id.list);
        Backend.idleUntil(() -> rows(list).getCount() == 20);
        assertEquals("首页列表职位20", rows(list).getItem(0).getTitle());
        View row = rows(list).getView(0, null, list);
        // Each pair holds a view id and an index into the expected strings. workingPay 3,
        // workingType 2 and workingAge -1 must show as the first three strings, and the second of
        // the two tags must appear in tv_tag2.
        for (int[] field : new int[][] {{R.id.main_listItem_money, 0}, {R.id.main_listItem_classification2, 1},
                {R.id.main_listItem_classification3, 2}, {R.id.zan_tv, 3}, {R.id.main_listItem_look, 4}, {R.id.tv_tag2, 5}}) {
            assertEquals(new String[] {"5k-10k", "兼职", "不限", "列表公司", "0人已浏览", "双休"}[field[1]],
                    ((TextView) row.findViewById(field[0])).getText().toString());
        }
        // With only two tags, the third tag view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_tag3).getVisibility());

        // Scrolling to the end asks for page two, whose first row, at index 20, must be the oldest
        // job.
        ListsTest.scrollToEnd(list);
        Backend.idleUntil(() -> rows(list).getCount() > 20);
        assertEquals(oldest, rows(list).getItem(20).getId());

        // performItemClick counts header views, so the first job row sits at position
        // getHeaderViewsCount and must open adapter item 0.
        int at = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        Intent open = next(home);
        assertEquals(JobDetailActivity_.class.getName(), target(open));
        assertEquals(rows(list).getItem(0).getId(), open.getStringExtra("data"));
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter only when it has header or footer views;
     * without one this cast fails.
     */
    static LaRenRuHuoAdapter rows(ListView list) {
        return (LaRenRuHuoAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theAvatarOpensTheProfileAndTheSearchBarOpensSearch() throws Exception {
        // Logged out, the avatar opens a profile screen that shows the go-to-login view. The
        // search screen is only built, to check that it sets up without throwing.
        HomeActivity home = HomeShellTest.openHome();
        MainFragment main = mainOf(home);
        view(main, R.id.loginButton).performClick();
        Intent open = next(home);
        assertEquals(PersonalActivity_.class.getName(), target(open));
        Activity profile = Robolectric.buildActivity(PersonalActivity_.class, open).setup().get();
        assertNotNull(profile.findViewById(R.id.gologin_tv));
        view(main, R.id.search_ll).performClick();
        open = next(home);
        assertEquals(SearchActivity_.class.getName(), target(open));
        Robolectric.buildActivity(SearchActivity_.class, open).setup();
    }
}
