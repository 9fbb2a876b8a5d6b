/*
 * Drives the demand and IP publishing forms end to end under Robolectric. Each test logs in its
 * own phone through PublishFlow, opens a form from the home screen's publish sheet or builds it
 * straight from its intent, fills it, and submits. It then reads the stored post back through
 * Backend API calls to check what the server received. The rich-text body is set through
 * RichTextView's ContentBridge. Each test starts with Backend drained and the user logged out, and
 * its screens are closed afterwards, so no state carries from one test to the next.
 */
package com.weldavia.ck;

import static com.weldavia.ck.PublishFlow.fromSheet;
import static com.weldavia.ck.PublishFlow.text;
import static com.weldavia.ck.PublishFlow.toastOf;
import static com.weldavia.ck.PublishFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.ReleaseDemandIpActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.view.RichTextView;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * G5 jobs 5.4-5.5: the demand forms (phones 1390007200x). The rich text runs in a WebView, whose
 * page does not run here: a test types into it by calling the page's change callback, as the
 * page does on every edit.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishDemandTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    /**
     * Runs before every test, so each test begins logged out and its own logIn call stores the
     * only current user.
     */
    @Before
    public void loggedOut() {
        Backend.drain();
        UserService.get(RuntimeEnvironment.getApplication()).logout();
    }

    @Test
    public void publishAnArtistNoticeWithAPictureAndALink() throws Exception {
        String uid = PublishFlow.logIn("13900072001", false);
        // fromSheet taps the tab bar's publish button, waits for the sheet dialog, taps this entry
        // and builds whatever activity that tap started.
        Activity form = fromSheet(PublishFlow.home(), R.id.tongcheng);
        assertEquals("发布艺人通告", text(form, R.id.title_tv));
        type(form, R.id.require_title_et, "招募平面模特两名");
        RichTextView richText = form.findViewById(R.id.editText);
        // The bridge is an inner class, so it is created on this RichTextView and its onChange
        // updates that view's content, which the form reads on submit.
        richText.new ContentBridge().onChange("<p>拍摄春季新品</p>");
        pickPicture(form);
        form.findViewById(R.id.addlianjie_ll).performClick();
        ((EditText) ((ViewGroup) form.findViewById(R.id.ll_add_address)).getChildAt(0)).setText("http://example.com/casting");
        type(form, R.id.price_et, "300");
        type(form, R.id.phone_et, "13900072001");
        form.findViewById(R.id.release_commit_ll).performClick();
        // Submitting is asynchronous, so the test waits until the form finishes itself before
        // reading the toast and the server.
        Backend.idleUntil(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Row 0 of the channel's list is taken to be the post just made.
        JSONObject row = ((JSONArray) Backend.data(Backend.call("GET", "/Home/Api/newsList", "channel", "39"))).getJSONObject(0);
        assertEquals("招募平面模特两名", row.getString("title"));
        // The typed price 300 comes back formatted with two decimals as 300.00.
        assertEquals("300.00", row.getString("price"));
        JSONObject detail = (JSONObject) Backend.data(Backend.call("GET", "/Home/Api/newsInfo", "id", row.getString("id")));
        assertEquals(uid, detail.getString("uid"));
        String content = detail.getJSONArray("content").getString(0);
        // The content string is passed as the failure message so a mismatch shows what was stored.
        assertTrue(content, content.contains("拍摄春季新品") && content.contains("<img src=\"" + row.getString("cover") + "\""));
        assertTrue(row.getString("cover").startsWith(Backend.SERVER.baseUrl() + "/files/"));
        assertEquals("[\"http://example.com/casting\"]", detail.getJSONArray("url").toJSONString());
    }

    @Test
    public void publishAnIpWithItsCategoryAndSubCategory() throws Exception {
        PublishFlow.logIn("13900072002", false);
        Activity form = fromSheet(PublishFlow.home(), R.id.ipLib);
        assertEquals("发布IP", text(form, R.id.title_tv));
        type(form, R.id.require_title_et, "原创民谣专辑版权");
        ((RichTextView) form.findViewById(R.id.editText)).new ContentBridge().onChange("十首原创民谣");
        type(form, R.id.phone_et, "13900072002");
        form.findViewById(R.id.allfenlei_rl).performClick();
        GridView grid = form.findViewById(R.id.gv_ip);
        // The grid fills asynchronously, so the test waits for its six category items before
        // tapping.
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 6);
        assertEquals("音乐", grid.getAdapter().getItem(1));
        // Tapping a category swaps the grid's items for that category's subcategories, which is
        // why position 2 is read again after this tap.
        grid.performItemClick(null, 1, 0);
        assertEquals("民谣", grid.getAdapter().getItem(2));
        grid.performItemClick(null, 2, 0);
        // The label joins category and subcategory with " - ".
        assertEquals("音乐 - 民谣", text(form, R.id.fenlei_tv));
        form.findViewById(R.id.release_commit_ll).performClick();
        Backend.idleUntil(form::isFinishing);

        // The post must be found under the category and subcategory codes the two grid taps sent.
        JSONObject row = ((JSONArray) Backend.data(Backend.call("GET", "/Home/Api/ipSearch", "category_id", "2",
                "subCategory", "23"))).getJSONObject(0);
        assertEquals("原创民谣专辑版权", row.getString("title"));
        assertEquals("音乐", row.getJSONObject("category").getString("title"));
    }

    /** The IP form carries the demand form's checks and its category; nothing is posted until all pass. */
    @Test
    public void theDemandFormAsksForItsRequiredFieldsInOrder() throws Exception {
        PublishFlow.logIn("13900072003", false);
        // The form is built directly with a cate_id extra instead of through the sheet.
        Intent intent = new Intent().putExtra("cate_id", 46);
        Activity form = Robolectric.buildActivity(ReleaseDemandIpActivity_.class, intent).setup().get();
        RichTextView richText = form.findViewById(R.id.editText);
        // Each toastOf clears earlier toasts, taps submit and returns the new toast, so every step
        // shows which check fails first with the fields filled so far.
        assertEquals("请输入标题", toastOf(form, R.id.release_commit_ll));
        type(form, R.id.require_title_et, "原创剧本");
        assertEquals("请输入内容", toastOf(form, R.id.release_commit_ll));
        // A paragraph holding only a space still counts as no content.
        richText.new ContentBridge().onChange("<p> </p>");
        assertEquals("请输入内容", toastOf(form, R.id.release_commit_ll));
        richText.new ContentBridge().onChange("<p>悬疑剧本</p>");
        assertEquals("请输入联系电话", toastOf(form, R.id.release_commit_ll));
        type(form, R.id.phone_et, "13900072003");
        // A lone "." fails the price check, yet an empty price passes on to the category check, so
        // the price is optional but must parse when given.
        type(form, R.id.price_et, ".");
        assertEquals("请输入正确的价格", toastOf(form, R.id.release_commit_ll));
        type(form, R.id.price_et, "");
        assertEquals("请选择分类", toastOf(form, R.id.release_commit_ll));
        // Running pending work once means a submit, had one started, would have had the chance to
        // finish the form.
        Backend.idleUntil(() -> true);
        assertFalse(form.isFinishing());
    }

    /** Taps 添加图片 and answers the picker with a PNG file, as the gallery would. */
    private static void pickPicture(Activity form) throws Exception {
        form.findViewById(R.id.release_addImg).performClick();
        // The add-image tap must have started an activity for a result with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = new File(form.getCacheDir(), "casting.png");
        // A 16 by 12 RGB image is written to the cache directory so the returned Uri points at a
        // real PNG file.
        ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "png", png);
        // The result is delivered to the form as OK, with the file Uri as its data, against the
        // original pick request.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
