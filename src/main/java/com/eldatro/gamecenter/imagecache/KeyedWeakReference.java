/*
 * Weak reference that also carries a key, which stays readable after the referent is collected and
 * enqueued.
 */
package com.eldatro.gamecenter.imagecache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

class KeyedWeakReference<K,V> extends WeakReference<V> {
    K key;
    public KeyedWeakReference(K key,V r, ReferenceQueue<V> q) {
        super(r,q);
        this.key = key;
    }
}
