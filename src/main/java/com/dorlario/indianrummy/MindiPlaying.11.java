package com.dorlario.indianrummy;

import common.BoardColumn;
import app.common.BoardListener;
import app.common.GameConstants;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.AnimRes;
import resources.DrawableIds;
import resources.ViewIds;

import cards.Card;
import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

import scheduling.Scheduler;
import utility.GamePreferences;
import utility.RoundedImageView;

/**
 * Table screen that sets up views, sounds and animations and schedules the delayed card throws for
 * each seat.
 */
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {
    public static int gameVariant = 1;

    public int gameState = 0;

    public static long gameBet;
    public static int ownPlayCount;
    public static int droppedCount;
    public static int currentWinnerIndex;
    public static int dropCount;
    public String gameMode = GameConstants.MODE_DEFAULT;
    public static int playerCount = 4;
    RoundedImageView avatarImage2;

    Scheduler uiHandler;

    private final int minPlayers;
    final int maxPlayers;

    SoundManager soundPlayer;

    Vibrator vibrator;

    ImageView bottomSeatView;

    float cardHeight;
    TextView nameText;
    TextView bottomChipLabel;
    TextView balanceText;
    BoardListener deckPile;
    BoardColumn deckColumn;

    Animation shakeAnimation2, blinkAnimation, bounceAnimation;
    private int currentTurn;

    ArrayList playedCards;
    ArrayList handCards;
    ArrayList tableCards;
    ArrayList discardedCards;

    private void initViews() {
        //------------for sound on/off---------

        soundPlayer = SoundManager.getInstance(getApplicationContext());

        // -------------for vibration------------------------------------------
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        shakeAnimation2 = AnimationUtils.loadAnimation(this, AnimRes.shake);
        blinkAnimation = AnimationUtils.loadAnimation(this, AnimRes.blink);
        bounceAnimation = AnimationUtils.loadAnimation(this, AnimRes.bounce);

        setupHandlers();
        bindViews();




        // Layout runs after bindViews so the views it sizes are already looked up.
        layoutViews();

        nameText.setText(String.format("%s", UiUtils.formatAmount(gameBet, false)));
        // The pot label shows the bet multiplied by the seat count, for example a bet of 500 at 4
        // seats shows 2000.
        bottomChipLabel.setText(UiUtils.formatAmount(gameBet * playerCount, false));
        balanceText.setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));

        // These counters are static and outlive the activity, so they must be reset here for each
        // new table.
        ownPlayCount = 0;
        droppedCount = 0;
        currentWinnerIndex = 0;
        dropCount = 0;


        // ---------Apply Table icon according to Table Type-----------------------
        if (gameVariant == 1 && gameMode.equals(GameConstants.MODE_DEFAULT)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantOneDefaultIcon);
        } else if (gameVariant == 1 && gameMode.equals(GameConstants.MODE_ALTERNATE)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantOneAlternateIcon);
        } else if (gameVariant == 2 && gameMode.equals(GameConstants.MODE_DEFAULT)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantTwoDefaultIcon);
        } else if (gameVariant == 2 && gameMode.equals(GameConstants.MODE_ALTERNATE)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantTwoAlternateIcon);
        } else if (gameVariant == 3 && gameMode.equals(GameConstants.MODE_DEFAULT)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantThreeDefaultIcon);
        } else if (gameVariant == 3 && gameMode.equals(GameConstants.MODE_ALTERNATE)) {
            ((ImageView) findViewById(ViewIds.tableIcon)).setImageResource(DrawableIds.variantThreeAlternateIcon);
        }

    }

    // Schedules the given seat to throw a card after delayFactor times the configured delay unit.
    private void queueCardThrow(final int seatIndex, final int delayFactor, final ArrayList cards) {

        // Nothing is scheduled without a list or a handler, so a call made before the handler
        // exists is dropped rather than retried.
        if (cards == null || uiHandler == null) return;
        uiHandler.runDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is checked when the task runs, not when it is queued, because cards can
                // be removed during the delay; an empty list makes the throw a silent no-op.
                if (cards.size() > 0) {

                    hideActiveIndicator();

                    // chooseCard may return null; that case only logs the list and shows a toast,
                    // so the seat plays no card this time.
                    Card card = chooseCard(cards, seatIndex);

                    // The suit highlight is cleared only in the alternate mode, and before the
                    // card is played.
                    if (gameMode.equals(GameConstants.MODE_ALTERNATE)) {
                        clearSuitHighlight();
                    }

                    if (card != null) {

                        playSelectedCard(seatIndex, card);
                    } else {

                        Log.d("Q-Right", "" + cards);
                        Toast.makeText(MindiPlaying.this, "thrownCard null Right", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }, (long) delayFactor * GamePreferences.getEffectsVolume());
    }

}
