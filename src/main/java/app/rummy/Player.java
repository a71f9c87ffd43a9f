/*
 * Holds one seat's state for a rummy round and the views that display it: name, coin balance,
 * avatar, loose hand, melded groups and a turn animation. Cards live in a loose list and a list of
 * groups; addGroup files a group, and for any seat other than 0 it also takes that group's cards
 * out of the loose list; showCardGrid then renders the groups through the inner adapter as rank
 * strings with a suit icon. Every coin change goes through setCoins, which for seat 0 clamps at
 * zero and persists the balance through GamePreferences. reset clears the per-round state between
 * rounds but keeps name, coins and avatar. Every show* getter makes its view visible as a side
 * effect of fetching it.
 */
package app.rummy;

import app.common.AppUtils.BitmapUtils;
import app.common.AppUtils.BoardListener;
import app.common.AppUtils.UiUtils;

import app.resources.AppResources.ResourceIds;
import app.resources.AppResources.ResourceIds2;
import app.resources.AppResources.ResourceIdsSecondary;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorlario.indianrummy.Home_Screen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import utility.GamePreferences;
import utility.RoundedImageView;

public class Player {

    private final String tag = "M21_UserData";

    private PlayerPoints points;
    private final BoardListener listener;
    FrameLayout dropFrame;
    LottieAnimationView animationView;
    private final FrameLayout tunnelFrame;
    private final FrameLayout meldFrame;
    private final TextView hintText;
    private final TextView nameText;
    private final ImageView avatarView;
    private final RoundedImageView avatarImage;
    private final LinearLayout cardRow;
    private final ImageView tipluIcon;
    private final TextView coinsText;
    private final FrameLayout gridFrame;
    private final RecyclerView cardList;
    private String userName;
    private long coins;
    private int avatarId;
    private final Activity activity;
    private final int seat;
    /**
     * The loose hand, not yet placed in any group; setCards stores the caller's list itself, so
     * both sides then share one list.
     */
    private ArrayList cards;
    /**
     * Each element is itself a list of cards forming one group; this same list object is what
     * showCardGrid hands to the adapter.
     */
    private ArrayList groups;
    /**
     * Receives the same group lists as groups through recordGroup, but reset only clears it in
     * place, whereas groups is replaced with a new list.
     */
    private ArrayList selectedGroups;
    private Card lastPickedCard;
    private int count = 0;
    private String prefixText;
    private String suffixText;
    private boolean active = false;
    private boolean waiting = false;
    private boolean tipluShown = false;
    private boolean turnDone = false;
    private boolean tipluPending = false;
    /**
     * The raw amount last passed to applyBonus, before the coin multiplier is applied;
     * getWinMultiplier reads it back.
     */
    private int lastDelta = 0;
    private boolean pickedFromThrown = false;
    private boolean allDiscarded = false;
    private boolean tunnelOnStart = false;
    private int mode = 0;

    public Player(Activity activity,
                  int seat,
                  FrameLayout tunnelFrame,
                  FrameLayout meldFrame,
                  TextView username,
                  LinearLayout layouts,
                  ImageView tipsIcon,
                  TextView coins,
                  TextView hintText,
                  RoundedImageView playerImage,
                  ImageView defaultImg,
                  FrameLayout rootFrame,
                  RecyclerView cardOpp,
                  FrameLayout dropContainer,
                  LottieAnimationView animationView,
                  BoardListener callback) {
        points = new PlayerPoints();
        this.activity = activity;
        userName = "";
        this.coins = 0;
        avatarId = 0;
        this.seat = seat;
        cards = new ArrayList();
        this.meldFrame = meldFrame;
        this.tunnelFrame = tunnelFrame;
        this.hintText = hintText;
        this.nameText = username;
        this.avatarView = defaultImg;
        this.avatarImage = playerImage;
        this.cardRow = layouts;
        this.tipluIcon = tipsIcon;
        this.coinsText = coins;
        this.gridFrame = rootFrame;
        this.cardList = cardOpp;
        this.dropFrame = dropContainer;
        this.animationView = animationView;
        // Drops any child views left in the group list before this seat starts showing its own.
        cardOpp.removeAllViews();
        groups = new ArrayList();
        selectedGroups = new ArrayList();
        new Card(activity);
        tipluShown = false;
        turnDone = false;
        pickedFromThrown = false;
        lastPickedCard = null;
        tunnelOnStart = false;
        count = 0;
        tipluPending = false;
        lastDelta = 0;
        prefixText = "";
        suffixText = "";
        listener = callback;
        active = false;
        waiting = false;
    }

