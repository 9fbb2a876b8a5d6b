package com.weldavia.ck.tool;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.utils.UrlsUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 将HTML中的图片上传至服务器，并用返回的网络路径替换图片地址重新拼成HTML
 *
 */
public class HtmlImageUploader implements Runnable{
    /**
     * 回调接口
     */
    public interface OnUploadSuccessListener{
        void onSuccess(RemoteImage remoteImage, String html);
    }
    /**
     * 上传图片类
     */
    public class RemoteImage{
        public String imageUrl;
        public String imageId;
        public int id;
        public String remoteImageUrl;

        @Override
        public String toString() {
            return "imageUrl" + imageUrl + "\n imageId" + imageId + "\n id" + id + "\n remoteImageUrl" + remoteImageUrl;
        }
    }

    UserService userService;
    /**
     * Static, so it is shared by all instances, and each constructor points it at that
     * instance's own list.
     */
    public static List<RemoteImage>remoteImages;
    private final List<RemoteImage> uploadedImages = new ArrayList<>();
    String html;
    Activity context;
    Document htmlDocument;
    OnUploadSuccessListener onUploadSuccessListener;
    public HtmlImageUploader(String html,Activity context){
        this.html = html;
        this.remoteImages = uploadedImages;
        this.context = context;
        userService = new UserService(context);
    }

    public OnUploadSuccessListener getOnUploadSuccessListener() {
        return onUploadSuccessListener;
    }

    public void setOnUploadSuccessListener(OnUploadSuccessListener onUploadSuccessListener) {
        this.onUploadSuccessListener = onUploadSuccessListener;
    }

    protected void showLoading(){
        LoadingDialog.loadingDialog(context);
    }
    protected void doneUpload(){
        if(onUploadSuccessListener!=null){
            // firstImage() is null when no image was uploaded. The html is the document after src
            // rewriting and removals.
            onUploadSuccessListener.onSuccess(firstImage(), htmlDocument.html());
        }
        LoadingDialog.cancelLoadingDialog();
    }

    public RemoteImage firstImage(){
        return uploadedImages.size() == 0 ? null : uploadedImages.get(0);
    }

    private void uploadImage(AsyncHttpResponseHandler asyncHttpResponseHandler, String path) {
        // Synchronous mode runs the handler on this worker thread before uploadImage returns, so
        // every image is settled before doneUpload is posted.
        asyncHttpResponseHandler.setUseSynchronousMode(true);
        try {
            SyncHttpClient client = new SyncHttpClient();
            RequestParams params = new RequestParams();
            File myFile = new File(path);

            params.put("icon", myFile);

            params.put("uid", userService.getUser().realmGet$uid());

            client.post(UrlsUtils.BASEURL + "/Home/Userapi/uploadPic", params, asyncHttpResponseHandler);

        } catch (Exception e) {
            // Any exception while building or sending the request is treated as a failed upload,
            // which removes the image.
            asyncHttpResponseHandler.onFailure(0, null, null, null);
        }
    }



    @Override
    public void run() {
        htmlDocument = Jsoup.parse(html);
        uploadImages();

    }

    /**
     * Call on the UI thread: it shows the loading dialog before parsing and uploading in the
     * background.
     */
    public void upload(){
        showLoading();
        Thread thread = new Thread(this);
        thread.start();
    }

    private void uploadImages(){

        Elements images = htmlDocument.getElementsByTag("img");
        // Removing an img changes the document, not this Elements list, so the loop still visits
        // every image once, in document order.
        for(final Element img : images){
            final String imageUrl = img.attr("src");

            final String imageId = img.attr("id");
            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    /**
                     * 假设成功解析返回值，也就是在这里获取remoteImageUrl
                     * 并且imageId之前已经从本地解析获取到
                     */
                    String str = new String(responseBody);
                    JSONObject jsonObject = (JSONObject)JSON.parse(str);
                    // Expects JSON with code, plus data.id and data.url on 200. Any other code
                    // drops the image from the html.
                    if(jsonObject.getInteger("code") == 200){
                        JSONObject data = jsonObject.getJSONObject("data");
                        int id = data.getInteger("id");
                        String remoteUrl = data.getString("url");
                        RemoteImage remoteImage = new RemoteImage();
                        remoteImage.imageId = imageId;
                        remoteImage.id = id;
                        remoteImage.remoteImageUrl = remoteUrl;
                        remoteImage.imageUrl = imageUrl;
                        uploadedImages.add(remoteImage);
                        // Rewriting src makes the final html point to the server copy.
                        img.attr("src",remoteUrl);
                    }else {
                        img.remove();
                        Log.e("ADF123213ADF", "" + str);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    /**
                     * 上传失败，移除该图片
                     */
                    img.remove();
                }
            };
            uploadImage(handler,imageUrl);
        }

        // Posted to the UI thread because it calls the listener and dismisses the loading dialog.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doneUpload();
            }
        });
    }
}
