/*
 * Shows a full-screen score card for a four-seat game and builds it entirely in its constructor.
 * The constructor trims the caller's round list to the game's round count, then runs initViews,
 * setupScoreList and adjustLayoutSizes before showing itself. Once the game is over (all rounds
 * recorded or an outright winner set), it marks the winners, reveals the continue and exit
 * buttons, and may ask for a store review or rating depending on the total games played. About 700
 * ms later it checks for a pending level-up reward. It shares state through
 * GameConstants.isPopupShowing, totalRounds, autoWinner and the static instance field.
 */
package app.scorecard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;

import app.ads.AdShowCallback;
import app.game.GameState;
import app.game.ScorecardData;
import app.game.SeatScore;
import app.reward.ActionCallback;
import app.reward.ResultDialog;
import app.common.UiUtils;
import app.resources.StyleRes;

import com.dorlario.indianrummy.CallBreakPlaying;
import com.dorlario.indianrummy.Home_Screen;
import com.dorlario.indianrummy.PlayingScreen;
import com.dorlario.indianrummy.R;

import java.util.HashMap;

import dialogs.OptionsDialog;

import utility.EventTracker;
import utility.GameConfig;
import utility.GameConstants;
import utility.GamePreferences;
import utility.ImageLoader;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Score card of a Call Break game, shown over the table after each round and from the score
 * history button. Player slots are fixed by index: 0 is bottom, 1 right,
 * 2 top and 3 left. Every per-seat array and view group here follows that order, so
 * CallBreakPlaying.players must hold at least four entries before this dialog is created.
 * The close, continue and exit buttons hand over to the listeners the game sets.
 */
public class ScoreCardDialog extends Dialog implements View.OnClickListener {

    /**
     * Package-visible so that ReviewFailureListener logs under the same tag.
     */
    static final String TAG = ScoreCardDialog.class.getSimpleName();
    /**
     * Set in the constructor and cleared in onStop, so it is null whenever no score card is shown.
     * Callers of getInstance must handle null.
     */
    public static ScoreCardDialog instance;
    /**
     * Created with the score card only when a review prompt is due. requestReviewFlow dereferences it, so
     * it must be assigned before that call.
     */
    public static ReviewManager reviewManager;
    private TextViewOutline exitButton;
    private TextViewOutline continueButton;
    private ImageView closeButton;
    private ListView scoreList;
    private TextView nameBottom;
    private TextView nameRight;
    private TextView nameTop;
    private TextView nameLeft;
    /**
     * The very list the caller passed in, not a copy; the adapter reads it on every getCount and
     * getView call.
     */
    private ArrayList<ScorecardData> scores;
    private final Activity activity;
    /**
     * Runs after the close button dismisses the dialog; if it is null, the click only dismisses.
     */
    private ActionCallback closeListener;
    /**
     * Bound to continueButton, not to a left-hand view by id; onClick runs it after dismissing.
     */
    private ActionCallback leftButtonListener;
    /**
     * Bound to exitButton; onClick runs it after dismissing.
     */
    private ActionCallback rightButtonListener;
    /**
     * Elapsed-realtime millis of the last accepted click. Starting at 0 lets the first click
     * through the 1500 ms guard in onClick.
     */
    private long lastClickTime = 0;
    /**
     * True when the screen was opened from a button during play rather than at a round's end. In
     * that case the exit and continue buttons stay hidden, and the game's close listener skips the
     * interstitial ad.
     */
    private boolean openedFromButton;

    public static ScoreCardDialog getInstance() {
        return instance;
    }

    /**
     * Runs when the review-info request finishes. The review flow launches only if the request
     * succeeded, no other popup is up, and the game screen is not finishing.
     */
    private void onReviewTaskComplete(Task<ReviewInfo> request) {
        if ((request).isSuccessful() && !GameConstants.isPopupShowing && !activity.isFinishing()) {
            // Set before the sheet is launched so code that checks the flag, such as the level-up
            // double-reward button, holds back while the review is up.
            GameConstants.isPopupShowing = true;
            ReviewInfo reviewInfo = request.getResult();
            // reviewManager must already be non-null here. The complete listener clears the popup
            // flag whatever the outcome, and ReviewFailureListener clears it again after logging.
            Task<Void> flow = reviewManager.launchReviewFlow(activity, reviewInfo);
            ((Task) flow).addOnCompleteListener(task -> GameConstants.isPopupShowing = false);
            ((Task) flow).addOnFailureListener(new ReviewFailureListener(this));
        }
    }

    /**
     * Rounds half up by scaling with 10^places, applying Math.round and dividing back. Example:
     * value 7.25, places 1 gives factor 10, 72.5 rounds to 73, and the result is 7.3. A negative
     * places value throws IllegalArgumentException.
     */
    private double roundTo(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        double value1 = (double) (value * factor);
        double tmp = Math.round(value1);
        return tmp / factor;
    }

    /**
     * Dismisses first, then sets R.anim.intoright as the activity's pending transition animation.
     */
    private void exitScreen() {
        dismiss();
        activity.overridePendingTransition(0, R.anim.intoright);
    }

