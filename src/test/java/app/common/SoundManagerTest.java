/*
 * Robolectric test that loads SoundManager's shared SoundPool and checks that the click effect
 * plays only after setTutorialShown(true).
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.SoundPool;
import com.dorlario.indianrummy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
    /** The Settings sound box (setTutorialShown) silences effects. */
    @Test
    public void playsEffectsOnlyWhileSoundIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        SoundManager sounds = SoundManager.getInstance(context);
        sounds.load();
        // The pool is a private static field, reached by reflection so its shadow can record
        // plays.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "pool"));
        // Forgets any plays recorded so far, so only the two calls below are counted.
        pool.clearPlayed();

        GamePreferences.setTutorialShown(false);
        sounds.play(SoundManager.CLICK);
        assertFalse(pool.wasResourcePlayed(R.raw.click));

        GamePreferences.setTutorialShown(true);
        // The second step uses the other pair of names, playSound and clickSound, and still
        // expects R.raw.click.
        sounds.playSound(SoundManager.clickSound);
        assertTrue(pool.wasResourcePlayed(R.raw.click));
    }
}
