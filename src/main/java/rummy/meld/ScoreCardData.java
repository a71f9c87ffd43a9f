/*
 * Builds and keeps one seat's score-card entry for a round: the seat's cards split into meld lists
 * keyed by MeldType, the first-life and second-life results, points, totals and the dealer,
 * eliminated and winner flags, with a JSON round trip. The constructor copies the hand and picks
 * one of two builders by seat. For seat 0 it regroups cards by their group ids, searches those
 * groups with MeldFinder for a pure-sequence first life and then a second life, and classifies the
 * rest. Every other seat takes its life flags from its PlayerSeat in PlayingScreen and orders each
 * group with sortCards and sortWithJoker. The steps share the haveFirstLife and haveSecondLife
 * fields, so first life is settled before second life and before the remaining groups are
 * classified; points and flags are filled in later through the setters.
 */
package rummy.meld;

import android.app.Activity;
import android.util.Log;

import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonConverter;
import app.common.UiUtils;

public class ScoreCardData {
    /**
     * Within this class the joker card is only stored, written by toJson, read by fromJson and
     * printed by toString.
     */
    private Card currentJoker;
    /**
     * Copy of the group accepted as first life. It stays null until a first life is found or
     * restored by fromJson.
     */
    private ArrayList firstLifeCards;
    private int currentRound;
    /**
     * Key of the first-life group in the seat-0 grouping map, or -1 when there is none. The seat-0
     * builder sets it through findFirstLife; the robot builder leaves it at -1.
     */
    private int firstLifeKey;
    private boolean dealer;
    private boolean eliminated;
    private boolean haveFirstLife;
    private boolean haveSecondLife;
    /**
     * Copy of the group accepted as second life. It is null until one is found, and it is only
     * looked for once a first life exists.
     */
    private ArrayList secondLifeCards;
    private int seat;
    private ArrayList userCards;
    /**
     * Filled only by the seat-0 builder or by fromJson. Each renumbered group id maps to a
     * one-element list holding that group's card list, the same list object that the grouping step
     * built.
     */
    private LinkedHashMap cardMapToSetImages;
    /**
     * Result of either builder: MeldType key to a list of card lists. LinkedHashMap keeps the
     * order in which the builder added the keys.
     */
    private LinkedHashMap cardMap;
    private int points;
    /**
     * Key of the second-life group in the seat-0 grouping map, or -1 when none is found.
     */
    private int secondLifeKey;
    private int totalPoints;
    private boolean winner;

    /**
     * i is the round, i2 the seat, card the joker and arrayList the hand. The ArrayList copy holds
     * the same Card objects, so the group-id renumbering in the seat-0 builder also changes the
     * caller's cards.
     */
    public ScoreCardData(int i, int i2, Card card, ArrayList arrayList) {
        this.currentRound = 0;
        this.points = 0;
        this.totalPoints = 0;
        this.dealer = false;
        this.eliminated = false;
        this.winner = false;
        this.haveFirstLife = false;
        this.haveSecondLife = false;
        this.firstLifeKey = -1;
        this.secondLifeKey = -1;
        this.cardMapToSetImages = null;
        this.cardMap = null;
        // The seat is stored before building because buildRobotCardMap uses it to look up the
        // PlayerSeat.
        this.seat = i2;
        this.currentRound = i;
        this.currentJoker = card;
        this.userCards = new ArrayList(arrayList);
        // Seat 0 is grouped from the cards' own group ids. Every other seat uses the robot
        // builder, which depends on PlayingScreen's state for that seat.
        if (this.seat == 0) {
            buildCardMapFromGroups();
        } else {
            buildRobotCardMap();
        }
    }

