/*
 * Holds one player's seat at the rummy table: the views it was handed (name, avatar, coins, rank,
 * timer, action row, animations) and its game state (seat number, coins, hand and life-card lists,
 * turn flags, score history, elimination flags). The constructor sizes and styles those views
 * once, and the setters keep the name and coins views in step with the fields. toJson and
 * loadFromJson use the same keys, and both skip the avatar index for seat 0. Seat 0 also has its
 * coins clamped and written to GamePreferences. resetUserData clears one deal's state, and with
 * fullReset it also clears scores and elimination for a new game.
 */
package rummy.meld;

import app.common.BitmapUtils;
import app.common.BoardListener;
import app.common.PlayerState;
import app.common.UiUtils;

import app.resources.ColorRes;
import app.resources.ResourceIds;

import app.json.JsonConverter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorlario.indianrummy.PlayingScreen;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.RoundedImageView;

public class PlayerSeat {

    /**
     * Avatar drawables that setImageIndex indexes directly. There are 175 entries, so only indices
     * 0 to 174 are valid. Because the array is public, static and non-final, every seat shares it
     * and any code can reassign it.
     */
    public static int[] avatarImageIds = { ResourceIds.avatar_1, ResourceIds.avatar_2, ResourceIds.avatar_3, ResourceIds.avatar_4, ResourceIds.avatar_5, ResourceIds.avatar_6, ResourceIds.avatar_7, ResourceIds.avatar_8,
            ResourceIds.avatar_9, ResourceIds.avatar_10, ResourceIds.avatar_11, ResourceIds.avatar_12, ResourceIds.avatar_13, ResourceIds.avatar_14, ResourceIds.avatar_15, ResourceIds.avatar_16,
            ResourceIds.avatar_17, ResourceIds.avatar_18, ResourceIds.avatar_19, ResourceIds.avatar_20, ResourceIds.avatar_21, ResourceIds.avatar_22, ResourceIds.avatar_23, ResourceIds.avatar_24,
            ResourceIds.avatar_25, ResourceIds.avatar_26, ResourceIds.avatar_27, ResourceIds.avatar_28, ResourceIds.avatar_29, ResourceIds.avatar_30, ResourceIds.avatar_31, ResourceIds.avatar_32,
            ResourceIds.avatar_33, ResourceIds.avatar_34, ResourceIds.avatar_35, ResourceIds.avatar_36, ResourceIds.avatar_37, ResourceIds.avatar_38, ResourceIds.avatar_39, ResourceIds.avatar_40,
            ResourceIds.avatar_41, ResourceIds.avatar_42, ResourceIds.avatar_43, ResourceIds.avatar_44, ResourceIds.avatar_45, ResourceIds.avatar_46, ResourceIds.avatar_47, ResourceIds.avatar_48,
            ResourceIds.avatar_49, ResourceIds.avatar_50, ResourceIds.avatar_51, ResourceIds.avatar_52, ResourceIds.avatar_53, ResourceIds.avatar_54, ResourceIds.avatar_55, ResourceIds.avatar_56,
            ResourceIds.avatar_57, ResourceIds.avatar_58, ResourceIds.avatar_59, ResourceIds.avatar_60, ResourceIds.avatar_61, ResourceIds.avatar_62, ResourceIds.avatar_63, ResourceIds.avatar_64,
            ResourceIds.avatar_65, ResourceIds.avatar_66, ResourceIds.avatar_67, ResourceIds.avatar_68, ResourceIds.avatar_69, ResourceIds.avatar_70, ResourceIds.avatar_71, ResourceIds.avatar_72,
            ResourceIds.avatar_73, ResourceIds.avatar_74, ResourceIds.avatar_75, ResourceIds.avatar_76, ResourceIds.avatar_77, ResourceIds.avatar_78, ResourceIds.avatar_79, ResourceIds.avatar_80,
            ResourceIds.avatar_81, ResourceIds.avatar_82, ResourceIds.avatar_83, ResourceIds.avatar_84, ResourceIds.avatar_85, ResourceIds.avatar_86, ResourceIds.avatar_87, ResourceIds.avatar_88,
            ResourceIds.avatar_89, ResourceIds.avatar_90, ResourceIds.avatar_91, ResourceIds.avatar_92, ResourceIds.avatar_93, ResourceIds.avatar_94, ResourceIds.avatar_95, ResourceIds.avatar_96,
            ResourceIds.avatar_97, ResourceIds.avatar_98, ResourceIds.avatar_99, ResourceIds.avatar_100, ResourceIds.avatar_101, ResourceIds.avatar_102, ResourceIds.avatar_103, ResourceIds.avatar_104,
            ResourceIds.avatar_105, ResourceIds.avatar_106, ResourceIds.avatar_107, ResourceIds.avatar_108, ResourceIds.avatar_109, ResourceIds.avatar_110, ResourceIds.avatar_111, ResourceIds.avatar_112,
            ResourceIds.avatar_113, ResourceIds.avatar_114, ResourceIds.avatar_115, ResourceIds.avatar_116, ResourceIds.avatar_117, ResourceIds.avatar_118, ResourceIds.avatar_119, ResourceIds.avatar_120,
            ResourceIds.avatar_121, ResourceIds.avatar_122, ResourceIds.avatar_123, ResourceIds.avatar_124, ResourceIds.avatar_125, ResourceIds.avatar_126, ResourceIds.avatar_127, ResourceIds.avatar_128,
            ResourceIds.avatar_129, ResourceIds.avatar_130, ResourceIds.avatar_131, ResourceIds.avatar_132, ResourceIds.avatar_133, ResourceIds.avatar_134, ResourceIds.avatar_135, ResourceIds.avatar_136,
            ResourceIds.avatar_137, ResourceIds.avatar_138, ResourceIds.avatar_139, ResourceIds.avatar_140, ResourceIds.avatar_141, ResourceIds.avatar_142, ResourceIds.avatar_143, ResourceIds.avatar_144,
            ResourceIds.avatar_145, ResourceIds.avatar_146, ResourceIds.avatar_147, ResourceIds.avatar_148, ResourceIds.avatar_149, ResourceIds.avatar_150, ResourceIds.avatar_151, ResourceIds.avatar_152,
            ResourceIds.avatar_153, ResourceIds.avatar_154, ResourceIds.avatar_155, ResourceIds.avatar_156, ResourceIds.avatar_157, ResourceIds.avatar_158, ResourceIds.avatar_159, ResourceIds.avatar_160,
            ResourceIds.avatar_161, ResourceIds.avatar_162, ResourceIds.avatar_163, ResourceIds.avatar_164, ResourceIds.avatar_165, ResourceIds.avatar_166, ResourceIds.avatar_167, ResourceIds.avatar_168,
            ResourceIds.avatar_169, ResourceIds.avatar_170, ResourceIds.avatar_171, ResourceIds.avatar_172, ResourceIds.avatar_173, ResourceIds.avatar_174, ResourceIds.avatar_175
    };
    public static String[] avatarNames = { "Aadi", "Aarav", "Abdul", "Abeer", "Aditya", "Akshay", "Balveer", "Anay", "Anirudh", "Ansh", "Arin", "Azad", "Balvan", "Azim", "Banjeet", "Chandres",
            "Daksh", "Darshan", "Devansh", "Dhruv", "Darpan", "Ekavir", "Ekbal", "Keyur", "Gautam", "Girish", "Indrajit", "Harsh", "Harshil", "Hritik", "Hitesh", "Hemang", "Ishaan", "Imaran",
            "Jagat", "Jagdish", "Jason", "Jatin", "Jay", "Manoj", "Kabir", "Kalpit", "Karan", "Krish", "Laksh", "Lucky", "Manan", "Madhav", "Mitesh", "Manthan", "Naksh", "Nakul", "Neel", "Naveen", "Om",
            "Ojas", "Omkaar", "Parth", "Pranav", "Rachit", "Raghav", "Ranbir", "Reyansh", "Revaji", "Rohan", "Ronith", "Samar", "Samarth", "Shaurya", "Shivansh", "Tejas", "Tanay", "Harman", "Tarak",
            "Teerth", "Tanveer", "Utkarsh", "Umang", "Upkaar", "Vedant", "Veer", "Viaannew", "Vihaan", "Viraj", "Yash", "Yug", "Yatin", "Kiara", "Diya", "Pihu", "Prisha", "Ananya", "Fatima", "Myra",
            "Aarohi", "Aaradhya", "Pari", "Anvi", "Riya", "Siya", "Kavya", "Farah", "Aditi", "Maryam", "Meera", "Ahana", "Shyamini", "Swara", "Navya", "Jensi", "Isha", "Shreya", "Ishika", "Misha",
            "Ishani", "Shanaya", "Reeva", "Trisha", "Shivanya", "Naira", "Mishti", "Nitya", "Dhvani", "Ayat", "Maahi", "Disha", "Janki", "Megha", "Dipjaya", "Vaishnavi", "Kavya", "Ayesha", "Anika",
            "Anaya", "Advika", "Aditi", "Maryam", "Ridd", "Mishika", "Aanya", "Akruti", "Aayra", "sreyanshi", "Maria", "Samaira", "Swara", "Princess", "Navya", "Jia", "Isha", "Avani", "Soph", "Kyra",
            "Shreya", "Ira", "Aadriti", "Amyra", "Yazhini", "Vanya", "Nisha", "Mishka", "Nitara", "Angel", "Mary", "Mahira", "Aarushi", "Sanaya", "Maithreyi", "Manya", "Drishya", "Kashvi", "Inaaya",
            "Ishika", "Aavya", "Aadhira" };
    /**
     * Only loadFromJson and setEliminatedInRound write this field; toJson and toString read it.
     */
    private int eliminatedInRound;
    private final FrameLayout ActionFrame;
    private final LinearLayout ActionRow;
    private final RoundedImageView Avatar;
    private final FrameLayout CardFrame;
    private final ImageView Medal;
    private final TextView Name;
    private final FrameLayout ProfileFrame;
    private final TextView Rank;
    private Activity mContext = null;
    private int Seat;
    private String playerName = "";
    /**
     * Stays -1 until setImageIndex runs. For seat 0, loadFromJson never restores it, so it can
     * remain -1 after a load.
     */
    private int ImageIndexInArray = -1;
    private long Coins = 0;
    /**
     * Raw list of Card views. setCards stores the caller's list itself, so later add, remove and
     * clear calls here change that same list.
     */
    private ArrayList cards;
    /**
     * The life-card lists start empty so that resetUserData can clear them even if no setter ran.
     * A setter given null would make that clear throw.
     */
    private ArrayList firstLifeCards = new ArrayList();
    private ArrayList secondLifeCards = new ArrayList();
    private boolean haveFirstLife = false;
    private boolean haveSecondLife = false;
    private Card LastPickedCard = null;
    private boolean IsCardPickedFromThrownCards = false;
    private boolean IsTakenCard;
    private boolean IsthrowCard;
    private int totalTurnCount;
    private long finalPrize = 0;
    /**
     * One ScoreCardData per appended round, in order. calculateTotalScore sums it and
     * getLastScoreEntry reads its tail.
     */
    private ArrayList scoreData;
    private final ImageView timerImageView;
    /**
     * Cache written by calculateTotalScore and loadFromJson. Because it is public, outside code
     * can also overwrite it.
     */
    public int totalScorePoints;
    /**
     * Set from the score test in updateEliminatedStatus. isEliminated, below, changes only through
     * setEliminated, loadFromJson or a full reset.
     */
    private boolean isTempEliminated;
    private boolean isEliminated;
    private final TextView valueText;
    LottieAnimationView animation1;
    LottieAnimationView animation2;
    /**
     * Either effect may be null. The start and stop methods check for null and then do nothing.
     */
    private final BoardListener mLeftEffect;
    private final PlayerState mRightEffect;

