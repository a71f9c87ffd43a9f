/*
 * Reveals text one character per tick on the main thread's Handler. animateText stores the text
 * and posts the first tick, and each tick shows one more character and reposts itself until the
 * whole text is shown.
 */
package utility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows a text one character at a time, characterDelay milliseconds apart.
 */
public class TypeWriter extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence fullText = "";
    /**
     * Number of characters on screen; every tick raises it by one before slicing.
     */
    private int shown;
    private long characterDelay = 100;

    private final Runnable addCharacter = new Runnable() {
        @Override
        public void run() {
            setText(fullText.subSequence(0, ++shown));
            if (shown < fullText.length()) {
                // The delay is read at each post, so setCharacterDelay also changes an animation
                // already running.
                handler.postDelayed(this, characterDelay);
            }
        }
    };

    public TypeWriter(Context context) {
        super(context);
    }

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCharacterDelay(long millis) {
        characterDelay = millis;
    }

    public void animateText(CharSequence text) {
        fullText = text;
        shown = 0;
        setText("");
        // Drops any pending tick so a new text restarts cleanly. At 100 ms, "Hi" shows "H" at 100
        // ms and "Hi" at 200 ms. Empty text posts nothing.
        handler.removeCallbacks(addCharacter);
        if (text.length() > 0) {
            handler.postDelayed(addCharacter, characterDelay);
        }
    }
}
