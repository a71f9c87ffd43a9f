// Stands in for com.bumptech.glide.load.engine.DiskCacheStrategy: b is the strategy the code passes
// (it caches nothing; the stand-in keeps no cache at all).
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy b = new DiskCacheStrategy();

    protected DiskCacheStrategy() {
    }
}