    /**
     * Appends every card of arrayList to arrayList2 in one of two orders: ace-high when any
     * natural card has a rank from 9 to 13, otherwise by rank. arrayList is reordered in place.
     * Its jokers are taken out for the rank checks and put back before the final sort.
     */
    private void sortCards(ArrayList arrayList, ArrayList arrayList2) {
        if (UiUtils.debug) {
            Log.d("SortCard__", "SortCard: " + arrayList);
        }
        Card.sort(Card.SORT_BY_RANK, arrayList);
        ArrayList arrayList3 = new ArrayList();
        // The ranks that switch the group to ace-high order. For example, a group holding a 13, a
        // 12 and a rank-1 card matches 13 in the first loop and is sorted with SORT_ACE_HIGH.
        int[] iArr = new int[]{9, 10, 11, 12, 13};
        ArrayList jokers = MeldFinder.getJokers(arrayList);
        if (jokers != null) {
            arrayList.removeAll(jokers);
        }
        int i;
        if (arrayList != null) {
            // Any natural card matching one of the five ranks ends the method here. So the loops
            // further down run only when no card has a rank from 9 to 13.
            for (i = 0; i < arrayList.size(); i++) {
                int i2 = 0;
                while (i2 < 5) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: while loop 152 ");
                    }
                    if (((Card) arrayList.get(i)).getRank() == iArr[i2]) {
                        if (jokers != null) {
                            arrayList.addAll(jokers);
                        }
                        Card.sort(Card.SORT_ACE_HIGH, arrayList);
                        if (UiUtils.debug) {
                            Log.d("SortCard__", "SortCard: QKA" + arrayList);
                        }
                        arrayList2.addAll(arrayList);
                        return;
                    }
                    i2++;
                }
            }
            // Since no rank from 9 to 13 is left, any card whose rank is not 1 fails the check at
            // i2 = 0 and takes the rank-sort exit. A rank-1 card steps i2 up to 5 and the loop
            // moves on to the next card.
            for (i = 0; i < arrayList.size(); i++) {
                int i2 = 0;
                while (i2 < 5) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: while loop 153 ");
                    }
                    if (((Card) arrayList.get(i)).getRank() == iArr[i2] || ((Card) arrayList.get(i)).getRank() == 1) {
                        i2++;
                    } else {
                        if (jokers != null) {
                            arrayList.addAll(jokers);
                        }
                        Card.sort(Card.SORT_BY_RANK, arrayList);
                        if (UiUtils.debug) {
                            Log.d("SortCard__", "SortCard: normal" + arrayList);
                        }
                        arrayList2.addAll(arrayList);
                        return;
                    }
                }
            }
        } else {
            if (UiUtils.debug) {
                Log.d("SortCard__", "SortCard: else part");
            }
            for (i = 0; i < arrayList.size(); i++) {
                int i2 = 0;
                while (i2 < 5) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: while loop 154 ");
                    }
                    if (((Card) arrayList.get(i)).getRank() != iArr[i2]) {
                        i2++;
                    } else {
                        if (jokers != null) {
                            arrayList.addAll(jokers);
                        }
                        Card.sort(Card.SORT_ACE_HIGH, arrayList);
                        if (UiUtils.debug) {
                            Log.d("SortCard__", "SortCard: QKA" + arrayList);
                        }
                        arrayList2.addAll(arrayList);
                        return;
                    }
                }
            }
            for (i = 0; i < arrayList.size(); i++) {
                int i2 = 0;
                while (i2 < 5) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: while loop 155 ");
                    }
                    if (((Card) arrayList.get(i)).getRank() != iArr[i2] && ((Card) arrayList.get(i)).getRank() != 1) {
                        if (jokers != null) {
                            arrayList.addAll(jokers);
                        }
                        Card.sort(Card.SORT_BY_RANK, arrayList);
                        if (UiUtils.debug) {
                            Log.d("SortCard__", "SortCard: normal" + arrayList);
                        }
                        arrayList2.addAll(arrayList);
                        return;
                    }
                    i2++;
                }
            }
        }
        // Reached when there are no natural cards, or when every natural card has rank 1. The
        // group still gets the plain rank sort.
        if (jokers != null) {
            arrayList.addAll(jokers);
        }
        Card.sort(Card.SORT_BY_RANK, arrayList);
        arrayList2.addAll(arrayList);
    }

    /**
     * Walks the groups in map order and takes the first one MeldFinder.isPureSequence accepts. It
     * records a copy of its cards and its key, then stops. Size is not checked here, unlike in
     * classifyGroup.
     */
    private void findFirstLife(Map map) {
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 169 ");
            }
            int intValue = ((Integer) it.next()).intValue();
            ArrayList arrayList = (ArrayList) map.get(Integer.valueOf(intValue));
            if (!MeldFinder.isPureSequence(arrayList)) {
                continue;
            }
            if (UiUtils.debug) {
                Log.d("checkFirstLifeForAll", "found First Life : ");
            }
            this.haveFirstLife = true;
            this.firstLifeCards = new ArrayList(arrayList);
            this.firstLifeKey = intValue;
            break;
        }
    }

    /**
     * Returns the MeldType for one group and may set the life fields as a side effect, so the
     * result depends on the call order. A group of fewer than 3 cards is always UNGROUPED. While
     * no first life exists, anything other than a pure sequence is UNGROUPED too. The first-life
     * branch records the cards but not firstLifeKey.
     */
    private int classifyGroup(ArrayList arrayList) {
        if (arrayList.size() >= 3) {
            if (!this.haveFirstLife && MeldFinder.isPureSequence(arrayList)) {
                this.haveFirstLife = true;
                this.firstLifeCards = new ArrayList(arrayList);
                return MeldType.FIRST_LIFE;
            } else if (!this.haveSecondLife && this.haveFirstLife && MeldFinder.isSecondLife(arrayList, this.firstLifeCards)) {
                this.haveSecondLife = true;
                this.secondLifeCards = new ArrayList(arrayList);
                return MeldType.SECOND_LIFE;
            } else if (this.haveFirstLife) {
                if (MeldFinder.isSequence(arrayList, 3) || MeldFinder.isSequenceWithJoker(arrayList, 3) || MeldFinder.isAceSequence(arrayList, 3) || MeldFinder.isAceSequenceWithJoker(arrayList, 3)) {
                    return MeldType.SEQUENCE;
                }
                if (MeldFinder.isSet(arrayList, 3) || MeldFinder.isSetWithJoker(arrayList, 3)) {
                    return MeldType.SET;
                }
            }
        }
        return MeldType.UNGROUPED;
    }

    /**
     * Does nothing without a first life. Otherwise it returns the first group, other than the
     * first-life group, that MeldFinder.isSecondLife accepts against firstLifeCards, and records
     * its cards and key.
     */
    private void findSecondLife(Map map) {
        if (this.haveFirstLife) {
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                if (UiUtils.debug) {
                    Log.d("error_check", "run: while loop 170 ");
                }
                int intValue = ((Integer) it.next()).intValue();
                if (intValue != this.firstLifeKey) {
                    ArrayList arrayList = (ArrayList) map.get(Integer.valueOf(intValue));
                    if (MeldFinder.isSecondLife(arrayList, this.firstLifeCards)) {
                        this.haveSecondLife = true;
                        this.secondLifeCards = new ArrayList(arrayList);
                        this.secondLifeKey = intValue;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Builds cardMap for seat 0 from the group ids already on the cards. It first renumbers the
     * ids and buckets the cards by id, then pulls out the first life, then the second life, and
     * then classifies each remaining bucket. Cards not placed in any meld end up in one UNGROUPED
     * list.
     */
    private void buildCardMapFromGroups() {
        // The flags are cleared so that findFirstLife below always runs on a fresh search.
        this.haveFirstLife = false;
        this.haveSecondLife = false;
        // This copy becomes the leftover list: each group accepted as a meld is removed from it,
        // and whatever remains is stored under UNGROUPED.
        ArrayList arrayList = new ArrayList(this.userCards);
        if (UiUtils.debug) {
            Log.d("extractBottomUserCard", "userCards--> " + arrayList);
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 160 ");
            }
            arrayList2.add(Integer.valueOf(((Card) it.next()).getGroupId()));
        }
        // Removes repeated ids through a HashSet and sorts them ascending, so the renumbering goes
        // through the ids from lowest to highest.
        HashSet hashSet = new HashSet(arrayList2);
        arrayList2.clear();
        arrayList2.addAll(hashSet);
        Collections.sort(arrayList2);
        // Renumber the used group ids so they run 0, 1, 2, ... without gaps
        int i = 0;
        // Example with ids {2, 5, 7}: the cards in group 2 get 0, group 5 gets 1 and group 7 gets
        // 2. The change is made on the Card objects themselves.
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 161 ");
            }
            Integer num = (Integer) it2.next();
            boolean z = false;
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                if (UiUtils.debug) {
                    Log.d("error_check", "run: while loop 162 ");
                }
                Card card = (Card) it3.next();
                if (card.getGroupId() == num.intValue()) {
                    card.setGroupId(i);
                    z = true;
                }
            }
            if (z) {
                i++;
            }
        }
        arrayList2.clear();
        ArrayList arrayList3 = new ArrayList();
        Iterator it4 = arrayList.iterator();
        while (it4.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 163 ");
            }
            arrayList3.add(Integer.valueOf(((Card) it4.next()).getGroupId()));
        }
        if (UiUtils.debug) {
            Log.d("extractBottomUserCard", "userCards--> " + arrayList);
        }
        // Buckets the cards by their new group id. Keys follow the order in which each id first
        // appears in the hand, not numeric order.
        Map linkedHashMap = new LinkedHashMap();
        Iterator it5 = arrayList.iterator();
        while (it5.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 164 ");
            }
            Card card2 = (Card) it5.next();
            int groupId = card2.getGroupId();
            if (linkedHashMap.containsKey(Integer.valueOf(groupId))) {
                ((ArrayList) linkedHashMap.get(Integer.valueOf(groupId))).add(card2);
            } else {
                linkedHashMap.put(Integer.valueOf(groupId), new ArrayList<Card>() {
                    {
                        add(card2);
                    }
                });
            }
        }
        // Stores the same bucket lists, each wrapped in a one-element list, before any meld is
        // taken out of them.
        this.cardMapToSetImages = new LinkedHashMap();
        Iterator it6 = linkedHashMap.keySet().iterator();
        while (it6.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 165 ");
            }
            Integer num2 = (Integer) it6.next();
            final ArrayList arrayList4 = (ArrayList) linkedHashMap.get(num2);
            this.cardMapToSetImages.put(num2, new ArrayList<ArrayList>() {
                {
                    add(arrayList4);
                }
            });
        }
        // Final map keyed by MeldType. Because the first-life and second-life keys are inserted
        // before the loop below, they come first in iteration order.
        final LinkedHashMap linkedHashMap2 = new LinkedHashMap();
        if (!this.haveFirstLife) {
            findFirstLife(linkedHashMap);
        }
        if (this.haveFirstLife) {
            // Takes the first-life cards out of the leftovers so they are not also listed as
            // UNGROUPED.
            arrayList.removeAll(this.firstLifeCards);
            if (linkedHashMap2.containsKey(Integer.valueOf(MeldType.FIRST_LIFE))) {
                ((ArrayList) linkedHashMap2.get(Integer.valueOf(MeldType.FIRST_LIFE))).add(this.firstLifeCards);
            } else {
                linkedHashMap2.put(Integer.valueOf(MeldType.FIRST_LIFE), new ArrayList<ArrayList>() {
                    {
                        add(ScoreCardData.this.firstLifeCards);
                    }
                });
            }
        }
        // The second life is only searched for once a first life is held, because isSecondLife
        // compares against firstLifeCards.
        if (this.haveFirstLife && !this.haveSecondLife) {
            findSecondLife(linkedHashMap);
        }
        if (this.haveFirstLife && this.haveSecondLife) {
            arrayList.removeAll(this.secondLifeCards);
            if (linkedHashMap2.containsKey(Integer.valueOf(MeldType.SECOND_LIFE))) {
                ((ArrayList) linkedHashMap2.get(Integer.valueOf(MeldType.SECOND_LIFE))).add(this.secondLifeCards);
            } else {
                linkedHashMap2.put(Integer.valueOf(MeldType.SECOND_LIFE), new ArrayList<ArrayList>() {
                    {
                        add(ScoreCardData.this.secondLifeCards);
                    }
                });
            }
        }
        // Classifies each bucket that is not already the first or second life. Keys here are
        // renumbered ids starting at 0, so a key of -1 meaning "none found" skips nothing.
        Iterator it7 = linkedHashMap.keySet().iterator();
        while (it7.hasNext()) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 166 ");
            }
            Integer num3 = (Integer) it7.next();
            if (num3.intValue() != this.firstLifeKey && num3.intValue() != this.secondLifeKey) {
                final ArrayList arrayList5 = (ArrayList) linkedHashMap.get(num3);
                // classifyGroup can still change haveFirstLife and haveSecondLife, so buckets are
                // judged in map order.
                final int classifyGroup = classifyGroup(arrayList5);
                if (classifyGroup != MeldType.UNGROUPED) {
                    arrayList.removeAll(arrayList5);
                    if (linkedHashMap2.containsKey(Integer.valueOf(classifyGroup))) {
                        ((ArrayList) linkedHashMap2.get(Integer.valueOf(classifyGroup))).add(arrayList5);
                    } else {
                        linkedHashMap2.put(Integer.valueOf(classifyGroup), new ArrayList<ArrayList>() {
                            {
                                add(arrayList5);
                            }
                        });
                    }
                }
            }
        }
        if (UiUtils.debug) {
            Log.d("extractBottomUserCard", "extra cards-->" + arrayList);
        }
        // Added last and always present, even when every card was placed in a meld and the
        // leftover list is empty.
        linkedHashMap2.put(Integer.valueOf(MeldType.UNGROUPED), new ArrayList() {
            {
                add(arrayList);
            }
        });
        if (UiUtils.debug) {
            Log.d("TestCard", "Seat ::" + this.seat + "-->finalMap : " + linkedHashMap2.toString());
        }
        this.cardMap = linkedHashMap2;
    }

    /**
     * Collects every card in arrayList that shares the group id of its first card, wherever in the
     * list those cards sit. The cards stay in arrayList. Returns null for an empty list, which is
     * how the caller's loop ends.
     */
    private ArrayList takeSameGroup(ArrayList arrayList) {
        if (UiUtils.debug) {
            Log.d("getGroupIdWise", "Robot card ---> " + arrayList.size() + " , " + arrayList.toString());
        }
        ArrayList arrayList2 = new ArrayList();
        int i = -1;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            if (UiUtils.debug) {
                Log.d("error_check", "run: while loop 159 ");
            }
            Card card = (Card) arrayList.get(i2);
            if (i2 == 0) {
                i = card.getGroupId();
                arrayList2.add(card);
            } else if (card.getGroupId() == i) {
                arrayList2.add(card);
            }
        }
        return arrayList2.size() != 0 ? arrayList2 : null;
    }

    /**
     * Builds cardMap for a non-zero seat. It orders the hand by group id, copies the life flags
     * from the seat's PlayerSeat, and then moves one group at a time into the map key chosen by
     * its group id. Without a first life, the whole hand becomes one UNGROUPED list.
     */
    private void buildRobotCardMap() {
        this.haveFirstLife = false;
        this.haveSecondLife = false;
        // This is userCards itself, not a copy, so the sort and the removals below change
        // userCards.
        ArrayList arrayList = this.userCards;
        int i = this.seat;
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "<<---------------- makeCardMapFromArrayToCountScoreRobotLogic ---------------->>");
        }
        // Example: a card in group 2 compared with a card in group -1 is compared as 2 against 7
        // and returns -1, so the group-2 card goes first.
        Collections.sort(arrayList, new Comparator<Card>() {
            // Ungrouped cards (group -1) are ordered as group 7, after the grouped ones
            public int compare(Card card, Card card2) {
                if (card == null || card2 == null) {
                    return 0;
                }
                int i = 7;
                int groupId = card.getGroupId() == -1 ? 7 : card.getGroupId();
                if (card2.getGroupId() != -1) {
                    i = card2.getGroupId();
                }
                return groupId >= i ? 1 : -1;
            }
        });
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "Seat--->" + i + "---------------->>" + arrayList);
        }
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "first life ---> " + ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(Integer.valueOf(i))).isHaveSecondLife());
        }
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "second life ---> " + ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(Integer.valueOf(i))).isHaveSecondLife());
        }
        // Needs PlayingScreen.getInstance() to hold an entry for this seat in playerHands. The
        // life flags come from that PlayerSeat, not from the cards.
        this.haveFirstLife = ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(i)).isHaveFirstLife();
        this.haveSecondLife = ((PlayerSeat) PlayingScreen.getInstance().playerHands.get(i)).isHaveSecondLife();
        // One list per kind of group. Each is put into the map under its MeldType key; putting the
        // same list again under the same key does not change the key order.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        ArrayList arrayList5 = new ArrayList();
        if (this.haveFirstLife) {
            ArrayList takeSameGroup = takeSameGroup(arrayList);
            // Each pass handles the group of whichever card is now first. That group is removed
            // from the hand before the next one is taken, until takeSameGroup returns null.
            while (takeSameGroup != null) {
                ArrayList arrayList6;
                // Group 0 is rank-sorted or ace-high sorted by sortCards and filed as FIRST_LIFE
                // without any MeldFinder check.
                if (((Card) takeSameGroup.get(0)).getGroupId() == 0) {
                    arrayList6 = new ArrayList();
                    sortCards(takeSameGroup, arrayList6);
                    if (UiUtils.debug) {
                        Log.d("makeCardMapRobotLogic", "list 1: " + arrayList6);
                    }
                    arrayList2.add(arrayList6);
                    linkedHashMap.put(Integer.valueOf(MeldType.FIRST_LIFE), arrayList2);
                } else if (((Card) takeSameGroup.get(0)).getGroupId() == 1) {
                    arrayList6 = new ArrayList();
                    ArrayList arrayList7 = new ArrayList();
                    if (MeldFinder.isSet(takeSameGroup, 3) || MeldFinder.isSetWithJoker(takeSameGroup, 3)) {
                        arrayList7.addAll(takeSameGroup);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "set list--> " + arrayList7);
                        }
                        arrayList4.add(arrayList7);
                        linkedHashMap.put(Integer.valueOf(MeldType.SEQUENCE), arrayList4);
                    } else {
                        sortCards(takeSameGroup, arrayList6);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "list 3: " + arrayList6);
                        }
                        sortWithJoker(arrayList6, arrayList7);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "sequence list--> " + arrayList7);
                        }
                        arrayList3.add(arrayList7);
                        linkedHashMap.put(Integer.valueOf(MeldType.SECOND_LIFE), arrayList3);
                    }
                } else if (((Card) takeSameGroup.get(0)).getGroupId() >= 2) {
                    arrayList6 = new ArrayList();
                    ArrayList arrayList8 = new ArrayList();
                    if (MeldFinder.isSet(takeSameGroup, 3) || MeldFinder.isSetWithJoker(takeSameGroup, 3)) {
                        arrayList8.addAll(takeSameGroup);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "set list--> " + arrayList8);
                        }
                    } else {
                        sortCards(takeSameGroup, arrayList6);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "list 3: " + arrayList6);
                        }
                        sortWithJoker(arrayList6, arrayList8);
                        if (UiUtils.debug) {
                            Log.d("makeCardMapRobotLogic", "sequence list--> " + arrayList8);
                        }
                    }
                    arrayList4.add(arrayList8);
                    linkedHashMap.put(Integer.valueOf(MeldType.SEQUENCE), arrayList4);
                } else {
                    Card.sort(Card.SORT_DEAD, takeSameGroup);
                    arrayList5.add(takeSameGroup);
                    linkedHashMap.put(Integer.valueOf(MeldType.UNGROUPED), arrayList5);
                }
                // sortCards only reorders the group, so removeAll still finds and removes the same
                // card objects from the hand.
                arrayList.removeAll(takeSameGroup);
                takeSameGroup = takeSameGroup(arrayList);
            }
        } else {
            // Without a first life, no group is split out and the whole hand is one SORT_DEAD
            // list.
            Card.sort(Card.SORT_DEAD, arrayList);
            arrayList5.add(arrayList);
            linkedHashMap.put(Integer.valueOf(MeldType.UNGROUPED), arrayList5);
        }
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "finalHashMapToReturn: " + linkedHashMap.size() + "," + linkedHashMap.toString());
        }
        if (UiUtils.debug) {
            Log.d("makeCardMapRobotLogic", "Seat ::" + this.seat + "-->finalMap : " + linkedHashMap.toString());
        }
        this.cardMap = linkedHashMap;
    }

    /**
     * Writes to arrayList2 the cards of arrayList with jokers placed into rank gaps. A group that
     * has no jokers, or that already passes isSequence or isSequenceWithJoker, is copied
     * unchanged. Otherwise the natural cards are walked in their current order, and the gap to the
     * previous card decides where jokers go. Leftover jokers are placed at one end.
     */
    private void sortWithJoker(ArrayList arrayList, ArrayList arrayList2) {
        if (UiUtils.debug) {
            Log.d("sortWithJoker", "--------------- sortingWithJoker ------------- ");
        }
        ArrayList arrayList3 = new ArrayList();
        if (UiUtils.debug) {
            Log.d("sortWithJoker", "sortingWithJoker: " + arrayList);
        }
        ArrayList jokers = MeldFinder.getJokers(arrayList);
        int i;
        // A group that already forms a sequence keeps its order. Its jokers are cleared so that
        // the final append adds nothing more.
        if (jokers != null && jokers.size() != 0 && (MeldFinder.isSequence(arrayList, 3) || MeldFinder.isSequenceWithJoker(arrayList, 3))) {
            arrayList2.addAll(arrayList);
            jokers.clear();
        } else if (jokers != null && jokers.size() != 0) {
            // From here on, arrayList holds only the natural cards, so the rank gaps below are
            // measured between natural cards.
            arrayList.removeAll(jokers);
            if (arrayList.size() != 0) {
                Card card = null;
                for (i = 0; i < arrayList.size(); i++) {
                    if (UiUtils.debug) {
                        Log.d("error_check", "run: while loop 156 ");
                    }
                    if (i == 0) {
                        card = (Card) arrayList.get(i);
                        arrayList2.add(card);
                        if (UiUtils.debug) {
                            Log.d("sortWithJoker", "newList 1: " + arrayList2);
                        }
                    } else {
                        Card card2 = (Card) arrayList.get(i);
                        // Number of missing ranks between the previous card and this one
                        int rank = (card2.getRank() - card.getRank()) - 1;
                        // A gap of -1 means the same rank as the previous card. All remaining
                        // jokers are placed right after this card, and the previous card is not
                        // moved forward.
                        if (rank == -1) {
                            arrayList2.add(card2);
                            if (UiUtils.debug) {
                                Log.d("sortWithJoker", "newList 2: " + arrayList2);
                            }
                            if (jokers.size() != 0) {
                                arrayList2.addAll(jokers);
                                if (UiUtils.debug) {
                                    Log.d("sortWithJoker", "newList 3: " + arrayList2);
                                }
                                jokers.clear();
                            }
                        } else if (rank == 0) {
                            card = (Card) arrayList.get(i);
                            arrayList2.add(card2);
                            if (UiUtils.debug) {
                                Log.d("sortWithJoker", "newList 4: " + arrayList2);
                            }
                        } else if (rank > 0) {
                            if (jokers.size() != 0) {
                                int i2 = 0;
                                if (jokers.size() >= rank) {
                                    while (i2 < rank) {
                                        if (UiUtils.debug) {
                                            Log.d("error_check", "run: while loop 157 ");
                                        }
                                        arrayList2.add((Card) jokers.get(0));
                                        if (UiUtils.debug) {
                                            Log.d("sortWithJoker", "newList 5: " + arrayList2);
                                        }
                                        jokers.remove(0);
                                        i2++;
                                    }
                                    arrayList2.add(card2);
                                    if (UiUtils.debug) {
                                        Log.d("sortWithJoker", "newList 6: " + arrayList2);
                                    }
                                } else {
                                    // When there are too few jokers for the rank gap, the gap is
                                    // measured again with getTempRank. The card is always placed,
                                    // after jokers only when the remaining ones fill that gap.
                                    rank = (card2.getTempRank() - card.getTempRank()) - 1;
                                    if (rank == 0) {
                                        card = (Card) arrayList.get(i);
                                        arrayList2.add(card2);
                                        if (UiUtils.debug) {
                                            Log.d("sortWithJoker", "newList 7: " + arrayList2);
                                        }
                                        continue;
                                    }
                                    if (jokers.size() == 0 || jokers.size() < rank) {
                                        arrayList2.add(card2);
                                        card = card2;
                                        continue;
                                    }
                                    while (i2 < rank) {
                                        if (UiUtils.debug) {
                                            Log.d("error_check", "run: while loop 158 ");
                                        }
                                        arrayList2.add((Card) jokers.get(0));
                                        if (UiUtils.debug) {
                                            Log.d("sortWithJoker", "newList 8: " + arrayList2);
                                        }
                                        jokers.remove(0);
                                        i2++;
                                    }
                                    arrayList2.add(card2);
                                    if (UiUtils.debug) {
                                        Log.d("sortWithJoker", "newList 9: " + arrayList2);
                                    }
                                }
                                card = card2;
                            } else {
                                arrayList2.add(card2);
                                card = card2;
                            }
                        } else {
                            Card card4 = (Card) arrayList.get(i);
                            arrayList2.add(card2);
                            if (UiUtils.debug) {
                                Log.d("sortWithJoker", "sortingWithJoker: " + arrayList2);
                            }
                            card = card4;
                        }
                    }
                }
                // Jokers not used to fill gaps go in front when the first natural card's rank is
                // above 9, and at the end otherwise. For example, ranks 10 and 11 with one spare
                // joker give joker, 10, 11, while ranks 3 and 4 give 3, 4, joker.
                if (jokers.size() != 0) {
                    if (arrayList.size() > 0) {
                        if (((Card) arrayList.get(0)).getRank() > 9) {
                            arrayList2.addAll(0, jokers);
                            if (UiUtils.debug) {
                                Log.d("sortWithJoker", "newList 10: " + arrayList2);
                            }
                            jokers.clear();
                        } else {
                            arrayList2.addAll(jokers);
                            if (UiUtils.debug) {
                                Log.d("sortWithJoker", "newList 10: " + arrayList2);
                            }
                            jokers.clear();
                        }
                    } else {
                        arrayList2.addAll(jokers);
                        if (UiUtils.debug) {
                            Log.d("sortWithJoker", "newList 10: " + arrayList2);
                        }
                        jokers.clear();
                    }
                }
            } else {
                arrayList2.addAll(jokers);
                if (UiUtils.debug) {
                    Log.d("sortWithJoker", "newList 11: " + arrayList2);
                }
                jokers.clear();
            }
            if (UiUtils.debug) {
                Log.d("sortWithJoker", "joker empty list " + arrayList2);
            }
        } else {
            arrayList2.addAll(arrayList);
            if (UiUtils.debug) {
                Log.d("TEST_SORT", "empty list:" + arrayList2);
            }
        }
        if (jokers != null && jokers.size() != 0) {
            arrayList2.addAll(jokers);
        }
        // The output is also appended to the input list. Callers here read only the output list.
        arrayList.addAll(arrayList2);
    }

    /**
     * Returns the live map, so changes made by the caller show up in this object and in toJson.
     */
    public LinkedHashMap getCardMap() {
        return this.cardMap;
    }

    /**
     * Writes every field under the keys that fromJson reads; a key renamed here must be renamed
     * there as well. Any exception is printed and turns the result into null.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("mSeat", this.seat);
            jSONObject.put("currentRound", this.currentRound);
            jSONObject.put("mPoints", this.points);
            jSONObject.put("mTotalPoints", this.totalPoints);
            jSONObject.put("isDealer", this.dealer);
            jSONObject.put("isEliminate", this.eliminated);
            jSONObject.put("isWinner", this.winner);
            jSONObject.put("isHaveFirstLife", this.haveFirstLife);
            jSONObject.put("isHaveSecondLife", this.haveSecondLife);
            // After the no-argument constructor currentJoker is null, so this line throws and the
            // method returns null.
            jSONObject.put("currentJoker", this.currentJoker.getJsonObject());
            jSONObject.put("firstLifeCards", JsonConverter.cardsToJson(this.firstLifeCards));
            jSONObject.put("secondLifeCards", JsonConverter.cardsToJson(this.secondLifeCards));
            jSONObject.put("firstLifeKey", this.firstLifeKey);
            jSONObject.put("secondLifeKey", this.secondLifeKey);
            jSONObject.put("mUserCards", JsonConverter.cardsToJson(this.userCards));
            jSONObject.put("mCardMapToSetImages", JsonConverter.cardMapToJson(this.cardMapToSetImages));
            jSONObject.put("mCardMap", JsonConverter.cardMapToJson(this.cardMap));
            return jSONObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Widens the stored int to long; no other conversion happens.
     */
    public long getPoints() {
        return (long) this.points;
    }

    public int getTotalPoints() {
        return this.totalPoints;
    }

    public boolean isHaveFirstLife() {
        return this.haveFirstLife;
    }

    /**
     * Restores the fields written by toJson; the activity is only passed on to JsonConverter. Only
     * JSONException is caught: if a key is missing, the fields read before it keep their new
     * values and the rest keep their old ones.
     */
    public void fromJson(Activity activity, JSONObject jSONObject) {
        try {
            this.seat = jSONObject.getInt("mSeat");
            this.currentRound = jSONObject.getInt("currentRound");
            this.points = jSONObject.getInt("mPoints");
            this.totalPoints = jSONObject.getInt("mTotalPoints");
            this.dealer = jSONObject.getBoolean("isDealer");
            this.eliminated = jSONObject.getBoolean("isEliminate");
            this.winner = jSONObject.getBoolean("isWinner");
            this.haveFirstLife = jSONObject.getBoolean("isHaveFirstLife");
            this.haveSecondLife = jSONObject.getBoolean("isHaveSecondLife");
            this.currentJoker = JsonConverter.cardFromJson(activity, jSONObject.getJSONObject("currentJoker"));
            this.secondLifeCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("secondLifeCards"));
            this.firstLifeCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("firstLifeCards"));
            this.firstLifeKey = jSONObject.getInt("firstLifeKey");
            this.secondLifeKey = jSONObject.getInt("secondLifeKey");
            this.userCards = JsonConverter.cardsFromJson(activity, jSONObject.getJSONArray("mUserCards"));
            this.cardMapToSetImages = JsonConverter.cardMapFromJson(activity, jSONObject.getJSONArray("mCardMapToSetImages"));
            this.cardMap = JsonConverter.cardMapFromJson(activity, jSONObject.getJSONArray("mCardMap"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setDealer(boolean z) {
        this.dealer = z;
    }

    public void setEliminated(boolean z) {
        this.eliminated = z;
    }

    /**
     * z set to true forces the round's points to 0 and ignores i. Otherwise points becomes i.
     */
    public void setPoints(boolean z, int i) {
        this.points = z ? 0 : i;
    }

    /**
     * Stored as given; this class does not compute any total.
     */
    public void setTotalPoints(int i) {
        this.totalPoints = i;
    }

    public void setWinner(boolean z) {
        this.winner = z;
    }

    /**
     * Prints every field, including both card maps, in the same order toJson writes them.
     */
    @Override
    public String toString() {
        return "Ir_ScoreCardData{mSeat=" + this.seat + ", currentRound=" + this.currentRound + ", mPoints=" + this.points + ", mTotalPoints=" + this.totalPoints + ", isDealer=" + this.dealer + ", isEliminate=" + this.eliminated + ", isWinner=" + this.winner + ", isHaveFirstLife=" + this.haveFirstLife + ", isHaveSecondLife=" + this.haveSecondLife + ", currentJoker=" + this.currentJoker + ", firstLifeCards=" + this.firstLifeCards + ", secondLifeCards=" + this.secondLifeCards + ", firstLifeKey=" + this.firstLifeKey + ", secondLifeKey=" + this.secondLifeKey + ", mUserCards=" + this.userCards + ", mCardMapToSetImages=" + this.cardMapToSetImages + ", mCardMap=" + this.cardMap + '}';
    }

    /**
     * Leaves the card lists and both maps null, and the keys at -1, so the object is only useful
     * once fromJson has filled it.
     */
    public ScoreCardData() {
        this.currentRound = 0;
        this.points = 0;
        this.totalPoints = 0;
        this.dealer = false;
        this.eliminated = false;
        this.winner = false;
        this.haveFirstLife = false;
        this.haveSecondLife = false;
        this.currentJoker = null;
        this.firstLifeKey = -1;
        this.secondLifeKey = -1;
        this.cardMapToSetImages = null;
        this.cardMap = null;
    }

    /**
     * Dropping is kept in the eliminated flag, so it is serialized as isEliminate.
     */
    public void setDropped(boolean dropped) {
        setEliminated(dropped);
    }

    /**
     * Declaring is kept in the winner flag, so it is serialized as isWinner.
     */
    public void setDeclarer(boolean declarer) {
        setWinner(declarer);
    }
}
