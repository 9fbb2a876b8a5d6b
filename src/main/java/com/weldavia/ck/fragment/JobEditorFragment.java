/*
 * Edits or creates one job-experience entry. init fills the JobEditorAdapter from an optional
 * "data" extra, list rows 3 and 4 open date pickers that write their picks back into the adapter,
 * and save reads the adapter's fields, validates them and posts them. Whether save adds or
 * modifies depends only on whether jobData was found in the intent at init. On success, either
 * request shows a toast, raises the ismodify_job flag, broadcasts HomeActivity.MODIFYDATA and
 * finishes the host activity.
 */
package com.weldavia.ck.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.adapter.JobEditorAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.dialog.TimePickerDialogFragment;
import com.weldavia.ck.fragment.dialog.TimePickerDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.AddOrModifyJobObject;
import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_job_editor)
public class JobEditorFragment extends Fragment {
    @ViewById
    ListView listView;

    JobEditorAdapter jobEditorAdapter;

    /**
     * Null when the activity was started without a "data" extra, which is the add path from
     * JobExperienceFragment.addJob. Set when JobExperienceFragment.modifyJob passes the entry to
     * edit; save uses it to choose between the two endpoints.
     */
    GetUseJobExpObject.UseJobData jobData;

    @AfterViews
    protected void init() {
        jobEditorAdapter = new JobEditorAdapter(getActivity());
        listView.setAdapter(jobEditorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only positions 3 and 4 react; taps on any other row do nothing here.
                if (position == 3)
                    selectStartDate();
                if (position == 4)
                    selectEndDate();
            }
        });

        // Read after the adapter is attached so setInfo can fill the rows; with no extra,
        // getSerializableExtra yields null and setInfo receives null.
        jobData = (GetUseJobExpObject.UseJobData)getActivity().getIntent().
                getSerializableExtra("data");
        jobEditorAdapter.setInfo(jobData);
        // Hides the soft keyboard on any touch of the list; returning false leaves the event
        // unconsumed, so scrolling and item clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow()
                        .getDecorView().getWindowToken(), 0);
                return false;
            }
        });
    }


    /**
     * Builds a new dialog on each call, so each tap has its own listener bound to that instance;
     * the listener stores both the stamp and the display string in the adapter and dismisses the
     * dialog itself.
     */
    private void selectStartDate() {
        final TimePickerDialogFragment_ timePickerDialogFragment = new TimePickerDialogFragment_();
        // Only the start picker calls setNowEnabled(false); the end picker keeps the dialog's
        // default.
        timePickerDialogFragment.setNowEnabled(false);
        timePickerDialogFragment.setOnDateSelectedListener(new TimePickerDialogFragment.OnDateSelectedListener() {
            @Override
            public void didDateSelectedListener(String stamp, String date) {
                jobEditorAdapter.setStartDate(stamp, date);
                timePickerDialogFragment.dismiss();
            }
        });
        // Shown through the activity's framework fragment manager, under a tag distinct from the
        // end picker's.
        timePickerDialogFragment.show(getActivity().getFragmentManager(), "startTimePicker");
    }

    /**
     * Mirrors selectStartDate but writes the end date into the adapter.
     */
    private void selectEndDate() {
        final TimePickerDialogFragment_ timePickerDialogFragment = new TimePickerDialogFragment_();
        timePickerDialogFragment.setOnDateSelectedListener(new TimePickerDialogFragment.OnDateSelectedListener() {
            @Override
            public void didDateSelectedListener(String stamp, String date) {
                jobEditorAdapter.setEndDate(stamp, date);
                timePickerDialogFragment.dismiss();
            }
        });
        timePickerDialogFragment.show(getActivity().getFragmentManager(), "endTimePicker");
    }

    @Click(R.id.btnSave)
    protected void save() {
        // Validation runs after the request object is filled; checks go one at a time in a fixed
        // order, only the first failing message is shown, and nothing is sent unless every check
        // passes.
        String company = jobEditorAdapter.company();
        String job = jobEditorAdapter.position();
        String content = jobEditorAdapter.content();

        AddOrModifyJobObject object = new AddOrModifyJobObject();
        object.company = company;
        object.content = content;
        object.job = job;
        object.start = jobEditorAdapter.startStamp();
        object.end = jobEditorAdapter.endStamp();
        // The uid comes from the stored user via the static UserService.getUser, not from jobData.
        object.uid = UserService.getUser(getActivity()).realmGet$uid();

        // Company must be 2 to 20 characters, job 2 to 10, and the description at least 5.
        if(company.length() < 2 || company.length() > 20) {
            Toast.makeText(getActivity(), "公司名称在2~20个字之间", Toast.LENGTH_SHORT).show();
        } else if(job.length() < 2 || job.length() > 10) {
            Toast.makeText(getActivity(), "职位在2~10个字之间", Toast.LENGTH_SHORT).show();
        } else if(content.length() < 5) {
            Toast.makeText(getActivity(), "请至少输入五个字的描述", Toast.LENGTH_SHORT).show();
        } else if(jobEditorAdapter.getStartDate() == null) {
            Toast.makeText(getActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show();
        } else if(jobEditorAdapter.getEndDate() == null) {
            Toast.makeText(getActivity(), "请选择结束时间", Toast.LENGTH_SHORT).show();
        } else if(object.end != null && Integer.valueOf(object.start) > Integer.valueOf(object.end)) {
            Toast.makeText(getActivity(), "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
        } else {
            if(jobData==null) {
                addJobExp(object);
            } else {
                // The existing id is copied so the request names the entry being edited; the add
                // path leaves id unset.
                object.id = jobData.getId();
                modifyJobExp(object);
            }
        }
    }

    /**
     * Posts the form to setJob; only requestSuccess is overridden here, with no failure override.
     */
    private void addJobExp(final AddOrModifyJobObject object) {
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(),
                UrlsUtils.BASEURL + "/Api/User/setJob",
                object, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "添加信息成功", Toast.LENGTH_SHORT).show();
                // The flag is set on PersonalFragment_ here and again on PersonalFragment in
                // notifyJobDataChanged, so MODIFYDATA is broadcast twice in total.
                PersonalFragment_.ismodify_job = true;
                Intent addWorkExp = new Intent();
                addWorkExp.setAction(HomeActivity.MODIFYDATA);
                getActivity().sendBroadcast(addWorkExp);

                getActivity().finish();
                notifyJobDataChanged();
            }
        };
        httpRequest.post();
    }

    /**
     * Same flow as addJobExp, but posts to editJob with the id that save set.
     */
    private void modifyJobExp(final AddOrModifyJobObject object) {
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(),
                UrlsUtils.BASEURL + "/Api/User/editJob",
                object, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "修改信息成功", Toast.LENGTH_SHORT).show();
                PersonalFragment_.ismodify_job = true;
                Intent addWorkExp = new Intent();
                addWorkExp.setAction(HomeActivity.MODIFYDATA);
                getActivity().sendBroadcast(addWorkExp);

                getActivity().finish();
                notifyJobDataChanged();
            }
        };
        httpRequest.post();
    }

    /**
     * Closes the host activity without saving.
     */
    @Click(R.id.left_btn)
    protected void back() {
        getActivity().finish();
    }

    /**
     * Shared tail of both success callbacks: sets the static flag and broadcasts MODIFYDATA so
     * receivers outside this screen can refresh.
     */
    private void notifyJobDataChanged() {
        PersonalFragment.ismodify_job = true;
        Intent addWorkExp = new Intent();
        addWorkExp.setAction(HomeActivity.MODIFYDATA);
        getActivity().sendBroadcast(addWorkExp);
    }
}
