/*
 * Keeps the state of one seat at the table: its cards, seat number, name, points and ready flag,
 * plus two listeners that are told when the seat's start and end animations are shown or hidden.
 * Name and points are written straight into the TextViews held by SeatViews. For playerType 0 the
 * points are tied to the balance stored in GamePreferences, so changing them also writes the
 * stored balance.
 */
package app.cards.seat;

import app.common.BoardListener;
import app.common.PlayerState;
import app.common.UiUtils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import utility.GamePreferences;

public class PlayerSeat {

    private Activity mActivity;
    private ArrayList seatCards;
    private HashMap cardMap;
    private BoardListener startAnimationListener;
    private PlayerState endAnimationListener;
    /**
     * seat stays -1 until setSeat is called.
     */
    private int seat = -1, playerType;
    private String name = "";
    private long points = 0;
    private boolean ready;
    private SeatViews seatViews;

    private void updatePointsView() {
        if (seatViews != null) {
            seatViews.getPointsText().setText(UiUtils.formatAmount(points, false));
        }
    }

    /**
     * For playerType 0 the delta goes into the stored balance, and points is then replaced by that
     * balance, so the shown value follows storage rather than the old field. For example, points
     * 100, stored balance 500 and delta 20 give points 520.
     */
    public void addPoints(long delta) {
        points += delta;
        // the local player's points are kept in the stored balance
        if (playerType == 0) {
            long currentBalance = GamePreferences.getBalance();
            GamePreferences.setBalance(currentBalance + delta);
            points = GamePreferences.getBalance();
        }
        updatePointsView();
    }

    public void notifyStartShown() {
        if (startAnimationListener != null) {
            startAnimationListener.onShown();
        }
    }

    public void notifyEndShown() {
        if (endAnimationListener != null) {
            endAnimationListener.onShown();
        }
    }

    public void notifyStartHidden() {
        if (startAnimationListener != null) {
            startAnimationListener.onHidden();
        }
    }

    public void notifyEndHidden() {
        if (endAnimationListener != null) {
            endAnimationListener.onHidden();
        }
    }

    /**
     * seatViews must not be null, since it is used at once to hide the overlay and show a total of
     * 0.
     */
    public PlayerSeat(Activity activity, int playerType, SeatViews seatViews) {
        mActivity = activity;
        this.playerType = playerType;
        this.seatViews = seatViews;
        seatCards = new ArrayList();
        cardMap = new HashMap();
        ready = false;
        seatViews.getOverlay().setVisibility(View.GONE);
        seatViews.getTotalText().setText("0");
    }

    public void addCard(Card card) {
        seatCards.add(card);
    }

    /**
     * Each card is a View. It is hidden and detached from its parent so it can be placed again
     * later. Then the cards, the map and the ready flag are reset and the views go back to the
     * state the constructor sets.
     */
    public void clearCards() {
        Iterator iterator = seatCards.iterator();
        while(iterator.hasNext()){
            View cardView = (Card) iterator.next();
            cardView.setVisibility(View.GONE);
            ViewGroup parent = (ViewGroup) cardView.getParent();
            if(parent != null) {
                parent.removeView(cardView);
            }
        }
        seatCards.clear();
        seatCards = new ArrayList();

        cardMap.clear();
        cardMap = new HashMap();
        ready = false;
        seatViews.getOverlay().setVisibility(View.GONE);
        seatViews.getTotalText().setText("0");

    }

    public ArrayList getCards() { return seatCards; }
    public int getSeat() { return seat; }
    /**
     * A null name reads as Guest.
     */
    public String getName() { return name != null ? name : "Guest"; }
    public boolean isReady() { return ready; }

    public SeatViews getViews() { return seatViews; }

    /**
     * For playerType 0 this also overwrites the stored balance with newPoints.
     */
    public void setPoints(long newPoints) {
        points = newPoints;
        seatViews.getPointsText().setText(UiUtils.formatAmount(points, false));
        if (playerType == 0) {
            GamePreferences.setBalance(points);
        }
    }
    public void setSeat(int seat) { this.seat = seat; }
    public void setName(String name) {
        if (playerType == 0) {
            seatViews.getNameText().setText(GamePreferences.getUserName());
        }
        this.name = name;
        seatViews.getNameText().setText(name);
    }
    public void setReady(boolean ready) { this.ready = ready; }
    public void setStartListener(BoardListener startAnimationListener) { this.startAnimationListener = startAnimationListener; }
    public void setEndListener(PlayerState endAnimationListener) { this.endAnimationListener = endAnimationListener; }

}
