/*
 * Checks UiUtils' scaling against the screen size Splash saves, and its full and short number
 * formats.
 */
package app.common;

import static org.junit.Assert.assertEquals;

import com.dorlario.indianrummy.Splash;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {
    /** Splash saves the short side of a 1920x1080 screen; design units scale by 1080/360. */
    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xxhdpi")
    public void scalesDesignUnitsBySavedScreenHeight() {
        Robolectric.buildActivity(Splash.class).setup();
        // 60 units times 1080 / 360 = 60 times 3 = 180.
        assertEquals(180, UiUtils.scaledSize(60));
        assertEquals(3, UiUtils.scale(1));
    }

    @Test
    public void formatsAmountsInFullOrShort() {
        assertEquals("1,500", UiUtils.formatAmount(1500, false));
        assertEquals("1.5K", UiUtils.formatNumber(1500, true));
        assertEquals("999", UiUtils.formatNumber(999, true));
        assertEquals("2M", UiUtils.formatCoins(2_000_000, true));
        // 999,999 shortens to "1M" rather than to a "K" value.
        assertEquals("1M", UiUtils.formatAmount(999_999, true));
    }
}
