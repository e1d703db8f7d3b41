package com.zj.zjsdkplug.loader;

import android.util.Pair;

import com.zj.zjsdkplug.mediation.adapter.BiddingAdapter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 优先级加载器（-1：本次失败）
 */
public class PriorityLoader {
    private static final String TAG = "Loader";
    /**
     * Static, so a name registered through one PriorityLoader is found by every instance.
     */
    private static final ConcurrentHashMap<String, BiddingAdapter> itemsByName = new ConcurrentHashMap();
    private final ConcurrentHashMap<BiddingAdapter, Integer> priorities = new ConcurrentHashMap();
    private final ArrayList<Map.Entry<BiddingAdapter, Integer>> sortedEntries = new ArrayList();

    private synchronized void registerItem(String name, BiddingAdapter adapter) {
        itemsByName.put(name, adapter);
    }

    /**
     * Turns a stored value into the state passed to updateState: 0 (nothing reported yet) gives 2,
     * -1 (failed this round) gives 3, and any other value gives 1.
     */
    private int priorityToState(int priority) {
        if (priority == 0) {
            return 2;
        }
        return priority == -1 ? 3 : 1;
    }

    private synchronized BiddingAdapter findItem(String name) {
        return itemsByName.get(name);
    }

    public class EntryDescendingComparator implements Comparator<Map.Entry<BiddingAdapter, Integer>> {
        EntryDescendingComparator() {
        }

        public int compareEntries(Map.Entry<BiddingAdapter, Integer> entry, Map.Entry<BiddingAdapter, Integer> other) {
            // Orders entries by value, highest first: values 5, -1 and 0 sort as 5, 0, -1.
            return other.getValue().intValue() - entry.getValue().intValue();
        }

        @Override // java.util.Comparator
        public int compare(Map.Entry<BiddingAdapter, Integer> entry, Map.Entry<BiddingAdapter, Integer> other) {
            return compareEntries(entry, other);
        }
    }

    private void rebuildSortedEntries() {
        this.sortedEntries.clear();
        this.sortedEntries.addAll(this.priorities.entrySet());
        Collections.sort(this.sortedEntries, new EntryDescendingComparator());
    }

    public void clearAll() {
        this.priorities.clear();
        this.sortedEntries.clear();
    }

    public void addItem(BiddingAdapter adapter) {
        this.priorities.put(adapter, 0);
    }

    public static class LoadState {
        public static final int STATE_FIVE = 5;
        public static final int STATE_FOUR = 4;
        public static final int STATE_ONE = 1;
        public static final int STATE_THREE = 3;
        public static final int STATE_TWO = 2;
    }

    /**
     * Sets -1 for the adapter whose getName equals name. If several match, the last one iterated
     * wins, and adapters whose getName throws are skipped.
     */
    public void markFailed(String name) {
        BiddingAdapter found = null;
        for (BiddingAdapter candidate : this.priorities.keySet()) {
            try {
                if (candidate.getName().equals(name)) {
                    found = candidate;
                }
            } catch (Throwable unused) {
            }
        }
        if (found != null) {
            this.priorities.put(found, -1);
        }
    }

