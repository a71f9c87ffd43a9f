/*
 * Checks that a Scheduler on a started activity holds a delayed task through a pause even after
 * its delay has passed, and runs it on resume. It also checks that cancelAll made while paused
 * drops the held task for good.
 */
package scheduling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {
    private int ran;

    @Test
    public void pauseHoldsWorkUntilResumeAndCancelDropsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Scheduler scheduler = new Scheduler(activity, "GameHandler");
        Runnable step = () -> ran++;

        scheduler.postDelayed(step, 500);
        scheduler.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ran);
        scheduler.resume();
        // There is no idle between resume and this check, so the task whose 500 ms ran out during
        // the pause runs inside resume itself.
        assertEquals(1, ran);

        scheduler.postDelayed(step, 500);
        scheduler.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scheduler.cancelAll();
        scheduler.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ran is still 1 even after idling past the delay, so cancelAll dropped the task that was
        // held.
        assertEquals(1, ran);
    }
}
