package com.weldavia.ck.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class Bimp {

    /**
     * A new x by y bitmap with the image scaled to fill it and its corners rounded by
     * outerRadiusRat pixels (0 gives square corners).
     */
    public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
        Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF outerRect = new RectF(0, 0, x, y);
        // The rounded rectangle is the mask; SRC_IN keeps the image only where it was drawn.
        canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(image, null, outerRect, paint);
        return output;
    }
}
