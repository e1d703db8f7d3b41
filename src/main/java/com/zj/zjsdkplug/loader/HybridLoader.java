/*
 * Combines a one-time bidding pass with a waterfall of price groups. loadAll runs one polling loop
 * that starts the bidding slots once through startSequence and takes groups one at a time through
 * startGroup, with each phase driven by its own Countdown. finishSequence and finishGroup both
 * call computeResult. computeResult holds a group's outcome until bidding has closed, then serves
 * the better of the cached bid and the group's pick, or asks for the next group. The loop stops
 * when hasMore is cleared, and the base predicates decide which final error, if any, reaches
 * source.
 */
package com.zj.zjsdkplug.loader;

import android.util.Pair;

import com.zj.zjsdkplug.SdkManager;
import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.mediation.adapter.BiddingAdapter;
import com.zj.zjsdkplug.mediation.callback.ResultCallback;
import com.zj.zjsdkplug.core.ad.AdInfo2;
import com.zj.zjsdkplug.core.ad.AdPriceGroup;
import com.zj.zjsdkplug.util.ErrorFormatter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class HybridLoader extends AdLoader {
    private Countdown groupCountdown;

    private Countdown tierCountdown;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Counts started groups and is used only in log lines.
     */
    private final AtomicInteger attempts = new AtomicInteger();

    // 模式1：任一广告成功即返回
    // 其他：全部返回后按权重选取

    private volatile int mode;
    /**
     * computeResult compares this with a cached bid's ecpm; for example, a next group with pdPrice
     * 10 gives 1000.
     */
    private volatile int nextWeight; //0：当前是最后一组；>0：下一组的权重（乘以100）
    private AdFactory factory;

    public HybridLoader(String name, ResultCallback source) {
        this.name = name;
        this.source = source;
    }

    private Countdown startGroup(final AdPriceGroup group) {
        attempts.getAndIncrement();
        SdkLog.debugLogLong(TAG + ":" + name, "p.start t" + attempts);
        markRunning();//队列开始执行
        // Each group gets a fresh selector, so its counts and blocks start from zero; a group
        // timeout of 0 or less falls back to 3000 ms.
        state = new WeightedSelector();//新创建一个结果集
        final long timeoutMs = group.timeout <= 0 ? 3000 : group.timeout;
        // count includes only slots whose status is 1, since the others are never requested.
        int enabled = 0;
        for (AdInfo2 info : group.slots)
            if (info.isEnable == 1) enabled++;
        // With no enabled slot, count is 0, so the first tick sees loadedCount() >= 0 and ends the
        // group at once.
        final int count = enabled;
        mode = group.showGenre;
        groupCountdown = new Countdown(timeoutMs, new Countdown.CountdownListener() {
            @Override
            public void onStart() {
                for (final AdInfo2 info : group.slots) {//for循环执行每个广告
                    if (info.isEnable == 1) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                SdkLog.debugLogLong(TAG + ":" + name, "p.load:" + info.platform + "|" + info.adId);
                                // The adapter reports back through this loader's onLoaded or
                                // onError. A null adapter is turned into an error so the slot
                                // still counts toward count.
                                AdAdapter adapter = factory.createAd(info, HybridLoader.this);
                                if (adapter != null) {
                                    adapter.loadAd();
                                } else {
                                    onError(info, 999997, "plat " + info.platform + " not support");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTick(long remainingMs) {
                if (state != null) {
                    SdkLog.debugLogLong(TAG + ":" + name, "p.s=" + state.registeredCount()
                            + "&e=" + state.loadedCount());
                    // Example with three enabled slots: three failures end the group here. In mode
                    // 1 the first success ends it; in other modes two successes plus one failure
                    // reach 3 and end it.
                    if (state.loadedCount() >= count) {//全部失败
                        SdkLog.debugLogLong(TAG + ":" + name, "t" + attempts + " is error");
                        finishGroup();
                    }
                    // 模式1：返回一个有效结果时回调
                    // 模式2：返回全部结果时回调
                    else if (mode == 1 ? state.hasRegistered() : (state.registeredCount() + state.loadedCount()) >= count)
                        finishGroup();//这里是正常结束，因为返回值了
                } else {//如果没初始化结果集，就返回空的结果，不应该进来这里
                    finishGroup();
                }
                SdkLog.debugLogLong(TAG + ":" + name, "p.onTick:" + attempts + "|" + remainingMs);
            }

            @Override
            public void onFinish() {
                SdkLog.debugLogLong(TAG + ":" + name, "p.timeout" + attempts);
                // The still-pending slots are blocked before finishGroup runs. A later onLoaded
                // for them is refused while this selector is current.
                if (state != null) {
                    // 将超时的广告位 加入黑名单
                    for (AdInfo2 info : filterAvailable(group.slots))
                        state.block(info.adId);
                }
                finishGroup();
            }
        });
        // The countdown is returned unstarted so that loadAll can set nextWeight first, because
        // computeResult reads that value when the group ends.
        return groupCountdown;
    }

    private void startSequence(final LinkedList<AdInfo2> infos) {
        SdkLog.debugLogLong(TAG + ":" + name, "start b " + infos.size());
        // loading stays true until finishSequence calls resetFlags. Until then computeResult
        // returns 0, so a finished group waits for the bidding outcome.
        loading = true;
        if (cache != null)
            cache.clearAll();
        cache = new PriorityLoader();
        // count is the full list size, disabled slots included, and is the value given to
        // isAllFilled.
        final int count = infos.size();
        // Bidding always gets a fixed 3000 ms window, whatever the group timeouts are.
        tierCountdown = new Countdown(3000, new Countdown.CountdownListener() {
            @Override
            public void onStart() {
                for (final AdInfo2 info : infos) {//for循环执行每个广告
                    if (info.isEnable == 1) {
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                SdkLog.debugLogLong(TAG + ":" + name, "h.load:" + info.adId);
                                AdAdapter adapter = factory.createAd(info, HybridLoader.this);
                                // 把竞价广告位加入表中
                                if (adapter instanceof BiddingAdapter) {
                                    cache.addItem((BiddingAdapter) adapter);
                                    adapter.loadAd();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onTick(long remainingMs) {
                if (cache != null) {
                    if (cache.isAllFilled(count))
                        finishSequence();
                } else {
                    SdkLog.debugLogLong(TAG + ":" + name, "hMap == null");
                    finishSequence();
                }
                SdkLog.debugLogLong(TAG + ":" + name, "h.onTick:" + remainingMs);
            }

            @Override
            public void onFinish() {
                SdkLog.debugLogLong(TAG + ":" + name, "h.timeout");
                finishSequence();
            }
        }).start();
    }

    private void finishSequence() {
        // After resetFlags, timedOut is true again, so the loop never calls startSequence a second
        // time and late bids are refused.
        tierCountdown.stop();
        resetFlags();
        if (source != null) {
            int ret = computeResult();
            SdkLog.debugLogLong(TAG + ":" + name, "h.onResult.ret = " + ret);
            // 0 means no group result was waiting, and that group's own finishGroup will deliver
            // later. 2 sets running to false so the loop can start the group it was holding back.
            switch (ret) {
                case 1:// 结果已返回，结束加载
                    break;
                case 2:// 本次没拿到结果，但还要继续加载
                    running = false;
                    return;
                default:
                    return;
            }
        }
        hasMore = false; //source为空时无需返回结果
    }

    private void finishGroup() {
        groupCountdown.stop();
        if (source != null) {//这里返回的一组返回的结果（有成功也有失败）
            // resultReady is set before computeResult. If computeResult returns 0 because bidding
            // is still open, resultReady and running both stay set. The loop then starts no new
            // group, and the later finishSequence delivers this group's result.
            resultReady = true;
            int ret = computeResult();
            SdkLog.debugLogLong(TAG + ":" + name, "p.onResult.ret = " + ret);
            switch (ret) {
                case 1:
                    resultReady = false;
                    break;
                case 2:
                    resultReady = false;
                    running = false;
                    return;
                default:
                    return;
            }
        }
        //source为空时无需返回结果，直接结束
        hasMore = false;
    }

    // 1：已返回结果；2：暂无结果；0：未处理
    private synchronized int computeResult() {
        // 正在加载
        if (loading || !timedOut) return 0;
        // 未结束
        if (!resultReady) return 0;
        if (state == null && cache == null) return 2;

        BiddingAdapter adapter1 = null;
        int ecpm1 = 0;
        AdAdapter adapter2 = null;
        int ecpm2 = 0;
        if (cache != null) {
            Pair<BiddingAdapter, Integer> res = cache.takeBest(name);
            if (res != null) {
                adapter1 = res.first;
                ecpm1 = res.second;//cache里面是最大值
            }
        }

        if (state != null) {//当前组的结果
            // Mode 1 serves the first registered adapter; other modes let the selector pick by
            // weight. The group's ecpm is pdPrice times 100, so 5 becomes 500.
            adapter2 = mode == 1 ? state.firstAdapter() : state.pickWeighted();
            if (adapter2 != null) {
                ecpm2 = adapter2.adInfo.pdPrice * 100;
            }
        }

        // 未拿到结果
        if ((adapter1 == null || ecpm1 <= 0) && adapter2 == null) {
            SdkLog.debugLogLong(TAG + ":" + name, "ret" + mode + "=null");
            return 2;
        }

        // cache 拿到结果
        if (adapter1 instanceof AdAdapter) {
            if (adapter2 != null) { // 当前层次 & 下一层次 皆有结果
                // Ties go to the cached bid: ecpm1 500 against ecpm2 500 serves adapter1.
                boolean isCurrent = ecpm1 >= ecpm2;
                cache.update(name, isCurrent ? adapter1 : null, ecpm2);
                // 最大ecpm的cache广告位
                source.onLoaded(isCurrent ?
                        adapter1.adInfo : adapter2.adInfo,
                        isCurrent ? adapter1 : adapter2);
            } else if (ecpm1 >= nextWeight) {//这里说明cache有值，但是当前组为空，说明当前组已经结束了cache有值则直接取值。
                cache.update(name, adapter1, nextWeight);
                source.onLoaded(adapter1.adInfo, adapter1);
            } else
                return 2;
            return 1;
        }

        // state 拿到结果 & hMap 为空
        if (adapter2 != null) {
            SdkLog.debugLogLong(TAG + ":" + name, "ret" + mode + ":" + adapter2.adInfo.adId);
            source.onLoaded(adapter2.adInfo, adapter2);
        } else {
            SdkLog.debugLogLong(TAG + ":" + name, "ret" + mode + "=null");
            return 2;
        }
        return 1;
    }

    public void loadGroups(LinkedList<AdPriceGroup> groups, AdFactory factory) {
        // Without bidding slots, timedOut is true from the start and group results are never held.
        loadAll(null, groups, factory);
    }

    public void loadAll(final LinkedList<AdInfo2> infos, final LinkedList<AdPriceGroup> groups, AdFactory factory) {
        final boolean infosEmpty = infos == null || infos.size() == 0;
        final boolean groupsEmpty = groups == null || groups.size() == 0;
        if (infosEmpty) {
            SdkLog.debugLogLong(TAG + ":" + name, "h.isEmpty = true");
            // No bidding slots means no bidding phase to wait for.
            timedOut = true;//没有一次性广告位的时候，就设置为已经取消了。
        } else {
            timedOut = false;//否则就是没取消
        }
        if (groupsEmpty)
            SdkLog.debugLogLong(TAG + ":" + name, "p.isEmpty = true");
        // When both lists are empty, a final error is sent with the true flag and no thread is
        // started.
        if (infosEmpty && groupsEmpty) {
            hasMore = false;
            source.onError(null, 999996, "广告数据为空", true);
            return;
        }
        hasMore = true;
        this.factory = factory;
        SdkManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Countdown cd;
                    // The loop polls without sleeping and leaves only when a phase handler or the
                    // branches below clear hasMore.
                    while (hasMore) {
                        // This runs at most once: startSequence sets loading, and finishSequence
                        // later sets timedOut.
                        if (infos != null && !loading && !timedOut && hasMore)
                            startSequence(infos);
                        if (groups != null) {
                            // 如果有组，就去遍历
                            if (!groups.isEmpty()) {
                                if (!running && hasMore) {
                                    cd = startGroup(groups.pop());
                                    // nextWeight must be set before cd.start(), since the group
                                    // may end and call computeResult on the timer thread.
                                    if (!groups.isEmpty())
                                        nextWeight = groups.get(0).pdPrice * 100;//下一组的权重。
                                    else nextWeight = 0;
                                    cd.start();//开始一组倒计时请求
                                }
                            } else if (!running && timedOut)
                                hasMore = false;
                        }
                        // 如果组是null，应该结束了
                        else if (timedOut)
                            hasMore = false;
                    }
                    // 这里是 全部结束后，结果回调
                    if (isDone()) {
                        if (cache != null)
                            cache.update(name, null, 0);
                        if (source == null) return;
                        source.onError(null, 999995, "on timeout", false);
                    } else if (hasFallback()) {
                        if (cache != null)
                            cache.update(name, null, 0);
                        if (source == null) return;
                        source.onError(null, error != null ? error.getErrorCode() : -3, error != null ? error.getErrorMsg() : "未知错误", false);
                    }
                } catch (Throwable e) {
                    SdkLog.errorWithStack(TAG + ":" + name, "error", e);
                    if (source != null)
                        source.onError(null, 999994, "未知错误:" + ErrorFormatter.describe(e), true);
                }
            }
        });
    }
}