    /**
     * Like the other show* methods, fetching the view also makes it visible, so callers that only
     * want the reference still reveal it.
     */
    public ImageView showAvatarView() {
        avatarView.setVisibility(View.VISIBLE);
        return avatarView;
    }

    public boolean isTurnDone() {
        return turnDone;
    }

    public boolean isAllDiscarded() {
        return allDiscarded;
    }


    public RoundedImageView showAvatarImage() {
        avatarImage.setVisibility(View.VISIBLE);
        return avatarImage;
    }

    /**
     * Treats the last element of the loose list as the top card; an empty hand returns null, and
     * nothing is made visible.
     */
    public Card showTopCard() {
        if (cards.size() > 0) {
            ((Card) cards.get(cards.size() - 1)).setVisibility(View.VISIBLE);

            return (Card) cards.get(cards.size() - 1);
        } else {
            return null;
        }
    }

    public Card getLastPickedCard() {
        return lastPickedCard;
    }

    public int getCount() {
        return count;
    }

    public PlayerPoints getPoints() {
        return points;
    }

    public int getLastDelta() {
        return lastDelta;
    }

    public boolean isTipluShown() {
        return tipluShown;
    }

    public int getGroupCount() {
        return groups.size();
    }


    public TextView showCoinsText() {
        coinsText.setVisibility(View.VISIBLE);
        return coinsText;
    }

    public TextView showNameText() {
        nameText.setVisibility(View.VISIBLE);
        return nameText;
    }

    public TextView showHintText() {
        hintText.setVisibility(View.VISIBLE);
        return hintText;
    }


    public String getUserName() {
        return userName;
    }

    public FrameLayout getDropFrame() {
        return dropFrame;
    }


    public LottieAnimationView getAnimationView() {
        return animationView;
    }

    public ImageView showTipluIcon() {
        tipluIcon.setVisibility(View.VISIBLE);
        return tipluIcon;
    }

    public LinearLayout showCardRow() {
        cardRow.setVisibility(View.VISIBLE);
        return cardRow;
    }

    public boolean isTunnelOnStart() {
        return tunnelOnStart;
    }

    public boolean isActive() {
        return active;
    }

    public void setPickedFromThrown(boolean picked) {
        this.pickedFromThrown = picked;
    }

    public void setCards(ArrayList laidCards) {
        this.cards = laidCards;
    }

    public void setCoins(long amount) {
        this.coins = amount;
        // The text is set before clamping, so for seat 0 a negative amount is shown as given while
        // zero is stored; for example setCoins(-50) shows -50 but leaves coins at 0.
        coinsText.setText(UiUtils.formatCoins(amount, false));
        // only seat 0 is persisted, never below zero
        if (seat == 0) {
            if (this.coins < 0) {
                this.coins = 0;
            }
            // Only the clamped value reaches GamePreferences, so a saved balance is never
            // negative.
            GamePreferences.setDurationLimit(this.coins);
        }

    }


    public void recordGroup(ArrayList pickImage) {
        selectedGroups.add(pickImage);
    }

    public void setPrefixText(String text) {
        prefixText = text;
    }

    public void addGroup(ArrayList cards) {
        // Seat 0's cards stay in the loose list here, so for that seat a grouped card can sit in
        // both lists unless the caller removes it separately.
        if (seat != 0) {
            removeGroup(cards);
        }
        groups.add(cards);
        // The group is recorded in both lists, so getGroups and getSelectedGroups return the same
        // groups until reset.
        recordGroup(cards);
    }

