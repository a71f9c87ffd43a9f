package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.AnimationUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import resources.DrawableIds;
import resources.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesTest {
    @Test
    public void loadsResourcesThroughTheHolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(context.getString(StringIds.exitTitle).isEmpty());
        assertNotNull(context.getDrawable(DrawableIds.appIcon));
        assertNotNull(AnimationUtils.loadAnimation(context, AnimRes.fadeIn));
        assertNotNull(Typeface.createFromAsset(context.getAssets(), "fonts/gobold_bold.ttf"));
        assertEquals(4, context.getAssets().list("fonts").length);
    }
}
