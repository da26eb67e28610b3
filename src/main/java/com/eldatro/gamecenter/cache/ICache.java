package com.eldatro.gamecenter.cache;

/**
 * A key-value cache with keys of type K; values are whatever the implementation can store.
 */
public interface ICache<K> {

    /**
     * Null when nothing is stored under key.
     */
    Object get(K key);

    /**
     * def when nothing is stored under key.
     */
    Object get(K key, Object def);

    void put(K key, Object value);

    void remove(K key);

    boolean exists(K key);
}
