package com.obdario.primaryshare;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdario.control.tools.AppLogs;

/**
 * 用系统分享面板分享文件（如图片）：Builder 设置类型、文件 Uri、标题，shareBySystem 弹出选择应用。
 */
public class Share2 {

    private final Activity activity;
    private final String contentType;
    private final String title;
    private final Uri shareFileUri;

    private Share2(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.title = builder.title;
        this.shareFileUri = builder.shareFileUri;
    }

    /** 弹出系统分享面板 */
    public void shareBySystem() {
        if (activity == null || shareFileUri == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(TextUtils.isEmpty(contentType) ? "*/*" : contentType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(shareIntent, title);
        try {
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            AppLogs.PrintException(e);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private String title;
        private Uri shareFileUri;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** MIME 类型，如 "image/*" */
        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        /** 分享面板标题 */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** 要分享的文件 */
        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
