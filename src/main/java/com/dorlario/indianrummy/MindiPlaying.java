package com.dorlario.indianrummy;

import common.GameConstants;
import common.SeatInfo;
import common.SeatState;
import app.common.SoundManager;
import app.common.UiUtils;
import res.ResAnims;
import res.ResDrawables;
import res.ResIds;

import cards.CardView;
import cards.GameState;
import cards.PlayedCard;
import cards.PlayerInfo;
import cards.SeatPanel;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import handler.Scheduler;
import widgets.GamePopup;
import widgets.InfoPopup;
import widgets.ResultPopup;

import utility.GamePreferences;
import utility.RoundedImageView;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

	public static int gameVariant = 1;
	public int gameState = 0;
	public String gameMode = GameConstants.MODE_STANDARD;
	public static long gameBet;

	public static PlayerInfo player1, player2, player3, player4, player5, player6;

	final int boardSeat = 500;
	private final int baseWidth = 1;
	private final int baseHeight = 3;

	public int trickWinner = 0;
	public int delayMillis2 = 2500;

	public static int bottomSeat;
	public static int statCount1, statCount2, statCount3, statCount4, statCount5, statCount6, statCount7, statCount8, statCount9, statCount10, statCount11, statCount12;
	public static long storedTime;
	public static int playerCount = 4;

	private static ArrayList playedCards = new ArrayList();
	public static boolean canDeclare = false;

	Animation animZoomIn, animZoomOut, animFadeIn, animFadeOut, animBlink, animSlideUp, animSlideDown;

	ImageView cardSlot1, cardSlot2, cardSlot3, cardSlot4, cardSlot5, cardSlot6, cardSlot7;
	ImageView seatBadge1, seatBadge2, seatBadge3, seatBadge4, seatBadge5, seatBadge6;
	ImageView animatedCard, bottomCard, backCard;

	TextView playerName1, playerName2, playerName3, playerName4, playerName5;
	TextView coinText1, coinText2, coinText3, coinText4, coinText5, coinText6;
	TextView scoreText1, scoreText2, scoreText3, scoreText4, scoreText5, scoreText6;
	TextView infoText1, infoText2, infoText3;

	Button playButton, declareButton, dropButton, actionButton, okButton;
	LinearLayout buttonBar, menuLayout;
	FrameLayout cardFrame1, cardFrame2, cardFrame3;
	ConstraintLayout overlayLayout;

	MindiPlaying activity;

	int screenWidth, screenHeight, cardWidth, cardHeight;
	float cardScaleX, cardScaleY, cardOffsetX, cardOffsetY;

	SeatState seatState1, seatState2, seatState3, seatState4, seatState5, seatState6;
	SeatInfo seatInfo1, seatInfo2, seatInfo3, seatInfo4, seatInfo5, seatInfo6;

	Scheduler uiHandler;
	int roundNumber, totalRounds;

	RoundedImageView avatar1, avatar2, avatar3, avatar4, avatar5, avatar6;

	SoundManager soundManager;
	Vibrator vibrator;

	long startTime;
	int roundCounter, turnCount;
	SeatPanel seatPanel1, seatPanel2, seatPanel3, seatPanel4;

	float[] handPositions, pilePositions, seatPositions;

	CardView lastPlayedCard;

	ArrayList deckCards = new ArrayList();
	ArrayList leftCards = new ArrayList();
	ArrayList topCards = new ArrayList();
	ArrayList rightCards = new ArrayList();
	ArrayList topLeftCards = new ArrayList();
	ArrayList topRightCards = new ArrayList();
	ArrayList cardViews = new ArrayList();
	ArrayList openCards = new ArrayList();
	ArrayList trickCards = new ArrayList();
	ArrayList tableCards = new ArrayList();
	ArrayList myCards = new ArrayList();
	ArrayList teamOneWon = new ArrayList();
	ArrayList teamTwoWon = new ArrayList();
	ArrayList mindiCards = new ArrayList();
	ArrayList leftoverCards = new ArrayList();
	ArrayList tempCards = new ArrayList();
	ArrayList sortedCards = new ArrayList();
	ArrayList highlightCards = new ArrayList();
	ArrayList discardCards = new ArrayList();

	String trumpSuit = "";
	String lastSuit = "";
	String lastCardTag = "";

	boolean isHidingTrump = false;

	int seatLeft = 1;
	int leftSeat = 2;
	int seatRight = 3;
	int rightSeat = 4;
	int seatTopRight = 5;

	boolean gameOver = false;
	int firstTeamPoints = 0;
	int secondTeamPoints = 0;

	boolean isChoosingTrump = false;
	boolean trumpChosen = false;
	boolean autoPlayNext = false;

	ArrayList handCards = new ArrayList();
	ArrayList pendingDiscards = new ArrayList();
	ArrayList turnTargets = new ArrayList();
	ArrayList historyCards2 = new ArrayList();
	ArrayList historyCards = new ArrayList();

	boolean trumpSetByPlayer = false;

	int selectedIndex = -1;
	ArrayList selectedCards = new ArrayList();
	int[] screenLocation = new int[2];
	float touchStartX, touchStartY;

	GamePopup gamePopup;
	ResultPopup resultPopup;
	InfoPopup infoPopup;

	CountDownTimer turnTimer;
	ViewPager cardPager;
	PageChangeListener pageListener;
	ArrayList historyPages = new ArrayList();
	CountDownTimer autoTimer;
	Dialog activeDialog = null;

	private int currentTurn = 0;

	// Touch on the bottom player's cards while the trump card is being hidden:
	// the first tap raises a card, a second tap on it sends it to the hidden trump slot.
	View.OnTouchListener hiddenCardTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final CardView card = (CardView) view;
			lastCardTag = card.getCardString();
			// Action 0 is ACTION_DOWN; only presses are handled, and all events are consumed.
			if (event.getActionMasked() == 0) {
				touchStartX = event.getX();
				touchStartY = event.getY();
				// A second press on an already raised card commits it as the hidden trump. Any
				// other press lowers the currently raised card and raises this one, so at most one
				// card is raised at a time.
				if (selectedCards.contains(card)) {
					playEffect(3);
					selectedCards.remove(card);
					float spotX = findViewById(ResIds.trumpCardSpot).getX();
					float spotY = findViewById(ResIds.trumpCardSpot).getY();
					float slotX = findViewById(ResIds.hiddenTrumpCard).getX();
					float slotY = findViewById(ResIds.hiddenTrumpCard).getY();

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
								myCards.remove(card);
								findViewById(ResIds.hiddenTrumpCard).setTag(card.getCardString());
								findViewById(ResIds.hiddenTrumpCard).setVisibility(0);
								ImageView trumpImage = (ImageView) findViewById(ResIds.hiddenTrumpCard);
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
								Collections.sort(myCards);
								arrangeHand(500);
								if (uiHandler != null) {
									uiHandler.runDelayed(new Runnable() {
										@Override
										public void run() {
											gameState = GameState.PLAYING;
											Log.d("a_6CurrentTurn", "" + currentTurn);
											playNextTurn();
										}
									}, 2000L);
								}
							}
						}, 1000L);
					}
				} else {
					Iterator iterator = selectedCards.iterator();
					while (iterator.hasNext()) {
						View selected = (CardView) iterator.next();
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

	View.OnTouchListener cardTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			CardView card = (CardView) view;
			int actionMasked = event.getActionMasked();
			// Visibility 0 is VISIBLE; while the overlay is shown, card touches are not consumed
			// and are ignored.
			if (overlayLayout.getVisibility() == 0) {
				return false;
			}
			if (actionMasked == 0) {
				touchStartX = event.getX();
				touchStartY = event.getY();
				playEffect(3);
				autoPlayNext = false;
				// In trump-selection mode, the first card the player taps fixes the trump suit to
				// that card's suit and is then played normally.
				if (isChoosingTrump) {
					isChoosingTrump = false;
					trumpChosen = true;
					trumpSuit = card.getSuit();
					trumpSetByPlayer = true;
					if (gameMode.equals(GameConstants.MODE_TRUMP_SELECT)) {
						onTrumpChosen();
					}
				}
				// The turn timer is stopped before the card is played so that it cannot fire an
				// automatic move for a turn already taken.
				stopTurnTimer();
				clearHighlights();
				playCard(bottomSeat, card);
			}
			return true;
		}
	};

	private final int[] valueCodes = new int[]{161, 170, 165, 161, 172, 166};
	private long lastClickTime = 0;

	private final View.OnClickListener buttonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {


			if (v == findViewById(ResIds.btnExit)) {
				// Taps within 600 ms of the last debounced tap are dropped. The sound, vibration
				// and speed toggles do not update lastClickTime, so they are not debounced.
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				closeMenu();
				leaveTable();
			} else if (v == findViewById(ResIds.btnHelp)) {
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

			} else if (v == findViewById(ResIds.btnShop)) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				openCoinMarket(true, false);
				closeMenu();

			} else if (v == findViewById(ResIds.btnSound)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				if (GamePreferences.isSoundOn()) {
					((ImageView) findViewById(ResIds.btnSound)).setImageResource(ResDrawables.soundOff);
					GamePreferences.setSoundOn(false);
				} else {
					GamePreferences.setSoundOn(true);
					((ImageView) findViewById(ResIds.btnSound)).setImageResource(ResDrawables.soundOn);
				}
			} else if (v == findViewById(ResIds.btnVibration)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				if (GamePreferences.isVibrationOn()) {
					((ImageView) findViewById(ResIds.btnVibration)).setImageResource(ResDrawables.vibrationOff);
					GamePreferences.setVibrationOn(false);
				} else {
					GamePreferences.setVibrationOn(true);
					((ImageView) findViewById(ResIds.btnVibration)).setImageResource(ResDrawables.vibrationOn);
				}
			} else if (v == findViewById(ResIds.btnSpeed)) {
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				float speed = GamePreferences.getGameSpeed();

				// Speed cycles slow, medium, fast, slow. A stored value that matches none of these
				// is left unchanged.
				if (speed == UiUtils.SPEED_SLOW) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_MEDIUM);
					((ImageView) findViewById(ResIds.btnSpeed)).setImageResource(ResDrawables.speedMedium);
				} else if (speed == UiUtils.SPEED_MEDIUM) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_FAST);
					((ImageView) findViewById(ResIds.btnSpeed)).setImageResource(ResDrawables.speedFast);
				} else if (speed == UiUtils.SPEED_FAST) {
					GamePreferences.setGameSpeed(UiUtils.SPEED_SLOW);
					((ImageView) findViewById(ResIds.btnSpeed)).setImageResource(ResDrawables.speedSlow);
				}
			} else if (v == findViewById(ResIds.btnCloseMenu)) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(MindiPlaying.this).play(SoundManager.BUTTON_CLICK);
				closeMenu();
			}
		}
	};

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

		for (CardView card : (ArrayList<CardView>) cards) {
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
		CardView highCard = null;
		for (int i = 0; i < playedCards.size(); i++) {

			if (highCard != null) {
				// A card replaces the current high card if it is the trump ace ("-14"), an ace of
				// the high card's suit, an equal or higher rank of the high card's suit, or any
				// trump over a non-trump high card. Because the rank test is ">=", a later card of
				// equal rank in the same suit takes the trick.
				if (((PlayedCard) playedCards.get(i)).toString().contentEquals(trumpSuit + "-14") ||
						(((PlayedCard) playedCards.get(i)).getRank() == 14 && ((PlayedCard) playedCards.get(i)).getSuit().contentEquals(highCard.getSuit())) ||
						(((PlayedCard) playedCards.get(i)).getRank() >= highCard.getRank() && ((PlayedCard) playedCards.get(i)).getSuit().contentEquals(highCard.getSuit())) ||
						(((PlayedCard) playedCards.get(i)).getSuit().contentEquals(trumpSuit) && !highCard.getSuit().contentEquals(trumpSuit))//trump card beats a non-trump high card
				) {
					highCard = ((PlayedCard) playedCards.get(i)).getCard();
					winner = ((PlayedCard) playedCards.get(i)).getPlayerIndex();
				}
			} else {
				// The first card played always starts as the high card, so its suit is the one
				// later cards must match to win without trumping.
				highCard = ((PlayedCard) playedCards.get(i)).getCard();
				winner = ((PlayedCard) playedCards.get(i)).getPlayerIndex();
			}
			// Every played card goes into discardCards whether or not it wins, so this list grows
			// by one full trick each call.
			discardCards.add(((PlayedCard) playedCards.get(i)).getCard());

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

}
