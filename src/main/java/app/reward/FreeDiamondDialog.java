/*
 * Builds and shows a non-cancelable alert offering diamonds for a rewarded ad. On yes it plays a
 * click and asks the ad manager for a rewarded ad; only that ad's completion reaches claim, which
 * writes both preferences, shows the result and fires the callback.
 */
package app.reward;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.dorlario.indianrummy.R;

import app.ads.AdShowCallback;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.ResourceIds;
import app.resources.StringIds;
import theme.DialogStyleRes;
import utility.GamePreferences;

/**
 * The store's free-diamond claim, the diamond side of FreeCoinDialog: after a completed rewarded
 * ad it adds the diamonds (the MaxPlayers preference) and starts the 30-minute cooldown kept in the
 * PlayerName preference, which CoinMarket's claim timer empties when it ends.
 */
public class FreeDiamondDialog {
    /**
     * The grant size, used both in the "(+5)" message text and in the amount added by claim.
     */
    static final int diamonds = 5;
    private final Activity activity;
    private ActionCallback closeCallback;

    public FreeDiamondDialog(final Activity activity) {
        this.activity = activity;
        // With setCancelable(false), back and outside taps cannot close the alert, so it ends only
        // through its two buttons.
        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, DialogStyleRes.alertTheme))
                .setTitle(activity.getResources().getString(StringIds.claimTitle))
                .setCancelable(false)
                .setMessage(activity.getResources().getString(R.string.hsWatchVideo) + " (+" + diamonds + ")")
                .setIcon(ResourceIds.dialogIcon)
                .setPositiveButton(activity.getResources().getString(StringIds.positiveButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        GamePreferences.adManager.showRewardedAd(new AdShowCallback() {
                            public void onCompleted() {
                                super.onCompleted();
                                // Claim opens a dialog, so it is posted to the UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        claim();
                                    }
                                });
                            }
                        });
                    }
                })
                .setNegativeButton(activity.getResources().getString(StringIds.negativeButton), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SoundManager.getInstance(activity).play(SoundManager.clickSound);
                        // The alert closes itself on a button press; only the callback needs
                        // running.
                        if (closeCallback != null) closeCallback.onComplete();
                    }
                })
                .create();
        // Skips show() on a finishing activity, whose window can no longer host a dialog.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Order matters: the balance and cooldown are stored before ResultDialog opens and the
     * callback runs, so both read the new values. Example: 12 diamonds becomes 17, and the
     * cooldown ends 30 minutes from now.
     */
    private void claim() {
        GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() + diamonds);
        GamePreferences.setPlayerName(UiUtils.getTimeAfterMinutes(30));
        new ResultDialog(activity, 0L, diamonds, Boolean.FALSE, 2);
        if (closeCallback != null) closeCallback.onComplete();
    }

    /**
     * Runs when the offer is declined or the diamonds are added.
     */
    public FreeDiamondDialog setDismissCallback(ActionCallback callback) {
        // If the ad never completes, neither button path runs this callback.
        closeCallback = callback;
        return this;
    }
}
