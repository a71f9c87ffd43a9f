package dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.common.UiUtils;

/**
 * Shows a queue of short banners at the top of a window, one per message, each for two seconds.
 * Messages carry a type prefix ("a-" achievement, "q-" quest ...), which is not shown. The window
 * is the given one (a dialog's) or else the activity's; an empty list shows nothing.
 */
public class OptionsDialog {
    static final long SHOW_MILLIS = 2000;

    private final ViewGroup parent;
    private final ArrayList<Object> messages;

    public OptionsDialog(Activity activity, Window window, List<?> messages) {
        // The banner is added to the decor view, a FrameLayout, so the FrameLayout params below
        // take effect and banners sit above all content.
        this.parent = (ViewGroup) (window != null ? window : activity.getWindow()).getDecorView();
        // Copied, so removing shown messages leaves the caller's list untouched.
        this.messages = new ArrayList<>(messages);
        showNext();
    }

    private void showNext() {
        if (messages.isEmpty()) {
            return;
        }
        // String.valueOf turns a null entry into the text "null" instead of failing.
        String message = String.valueOf(messages.remove(0));
        final TextView banner = new TextView(parent.getContext());
        // Drops the prefix only when the second character is '-' and text follows it. For example,
        // "a-Won" shows "Won", but "a-" shows as it is.
        banner.setText(message.length() > 2 && message.charAt(1) == '-' ? message.substring(2) : message);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xCC000000);
        banner.setTypeface(UiUtils.typeface);
        banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));
        banner.setPadding(UiUtils.scale(12), UiUtils.scale(6), UiUtils.scale(12), UiUtils.scale(6));
        parent.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // Each banner removes itself and only then shows the next, so banners never overlap. The
        // last banner appears after 2 s times the number of messages before it.
        banner.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(banner);
                showNext();
            }
        }, SHOW_MILLIS);
    }
}
