package com.dorlario.indianrummy;

import app.resources.AnimRes;
import app.resources.ResourceIds2;
import resources.StringIds;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.Deck;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import scheduling.Scheduler;
import dialogs.OptionsDialog;
import utility.GamePreferences;
import utility.TextViewOutline;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;
    ImageView tableImage;
    int playerCount;
    TextView statusText;
    private TextView statusText2;
    private Scheduler delayScheduler;
    Deck roundState;
    AdView adView;
    Scheduler timerHandler;
    FrameLayout gameLayout;
    public HashMap playerHands;
    private FrameLayout discardArea;
    private int totalRounds;
    private int baseScore = 100;
    private int alternateCode = 101;
    private boolean autoPlay = true;
    private final float cardWidth2;
    private final ArrayList groupCards;
    private final ArrayList extraViews;
    private final float cardHeight2;
    private boolean dealing;
    private boolean isGameOver;
    private boolean isDealGame;
    private boolean isDeclared;
    int turnIndex;
    private long roundStartTime;
    private boolean afterShow;
    ImageView dropHintImage;
    private final View.OnClickListener clickListener3;
    private final float cardHeight;
    boolean isLoaded;

    /**
     * Animates the top deck card into seat targetIndex's card frame and adds it to that hand when
     * the animation ends. Does nothing once the screen instance is gone.
     */
    private void dealCardFromDeck(final int targetIndex) {
        if (getInstance() == null) {
            return;
        }
        ((PlayerSeat) playerHands.get(targetIndex)).markCardTaken();
        if (roundState.getCards().size() > 0) {
            Card deckCard = roundState.drawCard();
            deckCard.setParentArray(Card.opponentParent);
            deckCard.setVisibility(View.VISIBLE);
            deckCard.resetState();
            // Runs after the draw, so it sees the deck with this card already removed.
            checkEmptyDeck();
            ((PlayerSeat) playerHands.get(targetIndex)).setLastPickedCard(deckCard);
            ((PlayerSeat) playerHands.get(targetIndex)).setCardPickedFromThrown(false);

            float scale = 0.5f;
            // The card is scaled to half size around its centre, so its left edge is moved back by
            // half the scaled width. The dimensions are ints, so "/ 2" truncates first: a width of
            // 81 gives 40 * 0.5 = 20, and finalX is the frame's x minus 20.
            float scaledHalfWidth = getCardDimensions()[0] / 2 * scale;
            float scaledHalfHeight = getCardDimensions()[1] / 2 * scale;
            final float finalX = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getX() - scaledHalfWidth;
            final float finalY = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getY() - scaledHalfHeight;

            // Despite the variable names, these animate alpha to 0.5, Y and X to the target
            // corner, and both scales to 0.5, all together.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(deckCard, View.ALPHA, new float[]{scale});
            ObjectAnimator transX = ObjectAnimator.ofFloat(deckCard, View.Y, new float[]{deckCard.getY(), finalY});
            ObjectAnimator transY = ObjectAnimator.ofFloat(deckCard, View.X, new float[]{deckCard.getX(), finalX});
            ObjectAnimator rotY = ObjectAnimator.ofFloat(deckCard, View.SCALE_Y, new float[]{scale});
            ObjectAnimator rotX = ObjectAnimator.ofFloat(deckCard, View.SCALE_X, new float[]{scale});

            AnimatorSet set = new AnimatorSet();
            set.playTogether(new Animator[]{scaleX, transX, transY, rotY, rotX});
            // The cards already shown would run into the 1000 ms wait, so the deal after it always
            // starts from the deck view
            set.setDuration(375L);
            set.setInterpolator(new LinearInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The flying card is hidden before it joins the hand, so the hand's own layout
                    // is what shows it.
                    deckCard.setVisibility(View.GONE);

                    ((PlayerSeat) playerHands.get(targetIndex)).addCard(deckCard);
                    // The next turn step is queued only after the card is in the hand, so the pick
                    // is complete when it runs.
                    scheduleTurnAction(targetIndex);
                }

                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    SoundManager.getInstance(PlayingScreen.this).play(SoundManager.cardSound);
                    // A card that has never been attached gets the blind size and is added to the
                    // card layer. Otherwise getParent() below would be null.
                    if (deckCard.getParent() == null) {

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(deckCard.get_BlindWidthUser(), deckCard.get_BlindHeightUser());
                        deckCard.setLayoutParams(params);
                        FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                        layout.addView(deckCard);
                    }
                    // The card is raised within its parent and the parent within its own parent,
                    // so the flight draws above the other cards and layers.
                    deckCard.getParent().bringChildToFront(deckCard);

                    ((ViewGroup) deckCard.getParent()).bringToFront();
                }
            });

            set.start();
        }
    }

    /**
     * After a 1000 ms delay, deals up to 13 cards to each seat that is not eliminated. It then
     * parks every card, left in the deck and in hands, hidden at the deck view, and finally resets
     * the table.
     */
    private void distributeRemainingCards() {
        if (timerHandler != null) {
            timerHandler.schedule(new Runnable() {
                public void run() {

                    // Read on each run, so it reflects the preferences at the time of dealing.
                    final int totalCards = sumPreferences();
                    FrameLayout.LayoutParams params;
                    if (isLoaded) {
                        int count = 0;
                        // Seat by seat: each seat gets its 13 before the next seat gets any.
                        while (count < playerCount) {
                            for (int j = 0; j < 13; j++) {
                                if (!((PlayerSeat) playerHands.get(count)).isEliminated() && roundState.getCards().size() > 0) {
                                    Card card = roundState.drawCard();

                                    ((PlayerSeat) playerHands.get(count)).addCard(card);
                                }
                            }
                            count++;
                        }

                    } else if (!isGameOver && !dealing && !isDealGame || totalCards > 3) {

                        if (playerCount != 2 && playerCount != 3) {
                            // With 1 or 4+ players the deal is round robin, one card per seat per
                            // pass for 13 passes.
                            for (int j = 0; j < 13; j++) {
                                for (int i = 0; i < playerCount; i++) {
                                    if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                        if (roundState.getCards().size() > 0) {
                                            Card card = roundState.drawCard();

                                            ((PlayerSeat) playerHands.get(i)).addCard(card);
                                        }
                                    }
                                }
                            }
                        } else {
                            // With two or three players the cards are taken from fixed spots in the deck
                            for (int i = 0; i < playerCount; i++) {
                                if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                    int ii = 0;
                                    // Two players: each card comes from index 6, which shifts as
                                    // cards are removed. Three players: it comes from index ii *
                                    // 5, i.e. 0, 5, 10 ... 60 for each seat, and ii restarts at 0
                                    // for every seat. The only guard is that the deck is not
                                    // empty.
                                    for (int j = 0; j < 13; j++) {
                                        if (roundState.getCards().size() > 0) {
                                            ((PlayerSeat) playerHands.get(i))
                                                    .addCard((Card) (roundState.getCards()).get(playerCount == 2 ? 6 : ii * 5));
                                            (roundState.getCards()).remove(playerCount == 2 ? 6 : ii * 5);
                                            ii++;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Same seat-by-seat deal as the loaded case.
                        for (int i = 0; i < playerCount; i++) {
                            if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                                for (int j = 0; j < 13; j++) {
                                    if (roundState.getCards().size() > 0) {
                                        Card card = roundState.drawCard();

                                        ((PlayerSeat) playerHands.get(i)).addCard(card);
                                    }
                                }
                            }

                        }
                    }

                    // Cards still in the deck get deck-sized params and sit hidden on the deck
                    // view, attached to the card layer only if they have no parent yet.
                    for (Card card : (ArrayList<Card>) roundState.getCards()) {
                        params = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                        card.setLayoutParams(params);
                        card.setX(findViewById(ResourceIds2.deckView).getX());
                        card.setY(findViewById(ResourceIds2.deckView).getY());
                        card.resetState();
                        if (card.getParent() == null) {
                            FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                            layout.addView(card, params);
                        }
                        card.setVisibility(View.GONE);
                    }

                    // Dealt cards also start hidden at the deck view. Seat 0 is marked as the
                    // user's and every other seat as an opponent's, which decides how each card is
                    // treated later.
                    for (int i = 0; i < playerCount; i++) {
                        if (!((PlayerSeat) playerHands.get(i)).isEliminated()) {
                            for (int j = 0; j < ((PlayerSeat) playerHands.get(i)).getCards().size(); j++) {
                                Log.d("error_check", "run: while loop 1");
                                Card card = (Card) ((PlayerSeat) playerHands.get(i)).getCards().get(j);
                                if (i == 0) {
                                    card.setX(findViewById(ResourceIds2.deckView).getX());
                                    card.setY(findViewById(ResourceIds2.deckView).getY());
                                    card.resetState();
                                } else {
                                    card.setX(findViewById(ResourceIds2.deckView).getX());
                                    card.setY(findViewById(ResourceIds2.deckView).getY());
                                    card.resetState();
                                }
                                card.setVisibility(View.GONE);
                                params = new FrameLayout.LayoutParams(getCardDimensions()[0], getCardDimensions()[1]);
                                if (card.getParent() == null) {
                                    FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                                    layout.addView(card, params);
                                }
                                card.setParentArray(i == 0 ? Card.userParent : Card.opponentParent);
                            }
                        }
                    }
                    // Runs last, after every card has a position, a parent and an owner.
                    resetTable2();

                }
            }, 1000);
        }
    }

    /**
     * Arranges every opponent hand, then the user's hand if the screen instance still exists.
     */
    private void findAllMelds() {
        int i = 0;
        while (i < playerCount) {
            if (i != 0) {
                MeldFinder.arrangeOpponentCards(
                        ((PlayerSeat) playerHands.get(i)).getCards(),
                        i);
            }
            i++;
        }
        if (getInstance() == null) {
            return;
        }
        // The user's hand is passed as a copy, so the arranger cannot change the seat's own list.
        MeldFinder.arrangeUserCards(
                new ArrayList(((PlayerSeat) playerHands.get(Integer.valueOf(0))).getCards()),
                0);
    }


    /**
     * Takes the top thrown card and animates it into seat targetIndex's card frame, like
     * dealCardFromDeck but from the discard pile.
     */
    private void takeDiscardToSeat(final int targetIndex) {
        final Card card = roundState.takeThrownCard();
        // Once the pile is empty, the drop hint is hidden.
        if (roundState.getThrownCards().size() == 0) {
            dropHintImage.setVisibility(View.GONE);
        }


        ((PlayerSeat) playerHands.get(targetIndex)).setLastPickedCard(card);
        ((PlayerSeat) playerHands.get(targetIndex)).setCardPickedFromThrown(true);
        float scale = 0.5f;
        float scaledHalfWidth = (getCardDimensions()[0]) / 2 * scale;
        float scaledHalfHeight = (getCardDimensions()[1]) / 2 * scale;
        final float finalX = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getX() - scaledHalfWidth;
        final float finalY = ((PlayerSeat) playerHands.get(targetIndex)).getCardFrame().getY() - scaledHalfHeight;
        // The rotation is reset to 0 so a card lying tilted on the pile flies upright. Alpha runs
        // from 1 to 0.5, and the offsets match the half-scale centring in dealCardFromDeck.
        ObjectAnimator rot = ObjectAnimator.ofFloat(card,
                View.ROTATION, new float[]{0});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(card,
                View.Y, new float[]{card.getY(), finalY});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(card,
                View.X, new float[]{card.getX(), finalX});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(card,
                View.ALPHA, new float[]{1, 0.5f});
        ObjectAnimator rotateX = ObjectAnimator.ofFloat(card,
                View.SCALE_Y, scale);
        ObjectAnimator rotateY = ObjectAnimator.ofFloat(card,
                View.SCALE_X, scale);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{rot, scaleX, scaleY, rotateY, rotateX, alpha});
        set.setDuration(375);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ((PlayerSeat) playerHands.get(targetIndex)).addCard(card);
                card.setVisibility(View.GONE);

                scheduleTurnAction(targetIndex);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                SoundManager.getInstance(PlayingScreen.this).play(SoundManager.cardSound);
                if (card.getParent() == null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(card.get_BlindWidthUser(), card.get_BlindHeightUser());
                    card.setLayoutParams(params);
                    FrameLayout layout = (FrameLayout) findViewById(ResourceIds2.cardLayer);
                    layout.addView(card);
                }
                ((ViewGroup) card.getParent()).bringToFront();
                card.getParent().bringChildToFront(card);
            }
        });
        set.start();
    }

    /**
     * Adds one group, then rebuilds the whole discard area so the groups sit left to right. Each
     * group starts at the slot position just after the cards of the groups before it.
     */
    private void addCardGroup(double maxX, double minX, int minValue, int suitKind, ArrayList<Card> cards, ArrayList<Card> grpCards) {

        // The width is the span between the two x values, less a scaled 6 px gap.
        int width = (int) (Math.abs(maxX - minX)) - UiUtils.scaledWidth(6);
        // Slot positions for the current hand size. baseX indexes this array, so the groups' card
        // counts must not sum past its length.
        float[] floats = computeCardPositions(((PlayerSeat) playerHands.get(0)).getCards().size(), true);
        discardArea.removeAllViews();

        groupCards.add(new CardGroup(this, width, minValue, suitKind, cards, grpCards));
        int baseX = 0;
        int num = 0;
        while (num < groupCards.size()) {
            discardArea.addView((View) groupCards.get(num));
            ((CardGroup) groupCards.get(num)).setX(floats[baseX] + UiUtils.scaledWidth(2));
            baseX += ((CardGroup) groupCards.get(num)).getCardSize();
            num++;
        }
    }

    private void setupTextViews() {
        statusText = (TextView) findViewById(ResourceIds2.statusTextView);
        statusText2 = (TextView) findViewById(ResourceIds2.statusTextView2);

        FrameLayout.LayoutParams params;

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.sideTab).getLayoutParams();
        params.height = UiUtils.scaledHeight(100);
        // The tab's width is 33% of its height and its top margin 70% of it: a height of 100 gives
        // a width of 33 and a margin of 70.
        params.width = (params.height * 33) / 100;
        params.topMargin = (params.height * 70) / 100;
        findViewById(ResourceIds2.sideTab).setOnClickListener(clickListener3);

        params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.counterText).getLayoutParams();
        params.width = UiUtils.scaledHeight(13);
        params.setMargins(0, 0, UiUtils.scaledHeight(3), UiUtils.scaledHeight(2));

        ((TextViewOutline) findViewById(ResourceIds2.counterText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledHeight(20));
        ((TextViewOutline) findViewById(ResourceIds2.counterText)).setTypeface(UiUtils.typeface);

        // The return value is not used.
        UiUtils.scaledWidth(11);

        statusText.setTypeface(UiUtils.typeface);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.scaledHeight(20));

        statusText2.setTypeface(UiUtils.typeface);
        statusText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                UiUtils.scaledHeight(18));
        statusText2.setPadding(UiUtils.scaledHeight(5), UiUtils.scaledHeight(2), UiUtils.scaledHeight(5), UiUtils.scaledHeight(2));
    }

    /**
     * If ranks has a 0 anywhere, records one win for the current mode key, advances the win
     * counters and collects reward messages. If it has none, adds a smaller level bonus and resets
     * the streak counters that are not yet unlocked. Then shows the result dialog.
     */
    private void applyRewards(ArrayList ranks) {

        ArrayList<String> rewardMessages = new ArrayList();
        Iterator it = ranks.iterator();
        // Stops at the first entry of 0; without one, the streak achievements are reset
        while (true) {
            if (it.hasNext()) {
                if (((Integer) it.next()).intValue() == 0) {
                    // Mode key: playerCount when isGameOver, baseScore (100) when dealing,
                    // alternateCode (101) for a deal game, otherwise playerCount.
                    int i;
                    if (isGameOver) {
                        i = playerCount;
                    } else if (dealing) {
                        i = baseScore;
                    } else {
                        i = isDealGame ? alternateCode : playerCount;
                    }
                    GamePreferences.setWinCount(i, GamePreferences.getWinCount(i) + 1);
                    // A win adds 0.1 to level progress. The no-win path adds 0.05.
                    GamePreferences.setLevelProgress(GamePreferences.getLevelProgress() + 0.1f);
                    // The setters return true when the new count earns a reward. Only then is a
                    // message added: "a-" for an achievement, "q-" for a quest.
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().turnHistory, GamePreferences.getAchievementProgress(AppConfig.getInstance().turnHistory) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.turnHistoryText));
                    }
                    if (i == UiUtils.firstTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().waitingCards, GamePreferences.getAchievementProgress(AppConfig.getInstance().waitingCards) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.waitingCardsText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().firstModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().firstModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.firstModeQuestText));
                        }
                    } else if (i == UiUtils.secondTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().secondModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().secondModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.secondModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().secondModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().secondModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.secondModeQuestText));
                        }
                    } else if (i == UiUtils.thirdTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().thirdModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().thirdModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.thirdModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().thirdModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().thirdModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.thirdModeQuestText));
                        }
                    } else if (i == UiUtils.fourthTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().fourthModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().fourthModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.fourthModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().fourthModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().fourthModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.fourthModeQuestText));
                        }
                    } else if (i == UiUtils.fifthTableMode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().fifthModeAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().fifthModeAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.fifthModeAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().fifthModeQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().fifthModeQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.fifthModeQuestText));
                        }
                    } else if (i == baseScore) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().dealingAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().dealingAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.dealingAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().dealingQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().dealingQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.dealingQuestText));
                        }
                    } else if (i == alternateCode) {
                        if (GamePreferences.setAchievementProgress(AppConfig.getInstance().dealGameAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().dealGameAchievement) + 1)) {
                            rewardMessages.add("a-" + getResources().getString(StringIds.dealGameAchievementText));
                        }
                        if (GamePreferences.setQuestProgress(AppConfig.getInstance().dealGameQuest, GamePreferences.getQuestProgress(AppConfig.getInstance().dealGameQuest) + 1)) {
                            rewardMessages.add("q-" + getResources().getString(StringIds.dealGameQuestText));
                        }
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().winStreakAchievement, GamePreferences.getAchievementProgress(AppConfig.getInstance().winStreakAchievement) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.winStreakAchievementText));
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().topCardView, GamePreferences.getAchievementProgress(AppConfig.getInstance().topCardView) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.topCardViewText));
                    }
                    if (GamePreferences.setAchievementProgress(AppConfig.getInstance().leftCardView, GamePreferences.getAchievementProgress(AppConfig.getInstance().leftCardView) + 1)) {
                        rewardMessages.add("a-" + getResources().getString(StringIds.leftCardViewText));
                    }
                    // Only the first 0 counts, so several 0 entries still give one win.
                    break;
                }
            } else {
                GamePreferences.setLevelProgress(GamePreferences.getLevelProgress() + 0.05f);
                // Achievements already unlocked keep their progress. Only the ones still in
                // progress drop to 0.
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().winStreakAchievement)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().winStreakAchievement, 0);
                }
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().topCardView)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().topCardView, 0);
                }
                if (!GamePreferences.isAchievementUnlocked(AppConfig.getInstance().leftCardView)) {
                    GamePreferences.setAchievementProgress(AppConfig.getInstance().leftCardView, 0);
                }
                break;
            }
        }
        // Runs on both paths, before the dialog is shown.
        autoPlay = true;
        hideAd();
        new OptionsDialog(this, null, rewardMessages);
    }


    /**
     * Plays the intro panel's exit animation, then hides the intro overlay and shade and refreshes
     * the ad.
     */
    private void playStartAnimation() {
        Animation startAnim = AnimationUtils.loadAnimation(this, AnimRes.panelExit);
        startAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                findViewById(ResourceIds2.introOverlay).setVisibility(View.GONE);
                findViewById(ResourceIds2.introShade).setVisibility(View.GONE);
                // Called only after the overlays are gone, so the ad is not refreshed while the
                // intro covers the screen.
                refreshAd();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        findViewById(ResourceIds2.introPanel).startAnimation(startAnim);
    }

}
