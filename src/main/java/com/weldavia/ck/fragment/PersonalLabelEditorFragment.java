/*
 * Lets the user held by UserService view, add and delete personal tags, which are shown as a grid
 * of label views. After the views are bound, init sets the grid spacing, attaches an adapter that
 * reads the tagses list, and loads the tags from the server. Add and delete requests change that
 * list only in their success callbacks and then redraw through reloadData. Adding goes through a
 * dialog that is built once and checks the text length before posting. Any successful change sets
 * isModify, and onDestroy then sets PersonalFragment's tag flag and broadcasts
 * HomeActivity.MODIFYDATA.
 */
package com.weldavia.ck.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.AddTagObject;
import com.weldavia.ck.net.req.UserObect;
import com.weldavia.ck.net.res.GetUseTagsObject;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.EmptyView;
import com.weldavia.ck.view.grid.GridView;
import com.weldavia.ck.view.grid.GridViewAdapter;
import com.weldavia.ck.view.grid.UserLabelView;
import com.weldavia.ck.view.grid.UserLabelView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 个人标签编辑页
 */
@EFragment(R.layout.fragment_personal_label_editor)
public class PersonalLabelEditorFragment extends Fragment {
    @ViewById
    EmptyView emptyView;
    @ViewById
    com.weldavia.ck.view.grid.GridView gridView;
    UserService userService;

    /**
     * Backing list for the adapter. getTags replaces it as a whole, the add and delete callbacks
     * edit it in place, and every adapter method reads it by position.
     */
    List<GetUseTagsObject.UseTags> tagses;
    /**
     * Dialog content view, inflated once and reused, so its button listeners are attached only on
     * the first open.
     */
    View addZhiWeiView;
    /**
     * Set only after an add or delete request succeeds, and read in onDestroy.
     */
    boolean isModify =false;  //数据是否变更

    AlertDialog alertDialog;
    @AfterViews
    protected void init(){
        userService = new UserService(getActivity());
        // Starts empty so the adapter reports zero items until getTags returns.
        tagses = new ArrayList<>();
        //gridView
        gridView.columnHeight = 30;
        gridView.columnHorizontalPadding = 10;
        gridView.columnVerticalPadding = 10;
        gridView.layoutPadding = 40;
        gridView.setAdapter(new UserLabelAdapter());
        getTags();
    }

    @Click(R.id.back)
    protected void back(){
        getActivity().finish();
    }

    @Click(R.id.add)
    protected void addButtonClick(){
        // The limit is checked against the local list: with 50 tags loaded the dialog never opens
        // and no request is sent.
        if(tagses.size()>=50){
            Toast.makeText(getActivity(),"最多可添加50个标签",Toast.LENGTH_SHORT).show();
        }else{
            // The first click builds the dialog and wires its buttons. Later clicks only clear the
            // previous text and show the dialog again.
            if(alertDialog == null){
                addZhiWeiView = View.inflate(getActivity(),R.layout.add_jobyouhuo_dialog,null);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                alertDialog  = builder
                        .setView(addZhiWeiView).create();
                alertDialog.getWindow().setBackgroundDrawable(new BitmapDrawable());

                EditText et = (EditText) addZhiWeiView.findViewById(R.id.lianjie_et);
                et.setHint("请输入2-5个字的个人标签");
                TextView descriptionTV = (TextView) addZhiWeiView.findViewById(R.id.description);
                descriptionTV.setText("添加标签");
                InputFilter[] filterArray = new InputFilter[1];
                // Input is capped at 10 characters, the same upper bound the commit check uses.
                filterArray[0] = new InputFilter.LengthFilter(10);
                ((EditText)addZhiWeiView.findViewById(R.id.lianjie_et)).setFilters(filterArray);


                addCommitEvent(addZhiWeiView);
                addDismissEvent(addZhiWeiView);

                alertDialog.show();
            }else{
                EditText et = (EditText)addZhiWeiView.findViewById(R.id.lianjie_et);
                et.setText("");
                alertDialog.show();
            }
        }
    }


    @Click(R.id.more)
    protected void commit(){
        getActivity().finish();
    }




