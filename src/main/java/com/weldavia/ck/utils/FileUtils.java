package com.weldavia.ck.utils;

import android.graphics.Bitmap;

import com.weldavia.ck.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * The app's own folder on external storage, ending in "/". It needs no storage permission.
     */
    public static String SDPATH = MyApplication.getGlobalContext().getExternalFilesDir(null) + "/";

    /**
     * Writes the bitmap as JPEG to SDPATH + picName + ".JPEG", replacing an older file of that
     * name. A failed write is only logged.
     */
    public static void saveBitmap(Bitmap bm, String picName) {
        try {
            File dir = new File(SDPATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File f = new File(SDPATH, picName + ".JPEG");
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
