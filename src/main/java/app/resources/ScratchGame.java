/*
 * Runs a five-card scratch game on an activity's views. startGame or the play-again click draws
 * four distinct rewards between 500 and 9500 plus a zero, ranks them, and shuffles them into
 * prizeEntries. layoutViews then sizes the views, draws each card face through renderCards and
 * installs the scratch listeners. Scratching any card past 70 percent reveals all five, and only
 * the first such event in a round settles that card's reward, through PrizeClaimer followed by the
 * coin animation of placeCoins and animateCoins, or through a no-prize message. A preference flag,
 * cleared on scratching and set when a card is charged, decides whether startGame deducts one from
 * the count read by getMaxPlayers.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.indianrummy.CoinMarket;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;
import dialogs.OptionsDialog;
import scheduling.Scheduler;
import app.reward.ActionCallback;
import app.reward.MessageDialog;
import app.reward.PrizeClaimer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import utility.GamePreferences;
import utility.ScratchImageView;
import utility.TextViewOutline;

public class  ScratchGame implements View.OnClickListener {

    /**
     * Holds the most recent dialog built by showMessage, replaced on each call.
     */
    MessageDialog dialog;
    /**
     * Recreated on every deal, by startGame and by the play-again click. The reveal listeners post
     * the delayed result through it and skip the result entirely while it is null.
     */
    public Scheduler scheduler;
    /**
     * Reset to the four-character string "null", not to a Java null, on every deal.
     */
    public static String lastResult = "null";
    /**
     * Pool of candidate rewards, 500 to 9500 in steps of 500, which gives 19 values. Each pick
     * removes its value, so the pool shrinks to 15 after a deal.
     */
    public ArrayList prizeValues = new ArrayList();
    String logTag = "__PlayScratch Activity__";
    /**
     * The four rewards drawn from the pool plus a zero, sorted ascending before they are mapped to
     * slots.
     */
    ArrayList winningValues = new ArrayList();
    /**
     * Rank slots 0 to 4, matched in order to the sorted rewards.
     */
    ArrayList slotIndexes = new ArrayList();
    /**
     * Maps each reward to its rank slot. Keys cannot repeat: the drawn rewards are distinct and
     * the pool never contains 0.
     */
    Map valueToSlot = new LinkedHashMap();
    /**
     * Shuffled reward-to-rank entries. Card n on screen shows and pays entry n-1, so the list
     * needs at least five entries before renderCards or a reveal runs.
     */
    public static List prizeEntries;
    /**
     * Guards the payout so that only the first reveal past the threshold in a round schedules a
     * result. It is reset to 0 on every deal.
     */
    int revealCount = 0;
    Activity activity;

    ScratchImageView card1, card2, card3, card4, card5;
    /**
     * Coin image views added to the root layout by placeCoins and reused when seven already exist.
     */
    ArrayList coinViews = new ArrayList();
    /**
     * Per-coin burst offsets, one pair per coin in the two arrays. animateCoins multiplies each by
     * 5 before scaling, so coin 2 moves 125 units right and 50 down. The coin list must not grow
     * beyond these seven entries.
     */
    int[] coinOffsetX = {10, 10, 25, -10, -18, -10, 5};
    int[] coinOffsetY = {5, -5, 10, -8, 5, 15, 15};
    /**
     * Time of the last accepted click, in elapsed-realtime milliseconds. onClick ignores clicks
     * that arrive within 700 ms of it.
     */
    private long lastClickTime = 0;

    /**
     * Only stores the activity. Every view lookup goes through it, so startGame must run after its
     * layout is set.
     */
    public ScratchGame(Activity activity) {
        this.activity = activity;
    }

    /**
     * Restores the hints flag from the notifications preference, the reverse of saveState, and
     * then tags the five cards sc1 to sc5.
     */
    private void tagCards() {
        GamePreferences.setHintsEnabled(GamePreferences.isNotificationsEnabled());
        activity.findViewById(ResourceIds2.scratchCard1).setTag("sc1");
        activity.findViewById(ResourceIds2.scratchCard2).setTag("sc2");
        activity.findViewById(ResourceIds2.scratchCard3).setTag("sc3");
        activity.findViewById(ResourceIds2.scratchCard4).setTag("sc4");
        activity.findViewById(ResourceIds2.scratchCard5).setTag("sc5");
    }

    /**
     * Registers this object as the play-again click handler and sizes the header, coin row, title,
     * cards, button and count icon from scaled base sizes. It then draws the card faces and
     * installs the reveal listeners, so prizeEntries must already hold the current deal.
     */
    private void layoutViews() {
        activity.findViewById(ResourceIds2.btnPlayAgain).setOnClickListener(this);

        FrameLayout.LayoutParams headFl = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds2.headerLayout).getLayoutParams();
        headFl.topMargin = UiUtils.scaledSize(30);
        headFl.bottomMargin = UiUtils.scaledSize(8);

        LinearLayout.LayoutParams coinLLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.coinLayout).getLayoutParams();
        coinLLp.leftMargin = coinLLp.rightMargin = UiUtils.scaledSize(10);

        ((TextView) activity.findViewById(ResourceIds2.tvTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(20));
        ((TextView) activity.findViewById(ResourceIds2.tvTitle)).setTypeface(UiUtils.typeface);


        // Each card is 210 units tall and 148/210 as wide. Multiplying before dividing keeps
        // integer precision: a scaled height of 420 gives a width of 296.
        int dimen = UiUtils.scaledSize(210);
        LinearLayout.LayoutParams card1LLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.scratchCard1).getLayoutParams();
        card1LLp.height = dimen;
        card1LLp.width = dimen * 148 / 210;

        dimen = UiUtils.scaledSize(210);
        LinearLayout.LayoutParams card2LLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.scratchCard2).getLayoutParams();
        card2LLp.height = dimen;
        card2LLp.width = dimen * 148 / 210;
        // Cards after the first get a left gap of 5/210 of the height, so 10 px when the height is
        // 420.
        card2LLp.leftMargin = dimen * 5 / 210;

        dimen = UiUtils.scaledSize(210);
        LinearLayout.LayoutParams card3LLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.scratchCard3).getLayoutParams();
        card3LLp.height = dimen;
        card3LLp.width = dimen * 148 / 210;
        card3LLp.leftMargin = dimen * 5 / 210;

        dimen = UiUtils.scaledSize(210);
        LinearLayout.LayoutParams card4LLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.scratchCard4).getLayoutParams();
        card4LLp.height = dimen;
        card4LLp.width = dimen * 148 / 210;
        card4LLp.leftMargin = dimen * 5 / 210;

        dimen = UiUtils.scaledSize(210);
        LinearLayout.LayoutParams card5LLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.scratchCard5).getLayoutParams();
        card5LLp.height = dimen;
        card5LLp.width = dimen * 148 / 210;
        card5LLp.leftMargin = dimen * 5 / 210;


        ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
        ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
        ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
        ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
        ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));


        // The play-again button keeps a 121:48 aspect. A scaled height of 48 gives a width of 121
        // and a top margin of 3.
        dimen = UiUtils.scaledSize(48);
        LinearLayout.LayoutParams jokerLLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.btnPlayAgain).getLayoutParams();
        jokerLLp.height = dimen;
        jokerLLp.width = dimen * 121 / 48;
        jokerLLp.topMargin = dimen * 3 / 48;

        ((LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.tvButtonLabel).getLayoutParams()).width = UiUtils.scaledSize(70);
        ((TextViewOutline) activity.findViewById(ResourceIds2.tvButtonLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
        ((TextViewOutline) activity.findViewById(ResourceIds2.tvButtonLabel)).setTypeface(UiUtils.typeface);
        ((TextViewOutline) activity.findViewById(ResourceIds2.tvButtonLabel)).setPadding(0, 0, 0, UiUtils.scaledSize(5));

        // The count icon is 30:28 wide with a 4/28 left margin, so a height of 28 gives a width of
        // 30 and a margin of 4.
        dimen = UiUtils.scaledSize(28);
        LinearLayout.LayoutParams countIconLLp = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.ivCountIcon).getLayoutParams();
        countIconLLp.height = dimen;
        countIconLLp.width = dimen * 30 / 28;
        countIconLLp.leftMargin = dimen * 4 / 28;

        // The card faces must be drawn before the listeners go in, because a reveal reads the same
        // prizeEntries order that renderCards painted.
        renderCards(prizeEntries);
        setRevealListeners();
    }

    /**
     * Installs one listener per card. The five listeners differ only in which prizeEntries index
     * they pay out, from 0 to 4, and each also keeps a field reference to its card so that resets
     * can reach it.
     */
    private void setRevealListeners() {
        card1 = (ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1);
        card1.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {
            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                // Any scratch progress clears the hints flag, marking the dealt card as used.
                // startGame reads that flag later to decide whether to charge for a new card.
                GamePreferences.setHintsEnabled(false);
                // At 70 percent scratched, all five cards are revealed at once, so the player sees
                // the rewards of the cards not chosen as well.
                if (percent >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).reveal();

                    // Further progress events, and reveals on the other cards, keep arriving after
                    // this point. The counter lets only the first one schedule a payout.
                    if (revealCount == 0) {
                        revealCount++;

                        // While the scheduler is null, the counter is still raised but no result
                        // or play-again button ever appears for this round.
                        if (scheduler != null) {
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // The key is the reward. A zero key means the no-prize card
                                    // was scratched; any other key is passed to claimPrize.
                                    if ((int) ((Map.Entry) prizeEntries.get(0)).getKey() != 0) {
                                        claimPrize((Integer) ((Map.Entry) prizeEntries.get(0)).getKey());
                                    } else {
                                        showMessage(activity.getResources().getString(StringIds.noPrizeMessage), MessageDialog.TYPE_0);
                                    }

                                    // The play-again button stays invisible from dealing until
                                    // this delayed result runs.
                                    activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.VISIBLE);

                                }
                            }, 500);
                        }
                    }
                }
            }
        });

        // Same as the first card's listener, but it pays out prizeEntries entry 1.
        card2 = (ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2);
        card2.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {
            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                GamePreferences.setHintsEnabled(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).reveal();

                    if (revealCount == 0) {
                        revealCount++;


                        if (scheduler != null) {
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if ((int) ((Map.Entry) prizeEntries.get(1)).getKey() != 0) {
                                        claimPrize((Integer) ((Map.Entry) prizeEntries.get(1)).getKey());
                                    } else {
                                        showMessage(activity.getResources().getString(StringIds.noPrizeMessage), MessageDialog.TYPE_0);
                                    }
                                    activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.VISIBLE);
                                }
                            }, 500);
                        }
                    }

                }
            }
        });


        // Same pattern, paying out prizeEntries entry 2.
        card3 = (ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3);
        card3.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {

            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                GamePreferences.setHintsEnabled(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).reveal();


                    if (revealCount == 0) {
                        revealCount++;

                        if (scheduler != null) {
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if ((int) ((Map.Entry) prizeEntries.get(2)).getKey() != 0) {
                                        claimPrize((Integer) ((Map.Entry) prizeEntries.get(2)).getKey());
                                    } else {
                                        showMessage(activity.getResources().getString(StringIds.noPrizeMessage), MessageDialog.TYPE_0);
                                    }

                                    activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.VISIBLE);
                                }
                            }, 500);
                        }
                    }


                }
            }
        });


        // Same pattern, paying out prizeEntries entry 3.
        card4 = (ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4);
        card4.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {

            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                GamePreferences.setHintsEnabled(false);
                if (percent >= 0.7) {

                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).reveal();

                    if (revealCount == 0) {
                        revealCount++;

                        if (scheduler != null) {
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if ((int) ((Map.Entry) prizeEntries.get(3)).getKey() != 0) {
                                        claimPrize((Integer) ((Map.Entry) prizeEntries.get(3)).getKey());
                                    } else {
                                        showMessage(activity.getResources().getString(StringIds.noPrizeMessage), MessageDialog.TYPE_0);
                                    }

                                    activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.VISIBLE);
                                }
                            }, 500);
                        }
                    }


                }
            }
        });


        // Same pattern, paying out prizeEntries entry 4.
        card5 = (ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5);
        card5.setRevealListener(new ScratchImageView.RevealListener() {
            @Override
            public void onRevealed(ScratchImageView imageView) {

            }

            @Override
            public void onRevealPercentChanged(ScratchImageView imageView, float percent) {
                GamePreferences.setHintsEnabled(false);
                if (percent >= 0.7) {
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).reveal();
                    ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).reveal();

                    if (revealCount == 0) {
                        revealCount++;

                        if (scheduler != null) {
                            scheduler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if ((int) ((Map.Entry) prizeEntries.get(4)).getKey() != 0) {
                                        claimPrize((Integer) ((Map.Entry) prizeEntries.get(4)).getKey());
                                    } else {
                                        showMessage(activity.getResources().getString(StringIds.noPrizeMessage), MessageDialog.TYPE_0);
                                    }

                                    activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.VISIBLE);
                                }
                            }, 500);
                        }
                    }


                }
            }
        });


    }


    /**
     * Builds a message dialog with the given title, an empty body and an OK button whose handler
     * dismisses it. The result is stored in the dialog field.
     */
    private void showMessage(String title, int type) {
        dialog = new MessageDialog(activity,
                title,
                "",
                activity.getResources().getString(StringIds.okButtonText), type, false)
                .setOnRightClickListener(new MessageDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View v, Dialog dialog) {
                        dialog.dismiss();
                    }
                });

    }


    /**
     * Hands the reward to a new PrizeClaimer. The coin animation only starts once its callback
     * reports completion.
     */
    private void claimPrize(Integer prize) {
        PrizeClaimer prizeClaimer = new PrizeClaimer(activity, prize);

        prizeClaimer.setCallback(new ActionCallback() {
            @Override
            public void onComplete() {
                placeCoins();
            }
        });
    }


    /**
     * Plays a two-stage animation for each coin: a 300 ms burst away from the screen centre, then
     * a 700 ms flight to the coin counter's window position. The button is disabled meanwhile and
     * re-enabled afterwards.
     */
    void animateCoins() {
        activity.findViewById(ResourceIds2.btnPlayAgain).setEnabled(false);

        ArrayList coinAnims = new ArrayList();

        int[] posCoin = new int[2];
        // The target is read in window coordinates and used directly as the X and Y the coins fly
        // to.
        activity.findViewById(ResourceIds2.ivCoinTarget).getLocationInWindow(posCoin);

        for (int i = 0; i < coinViews.size(); i++) {
            ImageView coinView = (ImageView) coinViews.get(i);

            ObjectAnimator moveO = ObjectAnimator.ofFloat(coinView, View.X, coinView.getX() + UiUtils.scaledSize(coinOffsetX[i] * 5));
            ObjectAnimator moveO2 = ObjectAnimator.ofFloat(coinView, View.Y, coinView.getY() + UiUtils.scaledSize(coinOffsetY[i] * 5));
            AnimatorSet coinAS1 = new AnimatorSet();
            coinAS1.playTogether(moveO, moveO2);
            coinAS1.setDuration(300);
            // Burst sets are inserted at the front and flight sets appended at the back. With
            // seven coins, indices 0 to 6 hold the bursts in reverse coin order and indices 7 to
            // 13 hold the flights of coins 0 to 6.
            coinAnims.add(0, coinAS1);

            ObjectAnimator moveO3 = ObjectAnimator.ofFloat(coinView, View.X, posCoin[0]);
            ObjectAnimator moveO4 = ObjectAnimator.ofFloat(coinView, View.Y, posCoin[1]);
            AnimatorSet coinAS2 = new AnimatorSet();
            coinAS2.playTogether(moveO3, moveO4);
            coinAS2.setDuration(700);
            // AnticipateInterpolator with a tension of 1.5 first pulls each coin slightly
            // backwards, then sends it to the target.
            coinAS2.setInterpolator(new AnticipateInterpolator(1.5f));
            // Staggers the flights by 50 ms per coin, so coin 6 starts 300 ms after coin 0.
            coinAS2.setStartDelay(i * 50);
            coinAnims.add(coinAS2);
        }

        // Twice the coin count: one burst and one flight per coin.
        int total = coinAnims.size();

        // Every set starts in this one pass, and the end listener is attached just after each
        // start.
        for (int i = 0; i < coinAnims.size(); i++) {
            ((AnimatorSet) coinAnims.get(i)).start();
            int position = i;
            ((AnimatorSet) coinAnims.get(i)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The second half of the list holds the fly-to-target animations
                    if (position >= total / 2) {
                        ((ImageView) coinViews.get(position - total / 2)).setVisibility(View.GONE);

                        // The last index is the flight of the last coin, which has the longest
                        // start delay. When it ends, the counter text is refreshed from
                        // getDurationLimit.
                        if (position == total - 1) {
                            ((TextView) activity.findViewById(ResourceIds2.tvCoins)).setText(UiUtils.formatNumber(GamePreferences.getDurationLimit(), false));
                        }
                        // Every finished flight schedules its own re-enable 500 ms later on the
                        // main looper, so the button returns about half a second after the coins
                        // land.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.findViewById(ResourceIds2.btnPlayAgain).setEnabled(true);
                            }
                        }, 500);
                    }
                }
            });
        }
    }


    /**
     * Opens the CoinMarket activity, passing the two flags as the IsCoinsStore and showads extras,
     * and applies the custom enter and exit transition.
     */
    public void openCoinMarket(boolean coinStore, boolean showAds) {
        Intent i = new Intent(activity, CoinMarket.class);
        i.putExtra("IsCoinsStore", coinStore);
        i.putExtra("showads", showAds);
        activity.startActivity(i);
        activity.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
    }

    /**
     * Advances two named progress counters by one each. Each counter whose update returns true
     * adds a prefixed message to the option list, "a-" for the first and "q-" for the second. An
     * OptionsDialog is then built with that list, which may be empty.
     */
    void showOfferDialog() {
        ArrayList options = new ArrayList();

        int unlockCount = GamePreferences.getNamedUnlockCount(AppConfig.getInstance().achievementKey);
        // The new level is computed as the current value plus one, so each call moves the first
        // counter forward by exactly one step.
        boolean isDone = GamePreferences.advanceLevel(AppConfig.getInstance().achievementKey, unlockCount + 1);

        if (isDone) {
            options.add("a-" + activity.getResources().getString(StringIds.achievementMessage));
        }

        int namedValue = GamePreferences.getNamedValue(AppConfig.getInstance().tableLocation);
        isDone = GamePreferences.unlockAchievementLevel(AppConfig.getInstance().tableLocation, namedValue + 1);

        if (isDone)
            options.add("q-" + activity.getResources().getString(StringIds.questMessage));

        new OptionsDialog(activity, null, options);
    }


    /**
     * Draws each card face onto a copy of the card background: a rank image, then for winning
     * cards a coin icon and the formatted reward. Entry i of the list goes to card i + 1, and
     * entries beyond the fifth are drawn but never shown.
     */
    public void renderCards(List temp) {


        Bitmap bitmap = null, resultBitmap = null;
        // Decoded once here and decoded again per entry inside the branches, so each face can be
        // composed on a fresh background.
        Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);


        // Face images are chosen only when the list holds a zero-reward entry. Every deal in this
        // class adds a zero, so the flag is set on every normal deal.
        boolean containsJokr = false;

        for (int i = 0; i < temp.size(); i++) {
            if ((int) ((Map.Entry) temp.get(i)).getKey() == 0) {
                containsJokr = true;
            }
        }


        // The entry's value is its rank slot, 0 to 4. Because the sorted zero always takes slot 0,
        // ranks 1 to 4 select prizeImage1 to prizeImage4 in order of increasing reward. For
        // example, 9000 is the largest of 0, 1500, 3000, 7000 and 9000, so it gets prizeImage4.
        for (int i = 0; i < temp.size(); i++) {
            int rew = (int) ((Map.Entry) temp.get(i)).getKey();

            if (containsJokr) {
                if ((int) ((Map.Entry) temp.get(i)).getValue() == 1) {
                    if (rew != 0) {
                        bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.prizeImage1);
                    }
                }

                if ((int) ((Map.Entry) temp.get(i)).getValue() == 2) {
                    if (rew != 0) {
                        bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.prizeImage2);
                    }
                }

                if ((int) ((Map.Entry) temp.get(i)).getValue() == 3) {
                    if (rew != 0) {
                        bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.prizeImage3);
                    }
                }

                if ((int) ((Map.Entry) temp.get(i)).getValue() == 4) {
                    if (rew != 0) {
                        bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);
                        bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.prizeImage4);
                    }
                }

                // The zero reward always shows the no-prize image, whatever its rank value.
                if (rew == 0) {
                    bitmap3 = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.scratchCardBackground);
                    bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.noPrizeImage);
                }
            }
            // The result bitmap matches the background's size and config, and the background is
            // drawn untransformed as the bottom layer.
            resultBitmap = Bitmap.createBitmap(bitmap3.getWidth(), bitmap3.getHeight(), bitmap3.getConfig());
            Canvas comboImage = new Canvas(resultBitmap);
            comboImage.drawBitmap(bitmap3, new Matrix(), null);


            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // Sizes are given in dp and multiplied by the display density. At density 2, the text
            // is 40 px high and the prize image is 106 px square.
            float scale = activity.getResources().getDisplayMetrics().density;
            textPaint.setTextSize((int) (20 * scale));
            textPaint.setColor(Color.rgb(255, 255, 255));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTypeface(UiUtils.typeface);


            if (rew != 0) {
                // Only winning images are scaled to 53 dp. The no-prize image is drawn at its
                // decoded size, centred exactly.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (53 * scale), (int) (53 * scale), false);

                // Winning images are centred and then lifted by 6 percent of the card height,
                // which leaves room for the coin icon and reward text below them.
                comboImage.drawBitmap(bitmap, (bitmap3.getWidth() - bitmap.getWidth()) / 2, (bitmap3.getHeight() - bitmap.getHeight()) / 2 - bitmap3.getHeight() * 0.06f, new Paint());
            } else {
                comboImage.drawBitmap(bitmap, (bitmap3.getWidth() - bitmap.getWidth()) / 2, (bitmap3.getHeight() - bitmap.getHeight()) / 2, new Paint());
            }

            if (rew != 0) {
                // A 15 dp coin icon is placed at 22 percent of the width and 65 percent of the
                // height, to the left of the reward text.
                int coinDimen = (int) (15 * scale);
                Bitmap coinBitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceIds.coin);
                coinBitmap = Bitmap.createScaledBitmap(coinBitmap, coinDimen, coinDimen, false);


                comboImage.drawBitmap(coinBitmap, bitmap3.getWidth() * 0.22f, bitmap3.getHeight() * 0.65f, null);
            }

            // Center-aligned text at 1/1.8 of the width, about 56 percent, with its baseline at 74
            // percent of the height. On a 300 by 400 background this puts the text centre at x 166
            // and the baseline at 296.
            int[] unitOffsetXY = new int[]{(int) (bitmap3.getWidth() / 1.8f), (int) (bitmap3.getHeight() * 0.74f)};


            // For the zero reward the position moves and an empty string is drawn, so the no-prize
            // card carries no amount.
            if (rew == 0) {
                unitOffsetXY[0] = (int) (bitmap3.getWidth() / 1.9f);
                unitOffsetXY[1] = (int) (bitmap3.getHeight() * 0.85f);
                comboImage.drawText("", unitOffsetXY[0], unitOffsetXY[1], textPaint);// 2nd last one is x position and last one is y position
            } else {
                comboImage.drawText("" + UiUtils.formatNumber(rew, true), unitOffsetXY[0], unitOffsetXY[1], textPaint);// 2nd last one is x position and last one is y position
            }


            // Index i goes to card i + 1. Lists with fewer than five entries leave the remaining
            // cards showing their previous faces.
            if (i == 0) {
                ((ImageView) activity.findViewById(ResourceIds2.scratchCard1)).setImageBitmap(resultBitmap);
            }
            if (i == 1) {
                ((ImageView) activity.findViewById(ResourceIds2.scratchCard2)).setImageBitmap(resultBitmap);
            }
            if (i == 2) {
                ((ImageView) activity.findViewById(ResourceIds2.scratchCard3)).setImageBitmap(resultBitmap);
            }
            if (i == 3) {
                ((ImageView) activity.findViewById(ResourceIds2.scratchCard4)).setImageBitmap(resultBitmap);
            }
            if (i == 4) {
                ((ImageView) activity.findViewById(ResourceIds2.scratchCard5)).setImageBitmap(resultBitmap);
            }
        }
    }


    /**
     * Plays the coin sound, puts seven coins at the screen centre and animates them. Existing
     * views are reused once the list holds seven or more; otherwise seven new views are created
     * and added to the root layout.
     */
    void placeCoins() {
        SoundManager.getInstance(activity).play(SoundManager.coinsSound);

        // Reuse moves the coins back to the centre and makes them visible again, because
        // animateCoins hides each coin when its flight ends.
        if (coinViews.size() >= 7) {
            for (int i = 0; i < coinViews.size(); i++) {
                ImageView coinView = (ImageView) coinViews.get(i);
                coinView.setX(GamePreferences.getScreenWidth() / 2);
                coinView.setY(GamePreferences.getScreenHeight() / 2);
                coinView.setVisibility(View.VISIBLE);
            }
        } else {
            // Seven matches the length of coinOffsetX and coinOffsetY, which animateCoins indexes
            // by coin position.
            for (int i = 0; i < 7; i++) {
                ImageView coinView = new ImageView(activity);
                coinView.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.scaledSize(30), UiUtils.scaledSize(30)));
                coinView.setX(GamePreferences.getScreenWidth() / 2);
                coinView.setY(GamePreferences.getScreenHeight() / 2);

                coinView.setImageResource(ResourceIds.coin);
                ((FrameLayout) activity.findViewById(ResourceIds2.rootLayout)).addView(coinView);
                coinViews.add(coinView);
            }
        }
        // Each coin's start point is read at this moment, so the coins must be centred before
        // animateCoins runs.
        animateCoins();
    }

    /**
     * Copies the hints flag into the notifications preference, the reverse of tagCards. The next
     * startGame then knows whether the last card was scratched. Any exception is printed and
     * otherwise ignored.
     */
    public void saveState() {
        try {
            GamePreferences.setNotificationsEnabled(GamePreferences.isHintsEnabled());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Resets all round state and deals a new card set. The sequence is: draw four distinct
     * rewards, add the zero, sort them, map them to ranks 0 to 4 and shuffle the entries. It then
     * charges one from the count if the restored hints flag shows the previous card was scratched,
     * and finally lays out the views and draws the faces.
     */
    public void startGame() {
        activity.findViewById(ResourceIds2.scratchCard1).setTag("sc1");
        activity.findViewById(ResourceIds2.scratchCard2).setTag("sc2");
        activity.findViewById(ResourceIds2.scratchCard3).setTag("sc3");
        activity.findViewById(ResourceIds2.scratchCard4).setTag("sc4");
        activity.findViewById(ResourceIds2.scratchCard5).setTag("sc5");

        // On the first call the card fields are still null, because setRevealListeners only
        // assigns them inside layoutViews, further down.
        if (card1 != null) card1.reset();
        if (card2 != null) card2.reset();
        if (card3 != null) card3.reset();
        if (card4 != null) card4.reset();
        if (card5 != null) card5.reset();

        // Dropping the old entry list means nothing may read prizeEntries until the shuffle below
        // rebuilds it.
        prizeEntries = null;
        lastResult = "null";
        prizeValues = new ArrayList();
        winningValues = new ArrayList();
        slotIndexes = new ArrayList();
        valueToSlot = new LinkedHashMap();
        revealCount = 0;
        coinViews = new ArrayList();
        lastClickTime = 0;
        valueToSlot.clear();
        prizeValues.clear();
        winningValues.clear();
        slotIndexes.clear();

        activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.INVISIBLE);

        // A fresh scheduler per deal. The reveal listeners post their delayed result through it.
        scheduler = new Scheduler(activity, "GameHandler");

        slotIndexes.addAll(Arrays.asList(0, 1, 2, 3, 4));

        // Fills the pool with 500, 1000, and so on up to 9500, which is 19 values. 10000 is
        // excluded.
        for (int i = 500; i < 10000; i += 500) {
            prizeValues.add(i);
        }

        // Four draws with pool sizes of 19, 18, 17 and 16. new Random() is created on each pass.
        for (int i = 0; i < 4; i++) {
            // Removing the picked value keeps every winning prize unique
            int winningIndex = new Random().nextInt(prizeValues.size());
            winningValues.add(prizeValues.get(winningIndex));
            prizeValues.remove(winningIndex);
        }

        // Adding zero guarantees one no-prize card per deal. Since the pool starts at 500, zero
        // sorts first and always takes rank 0.
        winningValues.add(0);

        // Sorting ascending is what makes rank order follow reward size: sorted rewards of 0,
        // 1500, 3000, 7000 and 9000 receive ranks 0 to 4.
        Collections.sort(winningValues);

        // count always equals i here, so the i-th smallest reward gets slot i.
        int count = 0;
        for (int i = 0; i < winningValues.size(); i++) {
            valueToSlot.put(winningValues.get(i), slotIndexes.get(count));
            count++;
        }

        // The map's entries are copied into a list and shuffled, which fixes which card shows
        // which reward while leaving each reward's rank unchanged.
        prizeEntries = new LinkedList(valueToSlot.entrySet());
        Collections.shuffle(prizeEntries);

        // Must run before the check below, because it loads the hints flag from the value that
        // saveState stored.
        tagCards();

        // A false flag means the previous card was scratched or no card was ever dealt. The code
        // then charges one from the count, marks the new card as dealt and shows the offer dialog.
        // A card left unscratched keeps the flag true and is not charged again.
        if (!GamePreferences.isHintsEnabled()) {
            GamePreferences.setHintsEnabled(true);
            GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() - 1);
            showOfferDialog();
        }

        lastResult = "null";

        activity.findViewById(ResourceIds2.scratchCard1).setTag("sc1");
        activity.findViewById(ResourceIds2.scratchCard2).setTag("sc2");
        activity.findViewById(ResourceIds2.scratchCard3).setTag("sc3");
        activity.findViewById(ResourceIds2.scratchCard4).setTag("sc4");
        activity.findViewById(ResourceIds2.scratchCard5).setTag("sc5");

        // Runs only after prizeEntries is rebuilt, because it draws the faces and installs
        // listeners that read that list.
        layoutViews();

        // Cleared again in case a reveal event raised the counter while the views were being
        // rebuilt.
        revealCount = 0;

        ((TextView) activity.findViewById(ResourceIds2.tvCardCount)).setText(UiUtils.formatNumber(GamePreferences.getMaxPlayers(), true));

    }


    /**
     * Handles only the play-again button. With at least one card left in the count, it deducts one
     * and deals a new round in place; otherwise it opens the coin market.
     */
    @Override
    public void onClick(View view) {
        // Clicks within 700 ms of the previous accepted click are dropped before the sound plays
        // or any state changes.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }

        lastClickTime = SystemClock.elapsedRealtime();

        SoundManager.getInstance(activity).play(SoundManager.clickSound);

        // Compared by reference against the view looked up from the activity. Any other view is
        // ignored apart from the click sound.
        if (view == activity.findViewById(ResourceIds2.btnPlayAgain)) {

            // Count is read before the deduction, so the last remaining card can still be played:
            // a count of 1 passes here and becomes 0.
            if (GamePreferences.getMaxPlayers() >= 1) {

                // Clearing the list makes placeCoins create seven new coin views next time. Views
                // from earlier rounds stay in the layout, hidden.
                coinViews.clear();

                lastResult = "null";


                // Emptied in place; the list is replaced further down by a new shuffled list.
                prizeEntries.clear();
                valueToSlot.clear();
                prizeValues.clear();
                winningValues.clear();
                slotIndexes.clear();

                activity.findViewById(ResourceIds2.btnPlayAgain).setVisibility(View.INVISIBLE);

                // Deducts the new card from the count and sets the flag to mark it as dealt but
                // unscratched. A later startGame then does not charge for it again.
                GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() - 1);
                GamePreferences.setHintsEnabled(true);


                showOfferDialog();

                // Unlike startGame, there are no null checks here. The button is only visible
                // after a reveal, by which time layoutViews has assigned all five card fields.
                card1.reset();
                card2.reset();
                card3.reset();
                card4.reset();
                card5.reset();

                ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard1)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
                ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard2)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
                ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard3)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
                ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard4)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));
                ((ScratchImageView) activity.findViewById(ResourceIds2.scratchCard5)).setCardSize(UiUtils.scaledSize(210) * 148 / 210, UiUtils.scaledSize(210));

                // A new scheduler replaces the one that handled the previous round's delayed
                // result.
                scheduler = new Scheduler(activity, "GameHandler");

                slotIndexes.add(0);
                slotIndexes.add(1);
                slotIndexes.add(2);
                slotIndexes.add(3);
                slotIndexes.add(4);

                ((TextView) activity.findViewById(ResourceIds2.tvCardCount)).setText(UiUtils.formatNumber(GamePreferences.getMaxPlayers(), false));

                // Refills the pool to the same 19 values each round, because the previous deal
                // removed four.
                for (int i = 500; i < 10000; i += 500) {
                    prizeValues.add(i);
                }


                activity.findViewById(ResourceIds2.scratchCard1).setTag("sc1");
                activity.findViewById(ResourceIds2.scratchCard2).setTag("sc2");
                activity.findViewById(ResourceIds2.scratchCard3).setTag("sc3");
                activity.findViewById(ResourceIds2.scratchCard4).setTag("sc4");
                activity.findViewById(ResourceIds2.scratchCard5).setTag("sc5");


                // Same draw as startGame: four distinct rewards are picked and removed from the
                // pool.
                for (int i = 0; i < 4; i++) {
                    // Removing the picked value keeps every winning prize unique
                    int winningIndex = new Random().nextInt(prizeValues.size());
                    winningValues.add(prizeValues.get(winningIndex));
                    prizeValues.remove(winningIndex);
                }


                // The zero again sorts first and takes rank 0 below.
                winningValues.add(0);

                Collections.sort(winningValues);

                int count = 0;
                for (int i = 0; i < winningValues.size(); i++) {
                    valueToSlot.put(winningValues.get(i), slotIndexes.get(count));
                    count++;
                }

                // The entry list is rebuilt before layoutViews, which draws faces and installs
                // listeners from it.
                prizeEntries = new LinkedList(valueToSlot.entrySet());
                Collections.shuffle(prizeEntries);

                // Also sets the card sizes, draws the new faces and installs fresh reveal
                // listeners for the new deal.
                layoutViews();

                revealCount = 0;
            } else {

                // With no cards left, the coin market opens in its non-store mode with ads
                // enabled, and no deal happens.
                openCoinMarket(false, true);
            }
        }
    }

}
