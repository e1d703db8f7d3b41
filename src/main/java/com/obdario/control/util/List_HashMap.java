/*
 * Keeps key-value pairs in a HashMap for lookup and a parallel ArrayList that records the order of
 * the keys, so entries can be read, inserted, replaced or removed by position as well as by key.
 * The mutating methods here update both structures together. Size, containment and the key, value
 * and entry views come from the map alone and follow hash order. Keys, iterator, getKey, getIndex
 * and the last-item getters follow list order.
 */
package com.obdario.control.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class List_HashMap<K, V> {
    /**
     * Removing a key from this list scans it, so removals cost time linear in the number of
     * entries.
     */
    private List<K> keys = new ArrayList<K>();
    private HashMap<K, V> values = null;

    public List_HashMap(int size) {
        super();
        // The map gets the caller's initial capacity and a load factor of 0.85, so it grows once
        // entries exceed 85% of capacity.
        this.values = new HashMap<K, V>(size, 0.85f);
    }

    @SuppressWarnings({ "rawtypes"})
    public List_HashMap() {
        this(5);
    }

    /**
     * Copies this structure's keys, in order, and its mappings into a new one typed by the given
     * classes; the casts are unchecked, so the same key and value objects are shared without
     * conversion.
     */
    public <C_K, C_V> List_HashMap<C_K, C_V> convertMap(final Class<C_K> K,
                                                        final Class<C_V> V) {// 转成指定类型的结构
        List_HashMap<C_K, C_V> tempList = new List_HashMap<C_K, C_V>(this.keys.size());
        tempList.keys.addAll((List<C_K>) this.keys);
        tempList.values.putAll((Map<? extends C_K, ? extends C_V>) this.values);
        return tempList;
    }

    /**
     * Moves an existing key rather than duplicating it: with keys [a, b, c], insert(0, c, v)
     * removes c to give [a, b], stores v, then adds c at 0 to give [c, a, b]. The position counts
     * after that removal and must lie within 0 to the list size, or ArrayList.add throws
     * IndexOutOfBoundsException.
     */
    public void insert(int postion, K key, V value) {
        if (this.values.containsKey(key)) {
            this.keys.remove(key);
        }

        this.values.put(key, value);
        this.keys.add(postion, key);
    }

    /**
     * Returns true only when the key already held a non-null value, since it reports put's
     * previous value; a new key gives false.
     */
    public boolean add(K key, V value) {
        return this.put(key, value) != null;
    }

    public V put(K key, V value) {
        // A new key is appended to the end of the order; an existing key keeps its place and only
        // its value changes.
        if (!this.values.containsKey(key)) {
            this.keys.add(key);
            return this.values.put(key, value);
        } else {
            return this.values.put(key, value);
        }
    }

    public void addAll(List_HashMap<K, V> list) {
        for (K key : list.Keys()) {
            this.put(key, list.values.get(key));
        }
    }

    /**
     * The other structure's keys are removed here first so that each lands once, as a block in the
     * other's order, at the given position; the position counts after that removal.
     */
    public void addAll(int postion, List_HashMap<K, V> list) {
        this.keys.removeAll(list.Keys());
        this.values.putAll(list.values);
        this.keys.addAll(postion, list.Keys());
    }

    public void putAll(Map<? extends K, ? extends V> map) {

        if (map != null && map.size() > 0) {
            Set<? extends K> temp_keys = map.keySet();
            for (K key : temp_keys) {
                // Only keys not yet mapped are appended, in the given map's key-set order, before
                // the values are copied over.
                if (!this.values.containsKey(key)) {
                    this.keys.add(key);
                }
            }
            this.values.putAll(map);
            temp_keys = null;
        }
    }

    public boolean replace(int postion, V value) {
        K key = this.getKey(postion);

        if (key != null) {
            // Goes through put, so the result is true only when the old value was non-null.
            return this.replace(key, value);
        } else {
            return false;
        }
    }

    public boolean replace(K key, V value) {
        // For an absent key this appends it to the order and returns false.
        Object obj = this.put(key, value);
        return obj != null;
    }

    public V remove(K key) {
        if (this.values.containsKey(key)) {
            this.keys.remove(key);
            return this.values.remove(key);
        } else {
            return null;
        }
    }

    /**
     * An out-of-range position gives null without changing anything.
     */
    public V removeIndex(int postion) {
        K key = this.getKey(postion);

        if (key != null) {
            return this.remove(key);
        } else {
            return null;
        }
    }

    public void clear() {
        this.keys.clear();
        this.values.clear();
    }

    /**
     * Returns the internal list itself, so changes made through it alter the order without
     * touching the map.
     */
    public List<K> Keys() {
        return this.keys;
    }

    public Iterator<K> iterator() {
        return this.keys.iterator();
    }

    public Iterator<V> iteratorValues() {
        return this.values.values().iterator();
    }

    public V getIndex(int postion) {
        // Returns null for a position outside 0 to size minus 1, and also when the stored value is
        // itself null.
        if (postion >= 0 && this.keys.size() > 0 && postion < this.keys.size()) {
            return this.values.get(this.keys.get(postion));
        } else {
            return null;
        }
    }

    public K getKey(int postion) {
        if (postion >= 0 && this.keys.size() > 0 && postion < this.keys.size()) {
            return this.keys.get(postion);
        } else {
            return null;
        }
    }

    public K GetLastKey() {
        if (this.keys.size() > 0) {
            return this.keys.get(this.keys.size() - 1);
        } else {
            return null;
        }
    }

    public V GetLastValue() {
        if (this.keys.size() > 0) {
            return this.values.get(this.keys.get(this.keys.size() - 1));
        } else {
            return null;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public HashMap<K, V> clone() {
        return (HashMap<K, V>) this.values.clone();
    }

    public boolean containsKey(K key) {
        return this.values.containsKey(key);
    }

    public boolean containsValue(V value) {
        return this.values.containsValue(value);
    }

    public java.util.Set<java.util.Map.Entry<K, V>> entrySet() {
        return this.values.entrySet();
    }

    public V get(K key) {
        return this.values.get(key);
    }

    public boolean isEmpty() {
        // When the map is empty, any keys still left in the order list are dropped, so this query
        // can also clear the list.
        if (this.values.isEmpty()) {
            if (this.keys.size() > 0) {
                this.keys.clear();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * keySet, entrySet and values are views of the HashMap, so they iterate in hash order, not in
     * the order kept in keys.
     */
    public Set<K> keySet() {
        return this.values.keySet();
    }

    public int size() {
        return this.values.size();
    }

    public Collection<V> values() {
        return this.values.values();
    }

}
