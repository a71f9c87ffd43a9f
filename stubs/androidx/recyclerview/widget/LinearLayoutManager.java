// Stands in for androidx.recyclerview.widget.LinearLayoutManager (not on Maven Central): tells the
// stand-in RecyclerView to lay its items out in one vertical or horizontal line.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored here; the real LinearLayoutManager lays items out from the end.
        this.orientation = orientation;
    }
}
