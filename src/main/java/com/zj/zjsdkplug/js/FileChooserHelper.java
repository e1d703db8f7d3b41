package com.zj.zjsdkplug.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets a page's file input pick a file: the web view's chooser opens the system picker with
 * request code 12, and the page's callback waits here until the activity hands back the result
 * (onActivityResult fills filePathCallback, or uploadMessage for the old single-file form).
 */
public class FileChooserHelper {
    /** The request code the activity's onActivityResult checks. */
    public static final int REQUEST_CODE = 12;

    /** The old (single file) form's callback, waiting for a result. */
    public ValueCallback<Uri> uploadMessage;
    /** The callback of onShowFileChooser, waiting for a result. */
    public ValueCallback<Uri[]> filePathCallback;

    /** Sets up the web view (JavaScript, DOM storage, its own links) and its file chooser. */
    public void attach(final Activity activity, WebView webView) {
        if (activity == null || webView == null) {
            return;
        }
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                Intent intent = params != null ? params.createIntent() : pick();
                try {
                    activity.startActivityForResult(intent, REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    private static Intent pick() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        return i;
    }
}
