package com.zj.zjdsp.adCore.render;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.zj.zjdsp.ad.ZjDspInterstitialAdListener;
import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;

import java.lang.ref.WeakReference;

/**
 * Shows a DSP interstitial: the ad's card in a dialog over the activity (as a popup it also closes
 * on a touch outside), with a close mark.
 */
public class ZjDspInterstitialAdRender {
    private final ZjDspAdItemData adItemData;
    private final WeakReference<Activity> reference;
    private final ZjDspInterstitialAdListener listener;
    private Dialog dialog;
    private boolean rendered;

    public ZjDspInterstitialAdRender(ZjDspAdItemData adItemData, WeakReference<Activity> reference, ZjDspInterstitialAdListener listener) {
        this.adItemData = adItemData;
        this.reference = reference;
        this.listener = listener;
    }

    /** The card is built when shown, in the activity it shows over; here the material is checked. */
    public void render(Activity activity) {
        rendered = activity != null && adItemData != null;
    }

    public void showAdIn(Activity activity) {
        show(activity, false);
    }

    public void showAsPopup(Activity activity) {
        show(activity, true);
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(final Activity activity, boolean popup) {
        if (!rendered || activity == null || activity.isFinishing()) {
            if (listener != null) listener.onInterstitialAdError(new ZjDspAdError(1005, "activity is not running"));
            return;
        }
        close();
        final Dialog d = new Dialog(activity);
        View card = ZjDspAdViews.card(activity, adItemData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjDspAdActions.onClick(activity, adItemData);
                if (listener != null) listener.onInterstitialAdClicked();
            }
        });
        d.setContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        d.setCanceledOnTouchOutside(popup);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (listener != null) listener.onInterstitialAdClosed();
            }
        });
        dialog = d;
        d.show();
        ZjDspAdActions.onShow(adItemData);
        if (listener != null) listener.onInterstitialAdShow();
    }
}
