/*
 * Tries the slots of one AdPriceGroup one after another. A polling loop pops the next slot
 * whenever no tier is running, and loadTier gives that slot a fresh WeightedSelector and a
 * Countdown. The first success goes to source and stops the loop; a failure or timeout clears
 * running so the next slot is popped. When the slots run out, only the last tier's selector
 * decides between a timeout error and the stored load error.
 */
package com.zj.zjsdkplug.loader;

import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdPriceGroup;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SequentialLoader extends AdLoader {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Countdown countdown;

    private AdFactory factory;


    public SequentialLoader(String name, ResultCallback source) {
        this.name = name;
        this.source = source;
    }

    private void loadTier(final AdInfo2 info, int timeoutMs) {
        SdkLog.info(TAG + ":" + name, "start");
        markRunning();
        // Each tier replaces the selector, so only the last slot's selector reaches the final
        // checks in load.
        state = new WeightedSelector();
        countdown = new Countdown(timeoutMs, new Countdown.CountdownListener() {

            @Override
            public void onStart() {
                // A disabled slot is never requested, so its tier waits out the full timeout
                // before the next slot is tried.
                if (info.isEnable == 1) {
                    executor.execute(new Runnable() {

                        @Override
                        public void run() {
                            AdAdapter adapter = factory.createAd(info, SequentialLoader.this);
                            if (adapter != null) {
                                adapter.loadAd();
                            } else {
                                onError(info, 999997, "plat " + info.platform + " not support");
                            }
                        }
                    });
                }

            }

            @Override
            public void onTick(long remainingMs) {
                if (state != null) {
                    SdkLog.debugLogLong(TAG + ":" + name, "s=" + state.registeredCount()
                            + "&e=" + state.loadedCount());
                    // The first success stops the countdown and clears hasMore, which ends the
                    // loop after the current pass.
                    if (state.hasRegistered()) {
                        countdown.stop();
                        if (source != null) {
                            AdAdapter adapter = state.firstAdapter();
                            if (adapter != null && adapter.adInfo != null) {
                                SdkLog.info(TAG + ":" + name, "ret1=" + adapter.adInfo.adId);
                                hasMore = false;
                                source.onLoaded(adapter.adInfo, adapter);//拿到第一个广告就可以返回了
                            } else {
                                SdkLog.info(TAG + ":" + name, "ret1=null");
                                // Setting running to false lets the loop try the next slot, while
                                // source gets a non-final error.
                                running = false;//这里要等待失败的结果返回
                                source.onError(null, 999994, "未知错误:返回为空", false);
                            }
                        } else {
                            hasMore = false;
                        }
                    } else if (state.loadedCount() == 1) { // 最后一个返回的也是错误
                        countdown.stop();
                        running = false;//这里要等待失败的结果返回
                    }
                }
                SdkLog.debugLogLong(TAG + ":" + name, "onTick:0|" + remainingMs);
            }

            @Override
            public void onFinish() {
                SdkLog.info(TAG + ":" + name, "timeout");
                if (state != null) {
                    // Blocking the slot makes onLoaded refuse a late success from it.
                    state.block(info.adId);
                }
                running = false;
            }
        }).start();
    }

    public void load(final AdPriceGroup group, AdFactory factory) {
        // With no slots, a final error is sent and no thread is started.
        if (group.slots == null || group.slots.size() < 1) {
            source.onError(null, 999996, "no tiers", true);
            return;
        }
        hasMore = true;
        this.factory = factory;
        SdkManager.getExecutor().execute(new Runnable() {

            @Override

            public void run() {
                try {
                    // The loop polls without sleeping and ends only when hasMore is cleared.
                    while (hasMore) {
                        if (!group.slots.isEmpty()) {
                            if (!running) {
                                // A group timeout of 0 or less gives each slot 3000 ms.
                                int timeoutMs = group.timeout <= 0 ? 3000 : group.timeout;
                                // pop removes slots from the caller's group list, so this load
                                // uses the group up.
                                loadTier(group.slots.pop(), timeoutMs);
                            }
                        } else {
                            // 循环已经结束，没有更多广告位可以加载
                            if (!running)
                                hasMore = false;
                        }
                    }
                    //这里是轮询后，结果回调
                    if (stateExhausted()) {//没有返回成功结果，就返回失败结果
                        if (source == null) return;
                        source.onError(null, 999995, "on timeout", false);
                    } else if (statePending()) {//返回失败信息
                        if (source == null) return;
                        source.onError(null, error != null ? error.getErrorCode() : -2, error != null ? error.getErrorMsg() : "error == null", false);
                    }
                } catch (Throwable e) {
                    // Any throwable in the loop ends the load with 999994 and the true flag.
                    SdkLog.errorWithStack(TAG + ":" + name, "error", e);
                    if (source != null)
                        source.onError(null, 999994, "未知错误:" + ErrorFormatter.describe(e), true);
                }
            }
        });
    }
}
