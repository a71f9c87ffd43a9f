/*
 * Decides whether a seat can finish the round and, if it can, plays that seat's last discard. It
 * saves the game state, gets possible melds for the seat's hand and passes them to the screen's
 * finishUserCards, which returns the leftover cards. Without exactly one leftover card and both
 * lives it stops, and non-human seats are retried later. A deck-size gate tied to the number of
 * active players can then hand off to resetPlayersMap instead. Otherwise the seat joins the
 * winners, and the leftover card is shown at half scale near the seat and handed to placeCard.
 */
package com.dorlario.indianrummy;

import resources.ResourceIds2;
import rummy.meld.Card;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;
import game.RoundPhase;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

class CheckCardsToFinishTask implements Runnable {
    final PlayingScreen screen;
    final int seatIndex;

    CheckCardsToFinishTask(PlayingScreen screen, int seatIndex) {
        this.screen = screen;
        this.seatIndex = seatIndex;
    }

    @Override
    public void run() {
        screen.saveGameState(RoundPhase.STATE_SAVE);
        Log.d("CheckCardsToFinishGame", "::::::::::::::::::::::::::::::::::::::::::< " + seatIndex + " >::::::::::::::::::::::::::::::::::::::::::");
         HashMap<Integer, ArrayList<Card>> sortedCardsMap = MeldFinder.getPossibleMelds(screen.playerHands.get(seatIndex).getCards(), seatIndex);
        Log.d("CheckCardsToFinishGame", "SortedCardsMap : " + sortedCardsMap.toString());
        for (Integer key : sortedCardsMap.keySet()) {
            sortedCardsMap.get(key).size();
        }
        ArrayList<Card> notPreferedCards = screen.finishUserCards(seatIndex, sortedCardsMap);
        Log.d("CheckCardsToFinishGame", "notPreferedCards : " + notPreferedCards.size() + "," + notPreferedCards.toString());
        Log.d("CheckCardsToFinishGame", "mUsers.get(seatIndex).getHaveFirstLife() : " + screen.playerHands.get(seatIndex).isHaveFirstLife());
        Log.d("CheckCardsToFinishGame", "mUsers.get(seatIndex).getHaveSecondLife() : " + screen.playerHands.get(seatIndex).isHaveSecondLife());
        Log.d("CheckCardsToFinishGame", "<><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><> ");
        Log.d("CheckCardsToFinishGame", "<><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><><> ");
        // Finishing needs exactly one leftover card, which becomes the discard, and the seat must
        // have both lives. For example, two leftover cards or a missing second life end the run
        // here.
        if (notPreferedCards.size() != 1 ||
                !screen.playerHands.get(seatIndex).isHaveFirstLife() ||
                !screen.playerHands.get(seatIndex).isHaveSecondLife()) {
            sortedCardsMap.clear();
            // Only a non-human seat is retried, 50 ms later via RetryCheckCardsTask, and only
            // while timerHandler exists. Seat 0 simply returns.
            if (seatIndex != 0 && screen.timerHandler != null) {
                screen.timerHandler.postDelayed(new RetryCheckCardsTask(this), 50);
            }
            return;
        }
        // Counts the seats that are not eliminated, looping over all of playerHands rather than up
        // to playerCount.
        int playingUserCount = 0;
        for (int i = 0; i < screen.playerHands.size(); i++) {
            PlayerSeat u = screen.playerHands.get(i);
            if(!u.isEliminated()){
                playingUserCount++;
            }
        }
        // Each count of remaining players has its own deck-size threshold at or above which the finish is not played
        if (playingUserCount == 3 && !screen.isDeckShuffled) {
            Log.d("TAG___", "run: " + playingUserCount);
            Log.d("TAG___", "run: deck card" + screen.roundState.getDeck().size());
            if(screen.roundState.getDeck().size() >= 55){
                Log.d("TAG___", "run: extra card throw");
                screen.resetPlayersMap(sortedCardsMap,seatIndex);
                return;
            }
        } else if (playingUserCount == 4 && !screen.isDeckShuffled) {
            Log.d("TAG___", "run: " + playingUserCount);

            Log.d("TAG___", "run: deck card" + screen.roundState.getDeck().size());
            if(screen.roundState.getDeck().size() >= 40){
                Log.d("TAG___", "run: extra card throw");
                screen.resetPlayersMap(sortedCardsMap,seatIndex);
                return;
            }
        } else if (playingUserCount == 5 && !screen.isDeckShuffled) {
            Log.d("TAG___", "run: " + playingUserCount);

            Log.d("TAG___", "run: deck card" + screen.roundState.getDeck().size());
            if(screen.roundState.getDeck().size() >= 25){
                Log.d("TAG___", "run: extra card throw");
                screen.resetPlayersMap(sortedCardsMap,seatIndex);
                return;
            }
        } else if (playingUserCount == 6 && !screen.isDeckShuffled) {
            Log.d("TAG___", "run: " + playingUserCount);

            Log.d("TAG___", "run: deck card" + screen.roundState.getDeck().size());
            if(screen.roundState.getDeck().size() >= 10){
                Log.d("TAG___", "run: extra card throw");
                screen.resetPlayersMap(sortedCardsMap,seatIndex);
                return;
            }
        }
        // The seat is added to the winners before its discard is placed.
        screen.roundState.winners.add(seatIndex);
        // Runs MeldFinder on every seat below playerCount except seat 0 and the finishing seat.
        for (int i = 0; i < screen.playerCount; i++) {
            if (i != 0) {
                if(i != seatIndex)
                    MeldFinder.getPossibleMelds(screen.playerHands.get(i).getCards(), i);
            }
        }
        Card discardCard = notPreferedCards.get(0);
        Log.d("CheckCardsToFinishGame", "card:-->" + discardCard);
        // Each offset is a quarter of the card dimension. For example, a card 120 wide is placed
        // 30 left of the seat's card frame.
        float defaultX = screen.getCardDimensions()[0] / 2 * 0.5f;
        float defaultY = screen.getCardDimensions()[1] / 2 * 0.5f;
        float x = screen.playerHands.get(seatIndex).getCardFrame().getX() - defaultX;
        float y = screen.playerHands.get(seatIndex).getCardFrame().getY() - defaultY;
        discardCard.setX(x);
        discardCard.setY(y);
        discardCard.setScaleX(0.5f);
        discardCard.setScaleY(0.5f);
        discardCard.resetPosition();
        discardCard.setAlpha(0.5f);
        discardCard.setVisibility(View.VISIBLE);
        // Adds the card to cardsLayout only when it has no parent, because Android rejects adding
        // a view that already has one. The card is then raised so it draws above the other cards.
        if (discardCard.getParent() == null) {
            ((FrameLayout) screen.findViewById(ResourceIds2.cardsLayout)).addView(discardCard);
        }
        ((ViewGroup) discardCard.getParent()).bringToFront();
        ((FrameLayout) screen.findViewById(ResourceIds2.cardsLayout)).bringChildToFront(discardCard);
        screen.placeCard(discardCard, seatIndex, true,true);
    }
}
