/*
 * Builds a result dialog from the seats in JutePattiPlaying.seats that back presses cannot cancel,
 * and shows it at once unless the activity is finishing. The constructor adds one row per seat
 * through createRow, which fills the row's texts and marks and passes the seat's grouped cards to
 * createCardRow, which draws them as an overlapping strip. Both buttons go through setButton,
 * which shares one tap timer, dismisses the dialog and then runs the caller's callback. The
 * setters return the dialog, so they can be chained after construction.
 */
package ui.dialog;

import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StyleRes;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.cards.CardView;
import app.cards.PlayerHand;
import app.common.BitmapUtils;
import app.common.SoundManager;
import app.common.UiUtils;
import app.reward.ActionCallback;

import com.dorlario.indianrummy.JutePattiPlaying;

import java.util.ArrayList;
import java.util.HashMap;

import rummy.meld.PlayerSeat;

/**
 * Jute Patti's round result, on the layouts of app.result.ResultDialog: one row per seat with name,
 * avatar, win or loss mark, the number of unpaired cards, the amount and the final hand grouped
 * into pairs. The winner takes the bet of every seat. The left button leaves the table, the right
 * one plays on. The dialog shows itself.
 */
public class GameResultDialog extends Dialog {

    private final Activity activity;
    private long lastClickTime = 0;

    public GameResultDialog(Activity activity, int playerCount, int winnerSeat, long bet) {
        super(activity, StyleRes.resultDialogTheme);
        this.activity = activity;
        // The no-title feature must be requested before setContentView, because Android rejects it
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecondary.resultDialog);
        // Back presses and outside taps cannot close the dialog, so only the two buttons do.
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        LinearLayout rows = findViewById(ResourceIds2.rowContainer);
        // Seats 0 to playerCount-1 are read from JutePattiPlaying.seats, so that list must hold at
        // least playerCount PlayerHand entries.
        for (int i = 0; i < playerCount; i++) {
            rows.addView(createRow((PlayerHand) JutePattiPlaying.seats.get(i), i, i == winnerSeat, bet, playerCount));
        }
        // Showing a dialog for a finishing activity can fail with a bad window token, so showing
        // is skipped in that case.
        if (!activity.isFinishing()) {
            show();
        }
    }

    private FrameLayout createRow(PlayerHand hand, int seat, boolean winner, long bet, int playerCount) {
        FrameLayout row = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.playerRow, null);
        ((TextView) row.findViewById(ResourceIds2.playerName)).setText(hand.getName());
        ImageView avatar = row.findViewById(ResourceIds2.playerAvatar);
        // The local player's avatar comes from the stored preference image; every other seat
        // encodes its avatar drawable to Base64 and loads that.
        if (seat == JutePattiPlaying.mySeatIndex) {
            BitmapUtils.loadPreferenceImage(activity, avatar);
        } else {
            BitmapUtils.loadBase64Image(activity, BitmapUtils.encodeResourceToBase64(activity, PlayerSeat.avatarImageIds[hand.getAvatarIndex()]), avatar);
        }
        ((TextView) row.findViewById(ResourceIds2.amountText)).setText(winner
                ? UiUtils.formatChips(bet * playerCount, false) : "-" + UiUtils.formatChips(bet, false));
        // The amount above is bet times playerCount for the winner (a bet of 100 with four seats
        // shows 400) and minus the bet for every other seat. Only one of the badge and the loss
        // mark is visible.
        row.findViewById(ResourceIds2.winnerBadge).setVisibility(winner ? View.VISIBLE : View.GONE);
        row.findViewById(ResourceIds2.loserMark).setVisibility(winner ? View.GONE : View.VISIBLE);

        ArrayList cards = new ArrayList();
        int unpaired = 0;
        // Keys 0 and 1 each map to a list of card groups; the int key is boxed to Integer, so the
        // map must be keyed by Integer for get to find the groups.
        HashMap groups = hand.getResultGroups();
        if (groups != null) {
            // Cards under key 0 come first, then those under key 1, but only key 1 groups count as
            // unpaired. Two pairs under 0 and one group of three under 1 show seven cards and the
            // number 3; a null map gives an empty strip and 0.
            for (int key = 0; key < 2; key++) {
                if (groups.get(key) != null) {
                    for (Object group : (ArrayList) groups.get(key)) {
                        cards.addAll((ArrayList) group);
                        unpaired += key == 1 ? ((ArrayList) group).size() : 0;
                    }
                }
            }
        }
        ((TextView) row.findViewById(ResourceIds2.pointsText)).setText(String.valueOf(unpaired));
        ((LinearLayout) row.findViewById(ResourceIds2.cardContainer)).addView(createCardRow(cards));
        return row;
    }

    private FrameLayout createCardRow(ArrayList cards) {
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.cardRow, null);
        int cardHeight = UiUtils.scale(56);
        // The width keeps the card's face ratio, so a height of 100 px gives a width of 72 px.
        int cardWidth = (int) (cardHeight * 0.7233);
        int left = 0;
        for (Object card : cards) {
            CardView small = new CardView(activity);
            // A new view is built from the source card's suit and rank, in the "suit-rank" form
            // that setCard parses, instead of moving the view already in the hand.
            small.setCard(((CardView) card).getSuit() + "-" + ((CardView) card).getRank(), cardHeight, cardWidth);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cardWidth, cardHeight);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = left;
            // Each card starts 65% of a card width after the one before, so neighbours overlap by
            // about a third; with a width of 72 the step is 46 px.
            left += (int) (cardWidth * 0.65f);
            container.addView(small, params);
        }
        return container;
    }

    public GameResultDialog setLeftButtonListener(ActionCallback callback) {
        return setButton(ResourceIds2.primaryButton, callback);
    }

    public GameResultDialog setRightButtonListener(ActionCallback callback) {
        return setButton(ResourceIds2.secondaryButton, callback);
    }

    /** Taps within 700 ms of the last one are ignored, on either button. */
    private GameResultDialog setButton(int buttonId, final ActionCallback callback) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // lastClickTime is shared by both buttons: a tap at 1000 ms is taken, a tap at
                // 1500 ms is ignored and a tap at 1800 ms is taken.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                // Dismissing is skipped when the activity is finishing or the dialog is already
                // closed, but the callback below still runs; a null callback is allowed.
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
                if (callback != null) {
                    callback.onAction();
                }
            }
        });
        return this;
    }
}
