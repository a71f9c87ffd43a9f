/*
 * Gives the fitting code the generated attribute array and the indices into it of three of its
 * attributes, as static fields that are not final.
 */
package autofit;

import com.dorlario.indianrummy.R;

// The AutofitTextView attributes of res/values/attrs.xml, read by AutoSizeTextHelper.
public abstract class AutofitStyleable {
    public static int[] attrs = R.styleable.AutofitTextView;
    public static int enabled = R.styleable.AutofitTextView_sizeToFit;
    public static int minTextSize = R.styleable.AutofitTextView_minTextSize;
    public static int precision = R.styleable.AutofitTextView_precision;
}
