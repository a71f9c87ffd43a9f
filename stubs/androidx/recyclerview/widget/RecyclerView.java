// Stands in for androidx.recyclerview.widget.RecyclerView (not on Maven Central): a plain list that
// creates and binds a view for every item at once (no recycling) and lays them out in rows or
// columns, as its LinearLayoutManager or GridLayoutManager says, inside a framework ScrollView or
// HorizontalScrollView. Item decorations add their offsets around each item. notifyDataSetChanged
// rebuilds the whole list.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layoutManager;
    private Adapter adapter;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private FrameLayout scroller;
    private final Items items;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new Items(context);
    }

    /**
     * An empty body in this stub: the flag is ignored, whereas AndroidX RecyclerView records it
     * and uses it to skip some relayouts.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        items.requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * This stub scrolls its own ScrollView or HorizontalScrollView to the item's edge, whereas
     * AndroidX RecyclerView hands the scroll to its layout manager.
     */
    public void smoothScrollToPosition(int position) {
        if (scroller == null || position < 0 || position >= items.getChildCount()) {
            return;
        }
        View item = items.getChildAt(position);
        if (scroller instanceof ScrollView) {
            ((ScrollView) scroller).smoothScrollTo(0, item.getTop());
        } else {
            ((HorizontalScrollView) scroller).smoothScrollTo(item.getLeft(), 0);
        }
    }

    private boolean isVertical() {
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).orientation != HORIZONTAL;
    }

    private int spanCount() {
        return layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        items.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        boolean vertical = isVertical();
        if (scroller == null || (scroller instanceof ScrollView) != vertical) {
            if (scroller != null) {
                scroller.removeAllViews();
                removeView(scroller);
            }
            scroller = vertical ? new ScrollView(getContext()) : new HorizontalScrollView(getContext());
            scroller.addView(items, vertical
                    ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(scroller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int count = adapter.getItemCount();
        // This stub creates and binds a holder for every item up front, so the item count is the
        // child count; AndroidX RecyclerView creates only the views its layout manager lays out
        // and recycles them as it scrolls.
        for (int i = 0; i < count; i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (scroller != null) {
            measureChild(scroller, widthMeasureSpec, heightMeasureSpec);
            width += scroller.getMeasuredWidth();
            height += scroller.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (scroller != null) {
            scroller.layout(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** Holds the item views; measures and places them in rows (vertical) or columns (horizontal). */
    private class Items extends ViewGroup {
        private final Rect offsets = new Rect();
        private final Rect sum = new Rect();

        Items(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            boolean vertical = isVertical();
            int cross = MeasureSpec.getSize(vertical ? widthMeasureSpec : heightMeasureSpec);
            int length = arrange(cross, true);
            setMeasuredDimension(vertical ? resolveSize(cross, widthMeasureSpec) : length,
                    vertical ? length : resolveSize(cross, heightMeasureSpec));
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            arrange(isVertical() ? r - l : b - t, false);
        }

        /**
         * Walks the items line by line (a row when vertical, a column when horizontal), spanCount
         * to a line, each in a cell of cross / spanCount; measures them or lays them out. Returns
         * the total length along the scrolling axis.
         */
        private int arrange(int cross, boolean measure) {
            boolean vertical = isVertical();
            int span = spanCount();
            int cell = Math.max(0, cross - (vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom())) / span;
            int lineStart = vertical ? getPaddingTop() : getPaddingLeft();
            int lineLength = 0;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (measure) {
                    sum.set(0, 0, 0, 0);
                    for (ItemDecoration decoration : decorations) {
                        offsets.set(0, 0, 0, 0);
                        decoration.getItemOffsets(offsets, child, RecyclerView.this, state);
                        sum.left += offsets.left;
                        sum.top += offsets.top;
                        sum.right += offsets.right;
                        sum.bottom += offsets.bottom;
                    }
                    lp.decorInsets.set(sum);
                    int horizontal = sum.left + sum.right + lp.leftMargin + lp.rightMargin;
                    int verticalUsed = sum.top + sum.bottom + lp.topMargin + lp.bottomMargin;
                    int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
                    int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    child.measure(getChildMeasureSpec(vertical ? cellSpec : freeSpec, horizontal, lp.width),
                            getChildMeasureSpec(vertical ? freeSpec : cellSpec, verticalUsed, lp.height));
                }
                Rect insets = lp.decorInsets;
                int column = i % span;
                if (!measure && child.getVisibility() != GONE) {
                    int left = insets.left + lp.leftMargin + (vertical ? getPaddingLeft() + column * cell : lineStart);
                    int top = insets.top + lp.topMargin + (vertical ? lineStart : getPaddingTop() + column * cell);
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                }
                if (child.getVisibility() != GONE) {
                    lineLength = Math.max(lineLength, vertical
                            ? child.getMeasuredHeight() + insets.top + insets.bottom + lp.topMargin + lp.bottomMargin
                            : child.getMeasuredWidth() + insets.left + insets.right + lp.leftMargin + lp.rightMargin);
                }
                if (column == span - 1 || i == count - 1) {
                    lineStart += lineLength;
                    lineLength = 0;
                }
            }
            return lineStart + (vertical ? getPaddingBottom() : getPaddingRight());
        }

        @Override
        protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
            return p instanceof RecyclerView.LayoutParams;
        }

        @Override
        protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
            return new RecyclerView.LayoutParams(p);
        }

        @Override
        protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
            return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect decorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof MarginLayoutParams) {
                MarginLayoutParams m = (MarginLayoutParams) source;
                setMargins(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * In this stub the list rebuilds at once, dropping and recreating every item view;
         * AndroidX RecyclerView instead marks its data changed and rebinds on the next layout.
         */
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class ItemDecoration {

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public static class State {
    }

    /**
     * Empty in this stub; in AndroidX the LayoutManager measures, places and recycles children,
     * work that Items.arrange does here.
     */
    public abstract static class LayoutManager {
    }
}
