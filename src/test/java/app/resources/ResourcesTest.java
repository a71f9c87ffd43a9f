/*
 * Robolectric test that resolves a string, a drawable and an animation through the ID holder
 * classes, then checks the four UiUtils typefaces.
 */
package app.resources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.AnimationUtils;
import app.common.UiUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import resources.DrawableIds;
import resources.StringIds;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void loadsResourcesThroughTheHolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Any resolved string passes, as long as it is not empty.
        assertFalse(context.getString(StringIds.exitTitle).isEmpty());
        assertNotNull(context.getDrawable(DrawableIds.appIcon));
        assertNotNull(AnimationUtils.loadAnimation(context, AnimRes.fadeIn));
        // GamePreferences.onCreate, the app's own loader, sets the typefaces from the font assets.
        for (Typeface font : new Typeface[]{UiUtils.cardFont, UiUtils.normalFont, UiUtils.boldFont, UiUtils.accentFont}) {
            assertNotNull(font);
            // A font must be set, and it must not be the platform default.
            assertNotSame(Typeface.DEFAULT, font);
        }
    }
}