    public void setSuffixText(String suffix) {
        suffixText = suffix;
    }


    public void insertCard(int index, Card card) {
        cards.add(index, card);
    }

    public void setAvatar(int imageId) {
        avatarId = imageId;
        String base64 = BitmapUtils.encodeResourceToBase64(activity, avatarId);
        BitmapUtils.loadBase64Image(activity, base64, avatarImage);
    }

    public void addCard(Card card) {
        cards.add(card);
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    public void addAllCards(ArrayList cardsToAdd) {
        cards.addAll(cardsToAdd);
    }

    public void setTurnDone() {
        turnDone = true;
    }


    public void reset() {
        // Cards are hidden before the list is dropped so that views from the last round do not
        // stay on screen.
        for (int i = 0; i < cards.size(); i++) {
            ((Card) cards.get(i)).setVisibility(View.GONE);
        }
        // Clearing before replacing also empties a list that was shared through setCards, not only
        // this seat's reference to it.
        cards.clear();
        groups.clear();
        // This list is cleared in place rather than replaced, so any holder of the old reference
        // sees it empty.
        selectedGroups.clear();
        cards = new ArrayList();
        groups = new ArrayList();
        lastPickedCard = null;
        tipluShown = false;
        turnDone = false;
        pickedFromThrown = false;
        tunnelOnStart = false;
        count = 0;
        tipluPending = false;
        lastDelta = 0;
        prefixText = "";
        suffixText = "";
        allDiscarded = false;
        points = new PlayerPoints();
        // Removes the rendered group rows; the adapter already set on the RecyclerView still keeps
        // the previous groups list.
        clearCardList();
        active = false;
        waiting = false;
        // Brings the hint back, since showCardGrid hides it whenever groups are drawn.
        showHintText().setVisibility(View.VISIBLE);
    }

    public void setAllDiscarded() {
        allDiscarded = true;
    }


    /**
     * With no listener registered, board events are silently dropped.
     */
    public void notifyBoardChanged() {
        if (listener != null) {
            listener.onBoardChanged();
        }
    }

    public void setLastPickedCard(Card topCard) {
        this.lastPickedCard = topCard;
    }


    public void logState() {
        // The grouped and loose card lists are printed through their own toString; selectedGroups,
        // points and the display texts are left out.
        Log.d(tag, "DisplayData: M21_UserData{" +
                ", UserName=" + userName + '\'' +
                ", Coins=" + coins +
                ", Image=" + avatarId +
                ", Seat=" + seat +
                ", CardsInMap=" + groups +
                ", IsShownTiplu=" + tipluShown +
                ", IsCardPickedFromThrownCards=" + pickedFromThrown +
                ", LastPickedCard=" + lastPickedCard +
                ", Cards=" + cards +
                ", haveTunnelaOnStart=" + tunnelOnStart +
                '}');
    }


    /**
     * The stored score is the caller's object itself, not a copy; the fresh PlayerPoints made just
     * before is discarded.
     */
    public void setPoints(PlayerPoints points2) {
        points = new PlayerPoints();
        points = points2;
        Log.d(tag, "setPoints: In User Data ");
        points.logPoints();
    }

    public boolean isTipluPending() {
        return tipluPending;
    }

    public void applyBonus(int amount) {
        lastDelta = amount;
        // The balance grows by the multiplier times amount, but lastDelta keeps the raw amount;
        // with a multiplier of m and amount 5, coins rise by 5m.
        setCoins(getCoins() + ((long) UiUtils.coinMultiplier * amount));
        if (seat == 0) {
            // Only seat 0 adds to the shared earned-coins counter and competes for the stored best
            // score.
            Home_Screen.earnedCoins += (long) UiUtils.coinMultiplier * amount;

            long highScore = GamePreferences.getBestScore();
            // The best score is compared with the raw amount, not the multiplied coin gain, and it
            // is only ever raised.
            if (highScore < amount) {
                GamePreferences.updateBestScore(amount);
            }
        }
    }

    public void removeCard(Card card) {
        // Removes only the first matching card; a card not in the hand leaves the list unchanged.
        if (cards.contains(card)) {
            cards.remove(card);
        }
    }

    public void clearCardList() {
        cardList.removeAllViews();
    }


    public void markActive() {
        // markActive and markInactive both clear waiting, and nothing else in this class ever sets
        // waiting.
        active = true;
        waiting = false;
    }

    public void removeGroup(ArrayList group) {
        // removeAll drops every loose card equal to any member of the group, duplicates included.
        cards.removeAll(group);
        Log.d(tag, "RemoveCards: " + cards.size() + " -->> " + cards.toString());
    }

    public void markInactive() {
        active = false;
        waiting = false;
    }

    public void notifyBoardCleared() {
        if (listener != null) {
            listener.onBoardCleared();
        }

    }


    public void setSelectedGroups(ArrayList cards, boolean turnDone) {
        // Groups are copied into a typed list first so each element can be handled as a card list;
        // the caller's outer list is not changed.
        ArrayList<ArrayList> tmp = new ArrayList<>();
        tmp.addAll(cards);
        Log.d(tag, "setSelectedCardMap: tmp" + tmp.toString());
        for (ArrayList cards2 : tmp) {
            // Empty groups are skipped, which keeps bindGroup's read of the first card from
            // failing on them.
            if (cards2.size() > 0) {
                addGroup(cards2);
            }
        }
        Log.d(tag, "setSelectedCardMap: Cards" + this.cards.toString());
        // The parameter shadows the field, so this only ever sets turnDone and never clears an
        // earlier true.
        if (turnDone) {
            setTurnDone();
        }
        // Seats other than 0 that finish their turn are also marked as having shown the tiplu.
        if (turnDone && seat != 0) {
            setTipluShown();
        }
        // Called last so the grid reflects every group added above.
        showCardGrid();
    }

    public void setTipluShown() {
        tipluShown = true;
    }

    public void showCardGrid() {
        hintText.setVisibility(View.GONE);
        gridFrame.setVisibility(View.VISIBLE);
        cardList.setVisibility(View.VISIBLE);
        cardList.removeAllViews();

        Log.d(UiUtils.TAG, "AddImagesInLinearLayout: " + groups.toString());

        // Exactly three groups fit two columns, which bindGroup matches with larger text and
        // icons; any other count, empty included, uses three columns, so four groups take two rows
        // of three.
        int columns = (groups.size() == 3) ? 2 : 3;

        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns, GridLayoutManager.VERTICAL, false);
        cardList.setLayoutManager(layoutManager);
        // The adapter holds the live groups list rather than a copy, so a new adapter is built
        // each time the grid is redrawn.
        CardGroupAdapter adapter = new CardGroupAdapter(groups);
        cardList.setAdapter(adapter);
    }


