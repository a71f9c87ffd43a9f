package com.dorlario.indianrummy;

import common.Meld;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;
import app.reward.ResultDialog;
import scheduling.Scheduler;

import utility.GamePreferences;

import rummy.meld.Card;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {
	public static PlayingScreen instance;

	private Card luckyCard;

	ImageView firstCardView;
	ImageView centerCardView;

	ActionDialog actionDialog;
	PromoDialog2 confirmDialog;
	ResultDialog scoreDialog;

	TextView statusText;
	private TextView statusText2;

	private Scheduler scheduler;

	Deck ds;// deck state

	AdView adView;

	Scheduler timer;

	FrameLayout actionPanel2;

	public HashMap pd;// Player data

	private int roundCount;
	private int baseMultiplier = 100;

	private int maxPlayers = 101;

	private final float cardWidth2;
	private final float cardHeight2;

	private boolean isGameOver;
	private boolean canShowCards;
	public int currentTurn;
	private boolean gameOver;

	boolean isLocked;
	int turnIndex;

	long buyInCoins;

	private Card pendingCard;

	ArrayList selectedCards;

	private ImageView logoView;

	private RelativeLayout actionLayout;

	private long lastClickTime;

	private float cardWidth;

	private boolean actionPending;

	private Button sortButton, discardButton, showButton;

	ImageView dropHintImage;
	private ImageView wildImage;
	ImageView discardView;

	private long lastClickTime2;

	/**
	 * Chooses the table card that best fits the player's hand: cards completing pairs or sequences first,
	 * then sets, jokers, single-card matches, near matches and finally a random card.
	 */
	private void pickLuckyCard() {
		// Only seat 0's hand is analysed; the pick is always made for that seat, never for the
		// other players.
		ArrayList handCards = ((PlayerSeat) pd.get(0)).getHandCards();
		ArrayList pairMelds = new ArrayList<>();
		ArrayList sequenceMelds = new ArrayList<>();
		ArrayList gapMelds = new ArrayList<>();
		// Melds of two cards go to pairMelds, melds of three or more to sequenceMelds, and any
		// other size is logged and dropped. melds is used without a null check at the removal loop
		// below, so a null result from findMelds fails there even though this block guards it.
		ArrayList melds = MeldFinder.findMelds(handCards, 0);
		// Starts as a copy of the whole hand; every card that belongs to any meld is removed
		// below, so only unmatched cards are left for the gap and single-card passes.
		ArrayList looseCards = new ArrayList<>(handCards);
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		if (melds != null) {
			for (int i = 0; i < melds.size(); i++) {
				if (((Meld) melds.get(i)).getCards().size() == 2) {
					Card.sortCards(Card.RANK_ORDER, ((Meld) melds.get(i)).getCards());
					pairMelds.add((Meld) melds.get(i));
					Log.d("LuckyCardPick", "doublePair List: " + ((Meld) melds.get(i)).getCards().toString());
				} else if (((Meld) melds.get(i)).getCards().size() >= 3) {
					Card.sortCards(Card.RANK_ORDER, ((Meld) melds.get(i)).getCards());
					sequenceMelds.add((Meld) melds.get(i));
					Log.d("LuckyCardPick", "sequenceSet List: " + ((Meld) melds.get(i)).getCards().toString());
				} else {
					Log.d("LuckyCardPick", "extraMeld List: " + ((Meld) melds.get(i)).getCards().toString());
				}
			}
		}
		for (int i = 0; i < melds.size(); i++) {
			looseCards.removeAll(((Meld) melds.get(i)).getCards());
		}
		// gapMelds is filled from the loose cards only, so no card that already sits in a meld can
		// take part in a gap candidate.
		findGapMelds(looseCards, gapMelds);
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		if (gapMelds.size() != 0) {
			for (int i = 0; i < gapMelds.size(); i++) {
				Log.d("LuckyCardPick", "WithoutCenterCardList: " + ((Meld) gapMelds.get(i)).getCards().toString());
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- doublePairList SEQUENCE ------------- ");
		// Each pass walks the table cards from the last index down to zero, so when several cards
		// qualify, the one with the highest index wins. The passes run in a fixed priority order:
		// pair sequence, gap fill, longer-meld sequence, pair set, longer-meld set, joker or trump
		// rank, loose-card neighbour or same rank, then the two near-match passes. The first match
		// in that order returns at once and skips every later pass.
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				// Only melds of type 2 are tried here, and the final argument false asks for an
				// exact completion; the near-match passes further down make the same call with
				// true.
				if (meld.getType() == 2 && completesSequence(meldCards, card, false)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- WithoutCenterCardList ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (gapMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < gapMelds.size(); j++) {
				Meld meld = (Meld) gapMelds.get(j);
				ArrayList meldCards = ((Meld) gapMelds.get(j)).getCards();
				if (meld.getType() == 2 && fillsGap(meldCards, card)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- sequenceSetList SEQUENCE ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, false)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- doublePairList SET ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				// Set passes take only melds of type 1, so a pair is tried as a set only after all
				// the sequence and gap passes have failed.
				if (meld.getType() == 1 && completesSet(meldCards, card)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- sequenceSetList SET ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 1 && completesSet(meldCards, card)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- joker card ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			// A table card counts as a joker when its suit is the joker suit or when its rank
			// equals the trump card's rank. When getTrumpCard() returns null, only the suit test
			// applies.
			if (card.getSuitInt() == Card.SUIT_JOKER || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())) {
				luckyCard = (Card) ds.getCards().get(i);
				Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
				return;
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- single card ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (looseCards.size() == 0) {
				break;
			}
			for (int j = 0; j < looseCards.size(); j++) {
				Card looseCard = (Card) looseCards.get(j);
				// For each table card, every loose card is tried in list order. A sequence
				// neighbour is tested before a same-rank match, so when both hold for the same
				// pair, the result is the same table card either way.
				if (isSequenceNeighbour(looseCard, card)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
				if (isSameRank(looseCard, card)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- near by doublePairList ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (pairMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < pairMelds.size(); j++) {
				Meld meld = (Meld) pairMelds.get(j);
				ArrayList meldCards = ((Meld) pairMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, true)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- near by sequenceSetList ------------- ");
		for (int i = ds.getCards().size() - 1; i >= 0; i--) {
			Card card = (Card) ds.getCards().get(i);
			if (sequenceMelds.size() == 0) {
				break;
			}
			for (int j = 0; j < sequenceMelds.size(); j++) {
				Meld meld = (Meld) sequenceMelds.get(j);
				ArrayList meldCards = ((Meld) sequenceMelds.get(j)).getCards();
				if (meld.getType() == 2 && completesSequence(meldCards, card, true)) {
					luckyCard = (Card) ds.getCards().get(i);
					Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
					return;
				}
			}
		}
		Log.d("LuckyCardPick", " ------------- **************** ------------- ");
		Log.d("LuckyCardPick", " ------------- random card ------------- ");
		// This is the last fallback and always sets luckyCard. It throws if the table has no cards
		// left, because nextInt(0) rejects a bound of zero.
		int nextInt = new Random().nextInt(ds.getCards().size());
		luckyCard = (Card) ds.getCards().get(nextInt);
		Log.d("LuckyCardPick", "luckyCardPick: " + luckyCard);
	}

	/**
	 * Clears the board and buttons, detaches any pending card, then shows the coin deduction for
	 * seat 0. The label is positioned 1200 ms later, floats up 40 dp over one second, and the
	 * table is reset 1000 ms after the float ends. Nothing is scheduled when timer is null, so in
	 * that case the coins are never deducted and the table is never reset.
	 */
	private void animateRoundEnd(final long score) {
		hideOverlay();

		for (Card card : (ArrayList<Card>) ds.getCards()) {
			card.setVisibility(View.GONE);
		}

		for (Card card : (ArrayList<Card>) ds.getTableCards()) {
			card.setVisibility(View.GONE);
		}

		sortButton.setVisibility(View.GONE);
		discardButton.setVisibility(View.GONE);
		actionPanel2.setVisibility(View.GONE);
		showButton.setVisibility(View.GONE);
		wildImage.setVisibility(View.INVISIBLE);
		discardView.setVisibility(View.INVISIBLE);
		dropHintImage.setVisibility(View.INVISIBLE);
		findViewById(ResourceIds2.game_root).requestLayout();
		actionLayout.setVisibility(View.INVISIBLE);
		// The pending card is made inert and removed from its parent before the reference is
		// cleared, so a late tap cannot act on a card that is no longer in play.
		if (pendingCard != null) {
			pendingCard.setClickable(false);
			pendingCard.setOnClickListener(null);
			pendingCard.setVisibility(View.VISIBLE);
			ViewGroup p = (ViewGroup) pendingCard.getParent();
			if (p != null) {
				p.removeView(pendingCard);
			}
		}
		pendingCard = null;
		logoView.setVisibility(View.GONE);
		((PlayerSeat) pd.get(0)).startLeftEffect();
		final FrameLayout scorePanel = addDeductionLabel(score);
		if (timer != null) {
			timer.schedule(new Runnable() {

				@Override
				public void run() {
					int[] loc = new int[2];
					((PlayerSeat) pd.get(0)).getActionRow().getLocationInWindow(loc);
					scorePanel.setX(loc[0] - UiUtils.dp(7));
					scorePanel.setY(loc[1]);
					ObjectAnimator transfer = ObjectAnimator.ofFloat(scorePanel, View.Y, scorePanel.getY(), scorePanel.getY() - UiUtils.dp(40));
					transfer.setDuration(1000);
					scorePanel.setVisibility(View.GONE);
					transfer.setInterpolator(new LinearInterpolator());
					transfer.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							hideOverlay();
							scorePanel.setVisibility(View.GONE);
							if (timer != null)
								timer.schedule(new Runnable() {
									@Override
									public void run() {
										resetTable();
									}
								}, 1000);
						}

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							SoundManager.getInstance(PlayingScreen.this).play(SoundManager.COINS);
							scorePanel.setVisibility(View.VISIBLE);
							((PlayerSeat) pd.get(0)).deductCoins(score);
						}
					});
					transfer.start();
				}
			}, 1200);
		}
	}

	/**
	 * Builds a hidden coin label for seat pos, showing that seat's final prize. Sizes keep the
	 * artwork's proportions: the delta box is 113×35 units scaled to half of 35 dp, and the coin
	 * box is 159×51 units scaled to half of 51 dp. For example, if dp(35) is 70 px, height is 35,
	 * the delta width is 113 and the top margin is 47.
	 */
	private FrameLayout addPlayerScoreLabel(final int pos) {
		final FrameLayout label = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.coin_label, null, true);
		label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((FrameLayout) findViewById(ResourceIds2.animation_layer)).addView(label);

		TextView coinsText = (TextView) label.findViewById(ResourceIds2.coins_text);
		TextView deltaText = (TextView) label.findViewById(ResourceIds2.delta_text);
		int height = (int) (UiUtils.dp(35) * 0.5f);
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) deltaText.getLayoutParams();
		p.width = (height * 113) / 35;
		p.height = height;
		p.leftMargin = (height * 10) / 35;
		p.topMargin = (height * 47) / 35;

		height = (int) (UiUtils.dp(51) * 0.5f);
		p = (FrameLayout.LayoutParams) coinsText.getLayoutParams();
		p.width = (height * 159) / 51;
		p.height = height;
		coinsText.setPadding(UiUtils.dp(12), 0, 0, 0);
		coinsText.setTypeface(UiUtils.typeface);
		coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);

		deltaText.setTypeface(UiUtils.typeface);
		deltaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);
		deltaText.setVisibility(View.GONE);

		coinsText.setText(UiUtils.formatAmount(((PlayerSeat) pd.get(pos)).getFinalPrize(), true));
		label.setVisibility(View.INVISIBLE);
		if (timer != null) {
			timer.schedule(new Runnable() {
				@Override
				public void run() {
					int[] loc = new int[2];
					((PlayerSeat) pd.get(pos)).getActionRow().getLocationInWindow(loc);
					// This uses UiUtils.px, while addDeductionLabel's caller uses UiUtils.dp for
					// the same 7 offset.
					label.setX(loc[0] - UiUtils.px(7));
					label.setY(loc[1]);
				}
			}, 100);
		}
		return label;
	}

	/**
	 * The card is taken out of seat 0's hand only when the deck is both active and ready. When the
	 * deck is active but not ready, nothing happens and no message is shown. The clean-up steps
	 * below run in every case.
	 */
	private void discardCard(final Card card, boolean animate) {
		if (ds.isUserTurn) {
			if (ds.cardPicked) {
				((PlayerSeat) pd.get(0)).removeCard(card);
				((PlayerSeat) pd.get(0)).clearTurnFlags();
				// ds.isUserTurn is cleared before the card moves, so a second tap during the animation
				// falls into the not-your-turn branch and is not discarded again.
				ds.isUserTurn = false;
				card.setOnTouchListener(null);
				if (animate) {
					animateCardToTarget(card, 0);
				} else {
					placeCard(card, 0, false, false);
				}
				hideOverlay();
			}
		} else {
			showMessage(getString(StringIds.not_your_turn));
		}
		if (selectedCards.size() > 0) {
			dropAnimatingViews();
		}
		// Rearranging is skipped when animating; the animated path is left to handle layout after
		// the move.
		if (!animate)
			rearrangeCards();
		hideGroupButtons();
	}

	/**
	 * The returned label is invisible and unpositioned; the caller must set its place and show it.
	 */
	private FrameLayout addDeductionLabel(long deduction) {
		FrameLayout label = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.coin_label, null, true);
		label.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		((FrameLayout) findViewById(ResourceIds2.animation_layer)).addView(label);

		TextView coinsText = (TextView) label.findViewById(ResourceIds2.coins_text);
		TextView deltaText = (TextView) label.findViewById(ResourceIds2.delta_text);
		deltaText.setVisibility(View.GONE);
		int height = (int) (UiUtils.dp(51) * 0.5f);
		FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) coinsText.getLayoutParams();
		p.width = (height * 159) / 51;
		p.height = height;
		coinsText.setPadding(UiUtils.dp(12), 0, 0, 0);
		coinsText.setTypeface(UiUtils.typeface);
		coinsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dp(28) * 0.5f);
		coinsText.setText("-" + UiUtils.formatAmount(deduction, true));

		label.setVisibility(View.INVISIBLE);

		return label;
	}

	private ViewGroup buildCardStack(Card c) {
		Card card;
		String body;
		String sh;
		String hr;
		String di;
		String joker1;
		String joker2;
		// A joker shows the joker faces first and then four rank-1 faces. Any other card shows its
		// rank in four prefixes and then the two joker faces. Six images are always stacked.
		if (c.getSuitInt() == Card.SUIT_JOKER) {
			body = "j-21";
			sh = "j-22";
			hr = "k-1";
			di = "l-1";
			joker1 = "f-1";
			joker2 = "c-1";
		} else {
			body = "k-" + c.getRank();
			sh = "l-" + c.getRank();
			hr = "f-" + c.getRank();
			di = "c-" + c.getRank();
			joker1 = "j-21";
			joker2 = "j-22";
		}

		String[] cards = {body, sh, hr, di, joker1, joker2};
		int w = UiUtils.dp(80);
		// Height is about 72.33% of width, so an 80 dp width gives roughly 57.9 dp.
		int h = (int) (w * 0.7232999801635742);
		ViewGroup group = (FrameLayout) getLayoutInflater().inflate(ResourceIdsSecondary.card_stack, null);
		int offset = 0;
		for (int i = 0; i < cards.length; i++) {
			card = new Card(this);
			card.setImage(cards[i], w, h);
			card.setVisibility(View.VISIBLE);

			// Width and height are passed swapped (h, w) to the layout params, so each card
			// occupies a box w tall and h wide.
			FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(h, w);
			card.setLayoutParams(p);
			p.gravity = Gravity.CENTER_VERTICAL;
			p.leftMargin = offset;
			// Each card but the last shifts the next one right by 35% of h; for h=58 that is 20 px
			// per card, about 101 px across six cards.
			if (i != cards.length - 1)
				offset += h * 0.35f;
			group.addView(card, p);
		}
		return group;
	}

	private void dropCard(Card c) {
		if (ds.isUserTurn) {
			if (ds.cardPicked) {
				findViewById(ResourceIds2.show_overlay).setVisibility(View.VISIBLE);
				c.setOnTouchListener(null);
				placeCard(c, 0, false, true);

			} else {
				showMessage(getString(StringIds.draw_card_first));
			}
		} else {
			showMessage(getString(StringIds.not_your_turn));
		}
	}

	/**
	 * An eliminated seat 0 is charged before any dialog is shown: its final prize when cards can
	 * be shown, otherwise the buy-in. Choosing to continue afterwards does not refund this charge.
	 */
	private void showExitDialog() {
		if (((PlayerSeat) pd.get(0)).isEliminated()) {
			if (canShowCards) {
				((PlayerSeat) pd.get(0)).deductCoins(((PlayerSeat) pd.get(0)).getFinalPrize());
			} else {
				((PlayerSeat) pd.get(0)).deductCoins(buyInCoins);
			}
		}

		if (canShowCards) {
			resetTableTimed();
		} else {
			String body = ((PlayerSeat) pd.get(0)).isEliminated() ? getResources().getString(StringIds.exit_lose_message)
					: getResources().getString(StringIds.exit_message);

			// The promo dialog is used only when a network is available, ads are not removed, and
			// the app config allows dialogs; otherwise the plain action dialog is shown with the
			// same two actions.
			if (GamePreferences.isNetworkAvailable(UiUtils.context) && !GamePreferences.isAdsRemoved()
					&& GamePreferences.appConfig.isDialogAllowed()) {
				confirmDialog = new PromoDialog2(this, body, getResources().getString(StringIds.quit),
						getResources().getString(StringIds.continue_playing), PromoDialog2.MODE_SUCCESS, Boolean.FALSE).setPositiveListener(new PromoDialog2.OnButtonClickListener() {
							@Override
							public void onAction(View v, Dialog dialog) {
								// Taps within 200 ms of the previous one are ignored on quit and
								// within 500 ms on continue. Both buttons share lastClickTime2, so
								// a fast tap on one also blocks the other.
								if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) {
									return;
								}
								lastClickTime2 = SystemClock.elapsedRealtime();
								dialog.dismiss();
								Home_Screen.leftGame = true;
								Log.d("__DEBUG_RESUME__", "saveDataToFile: 5 false");
								GamePreferences.setAutoSort(false);
								clearPlayerHands();
								closeScreen();
							}
						}).setNegativeListener(new PromoDialog2.OnButtonClickListener() {
							@Override
							public void onAction(View v, Dialog dialog) {
								if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {
									return;
								}
								lastClickTime2 = SystemClock.elapsedRealtime();

								dialog.dismiss();
								// If the limit is below the buy-in, the player cannot start
								// another round, so the screen closes instead of resetting.
								if (GamePreferences.getDurationLimit() < buyInCoins) {
									Home_Screen.lowCoins = true;
									clearPlayerHands();
									closeScreen();
									return;
								}

								// An eliminated player gets an immediate reset; anyone else goes
								// through the timed reset.
								if (((PlayerSeat) pd.get(0)).isEliminated()) {
									resetTable();
								} else {
									resetTableTimed();
								}
							}
						});
			} else {
				actionDialog = new ActionDialog(this, body, getResources().getString(StringIds.quit),
						getResources().getString(StringIds.continue_playing), ActionDialog.TYPE_2, Boolean.FALSE).setPositiveListener(new ActionDialog.OnDialogActionListener() {
					@Override
					public void onAction(View v, Dialog dialog) {
						if (SystemClock.elapsedRealtime() - lastClickTime2 < 200) {
							return;
						}
						lastClickTime2 = SystemClock.elapsedRealtime();
						dialog.dismiss();
						Home_Screen.leftGame = true;
						Log.d("__DEBUG_RESUME__", "saveDataToFile: 6 false");
						GamePreferences.setAutoSort(false);
						clearPlayerHands();
						closeScreen();
					}
				}).setNegativeListener(new ActionDialog.OnDialogActionListener() {
					@Override
					public void onAction(View v, Dialog dialog) {
						if (SystemClock.elapsedRealtime() - lastClickTime2 < 500) {
							return;
						}
						lastClickTime2 = SystemClock.elapsedRealtime();

						dialog.dismiss();
						if (GamePreferences.getDurationLimit() < buyInCoins) {
							Home_Screen.lowCoins = true;
							clearPlayerHands();
							closeScreen();
							return;
						}

						if (((PlayerSeat) pd.get(0)).isEliminated()) {
							resetTable();
						} else {
							resetTableTimed();
						}
					}
				});
			}
		}
	}
}
