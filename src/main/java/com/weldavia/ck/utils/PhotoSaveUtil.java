package com.weldavia.ck.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class PhotoSaveUtil {

    /**
     * Longest side, in pixels, of a picked image after getCorrectlyOrientedImage scales it down.
     */
    private static final int MAX_IMAGE_DIMENSION = 1024;

    /**
     * Saves the bitmap as a new JPEG in the app's cache folder and returns the file's absolute
     * path, or null when it cannot be written. Every call makes a new file.
     */
    public static String save(Bitmap bitmap, Context context) {
        File file = new File(context.getCacheDir(), "photo_" + UUID.randomUUID().toString() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the picked image, scaled down so that its longest side is at most
     * MAX_IMAGE_DIMENSION, and turned upright by the orientation the media store records for it.
     * Returns null when the data is no image.
     */
    public static Bitmap getCorrectlyOrientedImage(Context context, Uri photoUri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.decodeStream(is, null, bounds);
        is.close();

        int orientation = getOrientation(context, photoUri);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // Powers of two keep the decoder fast, e.g. a 4000 px photo is read at 1/4.
        int sampleSize = 1;
        while (longest / sampleSize > MAX_IMAGE_DIMENSION) {
            sampleSize *= 2;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        is = context.getContentResolver().openInputStream(photoUri);
        Bitmap srcBitmap = BitmapFactory.decodeStream(is, null, options);
        is.close();

        if (srcBitmap != null && orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);
            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
        }
        return srcBitmap;
    }

    /**
     * Rotation in degrees (0, 90, 180 or 270) from the media store, or 0 when the uri has none.
     */
    private static int getOrientation(Context context, Uri photoUri) {
        int orientation = 0;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(photoUri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                orientation = cursor.getInt(0);
            }
        } catch (Exception e) {
            // A provider without that column (e.g. a file manager) means no recorded rotation.
            orientation = 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return orientation;
    }
}
