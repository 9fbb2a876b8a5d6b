/*
 * Covers the job post form. The publish sheet sends verified users to the form and unverified
 * users to identity verification. The form prefills company and region from the stored profile. It
 * also has pickers for working age, type and pay, a province and city wheel, perk chips, and an
 * ordered set of field checks. Tests log in with PROFILE so the prefilled fields pass validation,
 * fill the rest, submit, and read the job back through the /Api/Job list endpoints. Region dialogs
 * are found by their fragment tag and confirmed through commitRegion.
 */
package com.weldavia.ck;

import static com.weldavia.ck.PublishFlow.fromSheet;
import static com.weldavia.ck.PublishFlow.tapInDialog;
import static com.weldavia.ck.PublishFlow.text;
import static com.weldavia.ck.PublishFlow.toastOf;
import static com.weldavia.ck.PublishFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.IdentityVerifyActivity_;
import com.weldavia.ck.activity.ReleaseZhaoPingActivity_;
import com.weldavia.ck.db.service.UserService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** G5 jobs 5.1-5.3: the publish sheet and the job post form (phones 1390007100x). */
@RunWith(RobolectricTestRunner.class)
public class PublishJobTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    private static final String[] PROFILE = {"company", "风起影视", "address", "朝阳区建国路88号",
            "email", "hr@fq.example", "province", "110000", "city", "110101"};

    @Before
    public void loggedOut() {
        Backend.drain();
        UserService.get(RuntimeEnvironment.getApplication()).logout();
    }

    @Test
    public void aVerifiedUserPostsAJobFromTheTabBar() throws Exception {
        String uid = PublishFlow.logIn("13900071001", true, PROFILE);
        Activity form = fromSheet(PublishFlow.home(), R.id.ckrzQueryLayout);
        assertTrue(form instanceof ReleaseZhaoPingActivity_);
        // The employer field is prefilled from the profile's company value.
        assertEquals("风起影视", text(form, R.id.usecompany_et));
        assertEquals("北京市东城区", text(form, R.id.job_company_et));

        type(form, R.id.zp_title_et, "招聘平面摄影师一名");
        // The keyboard's Done key reaches the title's listener with no key event.
        ((TextView) form.findViewById(R.id.zp_title_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(form, R.id.trade_et, "摄影师");
        type(form, R.id.zhiweiyouhuo_et, "负责棚拍与后期修图");
        form.findViewById(R.id.company_rl).performClick();
        tapInDialog(R.id.four_btn);
        form.findViewById(R.id.jobneed_et).performClick();
        tapInDialog(R.id.one_btn);
        form.findViewById(R.id.usejob_et).performClick();
        tapInDialog(R.id.three_btn);
        // Moves both wheels to their last entries and confirms, replacing the prefilled region
        // with the one asserted next.
        pickLastProvinceAndCity(form);
        assertEquals("澳门离岛", text(form, R.id.job_company_et));
        ((ViewGroup) form.findViewById(R.id.gridViews)).getChildAt(1).performClick();
        form.findViewById(R.id.zp_releasezhaoping_tv).performClick();
        Backend.idleUntil(form::isFinishing);

        // The job must be listed under the region and working-type codes the form sent for these
        // picks. Row 0 is taken as the newest.
        JSONObject row = newestJob(Backend.call("GET", "/Api/Job/lists", "province", "820000", "city", "820200",
                "workingType", "2"));
        assertEquals("招聘平面摄影师一名", row.getString("title"));
        assertEquals(uid, row.getString("uid"));
        // The server derives these label strings from the codes posted, so they show that each
        // button sent the code of its own label.
        assertEquals("5-10年 兼职 2k-5k 带薪年假", row.getString("workingAgeStr") + " " + row.getString("workingTypeStr")
                + " " + row.getString("workingPayStr") + " " + row.getString("tag"));
    }

    @Test
    public void anUnverifiedUserIsSentToIdentityVerification() throws Exception {
        PublishFlow.logIn("13900071002", false);
        assertTrue(fromSheet(PublishFlow.home(), R.id.ckrzQueryLayout) instanceof IdentityVerifyActivity_);
    }

    /** Round k taps the k-th button of each picker; the server's label of the code sent must be the label shown. */
    @Test
    public void eachPickerButtonSendsTheCodeOfItsLabel() throws Exception {
        String uid = PublishFlow.logIn("13900071003", true, PROFILE);
        int[] buttons = {R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn, R.id.five_btn, R.id.six_btn,
                R.id.seven_btn, R.id.eight_btn};
        // Each round builds a fresh form, so no pick carries over from an earlier round.
        for (int k = 0; k < buttons.length; k++) {
            Activity form = Robolectric.buildActivity(ReleaseZhaoPingActivity_.class).setup().get();
            fillRequired(form, "码值测试职位" + k);
            // The age picker is tapped only in rounds 0-6 and the type picker only in rounds 0-3.
            // In later rounds those fields keep the form's initial value, which is still compared
            // with the server label below.
            if (k < 7) {
                form.findViewById(R.id.company_rl).performClick();
                tapInDialog(buttons[k]);
            }
            if (k < 4) {
                form.findViewById(R.id.jobneed_et).performClick();
                tapInDialog(buttons[k]);
            }
            form.findViewById(R.id.usejob_et).performClick();
            tapInDialog(buttons[k]);
            form.findViewById(R.id.zp_releasezhaoping_tv).performClick();
            Backend.idleUntil(form::isFinishing);

            JSONObject row = newestJob(Backend.call("GET", "/Api/Job/myJob", "uid", uid));
            assertEquals("码值测试职位" + k, row.getString("title"));
            // Each field's shown text is compared with the label the server gives back for the
            // code it received.
            assertEquals(text(form, R.id.company_et), row.getString("workingAgeStr"));
            assertEquals(text(form, R.id.jobneed_et), row.getString("workingTypeStr"));
            assertEquals(text(form, R.id.usejob_et), row.getString("workingPayStr"));
        }
    }

    @Test
    public void theFormNamesTheFirstMissingFieldInOrder() throws Exception {
        PublishFlow.logIn("13900071004", true);
        Activity form = Robolectric.buildActivity(ReleaseZhaoPingActivity_.class).setup().get();
        // Each step is {field id, text to type, toast expected after submitting}. Id 0 types
        // nothing. Each step fills one more field, so the toast names the next missing or invalid
        // field. For example, 招聘助理 has 4 characters and fails the 5-character minimum, while
        // 招聘摄影助理 has 6 and passes.
        Object[][] steps = {
                {0, "", "标题未填写"},
                {R.id.zp_title_et, "招聘助理", "标题最少输入5个字"},
                {R.id.zp_title_et, "招聘摄影助理", "职位未填写"},
                {R.id.trade_et, "摄", "职位最少输入2个字"},
                {R.id.trade_et, "摄影", "用人单位未填写"},
                {R.id.usecompany_et, "风", "用人单位最少输入2个字"},
                {R.id.usecompany_et, "风起", "工作地区未选择"},
                {R.id.job_company_et, "", "详细地址未填写"},
                {R.id.address_et, "建国路", "详细地址最少输入5个字"},
                {R.id.address_et, "建国路88号", "招聘邮箱未填写"},
                {R.id.emails_et, "hr@", "招聘邮箱填写不正确"},
                {R.id.emails_et, "hr@fq.example", "职位描述最少输入5个字"},
                {R.id.zhiweiyouhuo_et, "负责拍摄工作", "请选择职位标签"},
        };
        for (Object[] step : steps) {
            int id = (Integer) step[0];
            // The region is not typed. The picker is opened and confirmed as it opens, so the form
            // gets the wheels' initial selection.
            if (id == R.id.job_company_et) {
                form.findViewById(id).performClick();
                commitRegion(form);
            } else if (id != 0) {
                type(form, id, (String) step[1]);
            }
            assertEquals(step[2], toastOf(form, R.id.zp_releasezhaoping_tv));
        }
        // The form never finishing shows that no step reached a successful submit.
        assertFalse(form.isFinishing());
    }

    /** GAPS f15: a profile with a province but no city asks for the city instead of crashing. */
    @Test
    public void aProfileProvinceWithoutACityAsksForTheCity() throws Exception {
        // The profile has a province code and no city code, so the region prefills only partly.
        PublishFlow.logIn("13900071005", true, "company", "风起影视", "address", "和平区南京路1号",
                "email", "hr@fq.example", "province", "120000");
        Activity form = Robolectric.buildActivity(ReleaseZhaoPingActivity_.class).setup().get();
        // Only the province name is shown when no city is set.
        assertEquals("天津市", text(form, R.id.job_company_et));
        fillRequired(form, "招聘城市测试职位");
        // The submit check asks for the city instead of posting with the city missing.
        assertEquals("请选择工作城市", toastOf(form, R.id.zp_releasezhaoping_tv));
        assertFalse(form.isFinishing());
    }

    /** At most three perks; GAPS f16: chips rebuilt after adding a perk still toggle off. */
    @Test
    public void atMostThreePerksAndRebuiltChipsStillToggle() throws Exception {
        String uid = PublishFlow.logIn("13900071006", true, PROFILE);
        Activity form = Robolectric.buildActivity(ReleaseZhaoPingActivity_.class).setup().get();
        type(form, R.id.zp_title_et, "招聘标签测试职位");
        type(form, R.id.trade_et, "摄影师");
        type(form, R.id.zhiweiyouhuo_et, "负责棚拍与后期修图");
        ViewGroup grid = form.findViewById(R.id.gridViews);
        // Four chips are tapped, and at most three of them may end up selected.
        for (int n = 0; n < 4; n++) {
            grid.getChildAt(n).performClick();
        }
        // Chip 5 opens a dialog for a custom perk. Committing it adds 年终奖 and rebuilds the chips.
        grid.getChildAt(5).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lianjie_et)).setText("年终奖");
        tapInDialog(R.id.lianjie_commit_tv);
        // Chip 0 is tapped after the rebuild to check that a rebuilt chip still toggles off.
        grid.getChildAt(0).performClick();
        grid.getChildAt(5).performClick();
        form.findViewById(R.id.zp_releasezhaoping_tv).performClick();
        Backend.idleUntil(form::isFinishing);
        // The stored tag string lists the selected perks, comma separated, in the order asserted.
        assertEquals("带薪年假,双休,年终奖", newestJob(Backend.call("GET", "/Api/Job/myJob", "uid", uid)).getString("tag"));
    }

    /**
     * Fills only the fields PROFILE does not prefill (title, position, description and one perk
     * chip), so the rest of the form passes on profile values.
     */
    private static void fillRequired(Activity form, String title) {
        type(form, R.id.zp_title_et, title);
        type(form, R.id.trade_et, "摄影师");
        type(form, R.id.zhiweiyouhuo_et, "负责棚拍与后期修图");
        ((ViewGroup) form.findViewById(R.id.gridViews)).getChildAt(0).performClick();
    }

    /**
     * Relies on the list's first element being the job just posted.
     */
    private static JSONObject newestJob(String answer) {
        return ((JSONArray) Backend.data(answer)).getJSONObject(0);
    }

    /** Flings the province wheel and then the city wheel to their last items (cities.txt), and confirms. */
    private static void pickLastProvinceAndCity(Activity form) {
        form.findViewById(R.id.job_company_et).performClick();
        // The region dialog is shown as a fragment with the tag tagss, and its dialog exists only
        // after the looper runs, hence the wait.
        Backend.idleUntil(() -> picker(form) != null && picker(form).getDialog() != null);
        flingToEnd(picker(form).getDialog().findViewById(R.id.provincePicker));
        // Pending work runs first so the city wheel holds the new province's cities before it is
        // flung.
        Backend.idleUntil(() -> true);
        flingToEnd(picker(form).getDialog().findViewById(R.id.cityPicker));
        commitRegion(form);
    }

    private static void commitRegion(Activity form) {
        Backend.idleUntil(() -> picker(form) != null && picker(form).getDialog() != null);
        picker(form).getDialog().findViewById(R.id.commit).performClick();
        // Lets the commit's queued work update the form's region text before the caller reads or
        // submits.
        Backend.idleUntil(() -> true);
    }

    private static DialogFragment picker(Activity form) {
        return (DialogFragment) form.getFragmentManager().findFragmentByTag("tagss");
    }

    private static void flingToEnd(View wheel) {
        long now = SystemClock.uptimeMillis();
        // The touch goes down at y 20000 and up at y 0 50 ms later, a swipe much longer than any
        // wheel list. The wheel therefore runs to its end and settles on the last item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 0, 0));
    }
}
