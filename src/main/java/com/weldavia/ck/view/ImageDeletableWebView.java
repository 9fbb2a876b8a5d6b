/*
 * WebView whose soft-keyboard input goes through an ImageDeletableInputConnection built around the
 * connection that WebView itself creates. Everything else is plain WebView behaviour.
 */
package com.weldavia.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

import com.weldavia.ck.other.ImageDeletableInputConnection;

public class ImageDeletableWebView extends WebView {
    public ImageDeletableWebView(Context context) {
        super(context);
    }

    public ImageDeletableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageDeletableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // super is called first, so WebView fills outAttrs and creates its own connection before
        // the wrapper receives it.
        ImageDeletableInputConnection inputConnection = new ImageDeletableInputConnection(super.onCreateInputConnection(outAttrs), false);
        return inputConnection;
    }
}
