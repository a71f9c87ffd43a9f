package com.dorlario.indianrummy;
import app.resources.AnimRes;
import resources.StringIds;
import resources.ViewIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.ads.AdShowCallback;
import app.common.SoundManager;
import app.common.UiUtils;
import game.RoundPhase;
import app.reward.ActionCallback;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import scheduling.Scheduler;
import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import utility.GamePreferences;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
    public static PlayingScreen instance;

    private final float cardWidth;
    private final float cardHeight;

    Scheduler timerHandler;
    private Card topCard;
    boolean isLocked;
    private ImageView centerView;
    ArrayList selectedCards;

    private final int bottomOffset;

    private Button sortButton;
    FrameLayout actionPanel2;
    private Button discardButton;
    ConstraintLayout actionPanel;
    private Button declareButton2;
    private Button declareButton;
    private Button showButton;

    private ImageView wildImage;
    private RelativeLayout actionLayout;
    ImageView dropHintImage;
    ImageView discardView;
    private ImageView centerCardView;
    private ImageView chatIcon;
    ImageView logoView;
    RewardDialog cardPile;

    private TextView statusText2;
    private TextView statusText3;

    TextView statusText;

    // Round / player state
    int playerCount;
    public HashMap playerHands;
    private boolean dealing;
    private float dragStartX;
    private float dragStartY;
    private boolean isDeclaring;
    private boolean isGameOver;
    private double elapsedSeconds;
    String currentPlayerName;
    Deck roundState;
    private int currentGamePhase;

    int turnIndex;

    // Action / decision codes
    private int baseScore = 100;
    private int alternateCode = 101;

    AnimatorSet animatorSet;

    private boolean gameOver;
    long buyInCoins;
    AdView adView;
    private AdRequest adRequest;
    private long lastClickTime;
    private boolean autoPlay = true;

    private boolean isDealGame;
    private long lastClickTime2;

    private FrameLayout handContainer;
    private final float cardHeight2;

    private Scheduler cardAdHandler;
    private final ArrayList extraViews;

    PromoDialog2 confirmDialog;

    private final View.OnClickListener clickListener2;
    private final View.OnClickListener navClickListener;


    private void setupViews() {


        handContainer = findViewById(ViewIds.hand_container);

        findViewById(ViewIds.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All handlers on this screen share lastClickTime2, so a tap on any of them within
                // the window also blocks taps on the others, not just repeats of the same button.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();


                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                showSettingsPanel();


            }
        });
        findViewById(ViewIds.btn_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                openMenu(true, false);
            }
        });
        findViewById(ViewIds.btn_spin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin button uses a wider 700 ms window than the 600 ms action buttons and
                // the 400 ms option rows.
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) {// Prevents rapid multiple clicks
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);

                cardPile = new RewardDialog(PlayingScreen.this)
                        .setSlotListeners(new ResultListener() {
                            @Override
                            public void onResult(int points, boolean isCoin) {
                                // A non-coin result shows an ad before the score change; the coin
                                // path skips the ad entirely.
                                if (!isCoin) {

                                    GamePreferences.adManager.showAd(new AdShowCallback() {
                                        @Override
                                        public void onClosed(boolean isAdClosed) {
                                            super.onClosed(isAdClosed);

                                        }
                                    });

                                }
                                showScoreChange(0, true, points);

                                // The level value cycles 0, 1, 2, 3 and then wraps back to 0, so
                                // it never exceeds 3.
                                if (GamePreferences.getLevel() == 3) {
                                    GamePreferences.setLevel(0);
                                } else {
                                    GamePreferences.setLevel(GamePreferences.getLevel() + 1);
                                }

                            }
                        })
                        .setCloseListener(new ActionCallback() {
                            @Override
                            public void onClose() {
                            }
                        }).show();

            }
        });

        centerCardView = findViewById(ViewIds.iv_center_card);


        declareButton2 = findViewById(ViewIds.btn_declare2);
        declareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                // Cancelling the running animation first keeps it from touching the action panel
                // after it has been hidden here.
                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);
                // The touch blocker stays visible so no further input reaches the table while the
                // hand is being declared.
                findViewById(ViewIds.touch_blocker).setVisibility(View.VISIBLE);

                centerCardView.setClickable(false);
                declareButton2.setClickable(false);
                declareButton2.setVisibility(View.GONE);
                hideGroupButtons();
                flipTopCard(false);
                // Touch listeners are removed from every card in seat 0's hand so cards can no
                // longer be dragged once the declare starts.
                isLocked = true;
                for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                    card.setOnTouchListener(null);
                }

                // topCard may be null when no card is on offer, so it is only disabled and hidden
                // when it exists.
                if (topCard != null) {
                    topCard.setClickable(false);
                    topCard.setOnClickListener(null);
                    topCard.setVisibility(View.GONE);

                }

                statusText.setVisibility(View.GONE);
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                ((PlayerSeat) playerHands.get(0)).startLeftEffect();
                // The turn state is advanced only after all input has been locked, so the next
                // step cannot race a user tap.
                updateTurnState();

            }
        });


        discardButton = findViewById(ViewIds.btn_discard);
        discardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CARD_DISCARD);
                // Only a single selected card is discarded; with zero or several selected, nothing
                // is discarded but the cards are still regrouped.
                if (selectedCards.size() == 1) {
                    discardCard((Card) selectedCards.get(0), false);
                }
                regroupCards();

            }
        });
        discardButton.setVisibility(View.GONE);

        declareButton = findViewById(ViewIds.btn_declare);
        actionPanel2 = findViewById(ViewIds.action_panel2);

        declareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();


                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                startTurnTimer();


            }


        });
        actionPanel2.setVisibility(View.GONE);

        showButton = findViewById(ViewIds.btn_show);
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                if (animatorSet != null)
                    animatorSet.cancel();

                actionPanel.setVisibility(View.GONE);

                // isDeclaring is set before the selection check, so it stays true even when the
                // user is told to pick one card.
                isDeclaring = true;
                hideOverlay();
                findViewById(ViewIds.touch_blocker).setVisibility(View.VISIBLE);
                centerCardView.setClickable(false);

                for (Card card : (ArrayList<Card>) ((PlayerSeat) playerHands.get(0)).getCards()) {
                    card.setOnTouchListener(null);
                }
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);

                // Exactly one selected card is needed to show; the other seats' hands are arranged
                // first so their melds are ready when the dropped card ends the round.
                if (selectedCards.size() == 1) {

                    for (int i = 0; i < playerCount; i++) {
                        // Seat 0 is the user and is skipped; only the other seats are arranged
                        // automatically.
                        if (i != 0) {
                            MeldFinder.arrangeHand(((PlayerSeat) playerHands.get(i)).getCards(), i);
                        }
                    }

                    dropCard((Card) selectedCards.get(0));
                    showButton.setVisibility(View.GONE);
                    discardButton.setVisibility(View.GONE);
                } else {
                    showMessage(getResources().getString(StringIds.select_one_card));
                }
            }
        });
        showButton.setVisibility(View.GONE);

        sortButton = findViewById(ViewIds.btn_sort);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 600) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                sortCards();
                sortButton.setVisibility(View.GONE);
                regroupCards();

            }
        });
        sortButton.setVisibility(View.GONE);

        dropHintImage = findViewById(ViewIds.iv_drop_hint);


        wildImage = findViewById(ViewIds.iv_wild);
        wildImage.setOnClickListener(clickListener2);


        chatIcon = findViewById(ViewIds.iv_chat);


        discardView = findViewById(ViewIds.iv_discard);
        centerView = findViewById(ViewIds.iv_center);


        dropHintImage.setVisibility(View.GONE);
        dropHintImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays before the debounce check, so a suppressed rapid tap still
                // makes a sound.
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                if (SystemClock.elapsedRealtime() - lastClickTime2 < 700) {
                    return;
                }
                lastClickTime2 = SystemClock.elapsedRealtime();

                // A null discard pile and an empty one are handled the same way, with the same
                // message.
                if (roundState.getDiscardPile() != null) {
                    if (roundState.getDiscardPile().size() != 0) {
                        showCardsDialog();

                    } else {
                        showMessage(getString(StringIds.no_cards_to_show));
                    }
                } else {
                    showMessage(getString(StringIds.no_cards_to_show));
                }


            }

        });

        actionLayout = findViewById(ViewIds.action_layout);
        Button closeButton = findViewById(ViewIds.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);


                if (actionLayout.getVisibility() == View.VISIBLE)
                    closeActionLayout();
            }
        });

        // Listeners are cleared before being set again; items 6 and 7 are only set, not cleared
        // first.
        findViewById(ViewIds.nav_item_1).setOnClickListener(null);
        findViewById(ViewIds.nav_item_2).setOnClickListener(null);
        findViewById(ViewIds.nav_item_3).setOnClickListener(null);

        findViewById(ViewIds.nav_item_4).setOnClickListener(null);
        findViewById(ViewIds.nav_item_5).setOnClickListener(null);


        findViewById(ViewIds.nav_item_1).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_2).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_3).setOnClickListener(navClickListener);

        findViewById(ViewIds.nav_item_4).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_5).setOnClickListener(navClickListener);

        findViewById(ViewIds.nav_item_6).setOnClickListener(navClickListener);
        findViewById(ViewIds.nav_item_7).setOnClickListener(navClickListener);
        LinearLayout levels[] = {findViewById(ViewIds.level_option_1),
                findViewById(ViewIds.level_option_2),
                findViewById(ViewIds.level_option_3),
                findViewById(ViewIds.level_option_4)};
        ImageView indexViews[] = new ImageView[]{findViewById(ViewIds.level_check_1),
                findViewById(ViewIds.level_check_2),
                findViewById(ViewIds.level_check_3),
                findViewById(ViewIds.level_check_4),};


        // The current saved level is marked before the rows get listeners, so the indicator
        // matches stored state on entry.
        selectSeatIndicatorAlt2(GamePreferences.getPlayerLevel(), indexViews);

        // The bound of 4 must match the length of both levels and indexViews, or the loop goes out
        // of range.
        for (int index = 0; index < 4; index++) {
            // A final copy of the loop index is needed because the anonymous listener can only
            // capture effectively final locals.
            final int indx = index;
            levels[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);


                    selectSeatIndicatorAlt2(indx, indexViews);


                }
            });
        }

        int index = 0;
        FrameLayout[] paymentplans = {findViewById(ViewIds.bonus_option_1),
                findViewById(ViewIds.bonus_option_2),
                findViewById(ViewIds.bonus_option_3),
                findViewById(ViewIds.bonus_option_4),
                findViewById(ViewIds.bonus_option_5)};

        ImageView bonus_bits[] = new ImageView[]{findViewById(ViewIds.bonus_check_1),
                findViewById(ViewIds.bonus_check_2),
                findViewById(ViewIds.bonus_check_3),
                findViewById(ViewIds.bonus_check_4),
                findViewById(ViewIds.bonus_check_5)};


        selectSeatIndicatorAlt(GamePreferences.getBonusPoints(), bonus_bits);

        // Both arrays here hold five entries, matching the loop bound of 5.
        for (index = 0; index < 5; index++) {
            final int indx = index;
            paymentplans[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                    selectSeatIndicatorAlt(indx, bonus_bits);


                }
            });


        }

        FrameLayout[] rounds = {
                findViewById(ViewIds.bet_option_1),
                findViewById(ViewIds.bet_option_2),
                findViewById(ViewIds.bet_option_3),
                findViewById(ViewIds.bet_option_4),
                findViewById(ViewIds.bet_option_5)};

        ImageView betsImage[] = {
                findViewById(ViewIds.bet_check_1),
                findViewById(ViewIds.bet_check_2),
                findViewById(ViewIds.bet_check_3),
                findViewById(ViewIds.bet_check_4),
                findViewById(ViewIds.bet_check_5)};


        selectSeatIndicator(GamePreferences.getBetAmount(), betsImage);

        for (index = 0; index < 5; index++) {
            final int indx = index;
            rounds[index].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - lastClickTime2 < 400) {
                        return;
                    }
                    lastClickTime2 = SystemClock.elapsedRealtime();
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                    selectSeatIndicator(indx, betsImage);


                }
            });

        }


        findViewById(ViewIds.profile_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.CLICK);
                Intent intent = new Intent(PlayingScreen.this, UserProfile.class);

                intent.putExtra("isFromPlaying", true);

                startActivity(intent);
                overridePendingTransition(AnimRes.enter_anim, AnimRes.exit_anim);

            }
        });

        resizeGameLayouts();


        statusText3 = findViewById(ViewIds.tv_info);
        statusText3.setTypeface(UiUtils.typeface);
        statusText3.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.textSize(20));


    }

    private void animateCollectCards() {
        // Each winner gets its own collect animation, started together, one per entry in
        // roundState.winners.
        for (int i = 0; i < roundState.winners.size(); i++) {
            final int playerId = (Integer) roundState.winners.get(i);
            // extraViews is indexed by seat id, so it must hold a view for every seat that can
            // win.
            final ViewGroup ll_s_anim = (ViewGroup) extraViews.get(playerId);
            final TextView tv_s_anim = ll_s_anim.findViewById(ViewIds.tv_collect_amount);
            View cardPile = findViewById(ViewIds.pot_anchor);
            int[] cardPilePosition = new int[2];
            cardPile.getLocationInWindow(cardPilePosition);

            int[] pl_pos = new int[2];
            ((PlayerSeat) playerHands.get(playerId)).getActionRow().getLocationInWindow(pl_pos);
            long finalSum = ((PlayerSeat) playerHands.get(playerId)).getFinalPrize();
            // The prize is cast to int for the counter, so values above Integer.MAX_VALUE would
            // wrap.
            ValueAnimator v = ValueAnimator.ofInt(0, (int) finalSum);
            v.setDuration(1000);
            v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated value is an Integer; it is turned into a string and parsed back
                    // to long for formatCoins.
                    tv_s_anim.setText(UiUtils.formatCoins(Long.parseLong(animation.getAnimatedValue().toString()), true));
                }
            });

            // The view starts centred horizontally on the pot anchor; for a 100 px wide view with
            // dp(7)=7 px and the anchor at x=500, it starts at 500-50+7=457.
            float targetX = cardPilePosition[0] - ll_s_anim.getWidth() / 2 + UiUtils.dp(7);
            float targetY = cardPilePosition[1];

            float destX = (pl_pos[0] - UiUtils.dp(7));
            // The end Y is one view height above the seat's action row, so the amount appears just
            // above that row.
            float destY = pl_pos[1] - ll_s_anim.getHeight();

            ObjectAnimator xAnim = ObjectAnimator.ofFloat(ll_s_anim, View.X, targetX, destX);
            xAnim.setDuration(1000);
            ObjectAnimator yAnim = ObjectAnimator.ofFloat(ll_s_anim, View.Y, targetY, destY);
            yAnim.setDuration(1000);

            AnimatorSet animatorSet = new AnimatorSet();
            // The counter runs first for 1000 ms, then the move over X and Y, so the total is
            // about two seconds.
            animatorSet.play(v).before(xAnim).before(yAnim);
            animatorSet.setInterpolator(new LinearInterpolator());

            animatorSet.addListener(new CollectAnimationListener(this, playerId, finalSum, i, tv_s_anim, ll_s_anim, 1000));
            // The view is placed at the start point before being shown, so it never flashes at an
            // old position.
            ll_s_anim.setX(targetX);
            ll_s_anim.setY(targetY);
            ll_s_anim.setVisibility(View.VISIBLE);
            animatorSet.start();
        }
    }


    private void moveCardToSlot(boolean syncGroup, Card card, int slotIndex, int fromIndex) {

        int playerId = 0;
        if (syncGroup) {
            // syncGroup makes the moved card take the group id of the card currently at fromIndex.
            card.setGroupId(((Card) ((PlayerSeat) playerHands.get(playerId)).getCards().get(fromIndex)).getGroupId());
        }

        int cardCount = ((PlayerSeat) playerHands.get(playerId)).getCards().size();
        // Positions are computed from the current hand size, so slotIndex must be below that size.
        float startX = computeCardPositions(cardCount, true)[slotIndex];
        float startY = computeCardPositions(cardCount, false)[slotIndex];
        FrameLayout dragged = (FrameLayout) ((PlayerSeat) playerHands.get(playerId)).getCards().get(fromIndex);

        ObjectAnimator moveX = ObjectAnimator.ofFloat(dragged, View.X, startX);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(dragged, View.Y, startY);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY);
        set.setDuration(100);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {// animation is completed
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                // The whole hand is laid out again after the 100 ms slide so any remaining gaps
                // close.
                arrangeUserCards();

            }
        });
        set.start();

    }


    final void hideRoundControls() {
        // Table and discard cards are only hidden, not removed, so later code can still reach
        // them.
        for (Card card : (ArrayList<Card>) roundState.getTableCards()) {
            card.setVisibility(View.GONE);
        }
        for (Card card : (ArrayList<Card>) roundState.getDiscardPile()) {
            card.setVisibility(View.GONE);
        }

        sortButton.setVisibility(View.GONE);
        discardButton.setVisibility(View.GONE);
        actionPanel2.setVisibility(View.GONE);
        showButton.setVisibility(View.GONE);
        wildImage.setVisibility(View.INVISIBLE);
        discardView.setVisibility(View.INVISIBLE);
        dropHintImage.setVisibility(View.INVISIBLE);
        findViewById(ViewIds.table_layout).requestLayout();
        actionLayout.setVisibility(View.INVISIBLE);
        if (topCard != null) {
            topCard.setClickable(false);
            topCard.setOnClickListener(null);
        }
    }

    private void endRound(ArrayList seatIndexes) {
        clearRoundLayout();
        updateCoinBalance();
        SoundManager.getInstance(this).play(SoundManager.ROUND_END);
        for (Integer seat : (ArrayList<Integer>) seatIndexes) {
            ((PlayerSeat) playerHands.get(seat)).stopRightEffect();
        }

        finishRound(seatIndexes);
    }


    private void scheduleTurnAction(int seatIndex) {


        // No turn action is queued once the screen instance is gone.
        if (getInstance() == null) {
            return;
        }

        if (timerHandler != null) {
            // The delay is one step at the minimum speed setting, otherwise 2 to 4 random steps,
            // each 600 ms times the effects volume value; with a value of 2 and a roll of 3 that
            // is 3*600*2=3600 ms.
            timerHandler.postDelayed(new CheckCardsToFinishTask(this, seatIndex), (long) ((GamePreferences.getEffectsVolume() == UiUtils.MIN_SPEED ? 1 : new Random().nextInt(3) + 2) * 600 * (GamePreferences.getEffectsVolume())));
        }

    }


    private void resolvePhase() {

        if (timerHandler != null) {
            // The phase overlay is hidden after one second whatever the phase, provided the timer
            // handler still exists.
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(ViewIds.phase_overlay).setVisibility(View.GONE);
                }
            }, 1000);
        }
        // The phase decides the single next step; phases not matched below do nothing.
        if (currentGamePhase == RoundPhase.SHOW_RESULT) {

            showRoundResult(roundState.winners, 1000);
        } else if (currentGamePhase == RoundPhase.REDEAL) {

            clearTableAndRedeal();
        } else {
            if (currentGamePhase == RoundPhase.UPDATE_TURN) {
                updateTurnState();
            } else if (currentGamePhase == RoundPhase.DECLARED) {
                findViewById(ViewIds.touch_blocker).setVisibility(View.GONE);

                // The first winner is the one named in the status text and the one checked for
                // seat 0.
                Integer first = (Integer) roundState.winners.get(0);

                hideGroupButtons();

                hideRoundControls();


                // The winner text is only shown when the user is not among the winners
                boolean userWon = false;
                // The loop checks every winner for seat 0, while handleWinnerTurn only checks the
                // first winner.
                for (Integer id : (ArrayList<Integer>) roundState.winners) {
                    if (id == 0) {
                        userWon = true;
                        break;
                    }
                }

                if (!userWon) {
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText(((PlayerSeat) playerHands.get(first)).getName() + " " + getResources().getString(StringIds.declared_suffix));
                }


                // The argument is true only when the first winner is seat 0.
                handleWinnerTurn((Integer) roundState.winners.get(0) == 0);
            } else {
                if (currentGamePhase == RoundPhase.UPDATE_WINNER) {

                    updateWinnerSeat(roundState.currentSeat);
                } else {
                    if (currentGamePhase == RoundPhase.BOT_TURN) {


                        scheduleTurnAction(roundState.currentSeat);


                    } else {
                        if (currentGamePhase == RoundPhase.ACTIVE_SEAT) {
                            setActiveSeat(roundState.currentSeat);
                        } else if (currentGamePhase == RoundPhase.PREVIOUS_TURN) {


                            previousTurn();


                        }
                    }
                }
            }
        }
    }

    private void swapCardViews(int fromIndex, int toIndex) {
        // Both indexes must be valid children of handContainer, or getChildAt returns null.
        View firstView = handContainer.getChildAt(fromIndex);
        View secondView = handContainer.getChildAt(toIndex);

        int[] firstLoc = new int[2];
        int[] secondLoc = new int[2];
        firstView.getLocationInWindow(firstLoc);
        secondView.getLocationInWindow(secondLoc);

        // The first card moves right by one card width, taken from the second view, and the second
        // card moves to the first card's old X.
        ObjectAnimator moveFirstRight = ObjectAnimator.ofFloat(firstView, View.X, firstView.getX() + secondView.getWidth()).setDuration(100);
        ObjectAnimator moveSecondLeft = ObjectAnimator.ofFloat(secondView, View.X, firstView.getX()).setDuration(100);

        moveFirstRight.setInterpolator(new LinearInterpolator());
        moveSecondLeft.setInterpolator(new LinearInterpolator());

        // Only the first animator has an end listener; both run for 100 ms, so the buttons and
        // layout update once the swap finishes.
        moveFirstRight.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                updateMoveButtons();
                arrangeUserCards();

            }
        });
        moveSecondLeft.start();
        moveFirstRight.start();

    }


}
