/*
 * Shows an ad page in a full-screen dialog whose card holds a web view loading the URL given to
 * setAct_url. The page calls the native "android" bridge, served by AdJsCallBack, to trigger gift
 * animations. These are laid over the dialog window and tracked in a list, so they can be removed
 * when each one ends or when the dialog pauses. Links the app recognises are consumed; other links
 * load with the bridge attached only while their host matches the ad URL's host.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.IRensaVioImageDownloadListener;
import com.rensavio.android.sdk.utils.StringUtils;
import com.obdario.R;
import com.obdario.chat.view.ChatGiftAnimation;
import com.obdario.chat.view.GiftAnimationView;
import com.obdario.common.interfaces.JsAndroidInterface;
import com.obdario.common.interfaces.JsCallBack;
import com.obdario.common.json.ParseJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil;
import com.obdario.model.net.NetState;
import com.obdario.web.RensaVioWebResourceError;
import com.obdario.web.RensaVioWebResourceRequest;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.RensaVioWebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间内部广告弹层
 */
public class LiveAdFragmentDialog extends DialogFragment implements View.OnClickListener {

    public static final String TAG = "LiveAdFragmentDialog";

    /**
     * The ad page URL. It must be set before onCreateView, since both the first load and the host
     * check read it.
     */
    private String act_url;
    private View roomView;
    private View cardView;
    private RensaVioWebView webViewAd;
    private ImageView ivAdClose;
    private JsAndroidInterface jsAndroidInterface;
    private JsCallBack jsCallBack = new AdJsCallBack(this);
    /**
     * Gift animation views currently added to the dialog window. Entries leave the list when their
     * animation ends, or all at once in onPause.
     */
    private List<View> views = new ArrayList<>();
    /**
     * True between onResume and onPause; AdGiftCallBack lets a dialog that is being removed show
     * animations only while this is set.
     */
    boolean mOnTop;// 悬浮窗是否显示在最上面


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.adDialog);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Screen metrics size both layers, and they are read again on every start.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParamsAll = roomView.getLayoutParams();
        layoutParamsAll.height = dm.heightPixels;
        layoutParamsAll.width = dm.widthPixels;
        roomView.setLayoutParams(layoutParamsAll);
        // roomView fills the screen, so a tap anywhere outside the card closes the dialog.
        roomView.setOnClickListener(v -> dismiss());

        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // The card takes eight ninths of each dimension with integer truncation; for example, a
        // 1080 by 1920 screen gives 960 by 1706.
        layoutParams.width = dm.widthPixels * 8 / 9;
        layoutParams.height = dm.heightPixels * 8 / 9;
        cardView.setLayoutParams(layoutParams);
        // This empty listener makes the card consume its own taps, so they never reach roomView
        // and dismiss the dialog.
        cardView.setOnClickListener(v -> {
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        roomView = inflater.inflate(R.layout.live_ad_dialog_layout_fragment, container, false);
        webViewAd = roomView.findViewById(R.id.webview_live_ad);
        cardView = roomView.findViewById(com.talraro.jy.R.id.cardView);
        webViewAd.initModel();
        webViewAd.initSetting();
        ivAdClose = roomView.findViewById(R.id.iv_ad_close);
        ivAdClose.setOnClickListener(this);
        loadWebView();
        return roomView;
    }

    private void loadWebView() {
        AppLogs.PrintLog(TAG, "act_url:" + act_url);
        loadUrlIng(act_url);
        webViewAd.setFocusable(true);
        // The cache mode depends on whether a network connection exists when the view is created.
        if (NetState.CheckNetConnection()) {
            webViewAd.setCacheMode(-1);
        } else {
            webViewAd.setCacheMode(1);
        }
        jsAndroidInterface = new JsAndroidInterface(webViewAd, jsCallBack);
        webViewAd.addJavascriptInterface(jsAndroidInterface, "android");

        webViewAd.setRensaVioWebViewClient(new RensaVioWebViewClient() {

            @Override
            public void onReceivedError(View view, RensaVioWebResourceRequest request, RensaVioWebResourceError error) {
                super.onReceivedError(view, request, error);
                // webViewAd is null after onDestroy, so callbacks that arrive late do nothing.
                if (webViewAd != null) {
                    // On a load error, the page is replaced by an empty HTML document.
                    webViewAd.loadData("<html><head><body></body></head></html>", "text/html",
                            "utf-8");
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(View view, RensaVioWebResourceRequest request) {
                String url = request.getUrl();
                if (!StringUtil.stringEmpty(url)) {
                    // Links that ParseJsonData handles cancel the navigation.
                    boolean reulst = ParseJsonData.parseWebViewTag(url, getActivity());
                    if (reulst) {
                        return true;
                    }
                    if (webViewAd != null) {
                        // Only pages of the ad's own host get the native bridge.
                        if (isSameHost(url)) {
                            webViewAd.addJavascriptInterface(jsAndroidInterface, "android");
                        } else {
                            webViewAd.removeJavascriptInterface("android");
                        }
                        // Other links are loaded here, with the bridge set for their host, and the
                        // super result is still returned.
                        loadUrlIng(url);
                        webViewAd.requestFocus();
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }


    /**
     * Compares hosts case-insensitively. It returns false when act_url is unset or either URL has
     * no host, so such pages lose the bridge.
     */
    private boolean isSameHost(String url) {
        if (act_url == null) {
            return false;
        }
        String host = Uri.parse(act_url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 加载Url
     */
    private void loadUrlIng(String url) {
        webViewAd.loadUrl(url);
    }

    /**
     * Must be called before the view is created; any later call affects only isSameHost.
     */
    public void setAct_url(String act_url) {
        this.act_url = act_url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ad_close) {
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy the field is nulled, and the client's null checks rely on that to skip
        // later callbacks.
        webViewAd.loadUrl("");
        webViewAd.destroy();
        webViewAd = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mOnTop = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing removes every running gift animation from the window.
        mOnTop = false;
        clearViews();
    }


    /**
     * 显示礼物动画
     *
     * @param picUrl 显示礼物动画的图片url地址
     * @param number 显示礼物动画的礼物数量
     */
    final void addGiftAnimationView(final String picUrl, final String number) {
        if (StringUtils.isNotEmpty(picUrl)) {
            RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap(picUrl, new IRensaVioImageDownloadListener<Bitmap>() {

                @Override
                public void onResourceReady(String imageUri, Bitmap resource, View view) {
                    // The count arrives as text and is converted to an integer here.
                    showAnim(resource, StringUtil.cInt(number));
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }
            });
        }
    }

    /**
     * Picks the animation by count. A count of 1 or less uses ChatGiftAnimation, while a count
     * such as 3 builds a GiftAnimationView that carries the number. Both kinds are registered in
     * views and laid over the dialog window at the app's stored screen size.
     */
    private void showAnim(Bitmap resource, int number) {
        // A download can finish after the fragment detaches; with no context, nothing is shown.
        if (getContext() == null) {
            return;
        }
        /*礼物数量少于等于1的时候显示ChatGiftAnimation*/
        if (number <= 1) {
            final ChatGiftAnimation gift_pic = new ChatGiftAnimation(getContext());
            gift_pic.setGiftResource(resource);
            gift_pic.m_viewCallBack = (eventModel, ob) -> {
                // 1: 动画结束
                if (eventModel == 1) {
                    if (ob instanceof ChatGiftAnimation) {
                        removeGiftAnimationView((ChatGiftAnimation) ob);
                    }
                }
            };
            // Posting defers the start until the view is attached, which happens just below.
            gift_pic.post(() -> gift_pic.start(true));
            views.add(gift_pic);
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().addContentView(gift_pic, new FrameLayout.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));
            }
        } else {
            GiftAnimationView giftAnimationView = new GiftAnimationView(getContext(), resource, number, true);
            //给礼物动画设置监听器
            giftAnimationView.setAnimationListener(() -> {
                //移除礼物动画
                removeGiftAnimationView(giftAnimationView);
            });
            giftAnimationView.post(giftAnimationView::start);//启动动画
            views.add(giftAnimationView);
            if (getDialog() != null && getDialog().getWindow() != null) {
                getDialog().getWindow().addContentView(giftAnimationView, new FrameLayout.LayoutParams(ApplicationBase.screen_width, ApplicationBase.screen_height));
            }
        }
    }

    /**
     * Detaches the listener first, so a finished view cannot trigger removal again. Any view that
     * is not a ChatGiftAnimation is cast to GiftAnimationView, so only those two types may be
     * passed.
     */
    private void removeGiftAnimationView(final View mGiftAnimationView) {
        if (mGiftAnimationView != null) {
            //将监听器置空
            if (mGiftAnimationView instanceof ChatGiftAnimation) {
                ((ChatGiftAnimation) mGiftAnimationView).m_viewCallBack = null;
            } else {
                ((GiftAnimationView) mGiftAnimationView).setAnimationListener(null);
            }
            views.remove(mGiftAnimationView);
            ViewGroup parent = (ViewGroup) mGiftAnimationView.getParent();
            if (parent != null) {
                // The removal is posted to the current thread's looper rather than done inside the
                // animation callback.
                new Handler().post(() -> parent.removeView(mGiftAnimationView));
            }
        }
    }

    private void clearViews() {
        // Each view that is still attached is detached on a later message, while the list is
        // emptied at once.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                new Handler().post(() -> parent.removeView(view));
            }
        }
        views.clear();
    }
}
