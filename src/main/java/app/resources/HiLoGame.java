/*
 * Runs a higher-or-lower card mini game on views that already exist in the activity's layout. A
 * current card is shown in one slot and compared by rank with the top card of a shuffled deck when
 * the player presses High or Low. Three lists of Card views hold the deck, the current card and a
 * card carried into the next round. betIndex picks the stake from a fixed table of twenty amounts:
 * it rises one step per win and goes back to the first step on a loss. restartGame must run first,
 * because it binds the click handlers, starts or restores a round and creates the scheduler used
 * for delayed UI steps. saveState and restoreCards move the lists, the stake index and a
 * round-in-progress flag through GamePreferences, and each guess disables the buttons until its
 * flip and slide animations finish.
 */
package app.resources;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppConfig;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import com.dorlario.indianrummy.CoinMarket;

import dialogs.OptionsDialog;

import scheduling.Scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import rummy.meld.Card;

import utility.GamePreferences;

public class HiLoGame implements View.OnClickListener {
    String gameTag = "__MiniGamesHiLo__";
    Activity activity;
    Animation animation;
    /**
     * Index into betAmounts for the current stake, held in 0..19: a win raises it by one until it
     * reaches 19, a loss or a new deal sets it to 0, and restoreCards reloads it from storage.
     */
    int betIndex = 0;
    /**
     * Stake table with twenty entries, so index 19 is the last step; wins add the entry at
     * betIndex to the balance.
     */
    private final int[] betAmounts = {100, 500, 1000, 1500, 2000, 2500, 3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 8500, 9000, 10000};
    /**
     * Card views still to be drawn; the card at index 0 is the one the next guess reveals.
     */
    private ArrayList deckCards = new ArrayList();
    /**
     * Holds the current card at index 0; each win replaces its content with the newly revealed
     * card.
     */
    private ArrayList userCards = new ArrayList();
    /**
     * Card handed from the last round to the next deal; dealUserCard and restoreCards show it as
     * the current card instead of the freshly dealt one, then empty this list.
     */
    private ArrayList lastCards = new ArrayList();
    public Scheduler gameHandler;
    /**
     * Card names that dealUserCard turns into a full set of views on each deal.
     */
    private ArrayList allCardNames = new ArrayList(Arrays.asList(Card.ALL_CARDS));
    /**
     * Elapsed-realtime stamp of the last accepted click; onClick ignores any click within 700 ms
     * of it.
     */
    private long lastClickTime = 0;

    /**
     * Only sizes the layout here; the deck, the listeners and gameHandler come from restartGame.
     */
    public HiLoGame(Activity activity) {
        this.activity = activity;
        applyLayoutSizes();
    }

