/*
 * Collects and publishes a document in the channel given by the cate_id argument. onCreateView
 * reads cate_id and the UserService before views are bound, so initView can pick the heading from
 * it. On commit, check() vets the form and HtmlImageUploader uploads the images in the rich-text
 * HTML. Its success callback hands the rewritten HTML to release(), which builds a
 * ReleaseDataObject from every field and posts it. check(), putCategory() and the layout inflated
 * in onCreateView are the points a subclass changes.
 */
package com.weldavia.ck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldavia.ck.R;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.ReleaseDataObject;
import com.weldavia.ck.tool.HtmlImageUploader;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.RichTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.jsoup.Jsoup;

/**
 * 发布艺人通告(39) / 宣传推广(40) / 影视制作(41)：标题、图文内容、链接、价格和联系方式，
 * 内容中的图片先由 HtmlImageUploader 上传，再提交到 /Home/Userapi/addDocument
 */
@EFragment
public class ReleaseDemandFragment extends Fragment {

    /**
     * Bound to the view whose id is editText, not to a view named after the field.
     */
    @ViewById(R.id.editText)
    protected RichTextView richTextView;
    @ViewById protected TextView title_tv;
    @ViewById protected EditText require_title_et;
    @ViewById protected EditText price_et;
    @ViewById protected EditText phone_et;
    @ViewById protected EditText youxiang_et;
    @ViewById protected EditText qq_et;
    @ViewById protected EditText weixin_et;
    @ViewById protected LinearLayout title_ll;
    @ViewById protected LinearLayout release_commit_ll;
    @ViewById protected LinearLayout release_addImg;
    @ViewById protected LinearLayout addlianjie_ll;
    @ViewById protected LinearLayout ll_address_all;
    @ViewById protected LinearLayout ll_add_address;
    @ViewById protected View lines;
    @ViewById protected ScrollView sv;

    /**
     * Set once from the arguments and sent as the channel of the new document.
     */
    protected int cate_id;
    UserService userService;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userService = UserService.get(getActivity());
        // getInt yields 0 when the key is absent, which falls through to the default heading.
        cate_id = getArguments().getInt("cate_id");
        return inflater.inflate(R.layout.fragment_release_demand, container, false);
    }

    @AfterViews
    protected void initView() {
        switch (cate_id) {
            case 39:
                title_tv.setText("发布艺人通告");
                break;
            case 40:
                title_tv.setText("发布宣传推广");
                break;
            case 41:
                title_tv.setText("发布影视制作");
                break;
            case 46:
                title_tv.setText("发布IP");
                break;
            default:
                title_tv.setText("发布");
                break;
        }
    }

    @Click(R.id.title_ll)
    protected void cancle() {
        getActivity().finish();
    }

    // 插入图片：从相册选一张，保存后插入到光标处
    @Click(R.id.release_addImg)
    protected void addImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 is the only one onActivityResult acts on.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request leaves the editor untouched.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // If reading, orienting or saving the picture throws, a toast is shown and nothing
                // is inserted.
                Bitmap bitmap = PhotoSaveUtil.getCorrectlyOrientedImage(getActivity(), data.getData());
                richTextView.insertImage(PhotoSaveUtil.save(bitmap, getActivity()));
            } catch (Exception e) {
                Toast.makeText(getActivity(), "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 添加一行链接
    @Click(R.id.addlianjie_ll)
    protected void addLian() {
        EditText linkEt = new EditText(getActivity());
        linkEt.setHint("请输入链接地址");
        linkEt.setInputType(InputType.TYPE_TEXT_VARIATION_URI | InputType.TYPE_CLASS_TEXT);
        linkEt.setTextSize(14);
        // release() casts every child of this container to EditText, so only EditText rows may be
        // added here.
        ll_add_address.addView(linkEt);
        ll_address_all.setVisibility(View.VISIBLE);
        linkEt.requestFocus();
    }

    /**
     * 检查必填项，不通过时提示并返回 false
     */
    protected boolean check() {
        if (TextUtils.isEmpty(require_title_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入标题", Toast.LENGTH_SHORT).show();
            return false;
        }
        String html = richTextView.getHtml();
        // Content counts as empty only when its visible text is blank and it holds no <img tag:
        // "<p> </p>" is rejected, while an image alone passes.
        if (TextUtils.isEmpty(Jsoup.parse(html).text().trim()) && !html.contains("<img")) {
            Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Phone is the only required contact; youxiang_et, qq_et and weixin_et may stay blank.
        if (TextUtils.isEmpty(phone_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        }
        String price = price_et.getText().toString().trim();
        // A blank price passes; otherwise it must parse as a double, so "12.5" passes and "12元" is
        // rejected, which lets release() parse it again without catching.
        if (!TextUtils.isEmpty(price)) {
            try {
                Double.parseDouble(price);
            } catch (NumberFormatException e) {
                Toast.makeText(getActivity(), "请输入正确的价格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 分类字段，IP 表单覆盖它
     */
    protected void putCategory(ReleaseDataObject releaseDataObject) {
    }

    @Click(R.id.release_commit_ll)
    protected void commit() {
        if (!check()) {
            return;
        }
        // The HTML is captured at tap time, so edits made while the upload runs are not sent.
        HtmlImageUploader uploader = new HtmlImageUploader(richTextView.getHtml(), getActivity());
        uploader.setOnUploadSuccessListener(new HtmlImageUploader.OnUploadSuccessListener() {
            @Override
            public void onSuccess(HtmlImageUploader.RemoteImage remoteImage, String html) {
                // Jsoup.parse wraps the HTML in a full document; body().html() keeps only the
                // inner body markup, which is sent as the content.
                release(Jsoup.parse(html).body().html());
            }
        });
        uploader.upload();
    }

    private void release(String content) {
        ReleaseDataObject releaseDataObject = new ReleaseDataObject();
        // The user record's uid is text and is parsed to int here.
        releaseDataObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        releaseDataObject.title = require_title_et.getText().toString().trim();
        releaseDataObject.content = content;
        releaseDataObject.channel = cate_id;
        String price = price_et.getText().toString().trim();
        // 不填价格即为面议(-1)
        releaseDataObject.price = TextUtils.isEmpty(price) ? -1 : Double.parseDouble(price);
        releaseDataObject.telephone = phone_et.getText().toString().trim();
        releaseDataObject.email = youxiang_et.getText().toString().trim();
        releaseDataObject.qq = qq_et.getText().toString().trim();
        releaseDataObject.weixin = weixin_et.getText().toString().trim();
        releaseDataObject.url = new ArrayList<>();
        // Rows are read in order and blank ones are dropped, so three rows with one empty send two
        // links.
        for (int i = 0; i < ll_add_address.getChildCount(); i++) {
            String link = ((EditText) ll_add_address.getChildAt(i)).getText().toString().trim();
            if (!TextUtils.isEmpty(link)) {
                releaseDataObject.url.add(link);
            }
        }
        // cover 为内容中已上传图片的 id
        releaseDataObject.cover = new ArrayList<>();
        // Ids come from the static list HtmlImageUploader.remoteImages, not from the single image
        // passed to onSuccess.
        for (HtmlImageUploader.RemoteImage image : HtmlImageUploader.remoteImages) {
            releaseDataObject.cover.add(image.id);
        }
        // Runs last, so a subclass can add category fields to an otherwise complete object.
        putCategory(releaseDataObject);

        // The response is taken as a plain String, and any success callback is treated as
        // published.
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(),
                UrlsUtils.BASEURL + UrlsUtils.RELEASECONTENT, releaseDataObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "发布成功", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        };
        httpRequest.post();
    }
}
