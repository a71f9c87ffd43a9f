package rummy.meld;

import app.common.Meld;

import java.util.ArrayList;
import java.util.Iterator;

// Routines that search the remaining cards for runs, sets and joker-based melds
// and extend existing melds.
public abstract class MeldFinder {
	/**
	 * 手札から指定枚数以上の同じスートの連番を探す
	 * @param cards		手札
	 * @param side		指定数
	 * @return 指定枚数以上の連番が見つかった場合、そのカードのリストを返す。そうでない場合、nullを返す。
	 */

	public static ArrayList findRun(ArrayList cards, int side) {
		// Greedy single pass in list order: the first non-joker card anchors the run and its suit,
		// later cards join only if they touch an end, so the result depends on input order and
		// cards arriving before their neighbour are skipped.
		ArrayList run = new ArrayList();
		String suit = "";
		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) cards.get(i);
			// Ranks 21 and 22 never anchor a run; they can still join one if their suit matches.
			if (run.size() == 0 && card.getRank() != 21 && card.getRank() != 22) {
				suit = card.getSuit();
				run.add(card);
			} else {
				if (card.getSuit().equals(suit))
					if (run.size() == 1) {
						if (card.getRank() == ((Card) run.get(0)).getRank() + 1)
							run.add(card);
						else
						if (card.getRank() == ((Card) run.get(0)).getRank() - 1)
							run.add(0, card);
					} else
					if (run.size() == 2) {
						// With two cards the front is the lower rank, so +2 extends the high end;
						// e.g. front 5 accepts 7 or 4.
						if (card.getRank() == ((Card) run.get(0)).getRank() + 2)
							run.add(card);
						else
						if (card.getRank() == ((Card) run.get(0)).getRank() - 1)
							run.add(0, card);
					} else {
						int firstRank = ((Card) run.get(0)).getRank();
						int lastRank = ((Card) run.get(run.size() - 1)).getRank();
						if (card.getRank() == firstRank - 1)
							run.add(0, card);
						else
						if (card.getRank() == lastRank + 1)
							run.add(card);
					}
				// Returns as soon as the run reaches side cards, so at most side cards are
				// collected; side of 1 or less returns the first anchor alone.
				if (side <= run.size())
					return run;
			}
		}

		// Also null when cards is empty or holds only ranks 21 and 22.
		return null;
	}

	// 同じ数字で異なるスートのカードを指定枚数まで集める
	public static ArrayList findSet(ArrayList cards, int side) {
		ArrayList set = new ArrayList();
		int rank = -1;
		for (int j = 0; j < cards.size(); j++) {
			Card card = (Card) cards.get(j);
			// A card of rank 21 or 22 seen before any anchor is skipped, never used as the set
			// rank.
			if (rank == -1 && card.getRank() != 21 && card.getRank() != 22) {
				rank = card.getRank();
				set.add(card);
			} else {
				if (card.getRank() == rank)
					if (isSuitAbsent(card, set))
						set.add(card);
				// Stops at exactly side cards, one per suit.
				if (side <= set.size())
					return set;
			}
		}

		// A set shorter than side is still accepted when it has at least three cards and side is
		// at least three; e.g. side 4 with three suits returns those three.
		if (side >= 3 && set.size() >= 3)
			return set;
		else
			return null;
	}

	// 連番の端のカードを取り出し、同じ数字のカードとジョーカーでセットを作る
	public static void takeRunEnds(ArrayList melds, ArrayList cards, ArrayList jokers) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			// Only type 2 melds longer than three lose an end card, so the run keeps at least
			// three cards.
			if (jokers.size() > 0 && meldCards.size() > 3 && ((Meld) melds.get(i)).getType() == 2) {
				Card first = (Card) meldCards.get(0);
				Card last = (Card) meldCards.get(meldCards.size() - 1);
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					// The first card is checked before the last for each hand card, so the low end
					// is preferred when both match.
					if (card.getRank() == first.getRank() && !card.getSuit().equals(first.getSuit())) {
						cards.remove(j);
						meldCards.remove(first);
						Meld meld = new Meld();
						meld.addCards(card, first, (Card) jokers.get(0));
						meld.setType(1);
						melds.add(meld);
						jokers.remove(0);
						// At most one new meld per run per call, and only one joker is used.
						break;
					}
					if (card.getRank() != last.getRank() || card.getSuit().equals(last.getSuit()))
						continue;
					cards.remove(j);
					meldCards.remove(last);
					Meld lastMeld = new Meld();
					lastMeld.addCards(card, last, (Card) jokers.get(0));
					lastMeld.setType(1);
					melds.add(lastMeld);
					jokers.remove(0);
					break;
				}
			}
		}

	}

	// 4枚以上のセットから1枚取り出し、同じスートのカードとジョーカーで連番を作る
	public static void groupWithJokers(ArrayList melds, ArrayList cards, ArrayList jokers) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			// Only type 1 melds longer than three give up a card, leaving at least three behind.
			if (meldCards.size() > 3 && ((Meld) melds.get(i)).getType() == 1) {
				boolean flag = false;
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					if (flag)
						break;
					for (int k = 0; k < meldCards.size(); k++)
						if (card.getSuit().equals(((Card) meldCards.get(k)).getSuit())) {
							Meld meld = null;
							// The joker fills the slot that makes three consecutive ranks; e.g.
							// hand 5 with meld 7 gives 5, joker, 7.
							if (card.getRank() + 1 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards(card, (Card) meldCards.get(k), (Card) jokers.get(0));
							} else if (card.getRank() - 1 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards((Card) jokers.get(0), card, (Card) meldCards.get(k));
							} else if (card.getRank() + 2 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards(card, (Card) jokers.get(0), (Card) meldCards.get(k));
							} else if (card.getRank() - 2 == ((Card) meldCards.get(k)).getRank()) {
								meld = new Meld();
								meld.addCards((Card) meldCards.get(k), (Card) jokers.get(0), card);
							}
							if (meld != null) {
								meld.setType(2);
								melds.add(meld);
								cards.remove(j);
								meldCards.remove(k);
								jokers.remove(0);
								// Returns early once the jokers run out, since every branch above
								// takes jokers.get(0).
								if (jokers.size() <= 0)
									return;
								flag = true;
								break;
							}
						}

				}

			}
		}

	}

	// 8枚以上の連番の中ほどにある同じ数字のカードでセットを作り、メルドを分ける
	public static void splitLongRun(ArrayList melds, ArrayList cards, ArrayList jokers) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (jokers.size() > 0 && meldCards.size() > 7 && ((Meld) melds.get(i)).getType() == 2) {
				boolean flag = false;
				for (int j = 0; j < cards.size(); j++) {
					Card card = (Card) cards.get(j);
					if (flag)
						break;
					// k starts at 3 and stops three before the end, so each side of the split
					// keeps at least three cards.
					int k = 3;
					while (k < meldCards.size() - 3) {
						if (card.getSuit().equals(((Card) meldCards.get(k)).getSuit())
								|| card.getRank() != ((Card) meldCards.get(k)).getRank()) {
							k++;
							continue;
						}
						Meld meld = new Meld();
						meld.addCards(card, (Card) meldCards.get(k), (Card) jokers.get(0));
						meld.setType(1);
						cards.remove(j);
						melds.add(meld);
						Meld nextMeld = new Meld();
						meld.setType(2);
						for (; k < meldCards.size(); k++)
							meld.addCard((Card) meldCards.get(k));

						// Cards moved into meld are removed from the original run by equality.
						meldCards.removeAll(meld.getCards());
						melds.add(i + 1, nextMeld);
						flag = true;
						break;
					}
				}
			}
		}

	}

	// 同じスートの2枚の連番2つを、間に1枚挟んで1つにまとめる
	public static void mergeTwoCardRuns(ArrayList melds, ArrayList cards) {
		// Pairs are only merged with later melds; the merged meld keeps index i.
		for (int i = 0; i < melds.size() - 1; i++) {
			ArrayList runCards = ((Meld) melds.get(i)).getCards();
			if (cards.size() > 0 && runCards.size() == 2 && ((Meld) melds.get(i)).getType() == 2) {
				for (int j = i + 1; j < melds.size(); j++) {
					ArrayList otherCards = ((Meld) melds.get(j)).getCards();
					if (cards.size() <= 0 || otherCards.size() != 2 || ((Meld) melds.get(j)).getType() != 2
							|| !((Card) runCards.get(0)).getSuit().equals(((Card) otherCards.get(0)).getSuit()))
						continue;
					if (((Card) runCards.get(0)).getRank() < ((Card) otherCards.get(0)).getRank()) {
						// Ranks three apart leave a two-rank gap between the pairs; e.g. 4,5 and
						// 7,8, with cards.get(0) placed in the middle whatever its rank.
						if (((Card) runCards.get(0)).getRank() + 3 == ((Card) otherCards.get(0)).getRank()) {
							runCards.add((Card) cards.get(0));
							runCards.addAll(otherCards);
							melds.remove(j);
							cards.remove(0);
							break;
						}
					} else
					if (((Card) runCards.get(0)).getRank() - 3 == ((Card) otherCards.get(0)).getRank()) {
						runCards.add(0, (Card) cards.get(0));
						runCards.addAll(0, otherCards);
						melds.remove(j);
						cards.remove(0);
						break;
					}
				}

			}
		}

	}

	// ジョーカーを挟み、2枚のカードで連番を作る
	public static Meld takeRunWithJoker(ArrayList cards, ArrayList jokers, ArrayList leftovers) {
		for (int i = 0; i < cards.size() - 1; i++) {
			for (int j = i + 1; j < cards.size(); j++) {
				// Takes the first same-suit pair two ranks apart in list order; i's rank must be
				// the lower.
				if (jokers.size() > 0 && ((Card) cards.get(i)).getSuit().equals(((Card) cards.get(j)).getSuit()) && ((Card) cards.get(i)).getRank() + 2 == ((Card) cards.get(j)).getRank()) {
					Meld meld = new Meld();
					meld.addCards((Card) cards.get(i), (Card) jokers.get(0), (Card) cards.get(j));
					meld.setType(2);
					jokers.remove(0);
					// The new meld is extended from cards before it is returned, with leftovers
					// passed along.
					attachCardsToMelds(cards, meld, leftovers);
					return meld;
				}
			}
		}

		return null;
	}

	// 連番の端から1つ離れた同じスートのカードがある場合、ジョーカーを挟んで連番を伸ばす
	public static void extendPairMelds(ArrayList melds, ArrayList jokers, ArrayList cards) {
		for (int i = 0; i < melds.size(); i++) {
			ArrayList meldCards = ((Meld) melds.get(i)).getCards();
			if (jokers.size() > 0 && ((Meld) melds.get(i)).getType() == 2) {
				// Removes through the iterator so cards can shrink during the loop without
				// skipping or failing.
				Iterator iterator = cards.iterator();
				while (iterator.hasNext()) {
					Card card = (Card) iterator.next();
					if (jokers.size() > 0 && card.getSuit().equals(((Card) meldCards.get(0)).getSuit()))
						if (((Card) meldCards.get(0)).getRank() - 2 == card.getRank()) {
							meldCards.add(0, (Card) jokers.get(0));
							meldCards.add(0, card);
							jokers.remove(0);
							iterator.remove();
						} else
						if (((Card) meldCards.get(meldCards.size() - 1)).getRank() + 2 == card.getRank() && ((Card) meldCards.get(meldCards.size() - 1)).getRank() != 1) {
							meldCards.add((Card) jokers.get(0));
							meldCards.add(card);
							jokers.remove(0);
							iterator.remove();
						}
				}
			}
		}

	}
}
