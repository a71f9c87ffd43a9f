package com.dorlario.indianrummy;

import app.common.UiUtils;

import app.resources.ColorRes;
import app.resources.ResourceIds2;
import cards.Card;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int bottomSeat;
    public static int firstRoundWins;
    public static int fulliMeldCount;
    public static int charkatMeldCount;
    public static int fourthRoundWins;
    public static int eighthRoundWins;
    public static int fifthRoundWins;
    public static int fulliExtraCount;
    public static int charkatExtraCount;
    public static int ownPlayCount;
    public static int droppedCount;
    public static int currentWinnerIndex;
    public static int dropCount;
    public static int playerCount = 4;
    private static ArrayList playedCards = new ArrayList<>();
    ImageView extraCardsHolder;
    ConstraintLayout rootLayout;
    int undoClicked;
    ViewPager cardPager;
    ArrayList cardList;
    ArrayList otherCardList;
    ArrayList extraCardList;
    int leftSeat, seatRight, rightSeat;

    private void animateCardsToTable(boolean isLastHand){
        disposeSecondPiles();

        this.clearSelection();
        // Overlay is raised and made clickable so that taps during and after the animation reach
        // this activity's onClick rather than the views beneath it.
        findViewById(ResourceIds2.scoreboardOverlay).bringToFront();
        findViewById(ResourceIds2.scoreboardOverlay).setClickable(true);
        findViewById(ResourceIds2.scoreboardOverlay).setOnClickListener(this);
        ((AutofitTextView) findViewById(ResourceIds2.firstScoreText)).setTextColor(getResources().getColor(ColorRes.scoreTextColor));
        ((AutofitTextView) findViewById(ResourceIds2.secondScoreText)).setTextColor(getResources().getColor(ColorRes.scoreTextColor));
        updateScoreLabel(isLastHand);
        setTimersPaused(false);
        // Hiding the table and the other user panels leaves only the scoreboard frames visible
        // while they animate.
        rootLayout.setVisibility(View.GONE);
        findViewById(ResourceIds2.userPanel1).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.userPanel2).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.userPanel3).setVisibility(View.INVISIBLE);
        // Remember the original positions so the listener can move the frames back
        float fLQ = findViewById(ResourceIds2.firstScoreFrame).getX();
        float fLR = findViewById(ResourceIds2.firstScoreFrame).getY();
        float fCQ = findViewById(ResourceIds2.secondScoreFrame).getX();
        float fCR = findViewById(ResourceIds2.secondScoreFrame).getY();
        // Window coordinates are used as targets for View.X/View.Y, which are relative to the
        // parent. The frames therefore shift by the parent's offset from the window origin, plus
        // 30dp down.
        int[] s3 = new int[2];
        findViewById(ResourceIds2.firstScoreFrame).getLocationInWindow(s3);

        FrameLayout l22 = ((FrameLayout) findViewById(ResourceIds2.firstScoreFrame));

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(l22, View.SCALE_X,
                1.5f);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(l22, View.SCALE_Y,
                1.5f);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(l22, View.X,
                (float) s3[0]);
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(l22, View.Y,
                (float) s3[1] + UiUtils.dpToPx(30));

        int[] s32 = new int[2];
        findViewById(ResourceIds2.secondScoreFrame).getLocationInWindow(s32);

        FrameLayout l23 = ((FrameLayout) findViewById(ResourceIds2.secondScoreFrame));

        ObjectAnimator anim42 = ObjectAnimator.ofFloat(l23, View.SCALE_X,
                1.5f);
        ObjectAnimator anim52 = ObjectAnimator.ofFloat(l23, View.SCALE_Y,
                1.5f);
        ObjectAnimator anim62 = ObjectAnimator.ofFloat(l23, View.X,
                (float) s32[0]);
        ObjectAnimator anim72 = ObjectAnimator.ofFloat(l23, View.Y,
                (float) s32[1] + UiUtils.dpToPx(30));


        // All eight animators run together over 1000 ms, so both score frames grow to 1.5x and
        // move in step.
        AnimatorSet set4 = new AnimatorSet();
        set4.playTogether(anim4, anim5, anim6, anim7, anim42, anim52, anim62, anim72);
        set4.setDuration(1000);
        set4.addListener(new ScoreboardAnimationListener(this, l22, new float[]{fLQ, fLR}, l23, new float[]{fCQ, fCR}));
        set4.start();
    }

    // Credits the trick to the winner's team and tallies the tens it captured, per suit
    private void setWinnerIndex(int index) {
        int draw = 0;
        int iterator2 = 0;
        // Counts the tens in the trick first so the per-team totals get the whole trick's count in
        // one addition. An empty playedCards adds nothing but still credits the trick win below.
        for (int i = 0; i < playedCards.size(); i++) {
            if (((Card) playedCards.get(i)).getRank() == 10) {
                iterator2++;
            }
        }
        // Team split depends on player count: with 4 players, bottomSeat and seatRight form one
        // team; otherwise bottomSeat, leftSeat and rightSeat do. Any other index counts for the
        // opposing side.
        if (playerCount == 4) {
            if (index == bottomSeat || index == seatRight) {
                ownPlayCount++;
                // The guard only skips adding zero. Removing it does not change the totals.
                if (iterator2 > 0) {
                    droppedCount += iterator2;
                }
            } else {
                currentWinnerIndex++;
                if (iterator2 > 0) {
                    dropCount += iterator2;
                }
            }

        } else  {
            // The three listed seats all count as the own side, so only the remaining seat's wins
            // go to the opposing counters.
            if (index == leftSeat || index == bottomSeat || index == rightSeat) {
                ownPlayCount++;
                if (iterator2 > 0) {
                    droppedCount += iterator2;
                }
            } else {
                currentWinnerIndex++;
                if (iterator2 > 0) {
                    dropCount += iterator2;
                }
            }
        }

        // Second pass over the same trick. Each rank-10 card raises exactly one per-suit counter
        // for the winning side. A ten whose suit is not "k", "l", "c" or "f" is still counted in
        // the totals above but in no per-suit counter here.
        while (draw < playedCards.size()) {
            if (playerCount == 4) {
                if (index == bottomSeat || index == seatRight) {
                    if (((Card) playedCards.get(draw)).getRank() == 10) {
                        if (((Card) playedCards.get(draw)).getSuit().contentEquals("k")) {
                            firstRoundWins++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("l")) {
                            fourthRoundWins++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("c")) {
                            charkatMeldCount++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("f")) {
                            fulliMeldCount++;
                        }
                    }
                } else if (((Card) playedCards.get(draw)).getRank() == 10) {
                    if (((Card) playedCards.get(draw)).getSuit().contentEquals("k")) {
                        eighthRoundWins++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("l")) {
                        charkatExtraCount++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("c")) {
                        fulliExtraCount++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("f")) {
                        fifthRoundWins++;
                    }
                }
            } else  {
                if (index == bottomSeat || index == leftSeat || index == rightSeat) {
                    if (((Card) playedCards.get(draw)).getRank() == 10) {
                        if (((Card) playedCards.get(draw)).getSuit().contentEquals("k")) {
                            firstRoundWins++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("l")) {
                            fourthRoundWins++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("c")) {
                            charkatMeldCount++;
                        } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("f")) {
                            fulliMeldCount++;
                        }
                    }
                } else if (((Card) playedCards.get(draw)).getRank() == 10) {
                    if (((Card) playedCards.get(draw)).getSuit().contentEquals("k")) {
                        eighthRoundWins++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("l")) {
                        charkatExtraCount++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("c")) {
                        fulliExtraCount++;
                    } else if (((Card) playedCards.get(draw)).getSuit().contentEquals("f")) {
                        fifthRoundWins++;
                    }
                }
            }

            draw++;
        }

    }
}