    public void setUserName(String s) {
        userName = s;
        nameText.setText(s);

    }


    public void deductCoins(long amount) {
        // The absolute value is taken, so both deductCoins(30) and deductCoins(-30) reduce 100
        // coins to 70.
        long remaining = coins - Math.abs(amount);
        this.coins = remaining;
        // Passing through setCoins updates the text and, for seat 0, clamps; 20 coins minus 50
        // leaves seat 0 at 0, while other seats keep -30.
        setCoins(remaining);
    }

    public void setTipluPending() {
        tipluPending = true;
    }

    /**
     * Draws one row per group, showing the group's ranks joined by dashes and the suit icon of its
     * first card once sorted.
     */
    class CardGroupAdapter extends RecyclerView.Adapter {
        ArrayList groups;
        LinearLayout.LayoutParams layoutParams;
        int iconSize;

        public CardGroupAdapter(ArrayList viewModel) {
            this.groups = viewModel;
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindGroup((CardGroupViewHolder) holder, position);
        }


        public void bindGroup(CardGroupViewHolder cardGroupViewHolder, int position) {
            // Sizing follows showCardGrid's layout: three groups share two wider columns and get
            // 13-unit text and icons, any other count gets 10.
            if (groups.size() == 3) {
                iconSize = UiUtils.getScaledSize(13);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cardGroupViewHolder.suitIcon.getLayoutParams();
                layoutParams = layoutParams2;
                layoutParams2.width = iconSize;
                layoutParams2.height = iconSize;
                cardGroupViewHolder.rankText.setTextSize(0, UiUtils.getScaledSize(13));
                cardGroupViewHolder.rankText.setTypeface(UiUtils.typeface);
                // Selecting the text view keeps a long label, such as a six-card run, able to
                // scroll horizontally.
                cardGroupViewHolder.rankText.setSelected(true);
            } else {
                iconSize = UiUtils.getScaledSize(10);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) cardGroupViewHolder.suitIcon.getLayoutParams();
                layoutParams = layoutParams2;
                layoutParams2.width = iconSize;
                layoutParams2.height = iconSize;
                cardGroupViewHolder.rankText.setTextSize(0, UiUtils.getScaledSize(10));
                cardGroupViewHolder.rankText.setTypeface(UiUtils.typeface);
                cardGroupViewHolder.rankText.setSelected(true);
            }

