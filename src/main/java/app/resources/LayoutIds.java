package app.resources;

import com.dorlario.indianrummy.R;

// Resource ids of the layouts the code reads under this class name.
public abstract class LayoutIds {
    /**
     * Copied from R when the class loads; not final, so reassignable.
     */
    public static int playing_card = R.layout.playing_card;
}
