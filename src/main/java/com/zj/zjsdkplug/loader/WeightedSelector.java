package com.zj.zjsdkplug.loader;

import com.zj.zjsdkplug.mediation.adapter.AdAdapter;
import com.zj.zjsdkplug.util.SdkLog;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class WeightedSelector {
    private final Vector<String> blockedNames = new Vector();
    private final ConcurrentHashMap<String, Integer> weights = new ConcurrentHashMap();
    private final ConcurrentHashMap<String, AdAdapter> adapters = new ConcurrentHashMap();
    private final Vector<String> loadedNames = new Vector();

    public synchronized int loadedCount() {
        return this.loadedNames.size();
    }

    public synchronized void markLoaded(String str) {
        this.loadedNames.add(str);
    }

    public synchronized void register(String str, int i, AdAdapter adAdapter) {
        this.weights.put(str, Integer.valueOf(i));
        this.adapters.put(str, adAdapter);
    }

    public synchronized int registeredCount() {
        return this.weights.size();
    }

    public synchronized boolean isLoaded(String str) {
        return this.loadedNames.contains(str);
    }

    public synchronized void block(String str) {
        this.blockedNames.add(str);
    }

    public synchronized boolean hasRegistered() {
        return this.weights.size() > 0;
    }

    /**
     * Iteration order of a ConcurrentHashMap is not insertion order, so "first" is whichever
     * non-null adapter comes up. Returns null when nothing is registered or on any error.
     */
    public AdAdapter firstAdapter() {
        try {
            if (this.weights.size() > 0 && !this.adapters.values().isEmpty()) {
                for (Object obj : this.adapters.values().toArray()) {
                    if (obj != null) {
                        return (AdAdapter) obj;
                    }
                }
                return null;
            }
            return null;
        } catch (Throwable th) {
            SdkLog.errorWithStack("Loader", "get ret1 error", th);
            return null;
        }
    }

    public synchronized boolean isNotBlocked(String str) {
        return !this.blockedNames.contains(str);
    }

    /**
     * Picks a name with probability proportional to its weight. Cumulative sums become TreeMap
     * keys, so weights a=2 and b=3 give keys 2 and 5. A random point in [0, 5) selects the first
     * key strictly above it, so a wins 2 times in 5.
     */
    public AdAdapter pickWeighted() {
        try {
            if (this.weights.size() <= 0) {
                return null;
            }
            // With one entry the only adapter is returned directly; register and unregister keep
            // weights and adapters keyed alike.
            if (this.weights.size() <= 1) {
                return (AdAdapter) this.adapters.values().toArray()[0];
            }
            TreeMap treeMap = new TreeMap();
            double d = 0.0d;
            for (Map.Entry<String, Integer> entry : this.weights.entrySet()) {
                Double previous = Double.valueOf(treeMap.size() == 0 ? 0.0d : ((Double) treeMap.lastKey()).doubleValue());
                double weight = entry.getValue().intValue();
                double total = previous.doubleValue() + weight;
                // A zero weight is filed under key 0.0. The strictly-greater lookup below never
                // picks that key, because the random point is at least 0.
                if (total != previous.doubleValue()) {
                    d = total;
                } else {
                    d = 0.0d;
                }
                treeMap.put(Double.valueOf(d), entry.getKey());
            }
            String str = (String) treeMap.get(treeMap.tailMap(Double.valueOf(((Double) treeMap.lastKey()).doubleValue() * Math.random()), false).firstKey());
            if (str != null) {
                return this.adapters.get(str);
            }
            return (AdAdapter) this.adapters.values().toArray()[0];
        } catch (Throwable th) {
            SdkLog.errorWithStack("Loader", "get ret2 error", th);
            return null;
        }
    }

    public synchronized void unregister(String str) {
        this.weights.remove(str);
        this.adapters.remove(str);
    }

    public synchronized boolean isUnregistered(String str) {
        return !this.weights.containsKey(str);
    }
}
