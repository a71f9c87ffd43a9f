package app.scorecard2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlario.indianrummy.PlayingScreen;
import com.dorlario.indianrummy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.common.UiUtils;
import app.reward.ActionCallback;
import rummy.meld.Card;
import rummy.meld.PlayerSeat;
import rummy.meld.ScoreCardData;

/**
 * The 13-card rummy scorecard shown after each round: one row per seat with the hand as it was
 * scored (its melds in groups), the round points, the total and the coins won or lost, the wild
 * card, and two buttons. The negative button goes on (next round or new game), the positive one
 * leaves; leave is offered only when the match is over (see the flags PlayingScreen passes).
 */
public class ScorecardDialog {
    private final Activity activity;
    private final Dialog dialog;
    private ActionCallback negativeListener;
    private ActionCallback positiveListener;

    /**
     * isGameOver is Points, dealing and isDeclared the two- and three-deal modes, isDealGame Pool
     * (PlayingScreen's names). results holds the seats that won the round.
     */
    public ScorecardDialog(Activity activity, int playerCount, ArrayList results, int state, HashMap<Integer, PlayerSeat> seats,
                           boolean isGameOver, boolean dealing, boolean isDealGame, boolean isDeclared, boolean canShowCards,
                           int totalRounds, int currentRound) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_scorecard);
        // Only the two buttons close the dialog, so a click is the only way out.
        dialog.setCancelable(false);

        boolean dealsMode = dealing || isDeclared;
        // When isDealGame holds and canShowCards is false, seat 0 must be present in seats,
        // because its eliminated flag is read. With canShowCards true the short-circuit skips that
        // read.
        boolean poolOver = isDealGame && (canShowCards || seats.get(0).isEliminated());
        // Deals mode is over only on the exact last round. In that round the coins column takes
        // the place of the round points.
        boolean lastDeal = dealsMode && currentRound == totalRounds;
        // Columns as the Activity version of this scorecard showed them: Pool and Deals show the
        // total with the round points, or with the coins once the match is over; Points shows the
        // round points and the coins.
        boolean showTotal = isDealGame || dealsMode;
        boolean showRound = isGameOver || (isDealGame && !poolOver) || (dealsMode && !lastDeal);
        boolean showCoins = isGameOver || poolOver || lastDeal;

        LinearLayout rows = dialog.findViewById(R.id.llToAddUserFrame);
        for (int i = 0; i < playerCount; i++) {
            PlayerSeat seat = seats.get(i);
            // Seats are looked up by index 0 to playerCount-1, and gaps in the map are skipped
            // without a row.
            if (seat == null) {
                continue;
            }
            View row = activity.getLayoutInflater().inflate(R.layout.item_scorecard_list_new, null);
            ScoreCardData entry = seat.getLastScoreEntry();
            ((TextView) row.findViewById(R.id.tvUserName)).setText(seat.getName());
            if (seat.getAvatarView() != null) {
                ((ImageView) row.findViewById(R.id.ivUserPic)).setImageDrawable(seat.getAvatarView().getDrawable());
            }
            ((TextView) row.findViewById(R.id.tvUserPoints)).setText(UiUtils.formatNumber(entry == null ? 0 : entry.getPoints(), false));
            ((TextView) row.findViewById(R.id.tvUserTotalPoints)).setText(UiUtils.formatNumber(seat.getTotalScorePoints(), false));
            ((TextView) row.findViewById(R.id.tvUserCoinsValue)).setText(UiUtils.formatCoins(seat.getFinalPrize(), true));
            row.findViewById(R.id.frmUserPoints).setVisibility(showRound ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.frmTotalPoint).setVisibility(showTotal ? View.VISIBLE : View.GONE);
            row.findViewById(R.id.llUserCoinPanel).setVisibility(showCoins ? View.VISIBLE : View.GONE);
            // contains() compares with equals, so results must hold boxed Integer seat indexes. A
            // Long of the same value would never show the trophy.
            row.findViewById(R.id.ivTrophy).setVisibility(results.contains(i) ? View.VISIBLE : View.INVISIBLE);
            row.findViewById(R.id.title_eliminated).setVisibility(seat.isEliminated() ? View.VISIBLE : View.GONE);
            if (entry != null && entry.getCardMap() != null) {
                addCards((LinearLayout) row.findViewById(R.id.llCards), entry.getCardMap());
            }
            rows.addView(row);
        }

        Card joker = PlayingScreen.getTrumpCard();
        if (joker != null) {
            ((LinearLayout) dialog.findViewById(R.id.llJokerCard)).addView(copyCard(joker), cardParams());
        }

        boolean matchOver = isGameOver || lastDeal || poolOver;
        ((TextView) dialog.findViewById(R.id.btnNewRound)).setText(activity.getString(matchOver ? R.string.newGame : R.string._TextContinue));
        dialog.findViewById(R.id.btnLeaveGame).setVisibility(matchOver ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.btnNewRound).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or leave the screen.
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onAction();
                }
            }
        });
        dialog.findViewById(R.id.btnLeaveGame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onAction();
                }
            }
        });
        // A finishing Activity cannot show a dialog. Listeners set after this constructor still
        // apply, since they are read only at click time.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public ScorecardDialog setNegativeListener(ActionCallback listener) {
        negativeListener = listener;
        return this;
    }

    public ScorecardDialog setPositiveListener(ActionCallback listener) {
        positiveListener = listener;
        return this;
    }

    private void dismiss() {
        // This guard covers a dialog that was never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // Each non-empty group of the scored hand as an overlapping fan of small cards.
    private void addCards(LinearLayout holder, LinkedHashMap cardMap) {
        for (Object groups : cardMap.values()) {
            for (Object group : (ArrayList) groups) {
                ArrayList cards = (ArrayList) group;
                if (cards == null || cards.size() == 0) {
                    continue;
                }
                FrameLayout fan = new FrameLayout(activity);
                int leftMargin = 0;
                for (Object card : cards) {
                    FrameLayout.LayoutParams params = cardParams();
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.leftMargin = leftMargin;
                    // Each card overlaps the previous one, with 40% of its width left visible. For
                    // example, at 3x density a card is 120px high and 86px wide, so each step is
                    // 34px and a three-card fan is 154px wide.
                    leftMargin += (int) (params.width * 0.4F);
                    fan.addView(copyCard((Card) card), params);
                }
                LinearLayout.LayoutParams fanParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The first fan in the row gets a 3dp margin and every later fan gets 6dp.
                fanParams.leftMargin = UiUtils.dpToPx(holder.getChildCount() == 0 ? 3 : 6);
                holder.addView(fan, fanParams);
            }
        }
    }

    private FrameLayout.LayoutParams cardParams() {
        int height = UiUtils.dpToPx(40);
        // The width is 0.7233 of the height, so a 40dp card is about 29dp wide.
        return new FrameLayout.LayoutParams((int) (height * 0.7233F), height);
    }

    private Card copyCard(Card card) {
        FrameLayout.LayoutParams params = cardParams();
        // A fresh Card view is built, since a view can have only one parent. Adding the table's
        // own card here would fail or take it off the table.
        Card copy = new Card(activity);
        copy.setCardData(card.getCardName(), params.height, params.width);
        copy.setVisibility(View.VISIBLE);
        return copy;
    }
}
