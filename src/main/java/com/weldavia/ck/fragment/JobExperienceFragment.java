/*
 * Lists the user's job-experience entries and routes edits to JobEditorActivity_. A header button
 * opens the editor empty to add an entry, each row's modify callback opens it with the entry as
 * the "data" extra, and delete asks for confirmation before posting delJob. The list is fetched
 * from getJobs in init and again on every onResume, so returning from the editor reloads it; on
 * first display both run, giving two requests. Successful deletes reload the list, set
 * ismodify_job and broadcast HomeActivity.MODIFYDATA.
 */
package com.weldavia.ck.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.JobEditorActivity_;
import com.weldavia.ck.adapter.JobExperienceAdapter;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.DeleteJobOrEduObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetUseJobExpObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.EmptyView;
import com.weldavia.ck.view.ExperienceHeaderView;
import com.weldavia.ck.view.ExperienceHeaderView_;
import com.weldavia.ck.view.ExperienceView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_job_experience)
public class JobExperienceFragment extends Fragment {
    @ViewById
    ListView listView;

    @ViewById
    EmptyView emptyView;

    JobExperienceAdapter experienceAdapter;

    /**
     * Created in init, before getUseWorkExp reads the current user's uid through it.
     */
    UserService userService;

    @AfterViews
    protected void init() {
        userService = new UserService(getActivity());
        // Added as a list header, so it scrolls with the entries and stays present even when the
        // adapter is empty.
        ExperienceHeaderView headerView = ExperienceHeaderView_.build(
                getActivity());
        headerView.setOnButtonClickLintener(
                new ExperienceHeaderView.OnButtonClickLintener() {
            @Override
            public void onButtonClick() {
                addJob();
            }
        });

        headerView.setText("添加工作经历");
        listView.addHeaderView(headerView);

        experienceAdapter = new JobExperienceAdapter(
                getActivity());
        // Rows report delete and modify through this callback, and the fragment does the network
        // and navigation work.
        experienceAdapter.setOnJobChanged(
                new ExperienceView.OnJobChanged() {
            @Override
            public void onDelete(GetUseJobExpObject.UseJobData data) {
                deleteJob(data);
            }

            @Override
            public void onModify(GetUseJobExpObject.UseJobData data) {
                modifyJob(data);
            }
        });
        listView.setAdapter(experienceAdapter);
        // The first load keeps the loading style (background false); onResume's reloads pass true
        // to call noLoadingStyle.
        getUseWorkExp(false);
    }

    @Click(R.id.left_btn)
    protected void back() {
        getActivity().finish();
    }

    /**
     * When background is true, noLoadingStyle is called before get(); the uid is read when the
     * request is built.
     */
    private void getUseWorkExp(boolean background) {
        UserObect object = new UserObect();
        object.uid = userService.getUser().realmGet$uid();

        HttpRequest<GetUseJobExpObject> httpRequest = new HttpRequest<GetUseJobExpObject>(
                getActivity(),
                UrlsUtils.BASEURL + "/Api/User/getJobs",
                object, GetUseJobExpObject.class) {
            @Override
            public void requestSuccess(GetUseJobExpObject obj) {
                // The adapter is reloaded first; emptyView then becomes visible when the returned
                // list has zero items and is gone otherwise.
                experienceAdapter.reloadData(obj.getData());
                if(obj == null || obj.getData().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        };
        if(background) {
            httpRequest.noLoadingStyle();
        }
        httpRequest.get();
    }

    /**
     * No extra is attached, so JobEditorFragment sees a null jobData and takes the add path.
     */
    private void addJob() {
        Intent jobEditor = new Intent();
        jobEditor.setClass(getActivity(),
                JobEditorActivity_.class);
        getActivity().startActivity(jobEditor);
    }

    private void modifyJob(GetUseJobExpObject.UseJobData data) {
        Intent jobEditor = new Intent();
        // The entry travels as a Serializable extra under "data", the key JobEditorFragment reads.
        jobEditor.putExtra("data", data);
        jobEditor.setClass(getActivity(),
                JobEditorActivity_.class);
        getActivity().startActivity(jobEditor);
    }

    private void deleteJob(final GetUseJobExpObject.UseJobData data) {
        // The negative button has a null listener, so it only closes the dialog; the request is
        // built only on confirm.
        new AlertDialog.Builder(getActivity()).
                setMessage("确定删除信息吗？").setNegativeButton("取消", null).
                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DeleteJobOrEduObject object = new DeleteJobOrEduObject();
                        // The request carries the entry id plus the uid from the static
                        // UserService.getUser.
                        object.id = data.getId();
                        object.uid = UserService.getUser(getActivity()).
                                realmGet$uid();
                        HttpRequest<String> httpRequest = new HttpRequest<String>(
                                getActivity(),
                                UrlsUtils.BASEURL + "/Api/User/delJob",
                                object, String.class) {
                            @Override
                            public void requestSuccess(String obj) {
                                Toast.makeText(getActivity(), "删除信息成功",
                                        Toast.LENGTH_SHORT).show();
                                // Reloads with the loading style, then notifies other screens.
                                getUseWorkExp(false);
                                notifyJobDataChanged();
                            }
                        };
                        httpRequest.post();
                    }
                }).show();
    }

    /**
     * Runs on every return to this fragment, including after the editor activity finishes, and
     * reloads via noLoadingStyle.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUseWorkExp(true);
    }

    /**
     * Same flag-and-broadcast step that JobEditorFragment performs after an add or modify.
     */
    private void notifyJobDataChanged() {
        PersonalFragment.ismodify_job = true;
        Intent addWorkExp = new Intent();
        addWorkExp.setAction(HomeActivity.MODIFYDATA);
        getActivity().sendBroadcast(addWorkExp);
    }
}