    /**
     * Floats a signed amount image up from the stake text. It also counts the stake text from the
     * previous step to the new one and refreshes the balance text. After a further 500 ms it
     * re-enables the buttons that onClick disabled, which closes the guess cycle.
     */
    private void animateAmount(long i) {
        /*
        also show incrementing bet amount dynamically
         */
        int[] location = new int[2];
        // The window coordinates of the stake text become the start position of the floating
        // image.
        activity.findViewById(ResourceIds2.betAmountText).getLocationInWindow(location);
        final int x = location[0];
        final int y = location[1];
        final ImageView imageView = new ImageView(activity);
        // The amount is formatted without its sign and the sign is prefixed by hand. For -500,
        // formatAmount gets 500 and the text starts with '-', which makes buildAmountBitmap use
        // the negative glyph set.
        String amount = UiUtils.formatAmount(i < 0 ? -i : i, false);
        String amt = (i < 0 ? "-" : "+") + amount;
        imageView.setImageBitmap(buildAmountBitmap(amt));
        FrameLayout.LayoutParams o = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout frameLayout = activity.findViewById(ResourceIds2.rootLayout);
        // Added to rootLayout with wrap-content size, so the bitmap's own size decides the view
        // size.
        frameLayout.addView(imageView, o);
        imageView.setX(x);
        imageView.setY(y);
        imageView.bringToFront();
        ObjectAnimator move = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_Y, y - UiUtils.scaleSize(50));
        ObjectAnimator fade = ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f, 1f);
        AnimatorSet animSetXY = new AnimatorSet();
        animSetXY.playTogether(move, fade);
        // Sets the duration of both child animators, so the rise lasts 500 ms.
        animSetXY.setDuration(500);
        animSetXY.addListener(new AnimatorListenerAdapter() {
            @Override

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The balance text is refreshed only when the float ends, so the new total appears
                // after the amount has risen.
                TextView coinsView = activity.findViewById(ResourceIds2.coinsText);
                coinsView.setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                imageView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) imageView.getParent();

                // The removal and the button re-enabling run only through gameHandler. Without a
                // scheduler, High, Low and close stay disabled after a win.
                if (gameHandler != null)
                    gameHandler.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // If the view is already detached, getParent returns null and the
                            // caught exception lets the re-enabling below still run.
                            try {
                                imageView.setVisibility(View.GONE);
                                try {
                                    ViewGroup parent = (ViewGroup) imageView.getParent();
                                    parent.removeView(imageView);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // These lines undo the disabling done at the start of a High or Low
                            // click.
                            activity.findViewById(ResourceIds2.highButton).setClickable(true);
                            activity.findViewById(ResourceIds2.lowButton).setClickable(true);
                            activity.findViewById(ResourceIds2.closeButton).setEnabled(true);
                            activity.findViewById(ResourceIds2.closeButton).setClickable(true);

                        }
                    }, 500);
            }


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // The coin sound starts together with the rise rather than after it.
                SoundManager.getInstance(activity).play(SoundManager.coinSound);

                // By now betIndex has already been advanced, so betIndex - 1 is the previous step.
                // For example, a win at step 2 makes betIndex 3, and the text counts from 1000 up
                // to 1500.
                if (betIndex - 1 != 19) {
                    ValueAnimator animator = new ValueAnimator();
                    // The values are boxed Integers, so each update returns an Integer and it is
                    // cast back to int below.
                    animator.setObjectValues(betAmounts[betIndex - 1], betAmounts[betIndex]);
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            long amt = (int) animation.getAnimatedValue();
                            TextView amountView = activity.findViewById(ResourceIds2.betAmountText);
                            amountView.setText(UiUtils.formatAmount(amt, true));
                        }

                    });//here you set the duration of the anim
                    // Runs for 1000 ms, twice as long as the float, so the count can still be
                    // moving after the image has gone.
                    animator.setDuration(1000);
                    animator.start();
                } else
                    ((TextView) activity.findViewById(ResourceIds2.betAmountText)).setText(UiUtils.formatAmount(betAmounts[betIndex - 1], true));
            }
        });
        animSetXY.start();
    }

    /**
     * Deals a new round: it builds a view for every card name, shuffles them, and picks the
     * current card, or reuses the carried card if lastCards holds one. It then takes the current
     * card out of the deck. The deck and current-card lists must be empty first, as restartGame
     * and Play Again make them.
     */
    private void dealUserCard() {


        // Appends to deckCards instead of replacing it, so any leftover cards would stay in the
        // deck.
        for (int i = 0; i < allCardNames.size(); i++)
            deckCards.add(createCardView((String) allCardNames.get(i)));

        Collections.shuffle(deckCards);

        // The shuffled top card becomes the current card unless a carried card replaces it below.
        userCards.add(deckCards.get(0));

        // A carried card takes the current slot instead of the new top card.
        if (lastCards.size() > 0) {
            Card cardView = (Card) lastCards.get(0);
            cardView.setVisibility(View.VISIBLE);
            cardView.showFront();
            cardView.setX(activity.findViewById(ResourceIds2.currentCardSlot).getX());
            cardView.setY(activity.findViewById(ResourceIds2.currentCardSlot).getY());
            FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
            parent.addView(cardView);

            userCards.clear();
            userCards.add(lastCards.get(0));

            // Removal uses the list's equality check against the carried view, which is a
            // different object from the new deck's views.
            deckCards.remove(lastCards.get(0));
            lastCards.clear();
        } else {
            Card cardView = (Card) userCards.get(0);
            cardView.setVisibility(View.VISIBLE);
            cardView.showFront();
            cardView.setX(activity.findViewById(ResourceIds2.currentCardSlot).getX());
            cardView.setY(activity.findViewById(ResourceIds2.currentCardSlot).getY());
            FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
            parent.addView(cardView);
        }

        // Removes the first deck card with the same rank and suit as the current card, so the
        // shown card cannot be drawn again. The break ends the loop right after the removal.
        for (int i = 0; i < deckCards.size(); i++) {
            if (((Card) userCards.get(0)).getRank() == ((Card) deckCards.get(i)).getRank() &&
                    ((Card) userCards.get(0)).getSuit().equals(((Card) deckCards.get(i)).getSuit())) {
                deckCards.remove(deckCards.get(i));
                break;
            }
        }
    }

    /**
     * Rebuilds an unfinished round from the lists saveState wrote, shows the carried or current
     * card, and restores the stake index and its text.
     */
    private void restoreCards() {
        ArrayList<String> storedCard = new ArrayList<String>();
        ArrayList<String> storedCard2 = new ArrayList<String>();
        ArrayList<String> storedCard3 = new ArrayList<String>();

        // These keys are the same ones saveState writes.
        storedCard.addAll(GamePreferences.loadStringList("distributeCards"));
        storedCard2.addAll(GamePreferences.loadStringList("Usercards"));
        storedCard3.addAll(GamePreferences.loadStringList("lastcard"));


        for (int i = 0; i < storedCard.size(); i++)
            deckCards.add(createCardView(storedCard.get(i)));

        for (int i = 0; i < storedCard2.size(); i++)
            userCards.add(createCardView(storedCard2.get(i)));

        for (int i = 0; i < storedCard3.size(); i++)
            lastCards.add(createCardView(storedCard3.get(i)));


        // saveState stores betIndex through setMaxRounds, so it is read back here.
        betIndex = GamePreferences.getMaxRounds();
        // Moves the round-in-progress flag back from the music-enabled slot, where saveState put
        // it, to the slot that startRound checks.
        GamePreferences.setRateDialogShown(GamePreferences.isMusicEnabled());


        if (userCards.size() > 0) {
            for (int i = 0; i < deckCards.size(); i++) {
                if (containsCard(deckCards, (Card) userCards.get(0))) {
                    deckCards.remove(deckCards.get(i));
                }
            }
        }

        // Shows the card in the same way as dealUserCard: the carried card wins over the stored
        // current card.
        if (lastCards.size() > 0) {
            Card cardView = (Card) lastCards.get(0);
            cardView.setVisibility(View.VISIBLE);
            cardView.showFront();
            cardView.setX(activity.findViewById(ResourceIds2.currentCardSlot).getX());
            cardView.setY(activity.findViewById(ResourceIds2.currentCardSlot).getY());
            FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
            parent.addView(cardView);

            userCards.clear();
            userCards.add(lastCards.get(0));

            deckCards.remove(lastCards.get(0));
            lastCards.clear();
        } else if (userCards.size() > 0) {
            Card cardView = (Card) userCards.get(0);
            cardView.setVisibility(View.VISIBLE);
            cardView.showFront();
            cardView.setX(activity.findViewById(ResourceIds2.currentCardSlot).getX());
            cardView.setY(activity.findViewById(ResourceIds2.currentCardSlot).getY());
            FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
            parent.addView(cardView);
        }

        TextView amountView = activity.findViewById(ResourceIds2.betAmountText);
        // betIndex must be in 0..19 here; the stored value comes from betIndex, which onClick caps
        // at 19.
        amountView.setText(UiUtils.formatAmount(betAmounts[betIndex], true));
    }

    /**
     * Advances the achievement and quest counters by one each. A label prefixed "a-" or "q-" is
     * added only when its call returns true. The dialog opens even when the label list is empty.
     */
    private void showPowerUpDialog() {
        ArrayList<String> labels = new ArrayList<>();
        if (GamePreferences.advanceLevel(AppConfig.getInstance().hiLoAchievement, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().hiLoAchievement) + 1))
            labels.add("a-" + activity.getResources().getString(StringRes.achievementLabel));
        if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().hiLoQuest, GamePreferences.getNamedValue(AppConfig.getInstance().hiLoQuest) + 1))
            labels.add("q-" + activity.getResources().getString(StringRes.questLabel));
        new OptionsDialog(activity, null, labels);
    }

    /*creating new card and its properties with particular card name and return card class object*/
    private Card createCardView(String card) {
        // The width keeps a 0.7233 ratio to the height; with a scaled height of 153 it is (int)
        // 110.66 = 110.
        int cardHeight = UiUtils.scaleSize(153);
        int cardWidth = (int) (cardHeight * 0.7233f);

        Card cardView = new Card(activity);
        cardView.setCard(card, cardHeight, cardWidth);
        cardView.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
        // Cards start hidden; each caller makes a card visible when it places it.
        cardView.setVisibility(View.GONE);
        return cardView;
    }

    /*creating mini game start at every round new cards is created and displayed in view*/
    private void startRound() {

        /*restore the saved cards when a round is still in progress */
        if (GamePreferences.isRateDialogShown()) {
            // The flag is set while a round is running, so a restart in mid-round rebuilds the
            // saved state instead of charging another play.
            restoreCards();
        } else {
            // A fresh round costs one play. The flag is then set so that a later startRound
            // restores this round instead of dealing a new one.
            GamePreferences.setPlaysLeft((GamePreferences.getPlaysLeft() - 1));
            GamePreferences.setRateDialogShown(true);

            dealUserCard();

            showPowerUpDialog();
        }

        TextView playsView = activity.findViewById(ResourceIds2.playsLeftText);
        // The plays and balance texts are refreshed on both paths, restored or fresh.
        playsView.setText(UiUtils.formatAmount(GamePreferences.getPlaysLeft(), false));

        TextView coinsView = activity.findViewById(ResourceIds2.coinsText);
        coinsView.setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));

    }

    /**
     * Matches by card name rather than by object, so separately built views for the same card
     * count as equal. An empty list returns false.
     */
    boolean containsCard(ArrayList list, Card card) {
        for (int i = 0; i < list.size(); i++) {
            if (((Card) list.get(i)).getCardName().equals(card.getCardName())) {
                return true;
            }
        }
        return false;
    }

    /*opens the coin market, used when the player has no plays left*/
    public void openCoinMarket(boolean isCoinsStore, boolean showAds) {
        // CoinMarket reads the store mode and the ads choice from these two boolean extras.
        Intent i = new Intent(activity, CoinMarket.class);
        i.putExtra("IsCoinsStore", isCoinsStore);
        i.putExtra("showads", showAds);
        activity.startActivity(i);
        // Called right after startActivity so the custom enter and exit animations apply to this
        // transition.
        activity.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
    }


    /**
     * Detaches every card view from its parent before clearing the lists. A view that still has a
     * parent cannot be added to another container, and detached views no longer show on screen.
     */
    public void clearCards() {
        for (int i = 0; i < deckCards.size(); i++) {
            ((Card) deckCards.get(i)).setVisibility(View.INVISIBLE);
            if (((Card) deckCards.get(i)).getParent() != null)
                ((ViewGroup) ((Card) deckCards.get(i)).getParent()).removeView((View) deckCards.get(i));
        }
        deckCards.clear();

        for (int i = 0; i < userCards.size(); i++) {
            ((Card) userCards.get(i)).setVisibility(View.INVISIBLE);
            if (((Card) userCards.get(i)).getParent() != null)
                ((ViewGroup) ((Card) userCards.get(i)).getParent()).removeView((View) userCards.get(i));

        }
        userCards.clear();

        for (int i = 0; i < lastCards.size(); i++) {
            ((Card) lastCards.get(i)).setVisibility(View.INVISIBLE);
            if (((Card) lastCards.get(i)).getParent() != null)
                ((ViewGroup) ((Card) lastCards.get(i)).getParent()).removeView((View) lastCards.get(i));
        }

        lastCards.clear();
    }

    /**
     * Only High, Low and Play Again are routed to onClick; the close button's enabled state is
     * changed but it is not bound here.
     */
    void bindClickListeners() {
        activity.findViewById(ResourceIds2.highButton).setOnClickListener(this);
        activity.findViewById(ResourceIds2.lowButton).setOnClickListener(this);
        activity.findViewById(ResourceIds2.playAgainButton).setOnClickListener(this);
    }

    /**
     * Builds one bitmap for an amount string by lining up a glyph image for each character. An
     * empty string returns null.
     */
    public Bitmap buildAmountBitmap(String amt) {
        ArrayList<Bitmap> clubBitArr = new ArrayList<Bitmap>();
        char[] scoreArr = DigitGlyphs.glyphChars;
        int[] amountImageIds = DigitGlyphs.positiveDigits;
        // animateAmount always passes a sign followed by an amount, so this branch is the one it
        // uses.
        if (!amt.equals("")) {
            char[] imageArr = amt.toCharArray();
            // A leading '-' switches every glyph, the sign included, to the negative image set.
            if(imageArr[0]=='-') amountImageIds=DigitGlyphs.negativeDigits;
            for (int i = 0; i < imageArr.length; i++) {
                char img = imageArr[i];
                // Every character must appear in glyphChars; an unmatched one leaves cardIndex at
                // -1 and the array lookup below throws.
                int cardIndex = -1;
                for (int s = 0; s < scoreArr.length; s++) {
                    if (img == scoreArr[s]) {
                        cardIndex = s;
                        break;
                    }
                }
                /*decode the selected bitmap with image id */
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), amountImageIds[cardIndex]);
                /*scale the glyph to the digit size*/
                Bitmap effectiveBitmap = scaleBitmap(bitmap, UiUtils.scaleWidth(12), UiUtils.scaleSize(16));
                clubBitArr.add(effectiveBitmap);
            }

            int width = 0, height = 0;

            for (int o = 0; o < clubBitArr.size(); o++) {
                // The width adds scaleSize(4) after each glyph, while the height is taken from the
                // last glyph plus scaleSize(15) of space.
                width += clubBitArr.get(o).getWidth() + UiUtils.scaleSize(4);
                height = clubBitArr.get(o).getHeight() + UiUtils.scaleSize(15);
            }

            Bitmap cs   = null;

            try {
                // A new ARGB_8888 bitmap starts fully transparent, so only the glyphs show.
                cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas comboImage = new Canvas(cs);

                int draw_width = 0;

                /*draw the glyphs side by side on the combined image */
                for (int j = 0; j < clubBitArr.size(); j++) {
                    // Glyphs are drawn along the top edge, which leaves the extra height as empty
                    // space below them.
                    comboImage.drawBitmap(clubBitArr.get(j), draw_width, 0, null);
                    // The step here is 3 raw pixels, not the scaleSize(4) reserved in the width.
                    // With three 10 px glyphs and a scaled gap of 4, the bitmap is 42 px wide but
                    // the glyphs end at 36.
                    draw_width += clubBitArr.get(j).getWidth() + 3;
                }

            } catch (Exception e) {
                // If creating the bitmap fails, the error is printed and null is returned.
                e.printStackTrace();
            }
            /* return the combined bitmap*/
            return cs;

        }
        return null;

    }


    /**
     * Fits a bitmap inside the wanted box while keeping its shape, with the longer side fixed to
     * its wanted size. A square bitmap takes both wanted values as they are.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();

        Log.v("Pictures", "Width and height are " + w + "--" + h);

        // For example, a 60x40 bitmap with a wanted size of 12x16 gets a height of (int)(40 / 5.0)
        // = 8, which gives 12x8.
        if (w > h) {
            wantedHeight = (int) (h / ((float) w / wantedWidth));
        } else if (h > w) {
            // For example, a 40x60 bitmap with a wanted size of 12x16 gets a width of (int)(40 /
            // 3.75) = 10, which gives 10x16.
            wantedWidth = (int) (w / ((float) h / wantedHeight));
        }
        Log.v("Pictures", "after scaling Width and height are " + wantedWidth + "--" + wantedHeight);

        // Passing true turns on bilinear filtering, which smooths the glyph edges when scaling.
        return Bitmap.createScaledBitmap(bitmap, wantedWidth, wantedHeight, true);
    }

    /**
     * Writes the three card lists, betIndex and the round-in-progress flag under the slots
     * restoreCards reads. An exception is printed and swallowed, so writes made before it are
     * kept.
     */
    public void saveState() {

        try {
            GamePreferences.saveCardList(deckCards, "distributeCards");
            GamePreferences.saveCardList(userCards, "Usercards");
            GamePreferences.saveCardList(lastCards, "lastcard");
            GamePreferences.setMaxRounds(betIndex);
            GamePreferences.setMusicEnabled(GamePreferences.isRateDialogShown());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /*Click listener for the buttons of the mini game dialog*/
    @Override
    public void onClick(final View view) {


        // elapsedRealtime is monotonic, so changing the clock cannot break the debounce. A click
        // at 1000 ms blocks the next one until 1700 ms, since 1700 - 1000 is not below 700.
        if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        // The click sound plays only for accepted clicks.
        SoundManager.getInstance(activity).play(SoundManager.clickSound);

        // Buttons are identified by comparing the clicked view with the looked-up view objects.
        if (view == activity.findViewById(ResourceIds2.highButton)) {

            // Close, High and Low are disabled for the whole guess; animateAmount re-enables them
            // after a win, and Play Again re-enables High, Low and close after a game over.
            activity.findViewById(ResourceIds2.closeButton).setEnabled(false);
            activity.findViewById(ResourceIds2.closeButton).setClickable(false);
            activity.findViewById(ResourceIds2.highButton).setClickable(false);
            activity.findViewById(ResourceIds2.lowButton).setClickable(false);

            // An empty deck ends the game at once, and the buttons stay disabled until Play Again.
            if (deckCards.size() == 0) {

                activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();
                // overlayTopView is raised after the game-over layout so that it stays on top of
                // it.
                activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                return;
            }

            Log.d("TAG_MINI_GAME", "onClick: +cards" + deckCards);


            // Ties are thrown away rather than scored. With a current 7 and a deck starting 7, 7,
            // 9, both sevens leave the deck and the 9 is compared.
            while (((Card) deckCards.get(0)).getRank() == ((Card) userCards.get(0)).getRank()) {

                deckCards.remove(deckCards.get(0));

                if (deckCards.size() == 0)
                    break;

            }

            // If discarding ties empties the deck, the game is over in the same way as above.
            if (deckCards.size() == 0) {

                activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();

                activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                return;
            }


            /*result is either high or low:
             * cards with the same rank as the current card are skipped,
             * if the new card is greater than the current card the bet amount is added,
             * otherwise the bet is lost and the game over screen is shown*/


            // win
            if (((Card) deckCards.get(0)).getRank() > ((Card) userCards.get(0)).getRank()) {
                // The balance rises by the stake at the old betIndex, before the index moves up.
                GamePreferences.setDurationLimit((GamePreferences.getDurationLimit() + betAmounts[betIndex]));
                userCards.clear();
                // A win at step 19 leaves the stake at its highest value.
                if (betIndex != 19)
                    betIndex = betIndex + 1;

                // The revealed card starts face down on the next-card image and is added to the
                // container before it becomes visible.
                final Card cardView = (Card) deckCards.get(0);
                FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
                parent.addView(cardView);
                cardView.setX(activity.findViewById(ResourceIds2.nextCardImage).getX());
                cardView.setY(activity.findViewById(ResourceIds2.nextCardImage).getY());
                cardView.setVisibility(View.VISIBLE);
                cardView.showBack();

                // The card becomes the current card now but stays at deck index 0 until the slide
                // ends; the disabled buttons keep any click from reading it in between.
                userCards.add(deckCards.get(0));
                // The flip turns from -180 to -90 degrees and then from -90 to 0, passing edge-on
                // in the middle.
                Animator partOne = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, -180f, -90f).setDuration(200);
                Animator partTwo = ObjectAnimator.ofFloat(cardView, View.ROTATION_Y, 0f).setDuration(200);
                AnimatorSet set = new AnimatorSet();
                // AnimatorSet.setDuration applies to each child, so both halves run for 500 ms
                // instead of 200.
                set.setDuration(500);
                set.play(partOne).before(partTwo);
                // The face is swapped while the card is edge-on, so the change is hidden.
                partOne.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        cardView.showFront();
                    }
                });
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardView.showFront();

                        // After the flip, the card slides from the next-card spot onto the
                        // current-card slot.
                        ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView, View.X, activity.findViewById(ResourceIds2.currentCardSlot).getX());
                        ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView, View.Y, activity.findViewById(ResourceIds2.currentCardSlot).getY());

                        AnimatorSet animSetXY = new AnimatorSet();
                        animSetXY.setDuration(500);
                        animSetXY.playTogether(xAnim, yAnim);

                        animSetXY.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // Only now is the card taken off the deck, after it has reached
                                // the current slot.
                                deckCards.remove(deckCards.get(0));
                                // Shows the win and, after its delays, re-enables the buttons.
                                animateAmount(betAmounts[betIndex]);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                // The next-card spot shows a card back again once the revealed
                                // card leaves it.
                                ImageView imageView = activity.findViewById(ResourceIds2.nextCardImage);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(DrawableRes.cardBack);
                            }
                        });
                        animSetXY.start();

                    }
                });
                set.start();

                // lose
            } else {
                // Reached only for a strictly lower card, since equal ranks were discarded above.
                // Clearing the flag makes the next startRound deal a new round.
                GamePreferences.setRateDialogShown(false);
                betIndex = 0;

                activity.findViewById(ResourceIds2.highButton).setClickable(false);
                activity.findViewById(ResourceIds2.lowButton).setClickable(false);

                // The revealed card stays in deckCards, which is how Play Again carries it into
                // the next deal.
                final Card cardView1 = (Card) deckCards.get(0);
                FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
                parent.addView(cardView1);
                cardView1.setX(activity.findViewById(ResourceIds2.nextCardImage).getX());
                cardView1.setY(activity.findViewById(ResourceIds2.nextCardImage).getY());
                cardView1.setVisibility(View.VISIBLE);
                cardView1.showBack();


                Animator partOne = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, -180f, -90f).setDuration(200);
                Animator partTwo = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, 0f).setDuration(200);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(500);
                set.play(partOne).before(partTwo);
                partOne.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        cardView1.showFront();
                    }
                });
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // The game-over layout appears 350 ms after the flip ends, and only when a
                        // scheduler exists.
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                                    activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();
                                    activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                                }
                            }, 350);
                    }
                });
                set.start();
            }

        } else if (view == activity.findViewById(ResourceIds2.lowButton)) {

            // Mirrors the High branch, with the win test reversed.
            activity.findViewById(ResourceIds2.closeButton).setEnabled(false);
            activity.findViewById(ResourceIds2.closeButton).setClickable(false);
            activity.findViewById(ResourceIds2.highButton).setClickable(false);
            activity.findViewById(ResourceIds2.lowButton).setClickable(false);

            if (deckCards.size() == 0) {
                activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();
                activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                return;
            }

            Log.d("TAG_MINI_GAME", "onClick: +cards" + deckCards);


            // Equal ranks are discarded here in the same way as in the High branch.
            while (((Card) deckCards.get(0)).getRank() == ((Card) userCards.get(0)).getRank()) {

                deckCards.remove(deckCards.get(0));

                if (deckCards.size() == 0)
                    break;

            }

            if (deckCards.size() == 0) {

                activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();
                activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                return;
            }




            // win
            if (((Card) deckCards.get(0)).getRank() < ((Card) userCards.get(0)).getRank()) {

                // This is a win for a strictly lower card; the balance gets the stake at the old
                // betIndex.
                GamePreferences.setDurationLimit((GamePreferences.getDurationLimit() + betAmounts[betIndex]));
                if (betIndex != 19)
                    betIndex = betIndex + 1;

                userCards.clear();

                userCards.add(deckCards.get(0));

                // The same flip and slide as a High win.
                final Card cardView1 = (Card) deckCards.get(0);
                FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
                parent.addView(cardView1);
                cardView1.setX(activity.findViewById(ResourceIds2.nextCardImage).getX());
                cardView1.setY(activity.findViewById(ResourceIds2.nextCardImage).getY());
                cardView1.setVisibility(View.VISIBLE);
                cardView1.showBack();


                Animator partOne = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, -180f, -90f).setDuration(200);
                Animator partTwo = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, 0f).setDuration(200);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(500);
                set.play(partOne).before(partTwo);
                partOne.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);


                        cardView1.showFront();
                    }
                });
                set.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardView1.showFront();

                        ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardView1, View.X, activity.findViewById(ResourceIds2.currentCardSlot).getX());
                        ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardView1, View.Y, activity.findViewById(ResourceIds2.currentCardSlot).getY());

                        AnimatorSet animSetXY = new AnimatorSet();
                        animSetXY.setDuration(500);
                        animSetXY.playTogether(xAnim, yAnim);
                        animSetXY.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                // The card is taken off the deck only after it reaches the current
                                // slot.
                                deckCards.remove(deckCards.get(0));
                                animateAmount(betAmounts[betIndex]);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                ImageView imageView = activity.findViewById(ResourceIds2.nextCardImage);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageResource(DrawableRes.cardBack);
                            }
                        });
                        animSetXY.start();

                    }
                });
                set.start();


            } else {
                // Reached only for a strictly higher card; the round ends and the stake resets.
                GamePreferences.setRateDialogShown(false);
                betIndex = 0;
                // The revealed card stays in deckCards so that Play Again can carry it.
                final Card cardView1 = (Card) deckCards.get(0);
                FrameLayout parent = activity.findViewById(ResourceIds2.cardContainer);
                parent.addView(cardView1);
                cardView1.setX(activity.findViewById(ResourceIds2.nextCardImage).getX());
                cardView1.setY(activity.findViewById(ResourceIds2.nextCardImage).getY());
                cardView1.setVisibility(View.VISIBLE);
                cardView1.showBack();

                Animator partOne = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, -180f, -90f).setDuration(200);
                Animator partTwo = ObjectAnimator.ofFloat(cardView1, View.ROTATION_Y, 0f).setDuration(200);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(500);
                set.play(partOne).before(partTwo);
                partOne.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);


                        cardView1.showFront();
                    }
                });
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // The game-over layout appears 350 ms after the flip ends, and only when a
                        // scheduler exists.
                        if (gameHandler != null)
                            gameHandler.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.VISIBLE);
                                    activity.findViewById(ResourceIds2.gameOverLayout).bringToFront();
                                    activity.findViewById(ResourceIds2.overlayTopView).bringToFront();
                                }
                            }, 350);
                    }
                });
                set.start();
            }

        } else if (view == activity.findViewById(ResourceIds2.playAgainButton)) {

            // Close is re-enabled even when there are no plays left and the coin market opens.
            activity.findViewById(ResourceIds2.closeButton).setEnabled(true);
            activity.findViewById(ResourceIds2.closeButton).setClickable(true);
            // A new round needs at least one play left.
            if (GamePreferences.getPlaysLeft() >= 1) {
                ImageView cardView = (ImageView) activity.findViewById(ResourceIds2.nextCardImage);
                // Marks the new round as in progress before dealing it.
                GamePreferences.setRateDialogShown(true);
                GamePreferences.setPlaysLeft((GamePreferences.getPlaysLeft() - 1));

                TextView baseChipText = (TextView) activity.findViewById(ResourceIds2.playsLeftText);
                baseChipText.setText(UiUtils.formatAmount(GamePreferences.getPlaysLeft(), true));

                TextView winChip = (TextView) activity.findViewById(ResourceIds2.betAmountText);
                // Shows the stake at the current betIndex; betIndex itself is set to 0 only after
                // dealing, further down.
                winChip.setText(UiUtils.formatAmount(betAmounts[betIndex], true));

                for (int i = 0; i < lastCards.size(); i++) {
                    ((Card) lastCards.get(i)).setVisibility(View.INVISIBLE);
                    if (((Card) lastCards.get(i)).getParent() != null)
                        ((ViewGroup) ((Card) lastCards.get(i)).getParent()).removeView((View) lastCards.get(i));
                }
                lastCards.clear();

                // Carries the old deck's top card into the new round. dealUserCard shows it as the
                // first current card and then empties lastCards. After a loss the revealed card
                // is still in deckCards. A game over from an emptied deck carries no card, and the
                // new round starts from its own shuffled top card.
                if (deckCards.size() > 0)
                    lastCards.add(deckCards.get(0));
                // High and Low are re-enabled here because they stayed disabled through the game
                // over.
                activity.findViewById(ResourceIds2.lowButton).setClickable(true);
                activity.findViewById(ResourceIds2.highButton).setClickable(true);

                // The old deck and current card are detached and cleared so that dealUserCard
                // starts from empty lists.
                for (int i = 0; i < deckCards.size(); i++) {
                    ((Card) deckCards.get(i)).setVisibility(View.INVISIBLE);
                    if (((Card) deckCards.get(i)).getParent() != null)
                        ((ViewGroup) ((Card) deckCards.get(i)).getParent()).removeView((View) deckCards.get(i));
                }
                deckCards.clear();

                for (int i = 0; i < userCards.size(); i++) {
                    ((Card) userCards.get(i)).setVisibility(View.INVISIBLE);
                    if (((Card) userCards.get(i)).getParent() != null)
                        ((ViewGroup) ((Card) userCards.get(i)).getParent()).removeView((View) userCards.get(i));
                }
                userCards.clear();


                // Deals the new round, using the carried card as its first current card when there
                // is one.
                dealUserCard();
                showPowerUpDialog();
                betIndex = 0;
                // The next-card spot goes back to a card back and the game-over layout is hidden.
                cardView.setImageResource(DrawableRes.cardBack);
                activity.findViewById(ResourceIds2.gameOverLayout).setVisibility(View.GONE);
            } else {
                // With no plays left, the coin market opens instead of a new round.
                openCoinMarket(false, false);
            }

        }
    }


    /**
     * Sizes the views from design sizes passed through UiUtils.scaleSize. It keeps each shape by
     * multiplying before dividing in integers. For example, a scaled panel height of 84 gives a
     * width of 121 * 84 / 42 = 242, where 121 / 42 * 84 would give 168.
     */
    void applyLayoutSizes() {

        FrameLayout.LayoutParams hDeck = (FrameLayout.LayoutParams) activity.findViewById(ResourceIds2.cardContainer).getLayoutParams();
        hDeck.topMargin = UiUtils.scaleSize(10);
        hDeck.bottomMargin = UiUtils.scaleSize(5);

        ((TextView) activity.findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleSize(22));
        ((TextView) activity.findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.typeface);

        int baseChipHeight = UiUtils.scaleSize(42);
        ConstraintLayout.LayoutParams yellowBase = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.betPanel).getLayoutParams();
        yellowBase.height = baseChipHeight;
        // Keeps the stake panel at a 121:42 width-to-height ratio.
        yellowBase.width = 121 * baseChipHeight / 42;


        int chipHeight = UiUtils.scaleSize(29);
        LinearLayout.LayoutParams chip = (LinearLayout.LayoutParams) activity.findViewById(ResourceIds2.chipIcon).getLayoutParams();
        chip.height = chipHeight;
        // 29 * h / 29 equals h, so the chip icon is square; its right margin is 5/29 of its
        // height.
        chip.width = 29 * chipHeight / 29;
        chip.rightMargin = 5 * chipHeight / 29;

        ((TextView) activity.findViewById(ResourceIds2.betAmountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleSize(20));
        ((TextView) activity.findViewById(ResourceIds2.betAmountText)).setTypeface(UiUtils.typeface);


        int dealHeight = UiUtils.scaleSize(73);
        ConstraintLayout.LayoutParams deal = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.highButton).getLayoutParams();
        deal.height = dealHeight;
        // The High button is 67:73, with a bottom margin of 15/73 of its height.
        deal.width = 67 * dealHeight / 73;
        deal.bottomMargin = 15 * dealHeight / 73;

        int drawHeight = UiUtils.scaleSize(73);
        ConstraintLayout.LayoutParams draw = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.lowButton).getLayoutParams();
        draw.height = drawHeight;
        draw.width = 67 * drawHeight / 73;
        // The Low button has the same size but a top margin, which moves it away from High.
        draw.topMargin = 15 * drawHeight / 73;

        int leftCardDeckHeight = UiUtils.scaleSize(162);
        ConstraintLayout.LayoutParams leftCardDeck = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.leftDeck).getLayoutParams();
        leftCardDeck.height = leftCardDeckHeight;
        // Both deck images keep a 122:162 ratio and an outer side margin of 25/162 of their
        // height.
        leftCardDeck.width = 122 * leftCardDeckHeight / 162;
        leftCardDeck.leftMargin = 25 * leftCardDeckHeight / 162;

        int tempHeight = UiUtils.scaleSize(153);
        ConstraintLayout.LayoutParams tempCard = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.nextCardImage).getLayoutParams();
        tempCard.height = tempHeight;
        // Uses the same height and the 0.7233 ratio as createCardView, so a revealed card placed
        // here covers this image.
        tempCard.width = (int) (tempHeight * 0.7233f);
        tempCard.topMargin = UiUtils.scaleSize(5);

        int rightCardDeckHeight = UiUtils.scaleSize(162);
        ConstraintLayout.LayoutParams rightCardDeck = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.rightDeck).getLayoutParams();
        rightCardDeck.height = rightCardDeckHeight;
        rightCardDeck.width = 122 * rightCardDeckHeight / 162;
        rightCardDeck.rightMargin = 25 * rightCardDeckHeight / 162;

        int rightTempHeight = UiUtils.scaleSize(153);
        ConstraintLayout.LayoutParams rightTempCard = (ConstraintLayout.LayoutParams) activity.findViewById(ResourceIds2.currentCardSlot).getLayoutParams();
        rightTempCard.height = rightTempHeight;
        // The current-card slot takes its width from a 0.7322 ratio of its height.
        rightTempCard.width = (int) (rightTempHeight * 0.7322f);

        TextView baseChipText = (TextView) activity.findViewById(ResourceIds2.betAmountText);
        // Starts the stake text at the first step of the table.
        baseChipText.setText(UiUtils.formatAmount(betAmounts[0], true));

    }

    /**
     * Starts or resumes the game: it resets the stake, the lists and the debounce, binds the
     * buttons and starts a round. It then creates the scheduler that the delayed steps in
     * animateAmount and onClick need.
     */
    public void restartGame() {

        betIndex = 0;
        // Fresh lists replace the old ones, so nothing left from a previous session reaches the
        // next deal.
        allCardNames = new ArrayList(Arrays.asList(Card.ALL_CARDS));
        deckCards = new ArrayList();
        userCards = new ArrayList();
        lastCards = new ArrayList();
        // Resetting the stamp to zero means the first click after a restart is never debounced.
        lastClickTime = 0;

        bindClickListeners();
        // startRound either restores a saved round or charges a play and deals a new one.
        startRound();

        // Created after the round starts; from here on, the delayed button re-enabling and
        // game-over steps can run.
        gameHandler = new Scheduler(activity, "GameHandler");

        animation = AnimationUtils.loadAnimation(activity, AnimRes.miniGameAnim);
    }
}
