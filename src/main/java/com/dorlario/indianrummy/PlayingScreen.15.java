package com.dorlario.indianrummy;

import common.Meld;
import app.common.UiUtils;
import resources.Drawables;
import resources.ViewIds;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import utility.GamePreferences;

import rummy.meld.Card;
import rummy.meld.CardGroup;
import rummy.meld.MeldFinder;
import rummy.meld.PlayerSeat;

public class PlayingScreen extends MyBaseClassActivity implements View.OnClickListener {

    public static PlayingScreen instance;
    public HashMap playerHands;
    private int totalRounds;
    private final ArrayList groupCards;
    private boolean dealing;
    private boolean isDealGame;
    private boolean isDeclared;
    public int currentRound;
    public int userPoints;
    long buyInCoins;
    ArrayList selectedCards;
    private long gamePoints;
    private long coinDeduction;

    private void assignGroupForPickedCard(Card pickedCard) {
        Card card;
        Log.d("checkpickCardforuser","pick card --->"+pickedCard);

        Log.d("checkpickCardforuser","mBottomuser card --> "+((PlayerSeat) this.playerHands.get(0)).getCards());
        Log.d("checkpickCardforuser","<-------------------------------------------->");

        PlayerSeat myPlayer = (PlayerSeat) this.playerHands.get(0);
        // Only a wild card or a card of the trump rank counts as a joker
        if (pickedCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && pickedCard.getRank() == getTrumpCard().getRank())) {
            card = pickedCard;
        } else {
            card = null;
        }
        ArrayList arrayList7 = new ArrayList();
        ArrayList tempDooblelist = new ArrayList();
        ArrayList arrayList8 = new ArrayList();
        ArrayList tempsetlist = new ArrayList();
        ArrayList temppicklist = new ArrayList();
        ArrayList finaldeubblelist = new ArrayList();
        // Default target for the picked card is a fresh group, one past the group of the hand's
        // last card. The later checks against getLastCard().getGroupId() + 1 test whether this
        // default has been overwritten by an earlier group.
        int mNewGroupId = myPlayer.getLastCard().getGroupId() + 1;
        int size = this.groupCards.size();