            // Sorting a copy means the group's order in the model is left as it was.
            ArrayList cards = new ArrayList<>();
            cards.addAll((Collection) groups.get(position));
            // a group holding both ace and king is ordered with the ace high
            if (hasAceAndKing(cards)) {
                Card.sortAceHigh(cards);
            } else {
                Card.sortByRank(cards);
            }

            StringBuilder builder = new StringBuilder();
            // Only the last label omits the dash, so ranks 5, 6 and 7 render as 5-6-7 with no
            // trailing dash.
            for (int i = 0; i < cards.size(); i++) {
                if (i == cards.size() - 1) {
                    builder.append(rankLabel(((Card) cards.get(i)).getRank(), true));
                } else {
                    builder.append(rankLabel(((Card) cards.get(i)).getRank(), false));
                }
            }

            cardGroupViewHolder.rankText.setText(builder.toString());
            // Reads the first card, so every group drawn here must hold at least one card.
            setSuitIcon(cardGroupViewHolder.suitIcon, ((Card) cards.get(0)).getSuitInt());
        }

        @Override
        public CardGroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new CardGroupViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(ResourceIdsSecondary.card_group_item, viewGroup, false));
        }

        public class CardGroupViewHolder extends RecyclerView.ViewHolder {
            TextView rankText;
            ImageView suitIcon;

            public CardGroupViewHolder(View view) {
                super(view);
                rankText = view.findViewById(ResourceIds2.rank_text);
                suitIcon = view.findViewById(ResourceIds2.suit_icon);
            }
        }

        private boolean hasAceAndKing(ArrayList cards) {
            boolean hasAce = false;
            boolean hasKing = false;
            for (int i = 0; i < cards.size(); i++) {
                // Ranks 1 and 13 are the ones rankLabel shows as A and K.
                if (((Card) cards.get(i)).getRank() == 1) {
                    hasAce = true;
                }
                if (((Card) cards.get(i)).getRank() == 13) {
                    hasKing = true;
                }
            }
            return hasAce && hasKing;
        }

        private String rankLabel(int rank, boolean noDash) {
            // Ranks 11 to 13 become J, Q and K, 1 becomes A, and 21 becomes jr; any other rank
            // prints as its number.
            String rankText = (rank == 1) ? "A" :
                    (rank == 13) ? "K" :
                            (rank == 12) ? "Q" :
                                    (rank == 11) ? "J" :
                                            (rank == 21) ? "jr" : String.valueOf(rank);
            return noDash ? rankText : (rankText + "-");
        }

        private void setSuitIcon(View view, int suit) {
            ImageView imageView = (ImageView) view;
            // Clearing first means a recycled holder shows no icon for an unmatched suit instead
            // of the previous row's icon.
            imageView.setImageResource(0);
            if (suit == Card.FIRST_SUIT) {
                imageView.setImageResource(ResourceIds.suit_first);
            } else if (suit == Card.SECOND_SUIT) {
                imageView.setImageResource(ResourceIds.suit_second);
            } else if (suit == Card.THIRD_SUIT) {
                imageView.setImageResource(ResourceIds.suit_third);
            } else if (suit == Card.FOURTH_SUIT) {
                imageView.setImageResource(ResourceIds.suit_fourth);
            } else if (suit == Card.FIFTH_SUIT) {
                imageView.setImageResource(ResourceIds.suit_fifth);
            }
        }
    }

    /**
     * Grouped cards come first, then the loose hand; nothing is deduplicated, so a seat 0 card
     * kept in both lists is counted twice.
     */
    ArrayList<Card> collectAllCards() {
        ArrayList all = new ArrayList();
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            all.addAll((ArrayList) iterator.next());
        }
        all.addAll(getCards());
        return all;
    }

    public boolean isPickedFromThrown() {
        return pickedFromThrown;
    }

    public ArrayList getCards() {
        return cards;
    }

    public ArrayList getGroups() {
        return groups;
    }

    public long getCoins() {
        return coins;
    }

    public ArrayList getSelectedGroups() {
        return selectedGroups;
    }

    public FrameLayout getGridFrame() {
        return gridFrame;
    }

    public FrameLayout showTunnelFrame() {
        tunnelFrame.setVisibility(View.VISIBLE);
        return tunnelFrame;
    }

    public FrameLayout showMeldFrame() {
        meldFrame.setVisibility(View.VISIBLE);
        return meldFrame;
    }

    /**
     * Returns the same frame as showMeldFrame, but without making it visible.
     */
    public FrameLayout getCardsFrame() {
        return meldFrame;
    }

    public ImageView getTipFrame() {
        return tipluIcon;
    }

    public RoundedImageView getAvatarFrame() {
        return avatarImage;
    }

    /** Shows the seat's card row once the deal is done. */
    public void showCards() {
        showCardRow();
    }

    /** Marks the seat whose turn it is with its animation. */
    public void startTurnTimer() {
        animationView.setVisibility(View.VISIBLE);
        animationView.s();
    }

    public void stopTurnTimer() {
        animationView.i();
        // INVISIBLE keeps the animation's layout space, so the seat's surrounding views do not
        // shift between turns.
        animationView.setVisibility(View.INVISIBLE);
    }

    public void discardCard(Card card) {
        // Discarding only drops the card from the loose hand; hiding or moving the card's view is
        // left to the caller.
        removeCard(card);
    }

    // The score card's names for the seat's round.
    public String getName() {
        return getUserName();
    }

    public ArrayList getMeldGroups() {
        // Returns the recorded group list, which holds every group added since the last reset.
        return getSelectedGroups();
    }

    public boolean isMaalSeen() {
        return isTipluShown();
    }

    public PlayerPoints getScore() {
        return getPoints();
    }

    /** The seat that declared wins the round. */
    public boolean isWinner() {
        return isTipluPending();
    }

    /**
     * Returns the raw amount last passed to applyBonus, or 0 after reset or before any bonus.
     */
    public int getWinMultiplier() {
        return getLastDelta();
    }

    /**
     * The title and text come from setPrefixText and setSuffixText, and both are empty strings
     * after reset.
     */
    public String getResultTitle() {
        return getPrefixText();
    }

    public String getResultText() {
        return getSuffixText();
    }

    /**
     * The avatar resource id set through setAvatar, or 0 if none has been set.
     */
    public int getPicId() {
        return getAvatarId();
    }

    public String getPrefixText() {
        return prefixText;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public int getAvatarId() {
        return avatarId;
    }
}