    /**
     * Builds thresholds from the positive stored priorities plus extraPriority (when positive), sorted highest
     * first. max is the top value, or 0 if there are none. min is the second value plus 10, or max
     * - 10 when only one value exists, and it is clamped to [0, max]. For example, 50 and 30 give
     * max 50 and min 40. A lone 50 gives min 40, and 50 and 45 give min 50.
     */
    public void update(String name, BiddingAdapter current, int extraPriority) {
        ArrayList<Integer> values = new ArrayList<>();
        Iterator<Integer> it = this.priorities.values().iterator();
        while (it.hasNext()) {
            Integer next = it.next();
            if (next != null && next.intValue() > 0) {
                values.add(next);
            }
        }
        if (extraPriority > 0) {
            values.add(Integer.valueOf(extraPriority));
        }
        Collections.sort(values, new Comparator<Integer>() {
            private int compareIntegers(Integer num, Integer other) {
                return other.intValue() - num.intValue();
            }

            @Override // java.util.Comparator
            public int compare(Integer num, Integer other) {
                return compareIntegers(num, other);
            }
        });
        int max = Math.max(0, values.isEmpty() ? 0 : values.get(0).intValue());
        int threshold = max - 10;
        if (values.size() > 1) {
            threshold = 10 + values.get(1).intValue();
        }
        int min = Math.min(max, Math.max(0, threshold));
        SdkLog.debugLogLong(TAG, "h.i1 = " + max + " & i2 = " + min);
        // sortedEntries is first filled by takeBest, so before the first takeBest nothing is
        // registered here. With a non-null current the top entry is skipped, so name maps to the
        // first ready, positive entry below it.
        if (this.sortedEntries.size() > 0) {
            rebuildSortedEntries();
            for (int index = 0; index < this.sortedEntries.size(); index++) {
                Map.Entry<BiddingAdapter, Integer> entry = this.sortedEntries.get(index);
                if ((current != null ? index > 0 && entry.getKey().isReady() && entry.getValue().intValue() > 0 : entry.getKey().isReady() && entry.getValue().intValue() > 0)) {
                    registerItem(name, entry.getKey());
                    break;
                }
            }
        }
        // The adapter now registered under name gets no state update. Every other adapter learns
        // whether it is current, plus both thresholds.
        for (Map.Entry<BiddingAdapter, Integer> entry : this.priorities.entrySet()) {
            BiddingAdapter key = entry.getKey();
            if (key != findItem(name)) {
                boolean isCurrent = key == current;
                int state = priorityToState(entry.getValue().intValue());
                key.updateState(isCurrent, max, min, state);
            }
        }
    }

    /**
     * True only when count equals the number of adapters and none is still at 0.
     */
    public boolean isAllFilled(int count) {
        if (count != this.priorities.size()) {
            SdkLog.debugLogLong(TAG, "haf = false");
            return false;
        }
        for (Map.Entry<BiddingAdapter, Integer> entry : this.priorities.entrySet()) {
            if (entry.getValue().intValue() == 0) {
                SdkLog.debugLogLong(TAG, "haf = false");
                return false;
            }
        }
        SdkLog.debugLogLong(TAG, "haf = true");
        return true;
    }

    /**
     * A ready adapter under name has its entry refreshed from getPriority before the sort. Returns
     * null when empty; otherwise returns the highest entry, which may still be 0 or -1. update
     * rebuilds sortedEntries from the current values.
     */
    public Pair<BiddingAdapter, Integer> takeBest(String name) {
        BiddingAdapter item = findItem(name);
        if (item != null && item.isReady()) {
            this.priorities.put(item, Integer.valueOf(item.getPriority()));
        }
        int size = this.priorities.size();
        if (size == 0) {
            return null;
        }
        rebuildSortedEntries();
        Map.Entry<BiddingAdapter, Integer> entry = this.sortedEntries.get(0);
        return new Pair<>(entry.getKey(), entry.getValue());
    }

    public void restoreItem(BiddingAdapter adapter) {
        this.priorities.put(adapter, adapter.getPriority());
    }

    /**
     * Checks each adapter's live getPriority, not the stored values. Also true when there are no
     * adapters.
     */
    public boolean isAllIdle() {
        if (this.priorities.size() > 0) {
            for (BiddingAdapter adapter : this.priorities.keySet()) {
                if (adapter.getPriority() != 0) {
                    SdkLog.debugLogLong(TAG, "hat = false");
                    return false;
                }
            }
        }
        SdkLog.debugLogLong(TAG, "hat =true");
        return true;
    }

    /**
     * True when no stored value is positive, including when the map is empty.
     */
    public boolean noneActive() {
        if (this.priorities.size() > 0) {
            for (Map.Entry<BiddingAdapter, Integer> entry : this.priorities.entrySet()) {
                if (entry.getValue().intValue() > 0) {
                    SdkLog.debugLogLong(TAG, "hns = false");
                    return false;
                }
            }
        }
        SdkLog.debugLogLong(TAG, "hns = true");
        return true;
    }
}
