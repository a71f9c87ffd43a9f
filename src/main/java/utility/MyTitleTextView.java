/*
 * Title TextView that adds nothing to TextView beyond its two constructors, so layouts can inflate
 * it by this name.
 */
package utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the layouts use for titles.
 */
public class MyTitleTextView extends TextView {

    public MyTitleTextView(Context context) {
        super(context);
    }

    public MyTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
