package com.weldavia.ck.dialog_Loading;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * The small loading dialog shown while a request or upload runs. The context must be an Activity.
 * The last dialog shown is kept so cancelLoadingDialog can close it from a callback that holds no
 * reference to it.
 */
public class LoadingDialog {

    private static AlertDialog lastDialog;

    /**
     * Shows a dialog holding only a spinning ProgressBar. It cannot be cancelled with the back key
     * unless the caller calls setCancelable(true).
     */
    public static AlertDialog showLoading(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        progressBar.setPadding(padding, padding, padding, padding);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(progressBar)
                .setCancelable(false)
                .create();
        dialog.show();
        lastDialog = dialog;
        return dialog;
    }

    /**
     * The same dialog as showLoading, for callers that close it through cancelLoadingDialog.
     */
    public static Dialog loadingDialog(Context context) {
        return showLoading(context);
    }

    /**
     * Closes the last dialog shown by showLoading or loadingDialog, if it is still open.
     */
    public static void cancelLoadingDialog() {
        if (lastDialog != null && lastDialog.isShowing()) {
            lastDialog.dismiss();
        }
        lastDialog = null;
    }
}