    //添加对话框后-执行提交操作
    private void addCommitEvent(final View parent){
        parent.findViewById(R.id.lianjie_commit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((EditText)parent.findViewById(R.id.lianjie_et)).getText().toString();
                // Accepts lengths 2 through 10: "ab" passes, while "a" is rejected with a toast
                // and the dialog stays open. The dialog closes before the request is sent, and the
                // list changes only if the request succeeds.
                if(!(text.length()<2 || text.length()>10)){
                    alertDialog.dismiss();
                    addTag(text);
                }else{
                    Toast.makeText(getActivity(),"请输入2~10个字符的标签",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    //添加对话框后-执行关闭操作
    private void addDismissEvent(final View parent){
        parent.findViewById(R.id.cance_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }





    //获取标签数据
    private void getTags(){
        UserObect obect = new UserObect();
        // The request carries only the uid of the stored user.
        obect.uid =  userService.getUser().realmGet$uid();

        HttpRequest httpRequest = new HttpRequest<GetUseTagsObject>(getActivity(),UrlsUtils.BASEURL+ "/Api/User/getTags",obect,GetUseTagsObject.class){
            @Override
            public void requestSuccess(GetUseTagsObject obj) {
                // Replaces the adapter's list with the server data, then refreshes the grid and
                // the empty view.
                tagses = obj.getData();
                reloadData();
            }
        };
        httpRequest.get();
    }

    //添加标签
    private void addTag(final String tag){
        AddTagObject addTagObject = new AddTagObject();
        addTagObject.uid = userService.getUser().realmGet$uid();
        addTagObject.tag = tag;

        HttpRequest httpRequest  = new HttpRequest<String>(getActivity(),UrlsUtils.BASEURL+ "/Api/User/setTag",addTagObject,String.class){
            @Override
            public void requestSuccess(String obj) {
                // Appends a new entry holding only the tag text instead of fetching the list
                // again, so the entry's other fields stay unset.
                GetUseTagsObject.UseTags useTags = new GetUseTagsObject.UseTags();
                useTags.setTag(tag);
                tagses.add(useTags);
                reloadData();
                isModify = true;
            }
        };
        httpRequest.post();


    }

    //删除标签
    private void deleteTag(final GetUseTagsObject.UseTags useTags){
        AddTagObject addTagObject = new AddTagObject();
        addTagObject.uid = userService.getUser().realmGet$uid();
        addTagObject.tag = useTags.getTag();

        HttpRequest httpRequest  = new HttpRequest<String>(getActivity(),UrlsUtils.BASEURL+ "/Api/User/delTag",addTagObject,String.class){
            @Override
            public void requestSuccess(String obj) {
                // Removes the same object that the label view passed to the delete listener;
                // isModify is set only on success.
                tagses.remove(useTags);
                reloadData();
                isModify = true;
            }
        };
        httpRequest.post();
    }

    //重新加载数据
    private void reloadData(){
        // Redraws the grid from tagses and shows the empty view exactly when the list has no
        // entries.
        gridView.reloadData();
        if(tagses.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }


    /** GRid适配器 **/
    private class UserLabelAdapter extends GridViewAdapter {
        @Override
        public int itemWidth(int position) {
            // The width comes from the tag text through UserLabelView.width, so labels of
            // different lengths get different widths.
            GetUseTagsObject.UseTags text = (GetUseTagsObject.UseTags) tagses.get(position);
            return UserLabelView.width(getActivity(), text.getTag());
        }

        @Override
        public int getCount() {
            return tagses.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; this adapter exposes tags only through getView and itemWidth.
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new label view is built on every call and convertView is not reused. Each view
            // reports deletions through the shared listener.
            UserLabelView userLabelView = UserLabelView_.build(getActivity());
            userLabelView.setTags(tagses.get(position));
            userLabelView.setOnTagDeleteListener(onTagDeleteListener);
            return userLabelView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Forwards a delete tap to the server request; the list changes only after the server responds
     * successfully.
     */
    UserLabelView.OnTagDeleteListener onTagDeleteListener = new UserLabelView.OnTagDeleteListener() {
        @Override
        public void onTagDelete(GetUseTagsObject.UseTags tags) {
            deleteTag(tags);
        }
    };

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The notification is sent only if an add or delete succeeded while this fragment existed.
        if(isModify){
            notifyLabelDataChanged();
        }
    }

    private void notifyLabelDataChanged(){
        // Static flag on PersonalFragment. The broadcast that follows carries only the action and
        // no extras.
        PersonalFragment.ismodify_tag = true;
        Intent intent = new Intent();
        intent.setAction(HomeActivity.MODIFYDATA);
        getActivity().sendBroadcast(intent);
    }
}
