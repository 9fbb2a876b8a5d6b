/*
 * Handles the visible side of a request: it may show a loading dialog at start, dismiss it when
 * the request ends, and on failure pick a toast by status code. Five public flags decide each of
 * these; the three style methods set them as presets, and HttpRequest applies defaultStyle at
 * construction. Status -1 means no network, 0 means no status or an unusable body, and any other
 * code is read from the body as an ErrorResponseObject.
 */
package com.weldavia.ck.net;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.dialog_Loading.LoadingDialog;
import com.weldavia.ck.net.res.ErrorResponseObject;

import cz.msebera.android.httpclient.Header;

public class ResponseLoadingHandler
{
    Context context;
    /**
     * Only the most recent dialog from onStart is kept; a second start overwrites the reference.
     */
    AlertDialog loadingDialog;
    public boolean willLoadingShow;
    public boolean willFailedTipsShow;
    public boolean willErrorTipsShow;
    public boolean willDismissLoading;
    public boolean willDismissTips;
    public long tipsDuration;

    public ResponseLoadingHandler(Context context)
    {
        this.context = context;
        this.tipsDuration = 1000;
    }

    /**
     * No dialog and no tips at all.
     */
    public void backgroundStyle()
    {
        this.willLoadingShow = false;
        this.willFailedTipsShow = false;
        this.willErrorTipsShow = false;
        this.willDismissLoading = false;
        this.willDismissTips = false;
    }

    /**
     * Tips only: failures still toast, but no dialog is shown.
     */
    public void noLoadingStyle()
    {
        this.willLoadingShow = false;
        this.willFailedTipsShow = true;
        this.willErrorTipsShow = true;
        this.willDismissLoading = false;
        this.willDismissTips = true;
    }

    public void defaultStyle()
    {
        this.willLoadingShow = true;
        this.willFailedTipsShow = true;
        this.willErrorTipsShow = true;
        this.willDismissLoading = true;
        this.willDismissTips = true;
    }

    private void showLoadingDialog()
    {
        if (this.context != null)
        {
            this.loadingDialog = LoadingDialog.showLoading(context);
        }
    }

    /**
     * Under the background and no-loading styles this does nothing, so a dialog opened under an
     * earlier style must be closed with dismissLoadingDialog.
     */
    private void dismissLoadingDialogAuto()
    {
        if (this.willDismissLoading)
        {
            this.dismissLoadingDialog();
        }
    }

    public void dismissLoadingDialog()
    {
        if (this.loadingDialog != null && this.loadingDialog.isShowing())
        {
            this.loadingDialog.dismiss();
        }
    }

    public void onStart()
    {
        if (this.willLoadingShow)
        {
            this.showLoadingDialog();
        }
    }

    public void onProgress(long bytesWritten, long totalSize)
    {
    }

    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        this.dismissLoadingDialogAuto();
    }

    /**
     * willFailedTipsShow gates every tip, while willErrorTipsShow gates only the server-error
     * branch; a null context shows nothing.
     */
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
    {
        this.dismissLoadingDialogAuto();
        ErrorResponseObject errorResponseObject = null;
        if (this.willFailedTipsShow)
        {
            if (statusCode == -1 && this.context != null)
            {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                // Also closes the dialog through LoadingDialog's own static cancel, separately
                // from loadingDialog.
                LoadingDialog.cancelLoadingDialog();
            }
            else if (statusCode == 0 && this.context != null)
            {
                Toast.makeText(context, "网络请求超时", Toast.LENGTH_SHORT).show();
                LoadingDialog.cancelLoadingDialog();

            }
            else if (this.context != null &&
                    this.willErrorTipsShow)
            {
                try
                {
                    // A null body, bad JSON or a null parse result all throw here and fall back to
                    // the generic server-error toast.
                    String errorResponse = new String(responseBody);
                    errorResponseObject = JSON.parseObject(errorResponse, ErrorResponseObject.class);
                    Toast.makeText(context, errorResponseObject.getData(), Toast.LENGTH_SHORT).show();
                }
                catch (Exception ex)
                {
                    Toast.makeText(context, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onCancel()
    {
        this.dismissLoadingDialogAuto();
    }
}
