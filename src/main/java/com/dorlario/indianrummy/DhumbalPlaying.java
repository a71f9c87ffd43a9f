/*
 * Runs a card round between the local seat, currentPlayer, and computer seats. Five cards are
 * dealt to each; the local player lifts a set or a same-suit run and throws it, then draws from
 * the deck or from the previous throw, and a show settles the round by lowest hand total. Cards
 * move through four field piles: the openCard deck, the collectedCard throw, the pickable
 * discardCard and the closedCard reserve that refills the deck. Each round is a chain of
 * gameHandler delays and animator end callbacks, and every turn reaches playingHandler as a
 * message sent from nextTurn.
 */
package com.dorlario.indianrummy;

import app.common.AdCallback;
import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.Callback;
import app.common.ChipCounterAnimator;
import app.common.DigitGlyphs;
import app.common.FadeShakeAnimator;
import app.common.PlayerState;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import resources.R;
import app.resources.ResourceIds;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import app.cards.seat.Card;
import app.cards.seat.MeldHelper;
import app.cards.seat.PlayerSeat;
import app.cards.seat.ScoreCardData;
import app.cards.seat.SeatViews;

import app.result.ResultDialog;

import scheduling.Scheduler;

import app.ads.AdShowCallback;

import app.bots.BotProfiles;

import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultListener;
import app.reward.RewardDialog;
import app.reward.SettingsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import utility.GamePreferences;
import utility.RoundedImageView;
import utility.TextViewOutline;

public class DhumbalPlaying extends MyBaseClassActivity implements View.OnClickListener {

	/**
	 * Seat index of the local player. Every hand path (scoring, layout, touch handling) reads
	 * players.get(currentPlayer), and nextTurn wraps the turn back to this seat after the last
	 * one.
	 */
	public static int currentPlayer;
	/**
	 * Seats keyed 0 to totalPlayers - 1, as put by bindPlayerViews. Loops throughout index it with
	 * 0..size() - 1, so the keys must stay contiguous. It is static, so other classes reach the
	 * live table through it.
	 */
	public static Map<Integer, PlayerSeat> players;
	/**
	 * Set in onCreate, and set again in onResume, to the activity in front.
	 */
	public static DhumbalPlaying instance;
	// card height in dp; the width is derived from it with cardAspectHW
	public static float cardWidth = 112.0F;
	/**
	 * Width-to-height ratio applied by getCardSize: width = height * 0.7233.
	 */
	public static double cardAspectHW = 0.7232999801635742;
	/**
	 * Floating message view, bound in resizeViews; showMessage needs resizeViews to have run
	 * first.
	 */
	private TextView messageText;
	ResultDialog cardAdapter;
	/**
	 * Runs the timed round steps. releaseHandlers and the exit buttons set it to null, and every
	 * scheduling site checks for null, so a cleared handler ends the round chain.
	 */
	Scheduler gameHandler;
	/**
	 * Receives the turn messages built by sendTurnMessage; createHandlers makes it a
	 * SeatUpdateHandler.
	 */
	Scheduler playingHandler;
	/**
	 * Recreated by each startTurnTimer and nulled by stopTurnTimer, so at most one 5-second turn
	 * reminder is pending.
	 */
	private Scheduler yourTurnHandler;
	private FadeShakeAnimator turnAnim;
	private SettingsDialog settingsDialog;
	private ActionDialog exitDialog;
	private PromoDialog2 quitDialog;
	private RewardDialog menuDialog;
	/**
	 * Read from the dataBundle extra in onCreate; bindPlayerViews uses it to choose which of the
	 * five seat slots are used.
	 */
	int totalPlayers;
	/**
	 * Hand-total limit, shown as sum/max in hand_points and tested by isUnderMaxPoints; it is also
	 * passed to MeldHelper when a card is picked.
	 */
	private int maximumPoints;
	/**
	 * Stake per seat per deal. dealToPlayers charges it to every seat, and the winner's points
	 * text counts up by betValue * totalPlayers.
	 */
	long betValue;

	private ImageView deckImage, openDeckImage, discardImage;
	/**
	 * Seat that takes the first turn of a round. dealToPlayers sets it, and animateDeckToCenter
	 * copies it into turnPlayer.
	 */
	private int nextPlayer;
	/**
	 * Seat whose turn nextTurn dispatches to playingHandler.
	 */
	private int turnPlayer;

	/**
	 * Shared by makeSet and throwTouch so that only one card touch is handled at a time. It is set
	 * on ACTION_DOWN and cleared on up or cancel, and reset in onResume and resetTable in case an
	 * up event never arrived.
	 */
	private boolean touchLock = false;

	/**
	 * Indexed by GamePreferences.getPlayerLevel() for profile_pic, so that value must stay within
	 * 0..3.
	 */
	private int[] avatars = {
			ResourceIds.avatar_1,
			ResourceIds.avatar_2,
			ResourceIds.avatar_3,
			ResourceIds.avatar_4
	};

	/**
	 * Indexed by GamePreferences.getBetAmount() for the deck image and CardAni, so that value must
	 * stay within 0..4.
	 */
	private int[] cardsMenu = {
			ResourceIds.card_back_1,
			ResourceIds.card_back_2,
			ResourceIds.card_back_3,
			ResourceIds.card_back_4,
			ResourceIds.card_back_5
	};

	/**
	 * openCard is the draw deck, taken from its end; collectedCard holds the throw just made;
	 * discardCard holds the previous throw, which can be picked up; closedCard holds older throws
	 * that refillDeck reshuffles into openCard. Methods replace these lists with new ones, so
	 * never keep a reference to one across steps.
	 */
	ArrayList<Card> openCard = null, closedCard = null, discardCard = null, collectedCard = null;
	/**
	 * Deck-back image that flies from the screen centre onto deck_image2 at the start of a round.
	 */
	private ImageView CardAni = null;
	/**
	 * Gate for makeSet: ACTION_DOWN is refused while this is false. resetTable sets it to false.
	 */
	boolean canPlay = false;
	/**
	 * Cards the local player has lifted, in tap order. Each lifted card sits 15dp above its hand
	 * position, and every path that drops a card adds the 15dp back.
	 */
	private ArrayList selectedCards = new ArrayList();
	/**
	 * Replaced on each showMessage call, so only the latest message's hide step runs.
	 */
	private Handler messageHandler = new Handler();

