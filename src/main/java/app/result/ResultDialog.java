/*
 * Builds and shows a non-cancelable scoreboard dialog with one row per player: name and avatar,
 * winner badge or loser mark, amount won or lost, total points, and an overlapping fan of that
 * player's cards. The constructor sizes the fixed header and button views, inflates and binds each
 * row, then shows the window while copying the activity's system UI flags so the screen stays
 * immersive. About 300 ms later a posted task may open a reward dialog. When the local player won,
 * it also uses the total games count to decide whether to query the billing client or show a rate
 * prompt. Callers attach button actions through the chaining setPrimaryAction and
 * setSecondaryAction, which share one click throttle.
 */
package app.result;

import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.ResourceIdsTertiary;
import app.resources.StringIds;
import app.resources.StyleRes;

import scoreSeatN.BillingClient2;
import scoreSeatN.BillingResult2;
import scoreSeatN.Billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.bots.BotProfiles;
import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.SoundManager;
import app.common.UiUtils;

import app.cards.seat.Card;
import app.cards.seat.PlayerSeat;
import app.cards.seat.ScoreCardData;
import dialogs.OptionsDialog;
import app.reward.ActionCallback;

import com.dorlario.indianrummy.DhumbalPlaying;
import com.dorlario.indianrummy.Home_Screen;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

