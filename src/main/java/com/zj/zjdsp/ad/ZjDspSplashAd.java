package com.zj.zjdsp.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zj.zjdsp.ad.assist.ZjDspAdError;
import com.zj.zjdsp.adCore.ZjDspAd;
import com.zj.zjdsp.adCore.ZjDspAdActions;
import com.zj.zjdsp.adCore.model.ZjDspAdItemData;
import com.zj.zjdsp.adCore.render.ZjDspAdViews;

import java.util.List;

/**
 * A DSP splash ad: the first item of the place, fetched within timeoutMs (later it is a time-out),
 * shown in the app's container with a "跳过" countdown of SHOW_SECONDS.
 */
public class ZjDspSplashAd extends ZjDspAd {
    static final int SHOW_SECONDS = 5;

    private final ZjDspSplashAdListener adListener;
    private final int timeoutMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ZjDspAdItemData adItem;
    private boolean timedOut;
    private Runnable timeoutRunnable;
    private boolean finished;
    private int secondsLeft;

    public ZjDspSplashAd(Activity activity, ZjDspSplashAdListener adListener, String zjPlaceId, String placeId, int timeoutMs) {
        this(activity, adListener, zjPlaceId, placeId, timeoutMs, null);
    }

    public ZjDspSplashAd(Activity activity, ZjDspSplashAdListener adListener, String zjPlaceId, String placeId, int timeoutMs, String pdPrice) {
        super(activity, zjPlaceId, placeId);
        this.adType = "Splash";
        this.adListener = adListener;
        this.timeoutMs = timeoutMs;
    }

    public void loadAd() {
        timedOut = false;
        adItem = null;
        if (timeoutMs > 0) {
            handler.postDelayed(timeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    if (adItem == null) {
                        timedOut = true;
                        if (adListener != null) adListener.onSplashAdTimeOut();
                    }
                }
            }, timeoutMs);
        }
        loadAdDataFromServer();
    }

    /** Shows the loaded ad in the container; the countdown starts when it is attached. */
    public void showAd(ViewGroup container) {
        Activity activity = getActivity();
        if (adItem == null || container == null || activity == null) {
            if (adListener != null) adListener.onSplashAdError(new ZjDspAdError(1006, adItem == null ? "no ad" : "container is null"));
            return;
        }
        finished = false;
        FrameLayout card = ZjDspAdViews.card(activity, adItem, null);
        final TextView skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x66000000);
        skip.setPadding(16, 8, 16, 8);
        card.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finished) return;
                if (adListener != null) adListener.onSplashAdSkip();
                finish();
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZjDspAdActions.onClick(getActivity(), adItem);
                if (adListener != null) adListener.onSplashAdClicked();
            }
        });
        container.removeAllViews();
        container.addView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ZjDspAdViews.onFirstAttach(card, new Runnable() {
            @Override
            public void run() {
                ZjDspAdActions.onShow(adItem);
                if (adListener != null) adListener.onSplashAdShow();
                secondsLeft = SHOW_SECONDS;
                tick(skip);
            }
        });
    }

    private void tick(final TextView skip) {
        if (finished) return;
        if (secondsLeft <= 0) {
            if (adListener != null) adListener.onSplashAdTickOver();
            finish();
            return;
        }
        skip.setText("跳过 " + secondsLeft);
        secondsLeft--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(skip);
            }
        }, 1000);
    }

    private void finish() {
        finished = true;
        if (adListener != null) adListener.onSplashAdDismissed();
    }

    @Override
    protected void loadAdDataComplete(List<ZjDspAdItemData> adItems) {
        if (timedOut) return;
        adItem = adItems.get(0);
        if (adListener != null) adListener.onSplashAdLoaded();
    }

    @Override
    protected void loadAdDataError(ZjDspAdError error) {
        if (timedOut) return;
        if (timeoutRunnable != null) handler.removeCallbacks(timeoutRunnable);
        if (adListener != null) adListener.onSplashAdError(error);
    }
}