        // Each group is weighed on its own. arrayList7 holds every card of the group, and
        // arrayList8 holds the same cards with wild cards removed, sorted by suit. The lists are
        // cleared at the bottom of the loop so that groups never mix.
        for (int a = 0; a < size; a++) {
            for (int b = 0; b < ((CardGroup) this.groupCards.get(a)).getCardSize(); b++) {
                Card card2 = (Card) ((CardGroup) this.groupCards.get(a)).getGroupCard().get(b);
                arrayList7.add(card2);
                arrayList8.add(card2);

            }
            // Wild cards are dropped from arrayList8 so that the rank and suit checks below see
            // only the natural cards of the group.
            ArrayList anyWildCards = MeldFinder.getWildCards(arrayList7);
            if (anyWildCards != null) {
                arrayList8.removeAll(anyWildCards);
            }

            Card.sortCards(Card.SORT_BY_SUIT, arrayList8);
            // A groupCode of -1 marks a group that evaluateHandType does not accept as a meld.
            // Only such groups are offered the picked card below.
            int isPartialMeld = evaluateHandType(arrayList7);
            int groupCode = isPartialMeld;

            Log.d("checkpickCardforuser","groupCode--> "+groupCode);

            for (int i2 = 0; i2 < arrayList8.size(); i2++) {

                // tempsetlist collects same-suit cards of other ranks, which are run partners.
                // temppicklist collects other-suit cards of the same tempRank, which are set
                // partners.
                if (((Card) arrayList8.get(i2)).getSuit().equals(pickedCard.getSuit()) && ((Card) arrayList8.get(i2)).getTempRank() != pickedCard.getTempRank()) {

                    tempsetlist.add((Card) arrayList8.get(i2));
                }
                if (!((Card) arrayList8.get(i2)).getSuit().equals(pickedCard.getSuit()) && ((Card) arrayList8.get(i2)).getTempRank() == pickedCard.getTempRank()) {
                    temppicklist.add((Card) arrayList8.get(i2));
                }
            }
            if (card != null) {
                // A joker first takes the group of the hand's last card. The checks below may move
                // it somewhere else.
                pickedCard.setGroupId(((PlayerSeat) this.playerHands.get(0)).getLastCard().getGroupId());

                Log.d("checkpickCardforuser","joker card : "+card);

                if (myPlayer.isHaveFirstLife()) {

                    Log.d("checkpickCardforuser","<----- first life completed ----->");
                    if (groupCode == -1) {
                        if (arrayList7.size() <= 3) {
                            if (arrayList8.size() == 2) {
                                if (((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt()) {
                                    // If an earlier group already claimed mNewGroupId, the picked
                                    // card goes there and the method stops. Otherwise this pair
                                    // becomes the candidate and the scan goes on.
                                    if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                        pickedCard.setGroupId(mNewGroupId);
                                        return;
                                    } else {
                                        mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                    }
                                }
                            } else if (arrayList8.size() == 3 && ((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(1)).getRank() == ((Card) arrayList8.get(2)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt() && ((Card) arrayList8.get(1)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt()) {

                                if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                } else {
                                    mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                }
                            }
                        }
                        int SequenceMeldCnt = 0;
                        Card mNewFinalCard = null;
                        for (int i7 = 0; i7 < arrayList8.size(); i7++) {
                            if (i7 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i7);
                                SequenceMeldCnt++;
                            } else {
                                Card card4 = (Card) arrayList8.get(i7);
                                // A step of 1 or 2 in rank within one suit still counts toward a
                                // run, because a gap of 2 can be filled by the joker.
                                if (card4.getSuit().equals(mNewFinalCard.getSuit()) && (card4.getRank() == mNewFinalCard.getRank() + 1 ||  card4.getRank() == mNewFinalCard.getRank() + 2)) {
                                    SequenceMeldCnt++;
                                    mNewFinalCard = card4;
                                }
                            }
                        }
                        // Every natural card chains into a single run. When there are only one or
                        // two of them, the joker completes that run right away.
                        if (SequenceMeldCnt == arrayList8.size() && arrayList8.size() > 1) {

                            Log.d("checkpickCardforuser","<-- sequence meld luckCardBgSet -->");
                            mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();

                            if (arrayList8.size() <= 2) {
                                pickedCard.setGroupId(mNewGroupId);
                                return;
                            }

                        }
                    }
                } else {

                    Log.d("checkpickCardforuser","<----- first life not completed ----->");

                    if (groupCode == -1) {
                        int SequenceMeldCnt = 0;

                        Card mNewFinalCard = null;
                        for (int i7 = 0; i7 < arrayList8.size(); i7++) {
                            if (i7 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i7);
                                SequenceMeldCnt++;
                            } else {
                                Card card4 = (Card) arrayList8.get(i7);
                                // Before first life, a same-suit step of 2 is recorded in
                                // finaldeubblelist as the card just below the gap. Any other break
                                // leaves the count short, so the group is not treated as a run.
                                if (!card4.getSuit().equals(mNewFinalCard.getSuit()) || card4.getRank() != mNewFinalCard.getRank() + 1) {
                                    if (card4.getSuit().equals(mNewFinalCard.getSuit()) && card4.getRank() == mNewFinalCard.getRank() + 2) {
                                        finaldeubblelist.add(mNewFinalCard);
                                    } else {
                                        continue;
                                    }
                                }
                                SequenceMeldCnt++;
                                mNewFinalCard = card4;
                            }
                        }
                        if (SequenceMeldCnt == arrayList8.size() && arrayList8.size() > 1) {
                            // With exactly one gap, the joker may join when it fits either end or
                            // the gap by rank, and only if the group has no wild cards. This
                            // compares the joker's own rank, so it applies when the joker is a
                            // trump-rank natural card.
                            if (finaldeubblelist.size() == 1) {
                                if (anyWildCards == null && (((Card) arrayList8.get(0)).getRank() == card.getRank() + 1 || ((Card) arrayList8.get(arrayList8.size() - 1)).getRank() == card.getRank() - 1 || ((Card) finaldeubblelist.get(0)).getRank() + 1 == card.getRank()) && (((Card) arrayList8.get(0)).getSuit().equals(card.getSuit()) || ((Card) arrayList8.get(arrayList8.size() - 1)).getSuit().equals(card.getSuit()) || ((Card) finaldeubblelist.get(0)).getSuit().equals(card.getSuit()))) {
                                    pickedCard.setGroupId(((Card) arrayList8.get(0)).getGroupId());
                                    return;
                                }
                            } else if (anyWildCards == null && (((Card) arrayList8.get(0)).getRank() == card.getRank() + 1 || ((Card) arrayList8.get(arrayList8.size() - 1)).getRank() == card.getRank() - 1) && (((Card) arrayList8.get(0)).getSuit().equals(card.getSuit()) || ((Card) arrayList8.get(arrayList8.size() - 1)).getSuit().equals(card.getSuit()))) {
                                pickedCard.setGroupId(((Card) arrayList8.get(0)).getGroupId());
                                return;
                            }
                            finaldeubblelist.clear();
                        }
                        // Sets are limited to three natural cards in distinct suits: a pair of one
                        // rank in two suits, or three of one rank in three suits.
                        if (arrayList7.size() <= 3) {
                            if (arrayList8.size() == 2) {
                                if (((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt()) {
                                    if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                        pickedCard.setGroupId(mNewGroupId);
                                        return;
                                    } else {
                                        mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                    }
                                }
                            } else if (arrayList8.size() == 3 && ((Card) arrayList8.get(0)).getRank() == ((Card) arrayList8.get(1)).getRank() && ((Card) arrayList8.get(1)).getRank() == ((Card) arrayList8.get(2)).getRank() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(1)).getSuitInt() && ((Card) arrayList8.get(0)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt() && ((Card) arrayList8.get(1)).getSuitInt() != ((Card) arrayList8.get(2)).getSuitInt()) {
                                if (mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                } else {
                                    mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();
                                }
                            }
                        }
                        int SequenceMeldCnt2 = 0;
                        mNewFinalCard = null;

                        for (int i6 = 0; i6 < arrayList8.size(); i6++) {
                            if (i6 == 0) {
                                mNewFinalCard = (Card) arrayList8.get(i6);
                                SequenceMeldCnt2++;
                            } else {
                                Card card2 = (Card) arrayList8.get(i6);
                                if (card2.getSuit().equals(mNewFinalCard.getSuit()) && (card2.getRank() == mNewFinalCard.getRank() + 1  || card2.getRank() == mNewFinalCard.getRank() + 2)) {
                                    SequenceMeldCnt2++;
                                    mNewFinalCard = card2;
                                }
                            }
                        }
                        if (SequenceMeldCnt2 == arrayList8.size() && arrayList8.size() > 1) {

                            Log.d("checkpickCardforuser","<-- sequence meld luckCardBgSet -->");

                            mNewGroupId = ((Card) arrayList8.get(0)).getGroupId();

                        }
                    }
                }

            } else {
                // A non-joker card starts in a new group, and mNewGroupId decides its final group
                // at the end.
                pickedCard.setGroupId(((PlayerSeat) this.playerHands.get(0)).getLastCard().getGroupId() +1);
                if (groupCode == -1) {
                    if (arrayList7.size() <= 3 && temppicklist.size() != 0) {
                        if (temppicklist.size() == arrayList8.size()  && mNewGroupId == myPlayer.getLastCard().getGroupId() + 1) {
                            mNewGroupId = ((Card) temppicklist.get(0)).getGroupId();

                        } else if (temppicklist.size() == arrayList8.size() && temppicklist.size() == 2 && mNewGroupId != myPlayer.getLastCard().getGroupId() + 1) {
                            mNewGroupId = ((Card) temppicklist.get(0)).getGroupId();

                        }
                    }
                    if (tempsetlist.size() != 0 && tempsetlist.size() == arrayList8.size()) {
                        // Each tempsetlist card is same suit as the picked card but a different
                        // tempRank, so a rank gap of 2 means the picked card fills the hole in a
                        // broken run, e.g. 5 and 7 with a picked 6.
                        for (int j = 0; j < tempsetlist.size(); j++) {
                            if (pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() + 2 || pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() - 2) {
                                // groupCode is always -1 inside this branch, so this check never
                                // blocks the reassignment.
                                if (groupCode != 0) {
                                    mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                }
                                // A group of one or two cards is finished with the picked card at
                                // once. Larger groups only become the candidate while the scan
                                // goes on.
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            // tempRank is checked as well as rank, since the two can differ for a
                            // card such as an ace; this lets both ends of a run be matched.
                            if (pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() + 2 || pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() - 2) {
                                if (groupCode != 0) {
                                    mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                }
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            if (pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() + 1 || pickedCard.getRank() == ((Card) tempsetlist.get(j)).getRank() - 1) {
                                mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                            // Only the upward tempRank step is checked here, unlike the rank check
                            // above, which tests both directions.
                            if (pickedCard.getTempRank() == ((Card) tempsetlist.get(j)).getTempRank() + 1) {
                                mNewGroupId = ((Card) tempsetlist.get(j)).getGroupId();
                                if (arrayList7.size() <= 2) {
                                    pickedCard.setGroupId(mNewGroupId);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            Log.d("checkpickCardforuser","final group id->: "+mNewGroupId);
            tempsetlist.clear();
            temppicklist.clear();
            arrayList7.clear();
            if (anyWildCards != null) {
                anyWildCards.clear();
            }
            arrayList8.clear();
        }

        // Reached only when no branch returned early, and mNewGroupId then holds whatever the last
        // group to match left in it. If nothing matched, it is still one past the last card's
        // group, which opens a new group.
        pickedCard.setGroupId(mNewGroupId);

    }



    /**
     * Returns true unless the selected cards form exactly one whole group, that is, every selected
     * card shares the first card's group and that group has no other cards in the hand. The
     * selectedCards list must not be empty.
     */
    private boolean hasPendingGroupChange() {
        boolean isChangeGroup = false;
        int mSelectedCardListSize = selectedCards.size();
        int oldGroupId = ((Card) selectedCards.get(0)).getGroupId();
        int mSelectedCardSize = 0;
        int mCardSize = 0;

        ArrayList cards = ((PlayerSeat) playerHands.get(0)).getCards();
        int size = cards.size();
        for (int i = 0; i < size; i++) {
            if (((Card) cards.get(i)).getGroupId() == oldGroupId) {
                mCardSize++;
            }
        }
        for (int i2 = 0; i2 < selectedCards.size(); i2++) {
            if (((Card) this.selectedCards.get(i2)).getGroupId() == oldGroupId) {
                mSelectedCardSize++;
            }
        }
        if (!(mCardSize == mSelectedCardListSize && mSelectedCardSize == mSelectedCardListSize)) {
            isChangeGroup = true;
        }
        return isChangeGroup;
    }

    /**
     * Keeps taking runs out of the rank-sorted list until findSequence returns null. Each run is
     * added to arrayList2 as a Meld of type 2, and the cards used are removed from arrayList, so
     * the caller's list is consumed.
     */
    private void extractMelds(ArrayList arrayList, ArrayList arrayList2) {
        Card.sortCards(Card.SORT_BY_RANK, arrayList);
        ArrayList findSequence = findSequence(arrayList);
        while (true) {
            ArrayList arrayList3 = findSequence;
            if (arrayList3 != null) {
                arrayList.removeAll(arrayList3);
                Meld meld = new Meld();
                meld.addCards(arrayList3);
                meld.setType(2);
                arrayList2.add(meld);
                findSequence = findSequence(arrayList);
            } else {
                return;
            }
        }
    }

    /**
     * Tries groups in a fixed order of preference. First it looks for an unfinished group that
     * becomes a pure run, then a valid sequence, then a set. After that it looks for an already
     * formed group, which a joker skips. Last, a joker goes to an incomplete group. The first
     * match wins, and any card still unplaced falls through to assignGroupForPickedCard.
     */
    private void assignPickedCardGroup(Card card) {

        Log.d("checkPickCardNew","Pick Card--> "+card);

        Card jokerCard;
        if (card.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())) {
            jokerCard = card;
        } else {
            jokerCard = null;
        }

        Log.d("checkPickCardNew","joker Card --> "+jokerCard);

        ArrayList arrayList3 = new ArrayList();

        for (int i2 = 0; i2 < this.groupCards.size(); i2++) {

            for (int i3 = 0; i3 < ((CardGroup) this.groupCards.get(i2)).getCardSize(); i3++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i2)).getGroupCard().get(i3));
            }

            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                // The Q-K-A check runs only when the plain pure-run test fails, so an ace-high run
                // is still accepted.
                if (!MeldFinder.isPureRun(candidate, 3)) {
                    if (MeldFinder.isPureSequenceQKA(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                } else {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        for (int i4 = 0; i4 < this.groupCards.size(); i4++) {
            for (int i5 = 0; i5 < ((CardGroup) this.groupCards.get(i4)).getCardSize(); i5++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i4)).getGroupCard().get(i5));
            }
            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                if (!MeldFinder.isValidSequence(candidate, 3)) {
                    if (MeldFinder.isValidSequenceByTempRank(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                } else {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        for (int i6 = 0; i6 < this.groupCards.size(); i6++) {
            for (int i7 = 0; i7 < ((CardGroup) this.groupCards.get(i6)).getCardSize(); i7++) {
                arrayList3.add(((CardGroup) this.groupCards.get(i6)).getGroupCard().get(i7));
            }
            if (evaluateHandType(arrayList3) == -1) {
                ArrayList candidate = new ArrayList(arrayList3);
                candidate.add(card);
                if (MeldFinder.isSet(candidate, 3)) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                } else if (MeldFinder.isValidSet(candidate, 3)) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
            }
            arrayList3.clear();
        }
        if (jokerCard == null) {
            for (int i8 = 0; i8 < this.groupCards.size(); i8++) {
                for (int i9 = 0; i9 < ((CardGroup) this.groupCards.get(i8)).getCardSize(); i9++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i8)).getGroupCard().get(i9));
                }
                if (evaluateHandType(arrayList3) != -1) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (!MeldFinder.isPureRun(candidate, 3)) {
                        if (MeldFinder.isPureSequenceQKA(candidate, 3)) {
                            card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                            return;
                        }
                    } else {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
            for (int i10 = 0; i10 < this.groupCards.size(); i10++) {
                for (int i11 = 0; i11 < ((CardGroup) this.groupCards.get(i10)).getCardSize(); i11++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i10)).getGroupCard().get(i11));
                }
                int groupCode = evaluateHandType(arrayList3);
                // Pure sequences are left out here, so a plain card is not appended to a meld that
                // already satisfies the pure-sequence requirement. They are still tried for
                // pure-run extension above.
                if (groupCode != -1 && groupCode != CardGroup.PURE_SEQUENCE_TYPE) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (!MeldFinder.isValidSequence(candidate, 3)) {
                        if (MeldFinder.isValidSequenceByTempRank(candidate, 3)) {
                            card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                            return;
                        }
                    } else {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
            for (int i12 = 0; i12 < this.groupCards.size(); i12++) {
                for (int i13 = 0; i13 < ((CardGroup) this.groupCards.get(i12)).getCardSize(); i13++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(i12)).getGroupCard().get(i13));
                }
                if (evaluateHandType(arrayList3) != -1) {
                    ArrayList candidate = new ArrayList(arrayList3);
                    candidate.add(card);
                    if (MeldFinder.isSet(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    } else if (MeldFinder.isValidSet(candidate, 3)) {
                        card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                        return;
                    }
                }
                arrayList3.clear();
            }
        }
        if (jokerCard != null) {
            // A joker goes to the last incomplete group, the first group excluded
            for (int size = this.groupCards.size() - 1; size > 0; size--) {
                for (int i14 = 0; i14 < ((CardGroup) this.groupCards.get(size)).getCardSize(); i14++) {
                    arrayList3.add(((CardGroup) this.groupCards.get(size)).getGroupCard().get(i14));
                }
                if (evaluateHandType(arrayList3) == -1) {
                    card.setGroupId(((Card) arrayList3.get(0)).getGroupId());
                    return;
                }
                arrayList3.clear();
            }
        }
        assignGroupForPickedCard(card);
    }

    private boolean containsUniqueCard(Card card) {
        for (int i = 0; i < this.selectedCards.size(); i++) {
            if (((Card) this.selectedCards.get(i)).getUniqueId() == card.getUniqueId()) {
                return true;
            }
        }
        return false;
    }

    private ImageView createCardImageView() {
        ImageView cardView = new ImageView(this);
        cardView.setX(UiUtils.scaleSize(GamePreferences.getScreenWidth() / 2));
        cardView.setY(UiUtils.scaleSize(GamePreferences.getScreenHeight() / 2));
        cardView.setImageResource(Drawables.cardImage);
        FrameLayout frameLayout = findViewById(ViewIds.gameLayout);
        frameLayout.addView(cardView);
        cardView.setVisibility(View.VISIBLE);
        return cardView;
    }

    private void clearPlayerHands() {
        if (this.playerHands != null && this.playerHands.size() > 0) {
            for (int i = 0; i < this.playerHands.size(); i++) {
                ((PlayerSeat) this.playerHands.get(i)).startLeftEffect();
                ((PlayerSeat) this.playerHands.get(i)).startRightEffect();
            }
        }
    }

    /**
     * Repeatedly pulls doubles from a copy until findDoubleCards returns null, so the caller's
     * list is left untouched. The result is a list of the double lists found, in the order they
     * were taken.
     */
    private ArrayList getPossibleDoubles(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList(arrayList);
        ArrayList arrayList3 = new ArrayList();
        ArrayList findDoubleCards = findDoubleCards(arrayList2);
        Log.d("GetPossibleDubbleInCard", "tempArrayList--> " + findDoubleCards);
        while (findDoubleCards != null) {
            arrayList3.add(findDoubleCards);
            arrayList2.removeAll(findDoubleCards);
            findDoubleCards = findDoubleCards(arrayList2);
        }
        Log.d("GetPossibleDubbleInCard", "finalMap : " + arrayList3.toString());
        return arrayList3;
    }

    /**
     * The default deduction is 40 times gamePoints, for example 3 points giving 120. After a
     * declaration or while dealing, it is gamePoints itself. In a deal game with neither of those,
     * it is the full buy-in.
     */
    private void computeTimerDuration() {
        this.coinDeduction = this.gamePoints * 40;

        if (!this.isDeclared) {
            if (!this.dealing) {
                if (this.isDealGame) {
                    this.coinDeduction = this.buyInCoins;
                    return;
                }
                return;
            }
        }
        this.coinDeduction = this.gamePoints;
    }

    /**
     * Checks whether pickedCard extends the run at either end. With highCard set, it needs a gap
     * of 2, so a joker is expected in between. For example, the run 5-6-7 accepts a 4 or an 8
     * normally, and a 3 or a 9 with highCard. The suit is compared only with the first card.
     */
    private boolean canExtendSequence(ArrayList cards, Card pickedCard, boolean highCard) {
        Card firstCard = (Card) cards.get(0);
        Card lastCard = (Card) cards.get(cards.size() - 1);
        int size = cards.size();
        int i = 2;
        // Runs shorter than three keep their ends as they are, even when an end card is a joker.
        if (size >= 3) {
            // Jokers at either end are skipped in favour of their neighbours
            if (lastCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && lastCard.getRank() == getTrumpCard().getRank())) {
                lastCard = (Card) cards.get(cards.size() - 2);
            }
            if (firstCard.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && firstCard.getRank() == getTrumpCard().getRank())) {
                firstCard = (Card) cards.get(1);
            }
        }
        if (!firstCard.getSuit().equals(pickedCard.getSuit())) {
            return false;
        }
        if (pickedCard.getRank() != firstCard.getRank() - (highCard ? 2 : 1)) {
            if (pickedCard.getRank() != lastCard.getRank() + (!highCard ? 1 : i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders the cards for near-runs. The same-suit cards within 1 or 2 ranks of some chain card
     * come first, grown outward from the seeds. Cards that had no partner follow. mallCard itself
     * is not changed.
     */
    private ArrayList getPossibleSetsOfThree(ArrayList mallCard) {
        Log.d("GetPossibleSetMakeThree", "arrayList : " + mallCard.toString());

        ArrayList arrayList = new ArrayList();
        Card remove;
        boolean isPossibleSet;
        ArrayList finaldrop = new ArrayList();
        ArrayList mtempCardForUse = new ArrayList(mallCard);

        Card.sortCards(Card.SORT_BY_RANK, mtempCardForUse);
        while (!mtempCardForUse.isEmpty()) {
            isPossibleSet = false;
            remove = (Card) mtempCardForUse.get(0);
            Iterator it2 = mtempCardForUse.iterator();
            while (it2.hasNext()) {
                Card card2 = (Card) it2.next();
                if (card2.getSuitInt() == remove.getSuitInt()) {
                    // The rank and tempRank gaps are both tried, so an ace can link at either end.
                    if (card2.getRank() == remove.getRank() + 1 || card2.getRank() == remove.getRank() + 2 || card2.getTempRank() == remove.getTempRank() + 1 || card2.getTempRank() == remove.getTempRank() + 2) {
                        arrayList.add(card2);
                        if (!isPossibleSet) {
                            arrayList.add(remove);
                        }
                        isPossibleSet = true;
                    }
                }
            }
            if (isPossibleSet) {
                mtempCardForUse.removeAll(arrayList);
            } else {
                mtempCardForUse.remove(remove);
                finaldrop.add(remove);
            }
        }
        // The working list is refilled with the cards left over, so the second pass can chain more
        // cards onto the ones already found.
        if (mallCard.size() > 0) {
            mtempCardForUse.addAll(mallCard);
            mtempCardForUse.removeAll(arrayList);
        }
        if (arrayList.size() > 0) {
            int i = 0;
            // This pass walks arrayList as it grows, so each newly added card can pull in its own
            // neighbours. It ends when the unused cards run out or when the walk reaches the end
            // of arrayList.
            while (!mtempCardForUse.isEmpty()) {
                Card card3 = (Card) arrayList.get(i);
                Iterator it3 = mtempCardForUse.iterator();
                while (it3.hasNext()) {
                    Card card4 = (Card) it3.next();
                    if (card4.getSuitInt() == card3.getSuitInt() && (card4.getRank() == card3.getRank() + 1 || card4.getRank() == card3.getRank() + 2 || card4.getTempRank() == card3.getTempRank() + 1 || card4.getTempRank() == card3.getTempRank() + 2)) {
                        arrayList.add(card4);

                    }
                }
                mtempCardForUse.removeAll(arrayList);
                i++;
                if (i >= arrayList.size()) {
                    break;
                }
            }
        }

        Log.d("GetPossibleSetMakeThree", "TempCardForUse : " + mtempCardForUse.toString());
        mtempCardForUse.removeAll(arrayList);
        mtempCardForUse.removeAll(finaldrop);
        Log.d("GetPossibleSetMakeThree", "(REMOVE)TempCardForUse : " + mtempCardForUse.toString());
        // The chained cards go first, with the cards that found no partner at the end.
        mtempCardForUse.addAll(0, arrayList);
        mtempCardForUse.addAll(finaldrop);

        Log.d("GetPossibleSetMakeThree", "(ADD)TempCardForUse : " + mtempCardForUse.toString());
        return mtempCardForUse;
    }

    /**
     * Jokers score 0. Ranks of 10 and above count as 10, and the rest count at face value, for
     * example a 7 scores 7 and a king scores 10.
     */
    private int getCardPoints(Card card) {
        if(card.getSuitInt() == Card.WILD_SUIT || (getTrumpCard() != null && card.getRank() == getTrumpCard().getRank())){
            return 0;
        }
        else {
            return card.getRank() >= 10 ? 10 : card.getRank();
        }
    }

}
