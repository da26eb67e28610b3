package com.eldatro.gamecenter.imagecache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache that holds at most maxSize units of values, measured by sizeOf (1 per entry unless
 * overridden). When a put goes over the limit, the least recently used entries are evicted and
 * passed to entryEvicted.
 */
public class LruCache<K, V> {

    /** Access-ordered, so iteration starts at the least recently used entry. */
    private final LinkedHashMap<K, V> map;
    private final int maxSize;
    private int size;

    public LruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<K, V>(0, 0.75f, true);
    }

    /**
     * The value for key, which becomes the most recently used; null when absent.
     */
    public final synchronized V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return map.get(key);
    }

    /**
     * Stores value as the most recently used entry and returns the value it replaced. A replaced
     * value is not reported to entryEvicted.
     */
    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        trimToSize(maxSize);
        return previous;
    }

    /**
     * Returns the removed value, or null. A removed value is not reported to entryEvicted.
     */
    public final synchronized V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        V previous = map.remove(key);
        if (previous != null) {
            size -= safeSizeOf(key, previous);
        }
        return previous;
    }

    /**
     * Evicts every entry, each reported to entryEvicted.
     */
    public final void evictAll() {
        trimToSize(-1);
    }

    public final synchronized int size() {
        return size;
    }

    public final int maxSize() {
        return maxSize;
    }

    /**
     * The size of one entry in the units of maxSize. Must not change while the entry is cached.
     */
    protected int sizeOf(K key, V value) {
        return 1;
    }

    /**
     * Called, outside the cache's lock, for each entry evicted to make room or by evictAll.
     */
    protected void entryEvicted(K key, V value) {
    }

    /**
     * Evicts one eldest entry at a time until the total is at most limit; -1 empties the cache.
     */
    private void trimToSize(int limit) {
        while (true) {
            K key;
            V value;
            synchronized (this) {
                if (size <= limit || map.isEmpty()) {
                    break;
                }
                Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
                Map.Entry<K, V> eldest = it.next();
                key = eldest.getKey();
                value = eldest.getValue();
                it.remove();
                size -= safeSizeOf(key, value);
            }
            entryEvicted(key, value);
        }
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
