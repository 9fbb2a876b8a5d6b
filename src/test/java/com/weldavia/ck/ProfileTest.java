/*
 * Exercises the Me tab and the screens opened from it (personal details, job wish, tags and works)
 * end to end. Each test logs a user in, sometimes seeds data through direct server calls, then
 * drives the real screens. It checks both what the screens show and what the server reports back.
 * ProfileScreens supplies the shared steps, such as opening Me, following a started screen and
 * answering a photo pick. Every test starts logged out with storage mounted, and several also
 * check that Me reloads once an editor closes.
 */
package com.weldavia.ck;

import static com.weldavia.ck.ProfileScreens.addWork;
import static com.weldavia.ck.ProfileScreens.info;
import static com.weldavia.ck.ProfileScreens.next;
import static com.weldavia.ck.ProfileScreens.openAndClose;
import static com.weldavia.ck.ProfileScreens.openMe;
import static com.weldavia.ck.ProfileScreens.pickPhoto;
import static com.weldavia.ck.ProfileScreens.sheet;
import static com.weldavia.ck.ProfileScreens.started;
import static com.weldavia.ck.ProfileScreens.startedForResult;
import static com.weldavia.ck.ProfileScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.EditWantJobActivity_;
import com.weldavia.ck.activity.EditorPersonalInformationActivity_;
import com.weldavia.ck.activity.EditorProductionActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.LoginActivity_;
import com.weldavia.ck.activity.PersonalLabelEditorActivity_;
import com.weldavia.ck.activity.PhotosActivity_;
import com.weldavia.ck.activity.VideoActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** G6 jobs 6.1-6.4, 6.9-6.10: my profile and what I edit from it, through the real screens and the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }
    /**
     * The application context is shared by login, reset, work uploads and the temporary photo
     * files.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ProfileScreens.reset(context);
    }

    @Test
    public void loggedOutTheMeTabOffersLogin() {
        // Logged out, openMe waits for gologin_tv instead of a loaded profile; the tap must start
        // login for a result.
        HomeActivity home = openMe();
        home.findViewById(R.id.gologin_tv).performClick();
        startedForResult(home, LoginActivity_.class);
    }

    @Test
    public void myProfileShowsWhatTheServerHolds() throws Exception {
        String uid = Backend.logIn(context, "13900000101");
        // Seeds the job wish, a tag, an education entry without an end time and a job entry with
        // both times, so every profile section has data.
        Backend.call("POST", "/Home/Userapi/edit", "uid", uid, "workingType", "2", "workingPay", "3", "job", "摄影师");
        Backend.call("POST", "/Api/User/setTag", "uid", uid, "tag", "航拍");
        Backend.call("POST", "/Api/User/setEdu", "uid", uid, "college", "北京电影学院", "department", "摄影系",
                "degree", "本科", "content", "学习电影摄影", "start", "1409500000");
        Backend.call("POST", "/Api/User/setJob", "uid", uid, "company", "星河影业", "job", "摄影助理",
                "content", "跟组拍摄三部电影", "start", "1409500000", "end", "1441000000");

        HomeActivity home = openMe();
        // Each section appears only once its data has loaded, so the test waits for all three
        // before reading any text.
        Backend.idleUntil(() -> home.findViewById(R.id.all_gv_ll).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.zong_edu_ll).getVisibility() == View.VISIBLE
                && home.findViewById(R.id.zong_job_ll).getVisibility() == View.VISIBLE);
        assertEquals("用户0101", text(home, R.id.personalname_tv));
        // The codes saved above come back as labels: workingType 2 shows as 兼职 and workingPay 3 as
        // 5k-10k.
        assertEquals("兼职", text(home, R.id.type_tv));
        assertEquals("5k-10k", text(home, R.id.momney_tv));
        // no works yet: the prompt to add some
        assertEquals(View.VISIBLE, home.findViewById(R.id.zp_production_ll).getVisibility());
        // The education entry has no end time, so its period closes with -至今.
        assertTrue(text(home, R.id.zp_edu_time_tv).endsWith("-至今"));
        // The month digit is left open, so the check holds whichever time zone formats the
        // seconds.
        assertTrue(text(home, R.id.zp_time_tv).matches("2014\\.0\\d-2015\\.0\\d"));
    }

    @Test
    public void editPersonalInformationWithAnAvatar() throws Exception {
        String uid = Backend.logIn(context, "13900000102");
        HomeActivity home = openMe();
        home.findViewById(R.id.editor_ll).performClick();
        EditorPersonalInformationActivity_ editor = next(home, EditorPersonalInformationActivity_.class);

        // fields and values pair by index, one text per input.
        int[] fields = {R.id.usename_et, R.id.company_et, R.id.job_et, R.id.phone_et, R.id.email_et, R.id.detailAddress_et};
        String[] values = {"小河", "星河影业", "导演", "13900000102", "xiaohe@example.com", "建国路88号"};
        for (int n = 0; n < fields.length; n++) {
            ((EditText) editor.findViewById(fields[n])).setText(values[n]);
        }
        editor.findViewById(R.id.gongzuo_region_et).performClick();
        // The region sheet is committed with its default selection; that choice yields the stored
        // city checked below and the region name that opens the place text.
        sheet(editor, "region").findViewById(R.id.commit).performClick();
        editor.findViewById(R.id.photo_ll).performClick();
        // Answers the image pick that photo_ll started with a small PNG, so the save uploads an
        // avatar.
        pickPhoto(editor, 0x336699);
        editor.findViewById(R.id.commit_iv).performClick();
        // Saving is asynchronous; the editor finishes only after the server has answered.
        Backend.idleUntil(editor::isFinishing);

        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = info(uid);
        assertEquals("小河", stored.getString("nickname"));
        assertEquals("110101", stored.getString("city"));
        // the avatar is kept and served back
        assertEquals(200, ((HttpURLConnection) new URL(stored.getString("icon")).openConnection()).getResponseCode());
        // Me reloads what changed
        Backend.idleUntil(() -> text(home, R.id.personalname_tv).equals("小河"));
        // The place text joins the chosen region with the detail address typed above.
        assertEquals("北京市东城区建国路88号", text(home, R.id.zp_place_tv));
    }

    @Test
    public void editTheJobWish() throws Exception {
        Backend.logIn(context, "13900000103");
        HomeActivity home = openMe();
        home.findViewById(R.id.add_want).performClick();
        EditWantJobActivity_ want = next(home, EditWantJobActivity_.class);
        want.findViewById(R.id.job_rl).performClick();
        // getLatestDialog returns the picker that the last tap opened, so each choice is clicked
        // right after its opener.
        ShadowDialog.getLatestDialog().findViewById(R.id.four_btn).performClick();
        want.findViewById(R.id.wangmomey_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.six_btn).performClick();
        want.findViewById(R.id.commits_tv).performClick();
        Backend.idleUntil(want::isFinishing);

        // four_btn and six_btn come back on Me as 实习 and 15k-25k.
        Backend.idleUntil(() -> text(home, R.id.type_tv).equals("实习"));
        assertEquals("15k-25k", text(home, R.id.momney_tv));
        // Once a wish exists, the prompt to add one is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.add_want).getVisibility());
    }

    @Test
    public void manageMyTags() throws Exception {
        String uid = Backend.logIn(context, "13900000104");
        HomeActivity home = openMe();
        home.findViewById(R.id.addLabel).performClick();
        // The controller is kept so the editor can be destroyed later, which is what makes Me
        // reload its tags.
        ActivityController<PersonalLabelEditorActivity_> labels = Robolectric.buildActivity(
                PersonalLabelEditorActivity_.class, started(home, PersonalLabelEditorActivity_.class)).setup();
        Backend.settle(); // the editor's own tags arrive first
        addTag(labels.get(), "剪辑");
        // Each add is awaited before the next, so the two server calls cannot overlap.
        Backend.idleUntil(() -> grid(labels.get()).getChildCount() == 1);
        addTag(labels.get(), "调色");
        Backend.idleUntil(() -> grid(labels.get()).getChildCount() == 2);
        // Removing cell 0 drops 剪辑, the first tag added, leaving only 调色 on the server.
        grid(labels.get()).getChildAt(0).findViewById(R.id.close).performClick();
        Backend.idleUntil(() -> grid(labels.get()).getChildCount() == 1);
        assertEquals("[{\"tag\":\"调色\"}]", Backend.data(Backend.call("GET", "/Api/User/getTags", "uid", uid)).toString());

        labels.get().findViewById(R.id.more).performClick();
        labels.pause().stop().destroy();
        // Me reloads its tags
        Backend.idleUntil(() -> ((com.weldavia.ck.view.grid.GridView) home.findViewById(R.id.gridViews)).getChildCount() == 1);
        // With a tag present, the add-tag prompt on Me is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.add_label).getVisibility());
    }

    @Test
    public void tagsTakeTwoToTenCharactersAndAtMostFifty() throws Exception {
        String uid = Backend.logIn(context, "13900000105");
        // 49 seeded tags put the user one short of the 50 allowed.
        for (int n = 0; n < 49; n++) {
            Backend.call("POST", "/Api/User/setTag", "uid", uid, "tag", "标签" + n);
        }
        HomeActivity home = openMe();
        home.findViewById(R.id.labelEdit).performClick();
        PersonalLabelEditorActivity_ labels = next(home, PersonalLabelEditorActivity_.class);
        Backend.idleUntil(() -> grid(labels).getChildCount() == 49);

        // One character is under the 2-character minimum, so only a toast results and the count
        // stays at 49.
        addTag(labels, "长");
        assertEquals("请输入2~10个字符的标签", ShadowToast.getTextOfLatestToast());
        // Four characters pass the length rule and reach the limit of 50.
        addTag(labels, "第五十个");
        Backend.idleUntil(() -> grid(labels).getChildCount() == 50);
        // At 50 tags a tap on add yields the limit toast.
        labels.findViewById(R.id.add).performClick();
        assertEquals("最多可添加50个标签", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the tag dialog with add, types into its input and commits; it relies on the latest
     * dialog being the one that add opened.
     */
    private static void addTag(PersonalLabelEditorActivity_ labels, String tag) {
        labels.findViewById(R.id.add).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.lianjie_et)).setText(tag);
        ShadowDialog.getLatestDialog().findViewById(R.id.lianjie_commit_tv).performClick();
    }

    /**
     * The app's own GridView type, not android.widget.GridView.
     */
    private static com.weldavia.ck.view.grid.GridView grid(PersonalLabelEditorActivity_ labels) {
        return labels.findViewById(R.id.gridView);
    }

    @Test
    public void editMyWorksThenViewAPhotoAndPlayAVideo() throws Exception {
        String uid = Backend.logIn(context, "13900000106");
        HomeActivity home = openMe();
        home.findViewById(R.id.add_productions_tv).performClick();
        EditorProductionActivity_ works = next(home, EditorProductionActivity_.class);
        GridView grid = works.findViewById(R.id.gridview);

        // Cell 0 is the add cell in an empty grid; the picture option starts the photo pick
        // answered next.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tupian_ll).performClick();
        pickPhoto(works, 0x112233);
        // After one work the add cell moves to position 1; the video option opens a dialog for a
        // link.
        grid.performItemClick(null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.shiping_ll).performClick();
        View video = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) video.findViewById(R.id.shiping_et)).setText("http://video.example/v/1.mp4");
        video.findViewById(R.id.shiping_tv).performClick();
        // Two works plus the add cell make 3 cells; the server must then hold 2 works.
        assertEquals(3, grid.getAdapter().getCount());
        works.findViewById(R.id.save_tv).performClick();
        Backend.idleUntil(works::isFinishing);
        assertEquals(2, info(uid).getJSONArray("works").size());

        // img_02 shows the second work, so waiting for it means Me has reloaded both.
        Backend.idleUntil(() -> home.findViewById(R.id.img_02) != null
                && home.findViewById(R.id.img_02).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.img_01).performClick();
        // The photo pager is opened and closed at once, because it holds static lists that later
        // pages replace.
        openAndClose(home, PhotosActivity_.class);
        home.findViewById(R.id.img_02).performClick();
        VideoActivity_ player = next(home, VideoActivity_.class);
        // The player must load the typed link into its WebView.
        assertEquals("http://video.example/v/1.mp4",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());

        // the editor again: a work deleted
        home.findViewById(R.id.add_productions_tv).performClick();
        EditorProductionActivity_ again = next(home, EditorProductionActivity_.class);
        GridView grid2 = again.findViewById(R.id.gridview);
        // Deleting cell 0 removes the photo, so the only work left is the video, checked on the
        // server next.
        grid2.getAdapter().getView(0, null, grid2).findViewById(R.id.item_grida_bt).performClick();
        Backend.idleUntil(() -> "删除作品成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("http://video.example/v/1.mp4", info(uid).getJSONArray("works").getJSONObject(0).getString("video"));
    }

    @Test
    public void atMostFifteenWorks() throws Exception {
        String uid = Backend.logIn(context, "13900000107");
        // Fourteen works are posted straight to the server, one short of the limit of 15.
        for (int n = 0; n < 14; n++) {
            addWork(context, uid, "");
        }
        Backend.logIn(context, "13900000107"); // logged in again: the stored profile holds the works
        HomeActivity home = openMe();
        home.findViewById(R.id.add_productions_tv).performClick();
        EditorProductionActivity_ works = next(home, EditorProductionActivity_.class);
        GridView grid = works.findViewById(R.id.gridview);
        assertEquals(15, grid.getAdapter().getCount()); // 14 works and the add cell
        // Position 14 is the add cell that follows the 14 works.
        grid.performItemClick(null, 14, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tupian_ll).performClick();
        pickPhoto(works, 0x445566);
        assertEquals(15, grid.getAdapter().getCount()); // 15 works, no add cell
        works.findViewById(R.id.save_tv).performClick();
        Backend.idleUntil(works::isFinishing);
        // The save uploads the new photo, giving 15 works on the server.
        assertEquals(15, info(uid).getJSONArray("works").size());
    }
}
