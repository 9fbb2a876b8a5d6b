package com.weldavia.ck.other;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class ImageDeletableInputConnection extends InputConnectionWrapper {
    public ImageDeletableInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        boolean success;
        // A one-character delete before the cursor becomes a DEL key press and release, so the
        // view's key handling receives it as a key event rather than a text deletion.
        if (beforeLength == 1 && afterLength == 0) {
            // backspace
            success = super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && super.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            // Every other range goes to the wrapped connection unchanged.
            success = super.deleteSurroundingText(beforeLength, afterLength);
        }
        return success;
    }
}
