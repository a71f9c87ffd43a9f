// Stands in for com.bumptech.glide.load.engine.DiskCacheStrategy under its obfuscated name j1.j:
// j_2.b is the same strategy as DiskCacheStrategy.b.
package j1;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class j_2 extends DiskCacheStrategy {
}