    /**
     * Asks the player to watch a rewarded ad. The callback runs and the prompt closes only when
     * the ad helper reports completion; Cancel only dismisses. Both buttons log a click event.
     */
    private void showRewardDialog(final String message, final String title, final ActionCallback callback) {

        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog)).setTitle(title)
                .setCancelable(false).setMessage(message).setIcon(R.drawable.ad_icon_interstitial)
                .setPositiveButton(GameConstants.activity.getResources().getString(R.string.hsWatchVideo), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, int j) {
                        EventTracker.getInstance(GameConstants.activity).track(EventTracker.buttonClick);
                        GamePreferences.getAdHelper().showRewardedAd(new AdShowCallback() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // The callback is optional; with null, a completed ad just closes
                                // the prompt.
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                dialogInterface.dismiss();
                            }
                        });

                    }
                })
                .setNegativeButton(GameConstants.activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EventTracker.getInstance(GameConstants.activity).track(EventTracker.buttonClick);
                        dialog.dismiss();

                    }
                }).create();

        // The finishing check uses the shared GameConstants.activity rather than this dialog's
        // activity. The window is shown unfocusable so it can copy the game's system UI
        // visibility, and only then takes focus.
        if (!GameConstants.activity.isFinishing() && !alertDialog.isShowing()) {
            alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            alertDialog.show();
            alertDialog.getWindow().getDecorView().setSystemUiVisibility(GameConstants.activity.getWindow().getDecorView().getSystemUiVisibility());
            alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            GameConstants.activity.overridePendingTransition(R.anim.in_updownanim, 0);
        }
    }

    /**
     * Fills the four seat headers in seat order 0 to 3, the totals row and the end-of-game
     * buttons. Everything runs inside one try block, so any failure (a missing player, a missing
     * view, a wrong layout-param cast) is printed and the remaining steps are skipped, which
     * leaves the dialog only partly filled.
     */
    private void initViews() {
        try {
            // Seat 0 shows the local user's own picture through ImageLoader, while seats 1 to 3
            // use each player's avatar resource.
            ImageView ivProfilePic = findViewById(R.id.iProfilePicUserBottom);
            ImageLoader.loadUserImage(activity, ivProfilePic);
            ivProfilePic = findViewById(R.id.iProfilePicUserRight);
            ivProfilePic.setImageResource(CallBreakPlaying.players.get(1).getAvatar());
            ivProfilePic = findViewById(R.id.iProfilePicUserTop);
            ivProfilePic.setImageResource(CallBreakPlaying.players.get(2).getAvatar());
            ivProfilePic = findViewById(R.id.iProfilePicUserLeft);
            ivProfilePic.setImageResource(CallBreakPlaying.players.get(3).getAvatar());
            scoreList = findViewById(R.id.lvScores);
            closeButton = findViewById(R.id.btnClose);
            closeButton.setOnClickListener(this);

            // Each total label gets the same pixel size from GameConstants.getSize(20) and the
            // regular font.
            TextView tvUserTotal = findViewById(R.id.tvTotalPointUserBottom);
            tvUserTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
            tvUserTotal.setTypeface(GameConstants.regularFont);
            tvUserTotal = findViewById(R.id.tvTotalPointUserRight);
            tvUserTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
            tvUserTotal.setTypeface(GameConstants.regularFont);
            tvUserTotal = findViewById(R.id.tvTotalPointUserTop);
            tvUserTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
            tvUserTotal.setTypeface(GameConstants.regularFont);
            tvUserTotal = findViewById(R.id.tvTotalPointUserLeft);
            tvUserTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
            tvUserTotal.setTypeface(GameConstants.regularFont);

            // Totals are rounded to one decimal by roundTo and printed as a double, so a whole
            // total shows as "12.0".
            tvUserTotal = findViewById(R.id.tvTotalPointUserBottom);
            tvUserTotal.setText(String.valueOf(roundTo(CallBreakPlaying.players.get(0).getTotalPoints(), 1)));
            tvUserTotal = findViewById(R.id.tvTotalPointUserRight);
            tvUserTotal.setText(String.valueOf(roundTo(CallBreakPlaying.players.get(1).getTotalPoints(), 1)));
            tvUserTotal = findViewById(R.id.tvTotalPointUserTop);
            tvUserTotal.setText(String.valueOf(roundTo(CallBreakPlaying.players.get(2).getTotalPoints(), 1)));
            tvUserTotal = findViewById(R.id.tvTotalPointUserLeft);
            tvUserTotal.setText(String.valueOf(roundTo(CallBreakPlaying.players.get(3).getTotalPoints(), 1)));

            ((FrameLayout.LayoutParams) ((MyTitleTextView) findViewById(R.id.tvScorecardText)).getLayoutParams()).topMargin = GameConstants.getSize(-5);
            MyTitleTextView tvScorecardText = findViewById(R.id.tvScorecardText);
            tvScorecardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(30));
            tvScorecardText.setTypeface(GameConstants.titleFont);

            // setSelected(true) lets a name scroll when the layout gives it marquee ellipsizing,
            // which matters for long names in the narrow seat cells.
            nameBottom = findViewById(R.id.tvNameUserBottom);
            nameBottom.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(15));
            nameBottom.setTypeface(GameConstants.regularFont);
            nameBottom.setSelected(true);

            nameRight = findViewById(R.id.tvNameUserRight);
            nameRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(15));
            nameRight.setTypeface(GameConstants.regularFont);
            nameRight.setSelected(true);

            nameTop = findViewById(R.id.tvNameUserTop);
            nameTop.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(15));
            nameTop.setTypeface(GameConstants.regularFont);
            nameTop.setSelected(true);

            nameLeft = findViewById(R.id.tvNameUserLeft);
            nameLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(15));
            nameLeft.setTypeface(GameConstants.regularFont);
            nameLeft.setSelected(true);

            nameBottom.setText(CallBreakPlaying.players.get(0).getName());
            nameRight.setText(CallBreakPlaying.players.get(1).getName());
            nameTop.setText(CallBreakPlaying.players.get(2).getName());
            nameLeft.setText(CallBreakPlaying.players.get(3).getName());

            TextView tvBidHandTitle = findViewById(R.id.tvBidHandTitleUserBottom);
            tvBidHandTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            tvBidHandTitle.setTypeface(GameConstants.regularFont);
            tvBidHandTitle = findViewById(R.id.tvBidHandTitleUserRight);
            tvBidHandTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            tvBidHandTitle.setTypeface(GameConstants.regularFont);
            tvBidHandTitle = findViewById(R.id.tvBidHandTitleUserTop);
            tvBidHandTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            tvBidHandTitle.setTypeface(GameConstants.regularFont);
            tvBidHandTitle = findViewById(R.id.tvBidHandTitleUserLeft);
            tvBidHandTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            tvBidHandTitle.setTypeface(GameConstants.regularFont);

            MyTitleTextView tvTotalPointText = findViewById(R.id.tvTotalPointText);
            tvTotalPointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
            tvTotalPointText.setTypeface(GameConstants.titleFont);
            // Button width follows a 113:43 ratio to its height in integer math. Example:
            // getSize(43) = 86 gives width 113*86/43 = 226 and margin 10*86/43 = 20.
            continueButton = findViewById(R.id.btnContinueGame);
            int buttonHeight = GameConstants.getSize(43);
            LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
            buttonLayoutParams.height = buttonHeight;
            buttonLayoutParams.width = 113 * buttonHeight / 43;
            buttonLayoutParams.leftMargin = 10 * buttonHeight / 43;
            continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            continueButton.setPadding(0, 0, 0, GameConstants.getSize(5));

            // Both buttons start invisible and become visible only through the game-over branch
            // below.
            continueButton.setVisibility(View.INVISIBLE);
            continueButton.setOnClickListener(this);
            continueButton.setTypeface(GameConstants.regularFont);
            exitButton = findViewById(R.id.btnExitGame);
            buttonHeight = GameConstants.getSize(43);
            buttonLayoutParams = (LinearLayout.LayoutParams) exitButton.getLayoutParams();
            buttonLayoutParams.height = buttonHeight;
            buttonLayoutParams.width = 113 * buttonHeight / 43;
            buttonLayoutParams.rightMargin = 10 * buttonHeight / 43;
            exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(18));
            exitButton.setPadding(0, 0, 0, GameConstants.getSize(5));

            exitButton.setVisibility(View.INVISIBLE);
            exitButton.setOnClickListener(this);
            exitButton.setTypeface(GameConstants.regularFont);

            // The whole button row starts GONE, so it takes no space until the game ends.
            findViewById(R.id.linButton).setVisibility(View.GONE);
            Log.d("Scores ", "Called1");

            // Game-over test: every round is recorded, or autoWinner holds a seat (-1 means none).
            // Because the constructor caps scores at totalRounds, the size can only equal that
            // count here, not exceed it.
            if (scores.size() >= GameConstants.totalRounds || GameConstants.autoWinner != -1) {
                highlightWinners();


                // When opened from the history button mid-game, the winners are still marked, but
                // the close button stays as the only way out.
                if (!openedFromButton) {
                    findViewById(R.id.linButton).setVisibility(View.VISIBLE);
                    exitButton.setVisibility(View.VISIBLE);
                    continueButton.setVisibility(View.VISIBLE);
                    closeButton.setVisibility(View.INVISIBLE);
                }

            }


        } catch (Exception e) {
            // Exceptions are swallowed, so the constructor still goes on to setupScoreList and
            // show().
            e.printStackTrace();
        }
    }

    /**
     * Skipped when initViews failed before it found the list view, because scoreList then stays
     * null. Each call makes a new adapter over the live scores list.
     */
    private void setupScoreList() {
        if (scoreList != null) {
            ScoreAdapter scoreAdapter = new ScoreAdapter();
            scoreList.setAdapter(scoreAdapter);
            scoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears all four badges first. Then it either labels autoWinner's seat as an auto-win, or
     * ranks the seats by total points, highest first, and gives the "one" background to every seat
     * tied for the top score. With no tie at the top, only the highest seat gets a badge and the
     * lowest seat's badge is set GONE.
     */
    private void highlightWinners() {
        ImageView ivWinningPositionBottom = findViewById(R.id.ivWinningPositionUserBottom);
        ivWinningPositionBottom.setVisibility(View.INVISIBLE);

        ImageView ivWinningPositionRight = findViewById(R.id.ivWinningPositionUserRight);
        ivWinningPositionRight.setVisibility(View.INVISIBLE);

        ImageView ivWinningPositionTop = findViewById(R.id.ivWinningPositionUserTop);
        ivWinningPositionTop.setVisibility(View.INVISIBLE);

        ImageView ivWinningPositionLeft = findViewById(R.id.ivWinningPositionUserLeft);
        ivWinningPositionLeft.setVisibility(View.INVISIBLE);

        // A value other than -1 and 0 to 3 matches no case and leaves all four badges hidden.
        if (GameConstants.autoWinner != -1) {

            // The auto-win path sets the image, while the ranking path below sets the background;
            // these are separate layers of the ImageView.
            switch (GameConstants.autoWinner) {
                case 0:
                    ivWinningPositionBottom.setVisibility(View.VISIBLE);
                    ivWinningPositionRight.setVisibility(View.INVISIBLE);
                    ivWinningPositionTop.setVisibility(View.INVISIBLE);
                    ivWinningPositionLeft.setVisibility(View.INVISIBLE);
                    ivWinningPositionBottom.setImageResource(R.drawable.lbl_autowin);
                    break;
                case 1:
                    ivWinningPositionBottom.setVisibility(View.INVISIBLE);
                    ivWinningPositionRight.setVisibility(View.VISIBLE);
                    ivWinningPositionTop.setVisibility(View.INVISIBLE);
                    ivWinningPositionLeft.setVisibility(View.INVISIBLE);
                    ivWinningPositionRight.setImageResource(R.drawable.lbl_autowin);
                    break;
                case 2:
                    ivWinningPositionBottom.setVisibility(View.INVISIBLE);
                    ivWinningPositionRight.setVisibility(View.INVISIBLE);
                    ivWinningPositionTop.setVisibility(View.VISIBLE);
                    ivWinningPositionLeft.setVisibility(View.INVISIBLE);
                    ivWinningPositionTop.setImageResource(R.drawable.lbl_autowin);
                    break;
                case 3:
                    ivWinningPositionBottom.setVisibility(View.INVISIBLE);
                    ivWinningPositionRight.setVisibility(View.INVISIBLE);
                    ivWinningPositionTop.setVisibility(View.INVISIBLE);
                    ivWinningPositionLeft.setVisibility(View.VISIBLE);
                    ivWinningPositionLeft.setImageResource(R.drawable.lbl_autowin);
                    break;
            }
        } else {
            Log.d("Scores ", "Called2");

            // Pairs each seat index 0 to 3 with its total so that the seat is still known after
            // sorting.
            ArrayList<SeatScore> ranking = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                ranking.add(i, new SeatScore(i, CallBreakPlaying.players.get(i).getTotalPoints()));
            }
            // Highest score first
            Collections.sort(ranking, (o1, o2) -> Float.compare(o2.score, o1.score));

            // Ties are tested from the widest (all four) to the narrowest (two), using exact float
            // equality. Since the list is sorted descending, equal neighbours from index 0 are
            // exactly the seats sharing first place. Example: totals 5, 5, 3, 1 reach the two-way
            // branch and mark the two seats with 5.
            if (ranking.get(0).score == ranking.get(1).score && ranking.get(1).score == ranking.get(2).score && ranking.get(2).score == ranking.get(3).score) {
                ivWinningPositionBottom.setVisibility(View.VISIBLE);
                ivWinningPositionBottom.setBackgroundResource(R.drawable.one);

                ivWinningPositionRight.setVisibility(View.VISIBLE);
                ivWinningPositionRight.setBackgroundResource(R.drawable.one);

                ivWinningPositionTop.setVisibility(View.VISIBLE);
                ivWinningPositionTop.setBackgroundResource(R.drawable.one);

                ivWinningPositionLeft.setVisibility(View.VISIBLE);
                ivWinningPositionLeft.setBackgroundResource(R.drawable.one);
            } else if (ranking.get(0).score == ranking.get(1).score && ranking.get(1).score == ranking.get(2).score) {
                // Indices 0 to 2 of the sorted list are the three tied leaders; the fourth seat
                // keeps its hidden badge.
                for (int i = 0; i <= 2; i++) {

                    if (ranking.get(i).seat == 0) {
                        ivWinningPositionBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionBottom.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 1) {
                        ivWinningPositionRight.setVisibility(View.VISIBLE);
                        ivWinningPositionRight.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 2) {
                        ivWinningPositionTop.setVisibility(View.VISIBLE);
                        ivWinningPositionTop.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 3) {
                        ivWinningPositionLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionLeft.setBackgroundResource(R.drawable.one);
                    }

                }
            } else if (ranking.get(0).score == ranking.get(1).score) {
                for (int i = 0; i <= 1; i++) {

                    if (ranking.get(i).seat == 0) {
                        ivWinningPositionBottom.setVisibility(View.VISIBLE);
                        ivWinningPositionBottom.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 1) {
                        ivWinningPositionRight.setVisibility(View.VISIBLE);
                        ivWinningPositionRight.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 2) {
                        ivWinningPositionTop.setVisibility(View.VISIBLE);
                        ivWinningPositionTop.setBackgroundResource(R.drawable.one);
                    } else if (ranking.get(i).seat == 3) {
                        ivWinningPositionLeft.setVisibility(View.VISIBLE);
                        ivWinningPositionLeft.setBackgroundResource(R.drawable.one);
                    }

                }
            } else {
                // Reached when first place is held by one seat alone, even if lower places tie,
                // for example 9, 4, 4, 1.
                if (ranking.get(0).seat == 0) {
                    ivWinningPositionBottom.setVisibility(View.VISIBLE);
                    ivWinningPositionBottom.setBackgroundResource(R.drawable.one);
                } else if (ranking.get(0).seat == 1) {
                    ivWinningPositionRight.setVisibility(View.VISIBLE);
                    ivWinningPositionRight.setBackgroundResource(R.drawable.one);
                } else if (ranking.get(0).seat == 2) {
                    ivWinningPositionTop.setVisibility(View.VISIBLE);
                    ivWinningPositionTop.setBackgroundResource(R.drawable.one);
                } else if (ranking.get(0).seat == 3) {
                    ivWinningPositionLeft.setVisibility(View.VISIBLE);
                    ivWinningPositionLeft.setBackgroundResource(R.drawable.one);
                }

                // Only this branch uses GONE, which also removes the last seat's badge from
                // layout. Collections.sort is stable, so among seats tied for last, the one with
                // the higher seat index ends up at index 3.
                if (ranking.get(3).seat == 0) {
                    ivWinningPositionBottom.setVisibility(View.GONE);
                } else if (ranking.get(3).seat == 1) {
                    ivWinningPositionRight.setVisibility(View.GONE);
                } else if (ranking.get(3).seat == 2) {
                    ivWinningPositionTop.setVisibility(View.GONE);
                } else if (ranking.get(3).seat == 3) {
                    ivWinningPositionLeft.setVisibility(View.GONE);
                }
            }
        }

        // scores is assigned in the constructor before initViews calls this method, so it is
        // non-null here.
        Log.d("Scores3 ", scores.toString());
    }

    /**
     * Scales fixed-size parts of the layout through GameConstants.getSize and keeps image
     * proportions with integer ratios such as width = 47 * height / 50. It only edits layout
     * params without requesting a new layout, so it must run before the first layout pass, which
     * the constructor ensures by calling it before show(). It sits outside any try, so a wrong
     * cast here throws out of the constructor.
     */
    @SuppressLint("WrongViewCast")
    private void adjustLayoutSizes() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmScoreCard).getLayoutParams();
        layoutParams.height = GameConstants.getSize(45);

        //Title
        ((FrameLayout.LayoutParams) ((MyTitleTextView) findViewById(R.id.tvScorecardText)).getLayoutParams()).topMargin = GameConstants.getSize(-5);
        ((MyTitleTextView) findViewById(R.id.tvScorecardText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(30));
        ((MyTitleTextView) findViewById(R.id.tvScorecardText)).setTypeface(GameConstants.titleFont);

        //Close Button
        int size = GameConstants.getSize(50);
        // Close button ratio 47:50. Example: size 100 gives width 94, top margin 4 and right
        // margin 30.
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        frameLayoutParams.height = size;
        frameLayoutParams.width = 47 * size / 50;
        frameLayoutParams.topMargin = 2 * size / 50;
        frameLayoutParams.rightMargin = 15 * size / 50;

        //User Cell Row
        ((LinearLayout.LayoutParams) findViewById(R.id.frmUserCell).getLayoutParams()).topMargin = GameConstants.getSize(2);

        //Base
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.ivUserCellBase).getLayoutParams();
        frameLayoutParams.height = GameConstants.getSize(31);
        // The margin scales with the height, keeping the 90:31 proportion at any screen size.
        frameLayoutParams.topMargin = frameLayoutParams.height * 90 / 31;

        //Base Name
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.linUserNameBase).getLayoutParams();
        frameLayoutParams.height = GameConstants.getSize(17);
        // Same idea as above with a 105:17 proportion.
        frameLayoutParams.topMargin = frameLayoutParams.height * 105 / 17;

        ((LinearLayout.LayoutParams) findViewById(R.id.linRound).getLayoutParams()).width = GameConstants.getSize(110);

        //User Image
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.linUserImage).getLayoutParams();
        frameLayoutParams.topMargin = GameConstants.getSize(23);

        //Round Text
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linRoundText).getLayoutParams();
        layoutParams.width = GameConstants.getSize(110);

        //Round Text Bottom
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.txtRound).getLayoutParams();
        layoutParams.bottomMargin = GameConstants.getSize(-3);
        ((MyTitleTextView) findViewById(R.id.txtRound)).setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(26));
        ((MyTitleTextView) findViewById(R.id.txtRound)).setTypeface(GameConstants.titleFont);

        //Base
        for (ImageView imageView : new ImageView[]{(ImageView) findViewById(R.id.imgBase1), (ImageView) findViewById(R.id.imgBase2),
                (ImageView) findViewById(R.id.imgBase3), (ImageView) findViewById(R.id.imgBase4)}) {
            size = GameConstants.getSize(10);
            frameLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            frameLayoutParams.height = size;
            // Base strips use a 51:10 ratio; for example, height 20 gives width 102.
            frameLayoutParams.width = 51 * size / 10;

        }

        //Profile Image
        for (ImageView imageView : new ImageView[]{(ImageView) findViewById(R.id.iProfilePicUserBottom), (ImageView) findViewById(R.id.iProfilePicUserRight),
                (ImageView) findViewById(R.id.iProfilePicUserTop), (ImageView) findViewById(R.id.iProfilePicUserLeft)}) {
            size = GameConstants.getSize(50);
            frameLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            frameLayoutParams.width = size;
            frameLayoutParams.height = size;
            // Profile pictures are square, and their bottom margin is 15/50 of the side.
            frameLayoutParams.bottomMargin = 15 * size / 50;
        }

        //User Cell
        for (ImageView imageView : new ImageView[]{(ImageView) findViewById(R.id.imgUsercellBottom), (ImageView) findViewById(R.id.imgUsercellRight),
                (ImageView) findViewById(R.id.imgUsercellTop), (ImageView) findViewById(R.id.imgUsercellLeft)}) {
            size = GameConstants.getSize(79);
            frameLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            frameLayoutParams.width = size;
            frameLayoutParams.height = size;
        }

        //Winner Image
        for (ImageView imageView : new ImageView[]{(ImageView) findViewById(R.id.ivWinningPositionUserBottom), (ImageView) findViewById(R.id.ivWinningPositionUserRight),
                (ImageView) findViewById(R.id.ivWinningPositionUserTop), (ImageView) findViewById(R.id.ivWinningPositionUserLeft)}) {
            size = GameConstants.getSize(35);
            frameLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            frameLayoutParams.height = size;
            // Winner badge proportions 41:35, with margins 25/35 and 40/35 of the height.
            frameLayoutParams.width = 41 * size / 35;
            frameLayoutParams.rightMargin = 25 * size / 35;
            frameLayoutParams.bottomMargin = 40 * size / 35;
        }

        //Title Row
        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmTitle).getLayoutParams();
        layoutParams.height = GameConstants.getSize(35);

        //User Detail
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.ivTopUserDetail).getLayoutParams();
        frameLayoutParams.height = GameConstants.getSize(30);
        frameLayoutParams = (FrameLayout.LayoutParams) findViewById(R.id.linTopUserDetail).getLayoutParams();
        frameLayoutParams.height = GameConstants.getSize(30);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.viewExtra).getLayoutParams();
        layoutParams.width = GameConstants.getSize(110);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.lvScores).getLayoutParams();
        // The chained assignment gives the list the same top and bottom margin.
        layoutParams.topMargin = layoutParams.bottomMargin = GameConstants.getSize(3);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.frmTotal).getLayoutParams();
        layoutParams.height = GameConstants.getSize(48);
        layoutParams.bottomMargin = 3 * layoutParams.height / 48;

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linTotal).getLayoutParams();
        layoutParams.height = GameConstants.getSize(24);
        // 110:24 matches linNumBase in ScoreAdapter, so the totals label column lines up with the
        // round-number column above it.
        layoutParams.width = 110 * layoutParams.height / 24;

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ivTotalBase).getLayoutParams();
        layoutParams.width = GameConstants.getSize(95);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.ivTotalUserBase).getLayoutParams();
        layoutParams.height = GameConstants.getSize(24);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.tvTotalPointText).getLayoutParams();
        layoutParams.width = GameConstants.getSize(110);

        layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.linButton).getLayoutParams();
        layoutParams.height = GameConstants.getSize(50);

        for (LinearLayout linearLayout : new LinearLayout[]{(LinearLayout) findViewById(R.id.linTotalBottom), (LinearLayout) findViewById(R.id.linTotalRight),
                (LinearLayout) findViewById(R.id.linTotalTop), (LinearLayout) findViewById(R.id.linTotalLeft)}) {
            size = GameConstants.getSize(31);
            layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = size;
            // 118:31 is the same size ScoreAdapter gives each row's seat cells, so the totals sit
            // under their columns.
            layoutParams.width = 118 * size / 31;
        }
    }

    /**
     * "Later" only dismisses. "Rate now" opens the store page through the market: scheme and falls
     * back to the web URL when no app handles that scheme. Nothing is shown if the activity is
     * finishing.
     */
    private void showRateDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AppCompat_Light_Dialog));
        alertDialog.setMessage(activity.getResources().getString(R.string.hs_TextRATEGame)).setCancelable(false)
                .setNegativeButton(activity.getResources().getString(R.string.hs_TextLater), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EventTracker.getInstance(activity).track(EventTracker.buttonClick);
                        if (dialog != null) dialog.dismiss();
                    }
                }).setPositiveButton(activity.getResources().getString(R.string.hs_TextRateNow), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                EventTracker.getInstance(activity).track(EventTracker.buttonClick);
                try {
                    // The package name is taken at run time, so the link follows whatever
                    // application id the build has.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
                if (dialog != null) dialog.dismiss();

            }
        });
        alertDialog.setIcon(R.mipmap.ic_launcher);
        AlertDialog alert = alertDialog.create();
        alert.setTitle(activity.getResources().getString(R.string.hs_TextRATE));
        if (!activity.isFinishing())
            alert.show();
    }

    /**
     * The reward is level × 100 coins; for example, level 5 gives 500, or 1000 through the ad
     * button. Both ways credit the coins, close the result dialog, show achievements and clear
     * both level-up flags, so the reward is not offered again.
     */
    private void showLevelUpReward() {
        // Truncates whatever GamePreferences returns to an int before multiplying.
        int level = (int) GamePreferences.getLevel();
        int rewardcoinprice = level * 100;
        new ResultDialog(activity, rewardcoinprice, 0, true, 4)
                .setPrimaryListener(new ResultDialog.ButtonListener() {
                    @Override
                    public void onAction(final Dialog dialog) {
                        EventTracker.getInstance(activity).track(EventTracker.coinCollect);
                        long previousAmount = GamePreferences.getCoins();
                        // Read-then-write on the stored balance, adding the single reward.
                        GamePreferences.setCoins(previousAmount + rewardcoinprice);
                        dialog.dismiss();
                        showAchievements();
                        Home_Screen.isLevelUp = false;
                        GamePreferences.setLevelUpPending(false);
                    }
                })
                .setSecondaryListener(new ResultDialog.ButtonListener() {
                    @Override
                    public void onAction(final Dialog dialog) {
                        // While another popup is showing, the button does nothing and the result
                        // dialog stays open.
                        if (!GameConstants.isPopupShowing) {
                            String message = activity.getResources().getString(R.string.hsWatchAdDoubleReward);
                            String title = activity.getResources().getString(R.string.hsLevelup);
                            showRewardDialog(message, title, new ActionCallback() {
                                @Override
                                public void onComplete() {
                                    // Posted to the UI thread because it dismisses one dialog and
                                    // opens another.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventTracker.getInstance(activity).track(EventTracker.coinCollect);
                                            long previousAmount = GamePreferences.getCoins();
                                            // The 2L makes the doubling a long calculation,
                                            // matching the long balance.
                                            GamePreferences.setCoins(previousAmount + 2L * rewardcoinprice);
                                            dialog.dismiss();
                                            showAchievements();
                                            Home_Screen.isLevelUp = false;
                                            GamePreferences.setLevelUpPending(false);
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Adds one to each of three achievement counters. Each counter whose setter returns true adds
     * its label, prefixed with "a-", and OptionsDialog is then built with that list, which may be
     * empty.
     */
    void showAchievements() {
        ArrayList<String> winAchievements = new ArrayList<>();
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievementKey12, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey12) + 1)) {
            winAchievements.add("a-" + activity.getString(R.string.ac_txt_12));
        }
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievementKey14, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey14) + 1)) {
            winAchievements.add("a-" + activity.getString(R.string.ac_txt_14));
        }
        if (GamePreferences.setAchievementProgress(GameConfig.getInstance().achievementKey15, GamePreferences.getAchievementProgress(GameConfig.getInstance().achievementKey15) + 1)) {
            winAchievements.add("a-" + activity.getString(R.string.ac_txt_15));
        }
        new OptionsDialog(activity, null, winAchievements);
    }

    @Override
    public void onClick(View arg0) {
        // Drops any click within 1500 ms of the last accepted one, across all three buttons, so a
        // quick double tap cannot fire a listener twice.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1500) return;
        lastClickTime = SystemClock.elapsedRealtime();

        // The game's listeners show the interstitial and then post message 34 (next round or new
        // game) or 35 (leave), and clear the finished rounds when a new game starts.
        if (arg0 == closeButton) {
            Log.d(TAG, "onClick: btnClose");
            EventTracker.getInstance(getContext()).track(EventTracker.buttonClick);
            // In every branch, the dialog is dismissed before the listener runs.
            exitScreen();
            if (closeListener != null) closeListener.onAction();
        } else if (arg0 == continueButton) {
            EventTracker.getInstance(getContext()).track(EventTracker.buttonClick);
            exitScreen();
            if (leftButtonListener != null) leftButtonListener.onAction();
        } else if (arg0 == exitButton) {
            EventTracker.getInstance(getContext()).track(EventTracker.buttonClick);
            exitScreen();
            if (rightButtonListener != null) rightButtonListener.onAction();
        }
    }

    /**
     * Returns this so the setters chain on the new dialog. The dialog is already shown by then,
     * and a button whose listener is not set only dismisses.
     */
    public ScoreCardDialog setCloseListener(ActionCallback listener) {
        closeListener = listener;
        return this;
    }

    public ScoreCardDialog setLeftButtonListener(ActionCallback listener) {
        leftButtonListener = listener;
        return this;
    }

    public ScoreCardDialog setRightButtonListener(ActionCallback listener) {
        rightButtonListener = listener;
        return this;
    }

    /**
     * Builds and shows the score card. openedFromButton is true when it is opened from the score
     * history button during play; rounds is the game's list of ScorecardData and seats the
     * table's seats (CallBreakPlaying.players).
     */
    public ScoreCardDialog(Activity activity, boolean openedFromButton, ArrayList rounds, HashMap seats) {
        super(activity, StyleRes.fullScreenDialogTheme);
        this.activity = activity;
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call_break_scoreboard_);
        setCancelable(false);
        // Set before any view work, so getInstance returns this dialog even if initViews fails;
        // onStop clears it.
        instance = this;

        this.openedFromButton = openedFromButton;
        // The game's round count and its outright winner (-1 for none).
        GameConstants.totalRounds = GameState.getInstance().bid;
        GameConstants.autoWinner = UiUtils.discardedCards2;

        Log.d(TAG, "onCreate: isOpenFromButtonClick=>" + openedFromButton);

        // scores aliases the shared list rather than copying it, so trimming it here also trims
        // the game's list.
        scores = rounds;
        // Keep only as many rounds as the game has
        if (scores.size() >= GameConstants.totalRounds) {
            // The copy is needed because the loop clears the very list it reads from. Example: 7
            // rounds with totalRounds 5 keeps the entries at indices 0 to 4. If totalRounds is 0,
            // the list ends up empty.
            ArrayList<ScorecardData> copyScores = new ArrayList<>(scores);
            scores.clear();
            for (int i1 = 0; i1 < GameConstants.totalRounds; i1++) {
                scores.add(copyScores.get(i1));
            }
        }
        // initViews looks these up again and sets both listeners. If initViews stops early on an
        // exception, this is what still leaves the exit button wired to onClick.
        exitButton = findViewById(R.id.btnExitGame);
        continueButton = findViewById(R.id.btnContinueGame);
        exitButton.setOnClickListener(this);
        // The order matters: initViews reads the trimmed scores for the game-over test,
        // setupScoreList needs the scoreList view that initViews finds, and adjustLayoutSizes must
        // run before show().
        initViews();
        setupScoreList();
        adjustLayoutSizes();

        // Checked 700 ms after construction on the main looper, whether or not the score card is
        // still open.
        final Handler handler5 = new Handler(Looper.getMainLooper());
        handler5.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Home_Screen.isLevelUp || GamePreferences.isLevelUpPending()) {
                    showLevelUpReward();
                }
            }
        }, 700);

        Log.d("Adapter Data => ", scores.toString());

        // Sums the games played in modes 2 to 6, both deck types, and the points, pool and deals
        // counts into one total.
        int getTotalPlays = 0;
        for (int gameType = 2; gameType < 7; gameType++) {
            getTotalPlays += GamePreferences.getGamesPlayed(gameType);
        }
        getTotalPlays += GamePreferences.getGamesPlayed(PlayingScreen.TwoDeck) +
                GamePreferences.getGamesPlayed(PlayingScreen.SingleDeck) +
                GamePreferences.getPointsGamesPlayed() +
                GamePreferences.getPoolGamesPlayed() +
                GamePreferences
                        .getDealsGamesPlayed();
        if (scores.size() >= GameConstants.totalRounds || GameConstants.autoWinner != -1) {
            // A review is requested when the total is a multiple of 30 (including 0) or exactly 3,
            // for example at 3, 30 and 60.
            if ((getTotalPlays % 30) == 0 || getTotalPlays == 3) {
                reviewManager = ReviewManagerFactory.create(activity);
                requestReviewFlow();
            }

            // The rate dialog appears when the total is 15 more than a multiple of 30, for example
            // at 15, 45 and 75, so it never coincides with a review request. The == 15 case is
            // already covered by the modulo test.
            if (getTotalPlays % 30 == 15 || getTotalPlays == 15) {
                showRateDialog();
            }
        }

        // Shown unfocusable first so it takes the game's system UI visibility, then made
        // focusable so the buttons take touches.
        if (!activity.isFinishing() && !isShowing()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            show();
            getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Left empty so Back does nothing. Together with setCancelable(false), this leaves the buttons
     * as the only way to close the card.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStop() {
        // Cleared before the superclass call, so getInstance returns null once the card stops.
        instance = null;
        super.onStop();
    }

    public void requestReviewFlow() {
        // Below API 21 it does nothing; otherwise the result is passed on to onReviewTaskComplete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> onReviewTaskComplete(task));
        }
    }

    /**
     * Presents one row per ScorecardData, read live from scores; item ids are simply row
     * positions.
     */
    private class ScoreAdapter extends BaseAdapter {

        @Override
        public ScorecardData getItem(int position) {
            return scores.get(position);
        }

        @Override
        public int getCount() {
            return scores.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * String.format is used without a locale, so digits follow the device's default locale,
         * which is what the lint suppression accepts.
         */
        @SuppressLint("DefaultLocale")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ScoreRowHolder scoreRowHolder;

            // Sizing and view lookups happen only when a row is first inflated; recycled rows
            // reuse the holder stored as the view's tag.
            if (convertView == null) {
                // Inflated with parent and false, so the row gets the list's layout params without
                // being attached twice.
                convertView = getLayoutInflater().inflate(R.layout.call_break_scorelistitem_, parent, false);
                scoreRowHolder = new ScoreRowHolder();
                scoreRowHolder.roundLabel = convertView.findViewById(R.id.tvRoundNo);

                ((LinearLayout.LayoutParams) scoreRowHolder.roundLabel.getLayoutParams()).width = GameConstants.getSize(110);
                scoreRowHolder.roundLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
                scoreRowHolder.roundLabel.setTypeface(GameConstants.titleFont);
                ((FrameLayout.LayoutParams) convertView.findViewById(R.id.frmList).getLayoutParams()).height = GameConstants.getSize(45);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convertView.findViewById(R.id.linNumBase).getLayoutParams();
                layoutParams.height = GameConstants.getSize(24);
                // Same 110:24 proportion as linTotal, so the round label lines up with the totals
                // row.
                layoutParams.width = 110 * layoutParams.height / 24;

                ((LinearLayout.LayoutParams) convertView.findViewById(R.id.ivNumBase).getLayoutParams()).width = GameConstants.getSize(95);
                ((LinearLayout.LayoutParams) convertView.findViewById(R.id.ivAllUserBase).getLayoutParams()).height = GameConstants.getSize(24);

                // All three arrays are in seat order 0 to 3, so index i matches getBid(i),
                // getHands(i) and getPoints(i).
                scoreRowHolder.bidViews = new TextView[]{
                        convertView.findViewById(R.id.tvBDUserBottom),
                        convertView.findViewById(R.id.tvBDUserRight),
                        convertView.findViewById(R.id.tvBDUserTop),
                        convertView.findViewById(R.id.tvBDUserLeft)
                };

                scoreRowHolder.pointViews = new TextView[]{
                        convertView.findViewById(R.id.tvPointsUserBottom),
                        convertView.findViewById(R.id.tvPointsUserRight),
                        convertView.findViewById(R.id.tvPointsUserTop),
                        convertView.findViewById(R.id.tvPointsUserLeft)
                };

                scoreRowHolder.pointLayouts = new LinearLayout[]{
                        convertView.findViewById(R.id.linUserBottom),
                        convertView.findViewById(R.id.linUserRight),
                        convertView.findViewById(R.id.linUserTop),
                        convertView.findViewById(R.id.linUserLeft),
                };

                for (int i = 0; i < scoreRowHolder.pointViews.length; i++) {
                    ((LinearLayout.LayoutParams) scoreRowHolder.bidViews[i].getLayoutParams()).leftMargin = GameConstants.getSize(8);
                    scoreRowHolder.bidViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
                    scoreRowHolder.bidViews[i].setTypeface(GameConstants.regularFont);
                    ((LinearLayout.LayoutParams) scoreRowHolder.pointViews[i].getLayoutParams()).rightMargin = GameConstants.getSize(8);
                    scoreRowHolder.pointViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConstants.getSize(20));
                    scoreRowHolder.pointViews[i].setTypeface(GameConstants.regularFont);
                    layoutParams = (LinearLayout.LayoutParams) scoreRowHolder.pointLayouts[i].getLayoutParams();
                    layoutParams.height = GameConstants.getSize(31);
                    // 118:31 proportion, matching the totals row cells in adjustLayoutSizes.
                    layoutParams.width = 118 * layoutParams.height / 31;
                }
                convertView.setTag(scoreRowHolder);
            } else {
                scoreRowHolder = (ScoreRowHolder) convertView.getTag();
            }

            // Shows the round number stored in the data rather than the row position.
            scoreRowHolder.roundLabel.setText("# " + String.valueOf(scores.get(position).getRound()));


            for (int i = 0; i < scoreRowHolder.pointViews.length; i++) {
                // Printed as bid/hands, for example "3/4". %d requires integer results from both
                // getters, or String.format throws.
                scoreRowHolder.bidViews[i].setText(String.format("%d/%d", scores.get(position).getBid(i), scores.get(position).getHands(i)));
                // %s prints getPoints exactly as its string form, with no rounding, unlike the
                // rounded totals row.
                scoreRowHolder.pointViews[i].setText(String.format("%s", scores.get(position).getPoints(i)));
            }

            return convertView;
        }

        /**
         * Holds the row's round label and its per-seat views, so getView does not search the view
         * tree again for recycled rows.
         */
        class ScoreRowHolder {
            MyTitleTextView roundLabel;
            LinearLayout[] pointLayouts;
            TextView[] bidViews;
            TextView[] pointViews;

        }
    }

}
