package com.obdario.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 带加载进度条的WebView
 * <p>
 * 进度由内部的 WebChromeClient 更新，页面需要的标题等回调通过 setMyWebChromeClient 转交给调用方。
 */
public class MyWebView extends WebView {

    private ProgressBar progressBar;
    private WebChromeClient myWebChromeClient;

    public MyWebView(Context context) {
        super(context);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        super.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 设置页面回调（标题等），进度条仍由本控件处理
     */
    public void setMyWebChromeClient(WebChromeClient client) {
        this.myWebChromeClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        setMyWebChromeClient(client);
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
            if (myWebChromeClient != null) {
                myWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (myWebChromeClient != null) {
                myWebChromeClient.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (myWebChromeClient != null) {
                myWebChromeClient.onReceivedIcon(view, icon);
            }
        }
    }
}
