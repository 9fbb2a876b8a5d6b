/*
 * Lets the user submit company identity verification through a form held by a list adapter, with
 * text fields and photo slots for the company logo, the work card and the ID card, and a title
 * that reflects any stored verification status. Tapping a slot records which slot it is in type,
 * opens the system picker, and onActivityResult routes the decoded bitmap back into that slot.
 * Commit checks the text lengths and that all three images are set, then runs a chain of uploads:
 * logo, then work card, then ID card, each storing a URL and calling the next. Once all three URLs
 * are held, the form is posted as an edit when a stored authentication exists, or as a new one
 * otherwise. A loading dialog is shown at the start of the chain, and the failure branches close
 * it.
 */
package com.weldavia.ck.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.R;
import com.weldavia.ck.adapter.IdentityVerifyAdapter;
import com.weldavia.ck.db.entity.Authentication;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.AddAuthObject;
import com.weldavia.ck.utils.PhotoSaveUtil;
import com.weldavia.ck.utils.UrlsUtils;
import com.weldavia.ck.view.CompanyVerifyView;
import com.weldavia.ck.view.TitleView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_identity_verify)
public class IdentityVerifyFragment extends Fragment {
    @ViewById ListView listView;
    @ViewById TitleView titleView;
    @ViewById TextView rightView;

    IdentityVerifyAdapter adapter;
    UserService userService;
    /**
     * Set in init only when the stored user's auth has a logo. Whether it is set drives the title
     * and decides between editAuth and addAuth at the end of the upload chain.
     */
    Authentication authentication;
    /**
     * Selects which photo slot the next picker result fills: 0 is the logo, 1 the work card and 2
     * the ID card. It stays -1 until a slot is tapped, and onImageSelected ignores a bitmap while
     * it is -1.
     */
    int type = -1;
    /**
     * These three remote URLs are filled in turn by the upload chain and read by modifyAuth and
     * addAuth. Commit clears them first, so a retry never sends values left over from an earlier
     * attempt.
     */
    String companyIconUrl;//公司图标
    String vCardIconUrl;//工牌
    String idCardIconUrl;//身份证

    /**
     * Runs once views are bound. An auth without a logo counts as no submission, so the form
     * starts empty and the title reads as a new verification.
     */
    @AfterViews protected void init() {
        userService = new UserService(getActivity());
        Authentication auth = userService.getUser().getAuth();
        if (auth != null && auth.realmGet$logo() != null) {
            authentication = auth;
        }

        adapter = new IdentityVerifyAdapter(getActivity());
        if (authentication != null) {
            adapter.setAuthentication(authentication);
        }
        listView.setAdapter(adapter);


        // companyVerifyView belongs to the adapter, so the listener can only be attached after the
        // adapter is created. Each callback sets type before opening the picker so the result
        // lands in the tapped slot.
        adapter.companyVerifyView.setOnSelectPhotoListener(new CompanyVerifyView.OnSelectPhotoListener() {
            @Override
            public void onIdentifyCardSelected() {
                type = 2;
                selectPhoto();
            }

            @Override
            public void onVCardSelected() {
                type = 1;
                selectPhoto();
            }

            @Override
            public void onCompanyLogoSelected() {
                type = 0;
                selectPhoto();
            }
        });

        setTitle();
    }

    /**
     * Only status "-1" (rejected) shows the commit button, so the user can resubmit. For example,
     * status "0" sets the title 认证中 and leaves commitEnabled false, so rightView becomes GONE. Any
     * other status keeps the current title and also hides the button. With no usable auth, the
     * button shows and the title is 认证.
     */
    private void setTitle() {
        if (authentication != null && authentication.realmGet$logo() != null) {
            boolean commitEnabled = false;
            if (authentication.realmGet$status().equals("-1")) {
                titleView.setTitle("认证未通过");
                commitEnabled = true;
            }
            if (authentication.realmGet$status().equals("1")) {
                titleView.setTitle("已认证");
            }
            if (authentication.realmGet$status().equals("0")) {
                titleView.setTitle("认证中");
            }

            if (commitEnabled) {
                rightView.setVisibility(View.VISIBLE);
            } else {
                rightView.setVisibility(View.GONE);
            }
        } else {
            rightView.setVisibility(View.VISIBLE);
            titleView.setTitle("认证");
        }
    }

    @Click(R.id.back_iv) protected void back() {
        getActivity().finish();
    }

