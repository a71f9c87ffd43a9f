// Stands in for androidx.viewpager.widget.ViewPager (not on Maven Central): shows one page of its
// PagerAdapter at a time, full size, and keeps the pages next to it made. setCurrentItem moves at
// once (no scrolling animation) and tells the listeners onPageSelected (when the page changes) and
// onPageScrolled(page, 0, 0); a horizontal swipe of a quarter of the width turns one page.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Moves between pages by laying each child out at an offset from currentItem, and never by
 * scrolling its own content, so getScrollX stays zero here, unlike the library, which pages with
 * scrollTo; positions and objects stay paired index by index.
 */
public class ViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private int currentItem;
    // Made pages: positions and the objects instantiateItem returned for them.
    private final ArrayList<Integer> positions = new ArrayList<>();
    private final ArrayList<Object> objects = new ArrayList<>();
    private OnPageChangeListener onPageChangeListener;
    private final ArrayList<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.viewPager = null;
            for (int i = objects.size() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, positions.get(i), objects.get(i));
            }
            positions.clear();
            objects.clear();
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.viewPager = this;
            populate();
            if (adapter.getCount() > 0) {
                dispatchScrolled();
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        if (changed) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(item);
            }
            for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                listener.onPageSelected(item);
            }
        }
        dispatchScrolled();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    /**
     * onPageScrollStateChanged is never called in this stub, whereas the library reports the
     * dragging, settling and idle states.
     */
    private void dispatchScrolled() {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(currentItem, 0f, 0);
        }
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageScrolled(currentItem, 0f, 0);
        }
    }

    void dataSetChanged() {
        for (int i = objects.size() - 1; i >= 0; i--) {
            int newPosition = adapter.getItemPosition(objects.get(i));
            if (newPosition == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, positions.get(i), objects.get(i));
                positions.remove(i);
                objects.remove(i);
            } else if (newPosition >= 0) {
                positions.set(i, newPosition);
            }
        }
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        populate();
    }

    /** Makes the pages from currentItem - 1 to currentItem + 1 and drops the others. */
    private void populate() {
        int count = adapter.getCount();
        for (int i = objects.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            if (position < currentItem - 1 || position > currentItem + 1 || position >= count) {
                adapter.destroyItem(this, position, objects.get(i));
                positions.remove(i);
                objects.remove(i);
            }
        }
        for (int position = Math.max(0, currentItem - 1); position <= Math.min(count - 1, currentItem + 1); position++) {
            if (!positions.contains(position)) {
                positions.add(position);
                objects.add(adapter.instantiateItem(this, position));
            }
        }
        requestLayout();
    }

    /** The position of the page that child is, or -1. */
    private int positionOf(View child) {
        for (int i = 0; i < objects.size(); i++) {
            if (adapter.isViewFromObject(child, objects.get(i))) {
                return positions.get(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = adapter == null ? -1 : positionOf(child);
            // The current page fills the pager; the others wait beside it, out of sight.
            int left = getPaddingLeft() + (position < 0 ? width : (position - currentItem) * width);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Nothing moves while the finger is down and the fling speed is not read, so only the
            // distance at release counts, unlike the library, where the pages follow the drag and
            // a fast fling alone can turn a page.
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
            }
        }
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
