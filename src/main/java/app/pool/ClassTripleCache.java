/*
 * Caches LoadResult objects keyed by a triple of classes, with every map access synchronized on
 * the cache. get borrows one pooled TripleKey to avoid an allocation on each lookup and returns it
 * afterwards, while put always stores a new key. A null result is stored as a sentinel, so
 * isEmptyValue tells a cached absence apart from a lookup that returns null because nothing is
 * cached.
 */
package app.pool;

import app.load.LoadKey;
import app.load.LoadResult;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.collection.TypeKeyCache;
import app.key.TripleKey;
import app.decode.DecodeSource;

public class ClassTripleCache {
    private static final LoadResult EMPTY_VALUE;
    private final TypeKeyCache cache = new TypeKeyCache();
    /**
     * Holds at most one spare key; getAndSet(null) hands it to one thread alone, and concurrent
     * callers that find it empty allocate their own.
     */
    private final AtomicReference keyPool = new AtomicReference();

    private TripleKey acquireKey(Class cls, Class cls2, Class cls3) {
        TripleKey key = (TripleKey) keyPool.getAndSet(null);
        if (key == null) {
            key = new TripleKey();
        }
        key.set(cls, cls2, cls3);
        return key;
    }

    static {
        // Sentinel built from Object.class with a single placeholder load key; put stores it in
        // place of null results.
        Class<Object> cls = Object.class;
        LoadKey firstLifeLoadKey = new LoadKey(cls, cls, cls, Collections.emptyList(), new DecodeSource(), null);
        Class<Object> cls2 = Object.class;
        EMPTY_VALUE = new LoadResult(cls2, cls2, cls2, Collections.singletonList(firstLifeLoadKey), null);
    }

    public LoadResult get(Class cls, Class cls2, Class cls3) {
        TripleKey keyAcquireKey = acquireKey(cls, cls2, cls3);
        LoadResult result;
        synchronized (this.cache) {
            result = (LoadResult) this.cache.get(keyAcquireKey);
        }
        // The lookup is finished by now, so the key can be reused by the next caller.
        keyPool.set(keyAcquireKey);
        return result;
    }

    public boolean isEmptyValue(LoadResult result) {
        // Compares with the sentinel through LoadResult.equals.
        return EMPTY_VALUE.equals(result);
    }

    public void put(Class cls, Class cls2, Class cls3, LoadResult result) {
        synchronized (this.cache) {
            TypeKeyCache typeKeyCache = this.cache;
            // The stored key is a new one, because the pooled key is mutated on every get.
            TripleKey tripleKey = new TripleKey(cls, cls2, cls3);
            if (result == null) {
                result = EMPTY_VALUE;
            }
            typeKeyCache.put(tripleKey, result);
        }
    }
}
