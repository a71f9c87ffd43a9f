package app.cards;

import app.common.BoardListener;
import app.common.PlayerState;
import app.common.UiUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import utility.GamePreferences;

/**
 * One Jute Patti seat: its cards, coins, name and avatar, its turn ring and win effect. Seat 0 is
 * the local player, whose coins are the stored coin balance, so its stake and winnings move that
 * balance.
 */
public class PlayerHand {

    private final int seat;
    private final SeatViews views;
    private ArrayList cards = new ArrayList();
    private HashMap resultGroups;
    private BoardListener boardListener;
    private PlayerState playerState;
    private String name = "";
    private int avatarIndex;
    private long coins;

    public PlayerHand(Activity activity, int seat, SeatViews views) {
        this.seat = seat;
        this.views = views;
    }

    public ArrayList getCards() { return cards; }

    /**
     * Keeps the given list itself, so later adds and removes also change the caller's list.
     */
    public void setCards(ArrayList cards) { this.cards = cards; }

    public void addCard(CardView card) { cards.add(card); }

    public void removeCard(CardView card) { cards.remove(card); }

    /** Takes every card off the table and empties the hand. */
    public void clearCards() {
        for (Object card : cards) {
            View view = (View) card;
            view.setVisibility(View.GONE);
            // A view that still has a parent cannot be added to another layout, so each card is
            // detached here.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // A new list rather than clear(): a list taken earlier from getCards keeps its cards.
        cards = new ArrayList();
    }

    public void startTurn() {
        if (boardListener != null) {
            boardListener.start();
        }
    }

    public void endTurn() {
        if (boardListener != null) {
            boardListener.stop();
        }
    }

    public void showWinner() {
        if (playerState != null) {
            playerState.start();
        }
    }

    /** Stops the turn ring and the win effect. */
    public void release() {
        // The turn ring stops first, then the win effect. Either one may be unset and is skipped.
        endTurn();
        if (playerState != null) {
            playerState.stop();
        }
    }

    /** Readies the seat for the next round. */
    public void reset() { release(); }

    /** RobotCardSorter's grouping of the final hand: key 0 the pairs, key 1 the unpaired cards. */
    public void setResultGroups(HashMap resultGroups) { this.resultGroups = resultGroups; }

    public HashMap getResultGroups() { return resultGroups; }

    public long getCoins() { return coins; }

    /**
     * Changes only the field and the label. For seat 0 the stored balance changes only through
     * addCoins.
     */
    public void setCoins(long coins) {
        this.coins = coins;
        views.getCoinView().setText(UiUtils.formatChips(coins, false));
    }

    public void addCoins(long delta) {
        if (seat == 0) {
            // Seat 0 writes the stored balance first and then shows what was stored, so field,
            // label and preference agree.
            GamePreferences.setCoins(GamePreferences.getCoins() + delta);
            setCoins(GamePreferences.getCoins());
        } else {
            setCoins(coins + delta);
        }
    }

    public String getName() { return name; }

    public void setName(String name) {
        this.name = name;
        views.getNameText().setText(name);
    }

    public int getAvatarIndex() { return avatarIndex; }

    public void setAvatarIndex(int avatarIndex) { this.avatarIndex = avatarIndex; }

    public void setBoardListener(BoardListener boardListener) { this.boardListener = boardListener; }

    public void setPlayerState(PlayerState playerState) { this.playerState = playerState; }

    public SeatViews getViews() { return views; }
}
