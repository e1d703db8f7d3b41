/*
 * Provides do-nothing chrome callbacks for callers to subclass: progress and title updates are
 * ignored, and the file chooser returns false. The nested FileChooserParams is a plain
 * Serializable holder for the accepted types and a mode. RensaVioWebView's base client calls these
 * defaults first, then forwards each event to a caller-supplied instance.
 */
package com.obdario.web;

import android.net.Uri;
import android.view.View;

import java.io.Serializable;

public class RensaVioWebChromeClient {

    public void onProgressChanged(View view, int newProgress) {

    }


    public void onReceivedTitle(View view, String title) {

    }

    public boolean onShowFileChooser(View webView, RensaVioValueCallback<Uri[]> filePathCallback, RensaVioWebChromeClient.FileChooserParams fileChooserParams) {

        return false;

    }

    public static class FileChooserParams implements Serializable {

        private String[] acceptTypes;
        private int mode;

        public String[] getAcceptTypes() {
            return acceptTypes;
        }

        public void setAcceptTypes(String[] acceptTypes) {
            this.acceptTypes = acceptTypes;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

}
