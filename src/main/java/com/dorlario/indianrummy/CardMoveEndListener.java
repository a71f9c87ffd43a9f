/*
 * Runs the same discard steps as CardDiscardStartListener when the animation starts, but leaves
 * the human hand's touch listeners in place. At end, seat 0 is recorded as a winner and its
 * controls are reset at once. Any other seat gets its status text 250 ms later through
 * TurnTextUpdateTask.
 */
package com.dorlario.indianrummy;

import resources.ResourceIds2;
import app.common.SoundManager;
import rummy.meld.Card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

class CardMoveEndListener extends AnimatorListenerAdapter {
    final PlayingScreen screen;
    final int seatIndex;
    final Card card;

    CardMoveEndListener(PlayingScreen screen, int seatIndex, Card card) {
        this.screen = screen;
        this.seatIndex = seatIndex;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        screen.dropHintImage.bringToFront();
        // For seat 0, this drops any selection animation, rearranges the hand, adds seat 0 to the
        // round winners and re-enables turn input. When timerHandler is null, other seats get no
        // status text. The hint image is hidden for every seat.
        if (seatIndex == 0) {
            if (screen.selectedCards.size() > 0)
                screen.dropAnimatingViews();
            screen.rearrangeCards();
            screen.hideGroupButtons();
            screen.roundState.winners.add(0);
            screen.hideRoundControls();
            screen.setTurnEnabled(true);
        } else if (screen.timerHandler != null)
            screen.timerHandler.postDelayed(new TurnTextUpdateTask(this), 250);
        ((ImageView) screen.findViewById(ResourceIds2.hintImage)).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (seatIndex != 0)
            SoundManager.getInstance(screen).playSound(SoundManager.soundWin);
        card.setVisibility(View.VISIBLE);
        screen.discardView.setVisibility(View.VISIBLE);
        if (seatIndex >= 0) {
            screen.playerHands.get(seatIndex).startLeftEffect();
            screen.playerHands.get(seatIndex).removeCard(card);
        }
            // Runs for every seat index, including negative ones that skip the hand removal above.
            screen.roundState.addToDiscard(card);
        card.setParentArray(Card.PARENT_DISCARD);
        card.setOnClickListener(screen.cardClickListener);
        if (seatIndex == 0) {
            screen.animateRearrange(true);
        }
    }
}
