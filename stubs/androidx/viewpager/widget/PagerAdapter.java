// Stands in for androidx.viewpager.widget.PagerAdapter (not on Maven Central): makes the pages of the
// stand-in ViewPager. Unlike the library, the default destroyItem removes the page view, so adapters
// that return their page views need not override it.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The library also tells registered data set observers; this stub cannot.
 */
public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    ViewPager viewPager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.dataSetChanged();
        }
    }
}
