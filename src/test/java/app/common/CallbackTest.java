package app.common;

import static org.junit.Assert.assertEquals;

import app.reward.ActionCallback;
import org.junit.Test;

public class CallbackTest {
    private int fired;

    /** A callback overriding one name fires once when the caller invokes another name. */
    @Test
    public void forwardsOtherNamesToTheOverriddenOne() {
        ActionCallback onAction = new ActionCallback() {
            @Override
            public void onAction() {
                fired++;
            }
        };
        // The onAction override receives the onComplete call.
        onAction.onComplete();
        assertEquals(1, fired);

        // Home's AdCallback overrides onComplete and calls super first; the dialogs invoke onDone.
        AdCallback withSuper = new AdCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                fired++;
            }
        };
        // The count rises by exactly one, so super.onComplete must not fire the override again.
        withSuper.onDone();
        assertEquals(2, fired);
    }
}
