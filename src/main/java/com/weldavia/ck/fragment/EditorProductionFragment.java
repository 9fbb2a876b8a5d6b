/*
 * Lets the user edit their list of works: works stored for the local Realm user are loaded into
 * allList and shown in a grid with a trailing add tile, and new picture works or video-link works
 * are built from gallery picks and appended. onItemClick opens the pick dialogs, onActivityResult
 * turns the chosen image into an AllProduction, and gridviewInit rebinds the grid after the list
 * changes made here. Tapping save uploads the new works one at a time through addWorks and then
 * closes the activity, while a tile's delete button removes a work locally or through the server.
 * allList and the pending allProduction are the state these steps share, and a broadcast receiver
 * reloads allList from the database.
 */
package com.weldavia.ck.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.db.entity.Production;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.utils.AllProduction;
import com.weldavia.ck.utils.Bimp;
import com.weldavia.ck.utils.FileUtils;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.weldavia.ck.utils.UrlsUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class EditorProductionFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
    /**
     * Holds both works read from the database (id and cover URL set, no bitmap) and works added
     * here (bitmap and local path set, no id); an empty id is how upload and delete tell them
     * apart, and the list size decides where the add tile sits.
     */
    public List<AllProduction> allList = new ArrayList<>();

    public String iconSring;

    @ViewById
    protected LinearLayout information_title_ll;
    @ViewById
    protected GridView gridview;

    /**
     * Last images decoded for a video work's cover and for a picture work; null when the pick
     * could not be read.
     */
    private Bitmap photo_shiping = null;
    private Bitmap photo = null;

    private static final int RESULT_LOAD_IMAGE = 1;           // 定义图片请求代码
    private static final int RESULT_LOAD_IMAGE_1 = 11;      // 设置视频背景图片

    private View view;

    /**
     * userService must be set before registerBroadCast and fromdbToList, which read the user from
     * it; the list is filled before inflation so the adapter built in initView already sees the
     * stored works.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userService = UserService.get(getActivity());
        registerBroadCast();
        fromdbToList();
        view = inflater.inflate(R.layout.content_editor_production, container, false);

        return view;
    }

    /**
     * Runs after the views are bound; an alpha of 247 out of 255 leaves the title bar background
     * slightly see-through, and the transparent selector hides the grid's press highlight.
     */
    @AfterViews
    protected void initView() {
        information_title_ll.getBackground().setAlpha(247);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridviewInit();
    }

    /**
     * The loading dialog is shown before the uploads start because updateComplete dismisses it at
     * the end of the chain; isDelete is set to false here, while the tile delete button sets it to
     * true.
     */
    @Click(R.id.save_tv)
    protected void commitData(View view) {//保存服务器
        PersonalFragment.isDelete = false;
        dialogs = LoadingDialog.showLoading(getActivity());
        modifyUserProduction();
    }

    @Click(R.id.back_iv)
    protected void back_iv(View view) {//返回
        getActivity().finish();
    }

    /**
     * Builds a new adapter over allList and attaches it, so each change to allList in this class
     * is followed by a call here to redraw the grid.
     */
    public void gridviewInit() {
        adapter = new GridAdapter(getActivity());
        if (allList.size() < 15) {
            int count = allList.size() + 1;
        } else {
            allList.size();
        }
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
    }


    /**
     * RESULT_LOAD_IMAGE adds a picture work straight to the list, while RESULT_LOAD_IMAGE_1 only
     * prepares the cover of a video work and previews it in the open dialog; that work joins the
     * list when the dialog's confirm text is tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESULT_LOAD_IMAGE:
                if (resultCode == getActivity().RESULT_OK
                        && null != data) {
                    setImageToHeadView(data);
                    // Added even when the image could not be read; such an entry has no path, and
                    // addWorks skips it when saving.
                    allList.add(allProduction);
                    gridviewInit();
                }
                break;
            case RESULT_LOAD_IMAGE_1:
                if (resultCode == getActivity().RESULT_OK
                        && null != data) {
                    setImageToHeadView_shiping(data);
                    shiping_iv.setImageBitmap(loacalBitmap);
                } else {
                    // A cancelled cover pick resets the pending work, so its path is null and the
                    // confirm step falls back to the default cover.
                    allProduction = new AllProduction();
                }
                break;
        }
    }

    // 从 intent 对象中读取图片
    private Bitmap getBitmapFromIntent(Intent data) {
        // Returns null, after a toast, when the chosen URI cannot be decoded; both callers check
        // for null before saving a file.
        Uri selectedImage = data.getData();
        Bitmap bitmap = null;
        try {
            bitmap = PhotoSaveUtil.getCorrectlyOrientedImage(getActivity(), selectedImage);
        } catch (Exception e) {
            Toast.makeText(getActivity(), "读取图片失败", Toast.LENGTH_SHORT).show();
        }
        return bitmap;
    }

    /**
     * Supplies the signed-in user whose uid goes into every request and whose stored productions
     * fill allList.
     */
    private UserService userService;    //Realm db

    /**
     * Queue of works still to handle during a save; addWorks takes index 0 each time and removes
     * that entry whether it was sent, skipped or failed, so the queue shrinks by one per step.
     */
    private List<AllProduction> productionsToUpload;

    /**
     * Copies allList so the queue can shrink without touching the grid's list. Example: three
     * stored works and two new ones give a queue of five; the three with ids are dropped at once,
     * the fourth is posted, the fifth is posted from the fourth's response, then updateComplete
     * runs. With an empty list it closes straight away.
     */
    private void modifyUserProduction() {
        productionsToUpload = new ArrayList<>();
        productionsToUpload.addAll(allList.subList(0,allList.size()));
        if (productionsToUpload.size() > 0) {
            addWorks(productionsToUpload.get(0));
        } else {
            updateComplete();
        }
    }


    /**
     * Cover of the video work being built in the video dialog, either the picked image or the
     * framed default.
     */
    private Bitmap loacalBitmap;

    // 用选中的图片生成视频作品并保存图片
    private void setImageToHeadView_shiping(Intent intent) {
        // Also kept in loacalBitmap so the confirm handler can reuse it; the file is saved only
        // when decoding worked, so a failed pick leaves the path null.
        photo_shiping = getBitmapFromIntent(intent);
        allProduction = new AllProduction();
        loacalBitmap = photo_shiping;
        allProduction.setBitmap(photo_shiping);

        if (photo_shiping != null) {
            allProduction.setPath(PhotoSaveUtil.save(photo_shiping, getActivity()));
        }
    }

    // 用选中的图片生成作品并保存图片
    private void setImageToHeadView(Intent intent) {
        // A null bitmap leaves the path unset, which later marks the work as having no file to
        // upload.
        photo = getBitmapFromIntent(intent);
        allProduction = new AllProduction();
        allProduction.setBitmap(photo);
        if (photo != null) {
            allProduction.setPath(PhotoSaveUtil.save(photo, getActivity()));
        }
    }

    /**
     * Loading dialog created by commitData and dismissed by updateComplete.
     */
    private Dialog dialogs;

    /**
     * Only the add tile, whose position equals allList.size(), reacts here; item tiles act through
     * their delete buttons. The soft keyboard is closed before any dialog opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        View currentFocus = getActivity().getCurrentFocus();
        if (currentFocus != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        if (position == allList.size()) {//当前点的是加号
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有 SD 卡
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View dialog = View.inflate(getActivity(), R.layout.production_selection_dialog, null);
                final AlertDialog alert_dialog = builder.setView(dialog).create();
                alert_dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                alert_dialog.show();
                // Starts a fresh pending work for this add action, so a cover or path from an
                // earlier add is not carried over.
                allProduction = new AllProduction();
                dialog.findViewById(R.id.shiping_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_dialog.dismiss();
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        View dialog = View.inflate(getActivity(), R.layout.dialog_shiping, null);
                        final AlertDialog alert_dialog_shiping = builder.setView(dialog).create();
                        alert_dialog_shiping.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        alert_dialog_shiping.show();
                        dialog.findViewById(R.id.cance_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_dialog_shiping.dismiss();
                            }
                        });
                        // The dialog's views are kept in fields because onActivityResult later
                        // puts the chosen cover into shiping_iv.
                        shiping_iv = (ImageView) dialog.findViewById(R.id.shiping_iv);
                        shiping_tv = (TextView) dialog.findViewById(R.id.shiping_tv);
                        shiping_et = (EditText) dialog.findViewById(R.id.shiping_et);

                        shiping_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                // The result comes back to onActivityResult under
                                // RESULT_LOAD_IMAGE_1, which sets the cover but does not add the
                                // work yet.
                                startActivityForResult(intent, RESULT_LOAD_IMAGE_1);
                            }
                        });

                        shiping_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (TextUtils.isEmpty(shiping_et.getText().toString())) {
                                    Toast.makeText(getActivity(), "视频链接不能为空", Toast.LENGTH_SHORT).show();
                                } else {
                                    // No saved cover path means no image was picked or it failed
                                    // to decode, so a 480 by 480 framed copy of the default
                                    // drawable is saved and used instead.
                                    if (allProduction == null || allProduction.getPath() == null) {
                                        allProduction = new AllProduction();

                                        //如果没有图片则给默认值
                                        loacalBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.defaults);
                                        loacalBitmap = Bimp.createFramedPhoto(480, 480, loacalBitmap, 0);
                                        allProduction.setBitmap(loacalBitmap);

                                        FileUtils.saveBitmap(loacalBitmap, "default");
                                        allProduction.setVideo(shiping_et.getText().toString());
                                        // Each default-cover work points at this same file name,
                                        // and addWorks uploads that file as its cover.
                                        allProduction.setPath(FileUtils.SDPATH + "default.JPEG");
                                        allList.add(allProduction);
                                        gridviewInit();
                                        alert_dialog_shiping.dismiss();
                                    } else {
                                        // The path was already set when the picked cover was saved
                                        // in setImageToHeadView_shiping.
                                        allProduction.setBitmap(loacalBitmap);
                                        allProduction.setVideo(shiping_et.getText().toString());
                                        allList.add(allProduction);
                                        gridviewInit();
                                        alert_dialog_shiping.dismiss();
                                    }
                                }
                            }
                        });
                    }
                });
                dialog.findViewById(R.id.tupian_ll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_dialog.dismiss();
                        // 使用intent调用系统提供的相册功能，使用startActivityForResult是为了获取用户选择的图片
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // The result comes back to onActivityResult under RESULT_LOAD_IMAGE, which
                        // adds the picture work to the list directly.
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);
                    }
                });
            } else {
                Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Grid position of the tile whose delete button was tapped, set just before deleteProduction
     * runs.
     */
    private int deleteposition;

    /**
     * While a finger is on introduction_et the parent is told not to intercept touches, so the
     * text field can scroll its own content; ACTION_UP hands interception back, and ACTION_MASK
     * strips the pointer index bits. Returning false lets the view still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.introduction_et:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
        }
        return false;
    }

    //删除当前作品
    private void deleteProduction() {
        // A work not uploaded yet has no id and lives only in this list.
        if (TextUtils.isEmpty(allList.get(deleteposition).getId())) {
            allList.remove(deleteposition);
            gridviewInit();
            return;
        }
        // Ports 80 and 443 are used for http and https; the false argument leaves the library's
        // NoHttpResponseException workaround off.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);//https请求
        RequestParams params = new RequestParams();
        params.put("uid", userService.getUser().realmGet$uid());
        // The work is captured as an object and later removed by identity, so the response removes
        // the right entry even if positions shift before it arrives.
        final AllProduction deleted = allList.get(deleteposition);
        params.put("id", deleted.getId());

        client.post(UrlsUtils.BASEURL + "/Home/Userapi/delworks", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    Log.e("shanlemei a", new String(responseBody, "UTF-8").toString());
                    allList.remove(deleted);
                    gridviewInit();
                    // Flags the personal page as modified and broadcasts HomeActivity.MODIFYDATA
                    // for receivers registered for that action.
                    PersonalFragment_.ismodify_pro = true;
                    intent = new Intent();
                    intent.setAction(HomeActivity.MODIFYDATA);
                    getActivity().sendBroadcast(intent);
                    Toast.makeText(getActivity(), "删除作品成功", Toast.LENGTH_SHORT).show();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // On failure the tile stays in place and no message is shown.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Broadcast intent built in the delete response.
     */
    private Intent intent;


    /**
     * Handles the head of the queue and calls itself for the next head once that entry is done;
     * every branch removes production first, so the recursion ends when the queue is empty. Stored
     * works, which have an id, are skipped without a request.
     */
    private void addWorks(final AllProduction production) {
        // A picked image that could not be read has no file to upload, and is skipped too.
        if (!TextUtils.isEmpty(production.getId()) || production.getPath() == null) {
            productionsToUpload.remove(production);
            if (productionsToUpload.size() == 0) {
                updateComplete();
            } else {
                addWorks(productionsToUpload.get(0));
            }
        } else {
            // Sends the uid, the cover image read from the saved path and the video link as one
            // multipart post.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);//https请求
            RequestParams params = new RequestParams();
            params.put("uid", userService.getUser().realmGet$uid());
            try {
                params.put("cover", new File(production.getPath()));
                params.put("video", production.getVideo());

                client.post(UrlsUtils.BASEURL + "/Home/Userapi/addworks", params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        productionsToUpload.remove(production);
                        PersonalFragment_.ismodify_pro = true;
                        Intent intents = new Intent();
                        intents.setAction(HomeActivity.MODIFYDATA);
                        getActivity().sendBroadcast(intents);
                        if (productionsToUpload.size() == 0) {
                            updateComplete();
                        } else {
                            addWorks(productionsToUpload.get(0));
                        }
                    }

                    // A failed upload is dropped from the queue just like a successful one, so the
                    // save carries on and the activity still closes after the last attempt.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        productionsToUpload.remove(production);
                        if (productionsToUpload.size() == 0) {
                            updateComplete();
                        } else {
                            addWorks(productionsToUpload.get(0));
                        }
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                productionsToUpload.remove(production);
                if (productionsToUpload.size() == 0) {
                    updateComplete();
                } else {
                    addWorks(productionsToUpload.get(0));
                }
            }
        }
    }

    /**
     * Ends a save by dismissing the loading dialog and closing the host activity, which also ends
     * this fragment.
     */
    private void updateComplete() {
        dialogs.dismiss();

        getActivity().finish();
    }

    private BroadcastReceiver broadcastReceiver;

    /**
     * Reloads allList from the database whenever GNGXING_db is broadcast; the reload clears the
     * list first, so works picked here but not yet saved are dropped. The receiver is registered
     * on the activity and removed in onDestroy.
     */
    protected void registerBroadCast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fromdbToList();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GNGXING_db");
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
    }

    private List<Production> productionList;

    /**
     * Rebuilds allList from the user's stored productions, copying cover, id, uid and video; the
     * entries get no bitmap, so the grid loads their cover URL with Picasso.
     */
    private void fromdbToList() {
        allList.clear();
        productionList = userService.getUser().realmGet$productions();
        Log.e("FFFFFFFFFF", productionList.size() + "");
        for (int i = 0; i < productionList.size(); i++) {
            AllProduction allProduction = new AllProduction();
            allProduction.setCover(productionList.get(i).realmGet$cover());
            allProduction.setId(productionList.get(i).realmGet$id());
            allProduction.setUid(productionList.get(i).realmGet$uid());
            allProduction.setVideo(productionList.get(i).realmGet$video());
            allList.add(allProduction);
        }
        Log.e("AAAAAAAAAAAAA", allList.toString());
    }

    private ImageView shiping_iv;
    private TextView shiping_tv;
    private EditText shiping_et;
    /**
     * The work currently being built by the add dialogs; replaced on each add tap, each image pick
     * and each cancelled cover pick.
     */
    private AllProduction allProduction;
    private GridAdapter adapter;

    /**
     * Recycles the bitmaps of works picked here before clearing the list, then unregisters the
     * receiver registered in onCreateView; stored works have no bitmap and are passed over.
     */
    @Override
    public void onDestroy() {
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).getBitmap() != null) {
                allList.get(i).getBitmap().recycle();
            }
        }
        allList.clear();
        getActivity().unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Draws one tile per work in allList plus a trailing add tile while fewer than 15 works exist.
     */
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater listContainer;           //视图容器

        public class ViewHolder {
            public ImageView image;
            public Button bt;
        }

        public GridAdapter(Context context) {
            listContainer = LayoutInflater.from(context);
        }

        /**
         * Example: 4 works give 5 cells with the add tile at position 4; 15 works give 15 cells
         * and no add tile, which caps adding at 15.
         */
        @Override
        public int getCount() {
            if (allList.size() < 15) {
                return allList.size() + 1;
            } else {
                return allList.size();
            }
        }

        /**
         * The fragment looks works up in allList by position itself, so no item object is
         * returned.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses convertView through the ViewHolder tag so recycled cells skip inflating and
         * finding views again.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = listContainer.inflate(R.layout.item_published_grida, null);
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.bt = (Button) convertView.findViewById(R.id.item_grida_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The position is copied into a final local for the click listener, which stores it in
            // deleteposition.
            final int sign = position;
            if (position == allList.size()) {//位置等于当前数据列表的长度，说明是加号图片
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_img));
                holder.bt.setVisibility(View.GONE);
                if (position == 15) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                holder.bt.setVisibility(View.VISIBLE);
                // Works added here show their in-memory bitmap; stored works load their cover URL,
                // with a placeholder shown until it arrives.
                if (allList.get(position).getBitmap() == null) {
                    if (!TextUtils.isEmpty(allList.get(position).getCover())) {
                        Picasso.with(getActivity()).load(allList.get(position).getCover()).placeholder(R.drawable.home_login_icon).into(holder.image);
                    }
                } else {
                    holder.image.setImageBitmap(allList.get(position).getBitmap());
                }
                holder.bt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Marks PersonalFragment as in a delete before the request starts;
                        // commitData sets the flag back to false.
                        PersonalFragment.isDelete = true;
                        deleteposition = sign;
                        deleteProduction();
                    }
                });
            }
            return convertView;
        }
    }
}
