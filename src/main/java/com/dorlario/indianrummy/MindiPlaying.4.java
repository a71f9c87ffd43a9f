package com.dorlario.indianrummy;

import cards.Card;
import cards.Card2;
import cards.CardDealer;
import app.common.BoardListener;
import app.common.GameConstants;
import app.reward.PromoDialog2;
import app.common.PlayerState;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Chooses the card a computer seat plays in the current round; pickCardToPlay is the entry point
 * and returns a card taken from the hand passed in.
 */
public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static int gameVariant = 1;
    public static int playerCount = 4;// 4 or 6
    /**
     * Cards already on the table this round, in play order, shared by every instance because it is
     * static. Its size tells pickCardToPlay how many seats have played before this one, so it must
     * be cleared between rounds.
     */
    private static ArrayList playedCards = new ArrayList<>();
    Animation bounceAnimation;
    ImageView avatarBadge;
    TextView infoText;
    TextView bottomText;
    TextView roundText;
    int currentSeat;
    TextView hitExtraCardText;
    int turnCount;
    TextView messageText;
    float dragOffset;
    TextView handCountText;
    LinearLayout actionLayout;
    BoardListener bottomPlayerInfo;
    BoardListener bottomLottie;
    PlayerState dropOverlayLottie;
    PromoDialog2 cardBitmapCache;
    Animation shakeAnimation2;
    CardDealer dealer;
    TextView bottomChipLabel;
    CardDealer bottomSeatView2;
    Vibrator vibrator;
    float[] bottomXs;
    Animation fadeInAnimation2;
    float[] bottomYs;
    float[] cardRotations;
    public int gameState = 0;
    public String gameMode = GameConstants.DEFAULT_GAME_MODE;
    ArrayList topCards;
    ArrayList openCards;
    ArrayList meldGroupLeft;
    ArrayList bottomPlayerNames;
    ArrayList groupNCards;
    ArrayList groupMCards;
    ArrayList fourthSeatCards;
    ArrayList bottomMeld;
    ArrayList groupNPCards;
    ArrayList discardCards;
    String trumpSuit;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    int cardHeight3;
    int cardWidth2;
    ArrayList pendingAnimations;
    ArrayList selectedCards;
    ArrayList candidateCards;
    boolean handInProgress;
    int dealerIndex;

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
}
