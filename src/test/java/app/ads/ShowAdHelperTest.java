package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.common.AdCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import utility.GamePreferences;

@RunWith(RobolectricTestRunner.class)
public class ShowAdHelperTest {
    private boolean initDone;
    private final StringBuilder heard = new StringBuilder();

    /** No ad ever shows: a screen waiting on showAd hears onClosed(false), a reward offer hears no reward. */
    @Test
    public void showCallsReportTheAdClosedSoTheFlowGoesOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As Home_Screen.initAds builds it.
        GamePreferences.adHelper = new ShowAdHelper(activity, new AdCallback() {
            @Override
            public void onComplete() {
                super.onComplete();
                initDone = true;
            }
        });
        // This waits up to about 2 s, in 100 rounds of 20 ms, running main-looper tasks each round
        // until onComplete arrives.
        for (int i = 0; i < 100 && !initDone; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(initDone);

        // As PlayingScreen waits on the interstitial before sending its next message.
        GamePreferences.appConfig.showAd(new AdShowCallback() {
            @Override
            public void onClosed(boolean closed) {
                super.onClosed(closed);
                heard.append("closed:").append(closed);
            }
        });
        // As the score cards offer a reward: granted only in onCompleted.
        GamePreferences.getAdHelper().showRewardedAd(new AdShowCallback() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                heard.append(" rewarded");
            }

            @Override
            public void onAdClosed() {
                heard.append(" rewardClosed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The showAd result comes first, then the reward offer's close. No " rewarded" appears,
        // because onCompleted never runs.
        assertEquals("closed:false rewardClosed", heard.toString());
    }
}
