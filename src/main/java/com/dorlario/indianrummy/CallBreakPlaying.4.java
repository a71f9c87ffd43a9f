package com.dorlario.indianrummy;

import app.common.BitmapUtils;
import app.common.UiUtils;

import app.resources.ResourceIds2;

import app.game.GameState;
import app.game.PlayerView;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.handler.Scheduler;

import app.bots.BotProfiles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.reward.ActionDialog;
import app.reward.RewardDialog;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.RoundedImageView;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameMode;
    /**
     * This map is static, so it outlives a single activity. setupPlayers overwrites keys 0 to 3 on
     * each call.
     */
    public static final HashMap<Integer, PlayerSeat> playerSeats = new HashMap<Integer, PlayerSeat>(4);
    private static final String TAG = CallBreakPlaying.class.getSimpleName();

    private Button actionButton;
    private Animation fadeInAnimation, fadeOutAnimation;
    public long betAmount;
    Vibrator vibrator;
    float[] xPositions, yPositions;
    ActionDialog exitDialog;
    Scheduler adHelper;

    private final int cardsPerDeck;
    private ArrayList playingDeck;
    private boolean awaitingInput;
    private ArrayList turnOrder;
    private ArrayList dealtCards;

    // Creates the four seats: the current player at seat 0 and three bots
    private void setupPlayers() {
        // The vibrator is fetched here, so it is only available after setupPlayers has run.
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Shuffle the bot nicknames
        List nicknamesList = Arrays.asList(BotProfiles.nicknames);
        ArrayList input = new ArrayList(nicknamesList);
        Collections.shuffle(input);
        // The game mode is copied into the shared game state's bid before any seat is built.
        GameState.getInstance().bid = gameMode;

        // Shuffle the avatar images for the bots
        ArrayList<Integer> avatarImageNumber = new ArrayList<>();

        // Indices are shuffled rather than the ids themselves, so each bot draws a distinct avatar
        // id.
        for (int i = 0; i < BotProfiles.avatarIds.length; i++) {
            avatarImageNumber.add(i);
        }
        Collections.shuffle(avatarImageNumber);

        {
            // Seat of the current player
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer2);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName1);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag2);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber2);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak2);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak2);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation);
            // The trailing number is the seat index this view belongs to, and it must match the
            // key used in playerSeats. Here the human player is 0, and the bots are 3, 2 and 1.
            PlayerView player0 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 0);

            String nickName = GamePreferences.getNickname();
            long bid = GamePreferences.getDurationLimit();
            // The human seat uses -1 for the avatar because its picture is loaded from the stored
            // profile image below, not from BotProfiles.
            PlayerSeat playerSeat = new PlayerSeat(this, 0, nickName, bid, -1);

            BitmapUtils.loadProfileImage(this, (ImageView) findViewById(ResourceIds2.imgPlayer2));

            playerSeat.setView(player0);
            playerSeats.put(0, playerSeat);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container2);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container2);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer5);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container2);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName3);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag5);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber5);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak5);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative2);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept2);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak5);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation2);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation2);
            PlayerView player1 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 3);

            // The seat keys 3, 2 and 1 each take the shuffled nickname at the same index.
            // BotProfiles.nicknames must hold at least four entries, or get(3) throws. Index 0 of
            // the shuffled list is never used.
            String rightOpponentNickName = (String) input.get(3);
            // The bot's stake is a multiplier from 21 to 50 (50 minus 0..29) times betAmount. For
            // example, betAmount 100 gives 2100 to 5000. The multiplication is done in long, so
            // betAmount is not narrowed to int.
            long rightOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            // The bots take positions 0, 1 and 2 of a shuffled permutation, so no two bots share
            // an avatar. avatarIds needs at least three entries.
            int rightOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(0)];
            PlayerSeat rightOpponent = new PlayerSeat(this, 3, rightOpponentNickName, rightOpponentBid, rightOpponentAvatar);
            rightOpponent.setView(player1);
            playerSeats.put(3, rightOpponent);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container3);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container3);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer3);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container3);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName2);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag3);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber3);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak3);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative3);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept3);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak3);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation3);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation3);
            PlayerView player2 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 2);

            String oppositeOpponentNickName = (String) input.get(2);
            long oppositeOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            int oppositeOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(1)];
            PlayerSeat oppositeOpponent = new PlayerSeat(this, 2, oppositeOpponentNickName, oppositeOpponentBid, oppositeOpponentAvatar);
            oppositeOpponent.setView(player2);
            playerSeats.put(2, oppositeOpponent);
        }

        {
            FrameLayout bid_container = (FrameLayout) findViewById(ResourceIds2.bid_container4);
            FrameLayout avatar_container = (FrameLayout) findViewById(ResourceIds2.avatar_container4);
            RoundedImageView playerPicture = (RoundedImageView) findViewById(ResourceIds2.imgPlayer4);
            FrameLayout user_name_container = (FrameLayout) findViewById(ResourceIds2.user_name_container4);
            TextView username = (TextView) findViewById(ResourceIds2.txtPlayerName4);
            ImageView flag = (ImageView) findViewById(ResourceIds2.imgCountryFlag4);
            TextView txtSeatNumber = (TextView) findViewById(ResourceIds2.txtSeatNumber4);
            LinearLayout txtFullCallBreak2 = (LinearLayout) findViewById(ResourceIds2.txtFullCallBreak4);
            ImageView card_request_negative_ = (ImageView) findViewById(ResourceIds2.card_request_negative4);
            TextView card_request_re_accept_ = (TextView) findViewById(ResourceIds2.card_request_re_accept4);
            TextView txtUserCallBreak = (TextView) findViewById(ResourceIds2.txtUserCallBreak4);
            LottieAnimationView bid_status_righttoleft_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_righttoleft_animation4);
            LottieAnimationView bid_status_lefttoright_animation = (LottieAnimationView) findViewById(ResourceIds2.bid_status_lefttoright_animation4);
            PlayerView player3 = new PlayerView(bid_container, avatar_container, playerPicture, user_name_container, username, flag, txtSeatNumber, txtFullCallBreak2, card_request_negative_, card_request_re_accept_, txtUserCallBreak, bid_status_righttoleft_animation,
                    bid_status_lefttoright_animation, 1);

            String leftOpponentNickName = (String) input.get(1);
            long leftOpponentBid = (long) ((long) (50 - new Random().nextInt(30)) * betAmount);
            int leftOpponentAvatar = BotProfiles.avatarIds[(int) avatarImageNumber.get(2)];
            PlayerSeat leftOpponent = new PlayerSeat(this, 1, leftOpponentNickName, leftOpponentBid, leftOpponentAvatar);
            leftOpponent.setView(player3);
            playerSeats.put(1, leftOpponent);
        }
    }

    private void initHandlers() {

        adHelper = new Scheduler(this, "GameHandler");

        UiUtils.playingHandler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 32) {

                    // A card was played by the seat given in "c_si"
                    GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                    // Input is enabled and the seats are refreshed before the acting seat is
                    // handled.
                    awaitingInput = true;
                    refreshPlayerSeats();

                    try {
                        // "c_si" is the seat that just acted. A missing key or malformed JSON is
                        // only logged, and the message is then ignored.
                        final int seatIndex = new JSONObject(msg.obj.toString()).getInt("c_si");

                        // This notifies the acting seat before the decision about whose turn
                        // follows.
                        playerSeats.get(seatIndex).notifyListenerA();

                        if (seatIndex == 0) {

                            // No cards left in the current player's hand: the round is over
                            if (playerSeats.get(0).getCards().size() == 0) {

                                finishRound();
                            } else {

                                // The action button is hidden only while dealtCards still holds
                                // cards.
                                if (dealtCards.size() > 0)
                                    actionButton.setVisibility(View.GONE);

                                handleTurnState(1);
                            }
                        } else {
                            // Other seats play automatically after a short delay
                            if (adHelper != null) {
                                // Non-human seats choose and play a card after 200 ms. If adHelper
                                // is null, nothing is scheduled and that seat never plays.
                                adHelper.schedule(new Runnable() {
                                    @Override
                                    public void run() {

                                        // The hand is re-checked when the delayed task runs, not
                                        // when it was scheduled. If the hand is empty by then, the
                                        // round finishes instead.
                                        if (playerSeats.get(seatIndex).getCards().size() > 0) {
                                            PlayingCardView cardView = chooseCard(playerSeats.get(seatIndex).getCards(), seatIndex);
                                            playCardFromHand(seatIndex, cardView.getCardString());
                                        } else {
                                            finishRound();
                                        }

                                    }
                                }, 200L);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 33) {

                    // Builds the turn order from the given seat up to the dealer's seat
                    try {
                        int seatIndex = new JSONObject(msg.obj.toString()).getInt("c_si");
                        // Appends seats from c_si upward, wrapping from 3 back to 0, and stops
                        // before the dealer's seat. For example, c_si 2 with dealer 1 appends 2,
                        // 3, 0. If c_si equals the dealer, the do-while still runs once and
                        // appends all four seats. Entries are added to whatever turnOrder already
                        // holds.
                        do {

                            turnOrder.add(seatIndex);
                            seatIndex++;

                            if (seatIndex == 4) seatIndex = 0;
                        } while (seatIndex != GameState.getInstance().dealer);

                        // The trick counter is reset only after the turn order is built, just
                        // before bidding starts.
                        GameState.getInstance().tricks = 0;
                        nextBid();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 34) {

                    Log.d(TAG, "handleMessage: NEW_ROUND_BEGINS");
                    // Input stays disabled until the next message of kind 32 arrives.
                    awaitingInput = false;
                    startNewRound();
                } else if (msg.what == 35) {
                    exitGame();
                    // The home screen is marked for refresh after leaving. Kind 36 does the same,
                    // but only after muting music and sound.
                    Home_Screen.refreshPending = true;
                } else if (msg.what == 36) {
                    UiUtils.musicMuted = true;
                    UiUtils.soundMuted = true;
                    Home_Screen.refreshPending = true;
                    exitGame();
                } else if (msg.what == 37) {
                    // Kind 37 unmutes both channels before leaving and does not mark the home
                    // screen for refresh.
                    UiUtils.musicMuted = false;
                    UiUtils.soundMuted = false;
                    exitGame();
                } else if (msg.what == 38) {
                    showAmountPopup(0, (int) GamePreferences.getSoundVolume() * 100, true, null);
                }
            }
        };
    }

    // Compares by rank; a card of suit "k" ranks above cards of any other suit
    private static int compareCards(PlayingCardView a, PlayingCardView b) {
        // Returns 1 when a's rank is higher, or when a has suit "k" and b does not. Otherwise it
        // returns -1 if a's rank is lower and 0 if the ranks are equal. For example, a "k" card of
        // rank 5 against a non-"k" card of rank 9 returns 1.
        return a.getRank() <= b.getRank() && (!a.getSuit().contentEquals("k") || b.getSuit().contentEquals("k")) ?
                a.getRank() < b.getRank() ? -1 : 0 : 1;
    }

    private PlayingCardView createCardView(String cardName) {
        PlayingCardView cardView = new PlayingCardView(this);
        // Size index 1 is passed before index 0, matching setCard's parameter order.
        cardView.setCard(cardName, getCardSize()[1], getCardSize()[0]);
        // New cards start invisible and are shown only when their caller makes them visible.
        cardView.setVisibility(View.INVISIBLE);
        return cardView;
    }

}
