package com.weldavia.ck.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.weldavia.ck.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

/**
 * Rich text editor of the publishing forms: an editable page in webView where the user types
 * text and where images are inserted at the cursor. Use it through RichTextView_ (layout or
 * build()).
 * <ul>
 * <li>getHtml() returns the content as HTML, e.g. {@code 文字<img src="/data/.../photo_x.jpg" id="img_1"><br>}.
 * Each image's src is the local file path given to insertImage and its id is unique, which is
 * what tool.HtmlImageUploader reads to upload the images and put their remote URLs in.</li>
 * <li>insertImage(path) inserts the image file at the cursor (at the end when the editor has had
 * no cursor yet).</li>
 * <li>setHtml(html) replaces the content.</li>
 * </ul>
 * The page reports every change back, so getHtml() can be called at any time on the UI thread.
 */
@EViewGroup(R.layout.rich_text_view)
public class RichTextView extends RelativeLayout {

    /**
     * The editor page. The div is the editable area; report() sends its HTML to the Java side.
     * lastRange remembers the cursor, because tapping a button outside the page takes the focus
     * away from it.
     */
    private static final String EDITOR_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
            + "<style>body{margin:0;padding:8px;}"
            + "#editor{min-height:160px;outline:none;font-size:15px;color:#333333;word-wrap:break-word;}"
            + "#editor img{max-width:100%;height:auto;}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');var lastRange=null;"
            + "function report(){RichText.onChange(editor.innerHTML);}"
            + "editor.addEventListener('input',report);"
            + "document.addEventListener('selectionchange',function(){var s=window.getSelection();"
            + "if(s.rangeCount>0&&editor.contains(s.anchorNode)){lastRange=s.getRangeAt(0).cloneRange();}});"
            + "function setHtml(h){editor.innerHTML=h;lastRange=null;report();}"
            + "function insertImage(src,id){editor.focus();var sel=window.getSelection();var range=lastRange;"
            + "if(range==null){range=document.createRange();range.selectNodeContents(editor);range.collapse(false);}"
            + "var img=document.createElement('img');img.setAttribute('src',src);img.setAttribute('id',id);"
            + "var br=document.createElement('br');range.deleteContents();range.insertNode(br);range.insertNode(img);"
            + "range.setStartAfter(br);range.collapse(true);sel.removeAllRanges();sel.addRange(range);"
            + "lastRange=range.cloneRange();report();}"
            + "</script></body></html>";

    @ViewById
    ImageDeletableWebView webView;

    /**
     * The content as last reported by the page, or as set from Java before the page reports.
     * Written on the page's JavaScript thread.
     */
    private volatile String html = "";
    private boolean pageLoaded;
    private int imageCount;

    public RichTextView(Context context) {
        super(context);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @AfterViews
    protected void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Inserted images are files of this app, loaded by their path.
        settings.setAllowFileAccess(true);
        webView.addJavascriptInterface(new ContentBridge(), "RichText");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLoaded = true;
                // Content set or images inserted before the page was ready go in now.
                if (html.length() > 0) {
                    runScript("setHtml(" + JSONObject.quote(html) + ")");
                }
            }
        });
        // The file base lets an image src that is an absolute path load as a local file.
        webView.loadDataWithBaseURL("file:///", EDITOR_PAGE, "text/html", "utf-8", null);
    }

    /**
     * The current content as HTML; "" when nothing has been entered.
     */
    public String getHtml() {
        return html;
    }

    /**
     * Replaces the content with the given HTML.
     */
    public void setHtml(String content) {
        html = content == null ? "" : content;
        if (pageLoaded) {
            runScript("setHtml(" + JSONObject.quote(html) + ")");
        }
    }

    /**
     * Inserts the image file at the cursor, followed by a line break, e.g. with the path that
     * utils.PhotoSaveUtil.save returned for a picked photo.
     */
    public void insertImage(String imagePath) {
        imageCount++;
        String id = "img_" + System.currentTimeMillis() + "_" + imageCount;
        // Appended at once so getHtml already holds the image; the page's report, which follows,
        // has it at the cursor position.
        html = html + "<img src=\"" + imagePath + "\" id=\"" + id + "\"><br>";
        if (pageLoaded) {
            runScript("insertImage(" + JSONObject.quote(imagePath) + "," + JSONObject.quote(id) + ")");
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * Exposed to the page as window.RichText.
     */
    public class ContentBridge {
        @JavascriptInterface
        public void onChange(String content) {
            html = content;
        }
    }
}