	/**
	 * Deck tap: draws the last element of openCard into the local hand. The deck is disabled
	 * first, so a second tap cannot draw again before the turn moves on.
	 */
	private final View.OnClickListener middleCard = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			findViewById(R.id.deck_image2).setEnabled(false);
			findViewById(R.id.take_from_deck).setVisibility(View.INVISIBLE);
			Card top = (Card) openCard.remove(openCard.size() - 1);
			// The card now belongs to the hand, so no pile listener may stay attached to it.
			top.setOnTouchListener(null);
			addCardToHand(top);
		}
	};

	/**
	 * Touch handler for cards in the local hand; it builds selectedCards. With one card lifted, a
	 * tapped card joins if it has the same rank in another suit, or the same suit one rank away.
	 * With two or more lifted, it joins if it matches a set's rank in a suit that no lifted card
	 * has, or if it is the same suit one rank from the first or last lifted card. Any other tap
	 * drops every lifted card and starts over with the tapped card.
	 */
	final View.OnTouchListener makeSet = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event2) {

			final Card drawable = (Card) v;

			switch (event2.getActionMasked()) {
				case MotionEvent.ACTION_UP:

					// Tapping a card that is already selected removes it and drops it back down by
					// the same 15dp. A run that it splits no longer steps by one, so the rest drops
					// back too and the selection is cleared.
					if (selectedCards.contains(drawable)) {
						selectedCards.remove(drawable);
						drawable.setY(drawable.getY() + UiUtils.dp(15));
						// Example: with the 4, 5 and 6 of one suit lifted, tapping the 5 gives low
						// 4 and high 6, so the 5 lies strictly between them and the 4 and 6 drop
						// too. Tapping the 6 instead leaves the 4 and 5 lifted, because 6 is not
						// below high.
						int low = drawable.getRank(), high = drawable.getRank();
						for (Card draw : (ArrayList<Card>) selectedCards) {
							low = Math.min(low, draw.getRank());
							high = Math.max(high, draw.getRank());
						}
						if (low < drawable.getRank() && drawable.getRank() < high) {
							for (Card draw : (ArrayList<Card>) selectedCards) {
								draw.setY(draw.getY() + UiUtils.dp(15));
							}
							selectedCards.clear();
						}
					} else if (selectedCards != null && selectedCards.size() > 0) {

						// Example: with the 7 of hearts lifted, the 7 of spades or the 8 of hearts
						// joins it, while the 9 of hearts replaces it.
						if (selectedCards.size() == 1) {
							if (((Card) selectedCards.get(0)).getRank() == drawable
									.getRank()
									&& ((Card) selectedCards.get(0))
									.getSuitInt() != drawable
									.getSuitInt()) {
								selectedCards.add(drawable);
								drawable.setY(drawable.getY() - UiUtils.dp(15));
							} else if (((Card) selectedCards.get(0))
									.getSuitInt() == drawable.getSuitInt()
									&& (((Card) selectedCards.get(0))
									.getRank() == drawable.getRank() - 1 || ((Card) selectedCards
									.get(0)).getRank() == drawable
									.getRank() + 1)) {
								selectedCards.add(drawable);
								drawable.setY(drawable.getY() - UiUtils.dp(15));
							} else {
								((Card) selectedCards.get(0)).setY(((Card) selectedCards
										.get(0)).getY() + UiUtils.dp(15));
								selectedCards.clear();
								selectedCards.add(drawable);
								drawable.setY(drawable.getY() - UiUtils.dp(15));
							}
						} else if (selectedCards.size() >= 2) {

							Card.layoutCards(Card.STATE_FACE_DOWN,
									selectedCards);
							// When the first two lifted cards share a rank, the selection is
							// treated as a set; otherwise it is treated as a run.
							if (((Card) selectedCards.get(0)).getRank() == ((Card) selectedCards
									.get(1)).getRank()) {
								// The tap joins a set only if every lifted card has its rank and
								// none shares its suit, which is when cnt reaches the selection
								// size. Example: with the 7 of hearts and 7 of spades lifted, the
								// 7 of clubs joins but another 7 of hearts resets the selection.
								int cnt = 0;
								for (Card draw : (ArrayList<Card>) selectedCards) {
									if (draw.getRank() == drawable.getRank()
											&& draw.getSuitInt() != drawable
											.getSuitInt()) {
										++cnt;
									}
								}
								if (cnt == selectedCards.size()) {
									selectedCards.add(drawable);
									drawable.setY(drawable.getY()
											- UiUtils.dp(15));
								} else {
									for (Card draw : (ArrayList<Card>) selectedCards) {
										draw.setY(draw.getY()
												+ UiUtils.dp(15));
									}
									selectedCards.clear();
									selectedCards.add(drawable);
									drawable.setY(drawable.getY()
											- UiUtils.dp(15));
								}
							} else if (((Card) selectedCards.get(0))
									.getSuitInt() == drawable.getSuitInt()
									&& (((Card) selectedCards.get(0))
									.getRank() == drawable.getRank() - 1 || ((Card) selectedCards
									.get(0)).getRank() == drawable
									.getRank() + 1)
									|| ((Card) selectedCards
									.get(selectedCards.size() - 1))
									.getSuitInt() == drawable
									.getSuitInt()
									&& (((Card) selectedCards
									.get(selectedCards.size() - 1))
									.getRank() == drawable.getRank() - 1 || ((Card) selectedCards
									.get(selectedCards.size() - 1))
									.getRank() == drawable.getRank() + 1)) {
								// Run growth compares the tapped card only with the first and the
								// most recently lifted card, in tap order. Example: lifting the 5,
								// then the 6, then the 4 of one suit gives [5, 6, 4]; the 3 is one
								// below the last card (the 4), so it joins.
								selectedCards.add(drawable);
								drawable.setY(drawable.getY()
										- UiUtils.dp(15));
							} else {
								// A tap that fits neither rule drops every lifted card by 15dp and
								// restarts the selection with the tapped card.
								for (Card draw : (ArrayList<Card>) selectedCards) {
									draw.setY(draw.getY() + UiUtils.dp(15));
								}
								selectedCards.clear();
								selectedCards.add(drawable);
								drawable.setY(drawable.getY() - UiUtils.dp(15));

							}
						}
					} else {
						selectedCards.add(drawable);
						drawable.setY(drawable.getY() - UiUtils.dp(15));
					}

					// Throw button rule: any non-empty selection enables it, except exactly two
					// cards one rank apart, so a two-card run cannot be thrown. Example: the 7 and
					// 8 of hearts keep it disabled, while the 7 of hearts and 7 of spades enable
					// it.
					if (selectedCards != null && selectedCards.size() > 0) {

						if ((selectedCards).size() == 2) {
							if (((Card) selectedCards.get(0)).getRank() == ((Card) selectedCards
									.get(1)).getRank() + 1
									|| ((Card) selectedCards.get(0)).getRank() == ((Card) selectedCards
									.get(1)).getRank() - 1) {
								setDiscardButtonEnabled(false);
							} else {
								setDiscardButtonEnabled(true);
							}
						} else {
							setDiscardButtonEnabled(true);
						}
					} else {
						setDiscardButtonEnabled(false);
					}
					// Releases the lock taken on ACTION_DOWN.
					touchLock = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					touchLock = false;
					break;
				case MotionEvent.ACTION_DOWN:
					// A touch that starts while another is in progress, or while play is closed,
					// is refused. Returning false on ACTION_DOWN also means this view gets no
					// further events from that gesture.
					if (touchLock || !canPlay) {
						return false;
					}
					touchLock = true;
					// Reattaches a card that has no parent to the table layout before it is moved.
					if (drawable.getParent() == null) {
						((FrameLayout) findViewById(R.id.dumbal_layout))
								.addView(drawable);
					}

					break;
			}
			return true;
		}
	};

	/**
	 * Touch handler that meldSelectedCards places on discardCard cards, so that after throwing the
	 * local player can take one card from the previous throw. Until the local seat is ready the
	 * take is refused with a message. Unlike makeSet, it does not check canPlay.
	 */
	private final View.OnTouchListener throwTouch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event1) {
			final Card drawable = (Card) v;
			switch (event1.getActionMasked()) {
				case MotionEvent.ACTION_UP:

					if (!((PlayerSeat) players
							.get(currentPlayer)).isReady()) {
						showMessage(getString(StringIds.not_ready_message));
					} else {
						// Works like a deck draw: the deck is disabled so only one card is taken,
						// then the card leaves discardCard and joins the hand. addCardToHand then
						// strips the listeners from the rest of discardCard.
						findViewById(R.id.deck_image2).setEnabled(false);
						findViewById(R.id.take_from_deck).setVisibility(View.INVISIBLE);
						drawable.setOnTouchListener(null);
						drawable.clearHighlight();
						discardCard.remove(drawable);
						addCardToHand(drawable);
					}
					// Cleared on every up event, whether or not the take was allowed.
					touchLock = false;

					break;
				case MotionEvent.ACTION_DOWN:
					if (touchLock) {
						return false;
					}
					touchLock = true;
					if (drawable.getParent() == null) {
						((FrameLayout) findViewById(R.id.dumbal_layout))
								.addView(drawable);
					}

					break;
			}
			return true;
		}
	};


	/**
	 * Shows the local hand total as sum/max in hand_points. Example: ranks 1, 5 and 12 with
	 * maximumPoints 25 show 18/25.
	 */
	private void updateScoreText() {
		int sum = 0;
		ArrayList<Card> hand = ((PlayerSeat) players.get(
				currentPlayer)).getCards();
		for (Card c : hand) {
			sum += c.getRank();
		}
		((TextView) findViewById(R.id.hand_points))
				.setText(sum + "/" + maximumPoints);
	}

	/**
	 * Final step of dealing. It shows the local hand face up and the others face down, then flies
	 * CardAni onto deck_image2 over 300ms. At the end it re-enables the table, reveals the deck
	 * and pile images, removes CardAni and starts play with nextPlayer's turn. It relies on
	 * hideTableViews having cached deckImage, openDeckImage and discardImage.
	 */
	private void animateDeckToCenter() {
		updateOpenCardStates();
		arrangeHand(false);
		// CardAni is normally built by layoutHands; this creates one if that has not happened.
		if (CardAni == null) {
			makeDeckAnimation();
		}
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(CardAni, View.X, findViewById(R.id.deck_image2).getX());
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(CardAni, View.Y, findViewById(R.id.deck_image2).getY());
		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.playTogether(scaleX, scaleY);
		scaleDown.setDuration(300);
		scaleDown.setInterpolator(new LinearInterpolator());
		scaleDown.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);

				setEnabledRecursive(findViewById(R.id.layout_main_in_game_play), true);

				deckImage.setVisibility(View.VISIBLE);

				((ImageView) findViewById(R.id.deck_image2)).setImageResource(cardsMenu[GamePreferences.getBetAmount()]);
				findViewById(R.id.deck_image2).setBackgroundResource(0);

				openDeckImage.setVisibility(View.VISIBLE);
				discardImage.setVisibility(View.VISIBLE);
				CardAni.setVisibility(View.INVISIBLE);
				if (CardAni.getParent() != null) {
					((ViewGroup) CardAni.getParent()).removeView(CardAni);
				}
				// nextTurn(true) gives the first turn to nextPlayer without advancing it.
				turnPlayer = nextPlayer;
				nextTurn(true);
			}
		});
		scaleDown.start();
	}

	/**
	 * After a 1-second delay on gameHandler, parks every deck card, hidden, at the deck image
	 * position in the table layout. It then deals five cards to each seat from the end of openCard
	 * and continues with layoutHands. Nothing happens if gameHandler has already been released.
	 */
	private void distributeCards() {
		if (gameHandler != null) {
			gameHandler.schedule(new Runnable() {
				@Override
				public void run() {
					if (UiUtils.DEBUG) {
						Log.d("JAINIL__TEST", "cardDistribute: ");
					}

					for (Card card : (ArrayList<Card>) openCard) {
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]);
						card.setLayoutParams(params);
						card.setX(DhumbalPlaying.this.findViewById(R.id.deck_image2).getX());
						card.setY(DhumbalPlaying.this.findViewById(R.id.deck_image2).getY());
						card.resetState();
						if (card.getParent() == null)
							((FrameLayout) DhumbalPlaying.this.findViewById(R.id.dumbal_layout)).addView(card, params);
						card.setVisibility(View.GONE);
						card.resetState();
					}
					// Deals seat by seat, five cards each, rather than round-robin; with 4 seats,
					// 20 cards leave the deck. The size check stops dealing if the deck runs out,
					// instead of removing from an empty list.
					for (int i = 0; i < totalPlayers; i++) {
						for (int j = 0; j < 5; j++) {
							if (openCard.size() > 0) {
								((PlayerSeat) players.get(i)).addCard(takeDeckCard());
							}
						}
					}
					layoutHands();
				}
			}, 1000L);
		}
	}

	/**
	 * Removes and returns the last card of openCard. On an empty deck ArrayList.remove throws, so
	 * the caller must make sure the deck is not empty.
	 */
	public Card takeDeckCard() {
		return ((Card) openCard.remove(openCard.size() - 1));
	}

	/**
	 * Computer throw: MeldHelper.bestListForThrow chooses the cards from the seat's hand, given
	 * its ready flag. A seat that is not ready becomes ready as soon as it throws more than one
	 * card, which is the same rule the throw button applies to the local player. Both branches
	 * then animate the throw, which ends in PickCardCallback.
	 */
	final void throwCards(int playerIndex) {

		ArrayList list = MeldHelper.bestListForThrow(
				playerIndex,
				((PlayerSeat) players.get(
						playerIndex)).getCards(),
				((PlayerSeat) players.get(
						playerIndex)).isReady());
		if (UiUtils.DEBUG) {
			Log.d(UiUtils.TAG, "throw list---> " + list);
		}

		if (!((PlayerSeat) players.get(
				playerIndex)).isReady()) {
			if (list.size() > 1) {
				((PlayerSeat) players.get(
						playerIndex)).setReady(true);
			}
			throwCardList(playerIndex, list);
		} else {
			throwCardList(playerIndex, list);
		}
	}

	/**
	 * Alternate computer throw that lets MeldHelper.bestThrowGroups see discardCard as well as the
	 * hand. It never changes the ready flag.
	 */
	final void throwSelectedCards(int playerIndex) {
		ArrayList list = MeldHelper.bestThrowGroups(
				playerIndex,
				((PlayerSeat) players.get(
						playerIndex)).getCards(),
				discardCard);
		if (UiUtils.DEBUG) {
			Log.d(UiUtils.TAG, "throw list---> " + list);
		}
		throwCardList(playerIndex, list);
	}

	/**
	 * True when the seat's rank sum is at most maximumPoints. The limit itself counts as under, so
	 * a sum of 25 with a limit of 25 returns true.
	 */
	final boolean isUnderMaxPoints(int playerIndex) {
		int sum = 0;
		ArrayList<Card> hand = ((PlayerSeat) players.get(
				playerIndex)).getCards();
		for (Card c : hand) {
			sum += c.getRank();
		}
		return sum <= maximumPoints;
	}

	/**
	 * Fires both the start and the end notifications on every seat; the exit buttons call this
	 * before finishing the activity. It assumes seat keys 0..size() - 1.
	 */
	final void resetPlayers() {
		if (players != null && players.size() > 0) {
			for (int i = 0; i < players.size(); i++) {
				((PlayerSeat) players.get(i)).notifyStartShown();
				((PlayerSeat) players.get(i)).notifyEndShown();

			}
		}
	}

	/**
	 * Clears the table between rounds. It hides the controls, detaches every pile card from the
	 * table layout, replaces all four pile lists with empty ones, empties each hand and stops the
	 * turn reminder. canPlay and touchLock are reset so that no stale play or touch state carries
	 * into the next deal.
	 */
	final void resetTable() {
		canPlay = false;
		touchLock = false;
		hideControls();
		for (int i = 0; i < openCard.size(); i++) {
			((Card) openCard.get(i)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.dumbal_layout)).removeView(((Card) openCard.get(i)));
		}
		for (int i = 0; i < closedCard.size(); i++) {
			((Card) closedCard.get(i)).setVisibility(View.GONE);
			((FrameLayout) findViewById(R.id.dumbal_layout)).removeView(((Card) closedCard.get(i)));
		}
		if (discardCard != null && discardCard.size() > 0) {
			for (int i = 0; i < discardCard.size(); i++) {
				((Card) discardCard.get(i)).setVisibility(View.GONE);
				((FrameLayout) findViewById(R.id.dumbal_layout)).removeView(((Card) discardCard.get(i)));
			}
		}
		if (collectedCard != null && collectedCard.size() > 0) {
			for (int i = 0; i < collectedCard.size(); i++) {
				((Card) collectedCard.get(i)).setVisibility(View.GONE);
				((FrameLayout) findViewById(R.id.dumbal_layout)).removeView(((Card) collectedCard.get(i)));
			}
		}
		// Each list is cleared before it is replaced, so anything still holding the old list also
		// sees it empty.
		closedCard.clear();
		closedCard = new ArrayList();
		discardCard.clear();
		discardCard = new ArrayList();
		collectedCard.clear();
		collectedCard = new ArrayList();
		openCard.clear();
		openCard = new ArrayList();

		for (int i = 0; i < players.size(); i++) {
			((PlayerSeat) players.get(i)).clearCards();
		}
		findViewById(R.id.turn_indicator).setVisibility(View.GONE);
		findViewById(R.id.dumbal_layout).requestLayout();

		stopTurnTimer();
		updateInfoTexts();
	}

	/**
	 * Closes every dialog this screen may have opened and nulls the fields that hold them. It also
	 * finishes the current activity if that is the profile, help or coin market screen.
	 */
	final void cleanupDialogs() {
		if (settingsDialog != null && settingsDialog.isShowing()
				&& !isFinishing())
			settingsDialog.cancel();
		if (exitDialog != null) {
			exitDialog.getDialog().dismiss();
			exitDialog = null;
		}
		if (quitDialog != null) {
			quitDialog.getDialog().dismiss();
			quitDialog = null;
		}
		if (menuDialog != null) {
			menuDialog.dismiss();
			menuDialog = null;
		}
		if (UiUtils.currentActivity instanceof UserProfile
				|| UiUtils.currentActivity instanceof HelpScreen
				|| UiUtils.currentActivity instanceof CoinMarket)
			UiUtils.currentActivity.finish();
	}

	/**
	 * Stores RewardDialog.remainingSeconds through setCoinBalance, as onDestroy also does, then
	 * releases both handlers so that pending round steps stop.
	 */
	final void resetGameState() {
		GamePreferences.setCoinBalance(
				RewardDialog.remainingSeconds);
		releaseHandlers();
	}

	/**
	 * Enables or disables the view and every descendant, depth first. It freezes the whole table
	 * during dealing and at round end.
	 */
	final void setEnabledRecursive(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				setEnabledRecursive(group.getChildAt(i), enabled);
		}
	}

	/**
	 * Creates a card-sized deck-back image, centred on the screen and raised 25dp above centre,
	 * and adds it to the table layout. Each call adds a new view and overwrites CardAni.
	 */
	private void makeDeckAnimation() {
		CardAni = new ImageView(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getCardSize()[0], getCardSize()[1]);
		CardAni.setLayoutParams(params);
		CardAni.setX(GamePreferences.getScreenWidth() / 2 - (getCardSize()[0] / 2));
		CardAni.setY((GamePreferences.getScreenHeight() / 2 - (getCardSize()[1] / 2)) - UiUtils.dp(25));
		CardAni.setImageResource(cardsMenu[GamePreferences.getBetAmount()]);
		CardAni.setVisibility(View.VISIBLE);
		CardAni.setScaleType(ImageView.ScaleType.FIT_XY);
		((FrameLayout) findViewById(R.id.dumbal_layout)).addView(CardAni);
	}

	/**
	 * Returns itemCount horizontal offsets in ascending order, centred on 0, for fanning a hand.
	 * Up to 13 cards are spaced 0.7 card widths apart; with more, the spacing is set so that
	 * itemCount + 1 gaps fill visibleWidth. An even count has no card at 0. Example: with spacing
	 * 70, 4 cards give -105, -35, 35, 105, 3 cards give -70, 0, 70, and 0 cards give an empty
	 * list.
	 */
	public static ArrayList getCardOffsets(int itemCount, float visibleWidth) {

		ArrayList offsets = new ArrayList();

		if (itemCount % 2 == 0) {
			float itemSpacing = 0;
			if (itemCount <= 13) {
				itemSpacing = getCardSize()[0] * 0.7f;
			} else {
				itemSpacing = visibleWidth / (itemCount + 1);
			}
			for (int i = 0; i < itemCount / 2; i++) {
				float offset = i * itemSpacing + itemSpacing / 2;
				offsets.add(offset);
				// Each step adds a mirrored pair, the positive offset at the end and the negative
				// at the front, which keeps the list sorted.
				offsets.add(0, -offset);
			}
		} else {
			float itemSpacing = 0;
			if (itemCount <= 13) {
				itemSpacing = (float) (getCardSize()[0] * 0.7f);
			} else {
				itemSpacing = visibleWidth / (itemCount + 1);
			}

			// Odd counts start with the centre card at 0, then add pairs at whole multiples of the
			// spacing.
			offsets.add(0.0f);
			int i = 0;
			while (i < itemCount / 2) {
				i++;
				float offset = i * itemSpacing;
				offsets.add(offset);
				offsets.add(0, -offset);
			}
		}
		return offsets;
	}

	/**
	 * Returns {width, height} in pixels for a full card. The height comes from cardWidth; the
	 * width is that height times cardAspectHW, truncated. Example: if dp(112) gives 224, the width
	 * is (int)(224 * 0.7233) = 162.
	 */
	public static int[] getCardSize() {
		int[] size = new int[2];
		size[1] = UiUtils.dp((int) cardWidth);
		size[0] = (int) ((int) size[1] * cardAspectHW);
		return size;
	}

	/**
	 * Same height as getCardSize with a narrower 0.6781 ratio. It sizes the deck image and its
	 * pick hint; a height of 224 gives a width of 151.
	 */
	public static int[] getSmallCardSize() {
		int[] size = new int[2];
		size[1] = UiUtils.dp((int) cardWidth);
		size[0] = (int) ((int) size[1] * 0.6781f);
		return size;
	}

	/**
	 * Refills the draw deck from closedCard, but only when openCard is empty. It runs before each
	 * turn and after dealing.
	 */
	private void refillDeckIfEmpty() {
		if (openCard.size() == 0) {
			refillDeck();
		}
	}

	/**
	 * Hands a turn to playingHandler as message 101, whose JSON payload holds the seat under "si".
	 * cancel() is called on both schedulers before the message is built. If playingHandler is null
	 * nothing is sent, and a failure while building the message is only printed.
	 */
	private void sendTurnMessage(int player) {
		if (playingHandler != null) {
			playingHandler.cancel();
		}
		if (gameHandler != null) {
			gameHandler.cancel();
		}
		if (playingHandler != null) {
			JSONObject data = new JSONObject();
			try {
				data.put("si", player);
				Message message = new Message();
				message.obj = data;
				message.what = 101;

				if (playingHandler != null) {
					playingHandler.dispatch(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * gameHandler carries the timed round steps, and playingHandler receives the turn messages.
	 * This must run before startRoundDelayed, which schedules on gameHandler.
	 */
	private void createHandlers() {
		gameHandler = new Scheduler(this, "GameHandler");
		playingHandler = new SeatUpdateHandler(this, this, "playingHandler");

	}

	/**
	 * Caches the deck and pile image views in fields and hides them, along with the action
	 * buttons, until animateDeckToCenter reveals them.
	 */
	private void hideTableViews() {
		deckImage = (ImageView) findViewById(R.id.deck_image2);
		deckImage.setVisibility(View.INVISIBLE);
		openDeckImage = (ImageView) findViewById(R.id.pick_discard_open_card);
		openDeckImage.setVisibility(View.INVISIBLE);
		discardImage = (ImageView) findViewById(R.id.discard_open_card);
		discardImage.setVisibility(View.INVISIBLE);
		findViewById(R.id.action_buttons2).setVisibility(View.GONE);
		setShowButtonEnabled(false);
		setDiscardButtonEnabled(false);
	}

	/**
	 * Builds a PlayerSeat for each seat from five layout slots. The slot arrays are first filled
	 * for five seats and then narrowed: 4 players use slots 1, 2, 4 and 5, 3 players use slots 1,
	 * 2 and 4, and 2 players use slots 1 and 2. Unused slots are hidden and the margins of the
	 * used ones are adjusted. Any other count keeps the five-slot arrays. Index 0 of every array
	 * holds the you_text, points_layout and own_coin views.
	 */
	private void bindPlayerViews() {
		FrameLayout[] _playersv1 = new FrameLayout[5];
		_playersv1[0] = (FrameLayout) findViewById(R.id.bot_main_layout1);
		_playersv1[1] = (FrameLayout) findViewById(R.id.bot_main_layout2);
		_playersv1[2] = (FrameLayout) findViewById(R.id.bot_main_layout3);
		_playersv1[3] = (FrameLayout) findViewById(R.id.bot_main_layout4);
		_playersv1[4] = (FrameLayout) findViewById(R.id.bot_main_layout5);


		FrameLayout[] winLayout = new FrameLayout[5];
		winLayout[0] = (FrameLayout) findViewById(
				R.id.bot_win_main_layout1);
		winLayout[1] = (FrameLayout) findViewById(
				R.id.bot_win_main_layout2);
		winLayout[2] = (FrameLayout) findViewById(
				R.id.bot_win_main_layout3);
		winLayout[3] = (FrameLayout) findViewById(
				R.id.bot_win_main_layout4);
		winLayout[4] = (FrameLayout) findViewById(
				R.id.bot_win_main_layout5);

		RoundedImageView[] avatars = new RoundedImageView[5];
		avatars[0] = (RoundedImageView) findViewById(R.id.bot_avatar1);
		avatars[1] = (RoundedImageView) findViewById(R.id.bot_avatar2);
		avatars[2] = (RoundedImageView) findViewById(R.id.bot_avatar3);
		avatars[3] = (RoundedImageView) findViewById(R.id.bot_avatar4);
		avatars[4] = (RoundedImageView) findViewById(R.id.bot_avatar5);

		FrameLayout[] avatarHolders = new FrameLayout[5];
		avatarHolders[0] = (FrameLayout) findViewById(R.id.bot_black_img_holder1);
		avatarHolders[1] = (FrameLayout) findViewById(R.id.bot_black_img_holder2);
		avatarHolders[2] = (FrameLayout) findViewById(R.id.bot_black_img_holder3);
		avatarHolders[3] = (FrameLayout) findViewById(R.id.bot_black_img_holder4);
		avatarHolders[4] = (FrameLayout) findViewById(R.id.bot_black_img_holder5);

		TextView[] userTexts = new TextView[5];
		userTexts[0] = (TextView) findViewById(R.id.you_text);
		userTexts[1] = (TextView) findViewById(R.id.bot_text1);
		userTexts[2] = (TextView) findViewById(R.id.bot_text2);
		userTexts[3] = (TextView) findViewById(R.id.bot_text3);
		userTexts[4] = (TextView) findViewById(R.id.bot_text4);

		LinearLayout[] userPoints = new LinearLayout[5];
		userPoints[0] = (LinearLayout) findViewById(R.id.points_layout);
		userPoints[1] = (LinearLayout) findViewById(R.id.bot_points1);
		userPoints[2] = (LinearLayout) findViewById(R.id.bot_points2);
		userPoints[3] = (LinearLayout) findViewById(R.id.bot_points3);
		userPoints[4] = (LinearLayout) findViewById(R.id.bot_points4);

		ImageView[] usercoins = new ImageView[5];
		usercoins[0] = (ImageView) findViewById(R.id.own_coin);
		usercoins[1] = (ImageView) findViewById(R.id.bot_coin1);
		usercoins[2] = (ImageView) findViewById(R.id.bot_coin2);
		usercoins[3] = (ImageView) findViewById(R.id.bot_coin3);
		usercoins[4] = (ImageView) findViewById(R.id.bot_coin4);

		TextView[] userPointText = new TextView[5];
		userPointText[0] = (TextView) findViewById(R.id.points_text);
		userPointText[1] = (TextView) findViewById(R.id.bot_points_text1);
		userPointText[2] = (TextView) findViewById(R.id.bot_points_text2);
		userPointText[3] = (TextView) findViewById(R.id.bot_points_text3);
		userPointText[4] = (TextView) findViewById(R.id.bot_points_text4);

		TextView[] userTotal = new TextView[5];
		userTotal[0] = (TextView) findViewById(R.id.points_des);
		userTotal[1] = (TextView) findViewById(R.id.points_des1);
		userTotal[2] = (TextView) findViewById(R.id.points_des2);
		userTotal[3] = (TextView) findViewById(R.id.points_des3);
		userTotal[4] = (TextView) findViewById(R.id.points_des4);

		FrameLayout[] userCards = new FrameLayout[5];
		userCards[0] = (FrameLayout) findViewById(R.id.bot_card_main_frame1);
		userCards[1] = (FrameLayout) findViewById(R.id.bot_card_main_frame2);
		userCards[2] = (FrameLayout) findViewById(R.id.bot_card_main_frame3);
		userCards[3] = (FrameLayout) findViewById(R.id.bot_card_main_frame4);
		userCards[4] = (FrameLayout) findViewById(R.id.bot_card_main_frame5);

		LottieAnimationView[] seatAni = new LottieAnimationView[5];
		seatAni[0] = (LottieAnimationView) findViewById(
				R.id.seat_animation_a7);
		seatAni[1] = (LottieAnimationView) findViewById(
				R.id.seat_animation);
		seatAni[2] = (LottieAnimationView) findViewById(
				R.id.seat_animation2);
		seatAni[3] = (LottieAnimationView) findViewById(
				R.id.seat_animation3);
		seatAni[4] = (LottieAnimationView) findViewById(
				R.id.seat_animation4);

		LottieAnimationView[] winAni = new LottieAnimationView[5];
		winAni[0] = (LottieAnimationView) findViewById(R.id.a_7);
		winAni[1] = (LottieAnimationView) findViewById(R.id.a_1);
		winAni[2] = (LottieAnimationView) findViewById(R.id.a_3);
		winAni[3] = (LottieAnimationView) findViewById(R.id.a_4);
		winAni[4] = (LottieAnimationView) findViewById(R.id.a_5);


		// Four players: slot 3 is dropped, and every array is rebuilt so that index i lines up
		// with seat i.
		if (totalPlayers == 4) {

			_playersv1 = new FrameLayout[4];
			_playersv1[0] = (FrameLayout) findViewById(R.id.bot_main_layout1);
			_playersv1[1] = (FrameLayout) findViewById(R.id.bot_main_layout2);
			_playersv1[2] = (FrameLayout) findViewById(R.id.bot_main_layout4);
			_playersv1[3] = (FrameLayout) findViewById(R.id.bot_main_layout5);

			winLayout = new FrameLayout[4];
			winLayout[0] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout1);
			winLayout[1] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout2);
			winLayout[2] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout4);
			winLayout[3] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout5);

			avatars = new RoundedImageView[4];
			avatars[0] = (RoundedImageView) findViewById(
					R.id.bot_avatar1);
			avatars[1] = (RoundedImageView) findViewById(
					R.id.bot_avatar2);
			avatars[2] = (RoundedImageView) findViewById(
					R.id.bot_avatar4);
			avatars[3] = (RoundedImageView) findViewById(
					R.id.bot_avatar5);

			avatarHolders = new FrameLayout[4];
			avatarHolders[0] = (FrameLayout) findViewById(R.id.bot_black_img_holder1);
			avatarHolders[1] = (FrameLayout) findViewById(R.id.bot_black_img_holder2);
			avatarHolders[2] = (FrameLayout) findViewById(R.id.bot_black_img_holder4);
			avatarHolders[3] = (FrameLayout) findViewById(R.id.bot_black_img_holder5);

			userTexts = new TextView[4];
			userTexts[0] = (TextView) findViewById(R.id.you_text);
			userTexts[1] = (TextView) findViewById(R.id.bot_text1);
			userTexts[2] = (TextView) findViewById(R.id.bot_text3);
			userTexts[3] = (TextView) findViewById(R.id.bot_text4);

			userPoints = new LinearLayout[4];
			userPoints[0] = (LinearLayout) findViewById(R.id.points_layout);
			userPoints[1] = (LinearLayout) findViewById(R.id.bot_points1);
			userPoints[2] = (LinearLayout) findViewById(R.id.bot_points3);
			userPoints[3] = (LinearLayout) findViewById(R.id.bot_points4);

			usercoins = new ImageView[4];
			usercoins[0] = (ImageView) findViewById(R.id.own_coin);
			usercoins[1] = (ImageView) findViewById(R.id.bot_coin1);
			usercoins[2] = (ImageView) findViewById(R.id.bot_coin3);
			usercoins[3] = (ImageView) findViewById(R.id.bot_coin4);

			userPointText = new TextView[4];
			userPointText[0] = (TextView) findViewById(R.id.points_text);
			userPointText[1] = (TextView) findViewById(R.id.bot_points_text1);
			userPointText[2] = (TextView) findViewById(R.id.bot_points_text3);
			userPointText[3] = (TextView) findViewById(R.id.bot_points_text4);

			userTotal = new TextView[4];
			userTotal[0] = (TextView) findViewById(R.id.points_des);
			userTotal[1] = (TextView) findViewById(R.id.points_des1);
			userTotal[2] = (TextView) findViewById(R.id.points_des3);
			userTotal[3] = (TextView) findViewById(R.id.points_des4);

			userCards = new FrameLayout[4];
			userCards[0] = (FrameLayout) findViewById(R.id.bot_card_main_frame1);
			userCards[1] = (FrameLayout) findViewById(R.id.bot_card_main_frame2);
			userCards[2] = (FrameLayout) findViewById(R.id.bot_card_main_frame4);
			userCards[3] = (FrameLayout) findViewById(R.id.bot_card_main_frame5);

			seatAni = new LottieAnimationView[4];
			seatAni[0] = (LottieAnimationView) findViewById(
					R.id.seat_animation_a7);
			seatAni[1] = (LottieAnimationView) findViewById(
					R.id.seat_animation);
			seatAni[2] = (LottieAnimationView) findViewById(
					R.id.seat_animation3);
			seatAni[3] = (LottieAnimationView) findViewById(
					R.id.seat_animation4);

			winAni = new LottieAnimationView[4];
			winAni[0] = (LottieAnimationView) findViewById(R.id.a_7);
			winAni[1] = (LottieAnimationView) findViewById(R.id.a_1);
			winAni[2] = (LottieAnimationView) findViewById(R.id.a_4);
			winAni[3] = (LottieAnimationView) findViewById(R.id.a_5);

			findViewById(R.id.bot_main_layout3).setVisibility(View.GONE);

			// Repositions the remaining seat frames for four seats; the layout params are edited
			// in place.
			FrameLayout.LayoutParams botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout1).getLayoutParams();
			botlp.leftMargin = UiUtils.dp(30);
			botlp.topMargin = UiUtils.dp(30);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout2).getLayoutParams();
			botlp.rightMargin = UiUtils.dp(30);
			botlp.topMargin = 0;
			botlp.bottomMargin = UiUtils.dp(20);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout4).getLayoutParams();
			botlp.topMargin = UiUtils.dp(30);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout5).getLayoutParams();
			botlp.leftMargin = UiUtils.dp(30);
			botlp.bottomMargin = UiUtils.dp(70);

		} else if (totalPlayers == 3) {

			// Three players: slots 3 and 5 are dropped.
			_playersv1 = new FrameLayout[3];
			_playersv1[0] = (FrameLayout) findViewById(R.id.bot_main_layout1);
			_playersv1[1] = (FrameLayout) findViewById(R.id.bot_main_layout2);
			_playersv1[2] = (FrameLayout) findViewById(R.id.bot_main_layout4);

			winLayout = new FrameLayout[3];
			winLayout[0] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout1);
			winLayout[1] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout2);
			winLayout[2] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout4);

			avatars = new RoundedImageView[3];
			avatars[0] = (RoundedImageView) findViewById(
					R.id.bot_avatar1);
			avatars[1] = (RoundedImageView) findViewById(
					R.id.bot_avatar2);
			avatars[2] = (RoundedImageView) findViewById(
					R.id.bot_avatar4);

			avatarHolders = new FrameLayout[3];
			avatarHolders[0] = (FrameLayout) findViewById(R.id.bot_black_img_holder1);
			avatarHolders[1] = (FrameLayout) findViewById(R.id.bot_black_img_holder2);
			avatarHolders[2] = (FrameLayout) findViewById(R.id.bot_black_img_holder4);

			userTexts = new TextView[3];
			userTexts[0] = (TextView) findViewById(R.id.you_text);
			userTexts[1] = (TextView) findViewById(R.id.bot_text1);
			userTexts[2] = (TextView) findViewById(R.id.bot_text3);

			userPoints = new LinearLayout[3];
			userPoints[0] = (LinearLayout) findViewById(R.id.points_layout);
			userPoints[1] = (LinearLayout) findViewById(R.id.bot_points1);
			userPoints[2] = (LinearLayout) findViewById(R.id.bot_points3);

			usercoins = new ImageView[3];
			usercoins[0] = (ImageView) findViewById(R.id.own_coin);
			usercoins[1] = (ImageView) findViewById(R.id.bot_coin1);
			usercoins[2] = (ImageView) findViewById(R.id.bot_coin3);

			userPointText = new TextView[3];
			userPointText[0] = (TextView) findViewById(R.id.points_text);
			userPointText[1] = (TextView) findViewById(R.id.bot_points_text1);
			userPointText[2] = (TextView) findViewById(R.id.bot_points_text3);

			userTotal = new TextView[3];
			userTotal[0] = (TextView) findViewById(R.id.points_des);
			userTotal[1] = (TextView) findViewById(R.id.points_des1);
			userTotal[2] = (TextView) findViewById(R.id.points_des3);

			userCards = new FrameLayout[3];
			userCards[0] = (FrameLayout) findViewById(R.id.bot_card_main_frame1);
			userCards[1] = (FrameLayout) findViewById(R.id.bot_card_main_frame2);
			userCards[2] = (FrameLayout) findViewById(R.id.bot_card_main_frame4);

			seatAni = new LottieAnimationView[3];
			seatAni[0] = (LottieAnimationView) findViewById(
					R.id.seat_animation_a7);
			seatAni[1] = (LottieAnimationView) findViewById(
					R.id.seat_animation);
			seatAni[2] = (LottieAnimationView) findViewById(
					R.id.seat_animation3);

			winAni = new LottieAnimationView[3];
			winAni[0] = (LottieAnimationView) findViewById(R.id.a_7);
			winAni[1] = (LottieAnimationView) findViewById(R.id.a_1);
			winAni[2] = (LottieAnimationView) findViewById(R.id.a_4);

			findViewById(R.id.bot_main_layout3).setVisibility(View.GONE);
			findViewById(R.id.bot_main_layout5).setVisibility(View.GONE);

			FrameLayout.LayoutParams botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout1).getLayoutParams();
			botlp.leftMargin = UiUtils.dp(30);
			botlp.topMargin = 0;
			botlp.bottomMargin = UiUtils.dp(20);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout2).getLayoutParams();
			botlp.rightMargin = UiUtils.dp(30);
			botlp.topMargin = 0;
			botlp.bottomMargin = UiUtils.dp(20);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout4).getLayoutParams();
			botlp.topMargin = UiUtils.dp(30);

		} else if (totalPlayers == 2) {

			// Two players: only slots 1 and 2 remain.
			_playersv1 = new FrameLayout[2];
			_playersv1[0] = (FrameLayout) findViewById(R.id.bot_main_layout1);
			_playersv1[1] = (FrameLayout) findViewById(R.id.bot_main_layout2);

			winLayout = new FrameLayout[2];
			winLayout[0] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout1);
			winLayout[1] = (FrameLayout) findViewById(
					R.id.bot_win_main_layout2);

			avatars = new RoundedImageView[2];
			avatars[0] = (RoundedImageView) findViewById(
					R.id.bot_avatar1);
			avatars[1] = (RoundedImageView) findViewById(
					R.id.bot_avatar2);

			avatarHolders = new FrameLayout[2];
			avatarHolders[0] = (FrameLayout) findViewById(R.id.bot_black_img_holder1);
			avatarHolders[1] = (FrameLayout) findViewById(R.id.bot_black_img_holder2);

			userTexts = new TextView[2];
			userTexts[0] = (TextView) findViewById(R.id.you_text);
			userTexts[1] = (TextView) findViewById(R.id.bot_text1);

			userPoints = new LinearLayout[2];
			userPoints[0] = (LinearLayout) findViewById(R.id.points_layout);
			userPoints[1] = (LinearLayout) findViewById(R.id.bot_points1);

			usercoins = new ImageView[2];
			usercoins[0] = (ImageView) findViewById(R.id.own_coin);
			usercoins[1] = (ImageView) findViewById(R.id.bot_coin1);

			userPointText = new TextView[2];
			userPointText[0] = (TextView) findViewById(R.id.points_text);
			userPointText[1] = (TextView) findViewById(R.id.bot_points_text1);

			userTotal = new TextView[2];
			userTotal[0] = (TextView) findViewById(R.id.points_des);
			userTotal[1] = (TextView) findViewById(R.id.points_des1);

			userCards = new FrameLayout[2];
			userCards[0] = (FrameLayout) findViewById(R.id.bot_card_main_frame1);
			userCards[1] = (FrameLayout) findViewById(R.id.bot_card_main_frame2);

			seatAni = new LottieAnimationView[2];
			seatAni[0] = (LottieAnimationView) findViewById(
					R.id.seat_animation_a7);
			seatAni[1] = (LottieAnimationView) findViewById(
					R.id.seat_animation);

			winAni = new LottieAnimationView[2];
			winAni[0] = (LottieAnimationView) findViewById(R.id.a_7);
			winAni[1] = (LottieAnimationView) findViewById(R.id.a_1);

			findViewById(R.id.bot_main_layout3).setVisibility(View.GONE);
			findViewById(R.id.bot_main_layout4).setVisibility(View.GONE);
			findViewById(R.id.bot_main_layout5).setVisibility(View.GONE);

			FrameLayout.LayoutParams botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout1).getLayoutParams();
			botlp.leftMargin = UiUtils.dp(30);
			botlp.topMargin = 0;
			botlp.bottomMargin = UiUtils.dp(20);

			botlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout2).getLayoutParams();
			botlp.rightMargin = UiUtils.dp(30);
			botlp.topMargin = 0;
			botlp.bottomMargin = UiUtils.dp(20);

		}

		// Seat i takes the i-th entry of every array, so every array must have at least
		// totalPlayers entries.
		for (int i = 0; i < totalPlayers; i++) {
			SeatViews info = new SeatViews(
					_playersv1[i],
					winLayout[i],
					avatars[i],
					avatarHolders[i],
					userTexts[i],
					userPoints[i],
					usercoins[i],
					userPointText[i],
					userTotal[i],
					userCards[i],
					seatAni[i],
					winAni[i]);
			players.put(i, new PlayerSeat(this, i, info));
		}
		// A shuffled list of profile indices 0..avatarIds.length - 1. Bot seat i takes entry i, so
		// every bot gets a different nickname and avatar, provided there are at least as many
		// profiles as seats.
		ArrayList nums = new ArrayList();


		for (int i = 0; i < BotProfiles.avatarIds.length; i++) {
			nums.add(i);
		}
		Collections.shuffle(nums);


		((PlayerSeat) players.get(currentPlayer))
				.setPoints(GamePreferences.getDurationLimit());
		((PlayerSeat) players.get(currentPlayer))
				.setName(GamePreferences.getNickname());
		// Local seat: its points come from getDurationLimit and its name from the nickname
		// preference, both set just above. Its avatar loads from the stored profile image, and its
		// start and end listeners wrap the seat's two animation views.
		BitmapUtils.loadPreferenceImage(
				this,
				((PlayerSeat) players.get(currentPlayer))
						.getViews().getAvatar());
		((PlayerSeat) players.get(currentPlayer))
				.setStartListener(new BoardListener(
						this,
						((PlayerSeat) players.get(currentPlayer))
								.getViews().getSeatAnimation()));
		((PlayerSeat) players.get(currentPlayer))
				.setEndListener(new PlayerState(
						this, true,
						((PlayerSeat) players.get(currentPlayer))
								.getViews().getWinAnimation()));

		int size = players.size();
		// Bots start at seat 1, with random points of 25 to 49 times betValue; with betValue 100
		// that is 2500 to 4900.
		for (int i = 1; i < size; i++) {
			((PlayerSeat) players.get(i))
					.setPoints((new Random().nextInt(25) + 25) * betValue);
			((PlayerSeat) players.get(i))
					.setName(BotProfiles.nicknames[((Integer) nums.get(i)).intValue()]);
			((PlayerSeat) players.get(i))
					.setSeat((Integer) nums.get(i));
			BitmapUtils.loadBase64Image(this, BitmapUtils.encodeResourceToBase64(getApplicationContext(), BotProfiles.avatarIds[((Integer) nums.get(i)).intValue()]), ((PlayerSeat) players.get(i))
					.getViews().getAvatar());
			((PlayerSeat) players.get(i))
					.setStartListener(new BoardListener(
							this,
							((PlayerSeat) players.get(i))
									.getViews().getSeatAnimation()));
			((PlayerSeat) players.get(i))
					.setEndListener(new PlayerState(
							this,
							true,
							((PlayerSeat) players.get(i))
									.getViews().getWinAnimation()));
		}

	}

	/**
	 * Hides the deck, the pick hint, both pile images and the action buttons, and disables both
	 * buttons.
	 */
	private void hideControls() {
		findViewById(R.id.deck_image2).setVisibility(View.INVISIBLE);
		findViewById(R.id.take_from_deck).setVisibility(View.INVISIBLE);
		findViewById(R.id.pick_discard_open_card).setVisibility(View.INVISIBLE);
		findViewById(R.id.discard_open_card).setVisibility(View.INVISIBLE);
		findViewById(R.id.action_buttons2).setVisibility(View.GONE);
		setDiscardButtonEnabled(false);
		setShowButtonEnabled(false);
	}

	/**
	 * Applies the face-up state to the local hand and the face-down state to every other hand.
	 */
	private void updateOpenCardStates() {
		for (int i = 0; i < players.size(); i++) {
			if (i == currentPlayer) {
				Card.layoutCards(Card.STATE_FACE_UP,
						((PlayerSeat) players.get(i))
								.getCards());
			} else {
				Card.layoutCards(Card.STATE_FACE_DOWN,
						((PlayerSeat) players.get(i))
								.getCards());
			}
		}
	}

	/**
	 * Asks MeldHelper.bestPickCard which card the seat should draw, given its hand, discardCard
	 * and maximumPoints.
	 */
	final Card pickCardFromDeck(int playerIndex) {
		return MeldHelper.bestPickCard(
				playerIndex,
				((PlayerSeat) players.get(
						playerIndex)).getCards(),
				discardCard, maximumPoints);
	}

	/**
	 * Rotates the piles after a throw. The previous throw in discardCard moves to closedCard and
	 * is snapped onto the pick pile. The throw in collectedCard then slides into the pick pile
	 * positions, growing from 0.75 to full size, and becomes the new discardCard. The callback
	 * runs after the last slide ends, or at once if collectedCard is empty.
	 */
	final void animateShownCards(Callback callback) {

		if (collectedCard != null && collectedCard.size() > 0) {
			if (discardCard != null && discardCard.size() > 0) {
				// The old pickable cards lose their listeners and highlight, so they cannot be
				// taken once they join the reserve.
				for (Card sCard : (ArrayList<Card>) discardCard) {
					sCard.setOnTouchListener(null);
					sCard.clearHighlight();
				}
				closedCard.addAll(discardCard);
				discardCard.clear();
				discardCard = new ArrayList();
				moveReserveCards(true);
			}
			float[] animPosX = getAnimationPositions(true, collectedCard.size(),
					(ImageView) findViewById(R.id.pick_discard_open_card));
			final float[] animPosY = getAnimationPositions(false,
					collectedCard.size(),
					(ImageView) findViewById(R.id.pick_discard_open_card));

			Card.layoutCards(Card.STATE_FACE_DOWN, collectedCard);
			for (int i = 0; i < collectedCard.size(); i++) {
				final Card down = (Card) collectedCard.get(i);
				down.raise();
				down.bringToFront();
				// The cards start at 0.75, the scale that throws land at, and grow to 1. The end
				// positions therefore need no 0.125 offset.
				down.setScaleX(0.75f);
				down.setScaleY(0.75f);
				discardCard.add(down);
				ObjectAnimator scaleX = ObjectAnimator.ofFloat(down,
						View.X, animPosX[i]);
				ObjectAnimator scaleY = ObjectAnimator.ofFloat(down,
						View.Y, animPosY[i]);
				ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(down,
						View.SCALE_X, 1.0f);
				ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(down,
						View.SCALE_Y, 1.0f);
				AnimatorSet scaleDown = new AnimatorSet();
				scaleDown.playTogether(scaleX, scaleY, scaleX2, scaleY2);
				scaleDown.setDuration(300);
				scaleDown.setInterpolator(new LinearInterpolator());
				final int pos = i;
				scaleDown.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						down.bringToFront();
						// Only the last card's end clears collectedCard and runs the callback;
						// every slide starts together with the same 300ms duration.
						if (pos == collectedCard.size() - 1) {
							collectedCard.clear();
							collectedCard = new ArrayList();
							if (callback != null) {
								callback.onDone();
							}
						}

					}
				});
				scaleDown.start();

			}
		} else if (callback != null) {
			callback.onDone();
		}
	}

	/**
	 * Shows a floating +amount or -amount bitmap over the local points text. A loss is charged at
	 * once. A gain is credited only after the 1200ms float finishes, and only if gameHandler
	 * existed when the float started.
	 */
	private void showScoreChange(final int index, final boolean teenPatti,
								 final long score) {
		SoundManager.getInstance(this).play(SoundManager.SOUND_SCORE);
		int[] outLoc = new int[2];
		// For any other index outLoc stays at 0, 0, which gives x = -20dp.
		if (index == currentPlayer) {
			findViewById(R.id.points_text)
					.getLocationInWindow(outLoc);
		}
		int x = (int) (outLoc[0] - UiUtils.dp(20));
		int y = (int) (outLoc[1]);

		final ImageView tv = new ImageView(this);

		tv.setImageBitmap((teenPatti ? buildScoreBitmap("+"
				+ UiUtils.formatAmount(score, false))
				: buildScoreBitmap("-"
				+ UiUtils.formatAmount(score, false))));
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;

		((FrameLayout) findViewById(R.id.layout_main_in_game_play))
				.addView(tv, params);

		// A gain drops from 30dp above into place; a loss rises 30dp from its start.
		Animation transAnim = teenPatti ? new TranslateAnimation(0, 0,
				UiUtils.dp(-30), 0) : new TranslateAnimation(0, 0,
				0, UiUtils.dp(-30));
		transAnim.setDuration(1200);
		transAnim.setFillAfter(false);

		AnimationSet animSet = new AnimationSet(false);
		animSet.addAnimation(transAnim);
		tv.startAnimation(animSet);

		if (!teenPatti) {
			updateBalance(index, score, teenPatti);
		}

		if (gameHandler != null) {
			tv.postDelayed(new Runnable() {
				@Override
				public void run() {
					tv.setVisibility(View.GONE);
					if (teenPatti) {
						updateBalance(index, score, teenPatti);
					}
				}
			}, 1200);
		}
	}

	/**
	 * Opens UserProfile with isFromPlaying set, using the shared enter and exit transitions.
	 */
	private void openProfile() {
		Intent i = new Intent(this, UserProfile.class);
		i.putExtra("isFromPlaying", true);
		startActivity(i);
		overridePendingTransition(AnimRes.enter_anim,
				AnimRes.exit_anim);

	}

	/**
	 * Stacks every dealt card on a new CardAni, refills the deck if dealing emptied it, then
	 * starts the deal animation.
	 */
	private void layoutHands() {
		makeDeckAnimation();
		for (int i = 0; i < players.size(); i++) {
			for (int j = 0; j < ((PlayerSeat) players.get(i)).getCards().size(); j++) {
				((Card) ((PlayerSeat) players.get(i)).getCards().get(j)).setX(CardAni.getX());
				((Card) ((PlayerSeat) players.get(i)).getCards().get(j)).setY(CardAni.getY());
			}
		}
		refillDeckIfEmpty();
		startDistribution();


	}

	/**
	 * Settles a round when userSeat makes a show. It freezes the table, totals the ranks in every
	 * hand, sorts the seats by total and names the lowest total the winner. If the two lowest
	 * totals tie, the first wins only when it is userSeat, otherwise the second wins, so a caller
	 * that is one of the two tied always wins. The pot, betValue * totalPlayers, then counts up on
	 * the winner's points text.
	 */
	final void endRound(final int userSeat) {
		cleanupDialogs();
		setEnabledRecursive(findViewById(R.id.layout_main_in_game_play), false);
		((PlayerSeat) players.get(userSeat)).notifyStartShown();
		if (UiUtils.DEBUG) {
			Log.d(UiUtils.TAG, "userCards ----> " + ((PlayerSeat) players.get(Integer.valueOf(userSeat))).getCards());
		}

		// Applies the face-down state to userSeat's hand, once for each seat.
		for (int j = 0; j < players.size(); j++) {
			Card.layoutCards(Card.STATE_FACE_DOWN, ((PlayerSeat) players.get(userSeat)).getCards());
		}

		for (int j = 0; j < players.size(); j++) {
			((PlayerSeat) players.get(j)).notifyStartShown();
		}

		// One ScoreCardData per seat, in seat order, so k always equals i here. Example: hands of
		// 3+4, 10 and 2+2+1 give totals 7, 10 and 5; after sorting, the seat with 5 wins.
		final ArrayList cardSumMap = new ArrayList();
		int k = 0;
		for (int i = 0; i < players.size(); i++) {
			ScoreCardData map1 = new ScoreCardData(i, ((PlayerSeat) players.get(Integer.valueOf(i))).getCards());
			cardSumMap.add(map1);
			int cSum = 0;
			Iterator iterator = ((PlayerSeat) players.get(i)).getCards().iterator();
			while (iterator.hasNext()) {
				Card card = (Card) iterator.next();
				cSum += card.getRank();
			}
			((ScoreCardData) cardSumMap.get(k)).setTotalPoints(cSum);
			k++;
		}
		sortByPoints(cardSumMap);
		if (UiUtils.DEBUG) {
			Log.d(UiUtils.TAG, "card sum list ---> " + cardSumMap.toString());
		}

		boolean showWinner = false;
		int winnerIndex = 0;
		// Only the two lowest totals are compared for a tie; a third equal total is not
		// considered.
		if (cardSumMap.size() > 1 && ((ScoreCardData) cardSumMap.get(0)).getTotalPoints() == ((ScoreCardData) cardSumMap.get(1)).getTotalPoints()) {
			if (((ScoreCardData) cardSumMap.get(0)).getSeat() == userSeat) {
				((ScoreCardData) cardSumMap.get(0)).setWinner(true);
				winnerIndex = ((ScoreCardData) cardSumMap.get(0)).getSeat();
			} else {
				((ScoreCardData) cardSumMap.get(1)).setWinner(true);
				winnerIndex = ((ScoreCardData) cardSumMap.get(1)).getSeat();
			}
			showWinner = true;
		}

		if (!showWinner) {

			((ScoreCardData) cardSumMap.get(0)).setWinner(true);

			winnerIndex = ((ScoreCardData) cardSumMap.get(0)).getSeat();
		}


		// A local win also increments the seats-occupied preference. Example: betValue 100 with 4
		// players credits 400, and with the 100 taken in dealToPlayers the session gains 300.
		if (winnerIndex == currentPlayer) {
			GamePreferences.setSeatsOccupied(
					GamePreferences.getSeatsOccupied() + 1);
			// sessionWinnings is credited the pot, betValue * totalPlayers, on a win, and
			// debited betValue each deal in dealToPlayers.
			Home_Screen.sessionWinnings += betValue * totalPlayers;
		}
		// Plays the end sound, notifies the winner's seat and updates the win stats before the pot
		// animation starts.
		finishGame(winnerIndex);


		// RoundStartTask runs when the count-up ends and receives the winner and the sorted
		// totals.
		ChipCounterAnimator animator = new ChipCounterAnimator(
				this);
		animator.animate(
				((PlayerSeat) players.get(winnerIndex))
						.getViews().getPointsText(), betValue * totalPlayers,
				new RoundStartTask(this, winnerIndex, cardSumMap));


	}

	/**
	 * Passes the turn. It refills the deck if needed, advances turnPlayer unless sameTurn is set,
	 * and 200ms later sends the turn to playingHandler. After the last seat the turn goes to
	 * currentPlayer. Example: with 4 seats, turnPlayer 3 goes to currentPlayer and turnPlayer 1
	 * goes to 2.
	 */
	private void nextTurn(boolean sameTurn) {
		refillDeckIfEmpty();
		if (!sameTurn) {
			if (turnPlayer == totalPlayers - 1) {
				turnPlayer = currentPlayer;
			} else {
				turnPlayer++;
			}
		}
		if (gameHandler != null) {
			gameHandler.schedule(new Runnable() {
				@Override
				public void run() {
					sendTurnMessage(turnPlayer);
				}
			}, 200L);
		}
	}

	/**
	 * Sizes the background to cover the screen at a 16:9 ratio (1.7778). The width is height *
	 * 1.7778, unless that is narrower than the screen; then the width is the screen width and the
	 * height follows from it. Example: a 2400x1080 screen gives 1920, which is less than 2400, so
	 * the background becomes 2400x1349.
	 */
	private void resizeLayout() {

		int height = GamePreferences.getScreenHeight();
		int maxwidth = (int) (height * 1.7778F);

		if (maxwidth < GamePreferences.getScreenWidth()) {
			maxwidth = GamePreferences.getScreenWidth();
			height = (int) (maxwidth / 1.7778F);
		}
		if (height >= GamePreferences.getScreenHeight()
				&& maxwidth >= GamePreferences.getScreenWidth()) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.bg).getLayoutParams();
			params.height = height;
			params.width = maxwidth;
			((ImageView) findViewById(R.id.bg)).setImageResource(ResourceIds.game_bg);
		}

	}

	/**
	 * Drops all pending work on both schedulers and nulls them. Every later scheduling site checks
	 * for null, so the round chain stops here.
	 */
	private void releaseHandlers() {
		if (gameHandler != null) {
			gameHandler.removeCallbacksAndMessages(null);
			gameHandler.removeCallbacks(null);
			gameHandler = null;
		}
		if (playingHandler != null) {
			playingHandler.removeCallbacksAndMessages(null);
			playingHandler.removeCallbacks(null);
			playingHandler = null;
		}
	}

	/**
	 * Returns either x or y window coordinates for count cards laid left to right from the
	 * location view. Each x is the view's left plus i * 0.4 card widths; each y is the view's top.
	 * Example: with a 162px card width, 3 cards sit at left, left + 64.8 and left + 129.6.
	 */
	private float[] getAnimationPositions(boolean tx, int count,
										  ImageView location) {
		float[] xPos = new float[count];
		int[] outLoc = new int[2];
		location.getLocationInWindow(outLoc);
		ArrayList Xgap = getSpacing(count);

		for (int i = 0; i < count; i++) {
			if (tx) {
				xPos[i] = (outLoc[0] + (Float) Xgap.get(i));
			} else {
				xPos[i] = (outLoc[1]);
			}
		}
		return xPos;
	}

	/**
	 * Window x positions for a fanned hand centred on the location view's left edge.
	 * getCardOffsets gets 90% of the screen width as room for hands of more than 13 cards.
	 */
	public static float[] getXPositions(int count, ImageView location2) {
		float[] xPos = new float[count];
		int[] outLoc = new int[2];
		location2.getLocationInWindow(outLoc);
		ArrayList Xgap = getCardOffsets(count,
				GamePreferences.getScreenWidth() * 0.9f);
		Log.e("Rotation+xPos", "" + Xgap);
		for (int i = 0; i < count; i++) {
			xPos[i] = (outLoc[0] + (Float) Xgap.get(i));
		}
		return xPos;
	}

	/**
	 * Animates a computer seat's throw; PickCardCallback continues once the last card lands.
	 */
	private void throwCardList(int userSeat, ArrayList list) {
		throwCardListAnimate(userSeat, list, new PickCardCallback(this, userSeat));

	}

	/**
	 * Gives every card the same y: the location's top plus 2% of diff plus 15dp. With diff 224,
	 * the 2% part is 4.48px.
	 */
	public static float[] getYPositions(int count, ImageView location2,
										int diff) {
		float[] yPos = new float[count];
		int[] outLoc = new int[2];
		location2.getLocationInWindow(outLoc);
		for (int i = 0; i < count; i++) {
			yPos[i] = outLoc[1] + (diff * 0.02f) + UiUtils.dp(15);
		}
		return yPos;
	}

	/**
	 * Wires the buttons to onClick and the deck image to middleCard. The deck stays disabled and
	 * its hint hidden until a throw has been made.
	 */
	private void setClickListeners() {
		findViewById(R.id.sound_btn).setOnClickListener(this);
		findViewById(R.id.profileIcon).setOnClickListener(this);
		findViewById(R.id.bot_black_img_holder1).setOnClickListener(this);
		findViewById(R.id.sort_btn).setOnClickListener(this);
		findViewById(R.id.show_btn).setOnClickListener(this);
		findViewById(R.id.deck_image2).setOnClickListener(middleCard);
		findViewById(R.id.deck_image2).setEnabled(false);
		findViewById(R.id.take_from_deck).setVisibility(View.INVISIBLE);
	}

	/**
	 * Left-aligned offsets 0.4 card widths apart, starting at 0.
	 */
	private ArrayList getSpacing(int count) {

		float itemSpacing = (float) (getCardSize()[0] * 0.4f);

		ArrayList offsets = new ArrayList();
		float offset = 0;
		for (int i = 0; i < count; i++) {
			offsets.add(offset);
			offset += itemSpacing;

		}
		return offsets;
	}

	/**
	 * Enables or disables the show button and swaps its background between the enabled and
	 * disabled art.
	 */
	final void setShowButtonEnabled(boolean visible) {
		((TextViewOutline) findViewById(R.id.show_btn)).setEnabled(visible);
		if (visible) {
			((TextViewOutline) findViewById(R.id.show_btn)).setBackgroundResource(ResourceIds.btn_enabled);
		} else {
			((TextViewOutline) findViewById(R.id.show_btn)).setBackgroundResource(ResourceIds.btn_disabled);
		}
	}

	/**
	 * Completes the local draw. It strips listeners and highlights from discardCard so that no
	 * second card can be taken, stops the turn reminder, adds the card to the hand face up and
	 * re-fans the hand. 300ms later the score text updates and the turn passes.
	 */
	private void addCardToHand(Card pickedCard) {
		for (Card dCard : (ArrayList<Card>) discardCard) {
			dCard.setOnTouchListener(null);
			dCard.clearHighlight();
		}
		stopTurnTimer();
		SoundManager.getInstance(this).play(SoundManager.SOUND_CARD_PICK);

		pickedCard.setVisibility(View.VISIBLE);
		pickedCard.setScaleX(1f);
		pickedCard.setScaleY(1f);

		pickedCard.bringToFront();
		pickedCard.raise();
		((PlayerSeat) players.get(currentPlayer))
				.getCards().add((pickedCard));

		((PlayerSeat) players.get(currentPlayer)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(currentPlayer))).getCards().size()));
		Card.layoutCards(Card.STATE_FACE_UP,
				((PlayerSeat) players.get(
						currentPlayer)).getCards());
		arrangeHand(false);
		if (gameHandler != null) {
			gameHandler.schedule(new Runnable() {
				@Override
				public void run() {
					updateScoreText();
					((PlayerSeat) players.get(currentPlayer)).notifyStartShown();
					nextTurn(false);
				}
			}, 300L);
		}
	}

	/**
	 * Enables sort_btn, which onClick handles as the throw button, and swaps its background.
	 */
	final void setDiscardButtonEnabled(boolean visible) {
		((TextViewOutline) findViewById(R.id.sort_btn)).setEnabled(visible);
		if (visible) {
			((TextViewOutline) findViewById(R.id.sort_btn)).setBackgroundResource(ResourceIds.btn_enabled);
		} else {
			((TextViewOutline) findViewById(R.id.sort_btn)).setBackgroundResource(ResourceIds.btn_disabled);
		}
	}

	/**
	 * Animates a card into a computer seat's hand. The card's state is reset, then it flies to the
	 * avatar while shrinking to half size and fading to half alpha. It joins the hand and hides
	 * only when the flight ends, and the turn passes 300ms after that.
	 */
	final void animateCardToPlayer(final int userSeat, final Card card) {
		card.setOnTouchListener(null);
		card.setVisibility(View.VISIBLE);
		card.setScaleX(1f);
		card.setScaleY(1f);
		card.bringToFront();
		card.resetState();
		int[] loc = new int[2];
		((PlayerSeat) players.get(userSeat)).getViews()
				.getAvatar().getLocationInWindow(loc);

		ObjectAnimator cardRotateX = ObjectAnimator.ofFloat(card,
				View.ROTATION, 0f);
		// The landing point is a quarter card up and left of the avatar's corner. At half scale
		// around the card centre, the card's visible corner lands on the avatar's corner.
		ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(card,
				View.X, loc[0] - (getCardSize()[0] / 4.0f));
		ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(card,
				View.Y, loc[1] - (getCardSize()[1] / 4.0f));
		ObjectAnimator cardFlipFade = ObjectAnimator.ofFloat(card,
				View.ALPHA, 1.0f, 0.5f);
		ObjectAnimator cardFlipX2 = ObjectAnimator.ofFloat(card,
				View.SCALE_Y, 0.5f);
		ObjectAnimator cardFlipY2 = ObjectAnimator.ofFloat(card,
				View.SCALE_X, 0.5f);
		AnimatorSet cardFlip = new AnimatorSet();
		cardFlip.playTogether(cardRotateX, cardFlipY, cardFlipX, cardFlipY2,
				cardFlipX2, cardFlipFade);
		cardFlip.setDuration(300);
		cardFlip.setInterpolator(new LinearInterpolator());
		cardFlip.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				((PlayerSeat) players.get(userSeat)).getCards().add((card));
				((PlayerSeat) players.get(userSeat)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(userSeat))).getCards().size()));
				// The seat's card count already includes this card by the time it is hidden.
				card.setVisibility(View.GONE);
				Card.layoutCards(Card.STATE_FACE_DOWN, ((PlayerSeat) players.get(userSeat)).getCards());
				if (gameHandler != null) {
					gameHandler.schedule(new Runnable() {
						@Override
						public void run() {
							((PlayerSeat) players.get(userSeat)).notifyStartShown();
							nextTurn(false);
						}
					}, 300L);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				SoundManager.getInstance(DhumbalPlaying.this).play(SoundManager.SOUND_CARD_PICK);
				// Attaches the card if it is detached, then lifts both its parent and the card
				// above the other views.
				if (card.getParent() == null)
					((FrameLayout) findViewById(R.id.dumbal_layout)).addView(card);
				((ViewGroup) card.getParent()).bringToFront();
				card.getParent().bringChildToFront(card);
			}
		});
		cardFlip.start();
	}

	/**
	 * Resets hand_points to 0/max, shows the bet in pool_amount and shows the level avatar.
	 */
	private void updateInfoTexts() {
		((TextView) findViewById(R.id.hand_points))
				.setText("0/" + maximumPoints);
		((TextView) findViewById(R.id.pool_amount))
				.setText((UiUtils.formatAmount(
						betValue, false)));
		((ImageView) findViewById(R.id.profile_pic))
				.setImageResource(avatars[GamePreferences.getPlayerLevel()]);
	}

	/**
	 * Same flight as animateCardToPlayer, except the card gets raise() instead of resetState()
	 * before flying.
	 */
	final void animateDrawnCard(final int playerIndex, final Card card) {
		card.setOnTouchListener(null);
		card.setVisibility(View.VISIBLE);
		card.setScaleX(1f);
		card.setScaleY(1f);
		card.bringToFront();
		card.raise();
		int[] loc = new int[2];
		((PlayerSeat) players.get(playerIndex)).getViews()
				.getAvatar().getLocationInWindow(loc);

		ObjectAnimator cardRotateX = ObjectAnimator.ofFloat(card,
				View.ROTATION, 0f);
		ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(card,
				View.X, loc[0] - (getCardSize()[0] / 4.0f));
		ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(card,
				View.Y, loc[1] - (getCardSize()[1] / 4.0f));
		ObjectAnimator cardFlipFade = ObjectAnimator.ofFloat(card,
				View.ALPHA, 1.0f, 0.5f);
		ObjectAnimator cardFlipX2 = ObjectAnimator.ofFloat(card,
				View.SCALE_Y, 0.5f);
		ObjectAnimator cardFlipY2 = ObjectAnimator.ofFloat(card,
				View.SCALE_X, 0.5f);
		AnimatorSet cardFlip = new AnimatorSet();
		cardFlip.playTogether(cardRotateX, cardFlipY, cardFlipX, cardFlipY2,
				cardFlipX2, cardFlipFade);
		cardFlip.setDuration(300);
		cardFlip.setInterpolator(new LinearInterpolator());
		cardFlip.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				((PlayerSeat) players.get(playerIndex)).getCards().add((card));
				((PlayerSeat) players.get(playerIndex)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(playerIndex))).getCards().size()));
				card.setVisibility(View.GONE);
				Card.layoutCards(Card.STATE_FACE_DOWN, ((PlayerSeat) players.get(playerIndex)).getCards());
				if (gameHandler != null) {
					gameHandler.schedule(new Runnable() {
						@Override
						public void run() {
							((PlayerSeat) players.get(playerIndex)).notifyStartShown();

							nextTurn(false);
						}
					}, 300L);
				}
			}

			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				SoundManager.getInstance(DhumbalPlaying.this).play(SoundManager.SOUND_CARD_PICK);
				if (card.getParent() == null)
					((FrameLayout) findViewById(R.id.dumbal_layout)).addView(card);
				((ViewGroup) card.getParent()).bringToFront();
				card.getParent().bringChildToFront(card);
			}
		});
		cardFlip.start();
	}

	/**
	 * Starts a deal. It freezes the table, increments the level-cap preference, charges betValue
	 * to sessionWinnings and picks the first seat. Each seat's points text counts down by
	 * betValue, and the points are deducted when its count-down finishes.
	 */
	final void dealToPlayers(boolean firstGame, final int winnerSeat) {
		setEnabledRecursive(findViewById(R.id.layout_main_in_game_play), false);
		GamePreferences.setLevelCap(
				GamePreferences.getLevelCap() + 1);
		Home_Screen.sessionWinnings -= betValue;
		if (firstGame) {
			nextPlayer = winnerSeat;

		} else {
			// A random starting seat in 0..totalPlayers - 2; with 4 players that is 0, 1 or 2.
			nextPlayer = new Random().nextInt(totalPlayers - 1);
		}
		for (int i = 0; i < players.size(); i++) {
			final int playerIndex = i;
			new ChipCounterAnimator(this)
					.animate(
							((PlayerSeat) players.get(i))
									.getViews().getPointsText(), -betValue,
							new AdCallback() {
								@Override
								public void onFinished() {
									super.onFinished();
									((PlayerSeat) players.get(playerIndex)).addPoints(-Math.abs(betValue));
									// Only the last seat's callback builds the deck. Math.abs
									// makes the change a deduction whatever the sign of betValue.
									if (playerIndex == players.size() - 1) {
										buildDeck();
									}
								}
							});
		}
	}

	/**
	 * Animates the local hand to its fanned positions, over 300ms or instantly when force is set,
	 * and attaches any card that is detached.
	 */
	private void arrangeHand(boolean force) {
		int cardCount = ((PlayerSeat) players.get(currentPlayer)).getCards().size();
		float[] xPos = getXPositions(cardCount,
				(ImageView) findViewById(R.id.user_card_location_image));
		float[] yPos = getYPositions(cardCount,
				(ImageView) findViewById(R.id.user_card_location_image),
				getCardSize()[1]);
		for (int i = 0; i < cardCount; i++) {
			final Card card = (Card) ((PlayerSeat) players.get(currentPlayer)).getCards().get(i);
			ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(card,
					View.X, xPos[i]);
			// A card lifted 15dp for selection keeps its Y, because its row position equals its Y
			// plus 15dp; every other card goes to the row's Y.
			ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(card,
					View.Y,
					yPos[i] == card.getY() + UiUtils.dp(15) ? card
							.getY() : yPos[i]);
			ObjectAnimator cardFlipFade = ObjectAnimator.ofFloat(card,
					View.ALPHA, 1.0f);
			if (card.getParent() == null)
				((FrameLayout) findViewById(R.id.dumbal_layout)).addView(card);
			card.setVisibility(View.VISIBLE);
			card.bringToFront();
			AnimatorSet cardFlip = new AnimatorSet();
			cardFlip.playTogether(cardFlipX, cardFlipY, cardFlipFade);
			cardFlip.setDuration(force ? 0 : 300);
			cardFlip.setInterpolator(new LinearInterpolator());
			cardFlip.start();
		}
	}

	/**
	 * Sizes and positions the HUD, the seat frames, the pile placeholders and the buttons in dp,
	 * keeping each artwork's aspect with integer ratios. It runs once in onCreate, before the seat
	 * views are bound, and covers all five seat slots whatever the player count.
	 */
	private void resizeViews() {
		int margin = UiUtils.dp(50);
		((FrameLayout.LayoutParams) findViewById(R.id.profile_pic).getLayoutParams())
				.setMargins(margin, margin, margin, margin);

		int h = UiUtils.dp(40);

		FrameLayout.LayoutParams tlp = (FrameLayout.LayoutParams) findViewById(R.id.coin_bg)
				.getLayoutParams();
		tlp.height = h;
		// The width and margin scale with h to keep the 136:40 art ratio; at h = 80 the view is
		// 272 wide with a bottom margin of 50.
		tlp.width = h * 136 / 40;
		tlp.bottomMargin = h * 25 / 40;

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.center_text_des)
				.getLayoutParams();
		tlp.leftMargin = UiUtils.dp(7);
		tlp.topMargin = UiUtils.dp(5);

		h = UiUtils.dp(54);
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) findViewById(R.id.sound_btn)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 52 / 54;

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.score_text_des)
				.getLayoutParams();
		tlp.rightMargin = UiUtils.dp(7);
		tlp.topMargin = UiUtils.dp(5);

		h = UiUtils.dp(47);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.profileIcon)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 77 / 47;
		llp.rightMargin = h * 5 / 47;
		findViewById(R.id.profileIcon).setPadding(0, 0, 0, UiUtils.dp(1));

		((TextView) findViewById(R.id.text_player_name))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(16));
		((TextView) findViewById(R.id.text_player_name))
				.setTypeface(UiUtils.gameTypeface);

		h = UiUtils.dp(45);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.pack)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 140 / 45;
		llp.rightMargin = h * 5 / 45;

		h = UiUtils.dp(22);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.pool_cion)
				.getLayoutParams();
		llp.width = h;
		llp.height = h;
		llp.rightMargin = h * 3 / 22;
		llp.topMargin = h * 2 / 22;

		((TextView) findViewById(R.id.pool_amount))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		((TextView) findViewById(R.id.pool_amount))
				.setTypeface(UiUtils.gameTypeface);

		((TextView) findViewById(R.id.pool_points_des))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(20));
		((TextView) findViewById(R.id.pool_points_des))
				.setTypeface(UiUtils.gameTypeface);

		LottieAnimationView[] seatAni = new LottieAnimationView[5];
		seatAni[0] = (LottieAnimationView) findViewById(R.id.seat_animation_a7);
		seatAni[1] = (LottieAnimationView) findViewById(R.id.seat_animation);
		seatAni[2] = (LottieAnimationView) findViewById(R.id.seat_animation2);
		seatAni[3] = (LottieAnimationView) findViewById(R.id.seat_animation3);
		seatAni[4] = (LottieAnimationView) findViewById(R.id.seat_animation4);
		// All five seat animation views are sized, including the slots that bindPlayerViews hides
		// later.
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(120);
			tlp = (FrameLayout.LayoutParams) seatAni[i].getLayoutParams();
			tlp.width = h;
			tlp.height = h;
			tlp.leftMargin = h * -25 / 120;
		}

		LottieAnimationView[] winAni = new LottieAnimationView[5];
		winAni[0] = (LottieAnimationView) findViewById(R.id.a_7);
		winAni[1] = (LottieAnimationView) findViewById(R.id.a_1);
		winAni[2] = (LottieAnimationView) findViewById(R.id.a_3);
		winAni[3] = (LottieAnimationView) findViewById(R.id.a_4);
		winAni[4] = (LottieAnimationView) findViewById(R.id.a_5);
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(140);
			tlp = (FrameLayout.LayoutParams) winAni[i].getLayoutParams();
			tlp.width = h;
			tlp.height = h;
			tlp.leftMargin = h * -35 / 140;
			tlp.topMargin = h * -8 / 140;
		}

		RoundedImageView[] avatars = new RoundedImageView[5];
		avatars[0] = (RoundedImageView) findViewById(R.id.bot_avatar1);
		avatars[1] = (RoundedImageView) findViewById(R.id.bot_avatar2);
		avatars[2] = (RoundedImageView) findViewById(R.id.bot_avatar3);
		avatars[3] = (RoundedImageView) findViewById(R.id.bot_avatar4);
		avatars[4] = (RoundedImageView) findViewById(R.id.bot_avatar5);
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(43);
			tlp = (FrameLayout.LayoutParams) avatars[i].getLayoutParams();
			tlp.height = h;
			tlp.width = h * 42 / 43;

			tlp.leftMargin = h * 13 / 43;
			tlp.bottomMargin = h * 2 / 43;
		}

		FrameLayout[] layouts = new FrameLayout[5];
		layouts[0] = (FrameLayout) findViewById(R.id.bot_black_img_holder1);
		layouts[1] = (FrameLayout) findViewById(R.id.bot_black_img_holder2);
		layouts[2] = (FrameLayout) findViewById(R.id.bot_black_img_holder3);
		layouts[3] = (FrameLayout) findViewById(R.id.bot_black_img_holder4);
		layouts[4] = (FrameLayout) findViewById(R.id.bot_black_img_holder5);
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(65);
			tlp = (FrameLayout.LayoutParams) layouts[i].getLayoutParams();
			tlp.height = h;
			tlp.width = h * 132 / 65;
		}

		TextView[] userTexts = new TextView[5];
		userTexts[0] = (TextView) findViewById(R.id.you_text);
		userTexts[1] = (TextView) findViewById(R.id.bot_text1);
		userTexts[2] = (TextView) findViewById(R.id.bot_text2);
		userTexts[3] = (TextView) findViewById(R.id.bot_text3);
		userTexts[4] = (TextView) findViewById(R.id.bot_text4);
		for (int i = 0; i < 5; i++) {
			tlp = (FrameLayout.LayoutParams) userTexts[i].getLayoutParams();
			tlp.width = UiUtils.dp(50);
			tlp.leftMargin = UiUtils.dp(25);
			tlp.bottomMargin = UiUtils.dp(15);
			userTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UiUtils.dp(15));
			userTexts[i].setTypeface(UiUtils.gameTypeface);
		}

		LinearLayout[] userPoints = new LinearLayout[5];
		userPoints[0] = (LinearLayout) findViewById(R.id.points_layout);
		userPoints[1] = (LinearLayout) findViewById(R.id.bot_points1);
		userPoints[2] = (LinearLayout) findViewById(R.id.bot_points2);
		userPoints[3] = (LinearLayout) findViewById(R.id.bot_points3);
		userPoints[4] = (LinearLayout) findViewById(R.id.bot_points4);
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(20);
			tlp = (FrameLayout.LayoutParams) userPoints[i].getLayoutParams();
			tlp.height = h;
			tlp.width = h * 50 / 20;
			tlp.leftMargin = h * 18 / 20;
			tlp.topMargin = h * 7 / 20;
		}

		ImageView[] usercoins = new ImageView[5];
		usercoins[0] = (ImageView) findViewById(R.id.own_coin);
		usercoins[1] = (ImageView) findViewById(R.id.bot_coin1);
		usercoins[2] = (ImageView) findViewById(R.id.bot_coin2);
		usercoins[3] = (ImageView) findViewById(R.id.bot_coin3);
		usercoins[4] = (ImageView) findViewById(R.id.bot_coin4);
		for (int i = 0; i < 5; i++) {
			h = UiUtils.dp(14);
			LinearLayout.LayoutParams ltp = (LinearLayout.LayoutParams) usercoins[i]
					.getLayoutParams();
			ltp.width = h;
			ltp.height = h;
		}

		TextView[] userPointText = new TextView[5];
		userPointText[0] = (TextView) findViewById(R.id.points_text);
		userPointText[1] = (TextView) findViewById(R.id.bot_points_text1);
		userPointText[2] = (TextView) findViewById(R.id.bot_points_text2);
		userPointText[3] = (TextView) findViewById(R.id.bot_points_text3);
		userPointText[4] = (TextView) findViewById(R.id.bot_points_text4);
		for (int i = 0; i < 5; i++) {
			userPointText[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UiUtils.dp(12));
			userPointText[i].setTypeface(UiUtils.gameTypeface);
		}

		h = UiUtils.dp(65);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout1)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 132 / 65;
		tlp.leftMargin = UiUtils.dp(30);
		tlp.topMargin = UiUtils.dp(30);

		h = UiUtils.dp(65);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout2)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 132 / 65;
		tlp.rightMargin = UiUtils.dp(30);
		tlp.topMargin = UiUtils.dp(30);

		h = UiUtils.dp(65);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout3)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 132 / 65;
		tlp.rightMargin = UiUtils.dp(30);
		tlp.bottomMargin = UiUtils.dp(70);

		h = UiUtils.dp(65);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout4)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 132 / 65;
		tlp.topMargin = UiUtils.dp(30);

		h = UiUtils.dp(65);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_main_layout5)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 132 / 65;
		tlp.leftMargin = UiUtils.dp(30);
		tlp.bottomMargin = UiUtils.dp(70);

		((FrameLayout.LayoutParams) findViewById(R.id.turn_indicator).getLayoutParams()).topMargin = UiUtils.dp(80);
		((TextView) findViewById(R.id.turn_indicator))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						UiUtils.dp(15));
		((TextView) findViewById(R.id.turn_indicator))
				.setTypeface(UiUtils.gameTypeface);

		// The deck image and its pick hint get the same small card size and the same margins.
		int[] cardSize = getSmallCardSize();
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.deck_image2)
				.getLayoutParams();
		tlp.width = cardSize[0];
		tlp.height = getSmallCardSize()[1];
		tlp.rightMargin = UiUtils.dp(200);
		tlp.bottomMargin = UiUtils.dp(25);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.take_from_deck)
				.getLayoutParams();
		tlp.width = getSmallCardSize()[0];
		tlp.height = getSmallCardSize()[1];
		tlp.rightMargin = UiUtils.dp(200);
		tlp.bottomMargin = UiUtils.dp(25);

		cardSize = getCardSize();
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.pick_discard_open_card)
				.getLayoutParams();
		tlp.width = cardSize[0];
		tlp.height = getCardSize()[1];
		tlp.rightMargin = UiUtils.dp(105);
		tlp.bottomMargin = UiUtils.dp(25);

		// card1 spans 2.7 card widths; card6, card7, card8 and card2 sit 0.3, 0.6, 0.9 and 1.2
		// card heights from the left.
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card1).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = (int) (getCardSize()[0] * 2.7f);
		tlp.rightMargin = UiUtils.dp(40);
		tlp.bottomMargin = UiUtils.dp(25);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card4).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = getCardSize()[0];

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card6).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = getCardSize()[0];
		tlp.leftMargin = (int) (getCardSize()[1] * 0.3f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card7).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = getCardSize()[0];
		tlp.leftMargin = (int) (getCardSize()[1] * 0.6f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card8).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = getCardSize()[0];
		tlp.leftMargin = (int) (getCardSize()[1] * 0.9f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card2).getLayoutParams();
		tlp.height = getCardSize()[1];
		tlp.width = getCardSize()[0];
		tlp.leftMargin = (int) (getCardSize()[1] * 1.2f);

		// The throw pile placeholders are three quarters of the card size, the scale that thrown
		// cards land at.
		int smallCardWidth = (int) (getCardSize()[0] * 0.75f);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.discard_open_card).getLayoutParams();
		tlp.width = smallCardWidth;
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.leftMargin = UiUtils.dp(105);
		tlp.bottomMargin = UiUtils.dp(25);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card1_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 2.2f);
		tlp.leftMargin = UiUtils.dp(160);
		tlp.bottomMargin = UiUtils.dp(25);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card4_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 0.75f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card7_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 0.75f);
		tlp.leftMargin = (int) (getCardSize()[1] * 0.25f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card8_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 0.75f);
		tlp.leftMargin = (int) (getCardSize()[1] * 0.5f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card2_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 0.75f);
		tlp.leftMargin = (int) (getCardSize()[1] * 0.75f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.card3_small).getLayoutParams();
		tlp.height = (int) (getCardSize()[1] * 0.75f);
		tlp.width = (int) (getCardSize()[0] * 0.75f);
		tlp.leftMargin = (int) (getCardSize()[1] * 1.0f);

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.user_card_location_image).getLayoutParams();
		tlp.width = getCardSize()[0];
		tlp.height = getCardSize()[1];

		tlp = (FrameLayout.LayoutParams) findViewById(R.id.action_buttons2).getLayoutParams();
		tlp.rightMargin = UiUtils.dp(10);
		tlp.bottomMargin = UiUtils.dp(10);

		h = UiUtils.dp(40);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.sort_btn)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 115 / 40;

		((TextViewOutline) findViewById(R.id.sort_btn))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						UiUtils.dp(18));
		((TextViewOutline) findViewById(R.id.sort_btn))
				.setTypeface(UiUtils.gameTypeface);
		((TextViewOutline) findViewById(R.id.sort_btn)).setPadding(0, 0, 0, UiUtils.dp(5));

		h = UiUtils.dp(40);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.show_btn)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 115 / 40;
		llp.topMargin = h * 10 / 40;

		((TextViewOutline) findViewById(R.id.show_btn))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						UiUtils.dp(18));
		((TextViewOutline) findViewById(R.id.show_btn))
				.setTypeface(UiUtils.gameTypeface);
		((TextViewOutline) findViewById(R.id.show_btn)).setPadding(0, 0, 0, UiUtils.dp(5));

		// Binds messageText; showMessage depends on this having run.
		messageText = (TextView) findViewById(R.id.animated_score);

		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(
				R.id.animated_score).getLayoutParams();

		lp.width = UiUtils.dp(360);
		lp.bottomMargin = (int) (getCardSize()[1] * 0.95f);

		messageText.setTypeface(UiUtils.gameTypeface);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				UiUtils.dp(20));

		int mrgn = UiUtils.dp(10);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.chat_btn)
				.getLayoutParams();
		tlp.bottomMargin = mrgn;
		tlp.leftMargin = mrgn;
		int sh = UiUtils.dp(19);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.star_layout)
				.getLayoutParams();
		llp.height = sh;
		llp.width = sh * 58 / 19;
		llp.bottomMargin = sh * 3 / 19;

		h = UiUtils.dp(30);
		llp = (LinearLayout.LayoutParams) findViewById(R.id.hand_points)
				.getLayoutParams();
		llp.height = h;
		llp.width = h * 82 / 30;
		((TextView) findViewById(R.id.hand_points))
				.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						UiUtils.dp(20));
		((TextView) findViewById(R.id.hand_points))
				.setTypeface(UiUtils.gameTypeface);

		TextView[] userTotal = new TextView[5];
		userTotal[0] = (TextView) findViewById(R.id.points_des);
		userTotal[1] = (TextView) findViewById(R.id.points_des1);
		userTotal[2] = (TextView) findViewById(R.id.points_des2);
		userTotal[3] = (TextView) findViewById(R.id.points_des3);
		userTotal[4] = (TextView) findViewById(R.id.points_des4);
		for (int i = 0; i < 5; i++) {
			userTotal[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					UiUtils.dp(17));
			userTotal[i].setTypeface(UiUtils.gameTypeface);
		}

		// The per-seat card frames are 30dp high with a 25:30 width, and negative margins push
		// them partly outside their seat frame.
		h = UiUtils.dp(30);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_card_main_frame1)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 25 / 30;
		tlp.bottomMargin = h * -25 / 30;

		h = UiUtils.dp(30);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_card_main_frame2)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 25 / 30;
		tlp.bottomMargin = h * -25 / 30;

		h = UiUtils.dp(30);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_card_main_frame3)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 25 / 30;
		tlp.topMargin = h * -30 / 30;

		h = UiUtils.dp(30);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_card_main_frame4)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 25 / 30;
		tlp.rightMargin = h * -25 / 30;

		h = UiUtils.dp(30);
		tlp = (FrameLayout.LayoutParams) findViewById(R.id.bot_card_main_frame5)
				.getLayoutParams();
		tlp.height = h;
		tlp.width = h * 25 / 30;
		tlp.topMargin = h * -30 / 30;

	}

	/**
	 * Animates the deal. Local cards fly from the stack to their fanned positions at full size,
	 * each starting 50ms after the one before. Other seats' cards fly to their avatar at half size
	 * and alpha and are hidden on arrival. Example: with five local cards the starts are at 50 to
	 * 250ms, so the last card lands at 650ms, and flipCardsOpen runs 400ms after that.
	 */
	private void startDistribution() {

		int cnt = ((PlayerSeat) players.get(currentPlayer)).getCards().size();
		int[] dfPos = new int[2];
		float[] xPos = getXPositions(cnt,
				(ImageView) findViewById(R.id.user_card_location_image));
		float[] yPos = getYPositions(cnt,
				(ImageView) findViewById(R.id.user_card_location_image),
				getCardSize()[1]);
		if (UiUtils.DEBUG) {
			Log.d("JAINIL__TEST", "ReArrangeCardsOnGameStart: ");
		}
		for (int i = 0; i < totalPlayers; i++) {
			((PlayerSeat) players.get(i))
					.getViews().getAvatar().getLocationInWindow(dfPos);
			if (i == currentPlayer) {
				final int delayCount = cnt;
				for (int j = 0; j < ((PlayerSeat) players.get(i))
						.getCards().size(); j++) {
					if (UiUtils.DEBUG) {
						Log.d("JAINIL__TEST", "Bottom: ");
					}

					final Card card = (Card) ((PlayerSeat) players.get(i)).getCards().get(j);
					card.setVisibility(View.VISIBLE);
					card.bringToFront();

					ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(card,
							View.X, xPos[j]);
					ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(card,
							View.Y, yPos[j]);
					ObjectAnimator cardFlipX2 = ObjectAnimator.ofFloat(card,
							View.SCALE_X, 1.0f);
					ObjectAnimator cardFlipY2 = ObjectAnimator.ofFloat(card,
							View.SCALE_Y, 1.0f);
					ObjectAnimator cardFlipFade = ObjectAnimator.ofFloat(card,
							View.ALPHA, 1.0f);
					AnimatorSet cardFlip = new AnimatorSet();
					cardFlip.setInterpolator(new LinearInterpolator());
					cardFlip.playTogether(cardFlipX, cardFlipY, cardFlipX2,
							cardFlipY2, cardFlipFade);
					cardFlip.setDuration(400);
					cardFlip.setStartDelay((j + 1) * 50);

					final int pos = j;
					cardFlip.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							// delayCount is the hand size taken before the loop, so only the final
							// card stops the sound and schedules the flip.
							if (pos == delayCount - 1) {
								SoundManager.getInstance(DhumbalPlaying.this).stop();
								if (UiUtils.DEBUG)
									Log.d("JAINIL__TEST", "MakeOpenDackCard-------------------: ");
								if (gameHandler != null) {
									gameHandler.schedule(new Runnable() {
										@Override
										public void run() {
											flipCardsOpen();

										}
									}, 400L);
								}
							}
						}
					});
					cardFlip.start();
				}
			} else {
				for (int j = 0; j < ((PlayerSeat) players.get(i))
						.getCards().size(); j++) {
					if (UiUtils.DEBUG) {
						Log.d("JAINIL__TEST", "ROBOT: " + i);
					}
					final Card card = (Card) ((PlayerSeat) players.get(i)).getCards().get(j);
					card.setVisibility(View.VISIBLE);
					card.bringToFront();

					ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(card,
							View.X,
							dfPos[0] - (getCardSize()[0] / 4.0f));
					ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(card,
							View.Y,
							dfPos[1] - (getCardSize()[1] / 4.0f));
					ObjectAnimator cardFlipX2 = ObjectAnimator.ofFloat(card,
							View.SCALE_X, 0.5f);
					ObjectAnimator cardFlipY2 = ObjectAnimator.ofFloat(card,
							View.SCALE_Y, 0.5f);
					ObjectAnimator cardFlipFade = ObjectAnimator.ofFloat(card,
							View.ALPHA, 0.5f);
					AnimatorSet cardFlip = new AnimatorSet();
					cardFlip.setInterpolator(new LinearInterpolator());
					cardFlip.playTogether(cardFlipX, cardFlipY, cardFlipX2,
							cardFlipY2, cardFlipFade);
					cardFlip.setDuration(400);
					int delay = (j + 1);
					delay *= 50;
					cardFlip.setStartDelay(delay);

					cardFlip.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							card.setVisibility(View.GONE);

						}
					});
					cardFlip.start();

				}
			}
		}

	}

	/**
	 * Round-end effects for the winner: the end sound, the end notification on its seat, and the
	 * win stats.
	 */
	private void finishGame(final int winnerID) {
		SoundManager.getInstance(this).play(SoundManager.SOUND_TURN_END);
		((PlayerSeat) players.get(winnerID)).notifyEndHidden();
		updateWinStats(winnerID);
	}

	/**
	 * Hides the table and, 700ms later, deals a round with a random starting seat.
	 */
	private void startRoundDelayed() {
		hideTableViews();
		if (gameHandler != null) {
			gameHandler.schedule(new Runnable() {
				@Override
				public void run() {
					dealToPlayers(false, -1);
				}
			}, 700L);
		}
	}

	/**
	 * Moves every reserve card onto the pick pile's window position, instantly or over 300ms,
	 * after making it visible at full size and alpha.
	 */
	private void moveReserveCards(boolean force) {

		int[] myPos = new int[2];
		findViewById(R.id.pick_discard_open_card)
				.getLocationInWindow(myPos);
		if (closedCard != null && closedCard.size() > 0) {
			for (final Card sCard : (ArrayList<Card>) closedCard) {
				final int centerCX = myPos[0];
				final int centerCY = myPos[1];
				sCard.setVisibility(View.VISIBLE);
				sCard.setScaleX(1f);
				sCard.setScaleY(1f);
				sCard.setAlpha(1f);

				sCard.bringToFront();
				ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(sCard,
						View.X, centerCX);
				ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(sCard,
						View.Y, centerCY);

				AnimatorSet cardFlip = new AnimatorSet();
				cardFlip.playTogether(cardFlipX, cardFlipY);
				cardFlip.setDuration(force ? 0 : 300);
				cardFlip.setInterpolator(new LinearInterpolator());
				cardFlip.start();

			}
		}
	}

	/**
	 * Shows the message for 1.5 seconds. Pending hides are removed and the handler is replaced, so
	 * an earlier message's timer cannot hide this one early.
	 */
	private void showMessage(final String message) {
		messageHandler.removeCallbacksAndMessages(null);
		messageHandler = new Handler();

		messageText.bringToFront();
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(message);
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				messageText.setVisibility(View.GONE);
			}
		}, 1500);
	}

	/**
	 * Lays discardCard out on the pick pile, 0.4 card widths apart.
	 */
	private void moveDiscardCards(boolean force) {
		float[] animPosX = getAnimationPositions(true, discardCard.size(),
				(ImageView) findViewById(R.id.pick_discard_open_card));
		final float[] animPosY = getAnimationPositions(false, discardCard.size(),
				(ImageView) findViewById(R.id.pick_discard_open_card));
		Card.layoutCards(Card.STATE_FACE_DOWN, discardCard);
		for (int i = 0; i < discardCard.size(); i++) {
			final Card down = (Card) discardCard.get(i);
			down.bringToFront();
			ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(down,
					View.X, animPosX[i]);
			ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(down,
					View.Y, animPosY[i]);
			AnimatorSet cardFlip = new AnimatorSet();
			cardFlip.playTogether(cardFlipX, cardFlipY);
			cardFlip.setDuration(force ? 0 : 300);
			cardFlip.setInterpolator(new LinearInterpolator());
			cardFlip.start();
		}
	}

	/**
	 * Sorts ScoreCardData ascending by total points, so the lowest total comes first for endRound.
	 */
	private void sortByPoints(ArrayList list) {
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareScores((ScoreCardData) o1, (ScoreCardData) o2);
			}

			public int compareScores(ScoreCardData first, ScoreCardData second) {
				if (first != null && second != null) {
					return first.getTotalPoints() >= second.getTotalPoints() ? 1
							: -1;
				}
				return 0;
			}
		});
	}

	/**
	 * Lays collectedCard out on the throw pile. The 0.125 card-size offset matches the 0.75 scale
	 * those cards keep.
	 */
	private void moveShownCards(boolean force) {
		float[] animPosX = getAnimationPositions(true, collectedCard.size(),
				(ImageView) findViewById(R.id.discard_open_card));
		final float[] animPosY = getAnimationPositions(false,
				collectedCard.size(),
				(ImageView) findViewById(R.id.discard_open_card));
		Card.layoutCards(Card.STATE_FACE_DOWN, collectedCard);
		for (int i = 0; i < collectedCard.size(); i++) {
			final Card down = (Card) collectedCard.get(i);
			down.bringToFront();
			ObjectAnimator cardFlipX = ObjectAnimator.ofFloat(down,
					View.X, animPosX[i] - (getCardSize()[0] * 0.125f));
			ObjectAnimator cardFlipY = ObjectAnimator.ofFloat(down,
					View.Y, animPosY[i] - (getCardSize()[1] * 0.125f));
			AnimatorSet cardFlip = new AnimatorSet();
			cardFlip.playTogether(cardFlipX, cardFlipY);
			cardFlip.setDuration(force ? 0 : 300);
			cardFlip.setInterpolator(new LinearInterpolator());
			cardFlip.start();
		}
	}

	/**
	 * Orders ScoreCardData ascending by seat number.
	 */
	final void sortByRank(ArrayList list) {
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return compareSeats((ScoreCardData) o1, (ScoreCardData) o2);
			}

			public int compareSeats(ScoreCardData first, ScoreCardData second) {
				if (first != null && second != null) {
					return first.getSeat() >= second.getSeat() ? 1 : -1;
				}
				return 0;
			}
		});
	}

	/**
	 * Flips the local hand face up by animating rotationY from 180 to 0 over 375ms. The last card
	 * flips first and each next one starts 34ms later. When the first card's flip ends, every
	 * seat's overlay and card count appear, the score updates and animateDeckToCenter runs.
	 * Example: with 5 cards the final flip starts at 136ms and ends at 511ms.
	 */
	private void flipCardsOpen() {
		int cards = ((PlayerSeat) players.get(currentPlayer)).getCards()
				.size();
		final ArrayList flipAnimList = new ArrayList();
		int count = 0;
		for (int i = cards - 1; i >= 0; i--) {
			ObjectAnimator cardFlip = ObjectAnimator.ofFloat(
					((Card) ((PlayerSeat) players.get(Integer.valueOf(currentPlayer))).getCards().get(i))
					, View.ROTATION_Y, 180.0f, 0.0f);
			cardFlip.setInterpolator(new LinearInterpolator());
			cardFlip.setDuration(375);
			cardFlip.setStartDelay(count * 34);
			count++;
			flipAnimList.add(cardFlip);
		}
		count = flipAnimList.size();
		for (int j = 0; j < count; j++) {
			final ObjectAnimator s = (ObjectAnimator) flipAnimList.get(j);
			final Card target = (Card) s.getTarget();
			if (target != null) {
				s.setInterpolator(new LinearInterpolator());
				final int pos = j;
				s.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						if (gameHandler != null) {
							// show the card face half way through the flip
							gameHandler.schedule(new Runnable() {
								@Override
								public void run() {
									target.raise();
								}
							}, 187L);
						}
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// pos follows the start order, so the last entry is hand index 0, which
						// has the longest delay and ends last.
						if (pos == flipAnimList.size() - 1) {
							for (int i = 0; i < players.size(); i++) {
								((PlayerSeat) players.get(i)).getViews().getOverlay().setVisibility(View.VISIBLE);
								((PlayerSeat) players.get(i)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(i))).getCards().size()));
							}
							updateScoreText();
							animateDeckToCenter();
						}
					}
				});
				s.start();
			}
		}

	}

	/**
	 * Builds a fresh shuffled deck of one Card per name in Card.CARD_NAMES at full card size,
	 * replacing all four pile lists, then deals it.
	 */
	private void buildDeck() {
		openCard.clear();
		closedCard.clear();
		discardCard.clear();
		collectedCard.clear();
		openCard = new ArrayList();
		closedCard = new ArrayList();
		discardCard = new ArrayList();
		collectedCard = new ArrayList();
		Card.preloadAssets();
		for (String name : Card.CARD_NAMES) {
			Card card = new Card(this);
			card.load(name, getCardSize()[1], getCardSize()[0]);
			openCard.add(card);
		}
		Collections.shuffle(openCard);
		distributeCards();

	}

	/**
	 * Moves the local player's stored duration-limit value up by amount for a gain, or down
	 * otherwise, and copies it into the seat's points. Other seats are left alone.
	 */
	private void updateBalance(int index, long amount, boolean score) {
		if (index == currentPlayer) {
			if (score) {
				GamePreferences.setDurationLimit(GamePreferences
						.getDurationLimit() + amount);
			} else {
				GamePreferences.setDurationLimit(GamePreferences
						.getDurationLimit() - amount);
			}
			((PlayerSeat) players.get(currentPlayer))
					.setPoints(GamePreferences
							.getDurationLimit());
		}

	}


	/**
	 * Turns the reserve into a new shuffled draw deck. Each card is reset to full size, full alpha
	 * and its base state at the deck image, stripped of listeners and hidden. With an empty
	 * reserve the deck stays empty.
	 */
	private void refillDeck() {
		if (closedCard.size() > 0) {
			openCard.clear();
			openCard = new ArrayList();
			ArrayList reserve = new ArrayList(closedCard);
			closedCard.clear();
			openCard.addAll(reserve);
			Collections.shuffle(openCard);
			for (Card card : (ArrayList<Card>) openCard) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						getCardSize()[0],
						getCardSize()[1]);
				card.setLayoutParams(params);
				card.setX(findViewById(R.id.deck_image2).getX());
				card.setY(findViewById(R.id.deck_image2).getY());
				card.setScaleX(1f);
				card.setScaleY(1f);
				card.setAlpha(1f);
				card.setOnTouchListener(null);
				card.resetState();
				if (card.getParent() == null)
					((FrameLayout) findViewById(R.id.dumbal_layout)).addView(card, params);
				card.setVisibility(View.INVISIBLE);
			}

			// The deck is not empty at this point, so this call refills nothing.
			refillDeckIfEmpty();
			findViewById(R.id.dumbal_layout).requestLayout();
		}
	}

	/**
	 * Throws the local player's lifted cards onto the throw pile. Each card leaves the hand and
	 * slides to the pile while shrinking to 0.75. When the last card lands, the cards join
	 * collectedCard, the selection empties and the hand re-fans. The previous throw then becomes
	 * takeable, the deck and its hint are enabled, the turn indicator asks for a pick and the
	 * 5-second reminder starts.
	 */
	private void meldSelectedCards() {
		float[] animPosX;
		final float[] animPosY;
		Card.layoutCards(Card.STATE_FACE_DOWN, selectedCards);
		animPosX = getAnimationPositions(true, selectedCards.size(),
				(ImageView) findViewById(R.id.discard_open_card));
		animPosY = getAnimationPositions(false, selectedCards.size(),
				(ImageView) findViewById(R.id.discard_open_card));

		for (int i = 0; i < selectedCards.size(); i++) {
			final Card down = (Card) selectedCards.get(i);

			((PlayerSeat) players.get(currentPlayer))
					.getCards().remove(down);
			down.setVisibility(View.VISIBLE);
			down.raise();
			down.setAlpha(1f);

			// Scaling to 0.75 happens around the card centre, which moves the card's visible left
			// edge right by 0.125 widths; subtracting that amount lands the visible edge on the
			// target. Example: a 162px card aimed at x 500 is placed at 479.75.
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(down,
					View.X, animPosX[i] - (getCardSize()[0] * 0.125f));
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(down,
					View.Y, animPosY[i] - (getCardSize()[1] * 0.125f));
			ObjectAnimator animX = ObjectAnimator.ofFloat(down,
					View.SCALE_X, 0.75f);
			ObjectAnimator animY = ObjectAnimator.ofFloat(down,
					View.SCALE_Y, 0.75f);
			AnimatorSet scaleDown = new AnimatorSet();
			scaleDown.playTogether(scaleX, scaleY, animX, animY);
			scaleDown.setDuration(400);
			scaleDown.setInterpolator(new LinearInterpolator());
			final int pos = i;
			scaleDown.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					down.bringToFront();

					if (pos == selectedCards.size() - 1) {
						((PlayerSeat) players.get(currentPlayer)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(currentPlayer))).getCards().size()));
						collectedCard.addAll(selectedCards);
						selectedCards.clear();
						selectedCards = new ArrayList();
						arrangeHand(false);
						// A ready seat gets listeners and enabled touch on the previous throw's
						// cards, and the reserve's listeners are removed. A seat that is not ready
						// gets the listener only, and throwTouch then refuses the take with a
						// message.
						if (((PlayerSeat) players.get(currentPlayer)).isReady()) {
							if (discardCard != null && discardCard.size() > 0) {
								if (closedCard.size() > 0) {
									for (Card sCard : (ArrayList<Card>) closedCard) {
										sCard.setOnTouchListener(null);
									}
								}
								for (Card dCard : (ArrayList<Card>) discardCard) {
									dCard.setOnTouchListener(throwTouch);
									dCard.enableTouch();
								}
							}
						} else if (discardCard != null && discardCard.size() > 0) {

							for (Card sCard : (ArrayList<Card>) discardCard) {
								sCard.setOnTouchListener(throwTouch);
							}
						}
						findViewById(R.id.deck_image2).setEnabled(true);
						findViewById(R.id.take_from_deck).setVisibility(View.VISIBLE);
						findViewById(R.id.take_from_deck).bringToFront();
						((TextView) findViewById(R.id.turn_indicator)).setText(getResources().getString(StringIds.pick_card_message));
						startTurnTimer(true);
						updateScoreText();
					}

				}
			});
			scaleDown.start();
		}
	}

	/**
	 * Animates a computer throw. Each card is removed from the seat's hand, placed at half size on
	 * the avatar and slid to the throw pile at 0.75 size. When the last card lands, the seat's
	 * card count updates, the cards join collectedCard and the callback runs.
	 */
	private void throwCardListAnimate(final int userSeat, ArrayList list,
									  final Callback callback) {
		float[] animPosX;
		final float[] animPosY;
		Card.layoutCards(Card.STATE_FACE_DOWN, list);
		animPosX = getAnimationPositions(true, list.size(),
				(ImageView) findViewById(R.id.discard_open_card));
		animPosY = getAnimationPositions(false, list.size(),
				(ImageView) findViewById(R.id.discard_open_card));

		for (int i = 0; i < list.size(); i++) {
			final Card down = (Card) list.get(i);

			((PlayerSeat) players.get(userSeat))
					.getCards().remove(down);
			if (UiUtils.DEBUG) {
				Log.d(UiUtils.TAG, "throw card list --> " + ((PlayerSeat) players.get(Integer.valueOf(userSeat))).getCards());
			}
			final int[] loc = new int[2];
			((PlayerSeat) players.get(userSeat)).getViews()
					.getAvatar().getLocationInWindow(loc);
			// Starts on the avatar with the same quarter-card offset used for half-scale cards.
			down.setX(loc[0] - (getCardSize()[0] / 4.0f));
			down.setY(loc[1] - (getCardSize()[1] / 4.0f));
			down.setScaleX(0.5f);
			down.setScaleY(0.5f);

			down.setVisibility(View.VISIBLE);
			down.raise();
			down.setAlpha(1f);
			if (down.getParent() == null)
				((FrameLayout) findViewById(R.id.dumbal_layout)).addView(down);
			((ViewGroup) down.getParent()).bringToFront();
			((FrameLayout) findViewById(R.id.dumbal_layout))
					.bringChildToFront(down);
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(down,
					View.X, animPosX[i] - (getCardSize()[0] * 0.125f));
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(down,
					View.Y, animPosY[i] - (getCardSize()[1] * 0.125f));
			ObjectAnimator animX = ObjectAnimator.ofFloat(down,
					View.SCALE_X, 0.75f);
			ObjectAnimator animY = ObjectAnimator.ofFloat(down,
					View.SCALE_Y, 0.75f);
			AnimatorSet scaleDown = new AnimatorSet();
			scaleDown.playTogether(scaleX, scaleY, animX, animY);
			scaleDown.setDuration(400);
			scaleDown.setInterpolator(new LinearInterpolator());
			final int pos = i;
			scaleDown.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					down.bringToFront();

					if (pos == list.size() - 1) {

						((PlayerSeat) players.get(userSeat)).getViews().getTotalText().setText("" + (((PlayerSeat) players.get(Integer.valueOf(userSeat))).getCards().size()));
						collectedCard.addAll(list);

						if (callback != null) {
							callback.onDone();
						}
					}

				}
			});
			scaleDown.start();
		}
	}

	/**
	 * Restarts the turn reminder. Any earlier timer is stopped, and when turn is true the turn
	 * indicator shakes after 5 seconds unless stopTurnTimer runs first.
	 */
	final void startTurnTimer(boolean turn) {
		if (UiUtils.DEBUG) {
			Log.d("AUTO_TURN__", "timerStartYourTurn: " + turn);
		}
		stopTurnTimer();
		if (turn) {
			yourTurnHandler = new Scheduler(this,
					"yourTurnHandler");
			yourTurnHandler.schedule(new Runnable() {
				@Override
				public void run() {
					if (turnAnim != null) {
						turnAnim.startAnimation();
					}
				}
			}, 5000L);
		}
	}

	/**
	 * Stops the reminder animation and discards its scheduler, so no pending shake remains.
	 */
	private void stopTurnTimer() {
		if (UiUtils.DEBUG) {
			Log.d("AUTO_TURN__", "timerStopYourTurn: ");
		}
		if (turnAnim != null) {
			turnAnim.stopAnimation();
		}
		if (yourTurnHandler != null) {
			yourTurnHandler.stop();
			yourTurnHandler.removeCallbacksAndMessages(null);
			yourTurnHandler = null;
		}
	}

	/**
	 * Stores getSoundVolume() + 0.2 through setMuteAll for a local win, or + 0.1 otherwise.
	 */
	private void updateWinStats(int winner) {
		if (winner == currentPlayer) {
			GamePreferences
					.setMuteAll(GamePreferences.getSoundVolume() + 0.2f);
		} else {
			GamePreferences
					.setMuteAll(GamePreferences.getSoundVolume() + 0.1f);
		}
	}

	/**
	 * Renders text as one bitmap of glyphs. It uses the minus glyph set when the text starts with
	 * '-' and the plus set otherwise. Each character is looked up in DigitGlyphs.CHAR_MAP, and a
	 * character that is not found uses index 0. Glyphs are scaled to 12sp by 16dp and drawn left
	 * to right, 3px apart. Empty text returns null, and so does a failed bitmap creation.
	 */
	public Bitmap buildScoreBitmap(String text) {

		ArrayList<Bitmap> temp = new ArrayList();
		Bitmap combined = null;
		int[] rcs = DigitGlyphs.NUMBER_PLUS_POINTS;
		if (!text.equals("")) {
			char[] score = text.toCharArray();
			if (score[0] == '-') {
				rcs = DigitGlyphs.NUMBER_MINUS_POINTS;
			}
			for (int j = 0; j < score.length; j++) {
				int index = 0;
				for (int i = 0; i < DigitGlyphs.CHAR_MAP.length; i++) {
					if (score[j] == DigitGlyphs.CHAR_MAP[i]) {
						index = i;
						break;
					}
				}
				temp.add(scaleBitmap(BitmapFactory.decodeResource(
						getResources(), rcs[index]), UiUtils.sp(12),
						UiUtils.dp(16)));

			}
			int w = 0, h = 0;

			for (int i = 0; i < temp.size(); i++) {
				w += temp.get(i).getWidth() + UiUtils.dp(4);
				// The canvas width sums each glyph's width plus 4dp, while the height comes from
				// the last glyph alone, plus 15dp.
				h = temp.get(i).getHeight() + UiUtils.dp(15);
			}
			try {
				combined = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				Canvas comboImage = new Canvas(combined);
				int x = 0;
				for (int i = 0; i < temp.size(); i++) {
					comboImage.drawBitmap(temp.get(i), x, 0f, null);
					x += temp.get(i).getWidth() + 3;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return combined;
	}

	/**
	 * Scales bm so that its longer side matches the requested size, keeping its aspect; a square
	 * image gets exactly reqWidth by reqHeight. Example: a 40x60 image with 24x32 requested is
	 * portrait, so the ratio is 1.875 and the result is 21x32.
	 */
	public Bitmap scaleBitmap(Bitmap bm, int reqWidth, int reqHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		Log.v("Pictures", "Width and height are " + width + "--" + height);

		if (width > height) {
			// landscape
			float ratio = (float) width / (float) reqWidth;
			width = reqWidth;
			height = (int) (height / ratio);
		} else if (height > width) {
			// portrait
			float ratio = (float) height / (float) reqHeight;
			height = reqHeight;
			width = (int) (width / ratio);
		} else {
			// square
			height = reqHeight;
			width = reqWidth;
		}
		Log.v("Pictures", "after scaling Width and height are " + width + "--"
				+ height);

		bm = Bitmap.createScaledBitmap(bm, width, height, true);
		return bm;
	}

	/**
	 * Builds the exit confirmation: a PromoDialog2 when the network is up, isAdsEnabled is false
	 * and an ad is available, otherwise an ActionDialog. Confirming cancels the dialog, stops
	 * gameHandler, notifies every seat, marks the return for the home screen, stores state,
	 * releases the handlers and finishes the activity. Declining only dismisses the dialog.
	 */
	public void showExitDialog() {
		if (GamePreferences
				.isNetworkAvailable(UiUtils.currentActivity)
				&& !GamePreferences.isAdsEnabled()
				&& GamePreferences.appConfig.isAdAvailable()) {
			quitDialog = new PromoDialog2(
					DhumbalPlaying.this,
					getResources().getString(StringIds.exit_title),
					getResources().getString(StringIds.exit_yes),
					getResources().getString(StringIds.exit_no),
					PromoDialog2.MODE_REWARD_AD,
					Boolean.TRUE).setOnPositiveClickListener(new PromoDialog2.OnButtonClickListener() {
				@Override
				public void onAction(View v, Dialog dialog) {
					// Debounce shared through startTime: a confirm within 200ms of the last
					// accepted tap is ignored.
					long now = SystemClock.elapsedRealtime();
					long elapsed = startTime;
					if (now - elapsed < 200L)
						return;
					startTime = SystemClock.elapsedRealtime();
					dialog.cancel();
					if (gameHandler != null) {
						gameHandler.removeCallbacksAndMessages(null);
						gameHandler = null;
					}
					resetPlayers();
					Home_Screen.returnedFromGame = true;
					resetGameState();
					gameFinished = false;
					DhumbalPlaying.this.finish();
				}
			}).setOnNegativeClickListener(new PromoDialog2.OnButtonClickListener() {
				@Override
				public void onAction(View v, Dialog dialog) {
					// Declining needs 700ms since the last accepted tap.
					long now = SystemClock.elapsedRealtime();
					long elapsed = startTime;
					if (now - elapsed < 700L)
						return;
					startTime = SystemClock.elapsedRealtime();
					dialog.dismiss();
				}
			});

		} else {
			exitDialog = new ActionDialog(
					DhumbalPlaying.this,
					getResources().getString(StringIds.exit_title),
					getResources().getString(StringIds.exit_yes),
					getResources().getString(StringIds.exit_no),
					ActionDialog.TYPE_8,
					Boolean.TRUE).setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
				@Override
				public void onAction(View v, Dialog dialog) {
					long now = SystemClock.elapsedRealtime();
					long elapsed = startTime;
					if (now - elapsed < 200L)
						return;
					startTime = SystemClock.elapsedRealtime();
					dialog.cancel();
					if (gameHandler != null) {
						gameHandler.removeCallbacksAndMessages(null);
						gameHandler = null;
					}
					resetPlayers();
					Home_Screen.returnedFromGame = true;
					resetGameState();
					gameFinished = false;
					DhumbalPlaying.this.finish();
				}
			}).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
				@Override
				public void onAction(View v, Dialog dialog) {
					long now = SystemClock.elapsedRealtime();
					long elapsed = startTime;
					if (now - elapsed < 700L)
						return;
					startTime = SystemClock.elapsedRealtime();
					dialog.dismiss();
				}
			});

		}
	}

	/**
	 * Routes button taps. Any tap within 800ms of the previous accepted one is ignored; with taps
	 * at 1000ms and 1500ms, only the first runs.
	 */
	@Override
	public void onClick(View v) {
		long now = SystemClock.elapsedRealtime();
		long elapsed = startTime;

		if (now - elapsed < 800L)
			return;
		startTime = SystemClock.elapsedRealtime();
		SoundManager.getInstance(this).play(SoundManager.SOUND_BUTTON);
		if (v.getId() == R.id.sound_btn) {

			// The settings callbacks refresh the profile avatar and the deck back from
			// preferences; the third also calls raise() on every card in the hand and in all
			// piles.
			settingsDialog = new SettingsDialog(this)
					.setBetOptionListeners(new ActionCallback() {
						@Override
						public void onDone() {
							((ImageView) findViewById(
									R.id.profile_pic))
									.setImageResource(avatars[GamePreferences
											.getPlayerLevel()]);
						}
					})
					.setSoundOptionListeners(new ActionCallback() {
						@Override
						public void onDone() {
							((ImageView) findViewById(
									R.id.deck_image2))
									.setImageResource(cardsMenu[GamePreferences
											.getBetAmount()]);
						}
					})
					.setVibrationOptionListeners(new ActionCallback() {
						@Override
						public void onDone() {
							((ImageView) findViewById(R.id.deck_image2))
									.setImageResource(cardsMenu[GamePreferences
											.getBetAmount()]);
							if (players != null && players.size() > 0) {
								if (((PlayerSeat) players.get(
										currentPlayer)).getCards().size() > 0) {
									for (Card tempCard : (ArrayList<Card>) ((PlayerSeat) players
											.get(currentPlayer))
											.getCards()) {
										tempCard.raise();
									}
								}

							}
							if (closedCard != null && closedCard.size() > 0) {
								for (Card sCard : (ArrayList<Card>) closedCard) {
									sCard.raise();
								}
							}
							if (discardCard != null && discardCard.size() > 0) {
								for (Card dCard : (ArrayList<Card>) discardCard) {
									dCard.raise();
								}
							}
							if (collectedCard != null && collectedCard.size() > 0) {
								for (Card rCard : (ArrayList<Card>) collectedCard) {
									rCard.raise();
								}
							}
						}
					})
					.setCloseButtonListener(new ActionCallback() {
						@Override
						public void onDone() {
							showExitDialog();
						}
					})
					.setBackButtonListener(new ActionCallback() {
						@Override
						public void onDone() {
							Intent intent = new Intent(
									DhumbalPlaying.this, HelpScreen.class);
							intent.putExtra("isForPlay", true);
							intent.putExtra("isFromMindi", UiUtils.mindiMode);
							startActivity(intent);
							overridePendingTransition(AnimRes.enter_anim,
									AnimRes.exit_anim);
						}
					});
		} else if (v.getId() == R.id.profileIcon) {
			// Reward slot: shows an ad when no video was available, credits result to the local
			// player after the 1.2-second float, and cycles the level preference through 0, 1, 2,
			// 3 and back to 0.
			menuDialog = new RewardDialog(this)
					.setSlotListeners(new ResultListener() {
						@Override
						public void onResult(int result, boolean vidoAvail) {
							if (!vidoAvail) {
								GamePreferences.appConfig
										.showAd(new AdShowCallback() {
											@Override
											public void onClosed(
													boolean done) {
												super.onClosed(done);
											}
										});
							}
							showScoreChange(currentPlayer, true, result);
							if (GamePreferences.getLevel() == 3) {
								GamePreferences.setLevel(0);
							} else {
								GamePreferences.setLevel(GamePreferences
										.getLevel() + 1);
							}
						}
					})
					.setCloseListener(new ActionCallback() {
						@Override
						public void onDone() {

						}
					})
					.show();
		} else if (v.getId() == R.id.bot_black_img_holder1) {
			openProfile();
		} else if (v.getId() == R.id.sort_btn) {
			// Throw button: hides the action buttons, locks the hand by removing its listeners and
			// throws the selection. Throwing more than one card makes a seat that is not ready
			// become ready, as in throwCards.
			findViewById(R.id.action_buttons2).setVisibility(View.GONE);
			setDiscardButtonEnabled(false);
			setShowButtonEnabled(false);
			stopTurnTimer();
			if (selectedCards.size() > 1 && !((PlayerSeat) players.get(
					currentPlayer)).isReady()) {
				((PlayerSeat) players.get(
						currentPlayer)).setReady(true);
			}
			for (Card sCard : (ArrayList<Card>) (((PlayerSeat) players.get(
					currentPlayer)).getCards())) {
				sCard.setOnTouchListener(null);
			}
			meldSelectedCards();

		} else if (v.getId() == R.id.show_btn) {
			// Show button: ends the round with the local player as the caller, which endRound
			// favours in a tie for the lowest total.
			findViewById(R.id.action_buttons2).setVisibility(View.GONE);
			setDiscardButtonEnabled(false);
			setShowButtonEnabled(false);
			stopTurnTimer();
			endRound(currentPlayer);
		}
	}

	/**
	 * Reads totalPlayers, maximumPoints and betValue from the dataBundle extra, resets
	 * sessionWinnings, and creates the seat map and the empty piles. It then lays out the screen
	 * and starts the first round 700ms later. createHandlers must run before startRoundDelayed,
	 * and bindPlayerViews needs totalPlayers and betValue to be read already.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// On API 26 and above, the game theme is applied before super.onCreate.
		if (Build.VERSION.SDK_INT >= 26){
			getTheme().applyStyle(StyleRes.game_theme, true);
		}
		super.onCreate(savedInstanceState);
		// If restartIfPidChanged returns true, setup ends here.
		if (restartIfPidChanged())
			return;

		setContentView(ResourceIdsSecondary.activity_dhumbal_playing);
		instance = this;
		gameFinished = true;
		Bundle bnd = getIntent().getBundleExtra("dataBundle");
		totalPlayers = bnd.getInt("totalPlayers");
		maximumPoints = bnd.getInt("maximumPoints");
		betValue = bnd.getLong("betValue");


		players = new LinkedHashMap();
		Home_Screen.sessionWinnings = 0L;
		openCard = new ArrayList();
		closedCard = new ArrayList();
		discardCard = new ArrayList();
		collectedCard = new ArrayList();

		resizeLayout();
		resizeViews();
		updateInfoTexts();
		setClickListeners();
		createHandlers();
		bindPlayerViews();
		startRoundDelayed();
		// A non-zero coin-balance preference selects the card theme through UiUtils.resolveTheme.
		if (GamePreferences.getCoinBalance() != 0) {
			GamePreferences.setCardTheme(UiUtils.resolveTheme(
					GamePreferences.getCoinBalance()));
		}
		menuDialog = new RewardDialog(DhumbalPlaying.this);

		turnAnim = new FadeShakeAnimator(this, findViewById(R.id.turn_indicator));


	}

	/**
	 * Stores RewardDialog.remainingSeconds through setCoinBalance when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		GamePreferences.setCoinBalance(
				RewardDialog.remainingSeconds);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (UiUtils.DEBUG)
			Log.d("PLAYINGGGGGg", "onPause: ");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * On return, resumes sound, clears touchLock and marks this activity as the live instance.
	 * 700ms later it snaps the hand and all piles back to their computed positions with no
	 * animation.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (restartIfPidChanged())
			return;
		SoundManager.getInstance(this).resume();
		touchLock = false;
		instance = this;
		gameFinished = true;
		resizeLayout();
		GamePreferences.applyLocale(this,
				GamePreferences.getLanguage());
		if (gameHandler != null) {
			gameHandler.schedule(new Runnable() {
				@Override
				public void run() {
					arrangeHand(true);

					// Deck cards are stacked on the deck image again.
					if (openCard != null && openCard.size() > 0) {
						for (Card rCard : (ArrayList<Card>) openCard) {
							rCard.setX(findViewById(R.id.deck_image2).getX());
							rCard.setY(findViewById(R.id.deck_image2).getY());
							rCard.bringToFront();
						}
					}
					moveReserveCards(true);
					moveDiscardCards(true);
					moveShownCards(true);
				}
			}, 700L);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

	}
}
