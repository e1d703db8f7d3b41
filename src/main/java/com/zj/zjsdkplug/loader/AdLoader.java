/*
 * Shared base for the ad loaders. Adapters report back through onLoaded and onError, which use
 * info.isHb to send each result either to the bidding cache (PriorityLoader) or to the current
 * group's WeightedSelector, and then pass it on to the optional listener. Subclasses own the
 * polling loop and read the volatile flags below from other threads. After that loop ends, the
 * closing predicates (isDone, hasFallback and their parts) let a subclass choose between reporting
 * a timeout, reporting the last stored error, or sending nothing.
 */
package com.zj.zjsdkplug.loader;

import android.app.Activity;

import com.zj.zjsdk.ad.ZjAdError;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.adapter.BiddingAdapter;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.util.ErrorUtil;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.List;

public abstract class AdLoader {
    protected static final String TAG = "Loader";
    protected ZjAdError error;
    protected Activity activity;
    protected volatile boolean loading = false;
    /**
     * True whenever no bidding phase is open. HybridLoader clears it only while bidding slots are
     * loading, and onLoaded drops any bidding result that arrives while it is true.
     */
    protected volatile boolean timedOut = true;
    /**
     * Set while a group or tier is in flight; the subclass loops start the next one only after
     * this goes back to false.
     */
    protected volatile boolean running = false;
    /**
     * Set by HybridLoader once a finished group's result may be delivered, so that result can wait
     * until bidding has closed.
     */
    protected volatile boolean resultReady = false;
    public String name;
    protected volatile boolean hasMore = true;//是否还有更多。初始化一定为true
    protected ResultCallback source;//返回结果在这里，成功失败都在
    protected WeightedSelector state;
    protected PriorityLoader cache;

    public interface PriceListener extends LoadListener {

        void onPriced(AdInfo2 info, int adPriceCent);//竞价广告加载成功时回调
    }

    public interface LoadListener {
    //1 成功就加载这个
        void onAdLoaded(AdInfo2 info);
    //2 直接失败就是这个
        void onAdFailed(AdInfo2 info, ZjAdError error);
    }

    public interface AdFactory {
        AdAdapter createAd(AdInfo2 info, AdLoader loader);
    }


    private LoadListener listener;//加载回调

    /**
     * Only onLoaded calls this, and it already holds the same lock.
     */
    private synchronized void forward(String adId, int priority, AdAdapter adapter) {
        state.register(adId, priority, adapter);
    }

    /**
     * Keeps the slots that were neither registered nor passed to markLoaded, which are the slots
     * still without an answer. An empty input gives an empty list.
     */
    protected List<AdInfo2> filterAvailable(List<AdInfo2> all) {
        List<AdInfo2> out = new ArrayList<>();
        for (AdInfo2 info : all)
            if (state.isUnregistered(info.adId)
                    && !state.isLoaded(info.adId))
                out.add(info);
        return out;
    }


    protected synchronized void markRunning() {
        running = true;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * A bidding failure only marks the slot in the cache and never reaches the listener. A
     * waterfall failure unregisters the slot, counts it through markLoaded and keeps the error,
     * which the subclasses report when a group or tier ends with failures only.
     */
    public synchronized void onError(AdInfo2 info, int code, String msg) {
        SdkLog.info(TAG + ":" + name, "onAdError...adId = " + info.adId + "&code=" + code + "&msg=" + msg);
        if (info.isHb) {
            if (cache != null)
                cache.markFailed(info.adId);
            else
                SdkLog.debugLogLong(TAG + ":" + name, "hMap == null");
        } else {
            state.unregister(info.adId);
            state.markLoaded(info.adId);
            error = new ZjAdError(code, ErrorUtil.format(msg));
            if (listener != null)
                listener.onAdFailed(info, error);
        }
    }

    public synchronized void onLoaded(AdInfo2 info, AdAdapter adapter) {
        final String adId = info.adId;
        if (info.isHb) {
            if (cache != null) {
                if (adapter instanceof BiddingAdapter) {
                    // A bid that arrives after the bidding phase has closed is marked failed
                    // instead of being stored.
                    if (timedOut) {//如果被取消了
                        SdkLog.debugLogLong(TAG + ":" + name, "h[" + adapter.adInfo.adId + "]" + ".timeout, ignore");
                        cache.markFailed(adId);
                    } else {//如果没被取消
                        cache.restoreItem((BiddingAdapter) adapter);
                        // A bid price only reaches a PriceListener. With any other listener, or
                        // with none, the slot is marked failed even though it was just stored.
                        if (listener instanceof PriceListener) {
                            ((PriceListener) listener).onPriced(info, ((BiddingAdapter) adapter).getPriority());
                        } else {
                            SdkLog.debugLogLong(TAG + ":" + name, "listener type, error");
                            cache.markFailed(adId);
                        }
                    }
                } else {
                    SdkLog.debugLogLong(TAG + ":" + name, "h cast error, ignore");
                    cache.markFailed(adId);
                }
            } else
                SdkLog.debugLogLong(TAG + ":" + name, "hMap == null");
        } else {
            // A waterfall result is accepted only if its slot was not blocked at timeout and has
            // not registered already. The log prints !repeat, so repeat=false in the log marks an
            // accepted result.
            boolean repeat = state.isNotBlocked(adId) && state.isUnregistered(adId);
            boolean timeout = !state.isNotBlocked(adId);
            SdkLog.info(TAG + ":" + name, "onAdLoaded...repeat=" + !repeat + " & timeout=" + timeout + " & pm=" + info.platform + " & adId=" + adId);
            if (repeat && !timeout) {
                // Weights below 1 are raised to 1, so a weight of 0 is registered with priority 1.
                forward(adId, Math.max(1, info.params.getWeight()), adapter);
                if (listener != null)
                    listener.onAdLoaded(info);
            }
        }
    }

    /**
     * Closes the bidding phase. onLoaded then refuses late bids, and HybridLoader.computeResult no
     * longer returns 0 for an open phase.
     */
    protected void resetFlags() {
        timedOut = true;
        loading = false;
    }

    /**
     * True when the group selector saw no failure and no success and the cache is idle. The
     * loaders read this as a timeout with nothing returned.
     */
    protected boolean isDone() {
        return stateExhausted() && cacheReady();
    }

    protected boolean cacheReady() {
        return cache == null || cache.isAllIdle();
    }

    protected boolean stateExhausted() {
        return state == null || (state.loadedCount() == 0 && !state.hasRegistered());
    }

    /**
     * True when the selector holds failures but no success and the cache has no active item, in
     * which case the stored error is reported.
     */
    protected boolean hasFallback() {
        return cacheHasNext() && statePending();
    }

    protected boolean cacheHasNext() {
        return cache == null || cache.noneActive();
    }

    protected boolean statePending() {
        return state == null || (state.loadedCount() > 0 && !state.hasRegistered());
    }
}
