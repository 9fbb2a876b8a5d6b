/*
 * Lists the user's education entries, with an "add" header row, an empty-state view and per-row
 * delete and modify callbacks. Entries are fetched for the stored user's uid when the views are
 * ready. They are fetched again, without the loading style, on every resume, so returning from the
 * editor shows current data. Adding and modifying open the editor activity, and modifying passes
 * the entry under the "data" extra. Deleting asks for confirmation, posts the removal, reloads the
 * list and broadcasts the change.
 */
package com.weldavia.ck.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.EducationEditorActivity_;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.adapter.EducationExperienceAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DeleteJobOrEduObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetUseEduExpObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.EmptyView;
import com.weldavia.ck.view.ExperienceHeaderView;
import com.weldavia.ck.view.ExperienceHeaderView_;
import com.weldavia.ck.view.ExperienceView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_education_experience)
public class EducationExperienceFragment extends Fragment {


    @ViewById
    ListView listView;
    @ViewById(R.id.emptyView)
    EmptyView emptyView;

    EducationExperienceAdapter experienceAdapter;
    /**
     * Created in init; supplies the uid for every list request.
     */
    UserService userService;

    @AfterViews
    protected void init() {
        userService = new UserService(getActivity());
        // The header is added before setAdapter. As a ListView header it occupies position 0 ahead
        // of the adapter's rows.
        ExperienceHeaderView experienceHeaderView = ExperienceHeaderView_.build(getActivity());
        experienceHeaderView.setOnButtonClickLintener(new ExperienceHeaderView.OnButtonClickLintener() {
            @Override
            public void onButtonClick() {
                addEducation();
            }
        });
        experienceHeaderView.setText("添加教育经历");
        listView.addHeaderView(experienceHeaderView);
        experienceAdapter = new EducationExperienceAdapter(getActivity());
        // Row views report delete and modify through this callback. It routes to the confirmation
        // dialog or to the editor.
        experienceAdapter.setOnEducationChanged(new ExperienceView.OnEducationChanged() {
            @Override
            public void onDelete(GetUseEduExpObject.UseEduData data) {
                deleteEducation(data);
            }

            @Override
            public void onModify(GetUseEduExpObject.UseEduData data) {
                modifyEducation(data);
            }
        });
        listView.setAdapter(experienceAdapter);

        // Any touch on the list hides the soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling and row clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });

        // The first load shows the request's loading style; onResume passes true to load quietly.
        getUseEduExp(false);
    }


    @Click(R.id.back_iv)
    protected void back() {
        getActivity().finish();
    }

    /**
     * 获取教育经历
     */
    private void getUseEduExp(boolean background) {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();
        HttpRequest<GetUseEduExpObject> request = new HttpRequest<GetUseEduExpObject>(getActivity(), UrlsUtils.BASEURL + "/Api/User/getEdus", object, GetUseEduExpObject.class) {

            @Override
            public void requestSuccess(GetUseEduExpObject obj) {
                // The adapter is reloaded even with null or empty data. The empty view is then
                // shown for null or zero entries and hidden otherwise.
                experienceAdapter.reloadData(obj.getData());
                if (obj.getData() == null || obj.getData().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        };
        // Only the uid is sent. With background true, noLoadingStyle is applied before get.
        if (background)
            request.noLoadingStyle();
        request.get();
    }

    /**
     * 添加教育经历
     */
    private void addEducation() {
        // No "data" extra is set, so the editor reads null and saves a new entry.
        Intent intent = new Intent();
        intent.setClass(getActivity(), EducationEditorActivity_.class);
        getActivity().startActivity(intent);

    }

    /**
     * data is final so the confirm handler can read its id.
     */
    private void deleteEducation(final GetUseEduExpObject.UseEduData data) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定删除信息吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteJobOrEduObject object = new DeleteJobOrEduObject();
                        object.id = data.getId();
                        // Here the uid comes from the static UserService.getUser, not from the
                        // userService field.
                        object.uid = UserService.getUser(getActivity()).realmGet$uid();
                        HttpRequest<String> request = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/User/delEdu", object, String.class) {
                            @Override
                            public void requestSuccess(String obj) {
                                Toast.makeText(getActivity(), "删除信息成功", Toast.LENGTH_SHORT).show();
                                // After a delete, the list is reloaded with the loading style.
                                // Other screens are told through the same flag and broadcast the
                                // editor uses.
                                getUseEduExp(false);
                                notifyEduDataChanged();
                            }
                        };
                        request.post();

                    }
                })
                .show();
    }

    /**
     * 修改教育经历
     */
    private void modifyEducation(GetUseEduExpObject.UseEduData data) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), EducationEditorActivity_.class);
        // The editor reads this under the same "data" key and saves it as a modification of the
        // entry's id.
        intent.putExtra("data", data);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including on return from the editor, so added and edited entries
        // appear without a manual refresh.
        getUseEduExp(true);
    }

    private void notifyEduDataChanged() {
        PersonalFragment.ismodify_edu = true;
        Intent intent = new Intent();
        intent.setAction(HomeActivity.MODIFYDATA);
        getActivity().sendBroadcast(intent);
    }
}
