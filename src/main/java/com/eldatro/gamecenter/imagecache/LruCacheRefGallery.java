/*
 * Keeps the most recently used values strongly and the rest only through weak references. Each put
 * stores the value both in an access-ordered strong map, which is capped at strongCacheSize, and
 * as a weak reference registered with referenceQueue. Once a value leaves the strong map, it lasts
 * only until the garbage collector clears it. Every public method is synchronized and first drains
 * the queue to drop keys whose references were cleared.
 */
package com.eldatro.gamecenter.imagecache;

import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *  缓存一定数量的强引用，其它的只通过可被回收的引用保存
 * */
public class LruCacheRefGallery<K, V> {
	private final HashMap<K, KeyedWeakReference<K, V>> keyReferences =
			new HashMap<K, KeyedWeakReference<K, V>>();

	private final HashMap<K, V> strongCache;

	private ReferenceQueue<V> referenceQueue = new ReferenceQueue<V>();

	public LruCacheRefGallery(final int strongCacheSize) {
		// With access order on, get moves a key to the newest end, and removeEldestEntry drops the
		// least recently used entry once the size passes the cap. With size 2: put a, put b, get
		// a, put c removes b.
		this.strongCache = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry eldest) {
				return this.size() > strongCacheSize;
			}
		};
	}

	private void expungeStaleReferences() {
		for (Object keyRef = referenceQueue.poll(); keyRef != null; keyRef = referenceQueue.poll()) {
			@SuppressWarnings("unchecked")
			KeyedWeakReference<K, V> ref = (KeyedWeakReference<K, V>) keyRef;
			// The key may have been put again with a newer reference, so its mapping is removed
			// only if it still holds the reference that was cleared.
			if (keyReferences.get(ref.key) == ref) {
				keyReferences.remove(ref.key);
			}
		}
	}

	public synchronized boolean containsKey(K key) {
		expungeStaleReferences();
		return keyReferences.containsKey(key);
	}

	public synchronized V put(K key, V val) {
		expungeStaleReferences();
		strongCache.put(key, val);
		KeyedWeakReference<K, V> oldRef = keyReferences.put(key,
				new KeyedWeakReference<K, V>(key, val, referenceQueue));
		// Returns the previous value only if its weak reference has not been cleared yet.
		return oldRef != null ? oldRef.get() : null;
	}

	public synchronized V get(K key) {
		expungeStaleReferences();
		V v = strongCache.get(key);
		if (v == null) { 
			
			KeyedWeakReference<K, V> keyedReference = keyReferences.get(key);
			v = keyedReference == null ? null : keyedReference.get();
		}
		return v;
	}

	public synchronized void clear() {
		strongCache.clear();
		keyReferences.clear();
		// A new queue means references from the cleared maps are never polled later.
		referenceQueue = new ReferenceQueue<V>();
	}
}
