/*
 * Exercises education and job experience rows reached from the Me screen: adding through the
 * editors, listing, editing and deleting. Screens are opened and read through ProfileScreens
 * helpers. Dates are set by dragging the year wheel in a picker sheet found by tag, where the end
 * wheel's first item is 至今. Results are checked both in the rows the server returns from getEdus
 * and getJobs and in the Me card's text. ProfileScreens.reset runs before each test and
 * Backend.closeScreens after.
 */
package com.weldavia.ck;

import static com.weldavia.ck.ProfileScreens.next;
import static com.weldavia.ck.ProfileScreens.openMe;
import static com.weldavia.ck.ProfileScreens.row;
import static com.weldavia.ck.ProfileScreens.sheet;
import static com.weldavia.ck.ProfileScreens.text;
import static com.weldavia.ck.ProfileScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.activity.EducationEditorActivity_;
import com.weldavia.ck.activity.EducationExperienceActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.JobEditorActivity_;
import com.weldavia.ck.activity.JobExperienceActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** G6 jobs 6.5-6.8: education and job experience, with the year and month pickers and "至今". */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditTest {

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        ProfileScreens.reset(context);
    }

    /**
     * Returns the data array of the given list endpoint for that user.
     */
    private static JSONArray rows(String path, String uid) throws Exception {
        return (JSONArray) Backend.data(Backend.call("GET", path, "uid", uid));
    }

    /** Taps a date row, moves the year wheel up by steps (older years) and confirms. */
    private static void pickDate(ListView list, int position, String tag, int steps) {
        // Tapping the date row opens its picker sheet, which is then looked up by tag in the
        // activity that owns the list.
        list.performItemClick(row(list, position), position, position);
        View sheet = sheet((android.app.Activity) list.getContext(), tag).getWindow().getDecorView();
        View years = sheet.findViewById(R.id.yearPicker);
        // Touch slop is the distance a finger must move before a touch counts as a drag.
        int slop = ViewConfiguration.get(years.getContext()).getScaledTouchSlop();
        for (int n = 0; n < steps; n++) { // a drag up that settles one item on
            long t = SystemClock.uptimeMillis();
            years.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
            // The move to 99 - slop clears the slop by one pixel so the wheel starts a drag, and
            // the up at 99 ends it, moving one item.
            years.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 99 - slop, 0));
            years.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 10, 99, 0));
        }
        sheet.findViewById(R.id.tv_commit).performClick();
    }

    private static int year(Object seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(seconds.toString()) * 1000);
        return calendar.get(Calendar.YEAR);
    }

    @Test
    public void addEducationFromMeStillStudying() throws Exception {
        String uid = Backend.logIn(context, "13900000201");
        HomeActivity home = openMe();
        home.findViewById(R.id.addEduExp).performClick();
        EducationEditorActivity_ editor = next(home, EducationEditorActivity_.class);
        ListView form = editor.findViewById(R.id.listView);
        // Row positions are 1 college, 2 department, 3 degree, 4 start, 5 end and 7 description.
        type(form, 1, "北京电影学院");
        type(form, 2, "导演系");
        form.performItemClick(row(form, 3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.shuoshi).performClick();
        // With zero steps the start keeps the current year, and the end keeps its first item, 至今.
        pickDate(form, 4, "startTimePicker", 0);
        pickDate(form, 5, "endTimePicker", 0);
        type(form, 7, "研究纪录片创作");
        editor.findViewById(R.id.save).performClick();
        Backend.idleUntil(editor::isFinishing);

        assertEquals("添加信息成功", ShadowToast.getTextOfLatestToast());
        JSONObject stored = rows("/Api/User/getEdus", uid).getJSONObject(0);
        assertEquals("硕士", stored.getString("degree"));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year(stored.get("start")));
        // 至今 is stored as an end of 0.
        assertEquals("0", stored.getString("end"));
        // The Me card hides its add prompt once an entry exists, so the wait ends when the new row
        // is shown.
        Backend.idleUntil(() -> home.findViewById(R.id.add_edu_exp).getVisibility() == View.GONE);
        assertTrue(text(home, R.id.zp_edu_time_tv).endsWith("-至今"));
        assertEquals("导演系", text(home, R.id.zp_edu_job_tv));
    }

    @Test
    public void educationRejectsNoDegreeAndAnEndBeforeTheStart() throws Exception {
        String uid = Backend.logIn(context, "13900000202");
        HomeActivity home = openMe();
        home.findViewById(R.id.addEduExp).performClick();
        EducationEditorActivity_ editor = next(home, EducationEditorActivity_.class);
        ListView form = editor.findViewById(R.id.listView);
        type(form, 1, "上海戏剧学院");
        type(form, 2, "表演系");
        type(form, 7, "四年表演训练");
        // The start moves one year back. The end moves three items past 至今 and this year, landing
        // two years back, before the start.
        pickDate(form, 4, "startTimePicker", 1);
        pickDate(form, 5, "endTimePicker", 3);

        editor.findViewById(R.id.save).performClick();
        // The degree check runs before the date-order check.
        assertEquals("请选择您的学历", ShadowToast.getTextOfLatestToast());
        form.performItemClick(row(form, 3), 3, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.benke).performClick();
        editor.findViewById(R.id.save).performClick();
        assertEquals("结束时间必须大于开始时间", ShadowToast.getTextOfLatestToast());
        // one year back on the start wheel, then one on the end wheel (its first item is 至今)
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // One step on the end wheel gives this year, after the start's last year, so this save
        // passes.
        pickDate(form, 5, "endTimePicker", 1);
        editor.findViewById(R.id.save).performClick();
        Backend.idleUntil(editor::isFinishing);
        JSONObject stored = rows("/Api/User/getEdus", uid).getJSONObject(0);
        assertEquals(thisYear - 1, year(stored.get("start")));
        assertEquals(thisYear, year(stored.get("end")));
    }

    @Test
    public void listEditAndDeleteEducation() throws Exception {
        String uid = Backend.logIn(context, "13900000203");
        // Seeds one row directly. 1263000000 and 1389000000 seconds fall in January 2010 and
        // January 2014, giving the 2010.01-2014.01 span asserted below.
        Backend.call("POST", "/Api/User/setEdu", "uid", uid, "college", "中央戏剧学院", "department", "舞美系",
                "degree", "本科", "content", "舞台美术设计", "start", "1263000000", "end", "1389000000");
        HomeActivity home = openMe();
        home.findViewById(R.id.eduEdit).performClick();
        EducationExperienceActivity_ list = next(home, EducationExperienceActivity_.class);
        ListView rows = list.findViewById(R.id.listView);
        // The adapter holds one more row than the stored entries, and the entry sits at position
        // 1.
        Backend.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // The summary reads start month, end month, degree and department.
        assertEquals("2010.01-2014.01 本科 舞美系", text(row(rows, 1), R.id.information));

        // The editor opens with the row's values, so only the department is changed before saving.
        row(rows, 1).findViewById(R.id.modifyButton).performClick();
        EducationEditorActivity_ editor = next(list, EducationEditorActivity_.class);
        ListView form = editor.findViewById(R.id.listView);
        type(form, 2, "戏剧文学系");
        editor.findViewById(R.id.save).performClick();
        Backend.idleUntil(editor::isFinishing);
        assertEquals("修改信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("戏剧文学系", rows("/Api/User/getEdus", uid).getJSONObject(0).getString("department"));

        row(rows, 1).findViewById(R.id.deleteButton).performClick();
        // Deleting asks for confirmation, and the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.idleUntil(() -> "删除信息成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows("/Api/User/getEdus", uid).isEmpty());
    }

    @Test
    public void addEditAndDeleteJobExperience() throws Exception {
        String uid = Backend.logIn(context, "13900000204");
        HomeActivity home = openMe();
        home.findViewById(R.id.addJobExp).performClick();
        JobEditorActivity_ editor = next(home, JobEditorActivity_.class);
        ListView form = editor.findViewById(R.id.listView);
        // The end row's hint is checked before any date is picked.
        assertEquals("选择结束时间", ((TextView) row(form, 4).findViewById(R.id.inputView)).getHint().toString());
        type(form, 1, "星河影业");
        type(form, 2, "剪辑师");
        type(form, 6, "负责三部电影的剪辑");
        // Two steps back gives a start two years ago; the end stays on 至今.
        pickDate(form, 3, "startTimePicker", 2);
        pickDate(form, 4, "endTimePicker", 0);
        editor.findViewById(R.id.btnSave).performClick();
        Backend.idleUntil(editor::isFinishing);
        assertEquals("添加信息成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", rows("/Api/User/getJobs", uid).getJSONObject(0).getString("end"));
        Backend.idleUntil(() -> home.findViewById(R.id.add_job_exp).getVisibility() == View.GONE);
        assertTrue(text(home, R.id.zp_time_tv).endsWith("-至今"));

        home.findViewById(R.id.jobEdit).performClick();
        JobExperienceActivity_ list = next(home, JobExperienceActivity_.class);
        ListView rows = list.findViewById(R.id.listView);
        Backend.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // Two years back from the current year in January, with 至今 as the end, matches the start
        // picked above.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 2) + ".01-至今 剪辑师", text(row(rows, 1), R.id.information));
        row(rows, 1).findViewById(R.id.modifyButton).performClick();
        JobEditorActivity_ again = next(list, JobEditorActivity_.class);
        ListView form2 = again.findViewById(R.id.listView);
        type(form2, 2, "剪辑指导");
        again.findViewById(R.id.btnSave).performClick();
        Backend.idleUntil(again::isFinishing);
        assertEquals("剪辑指导", rows("/Api/User/getJobs", uid).getJSONObject(0).getString("job"));

        row(rows, 1).findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls the server until the job list is empty. none wraps the checked exception because
        // the lambda cannot throw it.
        Backend.idleUntil(() -> none("/Api/User/getJobs", uid));
    }

    private static boolean none(String path, String uid) {
        try {
            return rows(path, uid).isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
