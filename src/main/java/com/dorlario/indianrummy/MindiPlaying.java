package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Property;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import app.ads.AdShowCallback;
import app.common.AppConfig;
import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.DigitGlyphs;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StyleRes;
import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import cards.Card;
import cards.Card2;
import cards.CardDealer;
import cards.CardEntry;
import cards.GameState;
import cards.PileView;
import com.airbnb.lottie.LottieAnimationView;
import common.GameConstants;
import compat.CutoutHelper;
import dialogs.OptionsDialog;
import handler.HandlerHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import layout.CardLayouts;
import me.grantland.widget.AutofitTextView;
import org.json.JSONException;
import org.json.JSONObject;
import res.ResAnims;
import res.ResDrawables;
import res.ResIds;
import resources.DrawableIds;
import resources.Drawables;
import resources.ResourceDrawables;
import resources.StringIds;
import resources.ViewIds;
import rummy.meld.PlayerSeat;
import scheduling.Scheduler;
import sizes.CardSizes;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {


	public static int gameVariant = 1;
	public int gameState = 0;
	public String gameMode = GameConstants.MODE_STANDARD;
	public static long gameBet;

	public int trickWinner = 0;

	public static int bottomSeat;
	public static int playerCount = 4;
    private static ArrayList<Card2> playedCards = new ArrayList<>();
	public static boolean canDeclare = false;
    ImageView animatedCard, bottomCard;
    Button declareButton, dropButton, actionButton;
	ConstraintLayout rootLayout;

	int screenWidth, screenHeight, cardWidth, cardHeight;

	Scheduler uiHandler;
	Vibrator vibrator;
	int roundCounter, turnCount;
	ArrayList leftCards = new ArrayList();
    ArrayList<Card> topCards = new ArrayList<>();
    ArrayList<Card> rightCards = new ArrayList<>();
	ArrayList cardViews = new ArrayList();
	ArrayList openCards = new ArrayList();
    ArrayList<Card> handCards = new ArrayList<>();
    ArrayList<Card> discardCards = new ArrayList<>();

	String trumpSuit = "";
	String lastCardTag = "";

	boolean isHidingTrump = false;

	int seatLeft = 1;
	int leftSeat = 2;
	int seatRight = 3;
	int rightSeat = 4;
	int seatTopRight = 5;

	boolean isChoosingTrump = false;
	boolean trumpChosen = false;
	boolean autoPlayNext = false;

	boolean trumpSetByPlayer = false;

	int selectedIndex = -1;
	ArrayList selectedCards = new ArrayList();
	float touchStartX, touchStartY;

	CountDownTimer turnTimer;
	ViewPager cardPager;
	PageChangeListener pageListener;

	private int currentTurn = 0;

	// Touch on the bottom player's cards while the trump card is being hidden:
	// the first tap raises a card, a second tap on it sends it to the hidden trump slot.
	View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final Card card = (Card) view;
			lastCardTag = card.getCardString();
			// Action 0 is ACTION_DOWN; only presses are handled, and all events are consumed.
			if (event.getActionMasked() == 0) {
				touchStartX = event.getX();
				touchStartY = event.getY();
				// A second press on an already raised card commits it as the hidden trump. Any
				// other press lowers the currently raised card and raises this one, so at most one
				// card is raised at a time.
				if (selectedCards.contains(card)) {
					onTurnStateChanged(3);
					selectedCards.remove(card);
					float spotX = findViewById(ResIds.trumpCardSpot).getX();
					float spotY = findViewById(ResIds.trumpCardSpot).getY();
					float slotX = findViewById(ResourceIds2.hiddenTrumpCard).getX();
					float slotY = findViewById(ResourceIds2.hiddenTrumpCard).getY();

					AnimatorSet moveToSpotSet = new AnimatorSet();
					moveToSpotSet.playTogether(
							ObjectAnimator.ofFloat(card, View.X, spotX),
							ObjectAnimator.ofFloat(card, View.Y, spotY),
							ObjectAnimator.ofFloat(card, View.ROTATION, 0.0F));
					moveToSpotSet.setDuration(500L);
					moveToSpotSet.start();

					final AnimatorSet moveToSlotSet = new AnimatorSet();
					moveToSlotSet.playTogether(
							ObjectAnimator.ofFloat(card, View.X, slotX),
							ObjectAnimator.ofFloat(card, View.Y, slotY),
							ObjectAnimator.ofFloat(card, View.SCALE_X, 0.35F),
							ObjectAnimator.ofFloat(card, View.SCALE_Y, 0.35F));
					moveToSlotSet.setDuration(500L);
					findViewById(ResIds.trumpHint).setVisibility(4);

					// The move into the slot starts after the 500 ms move to the spot has
					// finished; the two sets share a card, so they must not overlap.
					if (uiHandler != null) {
						uiHandler.runDelayed(new Runnable() {
							@Override
							public void run() {
								moveToSlotSet.start();
							}
						}, 500L);
					}
					// After both 500 ms moves (1000 ms total) the card leaves the hand and the
					// slot shows a card back. The slot's tag keeps the card string so the hidden
					// trump can be identified later.
					if (uiHandler != null) {
						uiHandler.runDelayed(new Runnable() {
							@Override
							public void run() {
								card.setVisibility(4);
								handCards.remove(card);
								findViewById(ResourceIds2.hiddenTrumpCard).setTag(card.getCardString());
								findViewById(ResourceIds2.hiddenTrumpCard).setVisibility(0);
								ImageView trumpImage = (ImageView) findViewById(ResourceIds2.hiddenTrumpCard);
								// Back indexes outside 0 to 4 leave the slot's previous image
								// unchanged.
								if (GamePreferences.getCardBackIndex() == 0) {
									trumpImage.setImageResource(ResDrawables.cardBack0);
								} else if (GamePreferences.getCardBackIndex() == 1) {
									trumpImage.setImageResource(ResDrawables.cardBack1);
								} else if (GamePreferences.getCardBackIndex() == 2) {
									trumpImage.setImageResource(ResDrawables.cardBack2);
								} else if (GamePreferences.getCardBackIndex() == 3) {
									trumpImage.setImageResource(ResDrawables.cardBack3);
								} else if (GamePreferences.getCardBackIndex() == 4) {
									trumpImage.setImageResource(ResDrawables.cardBack4);
								}
								trumpImage.setRotation(40.0F);
								isHidingTrump = false;
								// The state goes to TRUMP_HIDDEN first, then to PLAYING 2 s later,
								// once the hand has been re-sorted and re-laid out.
								gameState = GameState.TRUMP_HIDDEN;
								Collections.sort(handCards);
								arrangeBottomCards(500);
								if (uiHandler != null) {
									uiHandler.runDelayed(new Runnable() {
										@Override
										public void run() {
											gameState = GameState.PLAYING;
											Log.d("a_6CurrentTurn", "" + currentTurn);
											notifyTurnEnd();
										}
									}, 2000L);
								}
							}
						}, 1000L);
					}
				} else {
					Iterator iterator = selectedCards.iterator();
					while (iterator.hasNext()) {
						View selected = (Card) iterator.next();
						selected.setY(selected.getY() + UiUtils.dpToPx(10));
						iterator.remove();
					}
					card.setY(card.getY() - UiUtils.dpToPx(10));
					selectedCards.add(card);
				}
			}
			return true;
		}
	};

	View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			Card card = (Card) view;
			int actionMasked = event.getActionMasked();
			// Visibility 0 is VISIBLE; while the overlay is shown, card touches are not consumed
			// and are ignored.
			if (rootLayout.getVisibility() == 0) {
				return false;
			}
			if (actionMasked == 0) {
				touchStartX = event.getX();
				touchStartY = event.getY();
				onTurnStateChanged(3);
				autoPlayNext = false;
				allowOpenDeclare = false;
				// In trump-selection mode, the first card the player taps fixes the trump suit to
				// that card's suit and is then played normally.
				if (isChoosingTrump) {
					isChoosingTrump = false;
					trumpChosen = true;
					trumpSuit = card.getSuit();
					trumpSetByPlayer = true;
					handInProgress = true;
					if (gameMode.equals(GameConstants.MODE_TRUMP_SELECT)) {
						showTrumpSuit();
					}
				}
				// The turn timer is stopped before the card is played so that it cannot fire an
				// automatic move for a turn already taken.
				clearSelection();
				clearSuitHighlight();
				playSelectedCard(bottomSeat, card);
			}
			return true;
		}
	};

	private final int[] valueCodes = new int[]{161, 170, 165, 161, 172, 166};
	private long lastClickTime = 0;

	private final View.OnClickListener cardClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {


			if (v == findViewById(ResourceIds2.settingButton1)) {
				// Taps within 600 ms of the last debounced tap are dropped. The sound, vibration
				// and speed toggles do not update lastClickTime, so they are not debounced.
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				closeMenu();
				leaveTable();
			} else if (v == findViewById(ResourceIds2.settingButton5)) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);

				closeMenu();

				Intent iHelp = new Intent(MindiPlaying.this, HelpScreen.class);
				iHelp.putExtra("isForPlay", true);

				iHelp.putExtra("isFromMindi", UiUtils.isMindi);
				startActivity(iHelp);
				overridePendingTransition(ResAnims.enterAnim,
						ResAnims.exitAnim);

			} else if (v == findViewById(ResourceIds2.settingButton6)) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				openCoinMarket(true, false);
				closeMenu();

			} else if (v == findViewById(ResourceIds2.settingButton2)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				if (GamePreferences.isSoundOn()) {
					((ImageView) findViewById(ResourceIds2.settingButton2)).setImageResource(ResDrawables.soundOff);
					GamePreferences.setSoundOn(false);
				} else {
					GamePreferences.setSoundOn(true);
					((ImageView) findViewById(ResourceIds2.settingButton2)).setImageResource(ResDrawables.soundOn);
				}
			} else if (v == findViewById(ResourceIds2.settingButton3)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				if (GamePreferences.isVibrationOn()) {
					((ImageView) findViewById(ResourceIds2.settingButton3)).setImageResource(ResDrawables.vibrationOff);
					GamePreferences.setVibrationOn(false);
				} else {
					GamePreferences.setVibrationOn(true);
					((ImageView) findViewById(ResourceIds2.settingButton3)).setImageResource(ResDrawables.vibrationOn);
				}
			} else if (v == findViewById(ResourceIds2.settingButton4)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				float speed = GamePreferences.getGameSpeed();

				// Speed cycles slow, medium, fast, slow. A stored value that matches none of these
				// is left unchanged.
				if (speed == UiUtils.SPEED_SLOW) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_MEDIUM);
					((ImageView) findViewById(ResourceIds2.settingButton4)).setImageResource(ResDrawables.speedMedium);
				} else if (speed == UiUtils.SPEED_MEDIUM) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_FAST);
					((ImageView) findViewById(ResourceIds2.settingButton4)).setImageResource(ResDrawables.speedFast);
				} else if (speed == UiUtils.SPEED_FAST) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_SLOW);
					((ImageView) findViewById(ResourceIds2.settingButton4)).setImageResource(ResDrawables.speedSlow);
				}
			} else if (v == findViewById(ResourceIds2.closeButton)) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				closeMenu();
			}
		}
	};
    public static int fulliMeldCount = 0;
    public static int charkatMeldCount = 0;
    public static int fulliExtraCount = 0;
    public static int charkatExtraCount = 0;
    public static int ownPlayCount = 0;
    public static int droppedCount = 0;
    public static int currentWinnerIndex = 0;
    public static int dropCount = 0;
    public static long chipBalance;
    public static int firstRoundWins;
    public static int fourthRoundWins;
    public static int fifthRoundWins;
    public static int eighthRoundWins;
    RoundedImageView avatarImage;
    CardDealer labelK;
    TextView balanceText;
    FrameLayout discardLayout;
    TextView handCountText;
    ImageView closeButton;
    Dialog exitDialog;
    LinearLayout actionLayout;
    PromoDialog2 cardBitmapCache;
    RewardDialog gameDialog;
    BoardListener bottomPlayerInfo;
    BoardListener deckPileTwo;
    BoardListener deckPileThree;
    BoardListener deckPileFour;
    BoardListener bottomLottie;
    PlayerState bottomOverlayLottie;
    BoardListener deckPileSix;
    PlayerState handView;
    PlayerState discardSound;
    PlayerState dropOverlayLottie;
    PlayerState meldPileOne;
    PlayerState dealSound;
    MindiPlaying gameRef;
    int lastPageIndex;
    TextView bottomText;
    TextView bottomScoreText2;
    RoundedImageView avatarImage2;
    Button declareButton2;
    Animation shakeAnimation;
    Animation shakeAnimation2;
    TextView messageText;
    FrameLayout cardLayer;
    TextView bottomScoreText;
    Button bottomButton;
    RoundedImageView avatarView1;
    ArrayList historyList = new ArrayList();

    ImageView tableImage;
    ArrayList<Card> bottomCards = new ArrayList<>();
    ArrayList groupMCards = new ArrayList();
    ArrayList groupNCards = new ArrayList();
    ArrayList fourthSeatCards = new ArrayList();
    ArrayList discardCards2 = new ArrayList();
    ArrayList drawPileCards = new ArrayList();
    ArrayList<Card> extraCards = new ArrayList<>();
    ArrayList bottomPlayerNames = new ArrayList();

    float[] bottomYs;
    float[] bottomXs;
    float[] cardRotations;
    int cardHeight3;
    int cardWidth2;
    Animation fadeInAnimation;
    boolean isSeatLocked;
    boolean allowOpenDeclare;
    ArrayList<Card> pendingAnimations = new ArrayList<>();
    boolean handInProgress;
    String currentCardString;
    int[] positions = new int[2];
    int meldSize;
    int soundSetting;
    int currentSeat;
    ImageView leftCardSlot, rightAvatar, discardSlotA, discardSlotB, avatarBadge, bottomAvatar, bottomSeatView, markerImage, giftIcon, discardImage, chipIcon, closeButton2;
    RoundedImageView avatarView, avatarView2, avatarView5;
    TextView leftNameLabel, rightNameLabel, rightPlayerLabel, bottomPlayerLabel, leftScoreText, nameText, roundLabel, bottomChipLabel, seatNChipsView, infoText, roundText;
    TextView topNameLabel, betLabel, bottomPointsLabel;
    FrameLayout discardFrame;
    LinearLayout bottomBar;
    CountDownTimer roundTimer;
    ArrayList bottomCards2 = new ArrayList(), bottomMeld = new ArrayList(), groupNPCards = new ArrayList(), rightMeld = new ArrayList();
    Animation fadeInAnimation2, slideOutAnimation;
    public static PileView pileOne;
    public static PileView pileTwo;
    public static PileView pile3;
    public static PileView pile4;
    public static PileView pile5;
    public static PileView pile6;
    int roundCount;
    int dealerIndex;
    public int panelWidth;
    ArrayList<Card> meldGroupLeft = new ArrayList<>();
    ArrayList seatSixCards = new ArrayList();
    ArrayList candidateCards = new ArrayList();
    ArrayList flyingCards = new ArrayList();
    Animation bounceAnimation;
    Card cardView;
    float startX;
    float startY;
    ActionDialog lobbyConfig;
    Animation blinkAnimation;
    String cardTag;
    boolean isMyTurn;
    private final int[] cardDimensions = {150, 230, 310, 150, 230, 310};
    CardDealer dealer;
    SoundManager soundPlayer;
    boolean firstDraw;
    float dragOffset;
    long userChips;
    public int nextTurnDelay;
    ArrayList leftDeck = new ArrayList();
    ArrayList topDeck = new ArrayList();
    ArrayList pendingCards = new ArrayList();
    ArrayList cutCards = new ArrayList();
    CardDealer bottomSeatView2;
    CardDealer deckHandler;
    ArrayList cardList = new ArrayList();
    int currentPlayerIndex;
    boolean trumpRevealed;


	private void settleRound() {
		gameState = GameState.COLLECTING_BETS;
		SoundManager.getInstance(this).play(SoundManager.COINS);
		// Every seated player pays the stake: four seats for a four-player game, six otherwise.
		// Only the bottom seat is charged as owner, and the stored coin total is reduced by the
		// bet once, for this user alone.
		if (playerCount == 4) {
			chargeSeat(bottomSeat, false, gameBet, true);
			chargeSeat(leftSeat, false, gameBet, false);
			chargeSeat(seatRight, false, gameBet, false);
			chargeSeat(rightSeat, false, gameBet, false);
		} else {
			chargeSeat(bottomSeat, false, gameBet, true);
			chargeSeat(leftSeat, false, gameBet, false);
			chargeSeat(seatRight, false, gameBet, false);
			chargeSeat(rightSeat, false, gameBet, false);
			chargeSeat(seatLeft, false, gameBet, false);
			chargeSeat(seatTopRight, false, gameBet, false);
		}
		Home_Screen.userCoins = Home_Screen.userCoins - gameBet;
	}

	/**
	 * Picks a trump suit from a hand by grouping the cards by suit code and returning the
	 * strongest group's suit. This also overwrites the trumpSuit field.
	 */
	private String findDominantSuit(ArrayList cards) {
		ArrayList lGroup = new ArrayList();
		ArrayList kGroup = new ArrayList();
		ArrayList cGroup = new ArrayList();
		ArrayList fGroup = new ArrayList();

		for (Card card : (ArrayList<Card>) cards) {
			if (card.getSuit().contentEquals("k")) kGroup.add(card);
			else if (card.getSuit().contentEquals("l")) lGroup.add(card);
			else if (card.getSuit().contentEquals("c")) cGroup.add(card);
			else if (card.getSuit().contentEquals("f")) fGroup.add(card);
		}
		ArrayList colList = new ArrayList();
		if (kGroup.size() > 0) {
			colList.add(kGroup);
		}
		if (cGroup.size() > 0) {
			colList.add(cGroup);
		}
		if (fGroup.size() > 0) {
			colList.add(fGroup);
		}
		if (lGroup.size() > 0) {
			colList.add(lGroup);
		}

		// With a single suit in hand, the sizes are compared in k, c, f, l order. A suit with no
		// cards also has size 0, but only a non-empty list is compared, so the first match is the
		// held suit unless two suits tie in size, which cannot happen with one suit held.
		if (colList.size() == 1) {
			if (((ArrayList) colList.get(0)).size() == kGroup.size()) {
				trumpSuit = "k";
			} else if (((ArrayList) colList.get(0)).size() == cGroup.size()) {
				trumpSuit = "c";
			} else if (((ArrayList) colList.get(0)).size() == fGroup.size()) {
				trumpSuit = "f";
			} else if (((ArrayList) colList.get(0)).size() == lGroup.size()) {
				trumpSuit = "l";
			}
		} else if (colList.size() == 2) {
			// With exactly two suits held, findBestGroup picks between them; the suit chosen is
			// the first, in k, c, f, l order, whose whole group is contained in the returned list.
			ArrayList tempList = findBestGroup(colList);
			if (tempList.containsAll(kGroup) && kGroup.size() > 0) {
				trumpSuit = "k";
			} else if (tempList.containsAll(cGroup) && cGroup.size() > 0) {
				trumpSuit = "c";
			} else if (tempList.containsAll(fGroup) && fGroup.size() > 0) {
				trumpSuit = "f";
			} else if (tempList.containsAll(lGroup) && lGroup.size() > 0) {
				trumpSuit = "l";
			}

		} else {
			// With three or four suits, the two longest lengths are tracked. Both start at the
			// first group's size, so if that group is already the longest, againTopLength never
			// drops below it. For example, sizes 5, 3, 2 give top 5 and second 5, and only the
			// size-5 group is passed on.
			int topLength = ((ArrayList) colList.get(0)).size();
			int againTopLength = ((ArrayList) colList.get(0)).size();

			for (int i = 0; i < colList.size(); i++) {
				if (((ArrayList) colList.get(i)).size() > topLength) {
					againTopLength = topLength;
					topLength = ((ArrayList) colList.get(i)).size();
				} else if (((ArrayList) colList.get(i)).size() > againTopLength) {
					againTopLength = ((ArrayList) colList.get(i)).size();
				}
			}
			// Every group whose size equals either of the two top lengths is kept, so ties can
			// pass more than two groups to findBestGroup.
			ArrayList tempColList = new ArrayList();
			for (int i = 0; i < colList.size(); i++) {
				if (((ArrayList) colList.get(i)).size() == topLength) {
					tempColList.add((ArrayList) colList.get(i));
				} else if (((ArrayList) colList.get(i)).size() == againTopLength) {
					tempColList.add((ArrayList) colList.get(i));
				}
			}

			ArrayList tempList = findBestGroup(tempColList);
			if (tempList.containsAll(kGroup) && kGroup.size() > 0) {
				trumpSuit = "k";
			} else if (tempList.containsAll(cGroup) && cGroup.size() > 0) {
				trumpSuit = "c";
			} else if (tempList.containsAll(fGroup) && fGroup.size() > 0) {
				trumpSuit = "f";
			} else if (tempList.containsAll(lGroup) && lGroup.size() > 0) {
				trumpSuit = "l";
			}
		}
		// If no branch sets it, for example with an empty hand, where colList is empty and the
		// get(0) call throws, trumpSuit keeps its previous value.
		return trumpSuit;
	}

	/**
	 * Forwards to dealSeat with its final flag set to false.
	 */
	private void chargeSeat(int seatIndex, boolean charkat, long amount, boolean isowner) {
		dealSeat(seatIndex, charkat, amount, isowner, false);
	}

	private void declareWinner() {

		gameState = GameState.TRICK_END;

		int winner = 0;
		Card highCard = null;
		for (int i = 0; i < playedCards.size(); i++) {

			if (highCard != null) {
				// A card replaces the current high card if it is the trump ace ("-14"), an ace of
				// the high card's suit, an equal or higher rank of the high card's suit, or any
				// trump over a non-trump high card. Because the rank test is ">=", a later card of
				// equal rank in the same suit takes the trick.
				if (((Card2) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14") ||
						(((Card2) playedCards.get(i)).getRank() == 14 && ((Card2) playedCards.get(i)).getSuit().contentEquals(highCard.getSuit())) ||
						(((Card2) playedCards.get(i)).getRank() >= highCard.getRank() && ((Card2) playedCards.get(i)).getSuit().contentEquals(highCard.getSuit())) ||
						(((Card2) playedCards.get(i)).getSuit().contentEquals(trumpSuit) && !highCard.getSuit().contentEquals(trumpSuit))//trump card beats a non-trump high card
				) {
					highCard = ((Card2) playedCards.get(i)).getCard();
					winner = ((Card2) playedCards.get(i)).getPlayerIndex();
				}
			} else {
				// The first card played always starts as the high card, so its suit is the one
				// later cards must match to win without trumping.
				highCard = ((Card2) playedCards.get(i)).getCard();
				winner = ((Card2) playedCards.get(i)).getPlayerIndex();
			}
			// Every played card goes into discardCards whether or not it wins, so this list grows
			// by one full trick each call.
			discardCards.add(((Card2) playedCards.get(i)).getCard());

		}
		// The trick winner leads next: currentTurn, the stored winner index and trickWinner are
		// all set to the same seat.
		currentTurn = winner;
		setWinnerIndex(winner);
		trickWinner = winner;


		// The history page is built only for a non-empty trick; with no played cards the winner
		// stays 0 and no page is added.
		if (playedCards.size() > 0) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (int i = 0; i < playedCards.size(); i++) {
					}
					addHistoryPage(trickWinner, playedCards, "Winner");
				}
			});
		}
		// Cards are gathered to the winner's pile 500 ms later, so the last card of the trick
		// stays visible briefly; with no uiHandler they are never collected here.
		if (uiHandler != null) {
			uiHandler.runDelayed(new Runnable() {
				@Override
				public void run() {
					collectCardsToPile(trickWinner);
				}
			}, 500L);
		}
	}


    // Floats a "+amount" or "-amount" label over the seat's chip text and updates the seat's chips.
    private void dealSeat(final int seat, final boolean isWin, final long amount, final boolean isLast, final boolean animate) {
        // Stays {0, 0} when the seat matches none of the known seats, so the label is then drawn
        // at the top-left corner of the card layer (shifted left by the offset below).
        int[] loc = new int[2];
        if (seat == leftSeat) {
            seatNChipsView.getLocationInWindow(loc);
        } else if (seat == rightSeat) {
            bottomScoreText2.getLocationInWindow(loc);
        } else if (seat == seatLeft) {
            infoText.getLocationInWindow(loc);
        } else if (seat == seatTopRight) {
            bottomText.getLocationInWindow(loc);
        } else if (seat == seatRight) {
            roundText.getLocationInWindow(loc);
        } else if (seat == bottomSeat) {
            balanceText.getLocationInWindow(loc);
        }
        // The label starts 20 scaled units left of the seat's chip text so the sign character sits
        // ahead of the amount.
        final int x = loc[0] - UiUtils.scale(20);
        final int y = loc[1];
        final ImageView img = new ImageView(this);
        img.setImageBitmap(buildTextBitmap((isWin ? "+" : "-") + UiUtils.formatAmount(amount, false)));
        // -2 is WRAP_CONTENT in both directions, so the label takes the size of the generated
        // bitmap.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        lp.leftMargin = x;
        lp.topMargin = y;
        cardLayer.addView(img, lp);
        Animation up;
        // A loss floats the label upward from the text by 30 scaled units, while a win drops it
        // from 30 units above into place. For example, with a scale of 2 a loss moves the label
        // from y to y - 60 over the 2000 ms.
        if (!isWin) {
            up = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) UiUtils.scale(-30));
        } else {
            up = new TranslateAnimation(0.0f, 0.0f, (float) UiUtils.scale(-30), 0.0f);
        }
        up.setDuration(2000L);
        // Without fill-after the label snaps back to its start position when the animation ends.
        // It is then hidden by the delayed task below, so the snap is not seen.
        up.setFillAfter(false);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(up);
        img.startAnimation(set);
        // A loss is taken off the seat's chips at once, but a win is only added after the 2000 ms
        // label animation, in the delayed task. Moving the win update out of the task would show
        // the new total before the label arrives.
        if (!isWin) {
            adjustSeatChips(seat, amount, isWin, animate);
        }
        // When there is no handler, the label is never hidden and a win is never applied to the
        // seat's chips.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                public void run() {
                    // 8 is View.GONE, so the label stops taking layout space but stays attached to
                    // the card layer.
                    img.setVisibility(8);
                    if (isWin) {
                        adjustSeatChips(seat, amount, isWin, animate);
                    }
                    // Only the last payout, and only when it goes to bottomSeat, moves the game on.
                    // This call must therefore be made last for that seat, or the next round never
                    // starts.
                    if (isLast && seat == MindiPlaying.bottomSeat && uiHandler != null) {
                        uiHandler.postDelayed(new Runnable() {
                            public void run() {
                                // The fast-forward flags are read here and cleared only on the
                                // skip path. On the normal path they are already both false, so
                                // nothing needs resetting.
                                if (!UiUtils.fastForward && !UiUtils.fastForwardNext) {
                                    dealCards2();
                                    return;
                                }
                                advanceTurnSeat();
                                UiUtils.fastForward = false;
                                UiUtils.fastForwardNext = false;
                            }
                        }, 500L);
                    }
                }
            }, 2000L);
        }
    }

    /**
     * Disposes of the second piles first and then clears the selection.
     */
    final void refreshViews() {
        disposeSecondPiles();
        clearSelection();
    }

    private void showDiscardCard() {
        // This placeholder card is replaced on every matching seat branch. It is only kept when
        // currentSeat matches none of the five seats, and then no view is shown.
        Card temp = new Card(this);
        ImageView targetView = null;
        if (currentSeat == seatLeft) {
            temp = pickRandomCard(bottomCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatLeftCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatLeftCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatLeftCard);
        } else if (currentSeat == leftSeat) {
            temp = pickRandomCard(topCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.leftSeatCard).setTag(temp.getCardString());
            findViewById(ResourceIds.leftSeatCard).setVisibility(0);
            targetView = findViewById(ResourceIds.leftSeatCard);
        } else if (currentSeat == seatRight) {
            temp = pickRandomCard(bottomCards2);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatRightCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatRightCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatRightCard);
        } else if (currentSeat == rightSeat) {
            temp = pickRandomCard(rightCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.rightSeatCard).setTag(temp.getCardString());
            findViewById(ResourceIds.rightSeatCard).setVisibility(0);
            targetView = findViewById(ResourceIds.rightSeatCard);
        } else if (currentSeat == seatTopRight) {
            temp = pickRandomCard(extraCards);
            this.currentCardString = temp.getCardString();
            findViewById(ResourceIds.seatTopRightCard).setTag(temp.getCardString());
            findViewById(ResourceIds.seatTopRightCard).setVisibility(0);
            targetView = findViewById(ResourceIds.seatTopRightCard);
        }
        // The state moves to STATE_CARD_SHOWN even when no seat matched and no card view was made
        // visible.
        this.gameState = GameConstants.STATE_CARD_SHOWN;
        if (targetView != null) {
            // The card back follows the bet amount from 0 to 4. Any other value leaves the view
            // with whatever image it already had.
            if (GamePreferences.getBetAmount() == 0) {
                targetView.setImageResource(Drawables.cardBack0);
            } else if (GamePreferences.getBetAmount() == 1) {
                targetView.setImageResource(Drawables.cardBack1);
            } else if (GamePreferences.getBetAmount() == 2) {
                targetView.setImageResource(Drawables.cardBack2);
            } else if (GamePreferences.getBetAmount() == 3) {
                targetView.setImageResource(Drawables.cardBack3);
            } else if (GamePreferences.getBetAmount() == 4) {
                targetView.setImageResource(Drawables.cardBack4);
            }
            // The two right-hand seats tilt the card the other way: 320 degrees is -40, which
            // mirrors the 40 degrees used for the other seats.
            if (currentSeat == seatTopRight || currentSeat == rightSeat) {
                targetView.setRotation(320.0f);
            } else {
                targetView.setRotation(40.0f);
            }
        }
    }

    private void bindViews() {
        // The soundSetting field receives the stored screen width and lastPageIndex receives the
        // screen height.
        this.soundSetting = GamePreferences.getScreenWidth();
        this.lastPageIndex = GamePreferences.getScreenHeight();
        this.fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeIn);
        this.fadeInAnimation2 = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.fadeInAlt);
        this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.shake);
        this.slideOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimRes.slideOut);
        this.tableImage = findViewById(ResourceIds.tableImage);
        this.avatarImage = findViewById(ResourceIds.avatarImage);
        this.avatarView2 = findViewById(ResourceIds.avatarView2);
        this.avatarView = findViewById(ResourceIds.avatarView);
        this.avatarView1 = findViewById(ResourceIds.avatarView1);
        this.avatarImage2 = findViewById(ResourceIds.avatarImage2);
        this.avatarView5 = findViewById(ResourceIds.avatarView5);
        this.declareButton = findViewById(ResourceIds.declareButton);
        this.actionButton = findViewById(ResourceIds.actionButton);
        this.bottomBar = findViewById(ResourceIds.bottomBar);
        // The activity handles all taps itself through onClick, so every clickable view here is
        // routed to the same listener.
        this.declareButton.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
        this.bottomBar.setOnClickListener(this);

        this.bottomScoreText = findViewById(ResourceIds.bottomScoreText);
        this.bottomScoreText.setOnClickListener(this);
        this.cardLayer = findViewById(ResourceIds.cardLayer);
        this.discardLayout = findViewById(ResourceIds.discardLayout);
        this.discardLayout.setOnClickListener(this);
        ((TextView) findViewById(ResourceIds.playerName1)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName1)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName1)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName2)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName2)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName2)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName3)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName3)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName3)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName4)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName4)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName4)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName5)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName5)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName5)).setSelected(true);
        ((TextView) findViewById(ResourceIds.playerName6)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.playerName6)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.playerName6)).setSelected(true);
        ((TextView) findViewById(ResourceIds.hintText)).setTextSize(0, (float) UiUtils.scale(15));
        ((TextView) findViewById(ResourceIds.hintText)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ResourceIds.hintText)).setVisibility(View.INVISIBLE);

        this.markerImage = findViewById(ResourceIds.markerImage);
        this.bottomSeatView = findViewById(ResourceIds.bottomSeatView);
        this.chipIcon = findViewById(ResourceIds.chipIcon);
        this.bottomCard = findViewById(ResourceIds.bottomCard);
        this.giftIcon = findViewById(ResourceIds.giftIcon);
        this.discardImage = findViewById(ResourceIds.discardImage);
        this.topNameLabel = findViewById(ResourceIds.topNameLabel);
        // The first argument 0 is TypedValue.COMPLEX_UNIT_PX. Sizes are therefore raw pixels
        // already scaled by UiUtils.scale, not sp, and the system font-size setting does not
        // change them.
        this.topNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.topNameLabel.setTypeface(UiUtils.typeface);
        this.leftNameLabel = findViewById(ResourceIds.leftNameLabel);
        this.leftNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.leftNameLabel.setTypeface(UiUtils.typeface);
        // 17 is Gravity.CENTER, which centres the label both horizontally and vertically.
        this.leftNameLabel.setGravity(17);
        this.rightNameLabel = findViewById(ResourceIds.rightNameLabel);
        this.rightNameLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.rightNameLabel.setTypeface(UiUtils.typeface);
        this.rightNameLabel.setGravity(17);
        this.rightPlayerLabel = findViewById(ResourceIds.rightPlayerLabel);
        this.rightPlayerLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.rightPlayerLabel.setTypeface(UiUtils.typeface);
        this.rightPlayerLabel.setGravity(17);
        this.bottomPlayerLabel = findViewById(ResourceIds.bottomPlayerLabel);
        this.bottomPlayerLabel.setTextSize(0, (float) UiUtils.scale(10));
        this.bottomPlayerLabel.setTypeface(UiUtils.typeface);
        this.bottomPlayerLabel.setGravity(17);
        this.handCountText = findViewById(ResourceIds.handCountText);
        this.handCountText.setTextSize(0, (float) UiUtils.scale(10));
        this.handCountText.setTypeface(UiUtils.typeface);
        this.handCountText.setSelected(true);
        this.leftScoreText = findViewById(ResourceIds.leftScoreText);
        this.leftScoreText.setTextSize(0, (float) UiUtils.scale(20));
        this.leftScoreText.setTypeface(UiUtils.typeface);
        this.nameText = findViewById(ResourceIds.nameText);
        this.nameText.setTextSize(0, (float) UiUtils.scale(20));
        this.nameText.setTypeface(UiUtils.typeface);
        this.roundLabel = findViewById(ResourceIds.roundLabel);
        this.roundLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.roundLabel.setTypeface(UiUtils.typeface);
        this.bottomChipLabel = findViewById(ResourceIds.bottomChipLabel);
        this.bottomChipLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.bottomChipLabel.setTypeface(UiUtils.typeface);
        this.balanceText = findViewById(ResourceIds.balanceText);
        this.balanceText.setTextSize(0, (float) UiUtils.scale(8));
        this.balanceText.setTypeface(UiUtils.typeface);
        this.seatNChipsView = findViewById(ResourceIds.seatNChipsView);
        this.seatNChipsView.setTextSize(0, (float) UiUtils.scale(8));
        this.seatNChipsView.setTypeface(UiUtils.typeface);
        this.bottomScoreText2 = findViewById(ResourceIds.bottomScoreText2);
        this.bottomScoreText2.setTextSize(0, (float) UiUtils.scale(8));
        this.bottomScoreText2.setTypeface(UiUtils.typeface);
        this.infoText = findViewById(ResourceIds.infoText);
        this.infoText.setTextSize(0, (float) UiUtils.scale(8));
        this.infoText.setTypeface(UiUtils.typeface);
        this.bottomText = findViewById(ResourceIds.bottomText);
        this.bottomText.setTextSize(0, (float) UiUtils.scale(8));
        this.bottomText.setTypeface(UiUtils.typeface);
        this.roundText = findViewById(ResourceIds.roundText);
        this.roundText.setTextSize(0, (float) UiUtils.scale(8));
        this.roundText.setTypeface(UiUtils.typeface);
        this.actionLayout = findViewById(ResourceIds.actionLayout);
        this.actionLayout.setOnClickListener(this);
        this.discardFrame = findViewById(ResourceIds.discardFrame);
        this.discardFrame.setVisibility(View.VISIBLE);
        this.animatedCard = findViewById(ResourceIds.animatedCard);
        this.animatedCard.setOnClickListener(this);
        this.closeButton2 = findViewById(ResourceIds.closeButton2);
        this.closeButton2.setOnClickListener(this);
        // The image and background are both cleared while the click listener stays set, so the
        // view shows nothing but still receives taps.
        this.closeButton2.setImageResource(0);
        this.closeButton2.setBackgroundResource(0);
        this.rootLayout = findViewById(ResourceIds.rootLayout);
        this.closeButton = findViewById(ResourceIds.closeButton);
        this.closeButton.setOnClickListener(this);
        this.betLabel = findViewById(ResourceIds.betLabel);
        this.betLabel.setTextSize(0, (float) UiUtils.scale(15));
        this.betLabel.setTypeface(UiUtils.typeface);
        this.bottomPointsLabel = findViewById(ResourceIds.bottomPointsLabel);
        this.bottomPointsLabel.setTextSize(0, (float) UiUtils.scale(20));
        this.bottomPointsLabel.setTypeface(UiUtils.typeface);
        this.messageText = findViewById(ResourceIds.messageText);
        this.messageText.setTextSize(0, (float) UiUtils.scale(20));
        this.messageText.setTypeface(UiUtils.typeface);
        TextView other = findViewById(ResourceIds.otherText);
        other.setTextSize(0, (float) UiUtils.scale(20));
        other.setTypeface(UiUtils.typeface);
        TextView team = findViewById(ResourceIds.teamText);
        team.setTextSize(0, (float) UiUtils.scale(20));
        team.setTypeface(UiUtils.typeface);
        ((LinearLayout.LayoutParams) findViewById(ResourceIds.teamText).getLayoutParams()).rightMargin = UiUtils.scale(10);
        ((TextView) findViewById(ResourceIds.panelOneTitle)).setTextSize(0, (float) UiUtils.scale(14));
        ((AutofitTextView) findViewById(ResourceIds.panelOneName)).setMaxTextSize(0, UiUtils.scale(16));
        ((AutofitTextView) findViewById(ResourceIds.panelOneName)).setMinTextSize(0, UiUtils.scale(6));
        ((TextView) findViewById(ResourceIds.panelOneRowFirst)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowSecond)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowThird)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelOneRowFourth)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoTitle)).setTextSize(0, (float) UiUtils.scale(14));
        ((AutofitTextView) findViewById(ResourceIds.panelTwoName)).setMaxTextSize(0, UiUtils.scale(16));
        ((AutofitTextView) findViewById(ResourceIds.panelTwoName)).setMinTextSize(0, UiUtils.scale(6));
        ((TextView) findViewById(ResourceIds.panelTwoRowFirst)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowSecond)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowThird)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.panelTwoRowFourth)).setTextSize(0, (float) UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds.centerText)).setTextSize(0, (float) UiUtils.scale(18));
        applyFonts();
        ((TextView) findViewById(ResourceIds.centerText)).setTypeface(UiUtils.typeface);
        this.leftCardSlot = findViewById(ResourceIds.leftCardSlot);
        this.discardSlotB = findViewById(ResourceIds.discardSlotB);
        this.rightAvatar = findViewById(ResourceIds.rightAvatar);
        this.discardSlotA = findViewById(ResourceIds.discardSlotA);
        this.bottomAvatar = findViewById(ResourceIds.bottomAvatar);
        this.avatarBadge = findViewById(ResourceIds.avatarBadge);
        // Each Lottie view is wrapped once here. Calling bindViews again would create new wrappers
        // around the same views.
        this.bottomPlayerInfo = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.bottomPlayerInfo));
        this.deckPileTwo = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileTwo));
        this.deckPileFour = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileFour));
        this.deckPileThree = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileThree));
        this.deckPileSix = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.deckPileSix));
        this.bottomLottie = new BoardListener(this, (LottieAnimationView) findViewById(ResourceIds.bottomLottie));
        this.meldPileOne = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.meldPileOne));
        this.handView = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.handView));
        this.bottomOverlayLottie = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.bottomOverlayLottie));
        this.discardSound = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.discardSound));
        this.dropOverlayLottie = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.dropOverlayLottie));
        this.dealSound = new PlayerState(this, true, (LottieAnimationView) findViewById(ResourceIds.dealSound));
    }

    // Picks the group holding the most cards of rank 10 or higher; falls back to the largest group.
    private ArrayList findBestGroup(ArrayList group) {
        int amount1 = 0;
        int amount2 = 0;
        int amount3 = 0;
        int i;
        int j;
        for (i = 0; i < group.size(); i++) {
            for (j = 0; j < ((ArrayList) group.get(i)).size(); j++) {
                // Cards of rank 10 or higher are counted for the group they are in.
                if (((Card) ((ArrayList) group.get(i)).get(j)).getRank() >= 10) {
                    if (i == 0) {
                        amount1++;
                    }
                    if (i == 1) {
                        amount2++;
                    }
                    if (i == 2) {
                        amount3++;
                    }
                }
            }
        }
        // With exactly two groups, the higher count wins. On a tie the larger group wins, and a
        // tie in size as well goes to the second group.
        if (group.size() == 2) {
            if (amount1 == amount2) {
                if (((ArrayList) group.get(0)).size() > ((ArrayList) group.get(1)).size()) {
                    return (ArrayList) group.get(0);
                }
                return (ArrayList) group.get(1);
            } else if (amount1 > amount2) {
                return (ArrayList) group.get(0);
            } else {
                return (ArrayList) group.get(1);
            }
        }
        // Only groups with at least one high card take part, and their original positions are kept
        // in scoreGroups. For example, counts of 2, 0 and 2 give scores [2, 2] with groups [0, 2],
        // and the strict > then keeps group 0.
        ArrayList scores = new ArrayList();
        ArrayList scoreGroups = new ArrayList();
        if (amount1 > 0) {
            scores.add(Integer.valueOf(amount1));
            scoreGroups.add(Integer.valueOf(0));
        }
        if (amount2 > 0) {
            scores.add(Integer.valueOf(amount2));
            scoreGroups.add(Integer.valueOf(1));
        }
        if (amount3 > 0) {
            scores.add(Integer.valueOf(amount3));
            scoreGroups.add(Integer.valueOf(2));
        }
        int maxValue;
        int idx;
        if (scores.size() > 0) {
            maxValue = 0;
            idx = 0;
            for (i = 0; i < scores.size(); i++) {
                if (((Integer) scores.get(i)).intValue() > maxValue) {
                    maxValue = ((Integer) scores.get(i)).intValue();
                    idx = ((Integer) scoreGroups.get(i)).intValue();
                }
            }
        } else {
            // No counted group has a high card, so the largest group wins. Equal sizes go to the
            // earliest group, and a list of empty groups returns group 0.
            maxValue = 0;
            idx = 0;
            for (j = 0; j < group.size(); j++) {
                if (((ArrayList) group.get(j)).size() > maxValue) {
                    maxValue = ((ArrayList) group.get(j)).size();
                    idx = j;
                }
            }
        }
        // An empty list of groups throws here, because group.get(0) is reached.
        return (ArrayList) group.get(idx);
    }

    final void resetRound() {
        // The coin balance is stored from RewardDialog.remainingSeconds before anything else is
        // torn down.
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
        // Each timer is cancelled and nulled, so calling resetRound again skips both timers.
        if (this.roundTimer != null) {
            this.roundTimer.cancel();
            this.roundTimer = null;
        }
        if (this.turnTimer != null) {
            this.turnTimer.cancel();
            this.turnTimer = null;
        }
        releaseHandlers();
        // The fast-forward flags are cleared so the next round is dealt normally rather than
        // skipped.
        UiUtils.fastForward = false;
        UiUtils.fastForwardNext = false;
    }

    /**
     * Adds every card view to the discard frame in a fixed order: hand, right, fourth seat, top,
     * extra, bottom. Views added later are drawn on top of earlier ones, so the bottom seat's
     * cards end up uppermost.
     */
    private void addCardsToLayout() {
        try {
            int i;
            for (i = 0; i < this.handCards.size(); i++) {
                ((Card) this.handCards.get(i)).setScaleX(1.0f);
                ((Card) this.handCards.get(i)).setScaleY(1.0f);
                // Every card gets the same cardWidth2 by cardHeight3 size, whichever list it comes
                // from.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.handCards.get(i), params);
            }
            for (i = 0; i < this.bottomCards2.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.bottomCards2.get(i), params);
            }
            for (i = 0; i < this.rightCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.rightCards.get(i), params);
            }
            for (i = 0; i < this.topCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.topCards.get(i), params);
            }
            for (i = 0; i < this.extraCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.extraCards.get(i), params);
            }
            for (i = 0; i < this.bottomCards.size(); i++) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(this.cardWidth2, this.cardHeight3);
                ((FrameLayout) findViewById(ResourceIds.discardFrame)).addView((View) this.bottomCards.get(i), params);
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }
    }


    private void animateCardsToTable(boolean isLastHand){
        disposeSecondPiles();

        this.clearSelection();
        // Overlay is raised and made clickable so that taps during and after the animation reach
        // this activity's onClick rather than the views beneath it.
        findViewById(ResourceIds2.scoreboardOverlay).bringToFront();
        findViewById(ResourceIds2.scoreboardOverlay).setClickable(true);
        findViewById(ResourceIds2.scoreboardOverlay).setOnClickListener(this);
        ((AutofitTextView) findViewById(ResourceIds2.firstScoreText)).setTextColor(getResources().getColor(ColorRes.scoreTextColor));
        ((AutofitTextView) findViewById(ResourceIds2.secondScoreText)).setTextColor(getResources().getColor(ColorRes.scoreTextColor));
        updateScoreLabel(isLastHand);
        setTimersPaused(false);
        // Hiding the table and the other user panels leaves only the scoreboard frames visible
        // while they animate.
        rootLayout.setVisibility(View.GONE);
        findViewById(ResourceIds2.userPanel1).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.userPanel2).setVisibility(View.INVISIBLE);
        findViewById(ResourceIds2.userPanel3).setVisibility(View.INVISIBLE);
        // Remember the original positions so the listener can move the frames back
        float fLQ = findViewById(ResourceIds2.firstScoreFrame).getX();
        float fLR = findViewById(ResourceIds2.firstScoreFrame).getY();
        float fCQ = findViewById(ResourceIds2.secondScoreFrame).getX();
        float fCR = findViewById(ResourceIds2.secondScoreFrame).getY();
        // Window coordinates are used as targets for View.X/View.Y, which are relative to the
        // parent. The frames therefore shift by the parent's offset from the window origin, plus
        // 30dp down.
        int[] s3 = new int[2];
        findViewById(ResourceIds2.firstScoreFrame).getLocationInWindow(s3);

        FrameLayout l22 = ((FrameLayout) findViewById(ResourceIds2.firstScoreFrame));

        ObjectAnimator anim4 = ObjectAnimator.ofFloat(l22, View.SCALE_X,
                1.5f);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(l22, View.SCALE_Y,
                1.5f);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(l22, View.X,
                (float) s3[0]);
        ObjectAnimator anim7 = ObjectAnimator.ofFloat(l22, View.Y,
                (float) s3[1] + UiUtils.dpToPx(30));

        int[] s32 = new int[2];
        findViewById(ResourceIds2.secondScoreFrame).getLocationInWindow(s32);

        FrameLayout l23 = ((FrameLayout) findViewById(ResourceIds2.secondScoreFrame));

        ObjectAnimator anim42 = ObjectAnimator.ofFloat(l23, View.SCALE_X,
                1.5f);
        ObjectAnimator anim52 = ObjectAnimator.ofFloat(l23, View.SCALE_Y,
                1.5f);
        ObjectAnimator anim62 = ObjectAnimator.ofFloat(l23, View.X,
                (float) s32[0]);
        ObjectAnimator anim72 = ObjectAnimator.ofFloat(l23, View.Y,
                (float) s32[1] + UiUtils.dpToPx(30));


        // All eight animators run together over 1000 ms, so both score frames grow to 1.5x and
        // move in step.
        AnimatorSet set4 = new AnimatorSet();
        set4.playTogether(anim4, anim5, anim6, anim7, anim42, anim52, anim62, anim72);
        set4.setDuration(1000);
        set4.addListener(new ScoreboardAnimationListener(this, l22, new float[]{fLQ, fLR}, l23, new float[]{fCQ, fCR}));
        set4.start();
    }

    // Credits the trick to the winner's team and tallies the tens it captured, per suit
    private void setWinnerIndex(int index) {
        int draw = 0;
        int iterator2 = 0;
        // Counts the tens in the trick first so the per-team totals get the whole trick's count in
        // one addition. An empty playedCards adds nothing but still credits the trick win below.
        for (int i = 0; i < playedCards.size(); i++) {
            if (((Card2) playedCards.get(i)).getRank() == 10) {
                iterator2++;
            }
        }
        // Team split depends on player count: with 4 players, bottomSeat and seatRight form one
        // team; otherwise bottomSeat, leftSeat and rightSeat do. Any other index counts for the
        // opposing side.
        if (playerCount == 4) {
            if (index == bottomSeat || index == seatRight) {
                ownPlayCount++;
                // The guard only skips adding zero. Removing it does not change the totals.
                if (iterator2 > 0) {
                    droppedCount += iterator2;
                }
            } else {
                currentWinnerIndex++;
                if (iterator2 > 0) {
                    dropCount += iterator2;
                }
            }

        } else  {
            // The three listed seats all count as the own side, so only the remaining seat's wins
            // go to the opposing counters.
            if (index == leftSeat || index == bottomSeat || index == rightSeat) {
                ownPlayCount++;
                if (iterator2 > 0) {
                    droppedCount += iterator2;
                }
            } else {
                currentWinnerIndex++;
                if (iterator2 > 0) {
                    dropCount += iterator2;
                }
            }
        }

        // Second pass over the same trick. Each rank-10 card raises exactly one per-suit counter
        // for the winning side. A ten whose suit is not "k", "l", "c" or "f" is still counted in
        // the totals above but in no per-suit counter here.
        while (draw < playedCards.size()) {
            if (playerCount == 4) {
                if (index == bottomSeat || index == seatRight) {
                    if (((Card2) playedCards.get(draw)).getRank() == 10) {
                        if (((Card2) playedCards.get(draw)).getSuit().contentEquals("k")) {
                            firstRoundWins++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("l")) {
                            fourthRoundWins++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("c")) {
                            charkatMeldCount++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("f")) {
                            fulliMeldCount++;
                        }
                    }
                } else if (((Card2) playedCards.get(draw)).getRank() == 10) {
                    if (((Card2) playedCards.get(draw)).getSuit().contentEquals("k")) {
                        eighthRoundWins++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("l")) {
                        charkatExtraCount++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("c")) {
                        fulliExtraCount++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("f")) {
                        fifthRoundWins++;
                    }
                }
            } else  {
                if (index == bottomSeat || index == leftSeat || index == rightSeat) {
                    if (((Card2) playedCards.get(draw)).getRank() == 10) {
                        if (((Card2) playedCards.get(draw)).getSuit().contentEquals("k")) {
                            firstRoundWins++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("l")) {
                            fourthRoundWins++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("c")) {
                            charkatMeldCount++;
                        } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("f")) {
                            fulliMeldCount++;
                        }
                    }
                } else if (((Card2) playedCards.get(draw)).getRank() == 10) {
                    if (((Card2) playedCards.get(draw)).getSuit().contentEquals("k")) {
                        eighthRoundWins++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("l")) {
                        charkatExtraCount++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("c")) {
                        fulliExtraCount++;
                    } else if (((Card2) playedCards.get(draw)).getSuit().contentEquals("f")) {
                        fifthRoundWins++;
                    }
                }
            }

            draw++;
        }

    }


    /**
     * Picks the card that seat plays from hand. Branches on how many cards are already in
     * playedCards: 0 means this seat leads, and 1 to 4 are middle positions. The last position is
     * 3 cards with four players or 5 cards with six. hand must be non-empty: it is read at index 0
     * on entry and returned at the end as the fallback.
     */
    private Card pickCardToPlay(ArrayList hand, int seat) {
        Log.d("msg_195", "" + hand.get(0));
        // face cards of every suit, from ace down to jack
        ArrayList highCards = new ArrayList<>();
        highCards.add(createCardView("k-14"));
        highCards.add(createCardView("c-14"));
        highCards.add(createCardView("f-14"));
        highCards.add(createCardView("l-14"));
        highCards.add(createCardView("k-13"));
        highCards.add(createCardView("c-13"));
        highCards.add(createCardView("f-13"));
        highCards.add(createCardView("l-13"));
        highCards.add(createCardView("k-12"));
        highCards.add(createCardView("c-12"));
        highCards.add(createCardView("f-12"));
        highCards.add(createCardView("l-12"));
        highCards.add(createCardView("k-11"));
        highCards.add(createCardView("c-11"));
        highCards.add(createCardView("f-11"));
        highCards.add(createCardView("l-11"));
        // Sorting hand here also reorders the caller's list. The per-suit lists built below keep
        // this ascending order, so index 0 is each suit's lowest card under Card's ordering.
        Collections.sort(hand);
        ArrayList lCards = new ArrayList<>();
        ArrayList kCards = new ArrayList<>();
        ArrayList cCards = new ArrayList<>();
        ArrayList fCards = new ArrayList<>();
        ArrayList trumpCards = new ArrayList<>();

        // group the hand by suit
        for (Iterator iterator = hand.iterator(); iterator.hasNext(); ) {
            Card handCard = (Card) iterator.next();
            if (handCard.getSuit().contentEquals("k")) {
                kCards.add(handCard);
            } else if (handCard.getSuit().contentEquals("l")) {
                lCards.add(handCard);
            } else if (handCard.getSuit().contentEquals("c")) {
                cCards.add(handCard);
            } else if (handCard.getSuit().contentEquals("f")) {
                fCards.add(handCard);
            }
        }

        // trumpCards stays empty when trumpSuit is none of the four letters, so every
        // "trumpCards.size() > 0" branch below is skipped in that case. trumpSuit must not be
        // null, because equals is called on it.
        if (trumpSuit.equals("k")) {
            trumpCards.addAll(kCards);
        } else if (trumpSuit.equals("l")) {
            trumpCards.addAll(lCards);
        } else if (trumpSuit.equals("f")) {
            trumpCards.addAll(fCards);
        } else if (trumpSuit.equals("c")) {
            trumpCards.addAll(cCards);
        }

        Collections.sort(trumpCards);

        // Nobody has played yet, so this seat leads the round.
        if (playedCards.size() == 0) {
            // this seat leads the round
            if (hand.size() == 1) {
                Log.d("msg_9", "" + hand.get(0));
                return (Card) hand.get(0);
            }

            // Drops empty suit entries from the two suit lists before they are used as filters
            // below.
            for (int i = 0; i < candidateCards.size(); i++) {
                if (((String) candidateCards.get(i)).isEmpty() || ((String) candidateCards.get(i)).equals("")) {
                    candidateCards.remove(candidateCards.get(i));
                }
            }

            for (int i = 0; i < selectedCards.size(); i++) {
                if (((String) selectedCards.get(i)).isEmpty() || ((String) selectedCards.get(i)).equals("")) {
                    selectedCards.remove(selectedCards.get(i));
                }
            }
            // When handInProgress is false, the lead avoids the suits recorded in candidateCards
            // or selectedCards. Which list is used depends on isValidSeat(seat).
            if (!handInProgress) {
                if (isValidSeat(seat)) {
                    if (candidateCards.size() != 0) {
                        // newarr starts as a copy of the hand, and every card whose suit is listed
                        // is removed from it. If that empties newarr, pickBestHand is given the
                        // full hand instead, so the choice set is never empty. Example: hand of
                        // k-5, c-9 and list ["k"] gives newarr = [c-9].
                        ArrayList newarr = new ArrayList<>();
                        newarr.addAll(hand);
                        for (int k = 0; k < candidateCards.size(); k++) {
                            for (int a = 0; a < hand.size(); a++) {
                                if (((String) candidateCards.get(k)).equals(((Card) hand.get(a)).getSuit())) {
                                    newarr.remove(hand.get(a));
                                }
                            }
                        }
                        if (newarr.size() == 0) {
                            return pickBestHand(hand, hand);
                        }
                        return pickBestHand(newarr, hand);
                    }
                    return chooseBestCard(seat, kCards, cCards, fCards, lCards, hand, highCards);
                }
                if (selectedCards.size() > 0) {
                    ArrayList newarr = new ArrayList<>();
                    newarr.addAll(hand);
                    for (int k = 0; k < selectedCards.size(); k++) {
                        for (int a = 0; a < hand.size(); a++) {
                            if (((String) selectedCards.get(k)).equals(((Card) hand.get(a)).getSuit())) {
                                newarr.remove(hand.get(a));
                            }
                        }
                    }
                    if (newarr.size() == 0) {
                        return pickBestHand(hand, hand);
                    }
                    return pickBestHand(newarr, hand);
                }
                return chooseBestCard(seat, kCards, cCards, fCards, lCards, hand, highCards);
            }

            // When handInProgress is true, the lead depends on seat position. The rule is: lead
            // the lowest card of a suit a partner's list names, unless that suit also appears in a
            // list checked against it. In the latter case filterSpades is true and the plain
            // best-card pick is used.
            if (isValidSeat(seat)) {
                // With four players only seatRight filters on a partner list here; any other valid
                // seat leads its lowest card.
                if (MindiPlaying.playerCount == 4) {
                    if (seat == seatRight) {
                        if (bottomPlayerNames.size() != 0) {
                            boolean filterSpades = anyStringMatch(bottomPlayerNames, groupMCards)
                                    || anyStringMatch(bottomPlayerNames, fourthSeatCards);
                            Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                            if (filterCardsBySuit(hand, bottomPlayerNames).size() != 0 && !filterSpades) {
                                Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, bottomPlayerNames)));
                                return findLowestCard(filterCardsBySuit(hand, bottomPlayerNames));
                            }
                            Log.d("Meko_9", getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                            return getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                        }
                        Log.d("Meko_10", "" + getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards));
                        return getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                    }
                    Log.d("msg_8", "" + findLowestCard(hand));
                    return findLowestCard(hand);
                }

                // Six-player valid seats check two partner lists in turn. The first list that
                // yields a playable suit wins, and getBestCard is the fallback.
                if (seat == leftSeat) {
                    if (bottomPlayerNames.size() != 0) {
                        boolean filterSpades = anyStringMatch(bottomPlayerNames, groupNCards)
                                || anyStringMatch(bottomPlayerNames, bottomMeld)
                                || anyStringMatch(bottomPlayerNames, groupNPCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        if (filterCardsBySuit(hand, bottomPlayerNames).size() != 0 && !filterSpades) {
                            Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, bottomPlayerNames)));
                            return findLowestCard(filterCardsBySuit(hand, bottomPlayerNames));
                        }
                    }
                    if (fourthSeatCards.size() != 0) {
                        boolean filterSpades = anyStringMatch(fourthSeatCards, groupNCards)
                                || anyStringMatch(fourthSeatCards, bottomMeld)
                                || anyStringMatch(fourthSeatCards, groupNPCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        if (filterCardsBySuit(hand, fourthSeatCards).size() != 0 && !filterSpades) {
                            Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, fourthSeatCards)));
                            return findLowestCard(filterCardsBySuit(hand, fourthSeatCards));
                        }
                    }
                    Log.d("Meko_9", getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                    return getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                }
                if (seat == rightSeat) {
                    if (bottomPlayerNames.size() != 0) {
                        boolean filterSpades = anyStringMatch(bottomPlayerNames, groupNCards)
                                || anyStringMatch(bottomPlayerNames, bottomMeld)
                                || anyStringMatch(bottomPlayerNames, groupNPCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        if (filterCardsBySuit(hand, bottomPlayerNames).size() != 0 && !filterSpades) {
                            Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, bottomPlayerNames)));
                            return findLowestCard(filterCardsBySuit(hand, bottomPlayerNames));
                        }
                    }
                    if (groupMCards.size() != 0) {
                        boolean filterSpades = anyStringMatch(groupMCards, groupNCards)
                                || anyStringMatch(groupMCards, bottomMeld)
                                || anyStringMatch(groupMCards, groupNPCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        if (filterCardsBySuit(hand, groupMCards).size() != 0 && !filterSpades) {
                            Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, groupMCards)));
                            return findLowestCard(filterCardsBySuit(hand, groupMCards));
                        }
                    }
                    Log.d("Meko_9", getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                    return getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                }
                Log.d("Meko_15", "" + getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards));
                return getBestCard(candidateCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
            }

            // This branch handles seats for which isValidSeat is false. getBestCard is given
            // selectedCards here, where the valid-seat branch above passes candidateCards.
            if (MindiPlaying.playerCount == 4) {
                if (seat == leftSeat) {
                    if (fourthSeatCards.size() != 0) {
                        Log.e("checkKapatCard", ":" + filterCardsBySuit(hand, fourthSeatCards).size());
                        boolean filterSpades = anyStringMatch(fourthSeatCards, bottomPlayerNames)
                                || anyStringMatch(fourthSeatCards, groupNCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        if (filterCardsBySuit(hand, fourthSeatCards).size() != 0 && !filterSpades) {
                            Log.d("Meko_16", "" + findLowestCard(filterCardsBySuit(hand, fourthSeatCards)));
                            return findLowestCard(filterCardsBySuit(hand, fourthSeatCards));
                        }
                        Log.d("Meko_17", getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                        return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                    }
                    Log.d("Meko_18", "" + getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards));
                    return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                }
                if (seat == rightSeat) {
                    if (groupMCards.size() != 0) {
                        boolean filterSpades = anyStringMatch(groupMCards, bottomPlayerNames)
                                || anyStringMatch(groupMCards, groupNCards);
                        Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                        Log.e("checkKapatCard", ":" + filterCardsBySuit(hand, groupMCards).size());
                        if (filterCardsBySuit(hand, groupMCards).size() != 0 && !filterSpades) {
                            Log.d("Meko_19", "" + findLowestCard(filterCardsBySuit(hand, groupMCards)));
                            return findLowestCard(filterCardsBySuit(hand, groupMCards));
                        }
                        Log.d("Meko_20", getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                        return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                    }
                    Log.d("Meko_21", "" + getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards));
                    return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
                }
                Log.d("msg_222", "" + findLowestCard(hand));
                return findLowestCard(hand);
            }

            // Six-player branch for seats that are not valid seats. Each seat checks its own pair
            // of lists, in the same lowest-of-suit, then best-card pattern.
            if (seat == seatRight) {
                if (bottomMeld.size() != 0) {
                    boolean filterSpades = anyStringMatch(bottomMeld, bottomPlayerNames)
                            || anyStringMatch(bottomMeld, groupMCards)
                            || anyStringMatch(bottomMeld, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, bottomMeld).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, bottomMeld)));
                        return findLowestCard(filterCardsBySuit(hand, bottomMeld));
                    }
                }
                if (groupNPCards.size() != 0) {
                    boolean filterSpades = anyStringMatch(groupNPCards, bottomPlayerNames)
                            || anyStringMatch(groupNPCards, groupMCards)
                            || anyStringMatch(groupNPCards, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, groupNPCards).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, groupNPCards)));
                        return findLowestCard(filterCardsBySuit(hand, groupNPCards));
                    }
                }
                Log.d("Meko_9", getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
            }
            if (seat == seatLeft) {
                if (groupNCards.size() != 0) {
                    boolean filterSpades = anyStringMatch(groupNCards, bottomPlayerNames)
                            || anyStringMatch(groupNCards, groupMCards)
                            || anyStringMatch(groupNCards, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, groupNCards).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, groupNCards)));
                        return findLowestCard(filterCardsBySuit(hand, groupNCards));
                    }
                }
                if (groupNPCards.size() != 0) {
                    boolean filterSpades = anyStringMatch(groupNPCards, bottomPlayerNames)
                            || anyStringMatch(groupNPCards, groupMCards)
                            || anyStringMatch(groupNPCards, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, groupNPCards).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, groupNPCards)));
                        return findLowestCard(filterCardsBySuit(hand, groupNPCards));
                    }
                }
                Log.d("Meko_9", getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
            }
            if (seat == seatTopRight) {
                if (groupNCards.size() != 0) {
                    boolean filterSpades = anyStringMatch(groupNCards, bottomPlayerNames)
                            || anyStringMatch(groupNCards, groupMCards)
                            || anyStringMatch(groupNCards, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, groupNCards).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, groupNCards)));
                        return findLowestCard(filterCardsBySuit(hand, groupNCards));
                    }
                }
                if (bottomMeld.size() != 0) {
                    boolean filterSpades = anyStringMatch(bottomMeld, bottomPlayerNames)
                            || anyStringMatch(bottomMeld, groupMCards)
                            || anyStringMatch(bottomMeld, fourthSeatCards);
                    Log.e("checkKapataBoolean", ":" + Boolean.valueOf(filterSpades));
                    if (filterCardsBySuit(hand, bottomMeld).size() != 0 && !filterSpades) {
                        Log.d("Meko_8", "" + findLowestCard(filterCardsBySuit(hand, bottomMeld)));
                        return findLowestCard(filterCardsBySuit(hand, bottomMeld));
                    }
                }
                Log.d("Meko_9", getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards) + "");
                return getBestCard(selectedCards, seat, kCards, cCards, fCards, lCards, hand, highCards);
            }
        } else if (playedCards.size() == 1) {
            new Card(this);
            // The table holds Card2 entries, and getCard gives the Card used for rank comparisons.
            String firstSuit = ((Card2) playedCards.get(0)).getSuit();
            Card firstCard = ((Card2) playedCards.get(0)).getCard();
            ArrayList suitCards = new ArrayList<>();
            Log.d("RoundType", firstSuit + "  " + playedCards.size() + "  " + ((Card2) playedCards.get(0)).getSuit());
            // suitCards holds this seat's cards of the led suit. It stays empty when the seat
            // cannot follow suit.
            if (firstSuit.contentEquals("k") && kCards.size() > 0) {
                suitCards.addAll(kCards);
            } else if (firstSuit.contentEquals("l") && lCards.size() > 0) {
                suitCards.addAll(lCards);
            } else if (firstSuit.contentEquals("f") && fCards.size() > 0) {
                suitCards.addAll(fCards);
            } else if (firstSuit.contentEquals("c") && cCards.size() > 0) {
                suitCards.addAll(cCards);
            }
            Collections.sort(suitCards);
            // When handInProgress is true, a seat that can follow suit tries to beat or protect
            // tens. A seat that cannot follow suit falls through to the ten and trump logic
            // further down.
            if (handInProgress) {
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        Log.d("msg_17", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // If the lead is a ten, the lowest held card of that suit is played when it
                    // already outranks 10.
                    if (firstCard.getRank() == 10 && ((Card) suitCards.get(0)).getRank() > 10) {
                        Log.d("msg_18", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // The seat holds the ten of the led suit. checkHighCard decides whether a card
                    // to play is available, and the matching card is looked up in suitCards by
                    // value.
                    Card card10 = createCardView(firstSuit + "-10");
                    if (Card.containsCard(suitCards, card10)) {
                        Card highCard = checkHighCard(seat, firstSuit, card10);
                        if (highCard != null) {
                            Log.d("msg_19", "" + suitCards.get(indexOfCard2(highCard, suitCards)));
                            return (Card) suitCards.get(indexOfCard2(highCard, suitCards));
                        }
                    }
                    // The loop keeps the last match, which is the highest card that is at least
                    // the lead's rank and is not the ten. Example: lead rank 7 with held 3, 8, 10,
                    // 12 gives 12.
                    int index = -1;
                    for (int k = 0; k < suitCards.size(); k++) {
                        if (((Card) suitCards.get(k)).getRank() >= firstCard.getRank()
                                && ((Card) suitCards.get(k)).getRank() != 10) {
                            index = k;
                        }
                    }
                    if (index != -1) {
                        Log.d("msg_20", "" + suitCards.get(index));
                        return (Card) suitCards.get(index);
                    }
                    Log.d("msg_21", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
                // The seat cannot follow suit. A single remaining card is forced.
                if (hand.size() == 1) {
                    Log.d("msg_22", "" + hand.get(0));
                    return (Card) hand.get(0);
                }
                ArrayList creatCard = new ArrayList<>();
                ArrayList creatTrumpCard = new ArrayList<>();
                // Tens are split into non-trump tens (creatCard) and trump tens (creatTrumpCard),
                // so they can be offered in that order of preference.
                for (int k = 0; k < hand.size(); k++) {
                    if (((Card) hand.get(k)).getRank() == 10 && !((Card) hand.get(k)).getSuit().equals(trumpSuit)) {
                        creatCard.add((Card) hand.get(k));
                    }
                    if (((Card) hand.get(k)).getRank() == 10 && ((Card) hand.get(k)).getSuit().equals(trumpSuit)) {
                        creatTrumpCard.add((Card) hand.get(k));
                    }
                }
                if (creatCard.size() > 0) {
                    for (int m = 0; m < creatCard.size(); m++) {
                        if (checkHighCard(seat, firstSuit, (Card) creatCard.get(m)) != null) {
                            Log.d("msg_23", "" + creatCard.get(m));
                            return (Card) creatCard.get(m);
                        }
                    }
                }
                // A trump ten goes down only when canSeatTakeSuit allows it for this seat and
                // suit.
                if (creatTrumpCard.size() > 0 && canSeatTakeSuit(seat, firstSuit)) {
                    Log.d("msg_24", "" + creatTrumpCard.get(0));
                    return (Card) creatTrumpCard.get(0);
                }
                // A led ten is answered with the lowest trump held.
                if (firstCard.getRank() == 10 && trumpCards.size() > 0) {
                    Log.d("msg_25", "" + trumpCards.get(0));
                    return (Card) trumpCards.get(0);
                }
                // Counts the tens of the led suit already in discardCards. With none gone, the
                // lowest trump is played; otherwise lowestCard decides among the trumps.
                int k10 = 0;
                for (int k = 0; k < discardCards.size(); k++) {
                    if (((Card) discardCards.get(k)).getRank() == 10 && ((Card) discardCards.get(k)).getSuit().equals(firstSuit)) {
                        k10++;
                    }
                }
                if (trumpCards.size() > 0) {
                    if (k10 == 0) {
                        Log.d("msg_26", "" + trumpCards.get(0));
                        return (Card) trumpCards.get(0);
                    }
                    Log.d("msg_27", "" + lowestCard(trumpCards));
                    return lowestCard(trumpCards);
                }
                Log.d("msg_28", "" + findLowestCard(hand));
                return findLowestCard(hand);
            }
            // When handInProgress is false, following suit is required whenever possible. The
            // branches below only choose which card of the suit to play.
            if (suitCards.size() > 0) {
                if (suitCards.size() == 1) {
                    Log.d("msg_9", "" + suitCards.get(0));
                    // remember which team had to give up a ten of this suit
                    if (((Card) suitCards.get(0)).getRank() == 10) {
                        if (isValidSeat(seat)) {
                            if (!containsString(((Card) suitCards.get(0)).getSuit(), selectedCards)) {
                                selectedCards.add(((Card) suitCards.get(0)).getSuit());
                            }
                        } else if (!containsString(((Card) suitCards.get(0)).getSuit(), candidateCards)) {
                            candidateCards.add(((Card) suitCards.get(0)).getSuit());
                        }
                        Log.d("YourTeamThowCard", "" + selectedCards);
                        Log.d("OppeTeamThowCard", "" + candidateCards);
                    }
                    return (Card) suitCards.get(0);
                }
                // If the lead is an ace or a ten, the seat's ace of that suit is played on it.
                if ((firstCard.getRank() == 14 || firstCard.getRank() == 10)
                        && Card.containsCard(suitCards, createCardView(firstSuit + "-14"))) {
                    for (int k = 0; k < suitCards.size(); k++) {
                        if (((Card) suitCards.get(k)).getRank() == 14) {
                            Log.d("msg_10", "" + suitCards.get(k));
                            return (Card) suitCards.get(k);
                        }
                    }
                }
                // A led ten with no ace to cover it gets the highest card from pickHighestCard.
                if (firstCard.getRank() == 10) {
                    Log.d("msg_11", "" + pickHighestCard(suitCards));
                    return pickHighestCard(suitCards);
                }
                // The ace is played early when canCompleteGroup reports that it completes a group
                // with the rest of the suit.
                if (Card.containsCard(suitCards, createCardView(firstSuit + "-14"))
                        && canCompleteGroup(createCardView(firstSuit + "-14"), suitCards)) {
                    for (int k = 0; k < suitCards.size(); k++) {
                        if (((Card) suitCards.get(k)).getRank() == 14) {
                            Log.d("msg_12", "" + suitCards.get(k));
                            return (Card) suitCards.get(k);
                        }
                    }
                }
                // For a lead above 10, the highest card at least equal to it that is not the ten
                // is played. Otherwise lowestCard gives up the cheapest card.
                if (firstCard.getRank() > 10) {
                    int rr = firstCard.getRank();
                    int index = -1;
                    for (int k = 0; k < suitCards.size(); k++) {
                        if (((Card) suitCards.get(k)).getRank() >= rr && ((Card) suitCards.get(k)).getRank() != 10) {
                            index = k;
                        }
                    }
                    if (index != -1) {
                        Log.d("msg_13", "" + suitCards.get(index));
                        return (Card) suitCards.get(index);
                    }
                    Log.d("msg_14", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
                // For a lead below 10, the search runs from the top down, so the highest card
                // above 10 is played.
                if (firstCard.getRank() < 10) {
                    for (int k = suitCards.size() - 1; k >= 0; k--) {
                        if (((Card) suitCards.get(k)).getRank() > 10) {
                            Log.d("msg_15", "" + suitCards.get(k));
                            return (Card) suitCards.get(k);
                        }
                    }
                    Log.d("msg_16", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
            }
        } else if (playedCards.size() == 2) {
            // Card objects built here are discarded; only the constructor runs.
            new Card(this);
            new Card(this);
            String firstSuit = ((Card2) playedCards.get(0)).getSuit();
            Card firstCard = ((Card2) playedCards.get(0)).getCard();
            Card secondCard = ((Card2) playedCards.get(1)).getCard();
            ArrayList suitCards = new ArrayList<>();
            Log.d("RoundType", firstSuit + "  " + playedCards.size() + "  " + ((Card2) playedCards.get(0)).getSuit());
            if (firstSuit.contentEquals("k") && kCards.size() > 0) {
                suitCards.addAll(kCards);
            } else if (firstSuit.contentEquals("l") && lCards.size() > 0) {
                suitCards.addAll(lCards);
            } else if (firstSuit.contentEquals("f") && fCards.size() > 0) {
                suitCards.addAll(fCards);
            } else if (firstSuit.contentEquals("c") && cCards.size() > 0) {
                suitCards.addAll(cCards);
            }
            Collections.sort(suitCards);
            if (!handInProgress) {
                // Finds the current winner among the cards played. A later card replaces the
                // winner when any of these holds: it is the ace of the led suit; it is an ace of
                // the winner's suit; it has rank greater than or equal to the winner's in the same
                // suit; or it is of the led suit while the winner is not. Because of the >= test,
                // an equal-rank later card takes over.
                Card largestCard = null;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard != null && (((Card2) playedCards.get(i)).toString().contentEquals(firstSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(firstSuit)
                            && !largestCard.getSuit().contentEquals(firstSuit))
                            || largestCard == null) {
                        largestCard = ((Card2) playedCards.get(i)).getCard();
                    }
                }
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        if (((Card) suitCards.get(0)).getRank() == 10) {
                            if (isValidSeat(seat)) {
                                if (!containsString(((Card) suitCards.get(0)).getSuit(), selectedCards)) {
                                    selectedCards.add(((Card) suitCards.get(0)).getSuit());
                                }
                            } else if (!containsString(((Card) suitCards.get(0)).getSuit(), candidateCards)) {
                                candidateCards.add(((Card) suitCards.get(0)).getSuit());
                            }
                            Log.d("YourTeamThowCard", "" + selectedCards);
                            Log.d("OppeTeamThowCard", "" + candidateCards);
                        }
                        Log.d("msg_29", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // If the lead is a ten, the lowest card of the suit is played; index 0 is
                    // lowest after sorting.
                    if (firstCard.getRank() == 10 && suitCards.size() > 0) {
                        return (Card) suitCards.get(0);
                    }
                    // The second seat played a ten.
                    if (secondCard.getRank() == 10) {
                        // The lead is an ace. checkCutCut becomes true when some discarded card
                        // isHigherThan that ace. The ten is played only when that is true and the
                        // lowest held card of the suit is an ace.
                        if (firstCard.getRank() == 14) {
                            boolean checkCutCut = false;
                            for (int k = 0; k < discardCards.size(); k++) {
                                if (((Card) discardCards.get(k)).isHigherThan(firstCard)) {
                                    checkCutCut = true;
                                }
                            }
                            if (checkCutCut && lowestCard(suitCards).getRank() == 14) {
                                for (int k = 0; k < suitCards.size(); k++) {
                                    if (((Card) suitCards.get(k)).getRank() == 10) {
                                        return (Card) suitCards.get(k);
                                    }
                                }
                            }
                            Log.d("msg_32", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        // The second card is the current winner, so the lowest card of the suit is
                        // played if it still beats 10.
                        if (secondCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() > 10) {
                                Log.d("msg_33", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_34", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        // The lead is the current winner, so index 0 is played when it reaches the
                        // lead's rank and is not the ten.
                        if (firstCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() >= firstCard.getRank()
                                    && ((Card) suitCards.get(0)).getRank() != 10) {
                                Log.d("msg_35", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_36", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                    }
                    // The lead outranks the second card. If the lead is above 10 and
                    // canCompleteGroup approves, this seat's ten of the suit is played.
                    if (firstCard.getRank() > secondCard.getRank()) {
                        if (firstCard.getRank() > 10 && Card.containsCard(suitCards, createCardView(firstSuit + "-10"))
                                && canCompleteGroup(firstCard, suitCards)) {
                            Log.d("msg_37", "" + suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards)));
                            return (Card) suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards));
                        }
                        if (firstCard.getRank() < 10) {
                            int index = -1;
                            for (int k = 0; k < suitCards.size(); k++) {
                                if (((Card) suitCards.get(k)).getRank() > 10) {
                                    index = k;
                                }
                            }
                            if (index != -1) {
                                Log.d("msg_38", "" + suitCards.get(index));
                                return (Card) suitCards.get(index);
                            }
                            Log.d("msg_39", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        Log.d("msg_40", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    // The second card is at least the lead. The highest card reaching the second
                    // card's rank that is not the ten is played.
                    if (firstCard.getRank() < secondCard.getRank() || firstCard.getRank() == secondCard.getRank()) {
                        int index = -1;
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= secondCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() != 10) {
                                index = k;
                            }
                        }
                        if (index != -1) {
                            Log.d("msg_41", "" + suitCards.get(index));
                            return (Card) suitCards.get(index);
                        }
                        Log.d("msg_42", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                }
            } else {
                // When handInProgress is true, a single remaining card is forced before the winner
                // is computed.
                if (hand.size() == 1) {
                    Log.d("msg_43", "" + hand.get(0));
                    return (Card) hand.get(0);
                }
                // Same winner rule as above, but with trumpSuit in place of the led suit. A trump
                // now replaces a non-trump winner, and the trump ace always replaces the current
                // winner.
                Card largestCard111 = null;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard111 != null && (((Card2) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard111.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(trumpSuit)
                            && !largestCard111.getSuit().contentEquals(trumpSuit))
                            || largestCard111 == null) {
                        largestCard111 = ((Card2) playedCards.get(i)).getCard();
                    }
                }
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        Log.d("msg_44", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // The two played cards differ in suit, so the second seat did not follow.
                    if (!firstCard.getSuit().equals(secondCard.getSuit())) {
                        if (firstCard.isHigherThan(largestCard111)) {
                            if (firstCard.getRank() > 10) {
                                Log.d("msg_53", "" + lowestCard(suitCards));
                                return lowestCard(suitCards);
                            }
                            if (firstCard.getRank() < 10) {
                                for (int k = suitCards.size() - 1; k >= 0; k--) {
                                    if (((Card) suitCards.get(k)).getRank() > 10) {
                                        Log.d("msg_54", "" + suitCards.get(k));
                                        return (Card) suitCards.get(k);
                                    }
                                }
                            }
                            if (firstCard.getRank() == 10) {
                                for (int k = 0; k < suitCards.size(); k++) {
                                    if (((Card) suitCards.get(k)).getRank() > 10) {
                                        Log.d("msg_55", "" + suitCards.get(k));
                                        return (Card) suitCards.get(k);
                                    }
                                }
                            }
                            Log.d("msg_56", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        Log.d("msg_57", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    // The second card is winning. The highest held card that reaches its rank and
                    // is above 10 is tried first. If none is found, the highest held card that
                    // reaches its rank and is not the ten is tried. If neither exists, the lowest
                    // card is played.
                    if (secondCard.isHigherThan(largestCard111)) {
                        if (secondCard.getRank() != 10 && firstCard.getRank() != 10) {
                            int index = -1;
                            for (int k = 0; k < suitCards.size(); k++) {
                                if (((Card) suitCards.get(k)).getRank() >= secondCard.getRank()
                                        && ((Card) suitCards.get(k)).getRank() > 10) {
                                    index = k;
                                }
                            }
                            if (index != -1) {
                                Log.d("msg_46", "" + suitCards.get(index));
                                return (Card) suitCards.get(index);
                            }
                            for (int k = 0; k < suitCards.size(); k++) {
                                if (((Card) suitCards.get(k)).getRank() >= secondCard.getRank()
                                        && ((Card) suitCards.get(k)).getRank() != 10) {
                                    index = k;
                                }
                            }
                            if (index != -1) {
                                Log.d("msg_46", "" + suitCards.get(index));
                                return (Card) suitCards.get(index);
                            }
                            Log.d("msg_47", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        Log.d("msg_45", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    if (firstCard.isHigherThan(largestCard111)) {
                        if (firstCard.getRank() == 10) {
                            for (int k = 0; k < suitCards.size(); k++) {
                                if (((Card) suitCards.get(k)).getRank() > 10) {
                                    Log.d("msg_48", "" + suitCards.get(k));
                                    return (Card) suitCards.get(k);
                                }
                            }
                        }
                        if (firstCard.getRank() > 10 && Card.containsCard(suitCards, createCardView(firstSuit + "-10"))
                                && canCompleteGroup(firstCard, suitCards)) {
                            Log.d("msg_49", "" + suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards)));
                            return (Card) suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards));
                        }
                        // canBeatCard true returns index 0 of the sorted suit cards; both paths
                        // log the same tag.
                        if (firstCard.getRank() > 10) {
                            if (canBeatCard(firstCard, suitCards)) {
                                Log.d("msg_50", "" + lowestCard(suitCards));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_50", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (firstCard.getRank() < 10) {
                            for (int k = suitCards.size() - 1; k >= 0; k--) {
                                if (((Card) suitCards.get(k)).getRank() > 10) {
                                    Log.d("msg_51", "" + suitCards.get(k));
                                    return (Card) suitCards.get(k);
                                }
                            }
                        }
                        Log.d("msg_52", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                } else if (firstCard.getSuit().equals(secondCard.getSuit())) {
                    if (firstCard.isHigherThan(largestCard111)) {
                        if (firstCard.getSuit().equals(trumpSuit)) {
                            // Led trump ace: when canCompleteGroup approves, any ten in the hand
                            // is played. Otherwise the lowest card goes.
                            if (firstCard.getRank() == 14 && canCompleteGroup(createCardView(firstCard.getSuit() + "-14"), hand)) {
                                for (int m = 0; m < hand.size(); m++) {
                                    if (((Card) hand.get(m)).getRank() == 10) {
                                        Log.d("msg_58", "" + hand.get(m));
                                        return (Card) hand.get(m);
                                    }
                                }
                            }
                            Log.d("msg_59", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        if (firstCard.getRank() == 10 && trumpCards.size() > 0) {
                            Log.d("msg_60", "" + trumpCards.get(trumpCards.size() - 1));
                            return (Card) trumpCards.get(trumpCards.size() - 1);
                        }
                        if (firstCard.getRank() == 14 && canCompleteGroup(createCardView(firstCard.getSuit() + "-14"), hand)) {
                            // The condition to discard a ten on the lead holds when this seat's
                            // partner lists do not contain the led suit. With four players one
                            // list is checked per seat; with six players, two lists per seat.
                            if (MindiPlaying.playerCount == 4
                                    ? seat == leftSeat && !containsSuit(groupNCards, firstSuit)
                                    || seat == seatRight && !containsSuit(fourthSeatCards, firstSuit)
                                    || seat == rightSeat && !containsSuit(bottomPlayerNames, firstSuit)
                                    : seat == seatLeft && !containsSuit(groupMCards, firstSuit) && !containsSuit(fourthSeatCards, firstSuit)
                                    || seat == leftSeat && !containsSuit(groupNCards, firstSuit) && !containsSuit(groupNPCards, firstSuit)
                                    || seat == seatRight && !containsSuit(fourthSeatCards, firstSuit) && !containsSuit(bottomPlayerNames, firstSuit)
                                    || seat == rightSeat && !containsSuit(groupNPCards, firstSuit) && !containsSuit(bottomMeld, firstSuit)
                                    || seat == seatTopRight && !containsSuit(bottomPlayerNames, firstSuit) && !containsSuit(groupMCards, firstSuit)) {
                                ArrayList creatCard = new ArrayList<>();
                                ArrayList creatTrumpCard = new ArrayList<>();
                                for (int k = 0; k < hand.size(); k++) {
                                    if (((Card) hand.get(k)).getRank() == 10
                                            && !((Card) hand.get(k)).getSuit().equals(trumpSuit)) {
                                        creatCard.add((Card) hand.get(k));
                                    } else if (((Card) hand.get(k)).getRank() == 10
                                            && ((Card) hand.get(k)).getSuit().equals(trumpSuit)) {
                                        creatTrumpCard.add((Card) hand.get(k));
                                    }
                                }
                                // Non-trump tens are offered first, then trump tens, then the
                                // lowest trump.
                                if (creatCard.size() > 0) {
                                    Log.d("msg_61", "" + creatCard.get(0));
                                    return (Card) creatCard.get(0);
                                }
                                if (creatTrumpCard.size() > 0) {
                                    Log.d("msg_62", "" + creatTrumpCard.get(0));
                                    return (Card) creatTrumpCard.get(0);
                                }
                                if (trumpCards.size() > 0) {
                                    Log.d("msg_63", "" + findLowestCard(trumpCards));
                                    return findLowestCard(trumpCards);
                                }
                            }
                            if (trumpCards.size() > 0) {
                                Log.d("msg_64", "" + findLowestCard(trumpCards));
                                return findLowestCard(trumpCards);
                            }
                            Log.d("msg_65", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        // Lead above 10: index holds the highest trump above 10. A trump is played
                        // only when the listed partners hold the led suit and no trump. With six
                        // players, both partner lists must meet this.
                        if (firstCard.getRank() > 10) {
                            if (trumpCards.size() > 0) {
                                int index = -1;
                                for (int k = 0; k < trumpCards.size(); k++) {
                                    if (((Card) trumpCards.get(k)).getRank() > 10) {
                                        index = k;
                                    }
                                }
                                if (MindiPlaying.playerCount == 6) {
                                    if (seat == seatRight && !containsSuit(fourthSeatCards, trumpSuit) && containsSuit(fourthSeatCards, firstSuit)
                                            && !containsSuit(bottomPlayerNames, trumpSuit) && containsSuit(bottomPlayerNames, firstSuit) && index != -1) {
                                        Log.d("msg_66", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == seatLeft && !containsSuit(groupMCards, trumpSuit) && containsSuit(groupMCards, firstSuit)
                                            && !containsSuit(fourthSeatCards, trumpSuit) && containsSuit(fourthSeatCards, firstSuit) && index != -1) {
                                        Log.d("msg_67", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == leftSeat && !containsSuit(groupNCards, trumpSuit) && containsSuit(groupNCards, firstSuit)
                                            && !containsSuit(groupNPCards, trumpSuit) && containsSuit(groupNPCards, firstSuit) && index != -1) {
                                        Log.d("msg_68", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == rightSeat && !containsSuit(groupNPCards, trumpSuit) && containsSuit(groupNPCards, firstSuit)
                                            && !containsSuit(bottomMeld, trumpSuit) && containsSuit(bottomMeld, firstSuit) && index != -1) {
                                        Log.d("msg_69", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == seatTopRight && !containsSuit(bottomPlayerNames, trumpSuit) && containsSuit(bottomPlayerNames, firstSuit)
                                            && !containsSuit(groupMCards, trumpSuit) && containsSuit(groupMCards, firstSuit) && index != -1) {
                                        Log.d("msg_70", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                } else {
                                    if (seat == seatRight && !containsSuit(fourthSeatCards, trumpSuit) && containsSuit(fourthSeatCards, firstSuit) && index != -1) {
                                        Log.d("msg_71", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == rightSeat && !containsSuit(bottomPlayerNames, trumpSuit) && containsSuit(bottomPlayerNames, firstSuit) && index != -1) {
                                        Log.d("msg_72", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                    if (seat == leftSeat && !containsSuit(groupNCards, trumpSuit) && containsSuit(groupNCards, firstSuit) && index != -1) {
                                        Log.d("msg_73", "" + trumpCards.get(index));
                                        return (Card) trumpCards.get(index);
                                    }
                                }
                            }
                            Log.d("msg_74", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        // Lead below 10: a single trump is played outright. Otherwise the highest
                        // trump that is not the ten is played.
                        if (firstCard.getRank() < 10) {
                            if (trumpCards.size() <= 0) {
                                Log.d("msg_77", "" + findLowestCard(hand));
                                return findLowestCard(hand);
                            }
                            if (trumpCards.size() == 1) {
                                Log.d("msg_75", "" + trumpCards.get(0));
                                return (Card) trumpCards.get(0);
                            }
                            for (int k = trumpCards.size() - 1; k >= 0; k--) {
                                if (((Card) trumpCards.get(k)).getRank() != 10) {
                                    Log.d("msg_76", "" + trumpCards.get(k));
                                    return (Card) trumpCards.get(k);
                                }
                            }
                        }
                        Log.d("msg_78", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                    // If the second card is not a trump, the trump ten is played when the partner
                    // lists for this seat lack the led suit. Otherwise the lowest trump is played.
                    if (!secondCard.getSuit().equals(trumpSuit)) {
                        if (trumpCards.size() > 0) {
                            if (Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                                if (MindiPlaying.playerCount == 6) {
                                    if (seat == seatLeft && !containsSuit(groupMCards, firstSuit) && !containsSuit(fourthSeatCards, firstSuit)) {
                                        Log.d("msg_79", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == leftSeat && !containsSuit(groupNCards, firstSuit) && !containsSuit(groupNPCards, firstSuit)) {
                                        Log.d("msg_80", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == seatRight && !containsSuit(fourthSeatCards, firstSuit) && !containsSuit(bottomPlayerNames, firstSuit)) {
                                        Log.d("msg_81", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == rightSeat && !containsSuit(groupNPCards, firstSuit) && !containsSuit(bottomMeld, firstSuit)) {
                                        Log.d("msg_82", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == seatTopRight && !containsSuit(bottomPlayerNames, firstSuit) && !containsSuit(groupMCards, firstSuit)) {
                                        Log.d("msg_83", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                } else {
                                    if (seat == leftSeat && !containsSuit(groupNCards, firstSuit)) {
                                        Log.d("msg_84", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == rightSeat && !containsSuit(bottomPlayerNames, firstSuit)) {
                                        Log.d("msg_85", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                    if (seat == seatRight && !containsSuit(fourthSeatCards, firstSuit)) {
                                        Log.d("msg_86", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                                        return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                                    }
                                }
                                Log.d("msg_87", "" + lowestCard(trumpCards));
                                return lowestCard(trumpCards);
                            }
                            Log.d("msg_88", "" + lowestCard(trumpCards));
                            return lowestCard(trumpCards);
                        }
                        Log.d("msg_89", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                    findLowestCard(hand);
                } else {
                    // The first two cards differ in suit and this seat cannot follow suit.
                    if (firstCard.isHigherThan(largestCard111)) {
                        // Trumps are used only when a ten is on the table. The first trump that is
                        // not the ten is preferred, and the lowest trump is the fallback.
                        if (firstCard.getRank() != 10 && secondCard.getRank() != 10 || trumpCards.size() <= 0) {
                            Log.d("msg_92", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        for (int k = 0; k < trumpCards.size(); k++) {
                            if (((Card) trumpCards.get(k)).getRank() != 10) {
                                Log.d("msg_90", "" + trumpCards.get(k));
                                return (Card) trumpCards.get(k);
                            }
                        }
                        Log.d("msg_91", "" + trumpCards.get(0));
                        return (Card) trumpCards.get(0);
                    }
                    // The second card wins. hasTrumpAbove decides whether to trump at all.
                    // findCardAtLeastRank picks the trump, and lowestCard is used when
                    // findCardAtLeastRank returns null.
                    if (secondCard.isHigherThan(largestCard111)) {
                        if (trumpCards.size() > 0) {
                            Log.e("Meko_HighestCard", "" + largestCard111);
                            Log.e("Meko_TrumpCards", "" + trumpCards);
                            Log.e("Meko_CheckTrampCard", "" + hasTrumpAbove(largestCard111, trumpCards));
                            if (!hasTrumpAbove(largestCard111, trumpCards)) {
                                return findLowestCard(hand);
                            }
                            for (int k = 0; k < trumpCards.size(); k++) {
                                if (((Card) trumpCards.get(k)).getRank() >= largestCard111.getRank()) {
                                    Log.e("Meko_TrumpCards", "" + findCardAtLeastRank(trumpCards, largestCard111.getRank()));
                                    if (findCardAtLeastRank(trumpCards, largestCard111.getRank()) == null) {
                                        Log.d("msg_160", "" + lowestCard(trumpCards));
                                        return lowestCard(trumpCards);
                                    }
                                    Log.d("msg_160", "" + findCardAtLeastRank(trumpCards, largestCard111.getRank()));
                                    return findCardAtLeastRank(trumpCards, largestCard111.getRank());
                                }
                            }
                        }
                        Log.d("msg_104", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                }
            }
        } else if (playedCards.size() == 3 && MindiPlaying.playerCount == 6) {
            new Card(this);
            new Card(this);
            new Card(this);
            String firstSuit = ((Card2) playedCards.get(0)).getSuit();
            Card firstCard = ((Card2) playedCards.get(0)).getCard();
            Card secondCard = ((Card2) playedCards.get(1)).getCard();
            Card thirdCard = ((Card2) playedCards.get(2)).getCard();
            ArrayList suitCards = new ArrayList<>();
            Log.d("RoundType", firstSuit + "  " + playedCards.size() + "  " + ((Card2) playedCards.get(0)).getSuit());
            if (firstSuit.contentEquals("k") && kCards.size() > 0) {
                suitCards.addAll(kCards);
            } else if (firstSuit.contentEquals("l") && lCards.size() > 0) {
                suitCards.addAll(lCards);
            } else if (firstSuit.contentEquals("f") && fCards.size() > 0) {
                suitCards.addAll(fCards);
            } else if (firstSuit.contentEquals("c") && cCards.size() > 0) {
                suitCards.addAll(cCards);
            }
            Collections.sort(suitCards);
            if (!handInProgress) {
                Card largestCard = null;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard != null && (((Card2) playedCards.get(i)).toString().contentEquals(firstSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(firstSuit)
                            && !largestCard.getSuit().contentEquals(firstSuit))
                            || largestCard == null) {
                        largestCard = ((Card2) playedCards.get(i)).getCard();
                    }
                }
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        if (((Card) suitCards.get(0)).getRank() == 10) {
                            if (isValidSeat(seat)) {
                                if (!containsString(((Card) suitCards.get(0)).getSuit(), selectedCards)) {
                                    selectedCards.add(((Card) suitCards.get(0)).getSuit());
                                }
                            } else if (!containsString(((Card) suitCards.get(0)).getSuit(), candidateCards)) {
                                candidateCards.add(((Card) suitCards.get(0)).getSuit());
                            }
                            Log.d("YourTeamThowCard", "" + selectedCards);
                            Log.d("OppeTeamThowCard", "" + candidateCards);
                        }
                        Log.d("msg_105", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // The second seat played a ten. The highest card reaching both the first and
                    // third cards' ranks is played.
                    if (secondCard.getRank() == 10) {
                        int mainIndex = -1;
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= firstCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() >= thirdCard.getRank()) {
                                mainIndex = k;
                            }
                        }
                        if (mainIndex != -1) {
                            Log.d("msg_106", "" + suitCards.get(mainIndex));
                            return (Card) suitCards.get(mainIndex);
                        }
                        Log.d("msg_107", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    // A ten is among the first or third cards. When the second card is an ace, the
                    // lowest card is played.
                    if (firstCard.getRank() == 10 || thirdCard.getRank() == 10) {
                        if (secondCard.getRank() == 14) {
                            Log.d("msg_108", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (firstCard.isHigherThan(largestCard) || thirdCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() > 10) {
                                Log.d("msg_109", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_110", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (secondCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() >= secondCard.getRank()) {
                                Log.d("msg_111", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_112", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                    }
                    if (thirdCard.isHigherThan(largestCard)) {
                        int mainIndex = -1;
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= thirdCard.getRank()) {
                                mainIndex = k;
                            }
                        }
                        if (mainIndex != -1) {
                            Log.d("msg_113", "" + suitCards.get(mainIndex));
                            return (Card) suitCards.get(mainIndex);
                        }
                        Log.d("msg_114", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (secondCard.isHigherThan(largestCard)) {
                        if (secondCard.getRank() > 10 && Card.containsCard(hand, createCardView(firstSuit + "-10"))
                                && canCompleteGroup(secondCard, hand)) {
                            Log.d("msg_115", "" + hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand)));
                            return (Card) hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand));
                        }
                        if (secondCard.getRank() < 10) {
                            // highestOfAtLeast is expected to return a card here, because its
                            // getRank is read without a null check.
                            Card highCard_10 = highestOfAtLeast(suitCards, 10);
                            if (highCard_10.getRank() > 10) {
                                Log.d("msg_116", "" + highCard_10);
                                return highCard_10;
                            }
                        }
                        // maxIndex ends on the last, and therefore highest, card that outranks the
                        // second card.
                        if (secondCard.getRank() > 10) {
                            int maxRank = -1;
                            int maxIndex = -1;
                            for (int i = 0; i < suitCards.size(); i++) {
                                if (((Card) suitCards.get(i)).getRank() > secondCard.getRank()) {
                                    maxRank = ((Card) suitCards.get(i)).getRank();
                                    maxIndex = i;
                                }
                            }
                            if (maxRank != -1 && maxIndex != -1) {
                                Log.d("msg_117", "" + suitCards.get(maxIndex));
                                return (Card) suitCards.get(maxIndex);
                            }
                            Log.d("msg_118", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        Log.d("msg_119", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (firstCard.isHigherThan(largestCard)) {
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= firstCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() != 10) {
                                Log.d("msg_120", "" + suitCards.get(k));
                                return (Card) suitCards.get(k);
                            }
                        }
                        Log.d("msg_121", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                }
            } else {
                if (hand.size() == 1) {
                    Log.d("msg_122", "" + hand.get(0));
                    return (Card) hand.get(0);
                }
                // idc records the seat of the current winner, for the areAdjacentSeats test below.
                Card largestCard111 = null;
                int idc = 0;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard111 != null && (((Card2) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard111.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(trumpSuit)
                            && !largestCard111.getSuit().contentEquals(trumpSuit))
                            || largestCard111 == null) {
                        largestCard111 = ((Card2) playedCards.get(i)).getCard();
                        idc = ((Card2) playedCards.get(i)).getSeat();
                    }
                }
                // This seat cannot follow suit. largestCard111 is non-null here, because
                // playedCards has 3 entries.
                if (suitCards.size() <= 0) {
                    if (largestCard111.getSuit().equals(trumpSuit)) {
                        if (secondCard.isHigherThan(largestCard111)) {
                            Log.d("msg_128", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        if (trumpCards.size() > 0) {
                            if (pickTrumpToBeat(hand, trumpCards, largestCard111) != null) {
                                return pickTrumpToBeat(hand, trumpCards, largestCard111);
                            }
                            Log.d("msg_130", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        Log.d("msg_130", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                    if (trumpCards.size() > 0) {
                        if (seat == seatLeft && !containsSuit(groupMCards, firstSuit) && !containsSuit(groupNCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_131", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == leftSeat && !containsSuit(groupNCards, firstSuit) && !containsSuit(fourthSeatCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_132", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == seatRight && !containsSuit(fourthSeatCards, firstSuit) && !containsSuit(groupNPCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_133", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == rightSeat && !containsSuit(groupNPCards, firstSuit) && !containsSuit(bottomPlayerNames, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_134", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == seatTopRight && !containsSuit(bottomPlayerNames, firstSuit) && !containsSuit(groupMCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_135", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        Log.d("msg_136", "" + lowestCard(trumpCards));
                        return lowestCard(trumpCards);
                    }
                    Log.d("msg_137", "" + findLowestCard(hand));
                    return findLowestCard(hand);
                }
                if (suitCards.size() == 1) {
                    Log.d("msg_123", "" + suitCards.get(0));
                    return (Card) suitCards.get(0);
                }
                // The led suit is still winning. If a ten is on the table, index 0 is played when
                // it beats the winner and is not the ten. If the winner's seat is adjacent, the
                // lowest card is played. Otherwise the lowest card reaching the winner's rank is
                // played, with lowestCard as the fallback.
                if (largestCard111.getSuit().equals(firstSuit)) {
                    boolean checkCut = false;
                    for (int m = 0; m < playedCards.size(); m++) {
                        if (((Card2) playedCards.get(m)).getRank() == 10) {
                            checkCut = true;
                        }
                    }
                    if (checkCut && ((Card) suitCards.get(0)).getRank() >= largestCard111.getRank()
                            && ((Card) suitCards.get(0)).getRank() != 10) {
                        Log.d("msg_124", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    if (areAdjacentSeats(seat, idc)) {
                        Log.d("msg_160", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (findCardAtLeastRank(suitCards, largestCard111.getRank()) == null) {
                        Log.d("msg_160", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    Log.d("msg_160", "" + findCardAtLeastRank(suitCards, largestCard111.getRank()));
                    return findCardAtLeastRank(suitCards, largestCard111.getRank());
                }
                // A trump has taken a non-trump lead, so following suit cannot win; the cheapest
                // card of the suit is given.
                if (largestCard111.getSuit().equals(trumpSuit) && !firstSuit.equals(trumpSuit)) {
                    Log.d("msg_127", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
            }
        } else if (playedCards.size() == 4) {
            new Card(this);
            new Card(this);
            new Card(this);
            new Card(this);
            String firstSuit = ((Card2) playedCards.get(0)).getSuit();
            Card firstCard = ((Card2) playedCards.get(0)).getCard();
            Card secondCard = ((Card2) playedCards.get(1)).getCard();
            Card thirdCard = ((Card2) playedCards.get(2)).getCard();
            Card fourthCard = ((Card2) playedCards.get(3)).getCard();
            ArrayList suitCards = new ArrayList<>();
            Log.d("RoundType", firstSuit + "  " + playedCards.size() + "  " + ((Card2) playedCards.get(0)).getSuit());
            if (firstSuit.contentEquals("k") && kCards.size() > 0) {
                suitCards.addAll(kCards);
            } else if (firstSuit.contentEquals("l") && lCards.size() > 0) {
                suitCards.addAll(lCards);
            } else if (firstSuit.contentEquals("f") && fCards.size() > 0) {
                suitCards.addAll(fCards);
            } else if (firstSuit.contentEquals("c") && cCards.size() > 0) {
                suitCards.addAll(cCards);
            }
            Collections.sort(suitCards);
            if (!handInProgress) {
                Card largestCard = null;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard != null && (((Card2) playedCards.get(i)).toString().contentEquals(firstSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(firstSuit)
                            && !largestCard.getSuit().contentEquals(firstSuit))
                            || largestCard == null) {
                        largestCard = ((Card2) playedCards.get(i)).getCard();
                    }
                }
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        if (((Card) suitCards.get(0)).getRank() == 10) {
                            if (isValidSeat(seat)) {
                                if (!containsString(((Card) suitCards.get(0)).getSuit(), selectedCards)) {
                                    selectedCards.add(((Card) suitCards.get(0)).getSuit());
                                }
                            } else if (!containsString(((Card) suitCards.get(0)).getSuit(), candidateCards)) {
                                candidateCards.add(((Card) suitCards.get(0)).getSuit());
                            }
                            Log.d("YourTeamThowCard", "" + selectedCards);
                            Log.d("OppeTeamThowCard", "" + candidateCards);
                        }
                        Log.d("msg_138", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    // A ten is among the first or third cards. The highest card reaching both the
                    // second and fourth cards' ranks that is not the ten is played.
                    if (firstCard.getRank() == 10 || thirdCard.getRank() == 10) {
                        int mainIndex = -1;
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= secondCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() >= fourthCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() != 10) {
                                mainIndex = k;
                            }
                        }
                        if (mainIndex != -1) {
                            Log.d("msg_139", "" + suitCards.get(mainIndex));
                            return (Card) suitCards.get(mainIndex);
                        }
                        Log.d("msg_140", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (secondCard.getRank() == 10 || fourthCard.getRank() == 10) {
                        if (firstCard.getRank() == 14 || thirdCard.getRank() == 14) {
                            Log.d("msg_141", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (secondCard.isHigherThan(largestCard) || fourthCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() > 10) {
                                Log.d("msg_142", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_143", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (firstCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() >= firstCard.getRank()
                                    && ((Card) suitCards.get(0)).getRank() != 10) {
                                Log.d("msg_144", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_145", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                        if (thirdCard.isHigherThan(largestCard)) {
                            if (((Card) suitCards.get(0)).getRank() >= thirdCard.getRank()
                                    && ((Card) suitCards.get(0)).getRank() != 10) {
                                Log.d("msg_146", "" + suitCards.get(0));
                                return (Card) suitCards.get(0);
                            }
                            Log.d("msg_147", "" + lowestCard(suitCards));
                            return lowestCard(suitCards);
                        }
                    }
                    if (fourthCard.isHigherThan(largestCard)) {
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= fourthCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() != 10) {
                                Log.d("msg_148", "" + suitCards.get(k));
                                return (Card) suitCards.get(k);
                            }
                        }
                        Log.d("msg_149", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (thirdCard.isHigherThan(largestCard)) {
                        if (thirdCard.getRank() > 10 && Card.containsCard(hand, createCardView(firstSuit + "-10"))
                                && canCompleteGroup(thirdCard, hand)) {
                            Log.d("msg_150", "" + hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand)));
                            return (Card) hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand));
                        }
                        if (thirdCard.getRank() < 10) {
                            Card highCard_10 = highestOfAtLeast(suitCards, 10);
                            if (highCard_10.getRank() > 10) {
                                Log.d("msg_151", "" + highCard_10);
                                return highCard_10;
                            }
                        }
                        Log.d("msg_152", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (secondCard.isHigherThan(largestCard)) {
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() >= secondCard.getRank()
                                    && ((Card) suitCards.get(k)).getRank() != 10) {
                                Log.d("msg_153", "" + suitCards.get(k));
                                return (Card) suitCards.get(k);
                            }
                        }
                        Log.d("msg_154", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (firstCard.isHigherThan(largestCard)) {
                        if (firstCard.getRank() > 10 && Card.containsCard(hand, createCardView(firstSuit + "-10"))
                                && canCompleteGroup(firstCard, hand)) {
                            Log.d("msg_155", "" + hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand)));
                            return (Card) hand.get(indexOfCard2(createCardView(firstSuit + "-10"), hand));
                        }
                        if (firstCard.getRank() < 10) {
                            Card highCard_10 = highestOfAtLeast(suitCards, 10);
                            if (highCard_10.getRank() > 10) {
                                Log.d("msg_156", "" + highCard_10);
                                return highCard_10;
                            }
                        }
                        Log.d("msg_157", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                }
            } else {
                if (hand.size() == 1) {
                    Log.d("msg_158", "" + hand.get(0));
                    return (Card) hand.get(0);
                }
                Card largestCard111 = null;
                int idc = 0;
                for (int i = 0; i < playedCards.size(); i++) {
                    if (largestCard111 != null && (((Card2) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14")
                            || ((Card2) playedCards.get(i)).getRank() == 14
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getRank() >= largestCard111.getRank()
                            && ((Card2) playedCards.get(i)).getSuit().contentEquals(largestCard111.getSuit())
                            || ((Card2) playedCards.get(i)).getSuit().contentEquals(trumpSuit)
                            && !largestCard111.getSuit().contentEquals(trumpSuit))
                            || largestCard111 == null) {
                        largestCard111 = ((Card2) playedCards.get(i)).getCard();
                        idc = ((Card2) playedCards.get(i)).getSeat();
                    }
                }
                // No card of the led suit. When the winner is a trump and neither the first nor
                // the third card is the winner, the highest trump reaching the winner's rank is
                // played.
                if (suitCards.size() <= 0) {
                    if (largestCard111.getSuit().equals(trumpSuit)) {
                        if (!firstCard.isHigherThan(largestCard111) && !thirdCard.isHigherThan(largestCard111)) {
                            if (trumpCards.size() > 0) {
                                for (int k = trumpCards.size() - 1; k >= 0; k--) {
                                    if (((Card) trumpCards.get(k)).getRank() >= largestCard111.getRank()) {
                                        Log.d("msg_165", "" + trumpCards.get(k));
                                        return (Card) trumpCards.get(k);
                                    }
                                }
                            }
                            Log.d("msg_166", "" + findLowestCard(hand));
                            return findLowestCard(hand);
                        }
                        Log.d("msg_164", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                    // Tests for discarding the trump ten, with one partner list per seat at this
                    // position.
                    if (trumpCards.size() > 0) {
                        if (seat == seatLeft && !containsSuit(groupMCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_167", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == leftSeat && !containsSuit(groupNCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_168", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == seatRight && !containsSuit(fourthSeatCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_169", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == rightSeat && !containsSuit(groupNPCards, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_170", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        if (seat == seatTopRight && !containsSuit(bottomPlayerNames, firstSuit)
                                && Card.containsCard(trumpCards, createCardView(trumpSuit + "-10"))) {
                            Log.d("msg_170", "" + trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards)));
                            return (Card) trumpCards.get(indexOfCard2(createCardView(trumpSuit + "-10"), trumpCards));
                        }
                        Log.d("msg_171", "" + lowestCard(trumpCards));
                        return lowestCard(trumpCards);
                    }
                    Log.d("msg_172", "" + findLowestCard(hand));
                    return findLowestCard(hand);
                }
                if (suitCards.size() == 1) {
                    Log.d("msg_159", "" + suitCards.get(0));
                    return (Card) suitCards.get(0);
                }
                if (largestCard111.getSuit().equals(firstSuit)) {
                    boolean checkCut = false;
                    for (int m = 0; m < playedCards.size(); m++) {
                        if (((Card2) playedCards.get(m)).getRank() == 10) {
                            checkCut = true;
                        }
                    }
                    if (checkCut && ((Card) suitCards.get(0)).getRank() >= largestCard111.getRank()
                            && ((Card) suitCards.get(0)).getRank() != 10) {
                        Log.d("msg_160", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    if (areAdjacentSeats(seat, idc)) {
                        Log.d("msg_160", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    if (findCardAtLeastRank(suitCards, largestCard111.getRank()) == null) {
                        Log.d("msg_160", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    Log.d("msg_160", "" + findCardAtLeastRank(suitCards, largestCard111.getRank()));
                    return findCardAtLeastRank(suitCards, largestCard111.getRank());
                }
                if (largestCard111.getSuit().equals(trumpSuit) && !firstSuit.equals(trumpSuit)) {
                    Log.d("msg_163", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
            }
        } else if (playedCards.size() == 5 || playedCards.size() == 3 && MindiPlaying.playerCount == 4) {
            // last seat of the round
            boolean checkRound = true;
            for (int i = 0; i < playedCards.size(); i++) {
                if (((Card2) playedCards.get(i)).getRank() == 10) {
                    checkRound = false;
                }
            }
            Card leadCard = null;
            Card winnerCard = null;
            int winnerSeat = 0;
            // Same winner rule. Because leadCard starts null, the first card sets it, and the
            // winner's seat is kept alongside. The trump ace always takes over.
            for (int i = 0; i < playedCards.size(); i++) {
                if (leadCard == null || ((Card2) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14")
                        || ((Card2) playedCards.get(i)).getRank() == 14
                        && ((Card2) playedCards.get(i)).getSuit().contentEquals(leadCard.getSuit())
                        || ((Card2) playedCards.get(i)).getRank() >= leadCard.getRank()
                        && ((Card2) playedCards.get(i)).getSuit().contentEquals(leadCard.getSuit())
                        || ((Card2) playedCards.get(i)).getSuit().contentEquals(trumpSuit)
                        && !leadCard.getSuit().contentEquals(trumpSuit)) {
                    leadCard = ((Card2) playedCards.get(i)).getCard();
                    winnerSeat = ((Card2) playedCards.get(i)).getSeat();
                    winnerCard = ((Card2) playedCards.get(i)).getCard();
                }
            }
            String firstSuit = ((Card2) playedCards.get(0)).getSuit();
            ArrayList suitCards = new ArrayList<>();
            if (firstSuit.equals("k") && kCards.size() > 0) {
                suitCards.addAll(kCards);
            } else if (firstSuit.equals("l") && lCards.size() > 0) {
                suitCards.addAll(lCards);
            } else if (firstSuit.equals("f") && fCards.size() > 0) {
                suitCards.addAll(fCards);
            } else if (firstSuit.equals("c") && cCards.size() > 0) {
                suitCards.addAll(cCards);
            }
            if (handInProgress) {
                Log.d("msg_Trump", "" + trumpSuit);
                Log.d("msg_RoundTypeCard", "" + suitCards);
                Log.d("msg_WinnerCard.getSuit", "" + winnerCard.getSuit());
                Log.d("msg_RoundType", "" + firstSuit);
                // If the winner's seat is adjacent by areAdjacentSeats, this seat drops a ten onto
                // the trick, or else its cheapest card.
                boolean winnerIsAdjacent = areAdjacentSeats(seat, winnerSeat);
                Log.d("msg_CheckHighestCard", "" + winnerIsAdjacent);
                if (suitCards.size() > 0) {
                    if (suitCards.size() == 1) {
                        Log.d("msg_179", "" + suitCards.get(0));
                        return (Card) suitCards.get(0);
                    }
                    if (winnerIsAdjacent) {
                        for (int k = 0; k < suitCards.size(); k++) {
                            if (((Card) suitCards.get(k)).getRank() == 10) {
                                Log.d("msg_180", "" + suitCards.get(k));
                                return (Card) suitCards.get(k);
                            }
                        }
                        Log.d("msg_181", "" + lowestCard(suitCards));
                        return lowestCard(suitCards);
                    }
                    // A winner of the led suit below 10 is beaten by this seat's ten of that suit.
                    if (winnerCard.getSuit().equals(firstSuit) && winnerCard.getRank() < 10
                            && Card.containsCard(suitCards, createCardView(firstSuit + "-10"))) {
                        Log.d("msg_176", "" + suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards)));
                        return (Card) suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards));
                    }
                    // If any held card reaches the winner's rank, pickCardForPlayer chooses among
                    // them. gameVariant is passed so the rule can vary by game type.
                    for (int k = suitCards.size() - 1; k >= 0; k--) {
                        if (((Card) suitCards.get(k)).getRank() >= winnerCard.getRank()) {
                            return pickCardForPlayer(suitCards, winnerCard.getRank(), firstSuit, checkRound, gameVariant);
                        }
                    }
                    Log.d("msg_178", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
                Log.d("msg_else", "else");
                Log.d("msg_userCard", "" + hand);
                Log.d("msg_Trump", "" + trumpSuit);
                Log.d("msg_TrumpCards", "" + trumpCards);
                // With the winner adjacent and no card of the led suit, a non-trump ten is dropped
                // first, then a trump ten, then a card from chooseDiscardCard.
                if (winnerIsAdjacent) {
                    for (int k = 0; k < hand.size(); k++) {
                        if (((Card) hand.get(k)).getRank() == 10 && !((Card) hand.get(k)).getSuit().equals(trumpSuit)) {
                            Log.d("msg_185", "" + hand.get(k));
                            return (Card) hand.get(k);
                        }
                    }
                    if (trumpCards.size() > 0) {
                        for (int k = 0; k < trumpCards.size(); k++) {
                            if (((Card) trumpCards.get(k)).getRank() == 10) {
                                Log.d("msg_186", "" + trumpCards.get(k));
                                return (Card) trumpCards.get(k);
                            }
                        }
                    }
                    Log.d("msg_187", "" + chooseDiscardCard(lCards, cCards, fCards, kCards, null, hand));
                    return chooseDiscardCard(lCards, cCards, fCards, kCards, null, hand);
                }
                Log.d("WinnerCard", "" + winnerCard);
                Log.d("msg_Trump", "" + trumpSuit);
                Log.d("msg_userCard", "" + hand);
                Log.d("msg_TrumpCards", "" + trumpCards);
                // A trump is winning. The highest trump reaching it is played, or the lowest card
                // if there is none.
                if (winnerCard.getSuit().equals(trumpSuit)) {
                    if (trumpCards.size() > 0) {
                        for (int k = trumpCards.size() - 1; k >= 0; k--) {
                            if (((Card) trumpCards.get(k)).getRank() >= winnerCard.getRank()) {
                                Log.d("msg_188", "" + trumpCards.get(k));
                                return (Card) trumpCards.get(k);
                            }
                        }
                        Log.d("msg_189", "" + findLowestCard(hand));
                        return findLowestCard(hand);
                    }
                    Log.d("msg_190", "" + findLowestCard(hand));
                    return findLowestCard(hand);
                }
                // A non-trump is winning, so any trump takes the round. A lone trump is played,
                // the trump ten is preferred, and the lowest trump is the fallback.
                if (trumpCards.size() > 0) {
                    if (trumpCards.size() == 1) {
                        Log.d("msg_191", "" + trumpCards.get(0));
                        return (Card) trumpCards.get(0);
                    }
                    for (int k = 0; k < trumpCards.size(); k++) {
                        if (((Card) trumpCards.get(k)).getRank() == 10) {
                            Log.d("msg_192", "" + trumpCards.get(k));
                            return (Card) trumpCards.get(k);
                        }
                    }
                    Log.d("msg_193", "" + lowestCard(trumpCards));
                    return lowestCard(trumpCards);
                }
                Log.d("msg_194", "" + findLowestCard(hand));
                return findLowestCard(hand);
            }
            // When handInProgress is false, the seat must follow suit if possible. A forced single
            // ten is recorded the same way as in the earlier positions.
            if (suitCards.size() > 0) {
                if (suitCards.size() == 1) {
                    Log.d("msg_173", "" + suitCards.get(0));
                    if (((Card) suitCards.get(0)).getRank() == 10) {
                        if (isValidSeat(seat)) {
                            if (!containsString(((Card) suitCards.get(0)).getSuit(), selectedCards)) {
                                selectedCards.add(((Card) suitCards.get(0)).getSuit());
                            }
                        } else if (!containsString(((Card) suitCards.get(0)).getSuit(), candidateCards)) {
                            candidateCards.add(((Card) suitCards.get(0)).getSuit());
                        }
                        Log.d("YourTeamThowCard", "" + selectedCards);
                        Log.d("OppeTeamThowCard", "" + candidateCards);
                    }
                    return (Card) suitCards.get(0);
                }
                if (areAdjacentSeats(seat, winnerSeat)) {
                    for (int k = 0; k < suitCards.size(); k++) {
                        if (((Card) suitCards.get(k)).getRank() == 10) {
                            Log.d("msg_174", "" + suitCards.get(k));
                            return (Card) suitCards.get(k);
                        }
                    }
                    Log.d("msg_175", "" + lowestCard(suitCards));
                    return lowestCard(suitCards);
                }
                // Unlike the branch where handInProgress is true, this test uses <= 10 and does
                // not check the winner's suit.
                if (winnerCard.getRank() <= 10 && Card.containsCard(suitCards, createCardView(firstSuit + "-10"))) {
                    Log.d("msg_176", "" + suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards)));
                    return (Card) suitCards.get(indexOfCard2(createCardView(firstSuit + "-10"), suitCards));
                }
                for (int k = suitCards.size() - 1; k >= 0; k--) {
                    if (((Card) suitCards.get(k)).getRank() >= winnerCard.getRank()) {
                        return pickCardForPlayer(suitCards, winnerCard.getRank(), firstSuit, checkRound, gameVariant);
                    }
                }
                Log.d("msg_178", "" + lowestCard(suitCards));
                return lowestCard(suitCards);
            }
        }
        // Reached when no branch above returns, for example when a seat cannot follow suit while
        // handInProgress is false. It plays the lowest card after the sort.
        return (Card) hand.get(0);
    }


    /**
     * Sets the trump suit from the dominant suit of the hand that belongs to the given seat. A
     * seat matching none of the five leaves trumpSuit as it was but still marks the hand as in
     * progress.
     */
    private void chooseSuit(int seatPosition)
    {
        if (seatPosition == seatLeft) {
            trumpSuit = findDominantSuit(bottomCards);
        } else if (seatPosition == leftSeat) {
            trumpSuit = findDominantSuit(topCards);
        } else if (seatPosition == seatRight) {

            trumpSuit = findDominantSuit(bottomCards2);
        } else if (seatPosition == rightSeat) {

            trumpSuit = findDominantSuit(rightCards);
        } else if (seatPosition == seatTopRight) {

            trumpSuit = findDominantSuit(extraCards);
        }

        handInProgress = true;
    }

    /**
     * Prefers the trump ten when it is held. Otherwise the choice falls to lowestCard, which
     * reorders the list.
     */
    private Card findPreferredCard(ArrayList cards)
    {
        if (Card.containsCard(cards, createCardView(trumpSuit + "-10")))
        {
            return (Card) cards.get(indexOfCard(createCardView(trumpSuit + "-10"), cards));
        }
        return lowestCard(cards);
    }

    /**
     * Positions, heights and rotations are computed once from the hand size before the loop. The
     * hand must not grow or shrink until the loop ends, or the indexes into these arrays go out of
     * step.
     */
    private void dealCards() {
        bottomXs = CardLayouts.xPositions(handCards.size(), (ImageView) findViewById(ResourceIds2.cardAnchor));

        bottomYs = CardLayouts.yPositions(handCards.size(), (ImageView) findViewById(ResourceIds2.cardAnchor), cardHeight3);


        cardRotations = CardLayouts.rotations(handCards.size());

        // Only the player's own hand is shuffled, and this happens before layout so the shuffled
        // order is the one drawn on screen.
        if (isMyTurn == true)
            Collections.shuffle(handCards);
        for (int s = 0; s < handCards.size(); s++) {
            Card cardView = (Card) handCards.get(s);

            if (isMyTurn == true) {
                cardView.showFace();


                // gameState and the turn state are set once per card. The value after the loop is
                // what matters, and an empty hand leaves both unchanged.
                gameState = GameConstants.TURN_START;

                ((Card) handCards.get(s)).setOnTouchListener(cardTouchListener);

            } else {
                cardView.hideFace();


                onTurnStateChanged(3);
            }

            cardView.setVisibility(View.VISIBLE);
            cardView.bringToFront();
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            cardParams.width = cardWidth2;
            cardParams.height = cardHeight3;
            cardView.setX(bottomXs[s]);
            cardView.setY(bottomYs[s]);


            cardView.setRotation(cardRotations[s]);

            cardView.invalidate();

        }
        if (isMyTurn == true) {
            findViewById(ResourceIds2.turnIndicator).setVisibility(View.VISIBLE);
        } else {
            // Other hands are sorted only after their positions are set. The new order is the one
            // arrangeBottomCards works with.
            Collections.sort(handCards);
        }
        arrangeBottomCards(500);
    }
    /**
     * Picks a card for a computer seat from how many cards are already on the table.
     * playedCards.get(0) is always treated as the lead card, so the list must not be empty unless
     * the hand has just one card. That case returns before the list is read.
     */
    private Card chooseCardToPlay(ArrayList playerHand, int seatIndex, ArrayList remoteCards) {
        int idx = 0;
        // This must stay first: with one card left there is no choice, and the table is not
        // inspected at all.
        if (playerHand.size() == 1) return (Card) playerHand.get(0);

        String leadingSuit1 = ((Card2) playedCards.get(0)).getCard().getSuit();
        Card leadCard = ((Card2) playedCards.get(0)).getCard();

        // Second to play: a trump ten is dropped at once if canSeatTakeSuit allows it for this
        // seat and the led suit. Otherwise the count of tens of the led suit already in
        // discardCards decides between the first card in hand and the lowest card.
        if (playedCards.size() == 1) {
            ArrayList<Card> localTens = new ArrayList<Card>();
            for (int j = 0; j < playerHand.size(); j++) {
                if (((Card) playerHand.get(j)).getRank() == 10
                        && ((Card) playerHand.get(j)).getSuit().equals(trumpSuit)) {
                    localTens.add((Card) playerHand.get(j));
                }
            }

            if (localTens.size() > 0 && canSeatTakeSuit(seatIndex, leadingSuit1)) {
                return (Card) localTens.get(0);
            }

            // A ten on lead is answered with the first card in hand, not a search, so the result
            // depends on the current hand order.
            if (leadCard.getRank()==10) {
                return (Card) playerHand.get(0);
            }

            int tensSeen = 0;
            for (int g = 0; g < discardCards.size(); g++) {
                if (((Card) discardCards.get(g)).getRank() == 10
                        && ((Card) discardCards.get(g)).getSuit().equals(leadingSuit1)) {
                    tensSeen++;
                }
            }

            if (tensSeen == 0) {
                return (Card) playerHand.get(0);
            }

            return lowestCard(playerHand);
        } else if (playedCards.size() == 2) {


            ((Card2) playedCards.get(1)).getCard();

            Card bestCard = null;


            // find the card currently winning the trick
            for (int ii = 0; ii < playedCards.size(); ii++) {


                if (bestCard != null) {
                    if (((Card2) playedCards.get(ii)).toString().contentEquals(trumpSuit + "-14")) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    }else if (((Card2) playedCards.get(ii)).getValue() == 14 &&
                            ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit()) ) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() >= bestCard.getRank() && ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getSuit().contentEquals(trumpSuit) && !bestCard.getSuit().contentEquals(trumpSuit)) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                    }

                } else {
                    bestCard = ((Card2) playedCards.get(ii)).getCard();
                }
            }

            // The lead card still winning after two plays decides the reply by the lead's rank. A
            // ten, an ace or a picture card each have their own branch. Any lower card gets the
            // lowest card in hand.
            if (leadCard.isSameCard(bestCard))
            {
                // Against a led ten the highest non-ten card is played. With only tens in hand the
                // last card is played instead.
                if(leadCard.getRank()==10 && playerHand.size()>0)
                {
                    int aceIndex1=-1;
                    int rnkmor=0;
                    for ( int dd=0;dd<playerHand.size();dd++)
                    {
                        if(((Card) playerHand.get(dd)).getRank()>rnkmor &&(((Card) playerHand.get(dd)).getRank())!=10)
                        {
                            rnkmor=((Card) playerHand.get(dd)).getRank();
                            aceIndex1=dd;
                        }
                    }
                    if( aceIndex1!=-1)
                    {
                        return (Card) playerHand.get(aceIndex1);
                    }
                    else
                    {
                        int i1 = playerHand.size() - 1;
                        return (Card) playerHand.get(i1);
                    }
                }
                else if(leadCard.getRank()==14 && canCompleteGroup(createCardView(leadCard.getSuit()+"-14"),remoteCards))
                {
                    boolean noSuitRecorded;
                    if(playerCount==4)
                    {
                        noSuitRecorded = (seatIndex == leftSeat && !containsString(groupNCards, leadingSuit1))
                                || (seatIndex == seatRight && !containsString(fourthSeatCards, leadingSuit1))
                                || (seatIndex == rightSeat && !containsString(bottomPlayerNames, leadingSuit1));
                    }
                    else
                    {
                        noSuitRecorded = (seatIndex == seatLeft && !containsString(groupMCards, leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1))
                                || (seatIndex == leftSeat && !containsString(groupNCards, leadingSuit1) && !containsString(groupNPCards, leadingSuit1))
                                || (seatIndex == seatRight && !containsString(fourthSeatCards, leadingSuit1) && !containsString(bottomPlayerNames, leadingSuit1))
                                || (seatIndex == rightSeat && !containsString(groupNPCards, leadingSuit1) && !containsString(bottomMeld, leadingSuit1))
                                || (seatIndex == seatTopRight && !containsString(bottomPlayerNames, leadingSuit1) && !containsString(groupMCards, leadingSuit1));
                    }
                    if (noSuitRecorded)
                    {
                        ArrayList<Card> localTens = new ArrayList<Card>();
                        for (int j = 0; j < playerHand.size(); j++)
                        {
                            if (((Card) playerHand.get(j)).getRank() == 10)
                            {
                                localTens.add((Card) playerHand.get(j));
                            }
                        }
                        if (localTens.size() > 0)
                        {
                            return (Card) localTens.get(0);
                        }
                        else if (playerHand.size()>0)
                        {

                            return findLowestCard(playerHand);
                        }
                    }
                    return findLowestCard(playerHand);

                }else if (leadCard.getRank()>10)
                {
                    // idx ends on the last card above rank 10 in hand order, not the highest one,
                    // and stays -1 when there is none. Each seat rule below needs idx != -1 before
                    // it can return that card.
                    idx = -1;
                    for (int u = 0; u < playerHand.size(); u++)
                    {
                        if (((Card) playerHand.get(u)).getRank()>10)
                        {
                            idx = u;
                        }
                    }


                    // With 6 players two lists are checked per seat, and with 4 players one. A
                    // seat with no matching rule falls through to the lowest card.
                    if (playerCount == 6)
                    {
                        if (seatIndex == seatRight && !containsString(fourthSeatCards,  trumpSuit) && containsString(fourthSeatCards, leadingSuit1)
                                && !containsString(bottomPlayerNames, trumpSuit) && containsString(bottomPlayerNames, leadingSuit1) && idx != -1)
                        {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == seatLeft && !containsString(groupMCards,  trumpSuit) && containsString(groupMCards, leadingSuit1)
                                && !containsString(fourthSeatCards,  trumpSuit) && containsString(fourthSeatCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == leftSeat && !containsString(groupNCards,  trumpSuit) && containsString(groupNCards, leadingSuit1)
                                && !containsString(groupNPCards,  trumpSuit) && containsString(groupNPCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == rightSeat && !containsString(groupNPCards,  trumpSuit) && containsString(groupNPCards, leadingSuit1)
                                && !containsString(bottomMeld,  trumpSuit) && containsString(bottomMeld, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == seatTopRight && !containsString(bottomPlayerNames, trumpSuit) && containsString(bottomPlayerNames, leadingSuit1)
                                && !containsString(groupMCards,  trumpSuit) && containsString(groupMCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }
                    }
                    else {

                        if (seatIndex == seatRight && !containsString(fourthSeatCards, trumpSuit) && containsString(fourthSeatCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == rightSeat && !containsString(bottomPlayerNames, trumpSuit) && containsString(bottomPlayerNames, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }

                        if (seatIndex == leftSeat && !containsString(groupNCards, trumpSuit) && containsString(groupNCards, leadingSuit1) && idx != -1) {
                            return (Card) playerHand.get(idx);
                        }
                    }
                    return findLowestCard(playerHand);

                }
                else if(leadCard.getRank()<10)
                {
                    return findLowestCard(playerHand);
                }
                else
                    {
                    return findLowestCard(playerHand);
                }

            }
            else
                {
                // When someone other than the leader is winning, the trump ten is played only if
                // the seat's lists do not record the led suit. Without the trump ten in hand the
                // lowest card is played.
                if(Card.containsCard(playerHand,createCardView(trumpSuit + "-10")))
                {
                    if(playerCount==6)
                    {
                        if(seatIndex==seatLeft && (!containsString(groupMCards,leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==leftSeat && (!containsString(groupNCards,leadingSuit1) && !containsString(groupNPCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatRight && (!containsString(fourthSeatCards,leadingSuit1) && !containsString(bottomPlayerNames, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==rightSeat && (!containsString(groupNPCards,leadingSuit1) && !containsString(bottomMeld, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatTopRight && (!containsString(bottomPlayerNames,leadingSuit1) && !containsString(groupMCards, leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else
                        {
                            return lowestCard(playerHand);
                        }
                    }
                    else
                    {
                        if(seatIndex==leftSeat  && (!containsString(groupNCards,leadingSuit1)) )
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==rightSeat  && (!containsString(bottomPlayerNames,leadingSuit1)) )
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else if(seatIndex==seatRight  && ( !containsString(fourthSeatCards,leadingSuit1)))
                        {
                            return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                        }
                        else
                        {
                            return lowestCard(playerHand);
                        }
                    }
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
        }
        else if ((playedCards.size() == 3 && playerCount == 6))
        {
            if(seatIndex==seatLeft && (!containsString(groupMCards,leadingSuit1) && !containsString(groupNCards,leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==leftSeat && (!containsString(groupNCards,leadingSuit1) && !containsString(fourthSeatCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatRight && (!containsString(fourthSeatCards,leadingSuit1) && !containsString(groupNPCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==rightSeat && (!containsString(groupNPCards,leadingSuit1) && !containsString(bottomPlayerNames, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatTopRight && (!containsString(bottomPlayerNames,leadingSuit1) && !containsString(groupMCards, leadingSuit1)))
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else
            {
                return lowestCard(playerHand);
            }
        }

        else if ((playedCards.size() == 4))
        {
            if(seatIndex==seatLeft &&( !containsString(groupMCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==leftSeat  && (!containsString(groupNCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatRight  && ( !containsString(fourthSeatCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==rightSeat  && ( !containsString(groupNPCards,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else if(seatIndex==seatTopRight &&(!containsString(bottomPlayerNames,leadingSuit1)) )
            {
                if(Card.containsCard(playerHand,createCardView(trumpSuit+"-10")))
                {
                    return (Card) playerHand.get(findCardIndex(createCardView(trumpSuit + "-10"), playerHand));
                }
                else
                {
                    return lowestCard(playerHand);
                }
            }
            else
            {
                return lowestCard(playerHand);
            }
        }
        else if ((playedCards.size()==5 || (playedCards.size() == 3 && playerCount == 4)))
        {


            Card bestCard = null;
            int bestIndex = 0;


            // find the card currently winning the trick and the seat that played it
            for (int ii = 0; ii < playedCards.size(); ii++)
            {


                if (bestCard != null)
                {
                    if (((Card2) playedCards.get(ii)).toString().contentEquals(trumpSuit + "-14")) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() == 14 &&
                            ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getValue() >= bestCard.getRank() && ((Card2) playedCards.get(ii)).getSuit().contentEquals(bestCard.getSuit())) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();

                        ((Card2) playedCards.get(ii)).getCard();
                    } else if (((Card2) playedCards.get(ii)).getSuit().contentEquals(trumpSuit) && !bestCard.getSuit().contentEquals(trumpSuit)) {
                        bestCard = ((Card2) playedCards.get(ii)).getCard();
                        bestIndex = ((Card2) playedCards.get(ii)).getPosition();

                        ((Card2) playedCards.get(ii)).getCard();
                    }

                } else {
                    bestCard = ((Card2) playedCards.get(ii)).getCard();
                    bestIndex = ((Card2) playedCards.get(ii)).getPosition();
                    ((Card2) playedCards.get(ii)).getCard();
                }
            }


            // If this seat and the winning seat pass areAdjacentSeats, the first ten in hand order
            // of any suit is played. Otherwise, or with no ten, the lowest card is played.
            if (areAdjacentSeats(seatIndex, bestIndex) == true)
            {


                for (int rr = 0; rr < playerHand.size(); rr++) {

                    if (((Card) playerHand.get(rr)).getRank() == 10) {
                        return (Card) playerHand.get(rr);
                    }

                }
                return findLowestCard(playerHand);
            } else
                {
                return findLowestCard(playerHand);
            }

        }
        // Table sizes not handled above end here with the lowest card.
        return findLowestCard(playerHand);
    }


    /**
     * Places a square deck image, 52 dp per side, at the on-screen corner of the deck anchor in
     * window coordinates, and adds it to the game layout.
     */
    private ImageView addDeckImage() {
        ImageView deckImage = new ImageView(this);

        int deckSize = UiUtils.dp(52);

        int[] pos = new int[2];
        findViewById(ResourceIds2.deckAnchor).getLocationInWindow(pos);
        deckImage.setX(pos[0]);
        deckImage.setY(pos[1]);

        FrameLayout.LayoutParams deckParams = new FrameLayout.LayoutParams(deckSize, deckSize);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(deckImage, deckParams);

        deckImage.setVisibility(View.VISIBLE);
        return deckImage;
    }

    /**
     * The badge is placed at the layout's window position. A num outside 1 to 6 leaves it visible
     * with no image.
     */
    private ImageView createPlayerImage(FrameLayout layout, int num) {
        ImageView playerImage = new ImageView(this);

        int[] pos = new int[2];
        layout.getLocationInWindow(pos);
        playerImage.setX(pos[0]);
        playerImage.setY(pos[1]);
        playerImage.setScaleX(1.0f);
        playerImage.setScaleY(1.0f);
        int width = UiUtils.dp(154);
        int height = UiUtils.dp(113);

        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(width, height);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(playerImage, playerParams);
        if (num == 1)
            playerImage.setImageResource(ResourceDrawables.numberBadge1);
        else if (num == 2)
            playerImage.setImageResource(ResourceDrawables.numberBadge2);
        else if (num == 3)
            playerImage.setImageResource(ResourceDrawables.numberBadge3);
        else if (num == 4)
            playerImage.setImageResource(ResourceDrawables.numberBadge4);
        else if (num == 5)
            playerImage.setImageResource(ResourceDrawables.numberBadge5);
        else if (num == 6)
            playerImage.setImageResource(ResourceDrawables.numberBadge6);
        playerImage.setVisibility(View.VISIBLE);
        return playerImage;
    }



    /**
     * Builds a face-up card at the placeholder's position and hides the placeholder, so exactly
     * one of the two is shown at that spot.
     */
    private Card createCardView(ImageView card1, String cardId1) {

        Card cardView = new Card(this);

        cardView.setCardData(cardId1, cardHeight3, cardWidth2);
        cardView.showFace();
        cardView.setX(card1.getX());
        cardView.setY(card1.getY());

        cardView.setScaleX(CardLayouts.CARD_SCALE);
        cardView.setScaleY(CardLayouts.CARD_SCALE);

        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(cardWidth2, cardHeight3);

        ((FrameLayout) findViewById(ResourceIds2.gameLayout)).addView(cardView, cardParams);
        cardView.setVisibility(View.VISIBLE);
        card1.setVisibility(View.INVISIBLE);
        return cardView;
    }

    /**
     * seatRemaining is 10 by default and 0 when aw is true, and it is passed to canMeldSuit
     * together with lst. canMeldSuit is evaluated twice, once for the log line and once for the
     * decision, so it must have no side effects. When it holds, the lowest card of at least rank
     * seat is tried first, then the lowest card overall.
     */
    private Card pickCardForPlayer(ArrayList cards, int seat, String suit, Boolean aw, int lst) {
        try {
            int seatRemaining = 10;
            if (cards.size() == 1) {
                return (Card) cards.get(0);
            }
            if (aw) {
                seatRemaining = 0;
            }
            Log.e("mira_Check1DekCard", "" + canMeldSuit(suit, seatRemaining, lst));
            if (canMeldSuit(suit, seatRemaining, lst)) {

                // findCardAtLeastRank sorts cards in place, so the lists seen by the log line and
                // by the return are already rank-ordered.
                if (findCardAtLeastRank(cards, seat) == null) {
                    Log.d("msg_160", "" + lowestCard(cards));

                    return lowestCard(cards);
                } else {
                    Log.d("msg_160", "" + findCardAtLeastRank(cards, seat));

                    return findCardAtLeastRank(cards, seat);
                }

            } else {
                Log.e("mira_Lowest", "" + lowestCard(cards));
                return lowestCard(cards);
            }

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Walks the whole map and returns the key at the given position in the map's iteration order.
     * It returns null for an index that is negative or not less than the size, and the keys must
     * be Strings.
     */
    public static String getKeyAtIndex(Map map, int index) {
        int count = 0;


        String key = null;
        for (Map.Entry ent : (Set<Map.Entry>) map.entrySet()) {
            if (index == count) {
                key = (String) ent.getKey();
            }
            count++;
        }

        return key;
    }


    /**
     * Returns the card id of the first history entry, in list order, whose seat is in the group
     * tied to startIndex. Seats not listed for the current player count return null, as does an
     * empty history.
     */
    private String findHistoryCardForSeat(int startIndex)
    {
        if (historyList.size() > 0) {
            for (int t = 0; t < historyList.size(); t++)
            {
                if (playerCount == 6) {
                    if (startIndex == seatLeft || startIndex == seatRight || startIndex == seatTopRight) {
                        if (((CardEntry) historyList.get(t)).getSeat() == leftSeat || ((CardEntry) historyList.get(t)).getSeat() == rightSeat || ((CardEntry) historyList.get(t)).getSeat() == bottomSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    } else if (startIndex == leftSeat || startIndex == rightSeat) {

                        if (((CardEntry) historyList.get(t)).getSeat() == seatRight || ((CardEntry) historyList.get(t)).getSeat() == seatTopRight || ((CardEntry) historyList.get(t)).getSeat() == seatLeft) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    }

                } else {
                    if (startIndex == leftSeat || startIndex == rightSeat) {
                        if (((CardEntry) historyList.get(t)).getSeat() == seatRight || ((CardEntry) historyList.get(t)).getSeat() == bottomSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }


                    } else if (startIndex == seatRight) {
                        if (((CardEntry) historyList.get(t)).getSeat() == leftSeat || ((CardEntry) historyList.get(t)).getSeat() == rightSeat) {
                            return ((CardEntry) historyList.get(t)).getCardId();
                        }
                    }

                }
            }
        }
        return null;
    }

    /**
     * Matches by isSameCard, not identity, and returns -1 when the card is absent. Callers that
     * pass the result to get() must have checked that the card is present first.
     */
    private int indexOfCard(Card cardFind, ArrayList handList) {
        return indexOfCard2(cardFind, handList);
    }

    private int findCardIndex(Card cardFind, ArrayList handList) {
        return indexOfCard2(cardFind, handList);
    }

    private boolean containsSuit(ArrayList list, String item) {
        return containsString(list, item);
    }

    private void animateCardToSeat() {
        showTrumpSuit();
    }

    /**
     * Like the lookup above but with a smaller set of seats per startIndex. With 4 players only
     * leftSeat, seatRight and rightSeat have a rule.
     */
    private String findSuitForOtherSeat(int startIndex)
    {
        if (historyList.size()>0)
        {
            for (int t=0; t<historyList.size(); t++)
            {
                if (playerCount==6)
                {
                    if (startIndex==seatLeft)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatRight || ((CardEntry)historyList.get(t)).getSeat()==seatTopRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==leftSeat)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==rightSeat || ((CardEntry)historyList.get(t)).getSeat()==bottomSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==seatRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatLeft || ((CardEntry)historyList.get(t)).getSeat()==seatTopRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==rightSeat)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==leftSeat || ((CardEntry)historyList.get(t)).getSeat()==bottomSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==seatTopRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==seatLeft || ((CardEntry)historyList.get(t)).getSeat()==seatRight)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                }
                else
                {
                    if (startIndex==leftSeat )
                    {
                        if (((CardEntry)historyList.get(t)).getSeat() == rightSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex == seatRight)
                    {
                        if (((CardEntry)historyList.get(t)).getSeat()==bottomSeat )
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                    else if (startIndex==rightSeat )
                    {
                        if ( ((CardEntry)historyList.get(t)).getSeat()==leftSeat)
                        {
                            return ((CardEntry)historyList.get(t)).getCardId();
                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * A null list counts as not containing the item. Every element must be a String, and the scan
     * always runs to the end.
     */
    private boolean containsString(ArrayList list, String item)
    {
        boolean itemFound=false;
        if (list!=null)
        {
        for( int f=0;f<list.size();f++)
        {
            if (((String) list.get(f)).contentEquals(item))
            {
                itemFound=true;
            }
        }
        }
        return itemFound;
    }


    /**
     * Returns the first card when it ranks above 10, so the result depends on how the caller
     * ordered the list. Otherwise it falls back to lowestCard, which sorts it. An empty list
     * yields null.
     */
    private Card pickHighestCard(ArrayList aw) {
        try {
            if (aw.size() == 1) {

                return (Card) aw.get(0);
            }
            if (((Card) aw.get(0)).getRank() > 10) {
                return (Card) aw.get(0);
            } else {
                return lowestCard(aw);
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return null;


    }

   
    /**
     * The list passed in is sorted in place, so the caller's hand order changes as a side effect
     * of asking for the lowest card. Code that keeps indexes into the same list must look them up
     * again after this call.
     */
    private Card lowestCard(ArrayList candidates) {
        Collections.sort(candidates);
        if (candidates.size() == 1)
        {
            return (Card) candidates.get(0);
        }
        // 15 is one above the highest rank used here (14), so any non-ten card replaces it. If
        // every card is a ten, lowestIndex stays 0 and the first ten after sorting is returned.
        int lowestRank = 15;
        int lowestIndex = 0;

        // tens are skipped when looking for the lowest card
        for (int i = 0; i < candidates.size(); i++)
        {
           
            if (((Card) candidates.get(i)).getRank() != 10 && ((Card) candidates.get(i)).getRank() < lowestRank)
            {
                lowestRank = ((Card) candidates.get(i)).getRank();
                lowestIndex = i;
            }
        }
        return (Card) candidates.get(lowestIndex);
    }


    /**
     * The list is sorted in place by rank, lowest first, so the result is the lowest card whose
     * rank is at least lst, again passing over tens. For ranks {3, 10, 12} and lst 9, the ten is
     * skipped and the 12 is returned. When nothing qualifies, null is returned and the caller has
     * to fall back.
     */
    private Card findCardAtLeastRank(ArrayList ace, int lst) {
        Collections.sort(ace, new Comparator() {


            public int compareRanks(Card first, Card second) {
                return first.getRank() - second.getRank();
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareRanks((Card) o1, (Card) o2);
            }


        });
        // A single card is returned whatever its rank, even a ten or one below lst, because it is
        // the only legal play.
        if (ace.size() == 1) {
            return (Card) ace.get(0);
        } else {
            for (int h = 0; h < ace.size(); h++) {

                int rank = ((Card) ace.get(h)).getRank();
                if (lst <= rank && rank != 10) {
                    Log.e("mira_cardRank", ((Card) ace.get(h)).getSuit() + "-" + ((Card) ace.get(h)).getRank());
                    return (Card) ace.get(h);
                }

            }
        }

        return null;
    }


    // Leads the lowest card of the shortest suit, skipping the trump suit, the given suit and suits holding only a ten
    private Card chooseDiscardCard(ArrayList lSuitCards, ArrayList cSuitCards, ArrayList fSuitCards, ArrayList kSuitCards, String avoidSuit, ArrayList hand) {
        ArrayList suitLists = new ArrayList<>();
        ArrayList suitSizes = new ArrayList<>();
        try {
            // An empty trumpSuit means no trump is set yet, so only avoidSuit, which may be null,
            // filters suits.
            if (trumpSuit.equals("")) {
                if (avoidSuit != null) {
                    // A suit holding just a ten is skipped so the ten is not led alone. A suit
                    // with a ten and other cards stays eligible.
                    if (kSuitCards.size() > 0 && !avoidSuit.equals("k")
                            && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(kSuitCards.size()));
                        suitLists.add(kSuitCards);
                    }
                    if (lSuitCards.size() > 0 && !avoidSuit.equals("l") && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(lSuitCards.size()));
                        suitLists.add(lSuitCards);
                    }
                    if (fSuitCards.size() > 0 && !avoidSuit.equals("f")
                            && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(fSuitCards.size()));
                        suitLists.add(fSuitCards);
                    }
                    if (cSuitCards.size() > 0 && !avoidSuit.equals("c")
                            && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(cSuitCards.size()));
                        suitLists.add(cSuitCards);
                    }
                } else {
                    if (kSuitCards.size() > 0 && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(kSuitCards.size()));
                        suitLists.add(kSuitCards);
                    }
                    if (lSuitCards.size() > 0 && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(lSuitCards.size()));
                        suitLists.add(lSuitCards);
                    }
                    if (fSuitCards.size() > 0 && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(fSuitCards.size()));
                        suitLists.add(fSuitCards);
                    }
                    if (cSuitCards.size() > 0 && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                        suitSizes.add(Integer.valueOf(cSuitCards.size()));
                        suitLists.add(cSuitCards);
                    }
                }
                // Suits are collected in k, l, f, c order. On equal sizes, the earlier suit in
                // that order wins the tie.
                if (suitSizes.size() > 0) {
                    int minSize = (Integer) Collections.min(suitSizes);
                    ArrayList shortestSuits = new ArrayList<>();
                    for (int index = 0; index < suitLists.size(); index++) {
                        if (((ArrayList) suitLists.get(index)).size() == minSize) {
                            shortestSuits.add((ArrayList) suitLists.get(index));
                        }
                    }
                    // 15 is a sentinel above every rank. If it survives the scan, every card in
                    // the shortest suits was a ten.
                    int lowestRank = 15;
                    int suitIndex = 0;
                    int cardIndex = 0;
                    for (int suit = 0; suit < shortestSuits.size(); suit++) {
                        for (int card = 0; card < ((ArrayList) shortestSuits.get(suit)).size(); card++) {
                            // Tens are never led here. With the strict < test, the first card at
                            // the lowest rank is kept. For example, with ranks [3, 10, 2] the card
                            // at index 2 is chosen.
                            if (((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() < lowestRank
                                    && ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() != 10) {
                                lowestRank = ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank();
                                cardIndex = card;
                                suitIndex = suit;
                            }
                        }
                    }
                    if (lowestRank != 15) {
                        return (Card) ((ArrayList) shortestSuits.get(suitIndex)).get(cardIndex);
                    }
                }
                // Every suit was filtered out, so the only cards left are in the avoided suit or
                // lone tens. The last card of the first non-empty list in k, c, f, l order is
                // played.
                if (suitSizes.size() == 0) {
                    if (avoidSuit != null) {
                        if (avoidSuit.equals("k") && kSuitCards.size() > 0) {
                            return (Card) kSuitCards.get(kSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("c") && cSuitCards.size() > 0) {
                            return (Card) cSuitCards.get(cSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("f") && fSuitCards.size() > 0) {
                            return (Card) fSuitCards.get(fSuitCards.size() - 1);
                        }
                        if (avoidSuit.equals("l") && lSuitCards.size() > 0) {
                            return (Card) lSuitCards.get(lSuitCards.size() - 1);
                        }
                    } else {
                        if (kSuitCards.size() > 0) {
                            return (Card) kSuitCards.get(kSuitCards.size() - 1);
                        }
                        if (cSuitCards.size() > 0) {
                            return (Card) cSuitCards.get(cSuitCards.size() - 1);
                        }
                        if (fSuitCards.size() > 0) {
                            return (Card) fSuitCards.get(fSuitCards.size() - 1);
                        }
                        if (lSuitCards.size() > 0) {
                            return (Card) lSuitCards.get(lSuitCards.size() - 1);
                        }
                    }
                } else {
                    // Reached when the eligible suits hold only tens. Their last card is played,
                    // in c, k, f, l order.
                    if (cSuitCards.size() > 0) {
                        return (Card) cSuitCards.get(cSuitCards.size() - 1);
                    }
                    if (kSuitCards.size() > 0) {
                        return (Card) kSuitCards.get(kSuitCards.size() - 1);
                    }
                    if (fSuitCards.size() > 0) {
                        return (Card) fSuitCards.get(fSuitCards.size() - 1);
                    }
                    if (lSuitCards.size() > 0) {
                        return (Card) lSuitCards.get(lSuitCards.size() - 1);
                    }
                }
            } else {
                // Same filter as above, but the trump suit takes the place of avoidSuit.
                if (kSuitCards.size() > 0 && !trumpSuit.equals("k") && (kSuitCards.size() != 1 || ((Card) kSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(kSuitCards.size()));
                    suitLists.add(kSuitCards);
                }
                if (lSuitCards.size() > 0 && !trumpSuit.equals("l") && (lSuitCards.size() != 1 || ((Card) lSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(lSuitCards.size()));
                    suitLists.add(lSuitCards);
                }
                if (fSuitCards.size() > 0 && !trumpSuit.equals("f") && (fSuitCards.size() != 1 || ((Card) fSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(fSuitCards.size()));
                    suitLists.add(fSuitCards);
                }
                if (cSuitCards.size() > 0 && !trumpSuit.equals("c") && (cSuitCards.size() != 1 || ((Card) cSuitCards.get(0)).getRank() != 10)) {
                    suitSizes.add(Integer.valueOf(cSuitCards.size()));
                    suitLists.add(cSuitCards);
                }
                if (suitSizes.size() > 0) {
                    int minSize = (Integer) Collections.min(suitSizes);
                    ArrayList shortestSuits = new ArrayList<>();
                    for (int index = 0; index < suitLists.size(); index++) {
                        if (((ArrayList) suitLists.get(index)).size() == minSize) {
                            shortestSuits.add((ArrayList) suitLists.get(index));
                        }
                    }
                    int lowestRank = 15;
                    int suitIndex = 0;
                    int cardIndex = 0;
                    for (int suit = 0; suit < shortestSuits.size(); suit++) {
                        for (int card = 0; card < ((ArrayList) shortestSuits.get(suit)).size(); card++) {
                            if (((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() < lowestRank
                                    && ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank() != 10) {
                                lowestRank = ((Card) ((ArrayList) shortestSuits.get(suit)).get(card)).getRank();
                                cardIndex = card;
                                suitIndex = suit;
                            }
                        }
                    }
                    if (lowestRank != 15) {
                        return (Card) ((ArrayList) shortestSuits.get(suitIndex)).get(cardIndex);
                    }
                }
                // Nothing outside trump is eligible, so the last trump card is led. If that list
                // is empty, get(-1) throws, and the catch below falls through to lowestCard(hand).
                if (suitSizes.size() == 0) {
                    if (trumpSuit.equals("k")) {
                        return (Card) kSuitCards.get(kSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("c")) {
                        return (Card) cSuitCards.get(cSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("f")) {
                        return (Card) fSuitCards.get(fSuitCards.size() - 1);
                    }
                    if (trumpSuit.equals("l")) {
                        return (Card) lSuitCards.get(lSuitCards.size() - 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lowestCard(hand);
    }

    /**
     * Returns the card with the highest rank strictly above cardId. If no card beats cardId, index
     * 0 is returned. The list must not be empty, because the catch also reads index 0.
     */
    private Card highestOfAtLeast(ArrayList arrayList, int cardId) {
        int mxIndex = 0;
        int mxValue = cardId;
        try {
            int minSize = arrayList.size();
            // The scan runs from the end and uses a strict >, so among equal ranks the card with
            // the higher index is kept.
            for (int now = minSize - 1; now >= 0;now--) {
                int mxId = ((Card) arrayList.get(now)).getRank();
                if (mxId > mxValue) {
                    mxIndex =  now ;
                    mxValue = mxId;
                }
            }
            return ((Card) arrayList.get(mxIndex));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return ((Card) arrayList.get(0));
        }
    }

    /**
     * Prefers the lowest non-ten card outside trump, then the lowest non-ten card of any suit, and
     * finally the last card. The list must not be empty.
     */
    private Card findLowestCard(ArrayList arrayList) {
        int mnIndex = -1;
        // 15 is above every rank, so any non-ten card replaces it.
        int mn = 15;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((Card) arrayList.get(i)).getRank() < mn && ((Card) arrayList.get(i)).getRank() != 10 && !((Card) arrayList.get(i)).getSuit().equals(this.trumpSuit)) {
                mnIndex = i;
                mn = ((Card) arrayList.get(i)).getRank();
            }
        }
        if (mnIndex != -1) {
            return ((Card) arrayList.get(mnIndex));
        }
        mn = 15;
        mnIndex = -1;
        for (int i = 0; i < arrayList.size(); i++) {
            if (((Card) arrayList.get(i)).getRank() < mn && ((Card) arrayList.get(i)).getRank() != 10) {
                mn = ((Card) arrayList.get(i)).getRank();
                mnIndex = i;
            }
        }
        if (mnIndex != -1) {
            return ((Card) arrayList.get(mnIndex));
        } else {
            return ((Card) arrayList.get(arrayList.size()-1));
        }
    }

    /**
     * The selection is cleared even when no handler is registered. In that case no turn message is
     * sent.
     */
    private void notifyTurnEnd() {
        clearSelection();
        if (HandlerHolder.handler == null) {
            return;
        }
        // Send the turn to the next player
        JSONObject jSONObject = new JSONObject();
        try {
            // Message what=1 carries the current turn under the key "si" for the receiving
            // handler.
            Log.d("a_CT", "" + currentTurn);

            jSONObject.put("si", currentTurn);
            Message message = new Message();
            message.obj = jSONObject;
            message.what = 1;
            Handler handler = HandlerHolder.handler;

            if (handler != null)
                handler.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns a card from the seat's hand when the checked players hold the led suit but no trump
    private Card checkHighCard(int seat, String ledSuit, Card ledCard) {
        // At six players each seat checks two lists. At any other count only leftSeat, rightSeat
        // and seatRight are handled.
        if (playerCount == 6) {
            if (seat == seatLeft) {
                if (containsString(fourthSeatCards, ledSuit) && !containsString(fourthSeatCards, trumpSuit)
                        || containsString(bottomPlayerNames, ledSuit) && !containsString(bottomPlayerNames, trumpSuit)) {
                    ArrayList hand = bottomCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == seatRight) {
                if (containsString(groupMCards, ledSuit) && !containsString(groupMCards, trumpSuit)
                        || containsString(bottomPlayerNames, ledSuit) && !containsString(bottomPlayerNames, trumpSuit)) {
                    ArrayList hand = bottomCards2;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == seatTopRight) {
                if (containsString(fourthSeatCards, ledSuit) && !containsString(fourthSeatCards, trumpSuit)
                        || containsString(groupMCards, ledSuit) && !containsString(groupMCards, trumpSuit)) {
                    ArrayList hand = extraCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == leftSeat) {
                if (containsString(groupNPCards, ledSuit) && !containsString(groupNPCards, trumpSuit)
                        || containsString(bottomMeld, ledSuit) && !containsString(bottomMeld, trumpSuit)) {
                    ArrayList hand = topCards;
                    return (Card) hand.get(indexOfCard2(ledCard, hand));
                }
            } else if (seat == rightSeat && (containsString(groupNCards, ledSuit) && !containsString(groupNCards, trumpSuit)
                    || containsString(bottomMeld, ledSuit) && !containsString(bottomMeld, trumpSuit))) {
                ArrayList hand = rightCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == leftSeat) {
            if (containsString(groupNPCards, ledSuit) && !containsString(groupNPCards, trumpSuit)) {
                ArrayList hand = topCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == rightSeat) {
            if (containsString(groupNCards, ledSuit) && !containsString(groupNCards, trumpSuit)) {
                ArrayList hand = rightCards;
                return (Card) hand.get(indexOfCard2(ledCard, hand));
            }
        } else if (seat == seatRight && containsString(bottomMeld, ledSuit) && !containsString(bottomMeld, trumpSuit)) {
            ArrayList hand = bottomCards2;
            return (Card) hand.get(indexOfCard2(ledCard, hand));
        }
        return null;
    }

    private void hideActiveIndicator() {
        // A visibility of 0 is View.VISIBLE. Only the first visible indicator in the chain is
        // hidden, so at most one indicator changes per call.
        if (findViewById(ResourceIds2.turnIndicator1).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator1).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator2).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator2).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator3).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator3).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator4).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator4).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator5).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator5).setVisibility(View.INVISIBLE);
        } else if (findViewById(ResourceIds2.turnIndicator6).getVisibility() == 0) {
            findViewById(ResourceIds2.turnIndicator6).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Adds random distinct card images until the list holds playerCount cards. A duplicate is
     * rejected by Card.contains and the draw is retried. The recursion ends only after that many
     * distinct images have been drawn.
     */
    private ArrayList fillHandWithCards(String[] imgPaths, ArrayList list1) {
        if (list1.size() != MindiPlaying.playerCount) {
            // Index 1 of getCardSize() is used as the width and index 0 as the height. Both are
            // scaled to 75%.
            int cardWidth = (int) (getCardSize()[1] * 0.75F);
            int cardHeight = (int) (getCardSize()[0] * 0.75F);
            // nextInt(length - 1) yields indices 0 to length - 2. The array needs at least two
            // entries, or nextInt throws.
            int ranNumber = new Random().nextInt((imgPaths.length - 1));
            Card c = new Card(this);

            c.setImage(imgPaths[ranNumber], cardWidth, cardHeight);
            if (!Card.contains(list1, c)) {
                list1.add(c);
                fillHandWithCards(imgPaths, list1);
            } else {
                fillHandWithCards(imgPaths, list1);
            }
        }
        return list1;
    }

    /**
     * If dPS matches no seat, the freshly built ImageView is animated, but it is never attached to
     * a layout.
     */
    private void animateCardToSeat(int cardId, int dPS) {
        ImageView createPlayerImage = new ImageView(this);
        if (dPS == bottomSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.bottomSeatFrame), cardId);
        }
        if (dPS == seatLeft) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatLeftFrame), cardId);
        }
        if (dPS == leftSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.leftSeatFrame), cardId);
        }
        if (dPS == seatRight) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatRightFrame), cardId);
        }
        if (dPS == rightSeat) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.rightSeatFrame), cardId);
        }
        if (dPS == seatTopRight) {
            createPlayerImage = createPlayerImage((FrameLayout) findViewById(ResourceIds2.seatTopRightFrame), cardId);
        }

        // The card starts at scale 0 so it grows while it travels to the deck.
        createPlayerImage.setScaleX(0.0F);
        createPlayerImage.setScaleY(0.0F);

        int[] deckLocation = new int[2];

        findViewById(ResourceIds2.deckView).getLocationInWindow(deckLocation);
        int sX = deckLocation[0] , sY = deckLocation[1];

        Property scaleXProperty = View.SCALE_X;
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(createPlayerImage, scaleXProperty, new float[]{1.0F});
        Property scaleYProperty = View.SCALE_Y;
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(createPlayerImage, scaleYProperty, new float[]{1.0F});
        // The card moves to the deck's on-screen position, shifted right by UiUtils.scale(20). The
        // Y position is not shifted.
        ObjectAnimator x = ObjectAnimator.ofFloat(createPlayerImage, View.X, new float[]{sX + UiUtils.scale(20)});
        ObjectAnimator y = ObjectAnimator.ofFloat(createPlayerImage, View.Y, new float[]{sY});
        AnimatorSet imageAnim = new AnimatorSet();
        imageAnim.playTogether(x, y, scaleX1, scaleY1);
        long d = 800;
        imageAnim.setDuration(d);
        imageAnim.start();

        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(createPlayerImage, scaleXProperty, new float[]{0.0F});
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(createPlayerImage, scaleYProperty, new float[]{0.0F});
        final AnimatorSet closeImgAnim = new AnimatorSet();
        closeImgAnim.playTogether(scaleX0, scaleY0);
        closeImgAnim.setDuration(d);
        // The team sound depends on the player count. With four players, bottomSeat and seatRight
        // count as the own team. With any other count, bottomSeat, leftSeat and rightSeat do.
        if (playerCount == 4) {
            if (dPS != bottomSeat && dPS != seatRight) {
                SoundManager.getInstance(this).play(SoundManager.otherTeamSound);
            } else {
                SoundManager.getInstance(this).play(SoundManager.ownTeamSound);
            }
        } else if (dPS != bottomSeat && dPS != leftSeat && dPS != rightSeat) {
            SoundManager.getInstance(this).play(SoundManager.otherTeamSound);
        } else {
            SoundManager.getInstance(this).play(SoundManager.ownTeamSound);
        }

        // The shrink starts at 800 ms, just as the move-and-grow animation ends.
        if (uiHandler != null)
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeImgAnim.start();
                }
            }, d);

        // At 1600 ms the shrink has finished, so hiding the card has no visible effect. The turn
        // then advances: a finished hand schedules the next turn, and otherwise the turn end is
        // notified. When uiHandler is null the turn never advances from here.
        if (uiHandler != null) {
            final ImageView cardView = createPlayerImage;
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cardView.setVisibility(View.GONE);
                    if (MindiPlaying.this.isHandFinished()) {
                        MindiPlaying.this.scheduleNextTurn();
                    } else {
                        Log.d("a_8CurrentTurn", "" + MindiPlaying.this.currentTurn);
                        MindiPlaying.this.notifyTurnEnd();
                    }
                }
            }, 1600);
        }
    }

    /**
     * Returns the first card in v ranked at or above the card to beat. Failing that, it discards
     * the lowest card from outside that suit. If hand1 holds only that suit, it returns the last
     * card in v at or above that rank that is not a ten. The last fallback is the lowest card of
     * the whole hand.
     */
    private Card pickTrumpToBeat(ArrayList hand1, ArrayList v, Card cards) {
        int i;
        for (i = 0; i < v.size(); i++) {
            if (((Card) v.get(i)).getRank() >= cards.getRank()) {
                return ((Card) v.get(i));
            }
        }
        // The copy keeps hand1 intact while cards of the led suit are removed.
        ArrayList cp = new ArrayList();
        cp.addAll(hand1);
        for (i = 0; i < hand1.size(); i++) {
            if (((Card) hand1.get(i)).getSuit().equals(cards.getSuit())) {
                cp.remove(hand1.get(i));
            }
        }
        if (cp.size() == 0) {
            for (int i1 = v.size() - 1; i1 >= 0; i1--) {
                if (((Card) v.get(i1)).getRank() >= cards.getRank()) {
                    if (((Card) v.get(i1)).getRank() != 10) {
                        Log.d("msg_129", "" + ((Card) v.get(i1)));
                        return ((Card) v.get(i1));
                    }
                }
            }
        } else {
            // The discard is used only when it is not a ten. findLowestCard returns a ten only
            // when every card in cp is a ten.
            if (findLowestCard(cp).getRank() != 10) {
                Log.d("msg_130", "" + findLowestCard(cp));
                return findLowestCard(cp);
            } else {
                // The scan runs from the end of v and skips tens.
                for (int i1 = v.size() - 1; i1 >= 0; i1--) {
                    if (((Card) v.get(i1)).getRank() >= cards.getRank()) {
                        if (((Card) v.get(i1)).getRank() != 10) {
                            Log.d("msg_129", "" + ((Card) v.get(i1)));
                            return ((Card) v.get(i1));
                        }
                    }
                }
            }
        }
        Log.d("msg_130", "" + findLowestCard(hand1));
        return findLowestCard(hand1);
    }



    /**
     * Message codes: 1 starts a seat's turn, 2 clears the table and resets state, 3 and 4 both
     * leave the screen, and 3 also sets Home_Screen.exitedFromGame.
     */
    private void setupHandlers() {

        HandlerHolder.handler = new Scheduler(this, "PlayingHandler") {
            @Override
            public void handleMessage(Message msg) {
                int delay;
                if (msg.what == 1) {
                    try {
                        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);
                        // The payload is JSON whose "si" field names the seat whose turn it is. A
                        // malformed payload ends in the JSONException catch below, and no seat is
                        // started.
                        int seatIndex = new JSONObject(msg.obj.toString()).getInt("si");
                        // Each seat branch pairs a seat number with its own timer and card list.
                        // The pairing must match addCardView and addSeatPlayerName, or a seat
                        // would act from the wrong hand.
                        if (seatIndex == MindiPlaying.bottomSeat) {
                            Log.d("a_Turn", "" + MindiPlaying.bottomSeat);
                            // With no delay, the local player's turn state moves on at once. The
                            // delay grows only when the player cannot follow the lead suit.
                            delay = 0;

                            onTurnStateChanged(3);
                            bottomPlayerInfo.start();

                            if (GamePreferences.isVibrationEnabled()) {
                                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                                vibrator.vibrate(200);
                            }


                            // This runs only after a lead card is down, outside a hand in
                            // progress, and when the hand holds no card of the lead suit. The
                            // default mode then adds a card to the group and allows an open
                            // declare. Other modes set autoPlayNext and let the player choose the
                            // trump with the card played.
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(handCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                    delay = 2000;
                                } else {
                                    isChoosingTrump = true;
                                    autoPlayNext = true;
                                    delay = 1500;
                                }
                                scheduleSeatTurn(seatIndex, delay, null);
                            }
                            if (uiHandler != null) {
                                // Turn state 1 is applied after the same delay as the scheduled
                                // seat turn, so the two line up: 0, 1500 or 2000 ms.
                                uiHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        onTurnStateChanged(1);
                                    }
                                }, delay);
                            }

                        } else if (seatIndex == rightSeat) {
                            Log.d("a_Turn", "" + rightSeat);
                            // Other seats wait 2000 ms when they cannot follow suit in the default
                            // mode, or 1000 ms in other modes. Otherwise they throw a card after
                            // 1000 ms.
                            delay = 2000;
                            bottomLottie.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(rightCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, rightCards);
                            } else {
                                queueCardThrow(rightSeat, 1000, rightCards);
                            }
                        } else if (seatIndex == seatTopRight) {
                            delay = 2000;
                            deckPileSix.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(extraCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    addCardToGroup();
                                    allowOpenDeclare = true;
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, extraCards);
                            } else {
                                queueCardThrow(seatTopRight, 1000, extraCards);
                            }
                        } else if (seatIndex == seatRight) {
                            Log.d("a_Turn", "" + seatRight);
                            delay = 2000;
                            deckPileTwo.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(bottomCards2)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, bottomCards2);
                            } else {
                                queueCardThrow(seatRight, 1000, bottomCards2);
                            }
                        } else if (seatIndex == leftSeat) {
                            Log.d("a_Turn", "" + leftSeat);
                            delay = 2000;
                            deckPileThree.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(topCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, topCards);
                            } else {
                                queueCardThrow(leftSeat, 1000, topCards);
                            }
                        } else if (seatIndex == seatLeft) {
                            delay = 2000;
                            deckPileFour.start();
                            if (MindiPlaying.playedCards.size() > 0 && !handInProgress && !hasFollowingSuit(bottomCards)) {
                                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                                    allowOpenDeclare = true;
                                    addCardToGroup();
                                } else {
                                    autoPlayNext = true;
                                    delay = 1000;
                                }
                                scheduleSeatTurn(seatIndex, delay, bottomCards);
                            } else {
                                queueCardThrow(seatLeft, 1000, bottomCards);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 2) {
                    resetTable();
                    resetGameState();
                } else if (msg.what == 4) {
                    clearSelection();
                    // Pending delayed runnables are dropped and the scheduler is nulled before
                    // finishing. Any callback that still fires sees null and does nothing.
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
                    }
                    resetRound();
                    refreshViews();
                    // Cleared so the next game does not start in the finished state.
                    gameFinished = false;
                    finish();
                } else if (msg.what == 3) {
                    Home_Screen.exitedFromGame = true;
                    if (uiHandler != null) {
                        uiHandler.removeCallbacksAndMessages(null);
                        uiHandler = null;
                    }
                    resetRound();
                    refreshViews();
                    gameFinished = false;
                    finish();
                }
            }
        };
        uiHandler = new Scheduler(this, "GameHandler");
    }

    /**
     * Creates a hidden card for a seat. getCardSize() is read as [0] = width and [1] = height. A
     * seat that matches none of the six seat fields gets no card.
     */
    private void addCardView(String cardId, int targetSeat) {
        Card card = new Card(this);
        card.load(cardId, getCardSize()[1], getCardSize()[0]);
        card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        // Kept GONE until a layout pass such as arrangeBottomCards shows and positions it.
        card.setVisibility(View.GONE);
        if (targetSeat == bottomSeat) {
            handCards.add(card);
        } else if (targetSeat == rightSeat) {
            rightCards.add(card);
        } else if (targetSeat == seatRight) {
            bottomCards2.add(card);
        } else if (targetSeat == leftSeat) {
            topCards.add(card);
        } else if (targetSeat == seatLeft) {
            bottomCards.add(card);
        } else if (targetSeat == seatTopRight) {
            extraCards.add(card);
        }
    }


    /**
     * Opens only from GONE, so repeated calls do not restart the slide-in.
     */
    private void showInfoPanel() {
        if (findViewById(ViewIds.infoPanel).getVisibility() == View.GONE) {
            findViewById(ViewIds.infoPanel).setVisibility(View.VISIBLE);
            findViewById(ViewIds.infoPanel).bringToFront();
            Animation slideIn = AnimationUtils.loadAnimation(this, AnimRes.slideIn);
            findViewById(ViewIds.infoPanel).startAnimation(slideIn);
        }
    }

    // Records, per seat, a lead suit that the seat did not follow.
    private void addSeatPlayerName(int targetSeat, String playerName) {
        if (targetSeat == bottomSeat && !bottomMeld.contains(playerName)) {
            bottomMeld.add(playerName);
        } else if (targetSeat == seatLeft && !groupMCards.contains(playerName)) {
            groupMCards.add(playerName);
        } else if (targetSeat == leftSeat && !groupNCards.contains(playerName)) {
            groupNCards.add(playerName);
        } else if (targetSeat == seatRight && !fourthSeatCards.contains(playerName)) {
            fourthSeatCards.add(playerName);
        } else if (targetSeat == rightSeat && !groupNPCards.contains(playerName)) {
            groupNPCards.add(playerName);
        } else if (targetSeat == seatTopRight && !bottomPlayerNames.contains(playerName)) {
            bottomPlayerNames.add(playerName);
        }
        Log.d("K-BottomUserKapat", bottomMeld.toString());
        Log.d("K-LeftBottomUserKapat", groupMCards.toString());
        Log.d("K-LeftUserKapat", groupNCards.toString());
        Log.d("K-TopUserKapat", fourthSeatCards.toString());
        Log.d("K-RightUserKapat", groupNPCards.toString());
        Log.d("K-RightBottomUserKapat", bottomPlayerNames.toString());
    }


    /**
     * Lays out the local hand as a fan. Positions and rotations are computed for the current hand
     * size, so call this again after any card is added or removed.
     */
    private void arrangeBottomCards(int durationMs) {
        bottomXs = CardLayouts.handXs(handCards.size(), (ImageView) findViewById(ViewIds.bottomCardAnchor));
        bottomYs = CardLayouts.handYs(handCards.size(), (ImageView) findViewById(ViewIds.bottomCardAnchor), cardHeight3);
        cardRotations = CardLayouts.handRotations(handCards.size());
        try {
            for (int i = 0; i < handCards.size(); i++) {
                // Copied so the listener snaps this card to its own slot, not to the last loop
                // value.
                int index = i;
                final Card card = (Card) handCards.get(i);
                // Cards are shown as inactive while it is not the local player's turn.
                if (!isMyTurn) {
                    card.setInactive();
                } else {
                    card.setActive();
                }
                card.setVisibility(View.VISIBLE);
                card.bringToFront();
                ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, bottomXs[i]).setDuration(durationMs);
                ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, bottomYs[i]).setDuration(durationMs);
                ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, cardRotations[i]).setDuration(durationMs);
                AnimatorSet animator = new AnimatorSet();
                animator.playTogether(moveX, moveY, rotate);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the animation, the card is set to its exact target, so it ends on
                        // its slot even if the animated value falls slightly short.
                        card.setX(bottomXs[index]);
                        card.setY(bottomYs[index]);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each opening resets the panel to the first option, whatever was chosen last time.
     */
    private void showSortOptions() {
        if (findViewById(ViewIds.sortOptionsPanel).getVisibility() == View.GONE) {
            ((RadioButtonOutline) findViewById(ViewIds.firstOptionButton)).setChecked(true);
            ((RadioButtonOutline) findViewById(ViewIds.firstOptionButton)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
            ((RadioButtonOutline) findViewById(ViewIds.secondOptionButton)).setOutlineColor(getResources().getColor(ColorRes.outlineUnselected));
            findViewById(ViewIds.firstOptionContent).setVisibility(View.VISIBLE);
            findViewById(ViewIds.secondOptionContent).setVisibility(View.GONE);
            findViewById(ViewIds.sortOptionsPanel).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sortOptionsOverlay).setVisibility(View.VISIBLE);
            findViewById(ViewIds.sortOptionsPanel).bringToFront();

            Animation slideIn = AnimationUtils.loadAnimation(this, AnimRes.slideIn);
            findViewById(ViewIds.sortOptionsContent).startAnimation(slideIn);
        }
    }


    /**
     * Moves a card from its seat's stack to its table slot. It records the card in playedCards,
     * removes it from sourceCards and advances the turn. When playedCards reaches playerCount, the
     * trick is complete and the winner is declared; otherwise the turn end is announced.
     */
    private void placeCard(final FrameLayout cardStack, final ImageView tableSlot, final Card card, final ArrayList sourceCards, int seatIndex, int startAngle, int endAngle) {
        SoundManager.getInstance(this).play(SoundManager.CARD_PLAY);
        card.bringToFront();
        card.setX(cardStack.getX());
        card.setY(cardStack.getY());
        card.load(card.getCardString(), getCardSize()[1], getCardSize()[0]);
        card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        card.setVisibility(View.VISIBLE);
        // Trump cards always get a green highlight on the table, even outside the first-draw
        // animation.
        if (card.getSuit().equals(trumpSuit)) {
            card.setHighlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
        }
        // The first trump played while firstDraw is set gets a longer animation: 600 ms move, 400
        // ms tilt, 200 ms settle, then a 150 ms table shake, about 1350 ms in all. The default
        // mode clears firstDraw here, before the delayed check below, so the extra
        // animateCardToSeat step runs only in other modes.
        if (card.getSuit().equals(trumpSuit) && firstDraw) {
            if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                firstDraw = false;
            }

            AnimatorSet moveAnim = new AnimatorSet();
            moveAnim.setDuration(600);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, tableSlot.getX());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY());
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, 1.2f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, 1.2f);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, startAngle, endAngle);
            moveAnim.playTogether(moveX, moveY, scaleX, scaleY, rotate);
            moveAnim.setInterpolator(new LinearInterpolator());

            AnimatorSet flipDown = new AnimatorSet();
            flipDown.setDuration(400);

            // The seatRight seat tilts around the Y axis and every other seat around the X axis.
            // The settle step has to reset the same axis.
            if (seatIndex == seatRight) {
                flipDown.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_Y, -30));
            } else {
                flipDown.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_X, -30));
            }

            flipDown.setInterpolator(new LinearInterpolator());

            AnimatorSet flipUp = new AnimatorSet();
            flipUp.setDuration(200);

            if (seatIndex == seatRight) {
                flipUp.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_Y, 0), ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale),
                        ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale), ObjectAnimator.ofFloat(card, View.X, tableSlot.getX()),
                        ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY()), ObjectAnimator.ofFloat(card, View.ROTATION, endAngle));
            } else {
                flipUp.playTogether(ObjectAnimator.ofFloat(card, View.ROTATION_X, 0), ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale),
                        ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale), ObjectAnimator.ofFloat(card, View.X, tableSlot.getX()),
                        ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY()), ObjectAnimator.ofFloat(card, View.ROTATION, endAngle));
            }

            flipUp.setInterpolator(new LinearInterpolator());

            AnimatorSet shakeAnim = new AnimatorSet();
            shakeAnim.setDuration(150);
            // Rocks the whole table view by ±2 degrees, twice each way, and ends at 0.
            ObjectAnimator tiltCard = ObjectAnimator.ofFloat(findViewById(ViewIds.tableView), View.ROTATION, 0, 2, 0, -2, 0, 2, 0, -2, 0);

            shakeAnim.playSequentially(tiltCard);
            shakeAnim.setInterpolator(new LinearInterpolator());

            AnimatorSet fullAnim = new AnimatorSet();
            fullAnim.playSequentially(moveAnim, flipDown, flipUp, shakeAnim);

            // In this branch all bookkeeping waits for the animation to end. Until then the card
            // is not yet in playedCards and is still in sourceCards.
            fullAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A card that does not match the suit of the first card played records that
                    // lead suit against its seat.
                    if (MindiPlaying.playedCards.size() > 1) {
                        String leadingSuit = ((Card2) MindiPlaying.playedCards.get(0)).getSuit();
                        if (!card.getSuit().contentEquals(leadingSuit)) {
                            addSeatPlayerName(seatIndex, leadingSuit);
                        }
                    }
                    MindiPlaying.playedCards.add(new Card2(card, seatIndex, card.getRank(), card.getSuit()));
                    sourceCards.remove(card);
                    advanceTurnCounter(seatIndex);
                    if (MindiPlaying.playedCards.size() == playerCount) {
                        gameState = GameState.TRICK_COMPLETE;
                    }
                    if (uiHandler != null) {
                        uiHandler.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If firstDraw is still set, the card is animated to a seat first,
                                // and the trick result waits 1700 ms. Otherwise it waits only the
                                // 500 ms above.
                                if (firstDraw) {
                                    firstDraw = false;
                                    animateCardToSeat();
                                    if (uiHandler != null) {
                                        uiHandler.runDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (MindiPlaying.playedCards.size() == playerCount) {
                                                    declareWinner();
                                                } else {
                                                    Log.d("a_4CurrentTurn", "" + currentTurn);
                                                    notifyTurnEnd();
                                                }
                                            }
                                        }, 1700);
                                    }
                                } else {
                                    if (MindiPlaying.playedCards.size() == playerCount) {
                                        declareWinner();
                                    } else {
                                        Log.d("a_5CurrentTurn", "" + currentTurn);
                                        notifyTurnEnd();
                                    }
                                }
                            }
                        }, 500);
                    }
                }
            });
            fullAnim.start();
        } else {
            // In the default mode, a first card that is not trump ends the first-draw phase at
            // once.
            if (gameMode.equals(GameConstants.DEFAULT_MODE) && firstDraw && !card.getSuit().equals(trumpSuit)) {
                firstDraw = false;
            }
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, CardLayouts.tableScale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, CardLayouts.tableScale);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, tableSlot.getX());
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, tableSlot.getY());
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, startAngle, endAngle);
            AnimatorSet animSet = new AnimatorSet();
            animSet.playTogether(moveX, moveY, rotate, scaleX, scaleY);
            animSet.setDuration(500);
            animSet.start();
            // Unlike the trump branch, bookkeeping here runs straight away while the 500 ms
            // animation is still playing. playedCards, sourceCards and the turn counter already
            // reflect the play before the card lands.
            if (MindiPlaying.playedCards.size() > 1) {
                String leadingSuit = ((Card2) MindiPlaying.playedCards.get(0)).getSuit();
                if (!card.getSuit().contentEquals(leadingSuit)) {
                    addSeatPlayerName(seatIndex, leadingSuit);
                }
            }
            MindiPlaying.playedCards.add(new Card2(card, seatIndex, card.getRank(), card.getSuit()));
            sourceCards.remove(card);
            advanceTurnCounter(seatIndex);
            if (MindiPlaying.playedCards.size() == playerCount) {
                gameState = GameState.TRICK_COMPLETE;
            }
            card.setVisibility(View.VISIBLE);

            // 500 ms lets the move animation finish before the trick is evaluated. The first-draw
            // follow-up waits 1400 ms, less than the 1700 ms used after the longer trump
            // animation.
            if (uiHandler != null) {
                uiHandler.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (firstDraw) {
                            firstDraw = false;
                            animateCardToSeat();
                            if (uiHandler != null) {
                                uiHandler.runDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (MindiPlaying.playedCards.size() == playerCount) {
                                            declareWinner();
                                        } else {
                                            Log.d("a_4CurrentTurn", "" + currentTurn);
                                            notifyTurnEnd();
                                        }
                                    }
                                }, 1400);
                            }
                        } else {
                            if (MindiPlaying.playedCards.size() == playerCount) {
                                declareWinner();
                            } else {
                                Log.d("a_5CurrentTurn", "" + currentTurn);
                                notifyTurnEnd();
                            }
                        }
                    }
                }, 500);
            }
        }
    }


	/**
	 * Sizes every view in the settings panel from UiUtils.scaledSize and wires its listeners. Each
	 * width is derived from the scaled height so the art keeps its aspect ratio. For example, a
	 * frame height of 347 gives a width of 347 * 559 / 347 = 559; at other scales the integer
	 * division rounds down.
	 */
	private void setupLayoutSizes() {
		int frameHeight = UiUtils.scaledSize(347);
		FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsFrame).getLayoutParams();
		frameParams.height = frameHeight;
		frameParams.width = frameHeight * 559 / 347;
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsTitle).getLayoutParams()).topMargin = UiUtils.scaledSize(-5);
		MyTitleTextView titleView = (MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle);
		float titleSize = UiUtils.scaledSize(25);
		titleView.setTextSize(0, titleSize);
		((MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle)).setTypeface(UiUtils.titleTypeface);
		((MyTitleTextView) this.findViewById(ResourceIds2.settingsTitle)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
		int closeHeight = UiUtils.scaledSize(57);

		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.closeButton).getLayoutParams();
		closeParams.height = closeHeight;
		closeParams.width = closeHeight * 54 / 57;
		// The negative right margin (about -15/57 of the button height) pushes the close button
		// partly past the frame's right edge.
		closeParams.rightMargin = closeHeight * -15 / 57;
		int boardHeight = UiUtils.scaledSize(256);
		FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsBoard).getLayoutParams();
		boardParams.height = boardHeight;
		boardParams.width = boardHeight * 498 / 256;
		boardParams.topMargin = boardHeight * 7 / 256;
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.settingsContent).getLayoutParams())
				.setMargins(UiUtils.scaledSize(10), UiUtils.scaledSize(55), UiUtils.scaledSize(10), UiUtils.scaledSize(5));
		((TextView) this.findViewById(ResourceIds2.settingsHeading)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.settingsHeading)).setTextSize(0, UiUtils.scaledSize(25));
		// The four choice images and the four checks are paired by index with choiceRows and
		// choiceMarks below. All four arrays must keep the same order.
		ImageView[] choiceImages = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceImage1), (ImageView) this.findViewById(ResourceIds2.choiceImage2), (ImageView) this.findViewById(ResourceIds2.choiceImage3), (ImageView) this.findViewById(ResourceIds2.choiceImage4)};

		for (int index = 0; index < 4; ++index) {
			ImageView view = choiceImages[index];
			int size = UiUtils.scaledSize(36);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 71 / 36;
		}

		ImageView[] choiceChecks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceCheck1), (ImageView) this.findViewById(ResourceIds2.choiceCheck2), (ImageView) this.findViewById(ResourceIds2.choiceCheck3), (ImageView) this.findViewById(ResourceIds2.choiceCheck4)};

		for (int index = 0; index < 4; ++index) {
			ImageView view = choiceChecks[index];
			int size = UiUtils.scaledSize(18);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
			params.topMargin = size * 5 / 18;
		}

		((TextView) this.findViewById(ResourceIds2.groupOneLabel)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.groupOneLabel)).setTextSize(0, UiUtils.scaledSize(25));
		((TextView) this.findViewById(ResourceIds2.groupTwoLabel)).setTypeface(UiUtils.textTypeface);
		((TextView) this.findViewById(ResourceIds2.groupTwoLabel)).setTextSize(0, UiUtils.scaledSize(25));
		ImageView[] groupImages = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneImage1), (ImageView) this.findViewById(ResourceIds2.groupOneImage2), (ImageView) this.findViewById(ResourceIds2.groupOneImage3), (ImageView) this.findViewById(ResourceIds2.groupOneImage4), (ImageView) this.findViewById(ResourceIds2.groupOneImage5), (ImageView) this.findViewById(ResourceIds2.groupTwoImage1), (ImageView) this.findViewById(ResourceIds2.groupTwoImage2), (ImageView) this.findViewById(ResourceIds2.groupTwoImage3), (ImageView) this.findViewById(ResourceIds2.groupTwoImage4), (ImageView) this.findViewById(ResourceIds2.groupTwoImage5)};

		// The ten entries are group one's five followed by group two's five. The tick frames and
		// ticks below use the same order.
		for (int index = 0; index < 10; ++index) {
			ImageView view = groupImages[index];
			int size = UiUtils.scaledSize(53);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 43 / 53;
		}

		FrameLayout[] tickFrames = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame1), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame2), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame3), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame4), (FrameLayout) this.findViewById(ResourceIds2.groupOneTickFrame5), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame1), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame2), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame3), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame4), (FrameLayout) this.findViewById(ResourceIds2.groupTwoTickFrame5)};

		for (int index = 0; index < 10; ++index) {
			FrameLayout view = tickFrames[index];
			int size = UiUtils.scaledSize(15);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
			params.topMargin = size * 10 / 15;
		}

		ImageView[] ticks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneTick1), (ImageView) this.findViewById(ResourceIds2.groupOneTick2), (ImageView) this.findViewById(ResourceIds2.groupOneTick3), (ImageView) this.findViewById(ResourceIds2.groupOneTick4), (ImageView) this.findViewById(ResourceIds2.groupOneTick5), (ImageView) this.findViewById(ResourceIds2.groupTwoTick1), (ImageView) this.findViewById(ResourceIds2.groupTwoTick2), (ImageView) this.findViewById(ResourceIds2.groupTwoTick3), (ImageView) this.findViewById(ResourceIds2.groupTwoTick4), (ImageView) this.findViewById(ResourceIds2.groupTwoTick5)};

		for (int index = 0; index < 10; ++index) {
			ImageView view = ticks[index];
			int size = UiUtils.scaledSize(10);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
			params.width = size;
			params.height = size;
		}

		ImageView[] settingButtons = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.settingButton1), (ImageView) this.findViewById(ResourceIds2.settingButton2), (ImageView) this.findViewById(ResourceIds2.settingButton3), (ImageView) this.findViewById(ResourceIds2.settingButton4), (ImageView) this.findViewById(ResourceIds2.settingButton5), (ImageView) this.findViewById(ResourceIds2.settingButton6)};

		for (int index = 0; index < 6; ++index) {
			ImageView view = settingButtons[index];
			int size = UiUtils.scaledSize(70);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			params.height = size;
			params.width = size * 65 / 70;
		}

		TextView[] settingLabels = new TextView[]{(TextView) this.findViewById(ResourceIds2.settingLabel1), (TextView) this.findViewById(ResourceIds2.settingLabel2), (TextView) this.findViewById(ResourceIds2.settingLabel3), (TextView) this.findViewById(ResourceIds2.settingLabel4), (TextView) this.findViewById(ResourceIds2.settingLabel5), (TextView) this.findViewById(ResourceIds2.settingLabel6)};

		for (int index = 0; index < 6; ++index) {
			TextView view = settingLabels[index];
			view.setTextSize(0, UiUtils.scaledSize(18));
			view.setTypeface(UiUtils.textTypeface);
		}

		int tabHeight = UiUtils.scaledSize(48);
		((FrameLayout.LayoutParams) this.findViewById(ResourceIds2.tabGroup).getLayoutParams()).height = tabHeight;
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton1)).setTextSize(0, UiUtils.scaledSize(20));
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton1)).setTypeface(UiUtils.textTypeface);
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton2)).setTextSize(0, UiUtils.scaledSize(20));
		((RadioButtonOutline) this.findViewById(ResourceIds2.tabButton2)).setTypeface(UiUtils.textTypeface);
		((RadioGroup) this.findViewById(ResourceIds2.tabGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Switching tabs shows exactly one page and swaps the outline colours. Any other
			// checkedId plays the click sound and changes nothing.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				SoundManager.getInstance(MindiPlaying.this.getApplicationContext()).play(SoundManager.clickSound);
				if (checkedId == ResourceIds2.tabButton1) {
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton1)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.selectedOutline));
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton2)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.unselectedOutline));
					MindiPlaying.this.findViewById(ResourceIds2.tabPage1).setVisibility(View.VISIBLE);
					MindiPlaying.this.findViewById(ResourceIds2.tabPage2).setVisibility(View.GONE);
				} else if (checkedId == ResourceIds2.tabButton2) {
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton2)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.selectedOutline));
					((RadioButtonOutline) MindiPlaying.this.findViewById(ResourceIds2.tabButton1)).setOutlineColor(MindiPlaying.this.getResources().getColor(ColorRes.unselectedOutline));
					MindiPlaying.this.findViewById(ResourceIds2.tabPage1).setVisibility(View.GONE);
					MindiPlaying.this.findViewById(ResourceIds2.tabPage2).setVisibility(View.VISIBLE);
				}

			}
		});
		if (GamePreferences.isTutorialShown()) {
			((ImageView) this.findViewById(ResourceIds2.settingButton2)).setImageResource(ResourceIds.settingTwoOn);
		} else {
			((ImageView) this.findViewById(ResourceIds2.settingButton2)).setImageResource(ResourceIds.settingTwoOff);
		}

		// A stored volume matching none of the three levels leaves whatever icon the layout
		// already had.
		if (GamePreferences.getEffectsVolume() == UiUtils.levelOne) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelOneIcon);
		} else if (GamePreferences.getEffectsVolume() == UiUtils.levelTwo) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelTwoIcon);
		} else if (GamePreferences.getEffectsVolume() == UiUtils.levelThree) {
			((ImageView) this.findViewById(ResourceIds2.settingButton4)).setImageResource(ResourceIds.levelThreeIcon);
		}

		if (GamePreferences.isVibrationEnabled()) {
			((ImageView) this.findViewById(ResourceIds2.settingButton3)).setImageResource(ResourceIds.settingThreeOn);
		} else {
			((ImageView) this.findViewById(ResourceIds2.settingButton3)).setImageResource(ResourceIds.settingThreeOff);
		}

		// All six setting buttons and the close button share cardClickListener, which must tell
		// them apart by view.
		this.findViewById(ResourceIds2.settingButton1).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton2).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton3).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton4).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton5).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.settingButton6).setOnClickListener(this.cardClickListener);
		this.findViewById(ResourceIds2.closeButton).setOnClickListener(this.cardClickListener);
		// choiceMarks holds the same check views as choiceChecks above, built again as a final
		// array so the click listeners can capture it.
		final LinearLayout[] choiceRows = new LinearLayout[]{(LinearLayout) this.findViewById(ResourceIds2.choiceRow1), (LinearLayout) this.findViewById(ResourceIds2.choiceRow2), (LinearLayout) this.findViewById(ResourceIds2.choiceRow3), (LinearLayout) this.findViewById(ResourceIds2.choiceRow4)};
		final ImageView[] choiceMarks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.choiceCheck1), (ImageView) this.findViewById(ResourceIds2.choiceCheck2), (ImageView) this.findViewById(ResourceIds2.choiceCheck3), (ImageView) this.findViewById(ResourceIds2.choiceCheck4)};
		this.setSelectedAvatar(GamePreferences.getPlayerLevel(), choiceMarks);

		for (int index = 0; index < 4; ++index) {
			// The loop index is copied into a final local so each listener keeps its own choice
			// value.
			final int choice = index;
			choiceRows[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Ignore taps that come within 400 ms of the previous one
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					// The timestamp is taken only after the tap passes the check, so ignored taps
					// do not extend the window.
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.setSelectedAvatar(choice, choiceMarks);
				}
			});
		}

		final FrameLayout[] groupOneOptions = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupOneOption1), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption2), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption3), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption4), (FrameLayout) this.findViewById(ResourceIds2.groupOneOption5)};
		final ImageView[] groupOneTicks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupOneTick1), (ImageView) this.findViewById(ResourceIds2.groupOneTick2), (ImageView) this.findViewById(ResourceIds2.groupOneTick3), (ImageView) this.findViewById(ResourceIds2.groupOneTick4), (ImageView) this.findViewById(ResourceIds2.groupOneTick5)};
		// The stored value is used as an index into the five ticks, so it should fall in 0..4.
		// Option taps pass indices in that same range.
		this.showSelectedSort(GamePreferences.getBonusPoints(), groupOneTicks);

		for (int index = 0; index < 5; ++index) {
			final int option = index;
			groupOneOptions[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.showSelectedSort(option, groupOneTicks);
				}
			});
		}

		final FrameLayout[] groupTwoOptions = new FrameLayout[]{(FrameLayout) this.findViewById(ResourceIds2.groupTwoOption1), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption2), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption3), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption4), (FrameLayout) this.findViewById(ResourceIds2.groupTwoOption5)};
		final ImageView[] groupTwoTicks = new ImageView[]{(ImageView) this.findViewById(ResourceIds2.groupTwoTick1), (ImageView) this.findViewById(ResourceIds2.groupTwoTick2), (ImageView) this.findViewById(ResourceIds2.groupTwoTick3), (ImageView) this.findViewById(ResourceIds2.groupTwoTick4), (ImageView) this.findViewById(ResourceIds2.groupTwoTick5)};
		// Same indexing as group one, with getNamedCount selecting among groupTwoTicks.
		this.showSelectedOption(GamePreferences.getNamedCount(), groupTwoTicks);

		for (int index = 0; index < 5; ++index) {
			final int option = index;
			groupTwoOptions[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (SystemClock.elapsedRealtime() - MindiPlaying.this.lastClickTime < 400L) {
						return;
					}
					MindiPlaying.this.lastClickTime = SystemClock.elapsedRealtime();
					SoundManager.getInstance(MindiPlaying.this).play(SoundManager.clickSound);
					MindiPlaying.this.showSelectedOption(option, groupTwoTicks);
				}
			});
		}

	}

	/**
	 * Sweeps every card in the shared playedCards list into the pile of the given seat, then
	 * continues the game once the last card has left the table. The state is set before the
	 * animation, so it reflects whether the hand is finished at call time, not after the 500 ms
	 * delay.
	 */
	private void collectCardsToPile(final Integer seat) {
		if (this.isHandFinished()) {
			this.gameState = GameState.handFinished;
		} else {
			this.gameState = GameState.waitingTurn;
		}

		ArrayList cardViews = new ArrayList<>();
		// Number of played cards whose value is 10
		int tenCount = 0;

		// Card views are copied out first because playedCards is cleared below, before any
		// animation ends; the delayed removals work only from this copied list. With an empty
		// playedCards no animation runs and nothing is scheduled, so the follow-up step never
		// happens.
		for (int index = 0; index < playedCards.size(); ++index) {
			cardViews.add(((Card2) playedCards.get(index)).getView());
			if (((Card2) playedCards.get(index)).getValue() == 10) {
				++tenCount;
			}
		}

		// The list is static, so clearing it here also empties it for every other instance of this
		// activity.
		playedCards.clear();
		// Raising the discard frame keeps it drawn above the cards sliding toward the pile.
		this.discardFrame.bringToFront();
		this.discardFrame.invalidate();
		int[] location = new int[2];

		// The seat is an Integer compared with int fields, so it is unboxed here and a null seat
		// throws. A seat that matches none of the six fields leaves location at {0, 0}, and the
		// cards fly to the window's top-left corner.
		if (seat == bottomSeat) {
			this.findViewById(ResourceIds2.bottomSeatPile).getLocationInWindow(location);
		} else if (seat == rightSeat) {
			this.findViewById(ResourceIds2.rightSeatPile).getLocationInWindow(location);
		} else if (seat == leftSeat) {
			this.findViewById(ResourceIds2.leftSeatPile).getLocationInWindow(location);
		} else if (seat == seatRight) {
			this.findViewById(ResourceIds2.seatRightPile).getLocationInWindow(location);
		} else if (seat == seatTopRight) {
			this.findViewById(ResourceIds2.seatTopRightPile).getLocationInWindow(location);
		} else if (seat == seatLeft) {
			this.findViewById(ResourceIds2.seatLeftPile).getLocationInWindow(location);
		}
		// getLocationInWindow gives window coordinates, while View.X and View.Y are relative to
		// each card's parent. The two agree only when that parent sits at the window origin.
		float targetX = location[0];
		float targetY = location[1];
		SoundManager.getInstance(this).play(SoundManager.collectSound);

		for (int index = 0; index < cardViews.size(); ++index) {
			final View cardView = (View) cardViews.get(index);
			ObjectAnimator moveX = ObjectAnimator.ofFloat(cardView, View.X, new float[]{targetX});
			ObjectAnimator moveY = ObjectAnimator.ofFloat(cardView, View.Y, new float[]{targetY});
			ObjectAnimator fade = ObjectAnimator.ofFloat(cardView, View.ALPHA, new float[]{0.0F});
			// Rotation starts from each card's current angle and eases to 0 while the card moves
			// and fades, so all four properties finish together at 500 ms.
			ObjectAnimator rotate = ObjectAnimator.ofFloat(cardView, View.ROTATION, new float[]{cardView.getRotation(), 0.0F});
			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playTogether(moveX, moveY, fade, rotate);
			animatorSet.setDuration(500L);
			animatorSet.start();
			// Only the last card's callback moves the game on, so scoring and the next turn run
			// once per sweep, not once per card.
			final boolean isLast = index == cardViews.size() - 1;
			Scheduler scheduler = this.uiHandler;
			// With no uiHandler, the cards still animate but are never removed from their parent
			// and the game does not advance.
			if (scheduler != null) {
				// Copied into a final local so the anonymous Runnable can capture the count.
				final int tens = tenCount;
				// The delay equals the animation duration, so each view is detached only after it
				// has faded to alpha 0.
				scheduler.runDelayed(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) cardView.getParent()).removeView(cardView);
						if (isLast) {
							MindiPlaying.this.updateScoreLabels();
							// Any 10 among the collected cards takes priority: animateCardToSeat
							// runs instead of ending the hand or passing the turn. This branch
							// does not itself check isHandFinished.
							if (tens > 0) {
								MindiPlaying.this.animateCardToSeat(tens, seat);
							} else if (MindiPlaying.this.isHandFinished()) {
								MindiPlaying.this.scheduleNextTurn();
							} else {
								Log.d("a_7CurrentTurn", MindiPlaying.this.currentTurn + "");
								MindiPlaying.this.notifyTurnEnd();
							}
						}

					}
				}, 500L);
			}
		}

	}

	/**
	 * Scales a 16:9 background so it covers the screen, cropping the overflow. A 2400x1080 screen
	 * first gives width (int)(1080 * 1.7778) = 1920. That is narrower than 2400, so the width
	 * becomes 2400 and the height (int)(2400 / 1.7778) = 1349, which is at least 1080.
	 */
	private void setupBackgroundImage() {
		// Fit a 16:9 background that covers the whole screen
		int height = GamePreferences.getScreenHeight();
		int width = (int) ((float) height * 1.7778F);
		if (width < GamePreferences.getScreenWidth()) {
			width = GamePreferences.getScreenWidth();
			height = (int) ((float) width / 1.7778F);
		}

		// Truncation to int can leave the result one pixel short of the screen, for example height
		// = (int)(w / 1.7778) for some widths. In that case this check fails and the layout size
		// and image are left untouched.
		if (height >= GamePreferences.getScreenHeight() && width >= GamePreferences.getScreenWidth()) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.findViewById(ResourceIds2.backgroundImage).getLayoutParams();
			params.height = height;
			params.width = width;
			((ImageView) this.findViewById(ResourceIds2.backgroundImage)).setImageResource(ResourceIds.tableBackground);
		}
	}


    private void playCard(final Card playedCard) {
        SoundManager.getInstance(this).play(SoundManager.CARD_SOUND);
        float startX = bottomSeatView.getX();
        float startY = bottomSeatView.getY();
        playedCard.bringToFront();
        playedCard.setCardFace(playedCard.getCardString(), getCardSize()[1], getCardSize()[0]);
        playedCard.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
        playedCard.setVisibility(View.VISIBLE);
        if (playedCard.getSuit().equals(trumpSuit))
            playedCard.highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);

        // Trump played while firstDraw is set gets the longer flip and shake sequence; in the
        // default mode firstDraw is cleared here before the delayed step, so that step then skips
        // animateCardToSeat.
        if (playedCard.getSuit().equals(trumpSuit) && firstDraw) {
            if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                firstDraw = false;
            }

            AnimatorSet animatorSetX = new AnimatorSet();
            animatorSetX.setDuration(500);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, 1.2f);
            ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, 1.2f);
            ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);
            animatorSetX.playTogether(objectAnimator1, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5);
            animatorSetX.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSetY = new AnimatorSet();
            animatorSetY.setDuration(300);
            ObjectAnimator objectan = ObjectAnimator.ofFloat(playedCard, View.ROTATION_Y, -30);
            animatorSetY.playTogether(objectan);
            animatorSetY.setInterpolator(new LinearInterpolator());


            AnimatorSet animatorSetZ = new AnimatorSet();
            animatorSetZ.setDuration(150);
            objectan = ObjectAnimator.ofFloat(playedCard, View.ROTATION_Y, 0);
            ObjectAnimator objectan1 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, CardLayouts.cardScale);
            ObjectAnimator objectan2 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, CardLayouts.cardScale);
            ObjectAnimator objectan3 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectan4 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectan5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);

            animatorSetZ.playTogether(objectan, objectan1, objectan2, objectan3, objectan4, objectan5);
            animatorSetZ.setInterpolator(new LinearInterpolator());

            // short wobble of the shaken view once the card has landed
            AnimatorSet animatorSetD0 = new AnimatorSet();
            animatorSetD0.setDuration(150);
            ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(findViewById(ResourceIds2.shakeView), View.ROTATION, 0, 2f, 0, -2f, 0, 2f, 0, -2f, 0);
            animatorSetD0.playSequentially(shakeAnimator);
            animatorSetD0.setInterpolator(new LinearInterpolator());

            AnimatorSet animatorSetD = new AnimatorSet();
            // The four sets run one after another: move and enlarge, tilt, settle back to table
            // scale, then wobble the shaken view.
            animatorSetD.playSequentially(animatorSetX, animatorSetY, animatorSetZ, animatorSetD0);
            animatorSetD.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);

                    // A follow that differs from the led suit records the led suit against this
                    // seat; the check needs at least two cards already in the trick, so the second
                    // card of a trick is never tested.
                    if (playedCards.size() > 1) {
                        String suit = playedCards.get(0).getSuit();
                        if (!playedCard.getSuit().contentEquals(suit)) {
                            addSeatPlayerName(bottomSeat, suit);
                        }
                    }
                    // Card order in playedCards is play order; index 0 is always the led card,
                    // which the suit checks above depend on.
                    playedCards.add(new Card2(playedCard, bottomSeat, playedCard.getRank(), playedCard.getSuit()));
                    // The card leaves the hand only after the animation ends, so the hand still
                    // holds it while the card is flying.
                    handCards.remove(playedCard);
                    advanceTurnCounter(bottomSeat);
                    // A full trick is playerCount cards; the flag is set before the delayed
                    // callback so the winner step sees it.
                    if (playedCards.size() == playerCount) {
                        gameState = GameState.STATE_TRICK_FULL;
                    }
                    if (uiHandler != null) {
                        uiHandler.schedule(new Runnable() {
                            @Override
                            public void run() {
                                // When firstDraw is still set, the card is first sent to its seat
                                // and the trick check waits a further 1200 ms scaled by the
                                // effects volume, so a volume of 0 makes that wait zero.
                                if (firstDraw) {
                                    firstDraw = false;
                                    animateCardToSeat();
                                    if (uiHandler != null) {
                                        uiHandler.schedule(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (playedCards.size() == playerCount)
                                                    declareWinner();
                                                else {
                                                    Log.d("a_2CurrentTurn", currentTurn + "");
                                                    notifyTurnEnd();
                                                }
                                            }
                                        }, (long) (1200 * GamePreferences.getEffectsVolume()));
                                    }

                                } else {
                                    if (playedCards.size() == playerCount)
                                        declareWinner();
                                    else {
                                        Log.d("a_3CurrentTurn", currentTurn + "");
                                        notifyTurnEnd();
                                    }
                                }

                                // Re-laying the hand is skipped when it is empty; touch listeners
                                // and highlights are cleared in either case, so the player cannot
                                // tap again until they are set back.
                                if (handCards.size() > 0)
                                    arrangeBottomCards(500);
                                for (int i = 0; i < handCards.size(); i++) {
                                    handCards.get(i).setOnTouchListener(null);
                                    handCards.get(i).clearHighlight();
                                    handCards.get(i).refresh();
                                    clearSuitHighlight();
                                }
                            }
                        }, (long) (500));
                    }
                }
            });
            animatorSetD.start();

        } else {
            // In the default mode a non-trump play ends the firstDraw state at once, so the
            // delayed step below does not animate to the seat.
            if (gameMode.equals(GameConstants.DEFAULT_MODE) && firstDraw) {
                if (!playedCard.getSuit().equals(trumpSuit)) {
                    firstDraw = false;
                }
            }
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(playedCard, View.X, startX);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(playedCard, View.Y, startY);
            ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(playedCard, View.SCALE_X, CardLayouts.cardScale);
            ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(playedCard, View.SCALE_Y, CardLayouts.cardScale);
            ObjectAnimator objectAnimator5 = ObjectAnimator.ofFloat(playedCard, View.ROTATION, 180);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimator1, objectAnimator2, objectAnimator5, objectAnimator3, objectAnimator4);
            animatorSet.setDuration(500);
            // Unlike the trump path, the trick bookkeeping here runs right away while the 500 ms
            // move is still playing.
            animatorSet.start();

            if (playedCards.size() > 1) {
                String suit = playedCards.get(0).getSuit();
                if (!playedCard.getSuit().contentEquals(suit)) {
                    addSeatPlayerName(bottomSeat, suit);
                }
            }
            playedCards.add(new Card2(playedCard, bottomSeat, playedCard.getRank(), playedCard.getSuit()));
            handCards.remove(playedCard);
            advanceTurnCounter(bottomSeat);
            if (playedCards.size() == playerCount) {
                gameState = GameState.STATE_TRICK_FULL;
            }

            if (uiHandler != null) {
                uiHandler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        if (firstDraw) {
                            firstDraw = false;
                            animateCardToSeat();
                            if (uiHandler != null) {
                                uiHandler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playedCards.size() == playerCount)
                                            declareWinner();
                                        else {
                                            Log.d("a_2CurrentTurn", currentTurn + "");
                                            notifyTurnEnd();
                                        }
                                    }
                                }, (long) (1500 * GamePreferences.getEffectsVolume()));
                            }

                        } else {
                            if (playedCards.size() == playerCount)
                                declareWinner();
                            else {
                                Log.d("a_3CurrentTurn", currentTurn + "");
                                notifyTurnEnd();
                            }
                        }

                        if (handCards.size() > 0)
                            arrangeBottomCards(500);
                        for (int i = 0; i < handCards.size(); i++) {
                            handCards.get(i).setOnTouchListener(null);
                            handCards.get(i).clearHighlight();
                            handCards.get(i).refresh();
                            clearSuitHighlight();
                        }
                    }
                }, (long) (500));
            }
        }
    }

    private Card pickRandomCard(ArrayList<Card> cardsAll) {
        Card card = new Card(this);
        // Removes and returns a random card from the list; an empty list makes nextInt throw. The
        // Card made on the line above is never used.
        card = cardsAll.get(new Random().nextInt(cardsAll.size()));
        cardsAll.remove(card);
        return card;
    }

    private int randomPauseMillis() {
        // nextInt(16) gives 0 to 15, and 1001 - 976 is 25, so the result is from 25 to 40
        // inclusive.
        return (new Random().nextInt(16) + (1001 - 976)); // between 25 and 40
    }

    /**
     * Snaps every card already in the trick to the fixed spot of the seat that played it; a player
     * id matching no seat reuses the last position, starting at 0,0.
     */
    private void repositionPlayedCards() {
        if (playedCards.size() > 0) {
            float tempz = 0.0f, tempy = 0.0f;
            for (int t = 0; t < playedCards.size(); t++) {
                Card2 cardView = playedCards.get(t);

                if (cardView.getPlayerId() == bottomSeat) {
                    tempz = bottomSeatView.getX();
                    tempy = bottomSeatView.getY();
                } else if (cardView.getPlayerId() == seatLeft) {
                    tempz = discardImage.getX();
                    tempy = discardImage.getY();
                } else if (cardView.getPlayerId() == leftSeat) {
                    tempz = giftIcon.getX();
                    tempy = giftIcon.getY();
                } else if (cardView.getPlayerId() == seatRight) {
                    tempz = bottomCard.getX();
                    tempy = bottomCard.getY();
                } else if (cardView.getPlayerId() == rightSeat) {
                    tempz = avatarBadge.getX();
                    tempy = avatarBadge.getY();
                } else if (cardView.getPlayerId() == seatTopRight) {
                    tempz = chipIcon.getX();
                    tempy = chipIcon.getY();
                }
                cardView.getCard().setX(tempz);
                cardView.getCard().setY(tempy);
                cardView.getCard().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses the card for seat pIndex. When autoPlayNext is set, a trump suit is chosen first and
     * the play is taken from that suit's cards only.
     */
    private Card chooseCard(ArrayList<Card> hand, int pIndex) {
        if (autoPlayNext) {
            chooseSuit(pIndex);
            autoPlayNext = false;
            firstDraw = true;
            ArrayList<Card> trumpCards = new ArrayList<>();
            for (int n = 0; n < hand.size(); n++) {
                if (hand.get(n).getSuit().equals(trumpSuit)) {
                    trumpCards.add(hand.get(n));
                }
            }
            // findPreferredCard gets only the trump-suit cards here, so the list can be empty if
            // the hand holds none.
            return findPreferredCard(trumpCards);
        } else {
            // allowOpenDeclare is used up once: the next call plays trump when any is held,
            // otherwise it falls back to the same choice as the plain branch.
            if (allowOpenDeclare) {
                allowOpenDeclare = false;
                ArrayList<Card> trumpCards = new ArrayList<>();
                for (int n = 0; n < hand.size(); n++) {
                    if (hand.get(n).getSuit().equals(trumpSuit)) {
                        trumpCards.add(hand.get(n));
                    }
                }
                if (trumpCards.size() > 0) {
                    return chooseCardToPlay(trumpCards, pIndex, hand);
                } else {
                    // pickCardToPlay is called twice when it returns a card, so it should have no
                    // side effects.
                    if (pickCardToPlay(hand, pIndex) == null) {
                        if (playedCards.size() != 0) {
                            String suit = playedCards.get(0).getSuit();
                            // With no strategic pick, follow the led suit; if void, play trump
                            // only while a hand is in progress and trump is set and held,
                            // otherwise play the lowest card.
                            if (filterBySuit(hand, suit).size() != 0) {
                                return (Card) filterBySuit(hand, suit).get(0);
                            } else {
                                if (handInProgress) {
                                    if (trumpSuit.isEmpty() || filterBySuit(hand, trumpSuit).size() == 0) {
                                        return findLowestCard(hand);
                                    } else {
                                        return (Card) filterBySuit(hand, trumpSuit).get(0);
                                    }
                                } else {
                                    return findLowestCard(hand);
                                }
                            }
                        } else {
                            // Leading into an empty trick with no strategic pick plays the lowest
                            // card.
                            return findLowestCard(hand);
                        }
                    } else {
                        return pickCardToPlay(hand, pIndex);
                    }
                }
            } else {
                if (pickCardToPlay(hand, pIndex) == null) {
                    if (playedCards.size() != 0) {
                        String suit = playedCards.get(0).getSuit();
                        if (filterBySuit(hand, suit).size() != 0) {
                            return (Card) filterBySuit(hand, suit).get(0);
                        } else {
                            if (handInProgress) {
                                if (trumpSuit.isEmpty() || filterBySuit(hand, trumpSuit).size() == 0) {
                                    return findLowestCard(hand);
                                } else {
                                    return (Card) filterBySuit(hand, trumpSuit).get(0);
                                }
                            } else {
                                return findLowestCard(hand);
                            }
                        }
                    } else {
                        return findLowestCard(hand);
                    }
                } else {
                    return pickCardToPlay(hand, pIndex);
                }
            }
        }
    }

    /**
     * Drops all pending callbacks before nulling both handlers; the delayed play steps check
     * uiHandler for null, so they stop scheduling after this.
     */
    private void releaseHandlers() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.removeCallbacks(null);
            uiHandler = null;
        }
        if (HandlerHolder.handler != null) {
            HandlerHolder.handler.removeCallbacksAndMessages(null);
            HandlerHolder.handler.removeCallbacks(null);
            HandlerHolder.handler = null;
        }
    }

    private boolean canCompleteGroup(Card candidate, ArrayList<Card> hand) {
        // Works on a copy so the candidate can be taken out without changing the caller's hand; if
        // the candidate is not in the hand, nothing is removed.
        ArrayList<Card> remaining = new ArrayList<>(hand);
        int idx = indexOfCard2(candidate, remaining);
        if (idx != -1) remaining.remove(idx);

        int aces = 0, kings = 0, queens = 0, jacks = 0;
        String suit = candidate.getSuit();

        // Only ace, king, queen and jack are considered; any lower rank falls through and returns
        // false.
        if (candidate.isSameCard(createCardView(suit + "-14"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
            }

            // For an ace, the group is complete when every other copy (gameVariant - 1 of them) is
            // already discarded or held; with gameVariant 2 exactly one more ace must be found.
            if (aces == gameVariant - 1) {
                return true;
            }
        }

        // The king check restarts the ace count at zero, because the ace branch above returns
        // early only on success and leaves aces unchanged otherwise; a failed ace check cannot
        // reach here since a card matches one rank only.
        if (candidate.isSameCard(createCardView(suit + "-13"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
            }

            // A king completes only when all gameVariant aces are accounted for and all other
            // kings are too, e.g. variant 2 needs 2 aces and 1 other king.
            if (aces == gameVariant && kings == gameVariant - 1) {
                return true;
            }
        } else if (candidate.isSameCard(createCardView(suit + "-12"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
            }

            // Each lower rank needs every copy of each higher rank seen, plus every other copy of
            // itself, so the counts cascade from ace down.
            if (aces == gameVariant && kings == gameVariant && queens == gameVariant - 1) {
                return true;
            }
        } else if (candidate.isSameCard(createCardView(suit + "-11"))) {
            for (int i = 0; i < discardCards.size(); i++) {
                if (discardCards.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
                if (discardCards.get(i).isSameCard(createCardView(suit + "-11"))) {
                    jacks++;
                }
            }

            for (int i = 0; i < remaining.size(); i++) {
                if (remaining.get(i).isSameCard(createCardView(suit + "-14"))) {
                    aces++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-13"))) {
                    kings++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-12"))) {
                    queens++;
                }
                if (remaining.get(i).isSameCard(createCardView(suit + "-11"))) {
                    jacks++;
                }
            }

            if (aces == gameVariant && kings == gameVariant && queens == gameVariant && jacks == gameVariant - 1) {
                return true;
            }
        }

        return false;
    }

    private void loadLogo() {
        ImageView logo = findViewById(ResourceIds2.logoImage);
        BitmapUtils.loadPreferenceImage(this, logo);
    }

    /**
     * A state of 1 locks the seat and re-applies touch handling; 3 unlocks it and removes every
     * hand-card touch listener; any other value does nothing.
     */
    private void onTurnStateChanged(int targetId) {
        if (targetId == 1) {
            isSeatLocked = true;
            updateCardTouchState();
        } else if (targetId == 3) {
            isSeatLocked = false;
            for (int i = 0; i < handCards.size(); i++) {
                handCards.get(i).setOnTouchListener(null);
            }
        }
    }

    private void showSelectedOption(int selectedIndex, ImageView[] images) {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
        }

        // The index is saved before the range check, so a value outside 0 to 4 is stored but shows
        // no image and skips applySettingsChange.
        GamePreferences.setBetAmount(selectedIndex);
        if (selectedIndex == 0) {
            images[0].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 1) {
            images[1].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 2) {
            images[2].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 3) {
            images[3].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 4) {
            images[4].setVisibility(View.VISIBLE);
            applySettingsChange();
        }

    }



    private void advanceTurnCounter(int playerIndex) {
        try {
            // currentTurn wraps to 0 after the last seat (index 3 with four players, index 5
            // otherwise); any other seat just increments, so it relies on turns arriving in seat
            // order.
            if (playerCount == 4) {
                if (playerIndex == 3) {
                    currentTurn = 0;
                } else {
                    currentTurn = currentTurn + 1;
                }
            } else {
                if (playerIndex == 5) {
                    currentTurn = 0;
                } else {
                    currentTurn = currentTurn + 1;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHandFinished() {
        if (gameVariant == 1) {
            // Each clause below is a hand-over condition tested before the all-hands-empty
            // fallback; the thresholds scale with gameVariant, e.g. the "droppedCount == 4" total
            // in variant 1 becomes 8 in variant 2 and 12 otherwise.
            if ((droppedCount >= 2 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 3 && dropCount >= 1) || (dropCount >= 2 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 3 && droppedCount >= 1) || droppedCount == 4 || dropCount == 4) {
                return true;
            }
            // Fallback end condition: the hand is over only when all six card lists are empty, so
            // a card left in any one of them keeps play going.
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        } else if (gameVariant == 2) {
            if ((droppedCount >= 4 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 5 && dropCount >= 1) || (dropCount >= 4 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 5 && droppedCount >= 1) || droppedCount == 8 || dropCount == 8) {
                return true;
            }
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        } else {
            if ((droppedCount >= 6 && ownPlayCount >= 7 && dropCount >= 1) || (droppedCount >= 7 && dropCount >= 1) || (dropCount >= 6 && currentWinnerIndex >= 7 && droppedCount >= 1) || (dropCount >= 7 && droppedCount >= 1) || droppedCount == 12 || dropCount == 12) {
                return true;
            }
            return handCards.size() == 0 && bottomCards2.size() == 0 && rightCards.size() == 0 && topCards.size() == 0 && extraCards.size() == 0 && bottomCards.size() == 0;
        }
    }

    private void showSelectedSort(int selectedIndex, ImageView[] images) {
        for (int i = 0; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
        }

        // As with the bet option, the index is saved even when it is outside 0 to 4; all images
        // are hidden first so at most one stays visible.
        GamePreferences.setBonusPoints(selectedIndex);
        if (selectedIndex == 0) {
            images[0].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 1) {
            images[1].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 2) {
            images[2].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 3) {
            images[3].setVisibility(View.VISIBLE);
            applySettingsChange();
        } else if (selectedIndex == 4) {
            images[4].setVisibility(View.VISIBLE);
            applySettingsChange();
        }
    }

    /**
     * Shows the static counters; applyFonts runs last so it styles the new text.
     */
    private void updateScoreLabels() {
        ((TextView) findViewById(ResourceIds2.firstRoundWinsText)).setText("" + firstRoundWins);
        ((TextView) findViewById(ResourceIds2.charkatMeldCountText)).setText("" + charkatMeldCount);
        ((TextView) findViewById(ResourceIds2.fulliMeldCountText)).setText("" + fulliMeldCount);
        ((TextView) findViewById(ResourceIds2.fourthRoundWinsText)).setText("" + fourthRoundWins);
        ((TextView) findViewById(ResourceIds2.ownPlayCountText)).setText("" + ownPlayCount);
        ((TextView) findViewById(ResourceIds2.fifthRoundWinsText)).setText("" + fifthRoundWins);
        ((TextView) findViewById(ResourceIds2.charkatExtraCountText)).setText("" + charkatExtraCount);
        ((TextView) findViewById(ResourceIds2.fulliExtraCountText)).setText("" + fulliExtraCount);
        ((TextView) findViewById(ResourceIds2.eighthRoundWinsText)).setText("" + eighthRoundWins);
        ((TextView) findViewById(ResourceIds2.currentWinnerIndexText)).setText("" + currentWinnerIndex);
        applyFonts();
    }



    // Whether the two seats play on the same team.
    private boolean areAdjacentSeats(int seatA, int seatB) {
        // With six players, the three top seats form one team and left, right and bottom form the
        // other. With four players, left pairs with right and top pairs with bottom. Each pair is
        // tested only in the direction listed, with seatA first.
        if (playerCount == 6) {
            if (seatA == seatLeft && (seatB == seatRight || seatB == seatTopRight)) {
                return true;
            }
            if (seatA == seatRight && (seatB == seatLeft || seatB == seatTopRight)) {
                return true;
            }
            if (seatA == seatTopRight && (seatB == seatLeft || seatB == seatRight)) {
                return true;
            }
            if (seatA == leftSeat && (seatB == rightSeat || seatB == bottomSeat)) {
                return true;
            }
            if (seatA == rightSeat && (seatB == leftSeat || seatB == bottomSeat)) {
                return true;
            }
        } else {
            if (seatA == leftSeat && seatB == rightSeat) {
                return true;
            }
            if (seatA == rightSeat && seatB == leftSeat) {
                return true;
            }
            if (seatA == seatRight && seatB == bottomSeat) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both the activity's handler and the shared handler are paused or resumed together, so
     * delayed steps from either one cannot run while the game is paused.
     */
    private void setTimersPaused(boolean paused) {
        if (paused) {
            if (uiHandler != null) {
                uiHandler.pause();
            }
            if (HandlerHolder.handler != null) {
                HandlerHolder.handler.pause();
            }
        } else {
            if (uiHandler != null) {
                uiHandler.resume();
            }
            if (HandlerHolder.handler != null) {
                HandlerHolder.handler.resume();
            }
        }
    }

    private void updateScoreLabel(boolean showWin) {
        String label;
        ((TextView) findViewById(ResourceIds2.resultMessageText)).setTextSize(0, UiUtils.scaledSize(25));
        ((TextView) findViewById(ResourceIds2.resultMessageText)).setTypeface(UiUtils.gameTypeface);
        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.resultMessageText).getLayoutParams()).bottomMargin = UiUtils.scaledSize(30);
        // All panel sizes come from this one scaled value, so the banner keeps its proportions on
        // every screen.
        int panelWidth = UiUtils.scaledSize(100);
        if (showWin) {
            if (canDeclare) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // The image keeps a 199:133 ratio against panelWidth. At a scaled panelWidth of
                // 100 this gives width 149 and top margin 30, because integer division truncates.
                lp.width = (panelWidth * 199) / 133;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 133;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerDeclare);
            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // Ratio 179:131. At 100 this gives width 136 and top margin 30.
                lp.width = (panelWidth * 179) / 131;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 131;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerWin);
            }

            // The win text always reports team one's mindis and hands, and the lose text always
            // reports team two's.
            label = getResources().getString(StringIds.resultWinPrefix) + " " + droppedCount +
                    "  " + getResources().getString(StringIds.resultJoiner) + " " + ownPlayCount + " " + getResources().getString(StringIds.resultSuffix);

        } else {
            if (canDeclare) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                lp.width = (panelWidth * 199) / 133;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 133;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerDeclare);

            } else {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(ResourceIds2.resultImage).getLayoutParams();
                // Ratio 172:131. At 100 this gives width 131 and top margin 30.
                lp.width = (panelWidth * 172) / 131;
                lp.height = panelWidth;
                lp.topMargin = (panelWidth * 40) / 131;
                ((ImageView) findViewById(ResourceIds2.resultImage)).setImageResource(ResourceIds.bannerLose);
            }

            label = getResources().getString(StringIds.resultLosePrefix) + " " + dropCount +
                    " " + getResources().getString(StringIds.resultJoiner) + " " + currentWinnerIndex + " " + getResources().getString(StringIds.resultSuffix);
        }

        ((TextView) findViewById(ResourceIds2.resultMessageText)).setText(label);
    }

    // True when none of the seat's teammates has the suit in its list.
    private boolean canSeatTakeSuit(int seat, String suit) {
        // Each seat is checked against the suit lists of its teammates, which are fixed by index.
        // A seat that is not listed, such as bottom, always returns false.
        boolean valid = false;
        if (playerCount == 6) {
            if (seat == seatLeft) {
                if (!containsString(fourthSeatCards, suit) && !containsString(bottomPlayerNames, suit)) {
                    valid = true;
                }
            } else if (seat == seatRight) {
                if (!containsString(bottomPlayerNames, suit) && !containsString(groupMCards, suit)) {
                    valid = true;
                }
            } else if (seat == seatTopRight) {
                if (!containsString(groupMCards, suit) && !containsString(fourthSeatCards, suit)) {
                    valid = true;
                }
            } else if (seat == leftSeat) {
                if (!containsString(groupNPCards, suit) && !containsString(bottomMeld, suit)) {
                    valid = true;
                }
            } else if (seat == rightSeat) {
                if (!containsString(bottomMeld, suit) && !containsString(groupNCards, suit)) {
                    valid = true;
                }
            }
        } else {
            if (seat == leftSeat) {
                if (!containsString(groupNPCards, suit)) {
                    valid = true;
                }
            } else if (seat == rightSeat) {
                if (!containsString(groupMCards, suit)) {
                    valid = true;
                }
            } else if (seat == seatRight) {
                if (!containsString(bottomPlayerNames, suit)) {
                    valid = true;
                }
            }
        }
        return valid;
    }

    private void applyFonts() {
        ((TextView) findViewById(ResourceIds2.scoreTitle1)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle2)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle3)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle4)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreTitle5)).setTypeface(UiUtils.gameTypeface);
        ((AutofitTextView) findViewById(ResourceIds2.scoreTitle6)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue1)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue2)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue3)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue4)).setTypeface(UiUtils.gameTypeface);
        ((TextView) findViewById(ResourceIds2.scoreValue5)).setTypeface(UiUtils.gameTypeface);
        ((AutofitTextView) findViewById(ResourceIds2.scoreValue6)).setTypeface(UiUtils.gameTypeface);
    }

    // Whether the given cards hold the suit led on the table.
    private boolean hasFollowingSuit(ArrayList cards) {
        ArrayList<Card> hearts = new ArrayList<Card>();
        ArrayList<Card> spades = new ArrayList<Card>();
        ArrayList<Card> clubs = new ArrayList<Card>();
        ArrayList<Card> diamonds = new ArrayList<Card>();
        // Cards whose suit matches none of the four codes are ignored.
        for (Card card : (ArrayList<Card>) cards) {
            if (card.getSuit().contentEquals("k")) {
                hearts.add(card);
            } else if (card.getSuit().contentEquals("l")) {
                spades.add(card);
            } else if (card.getSuit().contentEquals("c")) {
                clubs.add(card);
            } else if (card.getSuit().contentEquals("f")) {
                diamonds.add(card);

            }
        }

        // When the table is empty, no suit has been led and the method returns false.
        String tableSuit = "";
        if (playedCards.size() > 0) {
            tableSuit = ((Card2) playedCards.get(0)).getSuit();
        }
        // Only the list for the led suit is copied, so the result is true only if the hand holds
        // at least one card of that suit.
        ArrayList arrCards = new ArrayList();
        if (tableSuit.equals("k") && hearts.size() > 0) {
            arrCards.addAll(hearts);
        } else if (tableSuit.equals("l") && spades.size() > 0) {
            arrCards.addAll(spades);
        } else if (tableSuit.equals("f") && diamonds.size() > 0) {
            arrCards.addAll(diamonds);
        } else if (tableSuit.equals("c") && clubs.size() > 0) {
            arrCards.addAll(clubs);
        }
        return arrCards.size() > 0;
    }

    private void clearSuitHighlight() {
        // Passes an empty suit, so in the hand only trump cards change. Every other list still
        // gets its trump-only reset.
        highlightSuit("");
    }

    private void scheduleNextTurn() {
        // Whether the local team won (buildOfferOptions) is read before endRound runs, so the
        // delayed runnable gets the result as it was for this trick, not any state endRound changes.
        boolean handOver = buildOfferOptions();
        endRound(handOver);
        // The delay is set to 6000 ms only while the two teams' hand counts do not add up to 13.
        // Once they reach 13, nextTurnDelay keeps whatever value it had before.
        if (ownPlayCount + currentWinnerIndex != 13) {
            nextTurnDelay = 6000;
        }
        // With no uiHandler, nothing is scheduled and the cards are never moved to the table.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateCardsToTable(handOver);
                }
            }, nextTurnDelay);
        }
    }

    private void highlightSuit(String suit) {
        // With no trump chosen, the method returns early and all highlights stay as they are.
        if (trumpSuit.equals("")) {
            return;
        }
        int i = 0;
        // Cards played on the table
        for (i = 0; i < playedCards.size(); i++) {
            if (((Card2) playedCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card2) playedCards.get(i)).getCard().highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card2) playedCards.get(i)).getCard().clearHighlight();
            }
        }

        // Hand Cards
        for (i = 0; i < handCards.size(); i++) {
            // A hand card that is neither trump nor of the given suit keeps its current highlight.
            // The other lists are fully reset to trump or no highlight.
            if (((Card) handCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) handCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else if (((Card) handCards.get(i)).getSuit().contentEquals(suit)) {
                ((Card) handCards.get(i)).clearHighlight();
            }

        }

        for (i = 0; i < bottomCards.size(); i++) {

            if (((Card) bottomCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) bottomCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) bottomCards.get(i)).clearHighlight();
            }

        }

        for (i = 0; i < topCards.size(); i++) {
            if (((Card) topCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) topCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) topCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < bottomCards2.size(); i++) {
            if (((Card) bottomCards2.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) bottomCards2.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) bottomCards2.get(i)).clearHighlight();
            }
        }

        for (i = 0; i < rightCards.size(); i++) {
            if (((Card) rightCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) rightCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) rightCards.get(i)).clearHighlight();
            }
        }
        for (i = 0; i < extraCards.size(); i++) {
            if (((Card) extraCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) extraCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) extraCards.get(i)).clearHighlight();
            }
        }

        for (i = 0; i < openCards.size(); i++) {
            if (((Card) openCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) openCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) openCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < leftCards.size(); i++) {
            if (((Card) leftCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) leftCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) leftCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < leftDeck.size(); i++) {
            if (((Card) leftDeck.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) leftDeck.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) leftDeck.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < discardCards.size(); i++) {
            if (((Card) discardCards.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) discardCards.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) discardCards.get(i)).clearHighlight();
            }
        }


        for (i = 0; i < topDeck.size(); i++) {
            if (((Card) topDeck.get(i)).getSuit().equals(trumpSuit)) {
                ((Card) topDeck.get(i)).highlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
            } else {
                ((Card) topDeck.get(i)).clearHighlight();
            }
        }
    }

    // Draws one card per seat from a single suit; the highest rank plays first.
    private void dealCards2() {
        // The game stays in drawingCards until the first turn is decided below.
        gameState = GameState.drawingCards;
        int i;
        String[] suitDeck = {"k", "l", "f", "c"};

        // Ranks run from 2 to 14, and 14 is the highest value in these lists.
        String[] arrOfloors2 = new String[]{"k-13",
                "k-12", "k-11", "k-10", "k-9", "k-8", "k-7", "k-6", "k-5",
                "k-4", "k-3", "k-2", "k-14"};
        String[] arrOfloors3 = new String[]{"l-13",
                "l-12", "l-11", "l-10", "l-9", "l-8", "l-7", "l-6", "l-5",
                "l-4", "l-3", "l-2", "l-14"};
        String[] arrOfloors4 = new String[]{"f-13",
                "f-12", "f-11", "f-10", "f-9", "f-8", "f-7", "f-6", "f-5",
                "f-4", "f-3", "f-2", "f-14"};
        String[] arrOfloors5 = new String[]{"c-13",
                "c-12", "c-11", "c-10", "c-9", "c-8", "c-7", "c-6", "c-5",
                "c-4", "c-3", "c-2", "c-14"};
        ArrayList playerCards = new ArrayList<>();

        // Select suit
        String selectedSuit = suitDeck[new Random().nextInt(3)];
        if (selectedSuit.equals("k"))

        {
            playerCards = fillHandWithCards(arrOfloors2, playerCards);
        } else if (selectedSuit.equals("l"))

        {
            playerCards = fillHandWithCards(arrOfloors3, playerCards);
        } else if (selectedSuit.equals("c"))

        {
            playerCards = fillHandWithCards(arrOfloors5, playerCards);
        } else if (selectedSuit.equals("f"))

        {
            playerCards = fillHandWithCards(arrOfloors4, playerCards);
        }
        // The suit's 13 cards are shuffled, and the first playerCount of them go to the seats in a
        // fixed order: bottom, left, top, right, then top-left and top-right.
        Collections.shuffle(playerCards);

        // This is indexed by seat number, so every seat field in use must lie in 0..playerCount-1.
        Integer[] iArr = new Integer[playerCount];

        Card cardBottom = placeCardInCenter((Card) playerCards.get(0));
        cutCards.add(cardBottom);
        animateCardTo(cardBottom, markerImage);
        iArr[bottomSeat] = Integer.valueOf(((Card) playerCards.get(0)).getRank());

        Card cardLeft = placeCardInCenter((Card) playerCards.get(1));
        cutCards.add(cardLeft);
        animateCardTo(cardLeft, rightAvatar);
        iArr[leftSeat] = Integer.valueOf(((Card) playerCards.get(1)).getRank());

        Card cardTop = placeCardInCenter((Card) playerCards.get(2));
        cutCards.add(cardTop);

        animateCardTo(cardTop, bottomAvatar);
        iArr[seatRight] = Integer.valueOf(((Card) playerCards.get(2)).getRank());

        Card cardRight = placeCardInCenter((Card) playerCards.get(3));
        cutCards.add(cardRight);
        animateCardTo(cardRight, discardSlotA);
        iArr[rightSeat] = Integer.valueOf(((Card) playerCards.get(3)).getRank());

        if (playerCount == 6) {
            Card cardLeftTop = placeCardInCenter((Card) playerCards.get(4));
            cutCards.add(cardLeftTop);
            animateCardTo(cardLeftTop, leftCardSlot);
            iArr[seatLeft] = Integer.valueOf(((Card) playerCards.get(4)).getRank());

            Card cardRightTop = placeCardInCenter((Card) playerCards.get(5));
            cutCards.add(cardRightTop);
            animateCardTo(cardRightTop, discardSlotB);
            iArr[seatTopRight] = Integer.valueOf(((Card) playerCards.get(5)).getRank());
        }


        ArrayList arrayList = new ArrayList();

        for (
                i = 0;
                i < playerCards.size(); i++) {
            arrayList.add(Integer.valueOf(((Card) playerCards.get(i)).getRank()));
        }

        // The maximum is taken over every card of the chosen suit in the list, not only over the
        // cards dealt to seats.
        int maxRank = ((Integer) Collections.max(arrayList)).intValue();
        // Every seat whose card matches the maximum overwrites currentSeat, so the
        // highest-numbered matching seat wins. If no seat matches, currentSeat keeps its earlier
        // value.
        for (
                i = 0;
                i < playerCount; i++) {
            if (iArr[i].intValue() == maxRank) {
                currentSeat = i;
            }
        }

        // currentTurn starts out equal to the seat that won the cut.
        currentTurn = currentSeat;
        String name = "";
        // The first turn is set before the delayed cleanup. Anything that checks gameState during
        // the next 3 s already sees it as decided.
        gameState = GameState.firstTurnDecided;
        if (currentSeat == bottomSeat) {
            name = GamePreferences.getUserName();
            bottomPlayerInfo.start();
        } else if (currentSeat == seatLeft) {
            name = pile5.getName();
            deckPileFour.start();
        } else if (currentSeat == leftSeat) {
            name = pileTwo.getName();
            deckPileThree.start();
        } else if (currentSeat == seatRight) {
            name = pile3.getName();
            deckPileTwo.start();
        } else if (currentSeat == rightSeat) {
            name = pileOne.getName();
            bottomLottie.start();
        } else if (currentSeat == seatTopRight) {
            name = pile6.getName();
            deckPileSix.start();
        }
        findViewById(ResourceIds2.firstTurnText).setVisibility(View.VISIBLE);

        ((TextView) findViewById(ResourceIds2.firstTurnText))
                .setText(name + " " + getResources().getString(StringIds.firstTurnSuffix));
        // After 3000 ms the cut cards are hidden and the dealt hands are shown. Without uiHandler,
        // the cut cards stay on screen and the hands are never shown.
        if (uiHandler != null) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < cutCards.size(); i++)
                        ((Card) cutCards.get(i)).setVisibility(View.INVISIBLE);
                    findViewById(ResourceIds2.firstTurnText).setVisibility(View.INVISIBLE);
                    clearSelection();
                    beginTurn();
                }
            }, 3000);
        }

    }


    /**
     * Adds amount to a seat's chips when deposit is true and takes it away otherwise, then
     * refreshes that seat's label. Seats that match no field are ignored.
     */
    private void adjustSeatChips(int seatIndex, long amount, boolean deposit, boolean notify) {

        if (seatIndex == leftSeat) {
            if (deposit) {
                pileTwo.setChips(pileTwo.getChips() + amount);
            } else {
                pileTwo.setChips(pileTwo.getChips() - amount);
            }
            seatNChipsView.setText(UiUtils.formatChips(pileTwo.getChips(), false));
        } else if (seatIndex == rightSeat) {
            if (deposit) {
                pileOne.setChips(pileOne.getChips() - amount);
            } else {
                pileOne.setChips(pileOne.getChips() + amount);
            }
            bottomScoreText2.setText(UiUtils.formatChips(pileOne.getChips(), false));
        } else if (seatIndex == seatRight) {
            if (deposit) {
                pile3.setChips(pile3.getChips() + amount);
            } else {
                pile3.setChips(pile3.getChips() - amount);
            }
            roundText.setText(UiUtils.formatChips(pile3.getChips(), false));
        } else if (seatIndex == bottomSeat) {
            // The bottom seat's chips are stored in preferences and read again on every call, so
            // the value in userChips is replaced, not added to.
            userChips = GamePreferences.getDurationLimit();
            if (deposit) {
                userChips += amount;
            } else {
                userChips -= amount;
            }
            GamePreferences.setDurationLimit(userChips);
            balanceText.setText(UiUtils.formatChips(GamePreferences.getDurationLimit(), false));
        } else if (seatIndex == seatLeft) {
            if (deposit) {
                pile5.setChips(pile5.getChips() + amount);
            } else {
                pile5.setChips(pile5.getChips() - amount);
            }
            infoText.setText(UiUtils.formatChips(pile5.getChips(), false));
        } else if (seatIndex == seatTopRight) {
            if (deposit) {
                pile6.setChips(pile6.getChips() + amount);
            } else {
                pile6.setChips(pile6.getChips() - amount);
            }
            bottomText.setText(UiUtils.formatChips(pile6.getChips(), false));
        }
        // Any withdrawal sets roundLost, and a withdrawal from the bottom seat also adds one rank
        // point. A deposit with notify false ends the game, and a deposit with notify true leaves
        // gameState unchanged.
        if (!deposit) {
            if (seatIndex == bottomSeat)
                GamePreferences.setRankPoints(GamePreferences.getRankPoints() + 1);
            gameState = GameState.roundLost;
        } else if (!notify) {
            Log.d("GameEnded", "" + GameState.gameEnded);
            gameState = GameState.gameEnded;
        }

    }



    /**
     * Clears the board for a new round, or returns to the home screen when the
     * player's chips no longer cover the game bet.
     */
    private void resetGameState() {
        // Click listeners are attached again here, before anything else, so the controls respond
        // in the next round.
        actionButton.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        declareButton.setOnClickListener(this);
        bottomScoreText.setOnClickListener(this);
        discardLayout.setOnClickListener(this);
        if (pendingCards.size() > 0) {
            pendingCards.clear();
        }
        findViewById(ResourceIds2.resultPanel).setVisibility(View.GONE);
        findViewById(ResourceIds2.scorePanel).setVisibility(View.GONE);
        disposeSecondPiles();
        if (handCards.size() > 0) {
            handCards.clear();
        }
        if (rightCards.size() > 0) {
            rightCards.clear();
        }
        if (extraCards.size() > 0) {
            extraCards.clear();
        }
        if (bottomCards2.size() > 0) {
            bottomCards2.clear();
        }

        if (topCards.size() > 0) {
            topCards.clear();
        }
        if (bottomCards.size() > 0) {
            bottomCards.clear();
        }
        if (MindiPlaying.playedCards.size() > 0) {
            MindiPlaying.playedCards.clear();
        }
        if (MindiPlaying.playedCards.size() > 0) {
            MindiPlaying.playedCards.clear();
        }

        // The balance is checked after the hands are cleared. If it is below the bet, the activity
        // returns to the home screen with CLEAR_TOP, resets round data and finishes without
        // settling the round.
        if (GamePreferences.getDurationLimit() < gameBet) {
            UiUtils.notEnoughChips = true;
            Intent intent = new Intent(this, Home_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            resetRound();
            refreshViews();
            // Cleared before finish so the next game does not start out marked as finished.
            MyBaseClassActivity.gameFinished = false;
            finish();
            return;
        }

        // Card offsets and drag state go back to zero so the first drag of the new round does not
        // start from old touch positions.
        for (int i = 0; i < UiUtils.cardOffsets.length; i++) {
            UiUtils.cardOffsets[i] = 0;
        }
        dragOffset = 0;
        cardWidth = 0;
        touchStartX = 0;
        touchStartY = 0;
        // Runs only when the balance still covers the bet.
        settleRound();


    }

    private void animateCardTo(Card cardView, ImageView targetView) {
        int[] location = new int[2];
        // The target's window coordinates are used directly as the card's X and Y. The card lands
        // on the slot only when its parent starts at the window origin.
        targetView.getLocationInWindow(location);
        int dstX = location[0];
        int dstY = location[1];

        ObjectAnimator x = ObjectAnimator.ofFloat(cardView, FrameLayout.X, new float[]{(float) dstX});
        ObjectAnimator y = ObjectAnimator.ofFloat(cardView, FrameLayout.Y, new float[]{(float) dstY});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(x, y);
        // The X and Y moves run together over 500 ms. This is well inside the 3000 ms before the
        // cut cards are hidden.
        animatorSet.setDuration(500);
        animatorSet.start();
    }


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

        }, (long) (delayFactor * GamePreferences.getEffectsVolume()));
    }


    /**
     * Sizes and places every seat, chip, captured-card slot, dialog and pager on the table. Later
     * steps depend on earlier ones: the seat indices are set before any layout, and the pager and
     * dealers are created midway. The final setX/setY block reads view sizes and window locations,
     * so it only gives sensible positions once the views have been laid out at least once.
     */
    private void layoutViews() {
        LinearLayout.LayoutParams params;
        FrameLayout.LayoutParams params2;
        ViewGroup.MarginLayoutParams dialogParams;

        // In the four-player layout the seat indices skip 4 and 5, leaving 6 and 7 for seatLeft
        // and seatTopRight. The other layout numbers the six seats 0 to 5. Code that indexes by
        // these fields must accept both schemes.
        if (playerCount == 4) {
            // INVISIBLE keeps the extra anchors in the layout. Their window locations and widths
            // are still read at the end of this method to place leftCardSlot, discardSlotB and the
            // extra chips.
            findViewById(ViewIds.extraLeftAnchor).setVisibility(View.INVISIBLE);
            findViewById(ViewIds.extraRightAnchor).setVisibility(View.INVISIBLE);
            bottomSeat = 0;
            leftSeat = 1;
            seatRight = 2;
            rightSeat = 3;
            seatLeft = 6;
            seatTopRight = 7;
        } else {
            bottomSeat = 0;
            seatLeft = 1;
            leftSeat = 2;
            seatRight = 3;
            rightSeat = 4;
            seatTopRight = 5;
        }


        // The display metrics come from the application context's default display. They give the
        // full display size in pixels, not the size of this activity's content area.
        DisplayMetrics displayMetrics = new DisplayMetrics();

        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);


        // This field holds the display width in pixels. roundCounter below holds the display
        // height.
        currentPlayerIndex = displayMetrics.widthPixels;
        roundCounter = displayMetrics.heightPixels;

        FrameLayout.LayoutParams tableImageParams = (FrameLayout.LayoutParams) tableImage.getLayoutParams();
        tableImageParams.setMargins(UiUtils.scale(50), UiUtils.scale(50), UiUtils.scale(50), UiUtils.scale(50));


        LinearLayout.LayoutParams isMyTurnParams1 = (LinearLayout.LayoutParams) findViewById(ViewIds.headerRow).getLayoutParams();
        isMyTurnParams1.leftMargin = UiUtils.scale(5);
        isMyTurnParams1.topMargin = UiUtils.scale(5);

        FrameLayout.LayoutParams isMyTurnParams = (FrameLayout.LayoutParams) findViewById(ViewIds.headerFrame).getLayoutParams();
        isMyTurnParams.topMargin = UiUtils.scale(5);

        // Sizing pattern used throughout: the height is scaled first, then width and margins are
        // taken as fractions of it so the artwork keeps its aspect ratio. Example: if scale(54)
        // gives 108, the width is 108*52/54 = 104. The float division happens before the int cast
        // truncates.
        params = (LinearLayout.LayoutParams) bottomScoreText.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);

        params = (LinearLayout.LayoutParams) declareButton.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        // The left margin scales with the button height: 10/54 of it, so 20 when the height is
        // 108.
        params.leftMargin = (int) ((params.height * 10) / (float) 54);

        params = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        params.leftMargin = (int) ((params.height * 10) / (float) 54);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.balanceBox).getLayoutParams();
        params.height = UiUtils.scale(45);
        // Width is 78/45 of the height. For a scaled height of 90, this gives a width of 156 and a
        // right margin of 10.
        params.width = (int) ((params.height * 78) / (float) 45);
        params.rightMargin = (int) ((params.height * 5) / (float) 45);
        findViewById(ViewIds.balanceBox).setPadding(0, 0, 0, UiUtils.scale(1));

        ((TextView) findViewById(ViewIds.balanceText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.balanceText)).setTypeface(UiUtils.typeface);


        // Four players put the upper side seats 150 units down. Six players put them 100 units
        // down and pin them with Gravity.TOP, which makes room for the extra seats below.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.leftMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(150);
        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.leftMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(100);
            params2.gravity = Gravity.TOP;
        }

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        // The negative margins push the glow past the seat's left and top edges. At a width of 140
        // they are -35 and -8. Because of this, the glow is larger than and centered over the
        // 132-wide seat.
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        // The ring is also offset left by a negative margin, -25/120 of its width.
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        // The badge margins are fractions of its own height, so at a height of 43 they are 13 on
        // the left and 2 at the bottom.
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftTopLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftTopLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftTopIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.leftTopName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.leftTopName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.leftTopName)).setSelected(true);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.leftMargin = UiUtils.scale(25);
        params2.bottomMargin = UiUtils.scale(120);
        // Gravity.BOTTOM anchors this seat to the bottom edge, so bottomMargin lifts it by 120
        // scaled units.
        params2.gravity = Gravity.BOTTOM;


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftBottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.leftBottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftBottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.leftBottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.leftBottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.leftBottomName)).setSelected(true);

        // The right upper seat mirrors the left one: 150 down for four players and 100 down
        // otherwise. Only the right margin differs.
        if (playerCount == 4) {

            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.rightMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(150);


        } else {

            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopSeat).getLayoutParams();
            params2.height = UiUtils.scale(65);
            params2.width = (int) ((params2.height * 132) / (float) 65);
            params2.rightMargin = UiUtils.scale(25);
            params2.topMargin = UiUtils.scale(100);
        }

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightTopLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightTopLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightTopIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.rightTopName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.rightTopName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.rightTopName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.rightMargin = UiUtils.scale(25);
        params2.bottomMargin = UiUtils.scale(120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightBottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.rightBottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightBottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.rightBottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.rightBottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.rightBottomName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.bottomMargin = UiUtils.scale(100);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.bottomLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.bottomLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.bottomIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.bottomName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.bottomName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.bottomName)).setSelected(true);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topSeat).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);
        params2.topMargin = UiUtils.scale(30);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topGlow).getLayoutParams();
        params2.width = UiUtils.scale(140);
        params2.height = (int) ((params2.width * 140) / (float) 140);
        params2.leftMargin = (int) ((params2.width * -35) / (float) 140);
        params2.topMargin = (int) ((params2.width * -8) / (float) 140);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topRing).getLayoutParams();
        params2.width = UiUtils.scale(120);
        params2.height = (int) ((params2.width * 120) / (float) 120);
        params2.leftMargin = (int) ((params2.width * -25) / (float) 120);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBadge).getLayoutParams();
        params2.height = UiUtils.scale(43);
        params2.width = (int) ((params2.height * 42) / (float) 43);
        params2.leftMargin = (int) ((params2.height * 13) / (float) 43);
        params2.bottomMargin = (int) ((params2.height * 2) / (float) 43);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBackground).getLayoutParams();
        params2.height = UiUtils.scale(65);
        params2.width = (int) ((params2.height * 132) / (float) 65);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topLabel).getLayoutParams();
        params2.width = UiUtils.scale(50);
        params2.setMargins(UiUtils.scale(25), 0, 0, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.topLabel)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        ((TextView) findViewById(ViewIds.topLabel)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topTag).getLayoutParams();
        params2.height = UiUtils.scale(20);
        params2.width = (int) ((params2.height * 50) / (float) 20);
        params2.setMargins(UiUtils.scale(18), UiUtils.scale(7), 0, 0);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.topIcon).getLayoutParams();
        params.width = UiUtils.scale(14);
        params.height = UiUtils.scale(14);
        ((TextView) findViewById(ViewIds.topName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) findViewById(ViewIds.topName)).setTypeface(UiUtils.typeface);
        ((TextView) findViewById(ViewIds.topName)).setSelected(true);

        // cardWidth2 and cardHeight3 are copied as given, without scaling. They must already be
        // pixel values before this method runs.
        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.deckCard).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;


        // Four players place this card 35 up. Six players place it 65 up to clear the lower side
        // seats.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) giftIcon.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(35);
            params2.rightMargin = UiUtils.scale(48);
        } else {
            params2 = (FrameLayout.LayoutParams) giftIcon.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(65);
            params2.rightMargin = UiUtils.scale(48);
        }

        params2 = (FrameLayout.LayoutParams) bottomCard.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(78);

        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) avatarBadge.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(35);
            params2.leftMargin = UiUtils.scale(48);
        } else {
            params2 = (FrameLayout.LayoutParams) avatarBadge.getLayoutParams();
            params2.width = cardWidth2;
            params2.height = cardHeight3;
            params2.bottomMargin = UiUtils.scale(65);
            params2.leftMargin = UiUtils.scale(48);
        }

        params2 = (FrameLayout.LayoutParams) bottomSeatView.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        // A negative bottom margin lets the card hang slightly below the parent's bottom edge.
        params2.bottomMargin = UiUtils.scale(-5);

        params2 = (FrameLayout.LayoutParams) chipIcon.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(10);
        params2.leftMargin = UiUtils.scale(48);

        params2 = (FrameLayout.LayoutParams) discardImage.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(10);
        params2.rightMargin = UiUtils.scale(48);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.sidePanel).getLayoutParams();
        params.height = UiUtils.scale(70);
        params.width = (int) ((params.height * 120) / (float) 70);
        params.rightMargin = (int) ((params.height * 5) / (float) 70);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftIndicator).getLayoutParams();
        params.width = UiUtils.scale(20);
        params.height = UiUtils.scale(20);
        params.rightMargin = (int) ((params.height * 2) / (float) 20);
        params.leftMargin = (int) ((params.height * 5) / (float) 20);
        params.topMargin = (int) ((params.height * 2) / (float) 20);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightIndicator).getLayoutParams();
        params.width = UiUtils.scale(20);
        params.height = UiUtils.scale(20);
        params.rightMargin = (int) ((params.height * 2) / (float) 20);
        params.leftMargin = (int) ((params.height * 5) / (float) 20);
        params.topMargin = (int) ((params.height * 2) / (float) 20);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.infoRow).getLayoutParams();
        params.height = UiUtils.scale(35);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.actionRow).getLayoutParams();
        params.height = UiUtils.scale(35);
        params.bottomMargin = (int) ((params.height * 3) / (float) 35);
        findViewById(ViewIds.actionRow).setPadding(0, 0, 0, UiUtils.scale(7));


        params2 = (FrameLayout.LayoutParams) animatedCard.getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(30);


        params2 = (FrameLayout.LayoutParams) closeButton2.getLayoutParams();
        params2.height = UiUtils.scale(64);
        params2.width = (int) ((params2.height * 48) / (float) 64);
        params2.bottomMargin = (int) ((params2.height * 74) / (float) 64);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.pointsBox).getLayoutParams();
        params.height = UiUtils.scale(47);
        params.width = (int) ((params.height * 77) / (float) 47);
        params.rightMargin = (int) ((params.height * 5) / (float) 47);
        findViewById(ViewIds.pointsBox).setPadding(0, 0, 0, UiUtils.scale(1));

        ((TextView) findViewById(ViewIds.pointsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ViewIds.pointsText)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoPanel).getLayoutParams();
        // Width is derived from the scaled base height: scale(92)*125/92. For a scale of 1 this
        // gives 125. Both margins are fractions of the 92 height, about 1.9x and 0.54x.
        params2.width = (int) ((UiUtils.scale(92) * 125) / (float) 92);
        params2.height = UiUtils.scale(92);
        params2.rightMargin = (int) ((params2.height * 175) / (float) 92);
        params2.topMargin = (int) ((params2.height * 50) / (float) 92);


        ((AutofitTextView) findViewById(ViewIds.rightInfoTitle)).setTextColor(getResources().getColor(ColorRes.infoTitleText));

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoTitle).getLayoutParams();
        params.setMargins(UiUtils.scale(5), UiUtils.scale(4), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoHeader).getLayoutParams();
        params.setMargins(0, UiUtils.scale(4), UiUtils.scale(2), 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoIcon).getLayoutParams();
        params2.height = UiUtils.scale(29);
        params2.width = (int) ((params2.height * 22) / (float) 29);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoDot).getLayoutParams();
        params2.width = UiUtils.scale(18);
        params2.height = UiUtils.scale(18);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoBody).getLayoutParams();
        params.height = UiUtils.scale(44);
        params.width = (int) ((params.height * 104) / (float) 44);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightInfoBar).getLayoutParams();
        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 108) / (float) 22);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.rightInfoValue).getLayoutParams();
        params.rightMargin = UiUtils.scale(2);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoPanel).getLayoutParams();
        params2.width = (int) ((UiUtils.scale(92) * 125) / (float) 92);
        params2.height = UiUtils.scale(92);
        params2.leftMargin = (int) ((params2.height * 175) / (float) 92);
        params2.topMargin = (int) ((params2.height * 50) / (float) 92);


        ((AutofitTextView) findViewById(ViewIds.leftInfoTitle)).setTextColor(getResources().getColor(ColorRes.infoTitleText));

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoTitle).getLayoutParams();
        params.setMargins(UiUtils.scale(5), UiUtils.scale(4), 0, 0);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoHeader).getLayoutParams();
        params.setMargins(0, UiUtils.scale(4), UiUtils.scale(2), 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoIcon).getLayoutParams();
        params2.height = UiUtils.scale(29);
        params2.width = (int) ((params2.height * 22) / (float) 29);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoDot).getLayoutParams();
        params2.width = UiUtils.scale(18);
        params2.height = UiUtils.scale(18);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoBody).getLayoutParams();
        params.height = UiUtils.scale(44);
        params.width = (int) ((params.height * 104) / (float) 44);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftInfoBar).getLayoutParams();
        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 108) / (float) 22);

        params = (LinearLayout.LayoutParams) findViewById(ViewIds.leftInfoValue).getLayoutParams();
        params.rightMargin = UiUtils.scale(2);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.handStrip).getLayoutParams();
        params2.bottomMargin = UiUtils.scale(30);


        // These casts assume the parent is a ConstraintLayout. Moving the view into another parent
        // type throws ClassCastException here. The same applies to every FrameLayout and
        // LinearLayout cast in this method.
        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogRoot).getLayoutParams();
        dialogParams.topMargin = UiUtils.scale(35);


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogPanel).getLayoutParams();
        dialogParams.height = UiUtils.scale(297);
        // The dialog keeps a 480:297 aspect. At a height of 297 the width is 480.
        dialogParams.width = (int) ((dialogParams.height * 480) / (float) 297);

        ((MyTitleTextView) findViewById(ViewIds.dialogTitle)).setTypeface(UiUtils.typeface);
        ((MyTitleTextView) findViewById(ViewIds.dialogTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogClose).getLayoutParams();
        dialogParams.height = UiUtils.scale(55);
        dialogParams.width = (int) ((dialogParams.height * 52) / (float) 55);
        // Negative margins make the close button overlap the panel's top-right corner by 10/55 and
        // 15/55 of its height.
        dialogParams.topMargin = (int) ((dialogParams.height * -10) / (float) 55);
        dialogParams.rightMargin = (int) ((dialogParams.height * -15) / (float) 55);


        dialogParams = (ConstraintLayout.LayoutParams) findViewById(ViewIds.dialogContent).getLayoutParams();
        dialogParams.height = UiUtils.scale(220);
        dialogParams.width = (int) ((dialogParams.height * 400) / (float) 220);


        ((TextView) findViewById(ViewIds.dialogMessage)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogMessage)).setTypeface(UiUtils.typeface);


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.dialogMessage).getLayoutParams();
        params.rightMargin = UiUtils.scale(10);

        ((TextView) findViewById(ViewIds.dialogAmount)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogAmount)).setTypeface(UiUtils.typeface);

        ((TextView) findViewById(ViewIds.dialogReward)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogReward)).setTypeface(UiUtils.typeface);

        ((TextView) findViewById(ViewIds.dialogNote)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((TextView) findViewById(ViewIds.dialogNote)).setTypeface(UiUtils.typeface);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.cardPagerView).getLayoutParams();
        params2.height = UiUtils.scale(166);
        params2.width = (int) ((params2.height * 270) / (float) 166);
        params2.topMargin = (int) ((params2.height * 30) / (float) 166);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.pagerFrame).getLayoutParams();
        params2.topMargin = UiUtils.scale(85);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.dropButton).getLayoutParams();
        params2.width = UiUtils.scale(60);
        params2.height = UiUtils.scale(60);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomButton).getLayoutParams();
        params2.width = UiUtils.scale(60);
        params2.height = UiUtils.scale(60);


        ((TextView) findViewById(ViewIds.pagerTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(17));
        ((TextView) findViewById(ViewIds.pagerTitle)).setTypeface(UiUtils.typeface);


        // The page listener is attached before the adapter is set. Because of this, it is already
        // in place when the first page is shown.
        cardPager = (ViewPager) findViewById(ViewIds.cardPagerView);
        pageListener = new PageChangeListener();
        cardPager.setOnPageChangeListener(pageListener);

        CardPagerAdapter pagerAdapter = new CardPagerAdapter(MindiPlaying.this);
        cardPager.setAdapter(pagerAdapter);


        dropButton = findViewById(ViewIds.dropButton);

        dropButton.setOnClickListener(this);

        bottomButton = findViewById(ViewIds.bottomButton);

        bottomButton.setOnClickListener(this);


        // New dealers are created on every call. Calling layoutViews again replaces any dealer
        // state held in these fields.
        dealer = new CardDealer("l");


        labelK = new CardDealer("k");


        deckHandler = new CardDealer("f");

        bottomSeatView2 = new CardDealer("c");


        bottomButton = findViewById(ViewIds.bottomButton);

        bottomButton.setOnClickListener(this);


        // Each bubble's dimensions are fractions of a scaled 40-unit base. For a scaled base of 40
        // the width is 150. The bottom bubble sits 160 up with 10 of bottom padding.
        int marginssss = UiUtils.scale(40);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.bottomMargin = (int) ((marginssss * 160) / (float) 40);
        findViewById(ViewIds.bottomBubble).setPadding(0, 0, 0, (int) ((marginssss * 10) / (float) 40));


        marginssss = UiUtils.scale(40);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftBottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.leftMargin = (int) ((marginssss * 30) / (float) 40);

        params2.bottomMargin = (int) ((marginssss * 90) / (float) 40);
        findViewById(ViewIds.leftBottomBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        marginssss = UiUtils.scale(40);

        // Four players put the upper bubbles 210 down. Six players put them 160 down, matching the
        // 150 versus 100 offset of their seats.
        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 210) / (float) 40);
            params2.leftMargin = (int) ((marginssss * 30) / (float) 40);


            findViewById(ViewIds.leftTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.leftMargin = (int) ((marginssss * 30) / (float) 40);
            params2.topMargin = (int) ((marginssss * 160) / (float) 40);
            findViewById(ViewIds.leftTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        }


        marginssss = UiUtils.scale(40);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.topMargin = (int) ((marginssss * 90) / (float) 40);
        params2.leftMargin = (int) ((marginssss * 10) / (float) 40);
        findViewById(ViewIds.topBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        marginssss = UiUtils.scale(40);

        if (playerCount == 4) {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 210) / (float) 40);
            params2.rightMargin = (int) ((marginssss * 20) / (float) 40);


            findViewById(ViewIds.rightTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);

        } else {
            params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightTopBubble).getLayoutParams();
            params2.width = (int) ((marginssss * 150) / (float) 40);
            params2.topMargin = (int) ((marginssss * 160) / (float) 40);
            params2.rightMargin = (int) ((marginssss * 20) / (float) 40);

            findViewById(ViewIds.rightTopBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);
        }


        marginssss = UiUtils.scale(40);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightBottomBubble).getLayoutParams();
        params2.width = (int) ((marginssss * 150) / (float) 40);
        params2.rightMargin = (int) ((marginssss * 20) / (float) 40);
        params2.bottomMargin = (int) ((marginssss * 90) / (float) 40);
        findViewById(ViewIds.rightBottomBubble).setPadding(0, (int) ((marginssss * 5) / (float) 40), 0, 0);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.userCard).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        params2.bottomMargin = UiUtils.scale(35);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.timerAnimation).getLayoutParams();
        // The timer animation is 215:138 in shape. It is lifted by 35/138 of its height.
        params2.width = (int) ((UiUtils.scale(138) * 215) / (float) 138);
        params2.height = UiUtils.scale(138);
        params2.bottomMargin = (int) ((params2.height * 35) / (float) 138);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.timerButton).getLayoutParams();

        params2.height = UiUtils.scale(54);
        params2.width = (int) ((params2.height * 52) / (float) 54);
        params2.bottomMargin = (int) ((params2.height * 35) / (float) 54);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.declareBubble).getLayoutParams();

        params2.height = UiUtils.scale(110);
        params2.width = (int) ((params2.height * 200) / (float) 110);
        // The declare bubble floats 160/110 of its own height above the bottom.
        params2.bottomMargin = (int) ((params2.height * 160) / (float) 110);
        findViewById(ViewIds.declareBubble).setPadding(UiUtils.scale(5), 0, UiUtils.scale(5), UiUtils.scale(13));

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.declareBar).getLayoutParams();

        params2.height = UiUtils.scale(22);
        params2.width = (int) ((params2.height * 250) / (float) 22);
        params2.setMargins(UiUtils.scale(0), UiUtils.scale(0), UiUtils.scale(0), UiUtils.scale(37));


        params = (LinearLayout.LayoutParams) findViewById(ViewIds.actionIcon).getLayoutParams();

        params.height = UiUtils.scale(54);
        params.width = (int) ((params.height * 52) / (float) 54);
        params.rightMargin = (int) ((params.height * 8) / (float) 54);


        // seat backgrounds depend on the number of players
        if (playerCount == 4) {
            findViewById(ViewIds.topBackground).setBackgroundResource(ResourceIds.seatBackgroundHighlight);
            findViewById(ViewIds.leftTopBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.rightTopBackground).setBackgroundResource(ResourceIds.seatBackground);
        } else {
            findViewById(ViewIds.leftBottomBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.rightBottomBackground).setBackgroundResource(ResourceIds.seatBackground);
            findViewById(ViewIds.topBackground).setBackgroundResource(ResourceIds.seatBackground);
        }


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.handStrip).getLayoutParams();
        params2.height = UiUtils.scale(65);
        // The width depends on both the game variant and the mode. If the combination matches no
        // branch, the width is left at its previous value, while the height is still set to 65.
        if (gameVariant == 1 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[0]);
        else if (gameVariant == 2 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[1]);
        else if (gameVariant == 3 && gameMode.equals(GameConstants.DEFAULT_MODE))
            params2.width = UiUtils.scale(cardDimensions[2]);
        else if (gameVariant == 1 && gameMode.equals(GameConstants.MODE_ALTERNATE))
            params2.width = UiUtils.scale(cardDimensions[3]);
        else if (gameVariant == 2 && gameMode.equals(GameConstants.MODE_ALTERNATE))
            params2.width = UiUtils.scale(cardDimensions[4]);
        else if (gameVariant == 3 && gameMode.equals(GameConstants.MODE_ALTERNATE))
            params2.width = UiUtils.scale(cardDimensions[5]);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.topChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        // setScaleX/Y scale the drawing around the pivot but do not change the measured size.
        // getWidth and getHeight below still return the unscaled card size.
        findViewById(ViewIds.topChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.topChip).setScaleY(CardLayouts.cardScale);

        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.bottomChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.bottomChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.bottomChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.leftChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.leftChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.leftChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.rightChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.rightChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.rightChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.extraLeftChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.extraLeftChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.extraLeftChip).setScaleY(CardLayouts.cardScale);


        params2 = (FrameLayout.LayoutParams) findViewById(ViewIds.extraRightChip).getLayoutParams();
        params2.width = cardWidth2;
        params2.height = cardHeight3;
        findViewById(ViewIds.extraRightChip).setScaleX(CardLayouts.cardScale);
        findViewById(ViewIds.extraRightChip).setScaleY(CardLayouts.cardScale);

        // place the captured-card views beside each seat anchor
        int location[] = new int[2];

        // The captured-card size is 0.8 of the scaled card width. The height applies cardRatio,
        // truncates, then scales by 0.8 again. Example: a scaled size of 100 gives a width of 80;
        // with a ratio of 1.4, the height is (int)112*0.8, which is 89.
        int myCapturedCardWidth = (int) (UiUtils.scale(CardLayouts.cardSize) * .8f);
        int myCapturedCardHeight = (int) ((int) (myCapturedCardWidth * CardLayouts.cardRatio) * .8f);

        params2 = (FrameLayout.LayoutParams) markerImage.getLayoutParams();
        // Width and height are swapped here so the captured card lies sideways.
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        // getLocationInWindow gives window coordinates, but setX/setY are relative to the parent.
        // The two only line up when the parent starts at the window origin. The getWidth and
        // getHeight values read here come from the last layout pass, not from the params just
        // assigned.
        findViewById(ViewIds.bottomAnchor).getLocationInWindow(location);
        markerImage.setX(location[0] + findViewById(ViewIds.bottomAnchor).getWidth() / 2.0f - markerImage.getWidth() / 2.0f);
        // The slot is centered horizontally over the bottom anchor and sits just above it.
        markerImage.setY(location[1] - markerImage.getHeight());


        params2 = (FrameLayout.LayoutParams) rightAvatar.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.leftAnchor).getLocationInWindow(location);
        // The slot sits to the right of the left anchor and is centered vertically on it.
        rightAvatar.setX(location[0] + findViewById(ViewIds.leftAnchor).getWidth());
        rightAvatar.setY(location[1] + findViewById(ViewIds.leftAnchor).getHeight() / 2.0f - rightAvatar.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) discardSlotA.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.rightAnchor).getLocationInWindow(location);
        // The slot is shifted left of the right anchor by the width of rightSlotGuide, not by its
        // own width.
        discardSlotA.setX(location[0]  - findViewById(ViewIds.rightSlotGuide).getWidth());
        discardSlotA.setY(location[1] + findViewById(ViewIds.rightAnchor).getHeight() / 2.0f - discardSlotA.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) bottomAvatar.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.topAnchor).getLocationInWindow(location);
        bottomAvatar.setX(location[0] + findViewById(ViewIds.topAnchor).getWidth() / 2.0f - bottomAvatar.getWidth() / 2.0f);
        // The slot sits under the top anchor and overlaps it by 5 scaled units.
        bottomAvatar.setY(location[1] + findViewById(ViewIds.topAnchor).getHeight() - UiUtils.scale(5));


        params2 = (FrameLayout.LayoutParams) discardSlotB.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.extraRightAnchor).getLocationInWindow(location);
        discardSlotB.setX(location[0]  - findViewById(ViewIds.extraRightSlotGuide).getWidth());
        discardSlotB.setY(location[1] + findViewById(ViewIds.extraRightAnchor).getHeight() / 2.0f - discardSlotB.getHeight() / 2.0f);


        params2 = (FrameLayout.LayoutParams) leftCardSlot.getLayoutParams();
        params2.width = myCapturedCardHeight;
        params2.height = myCapturedCardWidth;

        findViewById(ViewIds.extraLeftAnchor).getLocationInWindow(location);
        leftCardSlot.setX(location[0] + findViewById(ViewIds.extraLeftAnchor).getWidth());
        leftCardSlot.setY(location[1] + findViewById(ViewIds.extraLeftAnchor).getHeight() / 2.0f - leftCardSlot.getHeight() / 2.0f);


        // place the chips next to their seat anchors
        findViewById(ViewIds.bottomAnchor).getLocationInWindow(location);
        // Dividing the chip size by 1.5 makes the chip overlap the anchor's right edge and sit
        // above its vertical center.
        findViewById(ViewIds.bottomChip).setX(location[0] + findViewById(ViewIds.bottomAnchor).getWidth() - findViewById(ViewIds.bottomChip).getWidth() / 1.5f);
        findViewById(ViewIds.bottomChip).setY(location[1] + findViewById(ViewIds.bottomAnchor).getHeight() / 2.0f - findViewById(ViewIds.bottomChip).getHeight() / 1.5f);

        findViewById(ViewIds.leftAnchor).getLocationInWindow(location);
        findViewById(ViewIds.leftChip).setX(location[0] + findViewById(ViewIds.leftAnchor).getWidth() - findViewById(ViewIds.leftChip).getWidth() / 1.5f);
        findViewById(ViewIds.leftChip).setY(location[1] + findViewById(ViewIds.leftAnchor).getHeight() / 2.0f - findViewById(ViewIds.leftChip).getHeight() / 1.5f);

        findViewById(ViewIds.rightAnchor).getLocationInWindow(location);
        // On the right side the offset uses topChip's width times 2.05, not this chip's own width.
        // This moves the chip inward toward the table, and it relies on all chips sharing one
        // size.
        findViewById(ViewIds.rightChip).setX(location[0] + findViewById(ViewIds.rightAnchor).getWidth()  - (findViewById(ViewIds.topChip).getWidth() * 2.05f));
        findViewById(ViewIds.rightChip).setY(location[1] + findViewById(ViewIds.rightAnchor).getHeight() / 2.0f - findViewById(ViewIds.rightChip).getHeight() / 1.5f);

        findViewById(ViewIds.topAnchor).getLocationInWindow(location);
        findViewById(ViewIds.topChip).setX(location[0] + findViewById(ViewIds.topAnchor).getWidth()  - findViewById(ViewIds.topChip).getWidth() / 1.5f);
        findViewById(ViewIds.topChip).setY(location[1] + findViewById(ViewIds.topAnchor).getHeight() / 2.0f - findViewById(ViewIds.topChip).getHeight() / 1.5f);

        findViewById(ViewIds.extraRightAnchor).getLocationInWindow(location);
        findViewById(ViewIds.extraRightChip).setX(location[0] + findViewById(ViewIds.extraRightAnchor).getWidth() - (findViewById(ViewIds.topChip).getWidth() * 2.05f ));
        findViewById(ViewIds.extraRightChip).setY(location[1] + findViewById(ViewIds.extraRightAnchor).getHeight() / 2.0f - findViewById(ViewIds.extraRightChip).getHeight() / 1.5f);

        findViewById(ViewIds.extraLeftAnchor).getLocationInWindow(location);
        findViewById(ViewIds.extraLeftChip).setX(location[0] + findViewById(ViewIds.extraLeftAnchor).getWidth() - findViewById(ViewIds.extraLeftChip).getWidth() / 1.5f);
        findViewById(ViewIds.extraLeftChip).setY(location[1] + findViewById(ViewIds.extraLeftAnchor).getHeight() / 2.0f - findViewById(ViewIds.extraLeftChip).getHeight() / 1.5f);
    }


    private void resetTable() {
        // Selection is cleared before the card lists are emptied, so it never points at cards that
        // have already been removed.
        clearSelection();
        if (discardCards.size() > 0) {
            discardCards.clear();
        }
        rightMeld.clear();
        disposeSecondPiles();
        dealerIndex = 0;
        turnCount = 0;
        meldSize = 0;
        roundCount = 0;
        // Cards are hidden before their lists are cleared, because clearing removes only the
        // references and leaves the views on screen.
        for (int i2 = 0; i2 < handCards.size(); i2++) {
            ((Card) handCards.get(i2)).setVisibility(8);
        }
        for (int i3 = 0; i3 < bottomCards.size(); i3++) {
            ((Card) bottomCards.get(i3)).setVisibility(8);
        }
        for (int i4 = 0; i4 < topCards.size(); i4++) {
            ((Card) topCards.get(i4)).setVisibility(8);
        }
        for (int i5 = 0; i5 < bottomCards2.size(); i5++) {
            ((Card) bottomCards2.get(i5)).setVisibility(8);
        }
        for (int i6 = 0; i6 < rightCards.size(); i6++) {
            ((Card) rightCards.get(i6)).setVisibility(8);
        }
        for (int i7 = 0; i7 < extraCards.size(); i7++) {
            ((Card) extraCards.get(i7)).setVisibility(8);
        }
        for (int i8 = 0; i8 < openCards.size(); i8++) {
            ((Card) openCards.get(i8)).setVisibility(8);
        }
        for (int i9 = 0; i9 < meldGroupLeft.size(); i9++) {
            ((Card) meldGroupLeft.get(i9)).setVisibility(8);
        }
        for (int i10 = 0; i10 < seatSixCards.size(); i10++) {
            ((Card) seatSixCards.get(i10)).setVisibility(8);
        }
        for (int i11 = 0; i11 < discardCards2.size(); i11++) {
            ((Card) discardCards2.get(i11)).setVisibility(8);
        }
        for (int i12 = 0; i12 < drawPileCards.size(); i12++) {
            ((Card) drawPileCards.get(i12)).setVisibility(8);
        }
        if (handCards.size() > 0) {
            handCards.clear();
        }
        if (rightCards.size() > 0) {
            rightCards.clear();
        }
        if (extraCards.size() > 0) {
            extraCards.clear();
        }
        if (bottomCards2.size() > 0) {
            bottomCards2.clear();
        }
        if (topCards.size() > 0) {
            topCards.clear();
        }
        if (bottomCards.size() > 0) {
            bottomCards.clear();
        }
        if (discardCards2.size() > 0) {
            discardCards2.clear();
        }
        if (drawPileCards.size() > 0) {
            drawPileCards.clear();
        }
        if (seatSixCards.size() > 0) {
            seatSixCards.clear();
        }
        if (meldGroupLeft.size() > 0) {
            meldGroupLeft.clear();
        }
        if (openCards.size() > 0) {
            openCards.clear();
        }
        if (playedCards.size() > 0) {
            playedCards.clear();
        }
        // These counters are static and so outlive the activity. They must be reset here, or the
        // next game would start with the old totals.
        firstRoundWins = 0;
        fulliMeldCount = 0;
        charkatMeldCount = 0;
        fourthRoundWins = 0;
        fifthRoundWins = 0;
        fulliExtraCount = 0;
        charkatExtraCount = 0;
        eighthRoundWins = 0;
        ownPlayCount = 0;
        droppedCount = 0;
        currentWinnerIndex = 0;
        dropCount = 0;
        canDeclare = false;
        findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
        trumpSuit = "";
        handInProgress = false;
        // discardCards is replaced with a new list after it was cleared above, so any other holder
        // of the old list keeps a separate, empty list.
        discardCards = new ArrayList();
        ((TextView) findViewById(ResourceIds2.teamOneScore)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOnePoints)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneHands)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneMindis)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamOneTricks)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoScore)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoPoints)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoHands)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoMindis)).setText("0");
        ((TextView) findViewById(ResourceIds2.teamTwoTricks)).setText("0");
        applyFonts();
        // Visibility 0 is VISIBLE and 4 is INVISIBLE. Panels are hidden but keep their layout
        // space.
        if (findViewById(ResourceIds2.scoreBoardPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.scoreBoardPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.winnerPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.winnerPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.loserPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.loserPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.trumpPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.trumpPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.roundPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.roundPanel).setVisibility(4);
        }
        if (findViewById(ResourceIds2.resultPanel).getVisibility() == 0) {
            findViewById(ResourceIds2.resultPanel).setVisibility(4);
        }
        // Timers are unpaused last, after all state is reset, so nothing that is scheduled runs
        // against a table that is only half cleared.
        setTimersPaused(false);
    }

    // Steps one seat further when the current seat belongs to a team that sits out, then starts the turn.
    private void advanceTurnSeat() {
        // Seats wrap at 3 with four players and at 5 with six, so currentSeat stays within the
        // seat count.
        if (playerCount == 4) {
            // Moves on by only one seat, and only when a skip flag matches the current seat. The
            // next seat is not checked again, so it can still be one that ought to be skipped.
            if (UiUtils.skipOpponentTurns && (this.currentSeat == this.leftSeat || this.currentSeat == this.rightSeat)) {
                if (currentSeat == 3) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            } else if (UiUtils.skipPartnerTurns && (this.currentSeat == bottomSeat || this.currentSeat == seatRight)) {
                if (currentSeat == 3) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            }
        } else {
            if (UiUtils.skipOpponentTurns && (this.currentSeat == this.seatLeft || this.currentSeat == this.seatRight || this.currentSeat == this.seatTopRight)) {
                if (currentSeat == 5) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            } else if (UiUtils.skipPartnerTurns && (this.currentSeat == bottomSeat || this.currentSeat == leftSeat || this.currentSeat == rightSeat)) {
                if (currentSeat == 5) {
                    currentSeat = 0;
                } else {
                    currentSeat++;
                }
            }
        }
        // currentTurn is copied from currentSeat only here, just before beginTurn, so touch checks
        // compare against the seat that was settled on.
        this.currentTurn = currentSeat;
        beginTurn();
    }

    private void playSelectedCard(int i, Card card) {
        // The bottom seat plays through playCard. Every other seat goes through placeCard with its
        // own frame, indicator, card list and pair of angle values.
        if (i == bottomSeat) {
            playCard(card);
            return;
        }
        if (i == seatLeft) {
            FrameLayout frameLayout = (FrameLayout) findViewById(ResourceIds2.seatLeftFrame);
            ImageView imageView = this.discardImage;
            ArrayList arrayList = this.bottomCards;
            placeCard(frameLayout, imageView, card, arrayList, i, 65, 245);
            return;
        }
        if (i == leftSeat) {
            // Left and right seats get different angles with four players than with six, because
            // their positions around the table change.
            if (playerCount == 4) {
                FrameLayout frameLayout2 = (FrameLayout) findViewById(ResourceIds2.leftSeatFrame);
                ImageView imageView2 = this.giftIcon;
                ArrayList arrayList2 = this.topCards;
                placeCard(frameLayout2, imageView2, card, arrayList2, i, 90, 270);
                return;
            }
            FrameLayout frameLayout3 = (FrameLayout) findViewById(ResourceIds2.leftSeatFrame);
            ImageView imageView3 = this.giftIcon;
            ArrayList arrayList3 = this.topCards;
            placeCard(frameLayout3, imageView3, card, arrayList3, i, 115, 295);
            return;
        }
        if (i == seatRight) {
            FrameLayout frameLayout4 = (FrameLayout) findViewById(ResourceIds2.seatRightFrame);
            ImageView imageView4 = this.bottomCard;
            ArrayList arrayList4 = this.bottomCards2;
            placeCard(frameLayout4, imageView4, card, arrayList4, i, 180, 360);
            return;
        }
        if (i == rightSeat) {
            if (playerCount == 4) {
                FrameLayout frameLayout5 = (FrameLayout) findViewById(ResourceIds2.rightSeatFrame);
                ImageView imageView5 = this.avatarBadge;
                ArrayList arrayList5 = this.rightCards;
                placeCard(frameLayout5, imageView5, card, arrayList5, i, -90, 90);
                return;
            }
            FrameLayout frameLayout6 = (FrameLayout) findViewById(ResourceIds2.rightSeatFrame);
            ImageView imageView6 = this.avatarBadge;
            ArrayList arrayList6 = this.rightCards;
            placeCard(frameLayout6, imageView6, card, arrayList6, i, -115, 65);
            return;
        }
        // A seat that matches none of the named seats is ignored, and no card is placed.
        if (i == seatTopRight) {
            FrameLayout frameLayout7 = (FrameLayout) findViewById(ResourceIds2.seatTopRightFrame);
            ImageView imageView7 = this.chipIcon;
            ArrayList arrayList7 = this.extraCards;
            placeCard(frameLayout7, imageView7, card, arrayList7, i, -65, 115);
        }
    }

    private void setupSeatPiles(boolean z) {
        // New players are created only when z is false. When z is true the existing static piles
        // are shown again, so they must have been created by an earlier call.
        if (!z) {
            pileOne = new PileView();
            pileTwo = new PileView();
            pile3 = new PileView();
            pile4 = new PileView();
            pile6 = new PileView();
            pile5 = new PileView();
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < PlayerSeat.avatarImageIds.length; i++) {
                arrayList.add(Integer.valueOf(i));
            }
            // Shuffling the avatar indexes gives each bot a distinct name and avatar pair in a
            // single game.
            Collections.shuffle(arrayList);
            // Bot coins scale with the table bet: the random factor from randomPauseMillis times
            // gameBet.
            pileOne.setCoins(((long) randomPauseMillis()) * gameBet);
            pileOne.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(0)).intValue()]);
            pileOne.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(0)).intValue()]);
            pileOne.setSeat(rightSeat);
            pileTwo.setCoins(((long) randomPauseMillis()) * gameBet);
            pileTwo.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(1)).intValue()]);
            pileTwo.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(1)).intValue()]);
            pileTwo.setSeat(leftSeat);
            pile3.setCoins(((long) randomPauseMillis()) * gameBet);
            pile3.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(2)).intValue()]);
            pile3.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(2)).intValue()]);
            pile3.setSeat(seatRight);
            // The bottom seat is the local player: the coins and name come from preferences, and
            // avatar -1 marks the absence of a bot image.
            pile4.setCoins(GamePreferences.getDurationLimit());
            pile4.setName(GamePreferences.getNickname());
            pile4.setAvatar(-1);
            pile4.setSeat(bottomSeat);
            // pile6 and pile5 get data only in six-player games. With four players they are left
            // empty but are still drawn below.
            if (playerCount == 6) {
                pile6.setCoins(((long) randomPauseMillis()) * gameBet);
                pile6.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(3)).intValue()]);
                pile6.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(3)).intValue()]);
                pile6.setSeat(seatTopRight);
                pile5.setCoins(((long) randomPauseMillis()) * gameBet);
                pile5.setName(PlayerSeat.avatarNames[((Integer) arrayList.get(4)).intValue()]);
                pile5.setAvatar(PlayerSeat.avatarImageIds[((Integer) arrayList.get(4)).intValue()]);
                pile5.setSeat(seatLeft);
            }
        }
        // All six seat views are filled no matter how many players there are, so the views for
        // unused seats show the empty piles.
        ImageView imageView = (ImageView) findViewById(ResourceIds2.seatTopRightAvatar);
        imageView.setImageResource(pile6.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatTopRightCoins)).setText(UiUtils.formatCoins(pile6.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatTopRightName)).setText(pile6.getName());
        ImageView imageView2 = (ImageView) findViewById(ResourceIds2.seatLeftAvatar);
        imageView2.setImageResource(pile5.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatLeftCoins)).setText(UiUtils.formatCoins(pile5.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatLeftName)).setText(pile5.getName());
        ImageView imageView3 = (ImageView) findViewById(ResourceIds2.rightSeatAvatar);
        imageView3.setImageResource(pileOne.getAvatar());
        ((TextView) findViewById(ResourceIds2.rightSeatCoins)).setText(UiUtils.formatCoins(pileOne.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.rightSeatName)).setText(pileOne.getName());
        ImageView imageView4 = (ImageView) findViewById(ResourceIds2.leftSeatAvatar);
        imageView4.setImageResource(pileTwo.getAvatar());
        ((TextView) findViewById(ResourceIds2.leftSeatCoins)).setText(UiUtils.formatCoins(pileTwo.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.leftSeatName)).setText(pileTwo.getName());
        ImageView imageView5 = (ImageView) findViewById(ResourceIds2.seatRightAvatar);
        imageView5.setImageResource(pile3.getAvatar());
        ((TextView) findViewById(ResourceIds2.seatRightCoins)).setText(UiUtils.formatCoins(pile3.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.seatRightName)).setText(pile3.getName());
        ((TextView) findViewById(ResourceIds2.bottomSeatCoins)).setText(UiUtils.formatCoins(pile4.getCoins(), false));
        ((TextView) findViewById(ResourceIds2.bottomSeatName)).setText(pile4.getName());
        loadLogo();
    }

    // Moves the card onto its placeholder and flips it; then it joins the hand or travels on to the given frame.
    private void placeCardOnLayout(final Card card, String str, FrameLayout frameLayout, boolean z) {
        // Copies kept final so the listeners created below can read the card id and the hand flag
        // after this method returns.
        final String str2 = str;
        final boolean z2 = z;
        // The placeholder view stays invisible and serves only as the landing point: the card
        // animates to its X and Y, then the placeholder is left hidden.
        View addCardView = addCardAtDeck(str2);
        final Card card2 = card;
        addCardView.setVisibility(4);
        card.setRotation(0.0f);
        findViewById(ResourceIds2.hiddenTrumpCard).getLocationInWindow(this.positions);
        final float x = addCardView.getX();
        final float y = addCardView.getY();
        // Start at 0,0 so that any frame other than the four handled ones sends the card to the
        // window origin in the second leg.
        float safeLayoutX1 = 0.0f;
        float safeLayoutY1 = 0.0f;
        int[] iArr2 = new int[2];
        frameLayout.getLocationInWindow(iArr2);
        if (frameLayout == findViewById(ResourceIds2.collectFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.handFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.teamOneLeftFrame) || frameLayout == findViewById(ResourceIds2.teamOneRightFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        } else if (frameLayout == findViewById(ResourceIds2.teamTwoLeftFrame) || frameLayout == findViewById(ResourceIds2.teamTwoRightFrame)) {
            safeLayoutX1 = (float) iArr2[0];
            safeLayoutY1 = (float) iArr2[1];
        }
        // Cards headed for the hand scale to the hand size, while every other card uses the table
        // size.
        float f4 = CardLayouts.tableScale;
        if (z2) {
            f4 = CardLayouts.handScale;
        }
        final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(card2, View.SCALE_X, f4);
        final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(card2, View.SCALE_Y, f4);
        final ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(card2, View.X, x);
        final ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(card2, View.Y, y);
        // The flip turns the card from its back (180 degrees) to face-up (0) over one second. It
        // is started only after the move and scale set ends, so the two never overlap.
        final ObjectAnimator flip = ObjectAnimator.ofFloat(card2, View.ROTATION_Y, 180.0f, 0.0f).setDuration(1000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[]{ofFloat3, ofFloat4, ofFloat, ofFloat2});
        animatorSet.setDuration(1000);
        animatorSet.start();
        ObjectAnimator moveX = ObjectAnimator.ofFloat(card2, View.X, safeLayoutX1);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(card2, View.Y, safeLayoutY1);
        final AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(moveX, moveY);
        animatorSet2.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                flip.start();
            }
        });
        flip.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                if (uiHandler != null) {
                    // The face is swapped in 500 ms into the 1000 ms flip, at the halfway point
                    // when the card is edge-on, so the change of image is not seen. If uiHandler
                    // is null the card keeps showing its back.
                    uiHandler.runDelayed(new Runnable() {
                        public void run() {
                            card2.showFace();
                            card2.refreshImage();
                            clearSuitHighlight();
                        }
                    }, 500);
                }
            }

            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The trump suit is taken from the card id, not from the animated view, so it is
                // set even when the card then leaves the table.
                trumpSuit = createCardView(str2).getSuit();
                handInProgress = true;
                if (z2) {
                    // Inserts at the position given by countMatches and then sorts the whole hand.
                    // The final order therefore comes from the sort, not from the insert index.
                    handCards.add(countMatches(handCards, card2), card2);
                    Collections.sort(handCards);
                    if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                        clearSuitHighlight();
                    }
                    arrangeBottomCards(500);
                    if (uiHandler != null) {
                        uiHandler.runDelayed(new Runnable() {
                            public void run() {
                                // Touch is re-enabled only if it is still the bottom seat's turn
                                // after the 500 ms delay. A turn that moved on in the meantime
                                // leaves the cards untouchable.
                                if (currentTurn == bottomSeat) {
                                    updateCardTouchState();
                                }
                            }
                        }, 500);
                    }
                    ((ImageView) findViewById(ResourceIds2.trumpCardHolder)).setImageResource(0);
                    findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
                    findViewById(ResourceIds2.hiddenTrumpCard).setVisibility(4);
                    // The hand path returns here and never starts animatorSet2, so
                    // animateCardToSeat runs once on either path, not twice.
                    animateCardToSeat();
                    return;
                }
                if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                    ((ImageView) findViewById(ResourceIds2.hiddenTrumpCard)).setColorFilter(getResources().getColor(ColorRes.cardShade), PorterDuff.Mode.MULTIPLY);
                    clearSuitHighlight();
                }
                // The second leg carries the card from the placeholder into the target frame. Its
                // end listener hides the card, which is not added to any hand.
                animatorSet2.start();
            }
        });
        animatorSet2.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!z2) {
                    Card card = card2;
                    card.setVisibility(8);
                }
                ((ImageView) findViewById(ResourceIds2.trumpCardHolder)).setImageResource(0);
                findViewById(ResourceIds2.trumpCardHolder).setVisibility(4);
                findViewById(ResourceIds2.hiddenTrumpCard).setVisibility(4);
                animateCardToSeat();
            }
        });
    }

    private void beginTurn() {
        // Entering the deal state clears the history and the hand before new deck views are
        // queued. Otherwise cards from the last hand would show in the pager and the hand.
        gameState = CardDealer.STATE_DEAL;
        historyList.clear();
        cardPager.getAdapter().notifyDataSetChanged();
        handCards.clear();
        // Adds 20 deck views to flyingCards without clearing the list first, so repeated calls
        // keep growing it.
        for (int i = 0; i < 20; i++) {
            flyingCards.add(createDeckView());
        }
        try {
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    public void run() {
                        int nextInt;
                        if (playerCount == 4) {
                            // Picks the seat the deal animation starts from: 0 to 2 with four
                            // players, or 0 to 4 with six. The highest seat index is never chosen.
                            nextInt = new Random().nextInt(3);
                        } else {
                            nextInt = new Random().nextInt(5);
                        }
                        animateNextCard(nextInt);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new LinkedHashMap whose iteration order follows the sorted values: ascending when
     * z is true, descending otherwise. Keys must be Strings and values Integers, or the casts
     * throw ClassCastException. Entries with equal values keep their input order, because
     * Collections.sort is stable.
     */
    private Map sortByValue(Map map, final boolean z) {
        List linkedList = new LinkedList(map.entrySet());
        Collections.sort(linkedList, new Comparator() {
            public int compareEntries(Map.Entry entry, Map.Entry entry2) {
                if (z) {
                    return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
                }
                return ((Integer) entry2.getValue()).compareTo((Integer) entry.getValue());
            }

            // The raw Comparator needs compare(Object, Object). It forwards to the typed helper.
            public int compare(Object obj, Object obj2) {
                return compareEntries((Map.Entry) obj, (Map.Entry) obj2);
            }
        });
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = linkedList.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            linkedHashMap.put((String) entry.getKey(), (Integer) entry.getValue());
        }
        return linkedHashMap;
    }

    private void scheduleSeatTurn(final int i, int i2, final ArrayList arrayList) {
        if (i == bottomSeat) {
            findViewById(ResourceIds2.bottomSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.bottomSeatHighlight).bringToFront();
        } else if (i == seatLeft) {
            findViewById(ResourceIds2.seatLeftHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatLeftHighlight).bringToFront();
        } else if (i == leftSeat) {
            findViewById(ResourceIds2.leftSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.leftSeatHighlight).bringToFront();
        } else if (i == seatRight) {
            findViewById(ResourceIds2.seatRightHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatRightHighlight).bringToFront();
        } else if (i == rightSeat) {
            findViewById(ResourceIds2.rightSeatHighlight).setVisibility(0);
            findViewById(ResourceIds2.rightSeatHighlight).bringToFront();
        } else if (i == seatTopRight) {
            findViewById(ResourceIds2.seatTopRightHighlight).setVisibility(0);
            findViewById(ResourceIds2.seatTopRightHighlight).bringToFront();
        }
        // The highlight is hidden, and the throw queued, only through uiHandler. When uiHandler is
        // null the highlight stays up and no card is thrown.
        if (uiHandler != null) {
            this.uiHandler.runDelayed(new Runnable() {
                public void run() {
                    // The bottom seat's highlight is not hidden here, unlike those of the other
                    // five seats.
                    findViewById(ResourceIds2.seatLeftHighlight).setVisibility(4);
                    findViewById(ResourceIds2.leftSeatHighlight).setVisibility(4);
                    findViewById(ResourceIds2.seatRightHighlight).setVisibility(4);
                    findViewById(ResourceIds2.rightSeatHighlight).setVisibility(4);
                    findViewById(ResourceIds2.seatTopRightHighlight).setVisibility(4);
                    // The card throw starts only after the highlight has shown for i2
                    // milliseconds. The same value is the delay and is also passed on to
                    // queueCardThrow.
                    queueCardThrow(i, i2, arrayList);
                }
            }, (long) i2);
        }
    }

    private void applySettingsChange() {
        // Re-runs the activity's own onResume directly, without a real lifecycle change.
        onResume();
    }


    /**
     * Deals a fresh round: empties every seat list, shuffles the deck for the current player count
     * and variant, gives each seat its cards, then schedules the first turn. Runs with gameState
     * at CARDS_REALLOCATING and ends at CARDS_SAFE.
     */
    private void dealCards3() {
        gameState = GameState.CARDS_REALLOCATING;
        bottomPlayerNames = new ArrayList<>();
        bottomMeld = new ArrayList<>();
        fourthSeatCards = new ArrayList<>();
        groupMCards = new ArrayList<>();
        groupNPCards = new ArrayList<>();
        groupNCards = new ArrayList<>();
        selectedCards = new ArrayList<>();
        candidateCards = new ArrayList<>();
        closeButton2.setVisibility(View.GONE);
        handCards.clear();
        bottomCards2.clear();
        rightCards.clear();
        topCards.clear();
        extraCards.clear();
        bottomCards.clear();
        try {
            ArrayList<String> deck = new ArrayList<String>();
            // Four players use FOUR_PLAYER_DECK or ALT_FOUR_PLAYER_DECK by gameVariant, and any
            // other player count uses LARGE_DECK. A four-player gameVariant other than 1 or 2
            // leaves the deck empty, so nothing is dealt.
            if (playerCount == 4) {
                if (gameVariant == 2) {
                    deck = new ArrayList<String>(Arrays.asList(Card.ALT_FOUR_PLAYER_DECK));
                } else if (gameVariant == 1) {
                    deck = new ArrayList<String>(Arrays.asList(Card.FOUR_PLAYER_DECK));
                }
            } else {
                deck = new ArrayList<String>(Arrays.asList(Card.LARGE_DECK));
            }
            Collections.shuffle(deck);
            // Thirteen cards go to each seat in turn
            for (int i = 0; i < deck.size(); i++) {
                // Deck index picks the seat in blocks of thirteen: 0–12 bottomSeat, 13–25
                // leftSeat, 26–38 seatRight, 39–51 rightSeat, 52–64 seatLeft, 65–77 seatTopRight.
                // Cards from index 78 on are not dealt.
                String value = deck.get(i);
                if (i <= 12) {
                    addCardView(value, bottomSeat);
                } else if (i <= 25 && i > 12) {
                    addCardView(value, leftSeat);
                } else if (i <= 38 && i > 25) {
                    addCardView(value, seatRight);
                } else if (i <= 51 && i > 38) {
                    addCardView(value, rightSeat);
                } else if (i <= 64 && i > 51) {
                    addCardView(value, seatLeft);
                } else if (i <= 77 && i > 64) {
                    addCardView(value, seatTopRight);
                }
            }
        } catch (Exception exception) {
            // Any failure while dealing is only printed, so the round goes on with whatever cards
            // were already added.
            exception.printStackTrace();
        }
        // Only in the default mode, and only when the bottom seat starts, does the local player
        // get the first turn.
        if (gameMode.equals(GameConstants.DEFAULT_MODE) && currentSeat == bottomSeat) {
            isMyTurn = true;
        } else {
            isMyTurn = false;
        }

        // The hand is sorted before layout so the cards show in sort order.
        Collections.sort(handCards);
        addCardsToLayout();

        gameState = GameState.CARDS_SAFE;
        if (uiHandler != null) {
            // After one second the deal animation starts, and in default mode the discard card is
            // shown first when another seat starts. The null check matters because leaveTable
            // clears uiHandler.
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {

                    if (gameMode.equals(GameConstants.DEFAULT_MODE)) {
                        if (!isMyTurn) {
                            showDiscardCard();
                        }
                    }
                    dealCards();

                }
            }, 1000);
        }


        if (uiHandler != null) {
            // After two seconds a non-local starting seat is moved to WAIT_FOR_SHOW and its turn
            // is ended. This runs after the one-second deal step.
            uiHandler.schedule(new Runnable() {
                @Override
                public void run() {
                    if (!isMyTurn) {
                        gameState = GameState.WAIT_FOR_SHOW;
                        Log.d("a_1CurrentTurn", currentTurn + "");
                        notifyTurnEnd();
                    }
                }
            }, 2000);
        }
    }

    /**
     * The overlay is hidden only when the fade ends, so the fade stays visible until it finishes.
     */
    private void fadeOutOverlay() {
        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(ViewIds.infoPanel).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        findViewById(ViewIds.infoPanel).startAnimation(fadeOut);
    }

    private void playResultSound(Boolean isWinner) {
        if (isWinner) {
            SoundManager.getInstance(this).play(SoundManager.SOUND_WIN);
        } else {
            SoundManager.getInstance(this).play(SoundManager.SOUND_LOSE);
        }

    }

    /**
     * Fades menuPanel, then hides menuLayout and menuShade once the fade ends, so they do not
     * vanish before it.
     */
    private void closeMenu() {
        Animation slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeOut);
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(ViewIds.sortOptionsPanel).setVisibility(View.GONE);
                findViewById(ViewIds.sortOptionsOverlay).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        findViewById(ViewIds.sortOptionsContent).startAnimation(slideOutAnimation);

    }

    /**
     * True when at least one card's rank is not 10. An empty list or a list of only tens gives
     * false.
     */
    private boolean hasNonTenRank(ArrayList<Card> list) {
        int maxRank = -1;
        for (int i = 0; i < list.size(); i++) {
            final int rank = list.get(i).getRank();
            if (rank != 10) {
                maxRank = i;
            }
        }
        return maxRank != -1;
    }

    /**
     * Picks a card to play. Empty suit codes in needSuit are dropped first. If none remain, the
     * choice goes to chooseBestCard. Otherwise cards of the needed suits are kept back where
     * possible.
     */
    public Card getBestCard(ArrayList<String> needSuit, int bottomSeat1, ArrayList<Card> hiddenList, ArrayList<Card> bottom2List, ArrayList<Card> drawPileList,
                            ArrayList<Card> otherList, ArrayList<Card> handCardsList, ArrayList<Card> secondBottomList) {
        for (int ifour = 0; ifour < needSuit.size(); ifour++) {
            if (needSuit.get(ifour).isEmpty() || needSuit.get(ifour).equals("")) {
                needSuit.remove(needSuit.get(ifour));
            }
        }
        if (needSuit.size() == 0) {
            return chooseBestCard(bottomSeat1, hiddenList, bottom2List, drawPileList, otherList, handCardsList, secondBottomList);
        } else {
            // Starts from the whole hand and removes every card whose suit is in needSuit.
            // Example: needSuit ["k"] and a hand of k, l, f leaves l and f.
            ArrayList<Card> finalCardList = new ArrayList<>();
            finalCardList.addAll(handCardsList);
            for (int i = 0; i < needSuit.size(); i++) {
                for (int j = 0; j < handCardsList.size(); j++) {
                    if (needSuit.get(i).equals(handCardsList.get(j).getSuit())) {
                        finalCardList.remove(handCardsList.get(j));
                    }
                }
            }
            // If every card is of a needed suit, the choice is made from the whole hand.
            if (finalCardList.size() == 0) {
                return pickBestHand(handCardsList, handCardsList);
            } else {
                return pickBestHand(finalCardList, handCardsList);
            }

        }
    }

    /**
     * Returns one new sorted list holding the cards of all six seat lists. The seat lists
     * themselves are not changed.
     */
    ArrayList getAllCards() {
        ArrayList list = new ArrayList();
        list.addAll(handCards);
        list.addAll(topCards);
        list.addAll(rightCards);
        list.addAll(bottomCards);
        list.addAll(extraCards);
        list.addAll(bottomCards2);
        Collections.sort(list);
        return list;
    }

    /**
     * Renders a number string from glyph images and returns null for an empty string. A leading
     * '-' switches every glyph to the negative set. A character not found in CHARACTERS falls back
     * to glyph 0.
     */
    public Bitmap buildTextBitmap(String txt) {
        ArrayList<Bitmap> listbitmapsScores = new ArrayList<Bitmap>();
        int[] mydigits = DigitGlyphs.DIGIT_IMAGES;
        boolean flag1 = txt.equals("") ? false : true;
        Bitmap bitmap = null;
        if (flag1) {
            char[] achar = txt.toCharArray();
            if (achar[0] == '-') {
                mydigits = DigitGlyphs.NEGATIVE_DIGIT_IMAGES;
            }
            for (char ch : achar) {
                int j = 0;
                do {
                    if (j >= DigitGlyphs.CHARACTERS.length / 1) {
                        j = 0;
                        break;
                    }
                    if (ch == DigitGlyphs.CHARACTERS[j * 1]) {
                        break;
                    }
                    j++;
                } while (true);
                Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), mydigits[j * 1]);
                bitmap1 = scaleBitmap(bitmap1, UiUtils.scaleWidth(12), UiUtils.scaleHeight(16));
                listbitmapsScores.add(bitmap1);
            }
            // Width adds each glyph width plus scaleHeight(4), and height is the last glyph's
            // height plus scaleHeight(15). Example: three 12-px glyphs with a 4-px gap give w =
            // 48. Drawing advances width + 3 per glyph, so the right side keeps spare space.
            int h = 0, w = 0;
            for (int idx = 0; idx < listbitmapsScores.size(); ++idx) {
                w += listbitmapsScores.get(idx).getWidth() + UiUtils.scaleHeight(4);
                h = listbitmapsScores.get(idx).getHeight() + UiUtils.scaleHeight(15);
            }
            try {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                int left = 0;
                for (int idx = 0; idx < listbitmapsScores.size(); ++idx) {
                    canvas.drawBitmap(listbitmapsScores.get(idx), left, 0f, null);
                    left += listbitmapsScores.get(idx).getWidth() + 3;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Moves the card shown in the current seat's slot into that seat. The bottom seat goes through
     * placeCardOnLayout as a hand card and is kept in cardView. Other seats append to their list
     * and re-sort it first: seatLeft to bottomCards, leftSeat to topCards, seatRight to
     * bottomCards2, rightSeat to rightCards, seatTopRight to extraCards.
     */
    public void addCardToGroup() {
        Card card4 = new Card(this);
        if (currentSeat == bottomSeat) {
            cardTag = findViewById(ResourceIds2.hiddenTrumpCard).getTag().toString();
            cardView = createCardView((ImageView) findViewById(ResourceIds2.hiddenTrumpCard), cardTag);
            placeCardOnLayout(cardView, cardTag, (FrameLayout) findViewById(ResourceIds2.handFrame), true);
        } else if (currentSeat == seatLeft) {
            cardTag = findViewById(ResourceIds.seatLeftCard).getTag().toString();
            card4 = createCardView((ImageView) findViewById(ResourceIds.seatLeftCard), cardTag);
            bottomCards.add(card4);
            Collections.sort(bottomCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(ResourceIds2.teamTwoLeftFrame), false);

        } else if (currentSeat == leftSeat) {
            cardTag = findViewById(ResourceIds.leftSeatCard).getTag().toString();
            card4 = createCardView((ImageView) findViewById(ResourceIds.leftSeatCard), cardTag);
            topCards.add(card4);
            Collections.sort(topCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(ResourceIds2.teamOneLeftFrame), false);
        } else if (currentSeat == seatRight) {
            cardTag = findViewById(ResourceIds.seatRightCard).getTag().toString();
            card4 = createCardView((ImageView) findViewById(ResourceIds.seatRightCard), cardTag);
            bottomCards2.add(card4);
            Collections.sort(bottomCards2);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(ResourceIds2.collectFrame), false);
        } else if (currentSeat == rightSeat) {
            cardTag = findViewById(ResourceIds.rightSeatCard).getTag().toString();
            card4 = createCardView((ImageView) findViewById(ResourceIds.rightSeatCard), cardTag);
            rightCards.add(card4);
            Collections.sort(rightCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(ResourceIds2.teamOneRightFrame), false);

        } else if (currentSeat == seatTopRight) {
            cardTag = findViewById(ResourceIds.seatTopRightCard).getTag().toString();
            card4 = createCardView((ImageView) findViewById(ResourceIds.seatTopRightCard), cardTag);
            extraCards.add(card4);
            Collections.sort(extraCards);
            placeCardOnLayout(card4, cardTag, (FrameLayout) findViewById(ResourceIds2.teamTwoRightFrame), false);
        }
    }

    /**
     * Builds a card of full getCardSize that stays hidden (GONE). getCardSize holds width at [0]
     * and height at [1], and setCard takes height first.
     */
    public Card createCardView(String tag) {
        Card card1 = new Card(this);
        card1.setCard(tag, getCardSize()[1], getCardSize()[0]);
        card1.setVisibility(View.GONE);
        return card1;
    }

    /**
     * Returns a new sorted list of the cards whose suit matches mSuit. The input list is not
     * changed.
     */
    public ArrayList filterBySuit(ArrayList<Card> list, String mSuit) {
        ArrayList<Card> cardlist = new ArrayList<>();
        for (Card card : list) {
            if (card.getSuit().contentEquals(mSuit)) {
                cardlist.add(card);
            }
        }
        Collections.sort(cardlist);
        return cardlist;
    }

    /**
     * Creates a visible card at the deck position, in window coordinates, on animationLayer,
     * scaled by CARD_SCALE, so it can be animated out from the deck.
     */
    public Card addCardAtDeck(String mTag) {
        Card card1 = new Card(this);
        card1.setCard(mTag, cardHeight3, cardWidth2);

        FrameLayout.LayoutParams cardparams = new FrameLayout.LayoutParams(cardWidth2, cardHeight3);
        card1.setLayoutParams(cardparams);

        int[] loc = new int[2];

        findViewById(ResourceIds2.deal_deck).getLocationInWindow(loc);

        card1.setX(loc[0]);
        card1.setY(loc[1]);

        card1.setScaleX(CardLayouts.CARD_SCALE);
        card1.setScaleY(CardLayouts.CARD_SCALE);
        card1.setVisibility(View.VISIBLE);
        ((FrameLayout) findViewById(ResourceIds2.deal_layer)).addView(card1, cardparams);
        return card1;
    }

    /**
     * Chooses the lowest card of the suit with the fewest cards in fList. Suit codes k, l, c, f
     * map to the map keys kaali, laal, charkat, fulli. Suits with no cards get no entry, so index
     * 0 is the shortest suit present.
     */
    public Card pickBestHand(ArrayList<Card> fList, ArrayList<Card> Dcards) {
        HashMap<String, Integer> map = new HashMap<>();
        ArrayList<Card> kaali = new ArrayList<>();
        ArrayList<Card> laal = new ArrayList<>();
        ArrayList<Card> charkat = new ArrayList<>();
        ArrayList<Card> fulli = new ArrayList<>();
        for (Card bCard : fList) {
            if (bCard.getSuit().contentEquals("k")) {
                kaali.add(bCard);
            } else if (bCard.getSuit().contentEquals("l")) {
                laal.add(bCard);
            } else if (bCard.getSuit().contentEquals("c")) {
                charkat.add(bCard);
            } else if (bCard.getSuit().contentEquals("f")) {
                fulli.add(bCard);
            }
        }
        if (kaali.size() != 0) {
            map.put("kaali", kaali.size());
        }
        if (laal.size() != 0) {
            map.put("laal", laal.size());
        }
        if (charkat.size() != 0) {
            map.put("charkat", charkat.size());
        }
        if (fulli.size() != 0) {
            map.put("fulli", fulli.size());
        }
        Log.e("After sorting ", "ascending order......");
        Map<String, Integer> sorted = sortByValue(map, true);
        logMap(sorted);
        Log.e("After sorting " + getKeyAtIndex(sorted, 0) + ":::", "");
        Log.e("After sorting " + selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)) + ":::", "");
        // selectSuitList returns null for a key it does not know. In that case the lowest card of
        // the full Dcards list is used.
        if (selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)) != null) {
            ArrayList<Card> dd = new ArrayList<>();
            dd.addAll(selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 0)));
            Log.e("After sorting " + findLowestCard(dd).getRank() + ":::", "");
            // A ten is not given away while the next suit can be played instead
            if (findLowestCard(dd).getRank() == 10) {
                try {
                    // The second-shortest suit is tried next. If it is absent or the lookup
                    // throws, the choice falls back to the lowest card of Dcards.
                    if (selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 1)) != null) {
                        ArrayList<Card> dddd = new ArrayList<>();
                        dddd.addAll(selectSuitList(kaali, laal, charkat, fulli, getKeyAtIndex(sorted, 1)));
                        Log.d("rajjo_8", findLowestCard(dddd) + "");
                        return findLowestCard(dddd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("msg_8", findLowestCard(Dcards) + "");
                return findLowestCard(Dcards);
            } else {
                Log.d("rajjo_8", findLowestCard(dd) + "");
                return findLowestCard(dd);
            }
        } else {
            Log.d("msg_8", findLowestCard(Dcards) + "");
            return findLowestCard(Dcards);
        }
    }

    /**
     * Builds the deck image from the card back that matches the bet amount. Bet values 0–4 each
     * have a back, and any other value leaves the view without an image. It is inserted at index 0
     * of animationLayer so it sits under the cards drawn there, and the layer is then raised to
     * the front.
     */
    public ImageView createDeckView() {
        ImageView deckView = new ImageView(this);
        try {
            // Uses animatedCard's layout params, centred, so the deck matches its size.
            FrameLayout.LayoutParams cardparams = (FrameLayout.LayoutParams) animatedCard.getLayoutParams();
            cardparams.gravity = Gravity.CENTER;
            deckView.setScaleX(CardLayouts.CARD_SCALE);
            deckView.setScaleY(CardLayouts.CARD_SCALE);
            if (GamePreferences.getBetAmount() == 0) {
                deckView.setImageResource(Drawables.cardBack0);
            } else if (GamePreferences.getBetAmount() == 1) {
                deckView.setImageResource(Drawables.cardBack1);
            } else if (GamePreferences.getBetAmount() == 2) {
                deckView.setImageResource(Drawables.cardBack2);
            } else if (GamePreferences.getBetAmount() == 3) {
                deckView.setImageResource(Drawables.cardBack3);
            } else if (GamePreferences.getBetAmount() == 4) {
                deckView.setImageResource(Drawables.cardBack4);
            }
            ((FrameLayout) findViewById(ResourceIds2.deal_layer)).addView(deckView, 0, cardparams);
            findViewById(ResourceIds2.deal_layer).bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deckView;
    }

    /**
     * Returns width and height in that order. Height is 112 scaled, and width keeps a 0.7233
     * ratio. Example: a height of 112 gives a width of 81.
     */
    public int[] getCardSize() {
        int[] cardSize = new int[2];
        int height = UiUtils.scaleHeight(112);
        int width = (int) (height * 0.7233f);
        cardSize[0] = width;
        cardSize[1] = height;
        return cardSize;
    }

    /**
     * Shows the card on animationLayer at the deck position at 75% of the full card size. Example:
     * 112 × 81 becomes 84 × 60.
     */
    public Card placeCardInCenter(Card card) {
        int cardHeight = (int) (getCardSize()[1] * 0.75f);
        int cardWidth = (int) (getCardSize()[0] * 0.75f);
        int[] loc = new int[2];
        findViewById(ResourceIds2.deal_deck).getLocationInWindow(loc);
        card.setX(loc[0]);
        card.setY(loc[1]);
        FrameLayout.LayoutParams cardViewParams = new FrameLayout.LayoutParams(cardWidth, cardHeight);
        card.setLayoutParams(cardViewParams);
        card.prepareForTable();
        ((FrameLayout) findViewById(ResourceIds2.deal_layer)).addView(card, cardViewParams);
        card.setVisibility(View.VISIBLE);
        return card;
    }

    /**
     * Half-height card size as floats, width first. Example: a height of 56 gives a width of 40.5.
     */
    public float[] getCardSizeF() {
        float height = UiUtils.scaleHeight(112) * 0.5f;
        float cardSize[] = {height * 0.7233f, height};
        return cardSize;
    }

    /**
     * Decides whether a card may be played against the meld counts. UpperBounds is ownPlayCount or
     * currentWinnerIndex, chosen by A and the current turn. Above 5, any card is allowed.
     * Otherwise, a suit whose combined count is at most A allows only rank 10. Every other case
     * returns false.
     */
    public Boolean canMeldSuit(String suit, int rank, int A) {
        int UpperBounds = 0;
        if (A == 1 || A == 2) {
            if (currentTurn == seatRight) {
                UpperBounds = ownPlayCount;
            } else {
                UpperBounds = currentWinnerIndex;
            }
        } else {
            if (currentTurn == leftSeat || currentTurn == rightSeat) {
                UpperBounds = ownPlayCount;
            } else {

                UpperBounds = currentWinnerIndex;
            }
        }
        int kaaliMeld = firstRoundWins + fifthRoundWins;
        int fulliMeld = fulliMeldCount + fulliExtraCount;
        int laalMeld = fourthRoundWins + eighthRoundWins;
        int charkatMeld = charkatMeldCount + charkatExtraCount;
        try {
            if (UpperBounds > 5) {
                return true;
            } else {
                Log.e("rajjo_Heand", UpperBounds + "");
                if (suit.equals("k") && kaaliMeld <= A) {
                    Log.e("rajjo_Heand", "kaali");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("l") && laalMeld <= A) {
                    Log.e("rajjo_Heand", "laal");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("f") && fulliMeld <= A) {
                    Log.e("rajjo_Heand", "fulli");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (suit.equals("c") && charkatMeld <= A) {
                    Log.e("rajjo_Heand", "charkat");
                    if (rank == 10) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns where crDiscard would fall in the sorted hand. indexOf gives the first equal
     * element, so a card equal to one already in the hand reports the earlier position.
     */
    public int countMatches(ArrayList<Card> handcards, Card crDiscard) {
        ArrayList<Card> cards = new ArrayList<>();
        cards.addAll(handcards);
        Collections.sort(cards);
        cards.add(crDiscard);
        Collections.sort(cards);
        int postion = cards.indexOf(crDiscard);
        return postion;
    }

    /**
     * Scales while keeping the aspect ratio. The longer side is fitted to its target, and a square
     * image takes both targets. Example: 24 × 32 into 12 × 16 gives a ratio of 2, so 12 × 16.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.v("Pictures", "Width and height are " + width + "--" + height);
        if (width > height) {
            // landscape
            float ratio = (float) width / wantedWidth;
            height = (int) (height / ratio);
            width = wantedWidth;
        } else if (height > width) {
            // portrait
            float ratio = (float) height / wantedHeight;
            width = (int) (width / ratio);
            height = wantedHeight;
        } else {
            // square
            height = wantedHeight;
            width = wantedWidth;
        }
        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return scaledBitmap;
    }

    /**
     * Matches with isSameCard rather than equals and returns -1 when no card matches.
     */
    public int indexOfCard2(Card card, ArrayList<Card> lists) {
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isSameCard(card)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps a suit name to its list and returns null for any other name. The names must match the
     * keys built in pickBestHand.
     */
    public ArrayList selectSuitList(ArrayList<Card> kaaliList, ArrayList<Card> laalList, ArrayList<Card> charkatList, ArrayList<Card> fulliList, String mysuit) {
        if (mysuit.equals("kaali")) {
            return kaaliList;
        } else if (mysuit.equals("laal")) {
            return laalList;
        } else if (mysuit.equals("charkat")) {
            return charkatList;
        } else if (mysuit.equals("fulli")) {
            return fulliList;
        }
        return null;
    }

    /**
     * Shows the exit confirmation. PromoDialog2 is used only with network on, ads disabled and the
     * config ready; otherwise ActionDialog is used. Both give the same actions.
     */
    public void leaveTable() {
        if (GamePreferences.isNetworkAvailable(UiUtils.appContext) && !GamePreferences.isAdsEnabled() && GamePreferences.appConfig.isReady()) {
            cardBitmapCache = new PromoDialog2(this, getResources().getString(R.string.exitTitle),
                    getResources().getString(R.string.exitMessage), getResources().getString(R.string.exitButton), PromoDialog2.TYPE_CONFIRM, true)
                    .setOnLeftClickListener(new PromoDialog2.OnButtonClickListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            // Taps within 200 ms of the last handled tap are ignored.
                            // lastClickTime is shared by both buttons.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.cancel();

                            // Scheduled deal and turn runnables are dropped before finishing, so
                            // none run after the activity closes. Setting uiHandler to null also
                            // stops the guarded schedules in dealCards3.
                            if (uiHandler != null) {
                                uiHandler.removeCallbacksAndMessages(null);
                                uiHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            resetRound();
                            refreshViews();
                            MyBaseClassActivity.gameFinished = false;
                            MindiPlaying.this.finish();
                        }
                    }).setOnRightClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View v2, Dialog dialogD2) {
                    // The dismiss button waits 700 ms after the last handled tap.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    dialogD2.dismiss();
                }
            });
        } else {
            lobbyConfig = new ActionDialog(this, getResources().getString(R.string.exitTitle),
                    getResources().getString(R.string.exitMessage), getResources().getString(R.string.exitButton), ActionDialog.TYPE_CONFIRM, true)
                    .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.cancel();

                            if (uiHandler != null) {
                                uiHandler.removeCallbacksAndMessages(null);
                                uiHandler = null;
                            }
                            Home_Screen.returnedFromGame = true;
                            resetRound();
                            refreshViews();
                            MyBaseClassActivity.gameFinished = false;
                            MindiPlaying.this.finish();
                        }
                    }).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View v2, Dialog dialogD2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            dialogD2.dismiss();
                        }
                    });

        }
    }



    /**
     * Lays every opponent hand out at its seat anchor with a zero duration, so the cards jump
     * straight into place. Which hands are drawn face up depends on showCards, and only for the
     * seats placed with spreadRight true.
     */
    public void dealCards(Boolean showCards) {
        ArrayList sampleCards = new ArrayList();
        sampleCards.add(createCardView("k-2"));
        sampleCards.add(createCardView("k-5"));
        sampleCards.add(createCardView("k-8"));
        sampleCards.add(createCardView("k-10"));
        animateCards(showCards, 0, this.bottomCards2, ResourceIds2.seat_right_anchor, Boolean.TRUE, Boolean.TRUE);
        animateCards(showCards, 0, this.topCards, ResourceIds2.left_seat_anchor, Boolean.TRUE, Boolean.TRUE);
        animateCards(showCards, 0, this.rightCards, ResourceIds2.right_seat_anchor, Boolean.FALSE, Boolean.TRUE);
        // The two extra seats exist only at a six-player table; at four players those lists are
        // left untouched.
        if (playerCount == 6) {
            animateCards(showCards, 0, this.extraCards, ResourceIds2.seat_left_anchor, Boolean.TRUE, Boolean.TRUE);
            animateCards(
                    showCards,
                    0,
                    this.bottomCards,
                    ResourceIds2.seat_top_right_anchor,
                    Boolean.FALSE,
                    Boolean.TRUE
            );
        }

    }

    @Override
    public void runGarbageCollection() {
        System.runFinalization();
        Runtime.getRuntime().freeMemory();
        System.gc();
    }


    public void openCoinMarket(boolean isCoinsStore, boolean showAds) {
        Intent intent = new Intent(this, CoinMarket.class);
        intent.putExtra("IsCoinsStore", isCoinsStore);
        intent.putExtra("showads", showAds);
        intent.putExtra("IsPlaying", true);
        startActivity(intent);
        overridePendingTransition(AnimRes.store_enter, AnimRes.fade_exit);
    }

    /**
     * Returns true if any card in the list has a strictly higher rank than the given card. Equal
     * ranks do not count, and an empty list gives false.
     */
    public Boolean canBeatCard(Card card, ArrayList cards) {
        for (int i = 0; i < cards.size(); i++) {
            if (((Card) cards.get(i)).getRank() > card.getRank()) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Moves each card to its computed slot next to anchorId at half scale with no rotation. A null
     * or empty list does nothing. The x and y arrays are built from the same list, so their
     * indexes match the card indexes.
     */
    public void animateCards(Boolean showCards, int duration, ArrayList cards, int anchorId, Boolean spreadRight, Boolean insideAnchor) {
        if (cards != null && cards.size() != 0) {
            int size = cards.size();
            float[] xPositions = computeCardPositions(cards, anchorId, spreadRight.booleanValue(), true, insideAnchor);
            float[] yPositions = computeCardPositions(cards, anchorId, spreadRight.booleanValue(), false, insideAnchor);
            // Hands that spread to the right are walked from first to last, so the last card ends
            // up on top. Their visibility follows showCards.
            if (spreadRight.booleanValue()) {
                for (int i = 0; i < size; i++) {
                    Card card = (Card) cards.get(i);
                    card.setVisibility(View.INVISIBLE);
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{xPositions[i]});
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{yPositions[i]});
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, new float[]{0.5f});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, new float[]{0.5f});
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{0.0f});
                    card.setCardImage(((Card) cards.get(i)).getCardString(), getCardSize()[1], getCardSize()[0]);
                    card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
                    card.bringToFront();

                    // Hiding the cards here keeps a face-down hand invisible while it still moves
                    // into place.
                    if (showCards.booleanValue()) {
                        card.setVisibility(View.VISIBLE);
                    } else {
                        card.setVisibility(View.INVISIBLE);
                    }

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotate);
                    animatorSet.setDuration((long) (((float) duration) * 1.0f));
                    animatorSet.start();
                }
            } else {
                // Hands that spread to the left are walked in reverse. Because bringToFront runs
                // on each card, index 0 ends up on top, and these cards are always shown.
                for (int i = cards.size() - 1; i >= 0; i--) {
                    Card card = (Card) cards.get(i);
                    ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{xPositions[i]});
                    ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{yPositions[i]});
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(card, View.SCALE_X, new float[]{0.5f});
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(card, View.SCALE_Y, new float[]{0.5f});
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{0.0f});
                    card.setCardImage(((Card) cards.get(i)).getCardString(), getCardSize()[1], getCardSize()[0]);
                    card.setLayoutParams(new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]));
                    card.bringToFront();
                    card.setVisibility(View.VISIBLE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(moveX, moveY, scaleX, scaleY, rotate);
                    animatorSet.setDuration((long) (((float) duration) * 1.0f));
                    animatorSet.start();
                }

            }
        }
    }

    /**
     * Decides which cards in the local hand can be dragged. If the hand holds the suit of the
     * first card in the trick, only that suit is playable. If nothing has been played yet, every
     * card is playable. If the led suit is missing and either there is no trump or
     * allowOpenDeclare is false, every card is playable. Otherwise only trumps are playable.
     * Playable trumps get a green tint, and blocked cards lose their listener and get a black
     * tint.
     */
    public void updateCardTouchState() {
        // true when the hand holds no card of the led suit
        boolean missingLeadSuit;
        // true when the hand holds a trump card
        boolean hasTrump;
        // Starts from a state where every card is unclickable. Touch is then given back only
        // through the listeners set below.
        for (int i = 0; i < this.handCards.size(); i++) {
            ((Card) this.handCards.get(i)).setClickable(false);
        }
        String suit = "";
        // Sorting happens before the checks so the hand keeps its sorted order on screen and in
        // later lookups.
        Collections.sort(this.handCards);
        if (playedCards.size() > 0) {
            // The first card played in the trick sets the suit that must be followed.
            suit = ((Card2) playedCards.get(0)).getCard().getSuit();
            if (suit != null) {
                Iterator it = this.handCards.iterator();
                while (true) {

                    if (!it.hasNext()) {

                        missingLeadSuit = true;
                        break;
                    } else if (((Card) it.next()).getSuit().contentEquals(suit)) {
                        missingLeadSuit = false;
                        break;
                    }
                }
            } else {
                missingLeadSuit = true;
            }
        } else {
            missingLeadSuit = true;

        }

        // Scans for any trump in the hand. This matters only when the led suit is missing.
        int i3 = 0;
        while (true) {

            if (i3 >= this.handCards.size()) {

                hasTrump = false;
                break;
            } else if (((Card) this.handCards.get(i3)).getSuit().equals(this.trumpSuit)) {
                hasTrump = true;
                break;
            } else {
                i3++;
            }
        }

        // Every card passes through exactly one branch below, so each card ends up either with
        // dragTouchListener or with no listener at all.
        for (int i4 = 0; i4 < this.handCards.size(); i4++) {
            if (!missingLeadSuit) {
                if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                    ((Card) this.handCards.get(i4)).restoreColor();
                    ((Card) this.handCards.get(i4)).clearHighlight();
                    if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                        ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                    } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                        ((Card) this.handCards.get(i4)).clearHighlight();
                    }
                } else {
                    ((Card) this.handCards.get(i4)).setOnTouchListener(null);
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Black);
                }
            } else if (playedCards.size() <= 0) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else if (!hasTrump || !this.allowOpenDeclare) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                ((Card) this.handCards.get(i4)).setOnTouchListener(this.dragTouchListener);
                ((Card) this.handCards.get(i4)).restoreColor();
                ((Card) this.handCards.get(i4)).clearHighlight();
                if (((Card) this.handCards.get(i4)).getSuit().equals(this.trumpSuit)) {
                    ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Green);
                } else if (((Card) this.handCards.get(i4)).getSuit().contentEquals(suit)) {
                    ((Card) this.handCards.get(i4)).clearHighlight();
                }
            } else {
                ((Card) this.handCards.get(i4)).setOnTouchListener(null);
                ((Card) this.handCards.get(i4)).applyTint(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Black);
            }
        }
    }


    /**
     * Builds and shows a modal that lists the four meld strings. It pauses the timers while open,
     * and the close button resumes them. The dialog cannot be cancelled by back or an outside
     * touch, so the close button is the only way to resume the timers.
     */
    public void resetBoard() {
        setTimersPaused(true);
        this.exitDialog = new Dialog(this, StyleRes.DialogTheme);
        this.exitDialog.requestWindowFeature(1);
        this.exitDialog.setContentView(ResourceIdsSecondary.dialog_melds);
        this.exitDialog.setCancelable(false);
        this.exitDialog.getWindow().getAttributes().windowAnimations = StyleRes.DialogAnimation;
        // Each box is sized from one scaled height, with the width kept at the artwork's ratio.
        // For example, if scaledSize(347) gives 347, the width becomes 347 * 559 / 347 = 559.
        int m = UiUtils.scaledSize(347);
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_frame).getLayoutParams();
        layoutParams.height = m;
        layoutParams.width = (m * 559) / 347;
        ((MyTitleTextView) this.exitDialog.findViewById(ResourceIds2.melds_title)).setTextSize(0, (float) UiUtils.scaledSize(20));
        ((MyTitleTextView) this.exitDialog.findViewById(ResourceIds2.melds_title)).setTypeface(UiUtils.typeface);
        int m2 = UiUtils.scaledSize(61);
        ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_close).getLayoutParams();
        layoutParams2.height = m2;
        layoutParams2.width = (m2 * 59) / 61;
        // The negative margins, scaled by the same factor, push the close button partly outside
        // the frame's corner.
        layoutParams2.topMargin = (m2 * -5) / 61;
        layoutParams2.rightMargin = (m2 * -15) / 61;
        int m3 = UiUtils.scaledSize(250);
        ViewGroup.MarginLayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.melds_content).getLayoutParams();
        layoutParams3.height = m3;
        layoutParams3.width = (m3 * 510) / 250;
        this.exitDialog.findViewById(ResourceIds2.melds_content).setPadding(UiUtils.scaledSize(10), 0, 0, 0);
        int m4 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_first).getLayoutParams();
        layoutParams4.height = m4;
        layoutParams4.width = (m4 * 44) / 41;
        layoutParams4.rightMargin = (m4 * 7) / 41;
        int m5 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_second).getLayoutParams();
        layoutParams5.height = m5;
        layoutParams5.width = (m5 * 44) / 41;
        layoutParams5.rightMargin = (m5 * 7) / 41;
        int m6 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_third).getLayoutParams();
        layoutParams6.height = m6;
        layoutParams6.width = (m6 * 44) / 41;
        layoutParams6.rightMargin = (m6 * 7) / 41;
        int m7 = UiUtils.scaledSize(41);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.exitDialog.findViewById(ResourceIds2.meld_icon_fourth).getLayoutParams();
        layoutParams7.height = m7;
        layoutParams7.width = (m7 * 44) / 41;
        layoutParams7.rightMargin = (m7 * 7) / 41;
        TextView textView = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_first);
        textView.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView.setTypeface(UiUtils.typeface);
        textView.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView2 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_second);
        textView2.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView2.setTypeface(UiUtils.typeface);
        textView2.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView3 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_third);
        textView3.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView3.setTypeface(UiUtils.typeface);
        textView3.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        TextView textView4 = (TextView) this.exitDialog.findViewById(ResourceIds2.meld_text_fourth);
        textView4.setTextSize(0, (float) UiUtils.scaledSize(25));
        textView4.setTypeface(UiUtils.typeface);
        textView4.setPadding(UiUtils.scaledSize(5), 0, 0, 0);
        // Each text view is filled from a different CardDealer, so the order on screen is labelK,
        // dealer, deckHandler, then bottomSeatView2.
        showMeldText(this.labelK, textView);
        textView.setText(textView.getText());
        showMeldText(this.bottomSeatView2, textView4);
        textView4.setText(textView4.getText());
        showMeldText(this.dealer, textView2);
        textView2.setText(textView2.getText());
        showMeldText(this.deckHandler, textView3);
        textView3.setText(textView3.getText());
        ImageView imageView = (ImageView) this.exitDialog.findViewById(ResourceIds2.melds_close);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(MindiPlaying.this).play(SoundManager.buttonClick);
                MindiPlaying.this.setTimersPaused(false);

                MindiPlaying.this.exitDialog.cancel();
                MindiPlaying.this.overridePendingTransition(0, AnimRes.fade_exit);
            }
        });
        // The dialog is shown only while the activity is alive and not already showing, which
        // avoids a second show or a show on a window being torn down.
        if (!isFinishing() && !this.exitDialog.isShowing()) {
            // Flag 8 is FLAG_NOT_FOCUSABLE. Keeping the dialog unfocusable while it appears,
            // copying the activity's system UI visibility, and then clearing the flag stops the
            // system bars from reappearing over a full-screen game.
            this.exitDialog.getWindow().setFlags(8, 8);
            this.exitDialog.show();
            this.exitDialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            this.exitDialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.dialog_enter, 0);
        }
    }

    /**
     * Logs each entry under its key. Every key must be a String, or the cast throws
     * ClassCastException.
     */
    public void logMap(Map map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            StringBuilder builder = new StringBuilder();
            builder.append("Key : ");
            builder.append((String) entry.getKey());
            Log.e(builder.toString(), " Value : " + entry.getValue());
        }
    }

    /**
     * Deals one card image per call from flyingCards toward seatIndex, then schedules the next
     * call 133 ms later for the next seat. Once the list is empty, the deal is marked finished and
     * dealCards3 runs 400 ms later.
     */
    public void animateNextCard(int seatIndex) {
        findViewById(ResourceIds2.deal_layer).setVisibility(View.VISIBLE);
        findViewById(ResourceIds2.deal_deck).setVisibility(View.VISIBLE);
        SoundManager.getInstance(this).play(SoundManager.cardDeal);
        // Cards are taken from the front of the list, so the deal follows the list order.
        if (this.flyingCards.size() > 0) {
            final ImageView card = (ImageView) this.flyingCards.get(0);
            this.flyingCards.remove(0);
            int[] loc = new int[2];
            // A seat index that matches none of the anchors leaves loc at 0,0, and the card flies
            // to the window's top-left corner.
            if (playerCount == 4) {
                if (seatIndex == bottomSeat) {
                    findViewById(ResourceIds2.bottom_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == leftSeat) {
                    findViewById(ResourceIds2.left_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatRight) {
                    findViewById(ResourceIds2.seat_right_anchor).getLocationInWindow(loc);
                } else if (seatIndex == rightSeat) {
                    findViewById(ResourceIds2.right_seat_anchor).getLocationInWindow(loc);
                }
            } else {
                if (seatIndex == bottomSeat) {
                    findViewById(ResourceIds2.bottom_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatLeft) {
                    findViewById(ResourceIds2.seat_left_anchor).getLocationInWindow(loc);
                } else if (seatIndex == leftSeat) {
                    findViewById(ResourceIds2.left_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatRight) {
                    findViewById(ResourceIds2.seat_right_anchor).getLocationInWindow(loc);


                } else if (seatIndex == rightSeat) {
                    findViewById(ResourceIds2.right_seat_anchor).getLocationInWindow(loc);
                } else if (seatIndex == seatTopRight) {
                    findViewById(ResourceIds2.seat_top_right_anchor).getLocationInWindow(loc);
                }
            }


            float finalX = (float) loc[0];
            float finalY = (float) loc[1];
            card.bringToFront();
            // Each card fades to 0.4 alpha and turns half a circle over 400 ms. Because the next
            // card starts after 133 ms, about three cards are in flight at once.
            long time = 400;
            ObjectAnimator fade = ObjectAnimator.ofFloat(card, View.ALPHA, new float[]{0.4f}).setDuration(time);
            ObjectAnimator rotate = ObjectAnimator.ofFloat(card, View.ROTATION, new float[]{180f}).setDuration(time);
            ObjectAnimator moveX = ObjectAnimator.ofFloat(card, View.X, new float[]{finalX}).setDuration(time);
            ObjectAnimator moveY = ObjectAnimator.ofFloat(card, View.Y, new float[]{finalY}).setDuration(time);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(fade, moveX, moveY, rotate);
            animatorSet.start();


            animatorSet.addListener(
                    new AnimatorListenerAdapter() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            card.setVisibility(View.GONE);
                            final ViewGroup parent = (ViewGroup) card.getParent();
                            // The view is removed from its parent only after a further 500 ms, not
                            // while the animation listener is still running. The parent is
                            // captured first because getParent is read before removal.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    parent.removeView(card);
                                }
                            }, 500);
                        }
                    });

            // Without uiHandler the chain stops after this card, and the deal is never marked
            // finished.
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // after the last seat, dealing wraps around to the bottom seat
                        int rSeat = (playerCount == 4) ? rightSeat : seatTopRight;
                        animateNextCard(seatIndex == rSeat ? bottomSeat : seatIndex + 1);
                    }
                }, 133);
            }

        } else {
            // This point is reached one step after the last card left, on the call that finds the
            // list empty.
            this.gameState = GameConstants.DEAL_FINISHED;
            if (this.uiHandler != null) {
                this.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dealCards3();
                    }
                }, 400);
            }
        }
    }

    /**
     * Writes the meld's ranks as a dash-joined string, turning 11 to 14 into J, Q, K and A. For
     * example, ranks "11", "5", "14" give "J-5-A". An empty rank list shows "--".
     */
    void showMeldText(CardDealer meld, TextView textView) {
        textView.setText("");
        // getRanks is called again for every index and for the size check, so its result has to
        // stay the same during the loop.
        for (int i = 0; i < meld.getRanks(getAllCards()).size(); i++) {
            String str = (String) meld.getRanks(getAllCards()).get(i);
            if (str.contentEquals("11")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("J-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("12")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("Q-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("13")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("K-");
                textView.setText(builder.toString());
            } else if (str.contentEquals("14")) {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append("A-");
                textView.setText(builder.toString());
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(textView.getText());
                builder.append(str);
                builder.append("-");
                textView.setText(builder.toString());
            }
        }
        String text = textView.getText().toString();
        // Drops the trailing dash left by the last rank.
        if (text.length() > 0) {
            textView.setText(text.substring(0, text.length() - 1));
        } else {
            textView.setText("--");
        }

        Log.d("String-->str", "" + textView.getText());
    }

    /**
     * Returns one x or y coordinate per card, relative to the anchor view's window location. w and
     * h are half the difference between the two card sizes. They shift each card by its scale
     * margin, since cards are drawn at half scale around their centre.
     */
    public float[] computeCardPositions(
            ArrayList cards,
            int viewId,
            boolean spreadRight,
            boolean isX,
            Boolean insideAnchor
    ) {


        int spacing = UiUtils.scaledWidth(15);

        float[] arrFloat = new float[cards.size()];
        int xy[] = new int[2];
        findViewById(viewId).getLocationInWindow(xy);

        float cardSizeF[] = getCardSizeF();
        int cardSize[] = getCardSize();

        float w = (cardSize[0] - cardSizeF[0]) / 2.0f;
        float h = (cardSize[1] - cardSizeF[1]) / 2.0f;


        // On the x axis, cards step by spacing per index, to the right or to the left. Example
        // with spacing 15, anchor x 100, anchor width 50 and w 10: inside-anchor right spread
        // gives 100 - 10 + 10 + 15 * i, so 100, 115, 130 and so on. Left spread gives 100 - 35 +
        // 50 - 15 * i, so 115, 100, 85 and so on. The y value is the same for every card.
        for (int counter = 0; counter < cards.size(); counter++) {
            if (isX) {
                if (spreadRight) {
                    if (insideAnchor) {
                        arrFloat[counter] = (xy[0] - w + ((float) findViewById(viewId).getWidth() * 0.2f)) + ((float) (spacing * counter));
                    } else {
                        arrFloat[counter] = (xy[0] - w + ((float) findViewById(viewId).getWidth())) + ((float) (spacing * counter));
                    }
                } else {
                    arrFloat[counter] = (xy[0] - ((((float) findViewById(viewId).getWidth()) * 0.5f) + w)) + ((float) findViewById(viewId).getWidth()) - ((float) (spacing * counter));
                }
            } else if (insideAnchor) {
                arrFloat[counter] = (xy[1] - h) + ((float) findViewById(viewId).getHeight());
            } else {
                arrFloat[counter] = xy[1] - h;
            }
        }
        return arrFloat;
    }

    /**
     * At six players, bottomSeat, leftSeat and rightSeat are valid. At any other count, only
     * seatRight and bottomSeat are valid.
     */
    public Boolean isValidSeat(int seat) {

        if (playerCount == 6) {
            if (seat == bottomSeat || seat == leftSeat || seat == rightSeat) {
                return true;
            }
            return false;
        } else if (seat == seatRight || seat == bottomSeat) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Works out whether the local side wins, records progress on the quest and answer keys, and
     * opens an OptionsDialog with the lines that levelled up. Each line is tagged "q-" or "a-".
     * Returns whether the local side wins.
     */
    public boolean buildOfferOptions() {
        boolean isDeclare = true;
        // canDeclare becomes true when either count reaches 4 in variant 1, 8 in variant 2, or 12
        // in variant 3. In any other variant it is false.
        if (gameVariant == 1 && (droppedCount == 4 || dropCount == 4)) {
            canDeclare = true;
        } else if (gameVariant != 2 || (droppedCount != 8 && dropCount != 8)) {
            if (gameVariant != 3) {
                canDeclare = false;
            } else if (droppedCount != 12 && dropCount != 12) {
                canDeclare = false;
            } else {
                canDeclare = true;
            }
        } else {
            canDeclare = true;
        }

        if (playerCount == 4) {
            int ownCount = droppedCount;
            int otherCount = dropCount;
            // A higher droppedCount wins. On a tie, the local side wins only if ownPlayCount is
            // greater than currentWinnerIndex. For example, 3 to 3 with 2 against 1 is a win, and
            // 3 to 3 with 1 against 1 is not.
            if (ownCount > otherCount || (ownCount >= otherCount && ownCount == otherCount && ownPlayCount > currentWinnerIndex)) {
                isDeclare = true;
            } else {
                isDeclare = false;
            }
        } else {
            int ownCount = droppedCount;
            int otherCount = dropCount;
            if (ownCount > otherCount || (ownCount >= otherCount && ownCount == otherCount && ownPlayCount > currentWinnerIndex)) {
                isDeclare = true;
            } else {
                isDeclare = false;
            }
        }
        ArrayList arrayList = new ArrayList();
        // The first key pair advances only when the local side wins and canDeclare is set. The
        // second pair below advances on every win.
        if (isDeclare && canDeclare) {
            // The level is checked against the stored value plus one. A line is added only when
            // the call reports a change.
            if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().questAchievementKey, GamePreferences.getNamedValue(AppConfig.getInstance().questAchievementKey) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("q-");
                builder.append(getResources().getString(StringIds.questionLabel));
                arrayList.add(builder.toString());
            }
            if (GamePreferences.advanceLevel(AppConfig.getInstance().answerAchievementKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().answerAchievementKey) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("a-");
                builder.append(getResources().getString(StringIds.answerLabel));
                arrayList.add(builder.toString());
            }
        }
        if (isDeclare) {
            if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().questAchievementKey2, GamePreferences.getNamedValue(AppConfig.getInstance().questAchievementKey2) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("q-");
                builder.append(getResources().getString(StringIds.questionLabel2));
                arrayList.add(builder.toString());
            }
            if (GamePreferences.advanceLevel(AppConfig.getInstance().answerAchievementKey2, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().answerAchievementKey2) + 1)) {
                StringBuilder builder = new StringBuilder();
                builder.append("a-");
                builder.append(getResources().getString(StringIds.answerLabel2));
                arrayList.add(builder.toString());
            }
        }
        // The dialog is created even when the list is empty.
        new OptionsDialog(this, null, arrayList);
        return isDeclare;
    }


    @Override
    public void onClick(View view) {
        // Any tap within 600 ms of the previous accepted tap is ignored. Only accepted taps update
        // lastClickTime, so a burst of taps can't extend the lockout.
        if (SystemClock.elapsedRealtime() - this.lastClickTime < 600) {
            return;
        }
        this.lastClickTime = SystemClock.elapsedRealtime();
        if (view == declareButton2) {
            // Most actions are blocked while rootLayout is visible (0 equals View.VISIBLE), so the
            // overlay has to be closed first.
            if (rootLayout.getVisibility() == 0) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);


        } else if (view == bottomScoreText) {
            if (rootLayout.getVisibility() == 0) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            setupLayoutSizes();
            showSortOptions();


        } else if (view == actionLayout) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            ResultListener creditListener = new ResultListener() {
                @Override
                public void onResult(int coins, boolean freeCoins) {
                    if (!freeCoins) {
                        GamePreferences.appConfig.showAd(new AdShowCallback() {
                            @Override
                            public void onClosed(boolean status) {
                                super.onClosed(status);
                            }
                        });
                    }
                    // Credits are applied to the bottom seat before the level counter advances.
                    // The counter cycles 0, 1, 2, 3 and then wraps back to 0.
                    dealSeat(bottomSeat, true, coins, false, true);
                    if (GamePreferences.getLevel() == 3) {
                        GamePreferences.setLevel(0);
                    } else {
                        GamePreferences.setLevel(GamePreferences.getLevel() + 1);
                    }

                }
            };

            ActionCallback dialogDismissCallback = new ActionCallback() {
                @Override
                public void onAction() {
                }
            };
            gameDialog = new RewardDialog(this).setSlotListeners(creditListener).setCloseListener(dialogDismissCallback).show();

        } else if (view == discardLayout) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            Intent profileIntent = new Intent(this, UserProfile.class);
            profileIntent.putExtra("isFromPlaying", true);
            startActivity(profileIntent);
            overridePendingTransition(AnimRes.profileEnter, 0);



        } else if (view == closeButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            setTimersPaused(false);
            fadeOutOverlay();

        } else if (view == dropButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            int pageIndex = cardPager.getCurrentItem();
            // Paging stops at the first page, so the index never goes below zero.
            if (pageIndex != 0) {
                cardPager.setCurrentItem(pageIndex - 1);
            }

        } else if (view == bottomButton) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            int pageIndex2 = cardPager.getCurrentItem();
            // Paging stops at the adapter's last page, so the index never goes past count - 1.
            if (pageIndex2 != cardPager.getAdapter().getCount() - 1) {
                cardPager.setCurrentItem(pageIndex2 + 1);
            }

        } else if (view == findViewById(ResourceIds2.resetButton)) {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            resetBoard();
        } else if (view == findViewById(ResourceIds2.historyButton)) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            // With an empty history the timers keep running and only a toast is shown. Otherwise
            // the timers are paused and the pager jumps to the newest entry.
            if (cardPager.getAdapter().getCount() > 0) {
                setTimersPaused(true);
                showInfoPanel();
                cardPager.setCurrentItem(cardPager.getAdapter().getCount() - 1);
            } else {
                Toast.makeText(this, "NO HISTORY", Toast.LENGTH_SHORT).show();
            }

        } else if (view == findViewById(ResourceIds2.coinMarketButton)) {
            SoundManager.getInstance(this).play(SoundManager.CLICK);
            openCoinMarket(true, false);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restart check comes first. If it returns true, none of the setup below runs,
        // including setContentView.
        if (restartIfPidChanged()) {
            return;
        }

        setContentView(ResourceIdsSecondary.mindiPlayingLayout);
        gameState = GameConstants.STATE_INIT;
        this.gameRef = this;
        // Flag 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake during play.
        getWindow().addFlags(128);
        // Missing extras fall back to 4 players, deck 1 and a 100 bet. GameMode has no default and
        // can be null.
        playerCount = getIntent().getIntExtra("GamePlayer", 4);
        gameVariant = getIntent().getIntExtra("GameDeck", 1);
        gameMode = getIntent().getStringExtra("GameMode");
        gameBet = getIntent().getLongExtra("GameBet", 100);
        clearSelection();
        MindiPlaying.chipBalance = GamePreferences.getDurationLimit();
        SoundManager.getInstance(this).load();
        MyBaseClassActivity.gameFinished = true;
        setupBackgroundImage();

        // card width follows the scaled card height
        this.cardHeight3 = (int) UiUtils.scaleToScreen(CardSizes.baseCardHeight);
        // Width is height × 0.7233. For example, a 200 px card height gives a width of 144 px.
        this.cardWidth2 = (int) ((float) cardHeight3 * 0.7233F);

        initViews();

        // These counters are static, so they would carry over from a previous game if they weren't
        // reset on every create.
        firstRoundWins = 0;
        fulliMeldCount = 0;
        charkatMeldCount = 0;
        fourthRoundWins = 0;
        fifthRoundWins = 0;
        fulliExtraCount = 0;
        charkatExtraCount = 0;
        eighthRoundWins = 0;
        ownPlayCount = 0;
        droppedCount = 0;
        currentWinnerIndex = 0;
        dropCount = 0;
        setupSeatPiles(false);
        // A fresh list replaces the static played-card list, so cards from a previous activity
        // instance aren't kept.
        playedCards = null;
        playedCards = new ArrayList();
        playedCards.clear();
        Scheduler scheduler = this.uiHandler;
        if (scheduler != null) {
            // Settlement is scheduled only if uiHandler already exists. This method never assigns
            // it, so the call depends on earlier initialisation.
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    settleRound();
                }
            }, 1000);
        }
        // A zero stored balance leaves the current card theme unchanged.
        if (GamePreferences.getCoinBalance() != 0) {
            GamePreferences.setCardTheme(UiUtils.getThemeForBalance(GamePreferences.getCoinBalance()));
        }
        gameDialog = new RewardDialog(this);
        setupLayoutSizes();
        findViewById(ResourceIds2.rightThemePanel).setVisibility(View.GONE);
        findViewById(ResourceIds2.leftThemePanel).setVisibility(View.GONE);
        Home_Screen.sessionWinnings=0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        setTimersPaused(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (restartIfPidChanged()) {
            return;
        }

        hideSystemUi();

        setupBackgroundImage();
        this.gameRef = this;


        SoundManager.getInstance(this).load();
        MyBaseClassActivity.gameFinished = true;
        this.handCountText.setText(GamePreferences.getNickname());
        this.balanceText.setText(String.format("%s", UiUtils.formatCoins(GamePreferences.getDurationLimit(), false)));
        BitmapUtils.loadPreferenceImage(this, this.avatarImage);
        // The pager and its adapter are rebuilt on every resume, so the history view reflects
        // historyList after returning from another screen.
        this.cardPager = findViewById(ResourceIds2.historyPager);
        this.pageListener = new PageChangeListener();
        this.cardPager.setOnPageChangeListener(pageListener);
        this.cardPager.setAdapter(new CardPagerAdapter(this));
        setTimersPaused(false);
        Scheduler scheduler = this.uiHandler;
        if (scheduler != null) {
            // The 500 ms delay lets the layout measure itself before the cards and panels are
            // positioned.
            scheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // All panel sizes scale from a 92 px base. For example, size 92 gives a width
                    // of 125, a right margin of 175 and a top margin of 50. The left panel mirrors
                    // these, with its left margin taken from the right panel's right margin.
                    int size = UiUtils.scaleToScreen(92);
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.rightThemePanel).getLayoutParams();
                    layoutParams2.width = size * 125 / 92;
                    layoutParams2.height = size;
                    layoutParams2.rightMargin = size * 175 / 92;
                    layoutParams2.topMargin = size * 50 / 92;
                    layoutParams2.gravity=Gravity.CENTER;
                    FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) findViewById(ResourceIds2.leftThemePanel).getLayoutParams();
                    layoutParams3.width = layoutParams2.width;
                    layoutParams3.height = layoutParams2.height;
                    layoutParams3.leftMargin = layoutParams2.rightMargin;
                    layoutParams3.topMargin = layoutParams2.topMargin;
                    layoutParams3.gravity=Gravity.CENTER;

                    repositionPlayedCards();
                    arrangeBottomCards(0);
                    layoutViews();
                    if (isSeatLocked) {
                        updateCardTouchState();
                    }

                }
            }, 500);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Calendar cal = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is zero-based, so
        // January is stored as 0.
        GamePreferences.setTurnTimer(cal.get(5));
        GamePreferences.setGameLevel(cal.get(2));
        GamePreferences.setPlayerXp(cal.get(1));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GamePreferences.setCoinBalance(RewardDialog.remainingSeconds);

    }


    @Override
    public void onTrimMemory(int i) {
        super.onTrimMemory(i);
        runGarbageCollection();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        int i = Build.VERSION.SDK_INT;
        if (z) {
            // 5894 combines the immersive-sticky, fullscreen and hide-navigation system UI flags,
            // and it's reapplied every time focus returns.
            getWindow().getDecorView().setSystemUiVisibility(5894);
            if (i >= 28) {
                // Cutout mode 2 lets content extend into the display cutout. It requires API 28 or
                // later.
                CutoutHelper.setCutoutMode(getWindow().getAttributes(), 2);
            }
        }
    }

    public void addHistoryPage(int round2, ArrayList arrayList, String tag) {
        CardEntry cardHistoryItem = new CardEntry();

        ArrayList<Card2> cardList = new ArrayList<>();

        cardList.addAll(arrayList);

        // Rank and suit come from the first card, so the list must not be empty or get(0) throws.
        cardHistoryItem.setRank(((Card2) arrayList.get(0)).getRank());
        cardHistoryItem.setSuit(((Card2) arrayList.get(0)).getSuit());
        cardHistoryItem.setCards(cardList);
        // The last-card tag is recorded only when trumpSuit is non-empty. trumpSuit must not be
        // null.
        if (!this.trumpSuit.equals("")) {
            cardHistoryItem.setLastCard(this.lastCardTag);
        }
        cardHistoryItem.setRound(round2);
        cardHistoryItem.setTitle(tag);
        this.historyList.add(cardHistoryItem);
        this.cardPager = findViewById(ResourceIds2.historyPager);
        // A missing adapter or a failed refresh is logged, and the entry stays in historyList.
        try {
            this.cardPager.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void setSelectedAvatar(int selectedIndex, ImageView[] tabViews) {
        // Every tab is reset to unselected first. An index outside 0–3 leaves all tabs unselected,
        // but the level is still saved.
        for (int a = 0; a < tabViews.length; a++) {
            tabViews[a].setImageResource(ResourceIds.tabUnselected);
        }
        GamePreferences.setPlayerLevel(selectedIndex);

        if (selectedIndex == 0) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewOne);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundOne);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundOne);

        } else if (selectedIndex == 1) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewTwo);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundTwo);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundTwo);

        } else if (selectedIndex == 2) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewThree);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundThree);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundThree);

        } else if (selectedIndex == 3) {
            tabViews[selectedIndex].setImageResource(ResourceIds.tabSelected);
            ImageView cardsImage = findViewById(ResourceIds2.themePreview);
            cardsImage.setImageResource(ResourceIds.themePreviewFour);
            FrameLayout cardsLayout4 = findViewById(ResourceIds2.leftThemePanel);
            cardsLayout4.setBackgroundResource(ResourceIds.themeBackgroundFour);
            FrameLayout cardsLayout2 = findViewById(ResourceIds2.rightThemePanel);
            cardsLayout2.setBackgroundResource(ResourceIds.themeBackgroundFour);
        }
    }


    public Boolean hasTrumpAbove(Card card, ArrayList cards) {
        for (int a = 0; a < cards.size(); a++) {
            // Returns true as soon as any card's rank is at least the given card's rank. An empty
            // list returns false.
            if (((Card) cards.get(a)).getRank() >= card.getRank()) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        if (this.bottomPlayerInfo != null) {
            bottomPlayerInfo.release();
        }
        if (this.deckPileTwo != null) {
            deckPileTwo.release();
        }
        if (this.deckPileThree != null) {
            deckPileThree.release();
        }
        if (this.deckPileFour != null) {
            deckPileFour.release();
        }
        if (this.bottomLottie != null) {
            bottomLottie.release();
        }
        if (this.deckPileSix != null) {
            deckPileSix.release();
        }
    }

    public void disposeSecondPiles() {
        if (this.meldPileOne != null) {
            this.meldPileOne.stop();
        }
        if (this.handView != null) {
            this.handView.stop();
        }
        if (this.discardSound != null) {
            this.discardSound.stop();
        }
        if (this.bottomOverlayLottie != null) {
            this.bottomOverlayLottie.stop();
        }
        if (this.dealSound != null) {
            this.dealSound.stop();
        }
        if (this.dropOverlayLottie != null) {
            this.dropOverlayLottie.stop();
        }
    }

    /**
     * Tries in order: the lowest card in the suit that findSuitForOtherSeat names ("k", "c", "f"
     * or "l"), provided it holds a non-ten rank; then the rank-based discard; then a card from
     * arrayList6 that is also in arrayList5 and can complete a group; and finally the rank-based
     * discard again, with a null key.
     */
    public Card chooseBestCard(int i, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4, ArrayList arrayList5, ArrayList arrayList6) {
        String sourceSuit = findSuitForOtherSeat(i);
        if (sourceSuit != null) {
            if (sourceSuit.equals("k")) {
                if (arrayList.size() > 0 && hasNonTenRank(arrayList)) {
                    Log.d("msg_1", "" + lowestCard(arrayList));
                    return lowestCard(arrayList);
                }
            } else if (sourceSuit.equals("c")) {
                if (arrayList2.size() > 0 && hasNonTenRank(arrayList2)) {
                    Log.d("msg_2", "" + lowestCard(arrayList2));
                    return lowestCard(arrayList2);
                }
            } else if (sourceSuit.equals("f")) {
                if (arrayList3.size() > 0 && hasNonTenRank(arrayList3)) {
                    Log.d("msg_3", "" + lowestCard(arrayList3));
                    return lowestCard(arrayList3);
                }
            } else if (sourceSuit.equals("l") && arrayList4.size() > 0 && hasNonTenRank(arrayList4)) {
                Log.d("msg_4", "" + lowestCard(arrayList4));
                return lowestCard(arrayList4);
            }
        }

        String rankKey = findHistoryCardForSeat(i);
        if (rankKey != null) {
            Log.d("msg_5", "" + chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5));
            return chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5);
        }
        for (int s = 0; s < arrayList6.size(); s++) {
            if (Card.containsCard(arrayList5, (Card) arrayList6.get(s)) && canCompleteGroup((Card) arrayList6.get(s), arrayList5)) {
                Log.d("msg_6", "" + arrayList5.get(indexOfCard2((Card) arrayList6.get(s), arrayList5)));
                return (Card) arrayList5.get(indexOfCard2((Card) arrayList6.get(s), arrayList5));
            }
        }
        Log.d("msg_7", "" + chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5));

        return chooseDiscardCard(arrayList4, arrayList2, arrayList3, arrayList, rankKey, arrayList5);
    }

    /**
     * A card is added once for every matching entry in the suit list, so duplicate suits in that
     * list produce duplicate cards.
     */
    public ArrayList filterCardsBySuit(ArrayList arrayList, ArrayList arrayList2) {
        ArrayList<Card> arrayList3 = new ArrayList<>();
        for (int a = 0; a < arrayList.size(); a++) {
            Log.d("userCard", "" + ((Card) arrayList.get(a)).getSuit());
            for (int b = 0; b < arrayList2.size(); b++) {
                Log.d("UserKapat", "" + ((String) arrayList2.get(b)));
                if (((Card) arrayList.get(a)).getSuit().equals(arrayList2.get(b))) {
                    arrayList3.add((Card) arrayList.get(a));
                    Log.d("UserKapat", "" + ((Card) arrayList.get(a)));
                }
            }
        }
        Log.d("tempCardList", "" + arrayList3);

        return arrayList3;
    }

    public Boolean containsString(String str, ArrayList arrayList) {
        for (int a = 0; a < arrayList.size(); a++) {
            if (((String) arrayList.get(a)).equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true on the first equal pair. If either list is empty, it returns false.
     */
    public Boolean anyStringMatch(ArrayList arrayList, ArrayList arrayList2) {
        for (int a = 0; a < arrayList.size(); a++) {
            for (int b = 0; b < arrayList2.size(); b++) {
                if (((String) arrayList.get(a)).equals(arrayList2.get(b))) {
                    return true;
                }
            }
        }
        return false;
    }

    public void endRound(boolean winLose) {
        // Skips the dealCards(true) call only when currentWinnerIndex plus ownPlayCount is exactly
        // 13; any other total, higher or lower, triggers it before the round is torn down.
        if (currentWinnerIndex + ownPlayCount != 13) {
            dealCards(true);
        }
        // Pending animations are cleared and the click listeners are detached before payouts, so
        // no queued move or tap can act on the finished round.
        this.pendingAnimations.clear();

        this.actionButton.setOnClickListener(null);
        this.declareButton.setOnClickListener(null);
        this.bottomScoreText.setOnClickListener(null);

        discardLayout.setOnClickListener(null);
        if (rootLayout.getVisibility() == View.VISIBLE) {
            rootLayout.setVisibility(View.GONE);
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        setTimersPaused(false);
        this.gameState = GameConstants.STATE_ROUND_END;
        // The history list is cleared here, so the history pager adapter shows nothing until
        // addHistoryPage adds a new page.
        this.historyList.clear();
        this.currentCardString = "";

        this.handInProgress = false;

        // The pot is the bet times the seat count, so a 100 bet at four seats gives 400. Each
        // winner's share is half of this at four seats and a third at three or more.
        long totalPot = gameBet * playerCount;


        float currentVolume = GamePreferences.getSoundVolume();

        if (winLose) {
            playResultSound(true);

            if (playerCount == 4) {
                this.meldPileOne.start();
                this.handView.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);
                if (canDeclare) {
                    // With canDeclare set, each winning seat gets half the pot plus one more bet.
                    // For example, 400 / 2 + 100 = 300, and each losing seat is charged the bet on
                    // top.
                    long payout = (totalPot / 2) + gameBet;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(leftSeat, false, gameBet, false);
                    chargeSeat(rightSeat, false, gameBet, false);

                } else {

                    // Long division truncates, so an odd pot loses its remainder here. For
                    // example, a pot of 301 pays 150 to each of the two winners.
                    long payout = totalPot / 2;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);

                }

                // The best score is compared against the base share only, without the declare
                // bonus, so a 300 payout still records 200.
                if (GamePreferences.getBestScore() < (totalPot / 2)) {
                    GamePreferences.updateBestScore(((totalPot / 2)));
                }

            } else {
                this.meldPileOne.start();
                this.discardSound.start();
                this.dealSound.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);

                if (canDeclare) {
                    // At three-seat shares, a 600 pot with a 100 bet gives 600 / 3 + 100 = 300 to
                    // each winning seat.
                    long payout = (totalPot / 3) + gameBet;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                    chargeSeat(seatLeft, false, gameBet, false);
                    chargeSeat(seatTopRight, false, gameBet, false);
                    chargeSeat(seatRight, false, gameBet, false);

                } else {

                    // A pot that isn't divisible by three is truncated. For example, 400 / 3 =
                    // 133, and the leftover chip is never paid out.
                    long payout = totalPot / 3;
                    Home_Screen.sessionWinnings += payout;

                    chargeSeat(bottomSeat, true, payout, false);
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                }

                if (GamePreferences.getBestScore() < (totalPot / 3)) {
                    GamePreferences.updateBestScore(((totalPot / 3)));
                }

            }

            // Raises the stored session maximum only when the current balance exceeds it. A lower
            // balance never reduces it.
            if (GamePreferences.getDurationLimit() > GamePreferences.getSessionTimeout()) {
                GamePreferences.setSessionTimeout((GamePreferences.getDurationLimit()));
            }

            GamePreferences.setDrawCount(GamePreferences.getDrawCount() + 1);
            // A win awards the volume milestone with +0.2 over the current volume, and a loss
            // awards it with +0.1.
            GamePreferences.awardVolumeMilestone(currentVolume + .2f);

        } else {
            playResultSound(false);
            if (playerCount == 4) {
                this.discardSound.start();
                this.dealSound.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);


                if (canDeclare) {
                    long payout = (totalPot / 2) + gameBet;
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                    // Session winnings are reduced only in the canDeclare branch. A plain loss
                    // leaves Home_Screen.sessionWinnings unchanged.
                    Home_Screen.sessionWinnings -= payout;

                    chargeSeat(bottomSeat, false, gameBet, false);
                    chargeSeat(seatRight, false, gameBet, false);
                } else {

                    long payout = totalPot / 2;
                    chargeSeat(leftSeat, true, payout, false);
                    chargeSeat(rightSeat, true, payout, false);

                }

            } else {
                this.bottomOverlayLottie.start();
                this.handView.start();
                this.dropOverlayLottie.start();
                SoundManager.getInstance(this).play(SoundManager.SHUFFLE);

                if (canDeclare) {
                    long payout = (totalPot / 3) + gameBet;
                    chargeSeat(seatLeft, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(seatTopRight, true, payout, false);

                    Home_Screen.sessionWinnings -= payout;

                    chargeSeat(bottomSeat, false, gameBet, false);
                    chargeSeat(leftSeat, false, gameBet, false);
                    chargeSeat(rightSeat, false, gameBet, false);
                } else {

                    long payout = totalPot / 3;
                    chargeSeat(seatLeft, true, payout, false);
                    chargeSeat(seatRight, true, payout, false);
                    chargeSeat(seatTopRight, true, payout, false);

                }
            }

            GamePreferences.awardVolumeMilestone(currentVolume + .1f);


        }

    }


    // Pops up the trump suit icon, shrinks it back and then moves it onto the trump slot.
    public void showTrumpSuit() {
        // trumpRevealed is set only in the default mode; in other modes this method still plays
        // the animation but leaves the flag unchanged.
        if (gameMode.equals(GameConstants.defaultMode)) {
            trumpRevealed = true;
        }
        ImageView view = addDeckImage();
        // Both the floating icon and the fixed trump slot get the same suit image. A suit letter
        // other than these four leaves both images as they were, but the animation still runs.
        if (trumpSuit.equals("k")) {
            view.setImageResource(DrawableIds.suitSpade);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitSpade);
        } else if (trumpSuit.equals("l")) {
            view.setImageResource(DrawableIds.suitHeart);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitHeart);
        } else if (trumpSuit.equals("c")) {
            view.setImageResource(DrawableIds.suitDiamond);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitDiamond);
        } else if (trumpSuit.equals("f")) {
            view.setImageResource(DrawableIds.suitClub);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitClub);
        }
        Property scaleX = View.SCALE_X;
        // With a single value, ObjectAnimator animates from the view's current scale to 1.5, so
        // repeated calls start from wherever the last run left the view.
        ObjectAnimator growX = ObjectAnimator.ofFloat(view, scaleX, new float[]{1.5F});
        Property scaleY = View.SCALE_Y;
        ObjectAnimator growY = ObjectAnimator.ofFloat(view, scaleY, new float[]{1.5F});
        AnimatorSet growSet = new AnimatorSet();
        growSet.playTogether(growX, growY);
        long duration = 500;
        growSet.setDuration(duration);
        // The grow set starts before its end listener is attached below. The listener still fires
        // because the animation ends on a later frame, after this method returns.
        growSet.start();
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, scaleX, new float[]{1.0F});
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, scaleY, new float[]{1.0F});
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(shrinkX, shrinkY);
        shrinkSet.setDuration(duration);
        view.bringToFront();
        view.invalidate();
        int[] location = new int[2];
        // The target position is read once, before any animation runs. Window coordinates are
        // written straight into View.X and View.Y, which are relative to the parent.
        findViewById(ResourceIds2.trumpSuitView).getLocationInWindow(location);
        int targetX = location[0];
        int targetY = location[1];
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X, new float[]{targetX});
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, new float[]{targetY});
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveX, moveY);
        moveSet.setDuration(duration);
        // This listener and the two below chain the sets in order: grow, then shrink, then move.
        // Each one begins only when the previous one ends.
        growSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shrinkSet.start();
            }
        });
        shrinkSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                moveSet.start();
            }
        });
        moveSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The slot icon is shown and the floating copy hidden only after the move
                // finishes, so only one icon is visible at any moment.
                MindiPlaying.this.findViewById(ResourceIds2.trumpSuitView).setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void DoNothing(View view) {
    }

    /**
     * super is not called, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Keeps the trick number and winner text in step with the history pager.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // onPageScrolled fires repeatedly during a drag, with position set to the leftmost
            // visible page. The label is 1-based: position 0 shows "1".
            messageText.setText("" + (position + 1));

            int k = ((CardEntry) historyList.get(position)).getWinnerSeat();

            // A winner seat that matches none of these seats leaves the previous page's winner
            // text in place.
            if (k == bottomSeat) {
                betLabel.setText(GamePreferences.getNickname() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == leftSeat) {
                betLabel.setText(pileTwo.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatLeft) {
                betLabel.setText(pile5.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatRight) {
                betLabel.setText(pile3.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == rightSeat) {
                betLabel.setText(pileOne.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatTopRight) {
                betLabel.setText(pile6.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            }
        }
    }

    public void donothing(View view) {
    }

    public class CardPagerAdapter extends PagerAdapter {
        int cardHeight;
        private Context context;

        private CardPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so pages always reflect the current historyList.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // There is one page per recorded trick. An empty historyList shows no pages.
            return historyList.size();
        }//number of pages

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            // The page is inflated with attachToRoot set to false and added by hand, because
            // instantiateItem must both attach the view and return it as the page key.
            ViewGroup pageView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(ResourceIdsSecondary
                            .trickHistoryPage,
                    viewGroup, false);

            viewGroup.addView(pageView);
            populatePage(position,pageView);

            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        private void populatePage(final int position ,ViewGroup pageView) {

            cardHeight = UiUtils.scaledSize(166);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) pageView.findViewById(ResourceIds2.historyBoard)
                    .getLayoutParams();
            // The board keeps a 270:166 width-to-height ratio. For example, a cardHeight of 166
            // gives a width of 270.
            params1.width = (270 * cardHeight) / 166;
            params1.height = cardHeight;

            FrameLayout left = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotRight);
            ViewGroup.LayoutParams params2 = left.getLayoutParams();
            params2.width = UiUtils.scaledSize(60);
            // Each slot is 1.3448 times taller than it is wide. For example, a width of 60 gives
            // 80.688, which the int cast truncates to 80.
            params2.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) left.getLayoutParams();
            frameParams.leftMargin = UiUtils.scaledSize(40);
            // With four players the side slots sit level, with a margin of 0. Otherwise they are
            // raised by 20 to leave room for the lower diagonal slots.
            if (playerCount == 4) frameParams.bottomMargin = UiUtils.scaledSize(0);
            else frameParams.bottomMargin = UiUtils.scaledSize(20);

            FrameLayout right = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotRightLower);
            ViewGroup.LayoutParams params3 = right.getLayoutParams();
            params3.width = UiUtils.scaledSize(60);
            params3.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams1 = (FrameLayout.LayoutParams) right.getLayoutParams();
            frameParams1.leftMargin = UiUtils.scaledSize(40);
            frameParams1.bottomMargin = UiUtils.scaledSize(-20);


            FrameLayout play360 = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotTop);
            ViewGroup.LayoutParams params4 = play360.getLayoutParams();
            params4.width = UiUtils.scaledSize(60);
            params4.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams2 = (FrameLayout.LayoutParams) play360.getLayoutParams();
            frameParams2.bottomMargin = UiUtils.scaledSize(30);


            FrameLayout downLeft = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotLeft);
            ViewGroup.LayoutParams params5 = downLeft.getLayoutParams();
            params5.width = UiUtils.scaledSize(60);
            params5.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams3 = (FrameLayout.LayoutParams) downLeft.getLayoutParams();
            frameParams3.leftMargin = UiUtils.scaledSize(-40);
            // This value is always overwritten by the player-count check below.
            frameParams3.bottomMargin = UiUtils.scaledSize(20);
            if (playerCount == 4) frameParams3.bottomMargin = UiUtils.scaledSize(0);
            else frameParams3.bottomMargin = UiUtils.scaledSize(20);

            FrameLayout downRight = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotLeftLower);
            ViewGroup.LayoutParams params6 = downRight.getLayoutParams();
            params6.width = UiUtils.scaledSize(60);
            params6.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams4 = (FrameLayout.LayoutParams) downRight.getLayoutParams();
            frameParams4.leftMargin = UiUtils.scaledSize(-40);
            frameParams4.bottomMargin = UiUtils.scaledSize(-20);


            FrameLayout bottom = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotBottom);
            ViewGroup.LayoutParams params7 = bottom.getLayoutParams();
            params7.width = UiUtils.scaledSize(60);
            params7.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams5 = (FrameLayout.LayoutParams) bottom.getLayoutParams();
            frameParams5.bottomMargin = UiUtils.scaledSize(-30);


            // The trick's cards are copied into a new list, so the loop never changes the stored
            // record.
            ArrayList<Card2> temporary_card = new ArrayList<>();
            temporary_card.addAll(((CardEntry) historyList.get(position)).getCards());
            int windows_side = ((CardEntry) historyList.get(position)).getWinnerSeat();

            int screenWidth = UiUtils.scaledSize(60);
            int screenHeight = (int) (UiUtils.scaledSize(60) * 1.3448);

            for (int i = 0; i < temporary_card.size(); i++) {
                Card aCard = new Card(MindiPlaying.this);
                aCard.setCardImage(temporary_card.get(i).getCard().getCardString(), screenHeight, screenWidth);
                FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity
                        .CENTER);
                aCard.setLayoutParams(lay);
                aCard.applyDefaultStyle();
                // The card played by the trick winner gets a yellow multiply tint.
                if (temporary_card.get(i).getSeat() == windows_side) {
                    aCard.setHighlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Yellow);
                }

                // Each card goes into the slot for its seat. Note the crossover: rightSeat fills
                // the frame in "left", and seatTopRight fills the frame in "right". A card whose
                // seat matches none of these is built but never added.
                if (temporary_card.get(i).getSeat() == bottomSeat) {
                    bottom.addView(aCard);
                    // Raising the slot that just received a card draws it above the other slots,
                    // so later cards overlap earlier ones.
                    bottom.bringToFront();
                } else if (temporary_card.get(i).getSeat() == leftSeat) {
                    downLeft.addView(aCard);
                    downLeft.bringToFront();
                } else if (temporary_card.get(i).getSeat() == rightSeat) {
                    left.addView(aCard);
                    left.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatRight) {
                    play360.addView(aCard);
                    play360.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatLeft) {
                    downRight.addView(aCard);
                    downRight.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatTopRight) {
                    right.addView(aCard);
                    right.bringToFront();
                }

                // This block runs once per card but gives the same result each time. If a trick
                // has no cards, it never runs and the slots keep their layout defaults.
                if (playerCount == 4) {
                    downLeft.setRotation(-90.0f);
                    left.setRotation(90.0f);

                    // With four players only four slots are used, so the two extra diagonal slots
                    // are hidden. The side slots turn a full 90 degrees instead of 45.
                    downRight.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.INVISIBLE);
                } else {
                    downLeft.setRotation(-45.0f);
                    left.setRotation(45.0f);

                    downRight.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }
            }

            // The total page count is written each time any page is filled, so it follows
            // historyList as pages are rebuilt.
            bottomPointsLabel.setText(String.valueOf(getCount()));
        }

        //destroy item
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            // This removes the view that instantiateItem added and returned for this page.
            viewGroup.removeView((View) object);
        }

    }

}
