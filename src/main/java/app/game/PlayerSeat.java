/*
 * Models one seat at the card table: its hand of card views, chip balance, bid amount, hands-won
 * and hands-total counters, name, avatar and active flag, and mirrors them onto an attached
 * PlayerView. Each setter stores its value first and redraws its widget only when a view is
 * attached, so a seat can exist before its view and setView later pushes all state through
 * refreshAll. For seat type 0 the chip balance is also written to GamePreferences. Listener and
 * callback start/stop hooks are relayed through notify methods that do nothing when the hook is
 * null.
 */
package app.game;

import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.PlayerState;
import app.common.UiUtils;

import app.reward.ActionCallback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import android.os.Handler;
import android.view.View;

import com.dorlario.indianrummy.MyBaseClassActivity;

import java.util.ArrayList;

import utility.GamePreferences;

public class PlayerSeat {

    private MyBaseClassActivity activity;

    /**
     * Seat type 0 loads its avatar through BitmapUtils and persists chips in GamePreferences; any
     * other value shows avatarResId and keeps chips only in memory.
     */
    private int seatType;

    private float bidAmount = 0.f;

    private ArrayList<PlayingCardView> cards = new ArrayList<>();

    private long chips = 0;

    private int avatarResId;

    /**
     * handsTotal and handsWon are shown together on the counter text as "won/total".
     */
    private int handsTotal = 0;

    private int handsWon = 0;

    private String name;

    private boolean active;

    private PlayerView view;

    BoardListener listener = null;

    PlayerState callback = null;

    /**
     * Runs refreshAll even with no view attached; for seat type 0 this still writes the starting
     * chips to GamePreferences through setChips.
     */
    public PlayerSeat(MyBaseClassActivity activity, int seatType, String name, long chips, int avatarResId) {
        this.activity = activity;
        this.seatType = seatType;

        bidAmount = 0.f;
        cards = new ArrayList<>();

        this.chips = chips;
        this.avatarResId = avatarResId;

        this.handsTotal = 0;
        this.handsWon = 0;
        this.name = name;
        this.active = false;

        refreshAll();

    }

    private void refreshCounter() {
        if ( view != null ) {
            // For example, 2 hands won of 5 shows "2/5".
            view.getCounterText().setText(String.format("%d/%d", handsWon, handsTotal));

        }
    }

    /**
     * Besides re-showing name, chips and avatar, this zeroes both counters and clears the active
     * flag, so attaching a view with setView also resets a seat's counters.
     */
    private void refreshAll() {
        setName(name);
        setHandsTotal(0);
        setWonCount(0);
        setActive(false);
        setChips(chips);
        setAvatar(avatarResId);
    }

    private void refreshChips() {
        if ( view != null ) {
            view.getChipsText().setText(UiUtils.formatAmount(chips, false));
        }
    }

    public void setWonCount(int handsWon) {
        this.handsWon = handsWon;
        refreshCounter();
    }

    public void setAvatar(int avatarRedId) {
        this.avatarResId = avatarRedId;
        if ( view != null ) {
            if (seatType == 0) {
                BitmapUtils.loadUserAvatar(activity, view.getAvatarImage());
            }else{
                view.getAvatarImage().setImageResource(avatarRedId);
            }
        }
    }

    public void setName(String name) {
        this.name = name;
        if ( view != null ) {
            view.getNameText().setText(name);

        }
    }

    public void setBidAmount(float bidAmount) {
        this.bidAmount = bidAmount;
    }

    public void setListener(BoardListener listener) {
        this.listener = listener;
    }

    public void setView(PlayerView view) {
        this.view = view;
        refreshAll();
    }

    public void setCallback(PlayerState callback) {
        this.callback = callback;
    }