    /**
     * Every view field is assigned before applyTextStyles and applyLayoutSizes run, because both
     * read those views. A null view, or a layout params object of another class, fails right here
     * in the constructor.
     */
    public PlayerSeat(Activity activity, int seat, FrameLayout cardFrame, FrameLayout profileFrame, FrameLayout actionFrame, TextView nameView, RoundedImageView avatar, LinearLayout actionRow, ImageView medal, TextView coinsView, ImageView timerView, TextView rankView, LottieAnimationView leftAnimation, LottieAnimationView rightAnimation, BoardListener boardListener, PlayerState playerState) {
        this.mContext = activity;
        this.Seat = seat;
        this.CardFrame = cardFrame;
        this.ProfileFrame = profileFrame;
        this.ActionFrame = actionFrame;
        this.Name = nameView;
        this.Avatar = avatar;
        this.ActionRow = actionRow;
        this.Medal = medal;
        this.valueText = coinsView;
        this.timerImageView = timerView;
        this.Rank = rankView;
        this.animation1 = leftAnimation;
        this.animation2 = rightAnimation;
        this.mLeftEffect = boardListener;
        this.mRightEffect = playerState;
        this.cards = new ArrayList();
        this.scoreData = new ArrayList();
        this.IsTakenCard = false;
        this.IsthrowCard = false;
        this.totalTurnCount = 0;
        this.totalScorePoints = 0;
        this.isEliminated = false;
        this.isTempEliminated = false;
        applyTextStyles();
        applyLayoutSizes();
    }

