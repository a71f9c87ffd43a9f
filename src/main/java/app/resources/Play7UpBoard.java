/*
 * Runs a betting round: the player picks one of three options, sets a stake on the slider and taps
 * the deck card V0, which deducts the stake and deals a card through a chain of flip and slide
 * animations. CardRevealEndListener compares the card's rank with seven and calls settleRound,
 * where a win pays through a prize dialog and a coin burst and a loss plays the badge sequence of
 * the Badge* listeners. The board and the close button stay disabled from the deal until one of
 * those two paths ends. startGame must run before any tap, since it builds the lists and views the
 * other methods use.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlario.indianrummy.CoinMarket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.common.AppConfig;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.ActionCallback;
import app.reward.CoinPickerDialog;
import app.reward.PrizeClaimer;
import dialogs.OptionsDialog;
import utility.GamePreferences;

public class Play7UpBoard implements View.OnClickListener {
    Activity activity;
    String logTag = "__Play7Up Activity__";

    /**
     * Stake steps indexed by slider position: progress 0 is 100 and the top progress, 17, is
     * 10000. setupChoiceViews makes betAmounts refer to this same array.
     */
    int[] betLevels = {100, 200, 300, 500, 750, 1000, 1250, 1500, 2000, 2500, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000};
    int betIndex = 0;
    /**
     * Option index 0 to 2 in choiceViews order, or -1 for none; the deck tap refuses to deal while
     * it is -1, and setBoardEnabled(true) resets it each round.
     */
    int selectedChoice = -1;
    /**
     * handCards holds the shuffled, hidden cards still to be dealt, taken from index 0;
     * playedCards keeps every dealt card so setBoardEnabled(true) can hide them.
     */
    ArrayList playedCards, handCards;
    /**
     * Holds either no coin views or exactly seven: spawnCoins adds a batch of seven only when
     * fewer than seven exist, and startGame swaps in an empty list.
     */
    ArrayList coinViews = new ArrayList();
    /**
     * Per-coin scatter offsets, multiplied by 5 before scaling, so coin 0 moves by scaledSize(50)
     * across and scaledSize(25) down; the seven entries match the seven coins.
     */
    int[] coinOffsetX = {10, 10, 25, -10, -18, -10, 5};
    int[] coinOffsetY = {5, -5, 10, -8, 5, 12, 12};
    ImageView[] choiceViews;
    int[] betAmounts;
    /**
     * Last accepted tap time, shared by the deck tap (700 ms guard) and by the option taps and
     * coin dialog callbacks (500 ms guards), so any accepted tap blocks the others inside its
     * window.
     */
    private long lastClickTime = 0;

    public Play7UpBoard(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reached once per deal from CardRevealEndListener. A win pays the stake times 4 for option 1
     * and times 2 otherwise: a 500 stake pays 2000 or 1000, a net gain of 1500 or 500, since
     * onClick already took the stake. Coins are credited, and the board and close button
     * re-enabled, only when the prize dialog's collect callback runs, which then starts the coin
     * burst.
     */
    final void settleRound(boolean won) {
        if (won) {
            long prize = (long) (betAmounts[betIndex] * ((selectedChoice == 1) ? 4 : 2));
            new PrizeClaimer(activity, prize).setOnCollectListener(new ActionCallback() {
                @Override
                public void onAction() {
                    activity.findViewById(ResourceIds2.closeButton).setEnabled(true);
                    activity.findViewById(ResourceIds2.closeButton).setClickable(true);

                    GamePreferences.setCoins((GamePreferences.getCoins() + prize));
                    setBoardEnabled(true);
                    spawnCoins();
                }
            });

        } else {
            // A loss fades badge t9 in over 800 ms; BadgeRevealListener then bounces view Ji, a
            // 1500 ms pause follows, the badge fades out, and BadgeHideEndListener re-enables the
            // board.
            View badge = activity.findViewById( R.id.t9);
            badge.setVisibility(View.VISIBLE);

            ObjectAnimator badgeFadeIn = animateAlpha(badge, 0, 1, 800);
            badgeFadeIn.addListener(new BadgeRevealListener(this, badge));
        }
    }

    /**
     * Creates a hidden card view for each name in Card.CARD_NAMES except the last, since the loop
     * stops at size minus one. It adds each view to frame V9 and to handCards, then shuffles
     * handCards so dealing from the front follows a random order. Every call adds new views to the
     * frame; onClick calls it again whenever handCards is empty.
     */
    private void placeCardViews() {
        ArrayList deck = new ArrayList<>(Arrays.asList(rummy.meld.Card.CARD_NAMES));
        for (int i = 0; i < deck.size() - 1; i++) {
            int height = UiUtils.scaledSize(80);
            // Width is 0.7233 of the height, truncated: a height of 80 gives 57. The U0 and V0
            // slots use the same ratio.
            int width = (int) ((float) height * 0.7233F);
            rummy.meld.Card card = new rummy.meld.Card(activity);
            card.setCard((String) deck.get(i), height, width);
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(width, height);
            ((FrameLayout) activity.findViewById( R.id.V9)).addView(card, p);
            card.setVisibility(View.GONE);
            handCards.add(card);
        }
        Collections.shuffle(handCards);
    }

    /**
     * Runs after each successful deal. Each GamePreferences call gets the stored value plus one,
     * and only a true result adds an entry made of a letter, a dash and a string resource; the
     * list, which may be empty, goes to OptionsDialog.
     */
    private void showOptions() {
        ArrayList options = new ArrayList<String>();
        if (GamePreferences.advanceLevel(AppConfig.getInstance().farRightCardView, (GamePreferences.getNamedUnlockCount(AppConfig.getInstance().farRightCardView) + 1))) {
            options.add("a-" + activity.getResources().getString(R.string.w0));
        }
        if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().tableLocation, (GamePreferences.getNamedValue(AppConfig.getInstance().tableLocation) + 1))) {
            options.add("q-" + activity.getResources().getString(R.string.j1));
        }
        new OptionsDialog(activity, null, options);
    }

    /**
     * Must run before layoutViews, which reads betAmounts, and before any deal, since it creates
     * handCards and playedCards. The order Ob, Mb, Nb fixes which view is option 0, 1 and 2 for
     * settleRound and CardRevealEndListener. Only V0 gets this board as its click listener here.
     */
    private void setupChoiceViews() {
        betAmounts = betLevels;
        ImageView greaterVal = activity.findViewById( R.id.Ob);
        ImageView exactVal = activity.findViewById( R.id.Mb);
        ImageView lessVal = activity.findViewById( R.id.Nb);

        choiceViews = new ImageView[]{greaterVal, exactVal, lessVal};
        activity.findViewById(R.id.V0).setOnClickListener(this);
        handCards = new ArrayList();
        playedCards = new ArrayList();
        for (int i = 0; i < choiceViews.length; i++) {
            choiceViews[i].setImageResource(0);
        }
        for (int i = 0; i < choiceViews.length; i++) {
            final int index = i;
            choiceViews[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    selectedChoice = index;
                    SoundManager.getInstance(activity).play(SoundManager.clickSound);
                    // Clears all markers before marking the tapped option with K6, so at most one
                    // option shows as chosen.
                    for (int i = 0; i < choiceViews.length; i++) {
                        choiceViews[i].setImageResource(0);
                    }
                    selectedChoice = index;
                    choiceViews[selectedChoice].setImageResource(R.drawable.K6);
                }
            });
        }

    }

    /**
     * Sizes and styles the screen with scaledSize values, keeping fixed width-to-height ratios:
     * each option frame is scaledSize(130) tall and 117/130 as wide, so 130 gives 117, with the
     * multiply done before the integer divide. It also fills the stake and payout labels from
     * betAmounts[betIndex], so setupChoiceViews must have run, and it wires the slider.
     */
    private void layoutViews() {

        FrameLayout.LayoutParams topMargin = (FrameLayout.LayoutParams) activity.findViewById( R.id.Gq).getLayoutParams();
        topMargin.topMargin = UiUtils.scaledSize(20);
        topMargin.bottomMargin = UiUtils.scaledSize(5);

        ((TextView) activity.findViewById( R.id.lD)).setTextSize(0, (float) UiUtils.scaledSize(16));
        ((TextView) activity.findViewById( R.id.lD)).setTypeface(UiUtils.gameTypeface);
        ((TextView) activity.findViewById( R.id.lD)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));

        ((TextView) activity.findViewById( R.id.ID)).setTextSize(0, (float) UiUtils.scaledSize(16));
        ((TextView) activity.findViewById( R.id.ID)).setTypeface(UiUtils.gameTypeface);
        ((TextView) activity.findViewById( R.id.ID)).setText(UiUtils.formatCoins(GamePreferences.getGems(), true));

        ((TextView) activity.findViewById( R.id.HE)).setTypeface(UiUtils.gameTypeface);
        ((TextView) activity.findViewById( R.id.HE)).setTextSize(0, (float) UiUtils.scaledSize(16));

        FrameLayout choiceLayouts[] = new FrameLayout[]{
                (FrameLayout) activity.findViewById( R.id.q9), (FrameLayout) activity.findViewById( R.id.m9), (FrameLayout) activity.findViewById( R.id.n9)
        };


        //Choices
        int choiceHeight = UiUtils.scaledSize(130);
        for (int i = 0; i < choiceLayouts.length; i++) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) choiceLayouts[i].getLayoutParams();
            p.height = choiceHeight;
            p.width = choiceHeight * 117 / 130;

        }

        LinearLayout choiceImageViews[] = new LinearLayout[]{
                (LinearLayout) activity.findViewById( R.id.Fn), (LinearLayout) activity.findViewById( R.id.Gn), (LinearLayout) activity.findViewById( R.id.Hn)
        };

        int choiceImageViewMargin = UiUtils.scaledSize(10);
        for (int i = 0; i < choiceImageViews.length; i++) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) choiceImageViews[i].getLayoutParams();
            p.setMargins(choiceImageViewMargin, choiceImageViewMargin, choiceImageViewMargin, choiceImageViewMargin);

        }

        ImageView choiceSymbols[] = new ImageView[]{
                (ImageView) activity.findViewById( R.id.iB), (ImageView) activity.findViewById( R.id.lB), (ImageView) activity.findViewById( R.id.oB)
        };
        int choiceSymbolHeight = UiUtils.scaledSize(26);
        for (int i = 0; i < choiceSymbols.length; i++) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) choiceSymbols[i].getLayoutParams();
            p.height = choiceSymbolHeight;
            p.width = choiceSymbolHeight * 24 / 26;
        }


        TextView choiceTitles[] = new TextView[]{
                (TextView) activity.findViewById( R.id.jB), (TextView) activity.findViewById( R.id.mB), (TextView) activity.findViewById( R.id.pB)
        };
        for (int i = 0; i < choiceTitles.length; i++) {
            TextView t = choiceTitles[i];
            t.setTextSize(0, (float) UiUtils.scaledSize(15));
            t.setTypeface(UiUtils.gameTypeface);

        }
        TextView choiceMultiplers[] = new TextView[]{
                (TextView) activity.findViewById( R.id.kB), (TextView) activity.findViewById( R.id.nB), (TextView) activity.findViewById( R.id.qB)
        };
        for (int i = 0; i < choiceMultiplers.length; i++) {
            TextView t = choiceMultiplers[i];
            t.setTextSize(0, (float) UiUtils.scaledSize(12));
            t.setTypeface(UiUtils.gameTypeface);

        }

        TextView choiceBets[] = new TextView[]{
                (TextView) activity.findViewById( R.id.NA), (TextView) activity.findViewById( R.id.LA), (TextView) activity.findViewById( R.id.MA)
        };
        for (int i = 0; i < choiceBets.length; i++) {
            TextView t = choiceBets[i];
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) t.getLayoutParams();
            p.topMargin = UiUtils.scaledSize(2);
            t.setTextSize(0, (float) UiUtils.scaledSize(15));
            t.setTypeface(UiUtils.gameTypeface);

        }

        ImageView selectionIndicators[] = new ImageView[]{
                (ImageView) activity.findViewById( R.id.Db), (ImageView) activity.findViewById( R.id.Bb), (ImageView) activity.findViewById( R.id.Cb)
        };
        int selectionMarkerSize = UiUtils.scaledSize(20);
        for (int i = 0; i < selectionIndicators.length; i++) {
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) selectionIndicators[i].getLayoutParams();
            p.width = selectionMarkerSize;
            p.height = selectionMarkerSize;
            p.rightMargin = selectionMarkerSize * 3 / 20;
            p.topMargin = selectionMarkerSize * 2 / 20;
        }


        int lineHeight = UiUtils.scaledSize(30);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) activity.findViewById( R.id.Mn).getLayoutParams();
        p.height = lineHeight;
        p.width = lineHeight * 157 / 30;


        ((TextView) activity.findViewById( R.id.rB)).setTextSize(0, (float) UiUtils.scaledSize(15));
        ((TextView) activity.findViewById( R.id.rB)).setTypeface(UiUtils.gameTypeface);
        ((TextView) activity.findViewById( R.id.JA)).setTextSize(0, (float) UiUtils.scaledSize(15));
        ((TextView) activity.findViewById( R.id.JA)).setTypeface(UiUtils.gameTypeface);

        int coinSize = UiUtils.scaledSize(20);
        LinearLayout.LayoutParams p1 = (LinearLayout.LayoutParams) activity.findViewById( R.id.ch).getLayoutParams();
        p1.width = coinSize;
        p1.height = coinSize;
        p1.leftMargin = coinSize * 5 / 20;
        p1.rightMargin = coinSize * 5 / 20;

        //Slider
        SeekBar betSlider = (SeekBar) activity.findViewById( R.id.ot);

        LinearLayout.LayoutParams p2 = (LinearLayout.LayoutParams) betSlider.getLayoutParams();
        int sliderHeight = UiUtils.scaledSize(30);

        p2.height = sliderHeight;
        p2.width = sliderHeight * 138 / 30;

        int padding = sliderHeight * 6 / 30;
        betSlider.setPadding(padding, padding, padding, padding);
        betSlider.setProgress(0);

        // Progress is used directly as a betLevels index, so the maximum is length minus one to
        // keep every position in range.
        betSlider.setMax(betLevels.length - 1);

        Bitmap sliderThumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.h);
        // The thumb is scaled to scaledSize(21) by scaledSize(23) only once a screen height is
        // stored; otherwise the bitmap is used at its decoded size.
        if (GamePreferences.getScreenHeight() > 0) {
            sliderThumb = Bitmap.createScaledBitmap(sliderThumb, UiUtils.scaledSize(21), UiUtils.scaledSize(23), true);
        }
        ((SeekBar) activity.findViewById( R.id.ot)).setThumb(new BitmapDrawable(activity.getResources(), sliderThumb));

        int deckHeight = UiUtils.scaledSize(91);
        LinearLayout.LayoutParams p3 = (LinearLayout.LayoutParams) activity.findViewById( R.id.ap).getLayoutParams();
        p3.height = deckHeight;
        p3.width = deckHeight * 149 / 91;

        //Player Card
        int cardHeight = UiUtils.scaledSize(80);
        LinearLayout.LayoutParams p4 = (LinearLayout.LayoutParams) activity.findViewById( R.id.U0).getLayoutParams();
        p4.height = cardHeight;
        p4.width = (int) (0.7233F * (float) cardHeight);
        p4.rightMargin = UiUtils.scaledSize(10);

        //Deck Card
        int deckCardHeight = UiUtils.scaledSize(80);
        LinearLayout.LayoutParams p5 = (LinearLayout.LayoutParams) activity.findViewById( R.id.V0).getLayoutParams();
        p5.height = deckCardHeight;
        p5.width = (int) (0.7233F * (float) deckCardHeight);

        int tableHeight = UiUtils.scaledSize(91);
        FrameLayout.LayoutParams p6 = (FrameLayout.LayoutParams) activity.findViewById( R.id.Ji).getLayoutParams();
        p6.height = tableHeight;
        p6.width = tableHeight * 355 / 91;

        ((TextView) activity.findViewById( R.id.JA)).setText(UiUtils.formatCoins(betAmounts[betIndex], false));
        ((TextView) activity.findViewById( R.id.NA)).setText(UiUtils.formatCoins(betAmounts[betIndex] * 2, false));
        ((TextView) activity.findViewById( R.id.LA)).setText(UiUtils.formatCoins(betAmounts[betIndex] * 4, false));
        ((TextView) activity.findViewById( R.id.MA)).setText(UiUtils.formatCoins(betAmounts[betIndex] * 2, false));


        // bet selection
        betSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress i becomes betIndex, so the next deal charges betLevels[i]. Labels NA,
                // LA and MA show the stake times 2, 4 and 2; for example, progress 4 shows a 750
                // stake with 1500, 3000 and 1500.
                int bet = betLevels[i];
                betIndex = i;
                ((TextView) activity.findViewById( R.id.JA)).setText(UiUtils.formatCoins(bet, false));
                long doubleBet = bet * 2;
                ((TextView) activity.findViewById( R.id.NA)).setText(UiUtils.formatCoins(doubleBet, false));
                ((TextView) activity.findViewById( R.id.LA)).setText(UiUtils.formatCoins(bet * 4, false));
                ((TextView) activity.findViewById( R.id.MA)).setText(UiUtils.formatCoins(doubleBet, false));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Raises the view and then u0, so within a shared parent u0 is drawn above the view. It starts
     * an alpha animation from fromAlpha to toAlpha lasting delay milliseconds. The animator is
     * already running when returned, and callers attach their end listeners to it afterwards.
     */
    ObjectAnimator animateAlpha(View badge, int fromAlpha, int toAlpha, int delay) {
        badge.bringToFront();
        activity.findViewById( R.id.u0).bringToFront();

        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(badge, View.ALPHA, fromAlpha, toAlpha);
        fadeOutAnimator.setDuration(delay);
        fadeOutAnimator.start();
        return fadeOutAnimator;
    }

    /**
     * Switches the option views, slider ot and deck card V0 together. Enabling also readies the
     * next round: the selection goes back to -1, markers are cleared and every dealt card is
     * hidden. Needs setupChoiceViews to have run, since it walks choiceViews and playedCards.
     */
    void setBoardEnabled(boolean enabled) {
        for (ImageView symbol : choiceViews) {
            symbol.setEnabled(enabled);
        }
        activity.findViewById( R.id.ot).setEnabled(enabled);
        activity.findViewById( R.id.V0).setEnabled(enabled);

        if (enabled) {
            selectedChoice = -1;
            for (ImageView symbol : choiceViews) {
                symbol.setImageResource(0);
            }
            for (int i = 0; i < playedCards.size(); i++) {
                ((rummy.meld.Card) playedCards.get(i)).setVisibility(View.GONE);
            }
        }
    }


    /**
     * For each coin it builds a 300 ms scatter (1500 / 5) by the coin's offset and a 700 ms flight
     * (1500 × 7 / 15) to z4's window position with an anticipate interpolator, each flight
     * starting 50 ms after the previous coin's. Scatters go to the front of the list in reverse
     * coin order and flights to the back, so with n coins flight i sits at index n + i. All sets
     * are started in the one loop, so only the flight delays separate them.
     */
    void animateCoinsToCounter() {
        ArrayList<Animator> animationList = new ArrayList<>();

        int bignumLocation[] = new int[2];
        activity.findViewById( R.id.z4).getLocationInWindow(bignumLocation);

        int dispTime = 1500;
        int animationGap = 50;
        for (int i = 0; i < coinViews.size(); i++) {
            final ImageView coin = (ImageView) coinViews.get(i);
            int animDistance = UiUtils.scaledSize(coinOffsetX[i] * 5);
            int animDistanceY = UiUtils.scaledSize(coinOffsetY[i] * 5);

            ObjectAnimator translateX = ObjectAnimator.ofFloat(coin, View.X, coin.getX() + animDistance);
            ObjectAnimator translateY = ObjectAnimator.ofFloat(coin, View.Y, coin.getY() + animDistanceY);
            AnimatorSet dispSet = new AnimatorSet();
            dispSet.playTogether(new Animator[]{translateX, translateY});
            dispSet.setDuration((long) dispTime / 5);
            animationList.add(0, dispSet);

            ObjectAnimator translateX1 = ObjectAnimator.ofFloat(coin, View.X, bignumLocation[0]);
            ObjectAnimator translateY1 = ObjectAnimator.ofFloat(coin, View.Y, bignumLocation[1]);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{translateX1, translateY1});
            set.setDuration((dispTime * 7L) / 15);
            set.setInterpolator(new AnticipateInterpolator(1.5F));
            set.setStartDelay((long) (i * animationGap));
            animationList.add(set);
        }

        // first half scatters the coins, second half flies them to the counter
        final int total = animationList.size();
        for (int i = 0; i < animationList.size(); i++) {
            ((AnimatorSet)animationList.get(i)).start();
            final int index = i;
            ((AnimatorSet)animationList.get(i)).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only flights act: with seven coins, total is 14, so index 10 hides coin 3.
                    // Index 13, the last flight, writes the stored coin total to lD, which is
                    // where a collected prize first shows.
                    if (index >= total / 2) {
                        ((ImageView) coinViews.get(index - total / 2)).setVisibility(View.GONE);
                        if (index == total - 1) {
                            ((TextView) activity.findViewById( R.id.lD)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                        }
                    }
                }
            });
        }
    }


    /**
     * Starts CoinMarket with the IsCoinsStore and showads extras taken from the two flags and
     * plays the R.anim.q and R.anim.h transition; onClick sends I0 here with false and E0 with
     * true.
     */
    public void openCoinStore(boolean autoResume, boolean flag) {
        Intent coinStore = new Intent(activity, CoinMarket.class);
        coinStore.putExtra("IsCoinsStore", autoResume);
        coinStore.putExtra("showads", flag);
        activity.startActivity(coinStore);
        activity.overridePendingTransition(R.anim.q, R.anim.h);
    }

    /**
     * Takes the front card of handCards, which onClick has refilled if empty, moves it to
     * playedCards and sets it at V0's window position showing its back. The flip turns it from 0
     * to 90 degrees, then from -90 to 0, each half taking 500 ms because the set's duration
     * applies to both; CardRevealListener on the second half shows the face and carries on. The
     * location array is passed along and later overwritten with U0's position.
     */
    void dealCard() {
        final rummy.meld.Card card = (rummy.meld.Card) handCards.get(0);
        card.setVisibility(View.VISIBLE);
        handCards.remove(0);
        playedCards.add(card);
        final int[] location = new int[2];
        activity.findViewById( R.id.V0).getLocationInWindow(location);
        card.bringToFront();
        card.setX((float) location[0]);
        card.setY((float) location[1]);
        card.showBack();

        ObjectAnimator fadeBackOn = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{0.0F, 90.0F});
        ObjectAnimator fadeFrontOn = ObjectAnimator.ofFloat(card, View.ROTATION_Y, new float[]{-90.0F, 0.0F});
        AnimatorSet flipAnim = new AnimatorSet();
        flipAnim.play(fadeFrontOn).after(fadeBackOn);
        flipAnim.setDuration(500);

        fadeFrontOn.addListener(new CardRevealListener(this, card, location));
        flipAnim.start();
    }

    /**
     * Plays the coin sound, then either reuses the seven existing coin views, making any hidden by
     * the last burst visible again, or, on the first win since startGame, creates seven
     * scaledSize(30) coins in frame x8. All start at half the stored screen width and height
     * before animateCoinsToCounter moves them.
     */
    void spawnCoins() {
        SoundManager.getInstance(activity).play(SoundManager.coinsSound);
        int i;
        if (coinViews.size() >= 7) {
            for (i = 0; i < coinViews.size(); i++) {
                ImageView coin = (ImageView) coinViews.get(i);
                coin.setX((float) (GamePreferences.getScreenWidth() / 2));
                coin.setY((float) (GamePreferences.getScreenHeight() / 2));
                coin.setVisibility(View.VISIBLE);
            }
        } else {
            for (i = 0; i < 7; i++) {
                ImageView coinc = new ImageView(activity);
                coinc.setLayoutParams(new FrameLayout.LayoutParams(UiUtils.scaledSize(30), UiUtils.scaledSize(30)));
                coinc.setX((float) (GamePreferences.getScreenWidth() / 2));
                coinc.setY((float) (GamePreferences.getScreenHeight() / 2));
                coinc.setImageResource(R.drawable.z0);
                ((FrameLayout) activity.findViewById( R.id.x8)).addView(coinc);
                coinViews.add(coinc);
            }
        }
        animateCoinsToCounter();
    }

    /**
     * Order matters: setupChoiceViews creates betAmounts and the card lists that layoutViews and
     * placeCardViews use. The fresh coinViews list makes the next win create new coins.
     */
    public void startGame() {
        coinViews = new ArrayList();
        betIndex = 0;
        selectedChoice = -1;
        setupChoiceViews();
        layoutViews();
        placeCardViews();
    }



    /**
     * Compares the tapped view by identity: V0 deals, and I0 and E0 open the coin store. A tap
     * within 700 ms of the last accepted one is dropped before any sound plays.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        SoundManager.getInstance(activity).play(SoundManager.clickSound);
        if (view == activity.findViewById(R.id.V0)) {
            // Without a chosen option, a toast is shown and nothing is charged.
            if (selectedChoice == -1) {
                Toast.makeText(activity, activity.getResources().getString(R.string.c4), Toast.LENGTH_LONG).show();
            } else {
                if (handCards.size() == 0) {
                    placeCardViews();
                }
                // With exactly enough coins the deal still goes ahead, leaving zero. The stake is
                // taken before the animation, and the close button and board stay disabled until
                // the win callback or the badge sequence enables them.
                if (GamePreferences.getCoins() >= betAmounts[betIndex]) {
                    activity.findViewById(ResourceIds2.closeButton).setEnabled(false);
                    activity.findViewById(ResourceIds2.closeButton).setClickable(false);
                    GamePreferences.setCoins((GamePreferences.getCoins() - betAmounts[betIndex]));
                    ((TextView) activity.findViewById(R.id.lD)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                    setBoardEnabled(false);
                    dealCard();
                    showOptions();
                } else {
                    // Short of coins: a positive DigitGlyphs.coinsNeeded result opens a
                    // CoinPickerDialog for that count, whose close callback opens the coin store
                    // and whose dismiss callback refreshes both currency labels; otherwise the
                    // coin store opens directly.
                    int missingCoins = DigitGlyphs.coinsNeeded(betAmounts[betIndex]);
                    if (missingCoins > 0) {
                        new CoinPickerDialog(activity).setCoinCount(missingCoins).setOnCloseListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                activity.startActivity(new Intent(activity, CoinMarket.class).putExtra("IsCoinsStore", true));
                                activity.overridePendingTransition(R.anim.q, R.anim.h);
                            }
                        }).setOnDismissListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                ((TextView) activity.findViewById(R.id.ID)).setText(UiUtils.formatCoins(GamePreferences.getGems(), false));
                                ((TextView) activity.findViewById(R.id.lD)).setText(UiUtils.formatCoins(GamePreferences.getCoins(), false));
                            }
                        });
                    } else {
                        activity.startActivity(new Intent(activity, CoinMarket.class).putExtra("IsCoinsStore", true));
                        activity.overridePendingTransition(R.anim.q, R.anim.h);
                    }
                }
            }
        } else if (view == activity.findViewById( R.id.I0)) {
            openCoinStore(false, false);
        } else if (view == activity.findViewById( R.id.E0)) {
            openCoinStore(true, false);
        }
    }
}