import app.styles.DialogStyleRes;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class ResultDialog extends Dialog {

    /**
     * Host activity, used for resources, sounds, intents and the isFinishing checks that keep
     * dialogs off a closing screen.
     */
    private final Activity activity;
    /**
     * One ScoreCardData per player index, read for total points and the cards drawn in each row.
     */
    private ArrayList playerList;
    /**
     * Created only in the delayed task when the games total hits a trigger; loadResult and
     * handleResult both read it, so that creation has to come first.
     */
    private BillingClient2 client;
    /**
     * Minimum gap in milliseconds between accepted button clicks, measured with
     * SystemClock.elapsedRealtime.
     */
    private final long clickDelayMs = 700;
    /**
     * Shared by both buttons, so one throttle covers the whole dialog; starting at 0 lets the
     * first tap through.
     */
    private long lastClickTime = 0;
    private int playerCount;
    private int winnerIndex;
    private long betAmount;
    private int selfIndex = 0;
    private int placeSecond = 1;
    private int placeThird = 2;
    private int placeFourth = 3;
    private int placeFifth = 4;
    /**
     * Extra counter keys added to the games total next to keys 2 to 6.
     */
    private int bonusKeyA = 100;
    private int bonusKeyB = 101;

    private final float baseHeight = 112;
    /**
     * Ratio that turns a card's longer side into its shorter side; computeCardSize repeats the
     * same literal.
     */
    private final double cardAspect = 0.7232999801635742;

    public ResultDialog(Activity activity, int playerCount, int winnerIndex, long betAmount, ArrayList playerList) {
        super(activity, StyleRes.resultDialogTheme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceIdsSecondary.resultDialog);
        setCancelable(false);
        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
        this.activity = activity;
        this.playerCount = playerCount;
        this.winnerIndex = winnerIndex;
        this.betAmount = betAmount;
        this.playerList = playerList;
        // Must run after setContentView, because it looks up the header and button views by id.
        applyLayoutSizes();

        // Rows are appended in index order, so row i always shows player i from both playerList
        // and DhumbalPlaying.players.
        for (int i = 0; i < playerCount; i++) {
            FrameLayout row = createPlayerRow(i);
            LinearLayout parent = findViewById(ResourceIds2.rowContainer);
            parent.addView(row);
        }

        // Runs on the main looper 300 ms later, after the show call below, so any reward or prompt
        // dialog opens on top of the scoreboard.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Either the in-memory flag or the stored one opens the reward dialog; both of its
                // callbacks clear the two flags together.
                if (Home_Screen.rewardPending || GamePreferences.isRewardPending()) {
                    showRewardVideo();
                }
                // Billing query and rate prompt are considered only when the local player won.
                if (winnerIndex == selfIndex) {
                    // Prompts depend on the total number of games recorded
                    int stats = 0;
                    // Adds per-mode counters for keys 2 to 6, then the two bonus keys and the
                    // other mode totals.
                    for (int i = 2; i < 7; i++) {
                        stats += GamePreferences.getGamesPlayed(i);
                    }
                    stats += GamePreferences.getGamesPlayed(bonusKeyA) + GamePreferences.getGamesPlayed(bonusKeyB)
                            + GamePreferences.getPointsGamesPlayed() + GamePreferences.getPoolGamesPlayed()
                            + GamePreferences.getDealsGamesPlayed() + GamePreferences.getTournamentGamesPlayed()
                            + GamePreferences.getPrivateGamesPlayed();
                    // Example: a total of 30 or 60 gives mod 0 and a total of 3 matches directly,
                    // so each starts the billing query. A total of 15 or 45 gives mod 15 and shows
                    // the rate dialog. A total of 0 also gives mod 0.
                    int mod = stats % 30;
                    if (mod == 0 || stats == 3) {
                        // The client has to be assigned before loadResult, which calls
                        // queryPurchases on it.
                        client = Billing.create(activity);
                        loadResult();
                    }
                    if (mod == 15 || stats == 15) {
                        showRateDialog();
                    }
                }
            }
        }, 300);

        // Skipped when the activity is finishing or the dialog is already visible, so no window is
        // attached to a closing activity.
        if (!activity.isFinishing() && !isShowing()) {
            // Showing the window as not focusable lets it take the activity's system UI flags
            // before it gains focus. The flag is cleared afterwards so the buttons can receive
            // input.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // Whenever the fullscreen bit is dropped, for example when the system bars are
                    // revealed, the activity's flags are applied to the dialog again.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
                    }
                }
            });
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Lays the cards out in one FrameLayout, each shifted left by 65% of a card's view width so
     * they overlap. cardW is half of the scaled height from computeCardSize, and cardH is cardW
     * times cardAspect. cardH is used as the view width and cardW as the height. Example: if
     * scale(112) returns 112, cardW is 56 and cardH is 40, so the left margins are 0, 26, 52 and
     * so on. An empty list, or sizes that round to 0, yields an empty container.
     */
    private FrameLayout buildCardRow(ArrayList cards) {
        int[] cardSize = computeCardSize();
        int overlap = 0;
        int cardW = (int) (cardSize[1] * 0.5f);
        int cardH = (int) (cardW * cardAspect);
        FrameLayout container = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.cardRow, null);
        int totalWidth = cards.size();
        for (int i = 0; i < totalWidth; i++) {
            if (cardH > 0 && cardW > 0) {
                Card cardView = new Card(activity);
                // A new Card view is built for each entry, taking its image string and data from
                // the list item.
                cardView.setCardImage(((Card) cards.get(i)).getCardString(), cardW, cardH);
                cardView.setCardData((Card) cards.get(i));
                cardView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cardH, cardW);
                cardView.setLayoutParams(lp);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = overlap;
                // The offset for the next card is added only after this card's margin is set; the
                // last card needs none.
                if (i != totalWidth - 1) {
                    overlap = (int) (overlap + (cardH * 0.65f));
                }
                cardView.refresh();
                cardView.setVisibility(View.VISIBLE);
                container.addView(cardView, lp);
            }
        }
        return container;
    }

    /**
     * Fetches the player's cards from playerList, fans them out with buildCardRow, and appends the
     * result to the row's card container with a small scaled left margin.
     */
    private void addCardRow(FrameLayout row, int playerIndex) {
        ArrayList<Card> cards = new ArrayList<>();
        cards = ((ScoreCardData) playerList.get(playerIndex)).getUserCards();

        LinearLayout parent = (LinearLayout) row.findViewById(ResourceIds2.cardContainer);
        FrameLayout cardRow = buildCardRow(cards);

        // -2 is WRAP_CONTENT for both width and height.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        lp.leftMargin = UiUtils.scale(3);
        cardRow.setLayoutParams(lp);

        parent.addView(cardRow);
    }

    /**
     * Returns {width, height}: height is 112 design units through UiUtils.scale, and width is that
     * height times the card ratio. buildCardRow reads only the height entry.
     */
    private int[] computeCardSize() {
        int h = UiUtils.scale(112);
        int w = (int) (h * 0.7232999801635742);
        int[] size = {w, h};
        return size;
    }

    /**
     * Completion handler for the processResult task; it clears the flag whatever the outcome and
     * ignores the task.
     */
    private static void resetPendingFlag(Task task) {
        UiUtils.rewardInProgress = false;
    }

    /**
     * Called when queryPurchases completes. Failed tasks, a finishing activity, and a moment when
     * another result is already being handled are all skipped. Otherwise the flag is set, the
     * result goes to processResult, and the flag is cleared again when that task ends. Any result
     * arriving in between is dropped.
     */
    private void handleResult(Task task) {
        if (!task.isSuccessful() || UiUtils.rewardInProgress || activity.isFinishing()) {
            return;
        }
        // Set before processResult starts, so a second completion hits the early return above.
        UiUtils.rewardInProgress = true;
        BillingResult2 result = (BillingResult2) task.getResult();
        Task ta = client.processResult(activity, result);
        // The completion listener also fires on failure; the failure listener then resets the same
        // flag a second time.
        ta.addOnCompleteListener(task1 -> resetPendingFlag(task1));

        ta.addOnFailureListener(new ResetOnFailureListener(this));
    }

    /**
     * Sizes the title, header cells and both buttons from design units through UiUtils.scale.
     * Derived values keep the design ratios. For example, scale(33) gives the header height, side
     * margins of tmp*20/33 and a top margin of tmp*4/33, so at scale 1 these are 33, 20 and 4.
     */
    private void applyLayoutSizes() {
        int tmp;

        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(30));
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.titleFont);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setPadding(0, 0, 0, UiUtils.scale(5));

        // Integer math truncates, so at small scales the margins may round down to 0.
        tmp = UiUtils.scale(33);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerRow).getLayoutParams();
        layoutParams.height = tmp;
        layoutParams.rightMargin = layoutParams.leftMargin = tmp * 20 / 33;
        layoutParams.topMargin = tmp * 4 / 33;

        tmp = UiUtils.scale(100);
        layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerPlayer).getLayoutParams();
        layoutParams.width = tmp;
        ((TextView) findViewById(ResourceIds2.headerPlayer)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) findViewById(ResourceIds2.headerPlayer)).setTypeface(UiUtils.regularFont);

        tmp = UiUtils.scale(100);
        layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerResult).getLayoutParams();
        layoutParams.width = tmp;
        ((TextView) findViewById(ResourceIds2.headerResult)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) findViewById(ResourceIds2.headerResult)).setTypeface(UiUtils.regularFont);

        tmp = UiUtils.scale(80);
        layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerPoints).getLayoutParams();
        layoutParams.width = tmp;
        ((TextView) findViewById(ResourceIds2.headerPoints)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) findViewById(ResourceIds2.headerPoints)).setTypeface(UiUtils.regularFont);

        tmp = UiUtils.scale(120);
        layoutParams = (LinearLayout.LayoutParams) findViewById(ResourceIds2.headerAmount).getLayoutParams();
        layoutParams.width = tmp;
        ((TextView) findViewById(ResourceIds2.headerAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) findViewById(ResourceIds2.headerAmount)).setTypeface(UiUtils.regularFont);

        ((TextView) findViewById(ResourceIds2.headerCards)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) findViewById(ResourceIds2.headerCards)).setTypeface(UiUtils.regularFont);

        // Buttons keep a 120:42 width to height ratio and a 20:42 side margin: a scaled height of
        // 42 gives a width of 120 and a margin of 20.
        tmp = UiUtils.scale(42);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.primaryButton).getLayoutParams();
        params.height = tmp;
        params.width = tmp * 120 / 42;
        params.leftMargin = tmp * 20 / 42;
        ((TextViewOutline) findViewById(ResourceIds2.primaryButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextViewOutline) findViewById(ResourceIds2.primaryButton)).setTypeface(UiUtils.regularFont);
        ((TextViewOutline) findViewById(ResourceIds2.primaryButton)).setPadding(0, 0, 0, UiUtils.scale(5));

        tmp = UiUtils.scale(42);
        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.secondaryButton).getLayoutParams();
        params.height = tmp;
        params.width = tmp * 120 / 42;
        params.rightMargin = tmp * 20 / 42;
        ((TextViewOutline) findViewById(ResourceIds2.secondaryButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextViewOutline) findViewById(ResourceIds2.secondaryButton)).setTypeface(UiUtils.regularFont);
        ((TextViewOutline) findViewById(ResourceIds2.secondaryButton)).setPadding(0, 0, 0, UiUtils.scale(5));
    }

    /**
     * Inflates one player row, sizes it, binds it, and returns it with MATCH_PARENT (-1) layout
     * params.
     */
    private FrameLayout createPlayerRow(int index) {
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -1);
        // Every row except the last gets a scaled 3-unit gap below it.
        if (index != playerCount - 1) {
            rowParams.bottomMargin = UiUtils.scale(3);
        }

        FrameLayout row = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.playerRow, null);

        // Sizing and binding each sit in their own try, so a bad view cast or bad data only prints
        // a stack trace. A row, perhaps partly filled, is still returned and added.
        try {
            sizeRowViews(row);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bindPlayerRow(row, index);
        } catch (Exception e) {
            e.printStackTrace();
        }

        row.setLayoutParams(rowParams);
        return row;
    }

    /**
     * The local player's row uses the saved nickname and the stored preference image. Other rows
     * read name and seat from DhumbalPlaying.players at the same index, so that list has to line
     * up with playerList.
     */
    private void bindPlayerRow(FrameLayout row, int playerIndex) {
        if (playerIndex == selfIndex) {
            ((TextView) row.findViewById(ResourceIds2.playerName)).setText(GamePreferences.getNickname());
            ImageView img = (ImageView) row.findViewById(ResourceIds2.playerAvatar);
            BitmapUtils.loadPreferenceImage(activity, img);
        } else {
            PlayerSeat player = (PlayerSeat) DhumbalPlaying.players.get(playerIndex);
            ((TextView) row.findViewById(ResourceIds2.playerName)).setText(player.getName());
            try {
                ImageView img = (ImageView) row.findViewById(ResourceIds2.playerAvatar);
                // The seat's avatar resource is encoded to Base64 and loaded back into the view. A
                // seat outside BotProfiles.avatarIds throws and is caught here, leaving the avatar
                // as inflated.
                BitmapUtils.loadBase64Image(activity,
                        BitmapUtils.encodeResourceToBase64(activity, BotProfiles.avatarIds[player.getSeat()]), img);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The winner shows the whole pot, betAmount times playerCount; for example, 4 players at
        // 500 shows 2000. Every other row shows minus the bet, such as -500, with the loser mark
        // in place of the badge.
        if (playerIndex == winnerIndex) {
            ((TextView) row.findViewById(ResourceIds2.amountText)).setText(UiUtils.formatAmount(betAmount * playerCount, false));
            ((ImageView) row.findViewById(ResourceIds2.winnerBadge)).setVisibility(View.VISIBLE);
            ((MyTitleTextView) row.findViewById(ResourceIds2.loserMark)).setVisibility(View.GONE);
        } else {
            ((TextView) row.findViewById(ResourceIds2.amountText)).setText("-" + UiUtils.formatAmount(betAmount, false));
            ((ImageView) row.findViewById(ResourceIds2.winnerBadge)).setVisibility(View.GONE);
            ((MyTitleTextView) row.findViewById(ResourceIds2.loserMark)).setVisibility(View.VISIBLE);
        }

        ((TextView) row.findViewById(ResourceIds2.pointsText)).setText(((ScoreCardData) playerList.get(playerIndex)).getTotalPoints() + "");
        // Cards are added last, after the text fields are filled; if this throws, createPlayerRow
        // catches it.
        addCardRow(row, playerIndex);
    }

    /**
     * Applies scaled sizes to every view in a row. Each cast has to match the view's parent layout
     * type in the inflated layout, or a ClassCastException aborts the rest of the sizing and
     * createPlayerRow catches it.
     */
    private void sizeRowViews(FrameLayout row) {
        int tmp;
        FrameLayout.LayoutParams frameParams;

        tmp = UiUtils.scale(30);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.rowTopBar).getLayoutParams();
        frameParams.height = tmp;

        tmp = UiUtils.scale(85);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.rowBody).getLayoutParams();
        frameParams.height = tmp;

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.rowContent).getLayoutParams();
        // Negative bottom margins here and below (-10, -8, -4 design units) pull views over their
        // neighbours.
        linearParams.setMargins(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(-10));

        tmp = UiUtils.scale(100);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.playerColumn).getLayoutParams();
        linearParams.width = tmp;

        tmp = UiUtils.scale(35);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.playerAvatar).getLayoutParams();
        frameParams.width = tmp;
        frameParams.height = tmp;

        tmp = UiUtils.scale(56);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.avatarFrame).getLayoutParams();
        frameParams.width = tmp;
        frameParams.height = tmp;

        tmp = UiUtils.scale(100);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.resultColumn).getLayoutParams();
        linearParams.width = tmp;

        tmp = UiUtils.scale(52);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.winnerBadge).getLayoutParams();
        frameParams.height = tmp;
        // The winner badge keeps a 57:52 width to height ratio, so a height of 52 gives a width of
        // 57.
        frameParams.width = tmp * 57 / 52;

        tmp = UiUtils.scale(-8);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.loserMark).getLayoutParams();
        frameParams.bottomMargin = tmp;

        ((MyTitleTextView) row.findViewById(ResourceIds2.loserMark)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((MyTitleTextView) row.findViewById(ResourceIds2.loserMark)).setTypeface(UiUtils.boldFont);

        tmp = UiUtils.scale(55);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.columnsFrame).getLayoutParams();
        frameParams.height = tmp;

        tmp = UiUtils.scale(120);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.amountColumn).getLayoutParams();
        linearParams.width = tmp;

        tmp = UiUtils.scale(50);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) row.findViewById(ResourceIds2.amountBackground).getLayoutParams();
        constraintParams.height = tmp;
        // The amount background is twice as wide as it is tall.
        constraintParams.width = tmp * 100 / 50;

        tmp = UiUtils.scale(20);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.coinIcon).getLayoutParams();
        linearParams.width = tmp;
        linearParams.height = tmp;
        // Coin margins scale with its size: a 20-unit icon gets a top margin of 2 and a right
        // margin of 3.
        linearParams.topMargin = tmp * 2 / 20;
        linearParams.rightMargin = tmp * 3 / 20;

        ((TextView) row.findViewById(ResourceIds2.amountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) row.findViewById(ResourceIds2.amountText)).setTypeface(UiUtils.regularFont);

        tmp = UiUtils.scale(80);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.pointsColumn).getLayoutParams();
        linearParams.width = tmp;

        tmp = UiUtils.scale(50);
        constraintParams = (ConstraintLayout.LayoutParams) row.findViewById(ResourceIds2.pointsBackground).getLayoutParams();
        constraintParams.height = tmp;
        // The points background keeps an 80:50 ratio, so a height of 50 gives a width of 80.
        constraintParams.width = tmp * 80 / 50;

        ((TextView) row.findViewById(ResourceIds2.pointsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ((TextView) row.findViewById(ResourceIds2.pointsText)).setTypeface(UiUtils.regularFont);

        tmp = UiUtils.scale(30);
        linearParams = (LinearLayout.LayoutParams) row.findViewById(ResourceIds2.nameBar).getLayoutParams();
        linearParams.height = tmp;

        tmp = UiUtils.scale(100);
        frameParams = (FrameLayout.LayoutParams) row.findViewById(ResourceIds2.playerName).getLayoutParams();
        frameParams.width = tmp;
        frameParams.leftMargin = UiUtils.scale(20);
        frameParams.bottomMargin = UiUtils.scale(-4);

        ((TextView) row.findViewById(ResourceIds2.playerName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(17));
        ((TextView) row.findViewById(ResourceIds2.playerName)).setTypeface(UiUtils.regularFont);
    }

    /**
     * Builds a non-cancelable rate prompt with a later button and a rate button; each plays the
     * click sound and dismisses the prompt.
     */
    private void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, DialogStyleRes.alertTheme));
        builder.setMessage(activity.getResources().getString(StringIds.rateMessage))
                .setCancelable(false)
                .setNegativeButton(activity.getResources().getString(StringIds.rateLater), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SoundManager.getInstance(activity).play(SoundManager.CLICK);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(activity.getResources().getString(StringIds.rateNow), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        SoundManager.getInstance(activity).play(SoundManager.CLICK);
                        try {
                            // Tries the market scheme first; when no activity handles it, the
                            // catch opens the web store page for the same package name.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                            activity.startActivity(intent);
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        builder.setIcon(ResourceIdsTertiary.appIcon);

        AlertDialog alert = builder.create();
        alert.setTitle(activity.getResources().getString(StringIds.rateTitle));
        // The prompt is shown only while the activity is not finishing.
        if (activity != null && !activity.isFinishing()) {
            alert.show();
        }
    }

    /**
     * Opens the reward dialog and applies its outcome through two callbacks.
     */
    private void showRewardVideo() {
        // The bonus is the player level, cast to int, times 100: level 3 gives 300 coins.
        final long bonus = (int) GamePreferences.getPlayerLevel() * 100;
        new app.reward.ResultDialog(activity, bonus, 0, true, 4)
                .setOnRetryClickListener(new app.reward.ResultDialog.ClickCallback() {
                    @Override
                    public void onComplete() {
                        SoundManager.getInstance(activity).play(SoundManager.COIN);
                        // The retry-named callback adds the single bonus, then records
                        // achievements and clears both pending flags so the delayed check stops
                        // reopening the dialog.
                        GamePreferences.setCoins(GamePreferences.getCoins() + bonus);
                        showBonuses();
                        Home_Screen.rewardPending = false;
                        GamePreferences.setRewardPending(false);
                    }
                })
                .setOnHomeClickListener(new app.reward.ResultDialog.ClickCallback() {
                    @Override
                    public void onComplete() {
                        SoundManager.getInstance(activity).play(SoundManager.COIN);
                        // The home-named callback adds double the bonus, 600 for level 3, then
                        // runs the same follow-up steps.
                        GamePreferences.setCoins(GamePreferences.getCoins() + (bonus * 2));
                        showBonuses();
                        Home_Screen.rewardPending = false;
                        GamePreferences.setRewardPending(false);
                    }
                });
    }

    /**
     * Raises three achievement counters by one each. Whenever updateAchievementProgress returns
     * true, the matching title, prefixed with "a-", is added to the list.
     */
    void showBonuses() {
        ArrayList<String> bonusLabels = new ArrayList<>();
        if (GamePreferences.updateAchievementProgress(AppConfig.getInstance().levelKeyA, GamePreferences.getAchievementProgress(AppConfig.getInstance().levelKeyA) + 1)) {
            bonusLabels.add("a-" + activity.getResources().getString(StringIds.levelTitleA));
        }
        if (GamePreferences.updateAchievementProgress(AppConfig.getInstance().levelKeyB, GamePreferences.getAchievementProgress(AppConfig.getInstance().levelKeyB) + 1)) {
            bonusLabels.add("a-" + activity.getResources().getString(StringIds.levelTitleB));
        }
        if (GamePreferences.updateAchievementProgress(AppConfig.getInstance().levelKeyC, GamePreferences.getAchievementProgress(AppConfig.getInstance().levelKeyC) + 1)) {
            bonusLabels.add("a-" + activity.getResources().getString(StringIds.levelTitleC));
        }
        // The list is passed on even when it is empty.
        new OptionsDialog(activity, null, bonusLabels);
    }

    /**
     * Sets the primary button handler and returns this so calls can be chained.
     */
    public ResultDialog setPrimaryAction(ActionCallback callback) {
        findViewById(ResourceIds2.primaryButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps within 700 ms of the last accepted tap on either button are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < clickDelayMs) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
                // The dialog is dismissed before the callback runs; a null callback only closes
                // it.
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

    /**
     * Whenever the dialog regains focus, the full immersive flags are reapplied so the status and
     * navigation bars stay hidden.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * Same throttle and dismiss-then-callback order as setPrimaryAction, with lastClickTime
     * shared, so a tap on one button also blocks the other for 700 ms.
     */
    public ResultDialog setSecondaryAction(ActionCallback callback) {
        findViewById(ResourceIds2.secondaryButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < clickDelayMs) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.CLICK);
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

    /**
     * Starts the purchases query and routes its result to handleResult; client has to be set
     * first, which happens only in the delayed task.
     */
    public void loadResult() {
        client.queryPurchases().addOnCompleteListener(task -> handleResult(task));
    }
}
