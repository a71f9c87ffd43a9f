// Stands in for androidx.recyclerview.widget.GridLayoutManager (not on Maven Central): tells the
// stand-in RecyclerView to put spanCount items side by side in each line.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // A span count below 1 is kept here and read as 1; the real GridLayoutManager throws.
        this.spanCount = spanCount;
    }
}