    /**
     * Asks any app that can return an image. Request code 1 is the value onActivityResult matches
     * on.
     */
    protected void selectPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or another request code is ignored, leaving type and the current images
        // as they were.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // A pick that is no image decodes to null and changes nothing.
                Bitmap bitmap = PhotoSaveUtil.getCorrectlyOrientedImage(getActivity(), data.getData());
                if (bitmap != null) {
                    onImageSelected(bitmap);
                }
            } catch (IOException e) {
                // A read failure only shows a toast, and the slot keeps its previous image.
                Toast.makeText(getActivity(), "读取图片失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the bitmap into the slot picked by the last tap. The three ifs never both match,
     * because type holds one value at a time.
     */
    public void onImageSelected(Bitmap bitmap) {
        if (type == 0) {
            adapter.companyVerifyView.setCompanyLogo(bitmap);
        }
        if (type == 1) {
            adapter.companyVerifyView.setVCard(bitmap);
        }
        if (type == 2) {
            adapter.companyVerifyView.setIDCard(bitmap);
        }

    }

    /**
     * The checks run in order and only the first failing rule is reported. For example, a
     * one-character company name stops at the first check even when every image is missing. Images
     * are tested with TextUtils.isEmpty, so both null and "" count as unset.
     */
    @Click(R.id.commit_tv) protected void commit() {
        companyIconUrl = null;
        vCardIconUrl = null;
        idCardIconUrl = null;

        String company = adapter.companyName();
        String alias = adapter.companyAlias();
        String position = adapter.position();
        String description = adapter.description();
        String companyIcon = adapter.companyVerifyView.companyIcon();
        String vcardIcon = adapter.companyVerifyView.vCardIcon();
        String idCardIcon = adapter.companyVerifyView.idCard();
        if (company.length() < 2 || company.length() > 20) {
            Toast.makeText(getActivity(), "请输入2~20字的公司名称", Toast.LENGTH_SHORT).show();
        } else if (alias.length() > 20) {
            Toast.makeText(getActivity(), "公司别名不能长于20字", Toast.LENGTH_SHORT).show();
        } else if (position.length() < 2 || position.length() > 10) {
            Toast.makeText(getActivity(), "请输入2~10字的职位名称", Toast.LENGTH_SHORT).show();
        } else if (description.length() < 5) {
            Toast.makeText(getActivity(), "请至少输入五个字的公司简介", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(companyIcon)) {
            Toast.makeText(getActivity(), "请选择公司LOGO", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(vcardIcon)) {
            Toast.makeText(getActivity(), "请选择名片或者工牌", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(idCardIcon)) {
            Toast.makeText(getActivity(), "请选择身份证", Toast.LENGTH_SHORT).show();
        } else {
            uploadCompanyIcon(companyIcon);
        }
    }

    /**
     * Posts one local file as the multipart field icon together with the current user's uid. Any
     * exception while building the request, such as a missing file, is passed to the handler's
     * onFailure with status 0, so callers handle a single failure path.
     */
    private void uploadImage(String imageUrl, AsyncHttpResponseHandler handler) {
        try {
            // The arguments are: no workaround for missing-response errors, HTTP port 80 and HTTPS
            // port 443.
            AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
            RequestParams params = new RequestParams();
            File myFile = new File(imageUrl);
            params.put("icon", myFile);
            params.put("uid", UserService.get(getActivity()).getUser().realmGet$uid());
            client.post(UrlsUtils.BASEURL + "/Home/Userapi/uploadPic", params, handler);
        } catch (Exception e) {
            handler.onFailure(0, null, null, e);
        }
    }

    /**
     * First link of the chain and the only one that shows the loading dialog. An image that
     * already starts with "http" is an existing remote URL, so it is kept without uploading.
     */
    private void uploadCompanyIcon(String image) {
        LoadingDialog.showLoading(getActivity());
        if (image.startsWith("http")) {
            companyIconUrl = image;
            uploadvCardIcon(adapter.companyVerifyView.vCardIcon());
        } else {
            uploadImage(image, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    JSONObject jsonObject = (JSONObject) JSON.parse(str);
                    // An upload succeeds only when the JSON code field is 200. The new URL is read
                    // from data.url.
                    if (jsonObject.getInteger("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        companyIconUrl = data.getString("url");
                        // The work-card image is read again from the view here, not taken from the
                        // value commit checked.
                        uploadvCardIcon(adapter.companyVerifyView.vCardIcon());
                    } else {
                        LoadingDialog.cancelLoadingDialog();
                        Toast.makeText(getActivity(), "上传公司Logo失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    LoadingDialog.cancelLoadingDialog();
                    Toast.makeText(getActivity(), "上传公司Logo失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Second link, following the same pattern: keep an http URL or upload the file, then pass the
     * ID-card image on to uploadIDCardIcon.
     */
    private void uploadvCardIcon(String image) {
        if (image.startsWith("http")) {
            vCardIconUrl = image;
            uploadIDCardIcon(adapter.companyVerifyView.idCard());
        } else {
            uploadImage(image, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    JSONObject jsonObject = (JSONObject) JSON.parse(str);
                    if (jsonObject.getInteger("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        vCardIconUrl = data.getString("url");
                        uploadIDCardIcon(adapter.companyVerifyView.idCard());
                    } else {
                        LoadingDialog.cancelLoadingDialog();
                        Toast.makeText(getActivity(), "上传职业身份证明失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(getActivity(), "上传职业身份证明失败", Toast.LENGTH_SHORT).show();
                    LoadingDialog.cancelLoadingDialog();
                }
            });
        }
    }

    /**
     * Last link. Once idCardIconUrl is set, all three URLs are present and the form is sent.
     */
    private void uploadIDCardIcon(String image) {

        if (image.startsWith("http")) {
            idCardIconUrl = image;

            // A stored authentication means an earlier submission exists, so that record is edited
            // instead of a new one being added.
            if (authentication != null) {
                modifyAuth();
            } else {
                addAuth();
            }
        } else {
            uploadImage(image, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String str = new String(responseBody);
                    JSONObject jsonObject = (JSONObject) JSON.parse(str);
                    if (jsonObject.getInteger("code") == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        idCardIconUrl = data.getString("url");

                        if (authentication != null) {
                            modifyAuth();
                        } else {
                            addAuth();
                        }
                    } else {
                        Toast.makeText(getActivity(), "上传身份证失败", Toast.LENGTH_SHORT).show();
                        LoadingDialog.cancelLoadingDialog();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Toast.makeText(getActivity(), "上传身份证失败", Toast.LENGTH_SHORT).show();
                    LoadingDialog.cancelLoadingDialog();
                }
            });
        }
    }

    /**
     * Rebuilds the request from the adapter's current text and the three URLs gathered by the
     * chain, then posts it to editAuth.
     */
    private void modifyAuth() {
        String company = adapter.companyName();
        String alias = adapter.companyAlias();
        String position = adapter.position();
        String description = adapter.description();

        AddAuthObject addAuthObject = new AddAuthObject();
        addAuthObject.name = company;
        addAuthObject.uid = UserService.getUser(getActivity()).realmGet$uid();
        addAuthObject.subname = alias;
        addAuthObject.job = position;
        addAuthObject.logo = companyIconUrl;
        addAuthObject.workcard = vCardIconUrl;
        addAuthObject.idcard = idCardIconUrl;
        addAuthObject.content = description;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/editAuth", addAuthObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "您的身份正在认证中", Toast.LENGTH_SHORT).show();
                // Result code 10 is handed to the hosting activity before it closes.
                getActivity().setResult(10);
                getActivity().finish();
                LoadingDialog.cancelLoadingDialog();
            }
        };
        httpRequest.noLoadingStyle();
        httpRequest.post();
    }


    /**
     * Sends the same payload as modifyAuth, but to addAuth. Here a failure closes the loading
     * dialog and shows a toast.
     */
    private void addAuth() {
        String company = adapter.companyName();
        String alias = adapter.companyAlias();
        String position = adapter.position();
        String description = adapter.description();

        AddAuthObject addAuthObject = new AddAuthObject();
        addAuthObject.name = company;
        addAuthObject.uid = UserService.getUser(getActivity()).realmGet$uid();
        addAuthObject.subname = alias;
        addAuthObject.job = position;
        addAuthObject.logo = companyIconUrl;
        addAuthObject.workcard = vCardIconUrl;
        addAuthObject.idcard = idCardIconUrl;
        addAuthObject.content = description;
        HttpRequest<String> httpRequest = new HttpRequest<String>(getActivity(), UrlsUtils.BASEURL + "/Api/Job/addAuth", addAuthObject, String.class) {
            @Override
            public void requestSuccess(String obj) {
                Toast.makeText(getActivity(), "您的身份正在认证中", Toast.LENGTH_SHORT).show();
                getActivity().setResult(10);
                getActivity().finish();
                LoadingDialog.cancelLoadingDialog();
            }

            @Override
            public void requestFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(getActivity(), "修改认证信息失败", Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();
            }
        };
        httpRequest.post();
    }
}