    /**
     * The message is hidden after duration milliseconds on a Handler tied to the calling thread's
     * looper, and only then does the callback run; with no view attached nothing is shown and the
     * callback is never called.
     */
    public void showMessage(String message, int duration, ActionCallback callback) {
        if ( view != null ) {
            view.getMessageText().setText(message);
            view.getMessageText().setVisibility(View.VISIBLE);
            view.getMessageText().bringToFront();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.getMessageText().setVisibility(View.GONE);
                    if (callback != null)
                        callback.onComplete();
                }
            }, duration);

        }
    }

    /**
     * Later cards shift right by one; pos must be between 0 and the hand size or the list throws
     * IndexOutOfBoundsException.
     */
    public void insertCard(int pos, PlayingCardView card) {

        cards.add(pos, card);
    }

    public void addCard(PlayingCardView card) {
        cards.add(card);
    }

    /**
     * For seat type 0 the increment is added to the stored balance and the local value is then
     * replaced by it, e.g. local 100, stored 150, add 50 gives 200 for both; unlike setChips, no
     * floor at 0 is applied here.
     */
    public void addChips(long addVal) {
        chips += addVal;

        if (seatType == 0) {
            GamePreferences.setChips(GamePreferences.getChips() + addVal);
            chips = GamePreferences.getChips();
        }

        refreshChips();
    }

    /**
     * Returns the amount passed in, not the new bidAmount total.
     */
    public float addBid(float addVal) {
        bidAmount += addVal;
        return addVal;
    }

    /**
     * Clears the hand, both counters and the bid in one call.
     */
    public void clearRound() {
        resetHand();
        setBidAmount(0.f);
    }

    public void resetHand() {
        cards.clear();
        setHandsTotal(0);
        setWonCount(0);
    }

    public void notifyListenerStop() {
        if (listener != null)
            listener.onStop();
    }

    public void notifyCallbackStop() {
        if (callback != null)
            callback.onStop();
    }

    public void removeCard(int pos) {
        cards.remove(pos);
    }

    public void notifyListenerStart() {
        if (listener != null)
            listener.onStart();
    }

    public void notifyCallbackStart() {
        if (callback != null)
            callback.onStart();
    }

    public void addWon(int addVal) {
        handsWon += addVal;
        refreshCounter();
    }

    public int getHandsTotal() {
        return handsTotal;
    }

    public ArrayList<PlayingCardView> getCards() {
        return cards;
    }

    public int getWonCount() {
        return handsWon;
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public String getName() {
        return name;
    }

    public int getSeatType() {
        return seatType;
    }

    public float getBidAmount() {
        return bidAmount;
    }

    public PlayerView getView() {
        return view;
    }

    public void setHandsTotal(int handsTotal) {
        this.handsTotal = handsTotal;
        refreshCounter();
    }

    /**
     * Only seat type 0 is floored at 0 before being persisted, e.g. -30 becomes 0; other seats
     * keep negative balances.
     */
    public void setChips(long chips) {
        this.chips = chips;

        if (seatType == 0) {

            if (this.chips < 0) {
                this.chips = 0;
            }

            GamePreferences.setChips(this.chips);
        }

        refreshChips();
    }

    /**
     * These aliases keep the bid in handsTotal and read tricks from handsWon, so the counter shows
     * tricks/bid; getTotalPoints returns bidAmount.
     */
    public int getBid() { return getHandsTotal(); }

    public void setBid(int bid) { setHandsTotal(bid); }

    public int getTricks() { return getWonCount(); }

    public void notifyListenerA() { notifyListenerStart(); }

    public void notifyListenerB() { notifyListenerStop(); }

    public void notifyCallbackB() { notifyCallbackStop(); }

    public void reset() { resetHand(); }

    public PlayerView getSeatHolder() { return getView(); }

    public int getAvatar() { return getAvatarResId(); }

    public float getTotalPoints() { return getBidAmount(); }

    /**
     * Pulses the avatar of a seat that won the game.
     */
    public void showWinEffect() {
        if (view != null) {
            AnimatorSet pulse = new AnimatorSet();
            // Both axes run the same keyframes 1.2, 0.8, 1.2, 1.0 over 1000 ms, ending at normal
            // size.
            pulse.playTogether(ObjectAnimator.ofFloat(view.getAvatar(), View.SCALE_X, 1.2f, 0.8f, 1.2f, 1.0f),
                    ObjectAnimator.ofFloat(view.getAvatar(), View.SCALE_Y, 1.2f, 0.8f, 1.2f, 1.0f));
            pulse.setDuration(1000);
            pulse.start();
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        if ( view != null ) {
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            view.getActiveIndicator().setVisibility(active?View.VISIBLE:View.GONE);
        }
    }
}
