/*
 * Builds a bottom-anchored web dialog whose page life is tied to show and dismiss. onCreate
 * attaches the inflated layout and loads act_url. The dismiss listener destroys the web view and
 * nulls its field. onStart rebuilds the layout whenever it finds that field null. setAct_url must
 * be called before each show, because loadWebView reads act_url at that moment. Tapped links are
 * first offered to ParseJsonData.parseWebViewTag; links it does not handle load in the same web
 * view, and load errors replace the page with an empty document.
 */
package com.obdario.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.obdario.R;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.NetState;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;

/**
 * Bottom-anchored dialog that shows the page at act_url in a web view. The page is loaded when
 * the dialog is first shown, and again each time it is shown after a dismiss.
 */
public class HalfAdDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = "HalfAdDialog";
    View view;
    private RensaVioWebView webViewAd;
    private ImageView ivAdClose;
    /**
     * Read on every loadWebView call, so a value set between a dismiss and the next show applies
     * to the rebuilt page.
     */
    private String act_url;

    public HalfAdDialog(Context context) {
        super(context, R.style.commonMyDialog2);
        if (m_window != null) {
            m_window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated without a parent, so its root layout params are not applied; both
        // setContentView calls pass MATCH_PARENT params explicitly for that reason.
        view = LayoutInflater.from(context).inflate(R.layout.half_ad_dialog_fragment, null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Nulling the field is the signal onStart uses to rebuild on the next show. The
                // client callbacks also test for null, so a callback that arrives after dismiss
                // does nothing.
                webViewAd.loadUrl("");
                webViewAd.destroy();
                webViewAd = null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        webViewAd = (RensaVioWebView) view.findViewById(R.id.webview_live_ad);
        ivAdClose = (ImageView) view.findViewById(R.id.iv_ad_close);
        ivAdClose.setOnClickListener(this);
        loadWebView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After a dismiss the web view has been destroyed, so a fresh layout is attached and the
        // page is loaded again when the same dialog is shown anew.
        if (webViewAd == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.half_ad_dialog_fragment, null);
            super.setContentView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            webViewAd = (RensaVioWebView) view.findViewById(R.id.webview_live_ad);
            ivAdClose = (ImageView) view.findViewById(R.id.iv_ad_close);
            ivAdClose.setOnClickListener(this);
            loadWebView();
        }
        // Window sizing needs an Activity for its window manager, so other contexts keep the
        // default size. The height is four fifths of the display, for example 1920 px gives 1536
        // px.
        if (mContext instanceof Activity) {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (m_window != null) {//设置动画
                m_window.setWindowAnimations(R.style.half_ad_animate_dialog);
                m_window.setLayout(ApplicationBase.screen_width, dm.heightPixels * 4 / 5);
                m_window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    public void loadWebView() {
        AppLogs.PrintLog(TAG, "act_url:" + act_url);
        webViewAd.setFocusable(true);
        webViewAd.initModel();
        webViewAd.initSetting();
        webViewAd.scrollBarEnabled(false);
        // Uses the normal cache policy when online; offline it prefers cached content over the
        // network.
        if (NetState.CheckNetConnection()) {
            webViewAd.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webViewAd.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        loadUrlIng(act_url);
        webViewAd.setRensaVioWebViewClient(new RensaVioWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest request) {
                String url = request.getUrl();
                if (!StringUtil.stringEmpty(url)) {
                    // A true result means the URL was handled in the app, so the web view loads
                    // nothing.
                    boolean reulst = ParseJsonData.parseWebViewTag(url, mContext);
                    if (reulst) {
                        return true;
                    }
                    if (webViewAd != null) {
                        // Other non-empty URLs are loaded explicitly in this web view before the
                        // superclass result is returned.
                        loadUrlIng(url);
                        webViewAd.requestFocus();
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedError(View view, RensaVioWebResourceRequest request, RensaVioWebResourceError error) {
                super.onReceivedError(view, request, error);
                if (webViewAd != null) {
                    // Replaces whatever failed with an empty HTML document.
                    webViewAd.loadData("<html><head><body></body></head></html>", "text/html", "utf-8");
                }
            }
        });
    }

    private void loadUrlIng(String url) {
        webViewAd.loadUrl(url);
    }

    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }


    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener.
        if (v.getId() == R.id.iv_ad_close) {
            dismiss();
        }
    }
}