    private TextView getNameView() {
        return this.Name;
    }

    /**
     * Edits each view's existing LayoutParams object in place and never calls setLayoutParams, so
     * the sizes take effect at the view's next layout pass. Each base size comes from
     * UiUtils.scale, and integer math keeps the design ratios.
     */
    private void applyLayoutSizes() {
        int cardFrameSize = UiUtils.scale(65);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.CardFrame.getLayoutParams();
        layoutParams.height = cardFrameSize;
        // Width keeps a 132:65 ratio to the height. If scale(65) gives 130 px, the width is
        // 130*132/65 = 264. Integer division truncates any fraction.
        layoutParams.width = (cardFrameSize * 132) / 65;

        int leftAnimationSize = UiUtils.scale(120);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) this.animation1.getLayoutParams();
        layoutParams2.width = leftAnimationSize;
        layoutParams2.height = leftAnimationSize;
        // A negative margin pulls the animation left past its parent's edge by 25/120 of its size.
        // A 240 px animation therefore sits 50 px to the left.
        layoutParams2.leftMargin = (leftAnimationSize * -25) / 120;

        int rightAnimationSize = UiUtils.scale(140);

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) this.animation2.getLayoutParams();
        layoutParams3.width = rightAnimationSize;
        layoutParams3.height = rightAnimationSize;
        layoutParams3.leftMargin = (rightAnimationSize * -35) / 140;
        // The top offset divides by 120 even though this size is based on 140. For a 280 px
        // animation it is 280*-8/120 = -18, since the division truncates toward zero.
        layoutParams3.topMargin = (rightAnimationSize * -8) / 120;

        int profileSize = UiUtils.scale(78);

        FrameLayout.LayoutParams layoutParams4 = (FrameLayout.LayoutParams) this.ProfileFrame.getLayoutParams();
        layoutParams4.width = (profileSize * 70) / 78;
        layoutParams4.height = profileSize;

        int actionFrameSize = UiUtils.scale(65);

        FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) this.ActionFrame.getLayoutParams();
        layoutParams5.width = (actionFrameSize * 132) / 65;
        layoutParams5.height = actionFrameSize;

        // The name view's parent must be a FrameLayout for this cast to succeed. Only the width
        // and margins are set, so the height comes from the layout.
        FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) getNameView().getLayoutParams();
        layoutParams6.width = UiUtils.scale(50);
        layoutParams6.leftMargin = UiUtils.scale(25);
        layoutParams6.bottomMargin = UiUtils.scale(15);

        int avatarSize = UiUtils.scale(44);

        FrameLayout.LayoutParams layoutParams7 = (FrameLayout.LayoutParams) this.Avatar.getLayoutParams();
        layoutParams7.width = (avatarSize * 43) / 44;
        layoutParams7.height = avatarSize;
        layoutParams7.leftMargin = (avatarSize * 12) / 44;

        int actionRowSize = UiUtils.scale(20);

        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) this.ActionRow.getLayoutParams();
        layoutParams8.width = (actionRowSize * 50) / 20;
        layoutParams8.height = actionRowSize;
        layoutParams8.leftMargin = (actionRowSize * 15) / 20;
        layoutParams8.bottomMargin = (actionRowSize * 7) / 20;

        // Unlike the other views, the medal must sit in a LinearLayout or this cast throws. Its
        // top margin is one fourteenth of its size, about one scaled unit.
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) getMedalView().getLayoutParams();
        int medalSize = UiUtils.scale(14);
        layoutParams9.height = medalSize;
        layoutParams9.width = medalSize;
        layoutParams9.topMargin = medalSize / 14;

        int timerSize = UiUtils.scale(23);

        FrameLayout.LayoutParams layoutParams10 = (FrameLayout.LayoutParams) getTimerImageView().getLayoutParams();
        layoutParams10.width = (timerSize * 53) / 23;
        layoutParams10.height = timerSize;
        layoutParams10.leftMargin = (timerSize * 5) / 23;

        int rankSize = UiUtils.scale(18);

        FrameLayout.LayoutParams layoutParams11 = (FrameLayout.LayoutParams) this.Rank.getLayoutParams();
        layoutParams11.width = (rankSize * 54) / 18;
        layoutParams11.height = rankSize;
        int rankMargin = (rankSize * 5) / 18;
        layoutParams11.leftMargin = rankMargin;
        layoutParams11.bottomMargin = rankMargin;

        int actionRowHeight = UiUtils.scale(20);

        // A second pass over the same ActionRow params. It recomputes the same size and left
        // margin and adds a top margin. The bottom margin set earlier stays, so both margins end
        // at 7/20 of the row height.
        FrameLayout.LayoutParams layoutParams12 = (FrameLayout.LayoutParams) this.ActionRow.getLayoutParams();
        layoutParams12.height = actionRowHeight;
        layoutParams12.width = (actionRowHeight * 50) / 20;
        layoutParams12.leftMargin = (actionRowHeight * 15) / 20;
        layoutParams12.topMargin = (actionRowHeight * 7) / 20;
    }

    /**
     * setTextSize with unit 0 is TypedValue.COMPLEX_UNIT_PX. The sizes are therefore raw pixels
     * from UiUtils.scale, and density or font scaling is not applied again.
     */
    private void applyTextStyles() {
        TextView textViewCoins = getCoinsView();
        textViewCoins.setTypeface(UiUtils.typeface);
        textViewCoins.setTextSize(0, UiUtils.scale(12));

        TextView textViewUserName = getNameView();
        textViewUserName.setTypeface(UiUtils.typeface);
        textViewUserName.setTextSize(0, UiUtils.scale(15));
        // A TextView must be selected for marquee scrolling to run, so this lets a long name
        // scroll when the view uses marquee ellipsizing.
        textViewUserName.setSelected(true);

        TextView rank = getRankView();
        rank.setTypeface(UiUtils.typeface);
        rank.setTextColor(this.mContext.getResources().getColor(ColorRes.rank_text));
        // 17 is Gravity.CENTER, which is CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
        rank.setGravity(17);
        rank.setTextSize(0, UiUtils.scale(10));
    }

    private ImageView getMedalView() {
        return this.Medal;
    }

    public LinearLayout getActionRow() {
        return this.ActionRow;
    }

    public String getName() {
        return this.playerName;
    }

    public ArrayList getSecondLifeCards() {
        return this.secondLifeCards;
    }

    public int getTotalScorePoints() {
        return this.totalScorePoints;
    }

    public int getTurnCount() {
        return this.totalTurnCount;
    }

    public TextView getCoinsView() {
        return this.valueText;
    }

    public TextView getRankView() {
        return this.Rank;
    }

    public LottieAnimationView getLeftAnimation() {
        return this.animation1;
    }

    public LottieAnimationView getRightAnimation() {
        return this.animation2;
    }

    public void incrementTurnCount() {
        this.totalTurnCount++;
    }

    public boolean isEliminated() {
        return this.isEliminated;
    }

    public boolean isTempEliminated() {
        return this.isTempEliminated;
    }

    /**
     * removeAll drops every element that equals any card in the argument, while removeCard drops
     * only the first match. Neither one detaches the card's view from the screen.
     */
    public void removeCards(ArrayList arrayList) {
        this.cards.removeAll(arrayList);
    }

    public void removeCard(Card card) {
        this.cards.remove(card);
    }

    /**
     * Seat is read first, so the seat-0 check below tests the loaded seat rather than the one from
     * the constructor. Each getter throws JSONException on a missing or mistyped key. The catch
     * only prints the error, so fields set before the failing key keep their new values and the
     * rest keep their old ones.
     */
    public void loadFromJson(Activity activity, JSONObject json) {
        try {
            this.Seat = json.getInt("Seat");
            setName(json.getString("Name"));
            // For seat 0, the image index and coins are left unchanged, even though toJson writes
            // Coins for every seat. setCoins also refreshes the coins text.
            if (this.Seat != 0) {
                setImageIndex(json.getInt("ImageIndexInArray"));
                setCoins(json.getLong("Coins"));
            }
            setCards(JsonConverter.parseCards(activity, json.getJSONArray("cards")));
            setFirstLifeCards(JsonConverter.parseCards(activity, json.getJSONArray("firstLifeCards")));
            setSecondLifeCards(JsonConverter.parseCards(activity, json.getJSONArray("secondLifeCards")));
            setHaveFirstLife(json.getBoolean("haveFirstLife"));
            setHaveSecondLife(json.getBoolean("haveSecondLife"));
            // toJson omits LastPickedCard when it is null, so both a missing key and a JSON null
            // load back as null.
            if (!json.has("LastPickedCard") || json.isNull("LastPickedCard")) {
                setLastPickedCard(null);
            } else {
                setLastPickedCard(JsonConverter.parseCard(activity, json.getJSONObject("LastPickedCard")));
            }
            setCardPickedFromThrown(json.getBoolean("IsCardPickedFromThrownCards"));
            this.IsTakenCard = json.getBoolean("IsTakenCard");
            this.IsthrowCard = json.getBoolean("IsthrowCard");
            this.totalTurnCount = json.getInt("totalTurnCount");
            this.finalPrize = json.getLong("finalPrize");
            // The whole score list is replaced. totalScorePoints is then read from the JSON rather
            // than recomputed from the entries.
            this.scoreData = JsonConverter.parseScoreEntries(activity, json.getJSONArray("scoreData"));
            this.totalScorePoints = json.getInt("totalScorePoints");
            this.isTempEliminated = json.getBoolean("isTempEliminated");
            this.isEliminated = json.getBoolean("isEliminated");
            this.eliminatedInRound = json.getInt("eliminatedInRound");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCardPickedFromThrown(boolean picked) {
        this.IsCardPickedFromThrownCards = picked;
    }

    public void setCards(ArrayList arrayList) {
        this.cards = arrayList;
    }

    /**
     * For seats other than 0, the value is stored as given, negatives included. For example, 30
     * coins minus 50 leaves -20.
     */
    public void setCoins(long coins) {
        this.Coins = coins;
        // Seat 0 is the local player, whose coins are kept in preferences and never go below zero.
        if (this.Seat == 0) {
            if (coins < 0) {
                this.Coins = 0L;
            }
            GamePreferences.setDurationLimit(this.Coins);
        }
        // Formats the field after any clamping, so the text always matches the stored balance.
        this.valueText.setText(UiUtils.formatCoins(this.Coins, false));
    }

    public void setEliminated(boolean eliminated) {
        this.isEliminated = eliminated;
    }

    public void setEliminatedInRound(int round) {
        this.eliminatedInRound = round;
    }

    /**
     * Changes only the enabled flags of these two views. Visibility is untouched, and
     * View.setEnabled does not pass the flag on to child views.
     */
    public void setActionsEnabled(boolean enabled) {
        this.ActionFrame.setEnabled(enabled);
        this.ActionRow.setEnabled(enabled);
    }

    public void setFinalPrize(long prize) {
        this.finalPrize = prize;
    }

    public void setFirstLifeCards(ArrayList arrayList) {
        this.firstLifeCards = arrayList;
    }

    public void setHaveFirstLife(boolean haveFirstLife) {
        this.haveFirstLife = haveFirstLife;
    }

    public void setHaveSecondLife(boolean haveSecondLife) {
        this.haveSecondLife = haveSecondLife;
    }

    public void startLeftEffect() {
        BoardListener boardListener = this.mLeftEffect;
        if (boardListener != null) {
            boardListener.start();
        }
    }

    /**
     * The index is stored before the array lookup. An index outside 0 to 174 therefore throws but
     * leaves the bad index in the field. The drawable is encoded to Base64 and then decoded back
     * into the avatar view by BitmapUtils.
     */
    public void setImageIndex(int index) {
        this.ImageIndexInArray = index;
        Activity activity = this.mContext;
        BitmapUtils.loadBase64Image(activity, BitmapUtils.encodeResourceToBase64(activity, avatarImageIds[index]), this.Avatar);
    }

    public void startRightEffect() {
        PlayerState playerState = this.mRightEffect;
        if (playerState != null) {
            playerState.start();
        }
    }

    public void setLastPickedCard(Card card) {
        this.LastPickedCard = card;
    }

    public void stopLeftEffect() {
        BoardListener boardListener = this.mLeftEffect;
        if (boardListener != null) {
            boardListener.stop();
        }
    }

    public void setName(String name) {
        this.playerName = name;
        this.Name.setText(name);
    }

    public void stopRightEffect() {
        PlayerState playerState = this.mRightEffect;
        if (playerState != null) {
            playerState.stop();
        }
    }

    public void setSecondLifeCards(ArrayList arrayList) {
        this.secondLifeCards = arrayList;
    }

    /**
     * Appends the cards in their given order and does not check for cards already in the hand.
     */
    public void addCards(ArrayList arrayList) {
        this.cards.addAll(arrayList);
    }

    /**
     * Records that a card was taken this turn and clears the thrown flag. clearTurnFlags clears
     * both flags. In this class the two flags are only written, serialized and printed.
     */
    public void markCardTaken() {
        this.IsTakenCard = true;
        this.IsthrowCard = false;
    }

    public void addCard(Card card) {
        this.cards.add(card);
    }

    public void clearTurnFlags() {
        this.IsTakenCard = false;
        this.IsthrowCard = false;
    }

    /**
     * The balance is updated and then passed back through setCoins, which clamps seat 0 and
     * refreshes the view. For seat 0, updateBestScore receives the raw amount, negatives included.
     * Example: seat 0 with 100 coins calls addCoins(-150); Coins becomes -50, updateBestScore gets
     * -150, and setCoins stores 0.
     */
    public void addCoins(long amount) {
        this.Coins += amount;
        if (this.Seat == 0) {
            GamePreferences.updateBestScore(amount);
        }
        setCoins(this.Coins);
    }

    /**
     * Acts only when at least one score entry exists; with none, the flag keeps its earlier value.
     * The test is strict: with a limit of 101, entries 20, 40 and 41 (total 101) stay in, and a
     * total of 102 is out. calculateTotalScore also rewrites the last entry's total and
     * totalScorePoints.
     */
    public void updateEliminatedStatus(int limit) {
        ArrayList arrayList = this.scoreData;
        if (arrayList != null && arrayList.size() > 0) {
            this.isTempEliminated = calculateTotalScore() > limit;
        }
    }

    /**
     * Creates the list if it is null, then appends. Two entries for the same round are not
     * detected.
     */
    public void addScore(ScoreCardData scoreCardData) {
        if (this.scoreData == null) {
            this.scoreData = new ArrayList();
        }
        this.scoreData.add(scoreCardData);
    }

    /**
     * Sums getPoints over every entry, casting back to int at each step, then stores the total on
     * the last entry and in totalScorePoints. Example: entries of 20, 40 and 80 give 140, written
     * on the third entry. With a null or empty list the total is 0, and getLastScoreEntry builds a
     * new entry that is never stored, which needs PlayingScreen.getInstance() to be non-null.
     */
    public int calculateTotalScore() {
        int totalPoints = 0;
        if (this.scoreData != null) {
            Iterator it = this.scoreData.iterator();
            while (it.hasNext()) {
                totalPoints = (int) (totalPoints + ((ScoreCardData) it.next()).getPoints());
            }
        }
        getLastScoreEntry().setTotalPoints(totalPoints);
        this.totalScorePoints = totalPoints;
        return totalPoints;
    }

    /**
     * Removes each card view from its parent before the list is cleared, so no card stays on
     * screen without a list tracking it. The lists are cleared in place, so any reference obtained
     * earlier from getCards or the life-card getters also becomes empty.
     */
    public void resetUserData(boolean fullReset) {
        Iterator it = this.cards.iterator();
        while (it.hasNext()) {
            Card card = (Card) it.next();
            card.setVisibility(View.GONE);
            if (card.getParent() != null) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
        }
        this.cards.clear();
        this.firstLifeCards.clear();
        this.secondLifeCards.clear();
        this.haveFirstLife = false;
        this.haveSecondLife = false;
        this.LastPickedCard = null;
        this.IsCardPickedFromThrownCards = false;
        this.IsTakenCard = false;
        this.IsthrowCard = false;
        this.totalTurnCount = 0;
        // The last round's prize has been paid; a new deal charges nothing from it.
        this.finalPrize = 0;
        // Only an animation that has started is cancelled; one that is attached but not started
        // stays in place.
        if (getTimerImageView().getAnimation() != null && getTimerImageView().getAnimation().hasStarted()) {
            getTimerImageView().getAnimation().cancel();
        }
        // With fullReset false, scores, elimination, rank and the timer view carry over to the
        // next deal. With true, they all return to a new-game state and the actions are
        // re-enabled.
        if (fullReset) {
            this.isEliminated = false;
            this.totalScorePoints = 0;
            this.isTempEliminated = false;
            this.scoreData = new ArrayList();
            getTimerImageView().setVisibility(View.GONE);
            getRankView().setVisibility(View.GONE);
            setActionsEnabled(true);
        }
    }

    /**
     * Math.abs makes the sign of the argument irrelevant: deductCoins(50) and deductCoins(-50)
     * both subtract 50. From 30 coins, other seats end at -20, while setCoins stores 0 for seat 0.
     */
    public void deductCoins(long amount) {
        long absAmount = Math.abs(amount);
        long remaining = this.Coins - absAmount;
        this.Coins = remaining;
        setCoins(remaining);
    }

    /**
     * Returns the live list rather than a copy, so callers that change it change this seat's hand.
     */
    public ArrayList<Card> getCards() {
        return this.cards;
    }

    public long getCoins() {
        return this.Coins;
    }

    /**
     * With no entries, it returns a new entry built from the current round, this seat, the trump
     * card and the live hand list. That entry is not added to scoreData, so changes made to it are
     * lost. Otherwise it returns the most recently appended entry.
     */
    public ScoreCardData getLastScoreEntry() {
        ArrayList arrayList = this.scoreData;
        return (arrayList == null || arrayList.size() == 0) ? new ScoreCardData(PlayingScreen.getInstance().currentRound, this.Seat, PlayingScreen.getTrumpCard(), getCards()) : (ScoreCardData) this.scoreData.get(this.scoreData.size() - 1);
    }

    public long getFinalPrize() {
        return this.finalPrize;
    }

    public ArrayList getFirstLifeCards() {
        return this.firstLifeCards;
    }

    public FrameLayout getProfileFrame() {
        return this.ProfileFrame;
    }

    public FrameLayout getActionFrame() {
        return this.ActionFrame;
    }

    public FrameLayout getCardFrame() {
        return this.CardFrame;
    }

    public boolean isHaveFirstLife() {
        return this.haveFirstLife;
    }

    public boolean isHaveSecondLife() {
        return this.haveSecondLife;
    }

    @Override
    public String toString() {
        // Prints the context and the full toString of every list, so the output grows with the
        // hand and the score history.
        return "M21_UserData{mContext=" + this.mContext + ", Seat=" + this.Seat + ", Name='" + this.playerName + "', ImageIndexInArray=" + this.ImageIndexInArray + ", Coins=" + this.Coins + ", cards=" + this.cards + ", firstLifeCards=" + this.firstLifeCards + ", secondLifeCards=" + this.secondLifeCards + ", haveFirstLife=" + this.haveFirstLife + ", haveSecondLife=" + this.haveSecondLife + ", LastPickedCard=" + this.LastPickedCard + ", IsCardPickedFromThrownCards=" + this.IsCardPickedFromThrownCards + ", IsTakenCard=" + this.IsTakenCard + ", IsthrowCard=" + this.IsthrowCard + ", totalTurnCount=" + this.totalTurnCount + ", finalPrize=" + this.finalPrize + ", scoreData=" + this.scoreData + ", totalScorePoints=" + this.totalScorePoints + ", isTempEliminated=" + this.isTempEliminated + ", isEliminated=" + this.isEliminated + ", eliminatedInRound=" + this.eliminatedInRound + '}';
    }

    public int getImageIndex() {
        return this.ImageIndexInArray;
    }

    public RoundedImageView getAvatarView() {
        return this.Avatar;
    }

    public ImageView getTimerImageView() {
        return this.timerImageView;
    }

    /**
     * The keys mirror loadFromJson. Seat 0 omits ImageIndexInArray, which loadFromJson does not
     * read for that seat, and LastPickedCard is left out when it is null. Any exception returns
     * null instead of a partial object, so callers must check the result.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("Seat", this.Seat);
            json.put("Name", this.playerName);
            if (this.Seat != 0) {
                json.put("ImageIndexInArray", this.ImageIndexInArray);
            }
            json.put("Coins", this.Coins);
            json.put("cards", JsonConverter.cardsToJsonArray(this.cards));
            json.put("firstLifeCards", JsonConverter.cardsToJsonArray(this.firstLifeCards));
            json.put("secondLifeCards", JsonConverter.cardsToJsonArray(this.secondLifeCards));
            json.put("haveFirstLife", this.haveFirstLife);
            json.put("haveSecondLife", this.haveSecondLife);
            if (this.LastPickedCard != null) {
                json.put("LastPickedCard", this.LastPickedCard.getJsonObject());
            }
            json.put("IsCardPickedFromThrownCards", this.IsCardPickedFromThrownCards);
            json.put("IsTakenCard", this.IsTakenCard);
            json.put("IsthrowCard", this.IsthrowCard);
            json.put("totalTurnCount", this.totalTurnCount);
            json.put("finalPrize", this.finalPrize);
            json.put("scoreData", JsonConverter.scoreEntriesToJsonArray(this.scoreData));
            json.put("totalScorePoints", this.totalScorePoints);
            json.put("isTempEliminated", this.isTempEliminated);
            json.put("isEliminated", this.isEliminated);
            json.put("eliminatedInRound", this.eliminatedInRound);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the last card visible as a side effect before returning it. The last card is the one
     * most recently appended by addCard or addCards. An empty hand returns null and changes
     * nothing.
     */
    public Card getLastCard() {
        if (this.cards.size() <= 0) {
            return null;
        }
        ((Card) this.cards.get(this.cards.size() - 1)).setVisibility(View.VISIBLE);
        return (Card) this.cards.get(this.cards.size() - 1);
    }

    // Names the game calls for the members above.

    public ImageView getTimerView() {
        return getTimerImageView();
    }

    public boolean hasFirstLife() {
        return isHaveFirstLife();
    }

    public boolean hasSecondLife() {
        return isHaveSecondLife();
    }

    public void addScoreCard(ScoreCardData scoreCardData) {
        addScore(scoreCardData);
    }

    public ArrayList getHandCards() {
        return getCards();
    }

    /**
     * Each call adds one to the turn counter, which resetUserData sets back to 0.
     */
    public void startTurn() {
        incrementTurnCount();
    }

    /** 1 on the seat's first turn (a drop then costs 20 points), more after it (40). */
    public int getPlayType() {
        return getTurnCount();
    }

    /**
     * Reads the permanent flag only; a temporary elimination from updateEliminatedStatus does not
     * count here.
     */
    public boolean isOut() {
        return isEliminated();
    }

    /**
     * Returns the same flag as isOut, so an eliminated seat also counts as an empty one.
     */
    public boolean isEmptySeat() {
        return isEliminated();
    }

    public void setPickedCard(Card card) {
        setLastPickedCard(card);
    }

    public void setPickedFromOpenPile(boolean fromOpenPile) {
        setCardPickedFromThrown(fromOpenPile);
    }

    /**
     * GONE takes the rank out of the layout entirely, rather than leaving an invisible gap.
     */
    public void setRankVisible(boolean visible) {
        getRankView().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Casts each element of the live hand to Card, so a hand holding anything else throws here.
     */
    public void showCardsFaceUp() {
        for (Object card : this.cards) {
            ((Card) card).showFace();
        }
    }
}
