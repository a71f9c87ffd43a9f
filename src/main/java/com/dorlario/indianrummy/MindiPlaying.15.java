package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.BoardListener;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import cards.Card;
import cards.Card2;
import cards.CardDealer;
import cards.GameConstants;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;

import scheduling.Scheduler;
import dialog.OptionsDialog;
import utility.GamePreferences;
import utility.MyTitleTextView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int gameVariant = 1;
    public static int bottomSeat;
    public static int ownPlayCount;
    public static int droppedCount;
    public static int currentWinnerIndex;
    public static int dropCount;
    public static int playerCount = 4;
    private static ArrayList playedCards = new ArrayList<>();
    public static boolean canDeclare = false;
    ImageView tableImage;
    TextView leftScoreText;
    TextView roundLabel;
    TextView messageText;
    float width1;
    float height1;
    ImageView animatedCard;
    BoardListener bottomLottie;
    BoardListener topLottie;
    PlayerState handView;
    LinearLayout bottomBar;
    float cardWidth;
    PlayerState dropOverlayLottie;
    PlayerState meldPileOne;
    ActionDialog lobbyConfig;
    ConstraintLayout rootLayout;
    PromoDialog2 gameTimer;
    PlayerState dealSound;
    PlayerState deckPileFour;
    CardDealer dealer;
    TextView handCountText;
    Animation shakeAnimation;
    Scheduler uiHandler;
    CardDealer labelK;
    CardDealer deckHandler;
    int lastPageIndex;
    CardDealer bottomSeatView2;
    public int gameState = 0;
    final int maxPlayers;
    private final int minPlayers;
    private final int fixedCount;
    public int msgCount;
    public int animCount;
    ArrayList topCards;
    ArrayList extraCards;
    ArrayList bottomCards2;
    ArrayList rightCards;
    ArrayList bottomCards;
    ArrayList handCards;
    String trumpSuit;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    boolean gameRunning;
    boolean allowOpenDeclare;
    ArrayList cardImageList;
    ArrayList flyingCards;
    Dialog exitDialog;
    View.OnTouchListener cardTouchListener;
    View.OnTouchListener dragTouchListener;
    private final int[] cardDimensions;


    /**
     * Lays every opponent hand out at its seat anchor with a zero duration, so the cards jump
     * straight into place. Which hands are drawn face up depends on showCards, and only for the
     * seats placed with spreadRight true.
     */
    public void dealCards(Boolean showCards) {
        ArrayList sampleCards = new ArrayList();
        sampleCards.add(createCardView("k-2"));
        sampleCards.add(createCardView("k-5"));
        sampleCards.add(createCardView("k-8"));
        sampleCards.add(createCardView("k-10"));
        animateCards(showCards, 0, this.bottomCards2, ResourceIds2.seat_right_anchor, Boolean.TRUE, Boolean.TRUE);
        animateCards(showCards, 0, this.topCards, ResourceIds2.left_seat_anchor, Boolean.TRUE, Boolean.TRUE);
        animateCards(showCards, 0, this.rightCards, ResourceIds2.right_seat_anchor, Boolean.FALSE, Boolean.TRUE);
        // The two extra seats exist only at a six-player table; at four players those lists are
        // left untouched.
        if (playerCount == 6) {
            animateCards(showCards, 0, this.extraCards, ResourceIds2.seat_left_anchor, Boolean.TRUE, Boolean.TRUE);
            animateCards(
                    showCards,
                    0,
                    this.bottomCards,
                    ResourceIds2.seat_top_right_anchor,
                    Boolean.FALSE,
                    Boolean.TRUE
            );
        }

    }

    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }


    public void openCoinMarket(boolean isCoinsStore, boolean showAds) {
        Intent intent = new Intent(this, CoinMarket.class);
        intent.putExtra("IsCoinsStore", isCoinsStore);
        intent.putExtra("showads", showAds);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.store_enter, AnimRes.fade_exit);
    }

    /**
     * Returns true if any card in the list has a strictly higher rank than the given card. Equal
     * ranks do not count, and an empty list gives false.
     */
    public Boolean hasHigherRank(Card card, ArrayList cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.get(i)).getRank() > card.getRank()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Moves each card to its computed slot next to anchorId at half scale with no rotation. A null
     * or empty list does nothing. The x and y arrays are built from the same list, so their
     * indexes match the card indexes.
     */
    public void animateCards(Boolean showCards, int duration, ArrayList cards, int anchorId, Boolean spreadRight, Boolean insideAnchor) {
        if (cards != null && cards.size() != 0) {
            int size = cards.size();
            float[] xPositions = computeCardPositions(cards, anchorId, spreadRight.booleanValue(), true, insideAnchor);
            float[] yPositions = computeCardPositions(cards, anchorId, spreadRight.booleanValue(), false, insideAnchor);
            // Hands that spread to the right are walked from first to last, so the last card ends
            // up on top. Their visibility follows showCards.
            if (spreadRight.booleanValue()) {
                for (int i = 0; i < size; i++) {
                    Card card = (Card) cards.get(i);
                    card.setVisibility(View.INVISIBLE);
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{xPositions[i]});
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{yPositions[i]});
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, new float[]{0.5f});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, new float[]{0.5f});
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{0.0f});
                    card.setCardImage(((Card) cards.get(i)).getCardString(), getCardSize()[1], getCardSize()[0]);
                    card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
                    card.bringToFront();

                    // Hiding the cards here keeps a face-down hand invisible while it still moves
                    // into place.
                    if (showCards.booleanValue()) {
                        card.setVisibility(View.VISIBLE);
                    } else {
                        card.setVisibility(View.INVISIBLE);
                    }

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotate);
                    animatorSet.setDuration((long) (((float) duration) * 1.0f));
                    animatorSet.start();
                }
            } else {
                // Hands that spread to the left are walked in reverse. Because bringToFront runs
                // on each card, index 0 ends up on top, and these cards are always shown.
                for (int i = cards.size() - 1; i >= 0; i--) {
                    Card card = (Card) cards.get(i);
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{xPositions[i]});
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{yPositions[i]});
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, new float[]{0.5f});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, new float[]{0.5f});
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{0.0f});
                    card.setCardImage(((Card) cards.get(i)).getCardString(), getCardSize()[1], getCardSize()[0]);
                    card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
                    card.bringToFront();
                    card.setVisibility(View.VISIBLE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotate);
                    animatorSet.setDuration((long) (((float) duration) * 1.0f));
                    animatorSet.start();
                }

            }
        }
    }

    /**
     * Decides which cards in the local hand can be dragged. If the hand holds the suit of the
     * first card in the trick, only that suit is playable. If nothing has been played yet, every
     * card is playable. If the led suit is missing and either there is no trump or
     * allowOpenDeclare is false, every card is playable. Otherwise only trumps are playable.
     * Playable trumps get a green tint, and blocked cards lose their listener and get a black
     * tint.
     */
    public void updateCardTouchState() {
        // true when the hand holds no card of the led suit
        boolean missingLeadSuit;
        // true when the hand holds a trump card
        boolean hasTrump;
        // Starts from a state where every card is unclickable. Touch is then given back only
        // through the listeners set below.
        for (int i = 0; i < this.handCards.size(); i++) {
            ((Card) this.handCards.get(i)).setClickable(false);
        }
        String suit = "";
        // Sorting happens before the checks so the hand keeps its sorted order on screen and in
        // later lookups.
        Collections.sort(this.handCards);
        if (playedCards.size() > 0) {
            // The first card played in the trick sets the suit that must be followed.
            suit = ((Card2) playedCards.get(0)).getCard().getSuit();
            if (suit != null) {
                Iterator it = this.handCards.iterator();
                while (true) {

                    if (!it.hasNext()) {

                        missingLeadSuit = true;
                        break;
                    } else if (((Card) it.next()).getSuit().contentEquals(suit)) {
                        missingLeadSuit = false;
                        break;
                    }
                }
            } else {
                missingLeadSuit = true;
            }
        } else {
            missingLeadSuit = true;

        }

        // Scans for any trump in the hand. This matters only when the led suit is missing.
        int i3 = 0;
        while (true) {

            if (i3 >= this.handCards.size()) {

                hasTrump = false;
                break;
            } else if (((Card) this.handCards.get(i3)).getSuit().equals(this.trumpSuit)) {
                hasTrump = true;
                break;
            } else {
                i3++;
            }
        }

        // Every card passes through exactly one branch below, so each card ends up either with
        // dragTouchListener or with no listener at all.
        for (int i4 = 0; i4 < this.handCards.size(); i4++) {
            if (!missingLeadSuit) {
                if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                    ((Card) this.handCards.get(i4)).restoreColor();
                    ((Card) this.handCards.get(i4)).clearHighlight();
                    if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                        ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                    } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                        ((Card) this.handCards.get(i4)).clearHighlight();
                    }
                } else {
                    ((Card) this.handCards.get(i4)).setOnTouchListener(null);
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Black);
                }
            } else if (playedCards.size() <= 0) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else if (!hasTrump || !this.allowOpenDeclare) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else {
                ((Card) this.handCards.get(i4)).setOnTouchListener(null);
                ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Black);
            }
        }
    }


    /**
     * Builds and shows a modal that lists the four meld strings. It pauses the timers while open,
     * and the close button resumes them. The dialog cannot be cancelled by back or an outside
     * touch, so the close button is the only way to resume the timers.
     */
    public void resetBoard() {
        setTimersPaused(true);
        this.exitDialog = new Dialog(this, StyleRes.DialogTheme);
        this.exitDialog.requestWindowFeature(1);
        this.exitDialog.setContentView(ResourceIdsSecondary.dialog_melds);
        this.exitDialog.setCancelable(false);
        this.exitDialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation;
        // Each box is sized from one scaled height, with the width kept at the artwork's ratio.
        // For example, if scaledSize(347) gives 347, the width becomes 347 * 559 / 347 = 559.
        int m = UiUtils.scaledSize(347);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_frame).getLayoutParams();
        layoutParams.height = m;
        layoutParams.width = (m * 559) / 347;
        ((MyTitleTextView) this.exitDialog.findViewById(ResourceIds2.melds_title)).setTextSize(0, (float) UiUtils.scaledSize(20));
        ((MyTitleTextView) this.exitDialog.findViewById(ResourceIds2.melds_title)).setTypeface(UiUtils.typeface);
        int m2 = UiUtils.scaledSize(61);
        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_close).getLayoutParams();
        layoutParams2.height = m2;
        layoutParams2.width = (m2 * 59) / 61;
        // The negative margins, scaled by the same factor, push the close button partly outside
        // the frame's corner.
        layoutParams2.topMargin = (m2 * -5) / 61;
        layoutParams2.rightMargin = (m2 * -15) / 61;
        int m3 = UiUtils.scaledSize(250);
        ViewGroup.MarginLayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_content).getLayoutParams();
        layoutParams3.height = m3;
        layoutParams3.width = (m3 * 510) / 250;
        this.exitDialog.findViewById(ResourceIds2.melds_content).setPadding(UiUtils.scaledSize(10), 0, 0, 0);
        int m4 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_first).getLayoutParams();
        layoutParams4.height = m4;
        layoutParams4.width = (m4 * 44) / 41;
        layoutParams4.rightMargin = (m4 * 7) / 41;
        int m5 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_second).getLayoutParams();
        layoutParams5.height = m5;
        layoutParams5.width = (m5 * 44) / 41;
        layoutParams5.rightMargin = (m5 * 7) / 41;
        int m6 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_third).getLayoutParams();
        layoutParams6.height = m6;
        layoutParams6.width = (m6 * 44) / 41;
        layoutParams6.rightMargin = (m6 * 7) / 41;
        int m7 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_fourth).getLayoutParams();
        layoutParams7.height = m7;
        layoutParams7.width = (m7 * 44) / 41;
        layoutParams7.rightMargin = (m7 * 7) / 41;
        TextView textView = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_first);
        textView.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView.setTypeface(UiUtils.typeface);
        textView.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView2 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_second);
        textView2.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView2.setTypeface(UiUtils.typeface);
        textView2.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView3 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_third);
        textView3.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView3.setTypeface(UiUtils.typeface);
        textView3.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView4 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_fourth);
        textView4.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView4.setTypeface(UiUtils.typeface);
        textView4.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        // Each text view is filled from a different CardDealer, so the order on screen is labelK,
        // dealer, deckHandler, then bottomSeatView2.
        showMeldText(this.labelK, textView);
        textView.setText(textView.getText());
        showMeldText(this.bottomSeatView2, textView4);
        textView4.setText(textView4.getText());
        showMeldText(this.dealer, textView2);
        textView2.setText(textView2.getText());
        showMeldText(this.deckHandler, textView3);
        textView3.setText(textView3.getText());
        ImageView imageView = (ImageView) this.exitDialog.findViewById(ResourceIds2.melds_close);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(MindiPlaying.this).play(SoundManager.buttonClick);
                MindiPlaying.this.setTimersPaused(false);

                MindiPlaying.this.exitDialog.cancel();
                MindiPlaying.this.overridePendingTransition(0, AnimRes.fade_exit);
            }
        });
        // The dialog is shown only while the activity is alive and not already showing, which
        // avoids a second show or a show on a window being torn down.
        if (!isFinishing() && !this.exitDialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE. Keeping the dialog unfocusable while it appears,
            // copying the activity's system UI visibility, and then clearing the flag stops the
            // system bars from reappearing over a full-screen game.
            this.exitDialog.getWindow().setFlags(8, 8);
            this.exitDialog.show();
            this.exitDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            this.exitDialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.dialog_enter, 0);
        }
    }

    /**
     * Logs each entry under its key. Every key must be a String, or the cast throws
     * ClassCastException.
     */
    public void logMap(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Key : ");
            builder.append((String) entry.getKey());
            Log.e(builder.toString(), " Value : " + entry.getValue());
        }
    }

    /**
     * Deals one card image per call from flyingCards toward seatIndex, then schedules the next
     * call 133 ms later for the next seat. Once the list is empty, the deal is marked finished and
     * dealCards3 runs 400 ms later.
     */
    public void animateNextCard(int seatIndex) {
        findViewById(ResourceIds2.deal_layer).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.deal_deck).setVisibility(View.VISIBLE);
        SoundManager.getInstance(this).play(SoundManager.cardDeal);
        // Cards are taken from the front of the list, so the deal follows the list order.
        if (this.flyingCards.size() > 0) {
            final ImageView card = (ImageView) this.flyingCards.get(0);
            this.flyingCards.remove(0);
            int[] loc = new int[2];
            // A seat index that matches none of the anchors leaves loc at 0,0, and the card flies
            // to the window's top-left corner.
            if (playerCount == 4) {
                if (seatIndex == bottomSeat) {
                    findViewById(ResourceIds2.bottom_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == leftSeat) {
                    findViewById(ResourceIds2.left_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatRight) {
                    findViewById(ResourceIds2.seat_right_anchor).getLocationInWindow(loc);
                } else if (seatIndex == rightSeat) {
                    findViewById(ResourceIds2.right_seat_anchor).getLocationInWindow(loc);
                }
            } else {
                if (seatIndex == bottomSeat) {
                    findViewById(ResourceIds2.bottom_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatLeft) {
                    findViewById(ResourceIds2.seat_left_anchor).getLocationInWindow(loc);
                } else if (seatIndex == leftSeat) {
                    findViewById(ResourceIds2.left_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatRight) {
                    findViewById(ResourceIds2.seat_right_anchor).getLocationInWindow(loc);


                } else if (seatIndex == rightSeat) {
                    findViewById(ResourceIds2.right_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatTopRight) {
                    findViewById(ResourceIds2.seat_top_right_anchor).getLocationInWindow(loc);
                }
            }


            float finalX = (float) loc[0];
            float finalY = (float) loc[1];
            card.bringToFront();
            // Each card fades to 0.4 alpha and turns half a circle over 400 ms. Because the next
            // card starts after 133 ms, about three cards are in flight at once.
            long time = 400;
            ObjectAnimator fade = ObjectAnimator.ofFloat(card, View.ALPHA, new float[]{0.4f}).setDuration(time);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{180f}).setDuration(time);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{finalX}).setDuration(time);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{finalY}).setDuration(time);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fade, moveX, moveY, rotate);
            animatorSet.start();


            animatorSet.addListener(
                    new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            card.setVisibility(View.GONE);
                            final ViewGroup parent = (ViewGroup) card.getParent();
                            // The view is removed from its parent only after a further 500 ms, not
                            // while the animation listener is still running. The parent is
                            // captured first because getParent is read before removal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    parent.removeView(card);
                                }
                            }, 500);
                        }
                    });

            // Without uiHandler the chain stops after this card, and the deal is never marked
            // finished.
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // after the last seat, dealing wraps around to the bottom seat
                        int rSeat = (playerCount == 4) ? rightSeat : seatTopRight;
                        animateNextCard(seatIndex == rSeat ? bottomSeat : seatIndex + 1);
                    }
                }, 133);
            }

        } else {
            // This point is reached one step after the last card left, on the call that finds the
            // list empty.
            this.gameState = GameConstants.DEAL_FINISHED;
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealCards3();
                    }
                }, 400);
            }
        }
    }

    /**
     * Writes the meld's ranks as a dash-joined string, turning 11 to 14 into J, Q, K and A. For
     * example, ranks "11", "5", "14" give "J-5-A". An empty rank list shows "--".
     */
    void showMeldText(CardDealer meld, TextView textView) {
        textView.setText("");
        // getRanks is called again for every index and for the size check, so its result has to
        // stay the same during the loop.
        for (int i = 0; i < meld.getRanks(getAllCards()).size(); i++) {
            String str = (String) meld.getRanks(getAllCards()).get(i);
            if (str.contentEquals("11")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("J-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("12")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("Q-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("13")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("K-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("14")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("A-");
                textView.setText(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append(str);
                builder.append("-");
                textView.setText(builder.toString());
            }
        }
        String text = textView.getText().toString();
        // Drops the trailing dash left by the last rank.
        if (text.length() > 0) {
            textView.setText(text.substring(0, text.length() - 1));
        } else {
            textView.setText("--");
        }

        Log.d("String-->str", "" + textView.getText());
    }

    /**
     * Returns one x or y coordinate per card, relative to the anchor view's window location. w and
     * h are half the difference between the two card sizes. They shift each card by its scale
     * margin, since cards are drawn at half scale around their centre.
     */
    public float[] computeCardPositions(
            ArrayList cards,
            int viewId,
            boolean spreadRight,
            boolean isX,
            Boolean insideAnchor
    ) {


        int spacing = UiUtils.scaledWidth(15);

        float[] arrFloat = new float[cards.size()];
        int xy[] = new int[2];
        findViewById(viewId).getLocationInWindow(xy);

        float cardSizeF[] = getCardSizeF();
        int cardSize[] = getCardSize();

        float w = (cardSize[0] - cardSizeF[0]) / 2.0f;
        float h = (cardSize[1] - cardSizeF[1]) / 2.0f;


        // On the x axis, cards step by spacing per index, to the right or to the left. Example
        // with spacing 15, anchor x 100, anchor width 50 and w 10: inside-anchor right spread
        // gives 100 - 10 + 10 + 15 * i, so 100, 115, 130 and so on. Left spread gives 100 - 35 +
        // 50 - 15 * i, so 115, 100, 85 and so on. The y value is the same for every card.
        for (int counter = 0; counter < cards.size(); counter++) {
            if (isX) {
                if (spreadRight) {
                    if (insideAnchor) {
                        arrFloat[counter] = (xy[0] - w + ((float) findViewById(viewId).getWidth() * 0.2f)) + ((float) (spacing * counter));
                    } else {
                        arrFloat[counter] = (xy[0] - w + ((float) findViewById(viewId).getWidth())) + ((float) (spacing * counter));
                    }
                } else {
                    arrFloat[counter] = (xy[0] - ((((float) findViewById(viewId).getWidth()) * 0.5f) + w)) + ((float) findViewById(viewId).getWidth()) - ((float) (spacing * counter));
                }
            } else if (insideAnchor) {
                arrFloat[counter] = (xy[1] - h) + ((float) findViewById(viewId).getHeight());
            } else {
                arrFloat[counter] = xy[1] - h;
            }
        }
        return arrFloat;
    }

    /**
     * At six players, bottomSeat, leftSeat and rightSeat are valid. At any other count, only
     * seatRight and bottomSeat are valid.
     */
    public Boolean isValidSeat(int seat) {

        if (playerCount == 6) {
            if (seat == bottomSeat || seat == leftSeat || seat == rightSeat) {
                return true;
            }
            return false;
        } else if (seat == seatRight || seat == bottomSeat) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Works out whether the local side wins, records progress on the quest and answer keys, and
     * opens an OptionsDialog with the lines that levelled up. Each line is tagged "q-" or "a-".
     * Returns whether the local side wins.
     */
    public boolean buildOfferOptions() {
        boolean isDeclare = true;
        // canDeclare becomes true when either count reaches 4 in variant 1, 8 in variant 2, or 12
        // in variant 3. In any other variant it is false.
        if (gameVariant == 1 && (droppedCount == 4 || dropCount == 4)) {
            canDeclare = true;
        } else if (gameVariant != 2 || (droppedCount != 8 && dropCount != 8)) {
            if (gameVariant != 3) {
                canDeclare = false;
            } else if (droppedCount != 12 && dropCount != 12) {
                canDeclare = false;
            } else {
                canDeclare = true;
            }
        } else {
            canDeclare = true;
        }

        if (playerCount == 4) {
            int ownCount = droppedCount;
            int otherCount = dropCount;
            // A higher droppedCount wins. On a tie, the local side wins only if ownPlayCount is
            // greater than currentWinnerIndex. For example, 3 to 3 with 2 against 1 is a win, and
            // 3 to 3 with 1 against 1 is not.
            if (ownCount > otherCount || (ownCount >= otherCount && ownCount == otherCount && ownPlayCount > currentWinnerIndex)) {
                isDeclare = true;
            } else {
                isDeclare = false;
            }
        } else {
            int ownCount = droppedCount;
            int otherCount = dropCount;
            if (ownCount > otherCount || (ownCount >= otherCount && ownCount == otherCount && ownPlayCount > currentWinnerIndex)) {
                isDeclare = true;
            } else {
                isDeclare = false;
            }
        }
        ArrayList arrayList = new ArrayList();
        // The first key pair advances only when the local side wins and canDeclare is set. The
        // second pair below advances on every win.
        if (isDeclare && canDeclare) {
            // The level is checked against the stored value plus one. A line is added only when
            // the call reports a change.
            if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().questAchievementKey, GamePreferences.getNamedValue(AppConfig.getInstance().questAchievementKey) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("q-");
                builder.append(getResources().getString(StringIds.questionLabel));
                arrayList.add(builder.toString());
            }
            if (GamePreferences.advanceLevel(AppConfig.getInstance().answerAchievementKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().answerAchievementKey) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("a-");
                builder.append(getResources().getString(StringIds.answerLabel));
                arrayList.add(builder.toString());
            }
        }
        if (isDeclare) {
            if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().questAchievementKey2, GamePreferences.getNamedValue(AppConfig.getInstance().questAchievementKey2) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("q-");
                builder.append(getResources().getString(StringIds.questionLabel2));
                arrayList.add(builder.toString());
            }
            if (GamePreferences.advanceLevel(AppConfig.getInstance().answerAchievementKey2, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().answerAchievementKey2) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("a-");
                builder.append(getResources().getString(StringIds.answerLabel2));
                arrayList.add(builder.toString());
            }
        }
        // The dialog is created even when the list is empty.
        new OptionsDialog(this, null, arrayList);
        return isDeclare;
    }

}
