/*
 * Caches lists keyed by a triple of classes, synchronizing each map access on the cache. get
 * reuses one pooled TripleKey, handed out exclusively by getAndSet and put back after the lookup,
 * and put stores a new key. A missing triple gives null.
 */
package app.pool;

import app.collection.TypeKeyCache;
import app.key.TripleKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassTripleListCache {
    private final TypeKeyCache cache = new TypeKeyCache();
    private final AtomicReference keyPool = new AtomicReference();

    public List get(Class cls, Class cls2, Class cls3) {
        TripleKey keyTripleKey = (TripleKey) keyPool.getAndSet(null);
        if (keyTripleKey == null) {
            keyTripleKey = new TripleKey(cls, cls2, cls3);
        } else {
            keyTripleKey.set(cls, cls2, cls3);
        }
        List listGet;
        synchronized (this.cache) {
            listGet = (List) this.cache.get(keyTripleKey);
        }
        this.keyPool.set(keyTripleKey);
        return listGet;
    }

    public void put(Class cls, Class cls2, Class cls3, List list) {
        synchronized (this.cache) {
            // A new key is stored because the pooled one changes on every get.
            this.cache.put(new TripleKey(cls, cls2, cls3), list);
        }
    }
}
