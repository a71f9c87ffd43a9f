/*
 * Drives a card's move onto the discard pile while its animation plays. At start it locks the
 * human hand, moves the card from the seat's hand into the round's discard and makes it clickable
 * there. At end it schedules ResetTouchAndFinishTask 500 ms later on the main looper.
 */
package com.dorlario.indianrummy;

import app.common.SoundManager;
import rummy.meld.Card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.view.View;

class CardDiscardStartListener extends AnimatorListenerAdapter {
    final PlayingScreen screen;
    final int seatIndex;
    final Card card;

    CardDiscardStartListener(PlayingScreen screen, int seatIndex, Card card) {
        this.screen = screen;
        this.seatIndex = seatIndex;
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        new Handler(screen.getMainLooper()).postDelayed(new ResetTouchAndFinishTask(this), 500);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Clears touch listeners on every card in seat 0's hand, so none can be dragged while the
        // discard animates.
        for (Card card : screen.playerHands.get(0).getCards())
            card.setOnTouchListener(null);
        if (seatIndex != 0)
            SoundManager.getInstance(screen).playSound(SoundManager.soundWin);
        card.setVisibility(View.VISIBLE);
        screen.discardView.setVisibility(View.VISIBLE);
        // A negative seat index skips removing the card from a hand, but the card still goes onto
        // the discard.
        if (seatIndex >= 0) {
            screen.playerHands.get(seatIndex).startLeftEffect();
            screen.playerHands.get(seatIndex).removeCard(card);
        }
        screen.roundState.addToDiscard(card);
        card.setParentArray(Card.PARENT_DISCARD);
        card.setOnClickListener(screen.cardClickListener);
        if (seatIndex == 0) {
            screen.animateRearrange(true);
        }
    }
}
