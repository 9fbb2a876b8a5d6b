/*
 * Edits one education entry. A list of editable rows lets the user type the school, department and
 * description, and pick the degree and the start and end dates through dialogs. The save button
 * validates the values and posts them. The adapter holds every entered value: the pickers write
 * into it and save reads back from it. When the launching intent carries a "data" entry, the form
 * is prefilled and saved as an edit of that entry's id; otherwise it is saved as a new entry. On
 * success the activity closes, a shared flag is set and a broadcast announces the change.
 */
package com.weldavia.ck.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.adapter.EducationEditorAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.dialog.TimePickerDialogFragment;
import com.weldavia.ck.fragment.dialog.TimePickerDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.AddOrModifyEducationObject;
import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.utils.UrlsUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_education_editor)
public class EducationEditorFragment extends Fragment {
    @ViewById
    ListView listView;
    EducationEditorAdapter educationEditorAdapter;
    /**
     * Entry being edited, read from the intent in init. Null means the form creates a new entry,
     * and this decides between add and modify in save.
     */
    GetUseEduExpObject.UseEduData data;
    /**
     * Degree picker. It is built on first use, then kept and re-shown, so its buttons get
     * listeners only once.
     */
    AlertDialog alertDialog;

    @AfterViews
    protected void init() {
        // The adapter is created before the listener and setAdapter, so every row handler below
        // can write into it.
        educationEditorAdapter = new EducationEditorAdapter(getActivity());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows 3, 4 and 5 open pickers: degree, start date and end date. A tap on any
                // other row does nothing here.
                if (position == 4) {
                    selectStartDate();
                }
                if (position == 5) {
                    selectEndDate();
                }
                if (position == 3) {
                    selectEducation();
                }
            }
        });
        listView.setAdapter(educationEditorAdapter);

        // Prefills the rows when the list screen passed an entry under "data". With no such extra
        // this is null, and the adapter receives null.
        data = (GetUseEduExpObject.UseEduData) getActivity().getIntent().getSerializableExtra("data");
        educationEditorAdapter.setInfo(data);
    }


    @Click(R.id.back_iv)
    protected void back() {
        getActivity().finish();
    }

    /**
     * Shared by all six picker buttons. The dialog closes first in every case. The button's own
     * label then becomes the degree, unless it is the cancel label "取消", which only closes the
     * dialog.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            alertDialog.dismiss();
            Button button = (Button) v;
            String education = button.getText().toString();
            if (!education.equals("取消"))
                educationEditorAdapter.setEducation(education);
        }
    };

    private void selectEducation() {
        if (alertDialog == null) {
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View selectorView = inflater.inflate(R.layout.view_education_selector, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            alertDialog = builder.setView(selectorView).create();
            Window window = alertDialog.getWindow();
            // An empty BitmapDrawable replaces the default dialog background, and the animation
            // style is set before the first show.
            alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
            alertDialog.getWindow().setWindowAnimations(R.style.MyListAnimation);
            alertDialog.show();
            // Gravity is set on the window taken from the dialog before show, which places the
            // picker at the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            Button buxian = (Button) selectorView.findViewById(R.id.buxian);
            Button dazhuan = (Button) selectorView.findViewById(R.id.dazhuan);
            Button benke = (Button) selectorView.findViewById(R.id.benke);
            Button shuoshi = (Button) selectorView.findViewById(R.id.shuoshi);
            Button boshi = (Button) selectorView.findViewById(R.id.boshi);
            Button dismiss_btn = (Button) selectorView.findViewById(R.id.dismiss_btn);

            buxian.setOnClickListener(onClickListener);
            dazhuan.setOnClickListener(onClickListener);
            benke.setOnClickListener(onClickListener);
            shuoshi.setOnClickListener(onClickListener);
            boshi.setOnClickListener(onClickListener);
            dismiss_btn.setOnClickListener(onClickListener);
        } else {
            alertDialog.show();
        }
    }


    private void selectStartDate() {
        final TimePickerDialogFragment_ timePickerDialogFragment = new TimePickerDialogFragment_();
        // Only the start picker calls setNowEnabled(false); the end picker leaves that setting at
        // its default. Each listener writes the year and month into the adapter and then dismisses
        // its own picker.
        timePickerDialogFragment.setNowEnabled(false);
        timePickerDialogFragment.setOnDateSelectedListener(new TimePickerDialogFragment.OnDateSelectedListener() {
            @Override
            public void didDateSelectedListener(String year, String month) {
                educationEditorAdapter.setStartDate(year, month);
                timePickerDialogFragment.dismiss();
            }
        });
        // Each tap creates a new picker instance; the tag only labels it in the activity's
        // fragment manager.
        timePickerDialogFragment.show(getActivity().getFragmentManager(), "startTimePicker");
    }

    private void selectEndDate() {
        final TimePickerDialogFragment_ timePickerDialogFragment = new TimePickerDialogFragment_();
        timePickerDialogFragment.setOnDateSelectedListener(new TimePickerDialogFragment.OnDateSelectedListener() {
            @Override
            public void didDateSelectedListener(String year, String month) {
                educationEditorAdapter.setEndDate(year, month);
                timePickerDialogFragment.dismiss();
            }
        });
        timePickerDialogFragment.show(getActivity().getFragmentManager(), "endTimePicker");
    }

    /**
     * Builds the request from the adapter's current values first, then checks them in order. The
     * first failing check shows its message and returns, so one tap shows at most one message and
     * sends nothing.
     */
    @Click(R.id.save)
    protected void save() {
        String college = educationEditorAdapter.school();
        String department = educationEditorAdapter.department();
        String degree = educationEditorAdapter.education();
        String content = educationEditorAdapter.content();
        AddOrModifyEducationObject educationObject = new AddOrModifyEducationObject();
        educationObject.uid = UserService.get(getActivity()).getUser().realmGet$uid();
        educationObject.college = college;
        educationObject.content = content;
        educationObject.degree = degree;
        educationObject.department = department;
        educationObject.end = educationEditorAdapter.endStamp();
        educationObject.start = educationEditorAdapter.startStamp();

        // Lengths count Java chars. A 3-char school name such as "ABC" fails with the 4~20
        // message, while exactly 4 or 20 chars pass.
        if (college.length() < 4 || college.length() > 20) {
            Toast.makeText(getActivity(), "学校长度在4~20字之间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (department.length() < 2 || department.length() > 20) {
            Toast.makeText(getActivity(), "院系长度在2~20字之间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(degree)) {
            Toast.makeText(getActivity(), "请选择您的学历", Toast.LENGTH_SHORT).show();
            return;
        }

        // Both dates must have been picked. These checks read the adapter's date values, not the
        // stamps already copied into the request.
        if (educationEditorAdapter.getStartDate() == null) {
            Toast.makeText(getActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        if (educationEditorAdapter.getEndDate() == null) {
            Toast.makeText(getActivity(), "请选择结束时间", Toast.LENGTH_SHORT).show();
            return;
        }
        // The stamps are parsed from strings and compared as integers. For example, start "1500"
        // with end "1400" gives 1500 > 1400 and is rejected, while equal values pass. The
        // comparison is skipped when the end stamp is null.
        if (educationObject.end != null && Integer.valueOf(educationObject.start) > Integer.valueOf(educationObject.end)) {
            Toast.makeText(getActivity(), "结束时间必须大于开始时间", Toast.LENGTH_SHORT).show();
            return;
        }

        // The description needs at least 5 chars; no upper limit is checked.
        if (content.length() < 5) {
            Toast.makeText(getActivity(), "请至少输入五个字的描述", Toast.LENGTH_SHORT).show();
            return;
        }


        // With no entry from the intent, a new record is added. Otherwise the entry's id is copied
        // in, so the server edits that record.
        if (data == null) {
            add(educationObject);
        } else {
            educationObject.id = data.getId();
            modify(educationObject);
        }
    }

    /**
     * Posts the edit. On success it shows a confirmation, finishes the activity and then signals
     * the change; only the success callback is overridden.
     */
    private void modify(AddOrModifyEducationObject educationObject) {
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/User/editEdu", educationObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "修改信息成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                notifyEduDataChanged();
            }
        };
        request.post();
    }

    /**
     * Same flow as modify, but against the add endpoint and with no id set.
     */
    private void add(AddOrModifyEducationObject educationObject) {
        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/User/setEdu", educationObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "添加信息成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
                notifyEduDataChanged();
            }
        };
        request.post();
    }

    private void notifyEduDataChanged() {
        // Raises PersonalFragment's static flag and sends a broadcast with the
        // HomeActivity.MODIFYDATA action. Both request success paths in this class call this after
        // finishing the activity.
        PersonalFragment.ismodify_edu = true;
        Intent intent = new Intent();
        intent.setAction(HomeActivity.MODIFYDATA);
        getActivity().sendBroadcast(intent);
    }
}
