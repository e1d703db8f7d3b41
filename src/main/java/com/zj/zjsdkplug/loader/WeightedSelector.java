/*
 * Keeps named ad adapters with integer weights and picks one at random in proportion to its
 * weight. It also keeps two separate name lists, one for blocked names and one for loaded names.
 * register and unregister keep the weights and adapters maps keyed by the same names, and the
 * count and membership checks read only weights. unregister leaves both name lists untouched. Most
 * methods lock the instance, but firstAdapter and pickWeighted read the concurrent maps without
 * the lock.
 */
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

    public synchronized void markLoaded(String name) {
        this.loadedNames.add(name);
    }

    public synchronized void register(String name, int weight, AdAdapter adAdapter) {
        this.weights.put(name, Integer.valueOf(weight));
        this.adapters.put(name, adAdapter);
    }

    public synchronized int registeredCount() {
        return this.weights.size();
    }

    public synchronized boolean isLoaded(String name) {
        return this.loadedNames.contains(name);
    }

    public synchronized void block(String name) {
        this.blockedNames.add(name);
    }

    public synchronized boolean hasRegistered() {
        return this.weights.size() > 0;
    }

    /**
     * Returns the first non-null adapter in the map's iteration order, which for a
     * ConcurrentHashMap is not registration order. It returns null when nothing is registered or
     * when anything throws.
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

    public synchronized boolean isNotBlocked(String name) {
        return !this.blockedNames.contains(name);
    }

    public AdAdapter pickWeighted() {
        try {
            if (this.weights.size() <= 0) {
                return null;
            }
            if (this.weights.size() <= 1) {
                return (AdAdapter) this.adapters.values().toArray()[0];
            }
            // Cumulative map: each key is the running weight total that ends at its entry, so the
            // gap below each key equals that entry's weight.
            TreeMap treeMap = new TreeMap();
            double key = 0.0d;
            for (Map.Entry<String, Integer> entry : this.weights.entrySet()) {
                // lastKey is the largest key, so entries parked at key 0 do not reset the running
                // total.
                Double previous = Double.valueOf(treeMap.size() == 0 ? 0.0d : ((Double) treeMap.lastKey()).doubleValue());
                double weight = entry.getValue().intValue();
                double total = previous.doubleValue() + weight;
                // A zero weight adds no width, so such entries go to key 0, where they overwrite
                // each other and are never drawn.
                if (total != previous.doubleValue()) {
                    key = total;
                } else {
                    key = 0.0d;
                }
                treeMap.put(Double.valueOf(key), entry.getKey());
            }
            // Draws r in [0, total) and takes the smallest key strictly above r. Example with
            // weights A=3, B=0 and C=5 in that order: the keys are 3→A, 0→B and 8→C, so an r below
            // 3 picks A (3/8) and any other r picks C (5/8).
            String name = (String) treeMap.get(treeMap.tailMap(Double.valueOf(((Double) treeMap.lastKey()).doubleValue() * Math.random()), false).firstKey());
            if (name != null) {
                return this.adapters.get(name);
            }
            return (AdAdapter) this.adapters.values().toArray()[0];
        } catch (Throwable th) {
            SdkLog.errorWithStack("Loader", "get ret2 error", th);
            return null;
        }
    }

    public synchronized void unregister(String name) {
        this.weights.remove(name);
        this.adapters.remove(name);
    }

    public synchronized boolean isUnregistered(String name) {
        return !this.weights.containsKey(name);
    }
}
