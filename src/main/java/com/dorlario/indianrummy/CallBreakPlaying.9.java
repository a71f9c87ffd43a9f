package com.dorlario.indianrummy;

import app.common.SoundManager;
import app.common.UiUtils;

import app.game.GameState;
import app.game.PlayerSeat;
import app.game.PlayingCardView;
import app.game.PlayingCardView.CardColorType;
import app.game.ScoreInfo;

import app.resources.AnimRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff.Mode;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import messaging.Scheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.reward.ActionDialog;
import app.reward.PromoDialog2;

import utility.GamePreferences;
import utility.MyTitleTextView;

public class CallBreakPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public long betAmount;
    /**
     * Seat objects are shared statically by seat index 0 to 3, with 0 being the local player.
     * Static nested classes such as ResultPageListener read names from them, so they outlive this
     * activity instance.
     */
    public static final HashMap playerSeats = new HashMap<Integer, PlayerSeat>(4);

    private final int maxPlayers;
    private final int cardsPerDeck;
    private FrameLayout bidPanel;
    private ImageView backImage;
    private TextView bidLabel;
    float[] xPositions;
    float[] yPositions;
    float[] rotations;
    private ImageView avatarImage;

    private TextView scoreLabel;
    private ImageView badgeImage4;
    private ImageView badgeImage3;

    private ImageView botAvatar;

    // ---- Card tracking ----
    private ArrayList handCards;
    private ArrayList trickCards;

    // Maps player index -> played card
    private Map cardMap;

    private float cardScale;

    private ImageView badgeImage2;
    Vibrator vibrator;
    ActionDialog exitDialog;

    public void onTrickEnd() {}

    public class ResultPagerAdapter extends PagerAdapter {
        ArrayList rounds;

        public ResultPagerAdapter(ArrayList rounds) {
            this.rounds = rounds;
        }

        @Override
        public int getCount() {
            return rounds.size();
        }

        @Override
        public boolean isViewFromObject(View p1, Object p2) {
            // Pages are the inflated views themselves, so identity comparison is enough.
            return p1 == p2;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(CallBreakPlaying.this.getApplicationContext()).inflate(ResourceIdsSecondary.page_round_cards, container, false);
            container.addView(view);
            layoutRoundCards(pos, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int pos, Object obj) {
            container.removeView((View) obj);
        }



        private void layoutRoundCards(int position, ViewGroup viewGroup) {
            int k = UiUtils.scale(166);
            FrameLayout.LayoutParams v2_1 = (FrameLayout.LayoutParams) viewGroup.findViewById(ResourceIds2.round_board).getLayoutParams();
            // The board keeps a 270:166 aspect ratio relative to its scaled height.
            v2_1.width = (270 * k) / 166;
            v2_1.height = k;
            int k2 = UiUtils.scale(60);
            FrameLayout slot0 = viewGroup.findViewById(ResourceIds2.slot_seat_1);
            FrameLayout.LayoutParams v4_1 = (FrameLayout.LayoutParams) slot0.getLayoutParams();
            v4_1.width = k2;
            // Card height is width times 1.3448, so a 60-unit slot gives a card about 80 units
            // tall. The same ratio is reused for the placed cards below.
            int v5 = (int) (k2 * 1.3448);
            v4_1.height = v5;
            v4_1.leftMargin = UiUtils.scale(35);
            FrameLayout slot1 = viewGroup.findViewById(ResourceIds2.slot_seat_2);
            FrameLayout.LayoutParams v6_1 = (FrameLayout.LayoutParams) slot1.getLayoutParams();
            v6_1.width = k2;
            v6_1.height = v5;
            v6_1.bottomMargin = UiUtils.scale(35);
            FrameLayout slot2 = viewGroup.findViewById(ResourceIds2.slot_seat_3);
            FrameLayout.LayoutParams v7_1 = (FrameLayout.LayoutParams) slot2.getLayoutParams();
            v7_1.width = k2;
            v7_1.height = v5;
            v7_1.leftMargin = UiUtils.scale(-35);
            FrameLayout slot3 = viewGroup.findViewById(ResourceIds2.slot_seat_0);
            FrameLayout.LayoutParams v3_1 = (FrameLayout.LayoutParams) slot3.getLayoutParams();
            v3_1.width = k2;
            v3_1.height = v5;
            v3_1.bottomMargin = UiUtils.scale(-35);
            // The round's map is copied into a LinkedHashMap so that iterating it keeps the source
            // order while cards are placed.
            Map map = new LinkedHashMap(((ScoreInfo) rounds.get(position)).getMap());
            int k3 = UiUtils.scale(60);
            int v8_1 = (int) (UiUtils.scale(60) * 1.3448);
            // getTotal is used here as the seat that won the round. That seat's card is tinted
            // yellow.
            int winnerSeat = ((ScoreInfo) rounds.get(position)).getTotal();
            for (Integer key : (Set<Integer>) map.keySet()) {
                PlayingCardView card = new PlayingCardView(CallBreakPlaying.this);
                card.setCard(((PlayingCardView) map.get(key)).getCardString(), v8_1, k3);
                card.setLayoutParams(new FrameLayout.LayoutParams(k3, v8_1, 17));
                card.refreshCard();
                if (key == winnerSeat) {
                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Yellow);
                }
                // The null check comes after setCard has already dereferenced the map value. A
                // null entry therefore fails before reaching this skip.
                if ((PlayingCardView) map.get(key) == null) {
                    continue;
                }
                // Seat keys map to slots: 0 goes to slot_seat_0, 1 to slot_seat_1, 2 to
                // slot_seat_2, and 3 to slot_seat_3. bringToFront stacks the latest card above its
                // neighbours.
                if (key == 0) {
                    slot3.bringToFront();
                    slot3.addView(card);
                } else if (key == 3) {
                    slot2.bringToFront();
                    slot2.addView(card);
                } else if (key == 1) {
                    slot0.bringToFront();
                    slot0.addView(card);
                } else if (key == 2) {
                    slot1.bringToFront();
                    slot1.addView(card);
                }
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE. It makes notifyDataSetChanged rebuild every page,
            // rather than reusing ones already created when rounds change.
            return -2;
        }


    }

    private long lastClickTime;
    Scheduler adHelper;
    PromoDialog2 boardHelper;
    CallBreakPlaying activity;

    /**
     * Returns the index the card would take in the hand once it is sorted. Both the copy and the
     * insert are sorted, so the input list is never reordered. If an equal card is already
     * present, indexOf returns the first match.
     */
    public int insertionIndex(ArrayList list, PlayingCardView card) {
        ArrayList sorted = new ArrayList(list);
        Collections.sort(sorted);
        sorted.add(card);
        Collections.sort(sorted);
        return sorted.indexOf(card);
    }


    public void showExitDialog() {
        // The plain ActionDialog is used when there is no network, when ads are enabled, or when
        // the app config is off. Only in the remaining case is the PromoDialog2 reward variant
        // shown.
        if (!GamePreferences.isNetworkAvailable(UiUtils.context) || GamePreferences.isAdsEnabled() || !GamePreferences.appConfig.isEnabled()) {

            exitDialog = new ActionDialog(CallBreakPlaying.this,
                    getResources().getString(StringIds.exit_title),
                    getResources().getString(StringIds.exit_message),
                    getResources().getString(StringIds.exit_confirm),
                    ActionDialog.TYPE_8, true)
                    .setOnLeftClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View p1, Dialog p2) {
                            // The two buttons use different debounce windows, 200 ms and 700 ms,
                            // and share lastClickTime. A tap on one therefore also delays the
                            // other.
                            if (SystemClock.elapsedRealtime() - lastClickTime < 200) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            p2.cancel();

                            try {
                                // Message code 36 is handed to the shared UiUtils handler when
                                // that handler exists. Any exception is only printed, so the
                                // dialog still closes.
                                Message msg = new Message();
                                msg.what = 36;
                                if (UiUtils.handler != null) {
                                    UiUtils.handler.dispatch(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View p1, Dialog p2) {
                            if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                            lastClickTime = SystemClock.elapsedRealtime();
                            p2.dismiss();
                        }
                    });
        } else {

            boardHelper = new PromoDialog2(CallBreakPlaying.this,
                    getResources().getString(StringIds.exit_title),
                    getResources().getString(StringIds.exit_message),
                    getResources().getString(StringIds.exit_confirm),
                    PromoDialog2.MODE_REWARD_AD,
                    true).setOnFirstButtonClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View p1, Dialog p2) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 200) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    p2.cancel();

                    try {
                        Message msg = new Message();
                        msg.what = 36;
                        if (UiUtils.handler != null) {
                            UiUtils.handler.dispatch(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).setOnSecondButtonClickListener(new PromoDialog2.OnButtonClickListener() {
                @Override
                public void onAction(View p1, Dialog p2) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                    lastClickTime = SystemClock.elapsedRealtime();
                    p2.dismiss();
                }
            });

        }

    }

    void updateSortIcon() {
        // Only levels 0 to 3 change the icon. Any other level leaves the current image in place.
        if (GamePreferences.getPlayerLevel() == 0)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_0);
        else if (GamePreferences.getPlayerLevel() == 1)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_1);
        else if (GamePreferences.getPlayerLevel() == 2)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_2);
        else if (GamePreferences.getPlayerLevel() == 3)
            ((ImageView) findViewById(ResourceIds2.level_icon)).setImageResource(ResourceIds.ic_level_3);


    }


    public void openCoinMarket(boolean isCoinsStore, boolean showads) {

        // IsPlaying tells the store it was opened mid-game. The extra keys are case-sensitive
        // strings and must match what the store reads.
        Intent i = new Intent(this, CoinMarket.class);
        i.putExtra("IsCoinsStore", isCoinsStore);
        i.putExtra("showads", showads);
        i.putExtra("IsPlaying", true);
        startActivity(i);

        this.overridePendingTransition(AnimRes.activity_enter, AnimRes.exit);


    }


    // Enables the local player's legal cards: follow the led suit, beat the current
    // winner when possible, and play trump ("k") when void in the led suit.
    public void highlightPlayableCards() {
        // The full suit-following check runs only when the shared game state's gameOver flag is
        // set. Otherwise the else branch at the end leaves every card in seat 0 playable, tinting
        // trump ("k") cards green.
        if (GameState.getInstance().gameOver) {
            try {

                int gameParent = 0;
                int size = ((PlayerSeat) playerSeats.get(gameParent)).getCards().size();
                for (int k = 0; k < size; k++) {
                    ((PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(k)).setClickable(false);
                    ((PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(k)).resetCardColors();
                }

                // An empty trick means the local player leads, so every card is enabled. Otherwise
                // the first key of cardMap is taken as the leading card, so cardMap's iteration
                // order must match the order the cards were played.
                if (cardMap.size() > 0) {
                    int first;
                    Iterator iterator = cardMap.keySet().iterator();
                    first = (int) iterator.next();
                    String firstCardSuit = ((PlayingCardView) cardMap.get(first)).getSuit();
                    PlayingCardView winningCard = getWinningCard();
                    // This branch covers a trick currently won by a led-suit card. Its rule:
                    // follow suit, and beat the winner if a led-suit card can. The else branch
                    // covers a trick won by a trump that was not led.
                    if (winningCard.getSuit().contains(firstCardSuit)) {
                        boolean hasLeading = false;
                        boolean higher = false;
                        Iterator iter = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iter.hasNext()) {
                            PlayingCardView card = (PlayingCardView) iter.next();
                            if (card.getSuit().contentEquals(firstCardSuit))
                                hasLeading = true;
                            // "higher" means the hand holds a card of the led suit that outranks
                            // the current winner. Once such a card is found the search stops, and
                            // hasLeading is already true.
                            if (card.getSuit().contentEquals(firstCardSuit) && card.getRank() > winningCard.getRank()) {


                                higher = true;
                                break;
                            }

                        }
                        // Trump is tracked separately because a hand void in the led suit must
                        // play trump when it has any. Example: a heart is led and the hand has no
                        // hearts but two "k" cards. Only those two are enabled, and the rest are
                        // dimmed black.
                        boolean hasTrump = false;
                        Iterator iterator2 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iterator2.hasNext()) {
                            PlayingCardView next = (PlayingCardView) iterator2.next();
                            if (next.getSuit().contentEquals("k")) {
                                hasTrump = true;

                            }
                        }

                        // Each card is refreshed before its tint is applied. A green or black
                        // filter left from an earlier pass would otherwise stay on a card whose
                        // state changed.
                        for (int i = 0; i < size; i++) {
                            PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(i);
                            card.refreshCard();
                            if (hasLeading) {
                                // When a higher led-suit card exists, only led-suit cards above
                                // the winner's rank are clickable. Lower cards of the same suit
                                // are dimmed too, so the player is pushed to try to take the
                                // trick.
                                if (higher) {
                                    if (card.getSuit().contains(firstCardSuit)) {
                                        if (card.getRank() > winningCard.getRank()) {
                                            card.setClickable(true);
                                            if (card.getSuit().contentEquals("k"))
                                                card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                        } else {
                                            card.setClickable(false);
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                        }
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                } else {
                                    if (card.getSuit().contains(firstCardSuit)) {
                                        card.setClickable(true);
                                        if (card.getSuit().contentEquals("k"))
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                }
                            } else {
                                if (hasTrump) {
                                    if (card.getSuit().contentEquals("k")) {
                                        card.setClickable(true);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    } else {
                                        card.setClickable(false);
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                    }
                                } else {
                                    // With no led-suit card and no trump, any card may be
                                    // discarded. Trumps are still tinted green so they stay easy
                                    // to spot.
                                    card.setClickable(true);
                                    if(card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);

                                }
                            }
                        }
                    } else {
                        // At this point the trick is held by a trump that did not lead. Following
                        // the led suit still comes first, and any led-suit card is allowed,
                        // because none of them can beat a trump.
                        boolean hasLeading = false;
                        Iterator iterator2 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iterator2.hasNext()) {
                            PlayingCardView next = (PlayingCardView) iterator2.next();
                            if (next.getSuit().contentEquals(firstCardSuit)) {
                                hasLeading = true;
                                break;
                            }
                        }
                        boolean hasTrump = false;
                        boolean trumpHigher = false;
                        Iterator iter = ((PlayerSeat) playerSeats.get(gameParent)).getCards().iterator();
                        while (iter.hasNext()) {
                            PlayingCardView card = (PlayingCardView) iter.next();
                            if (card.getSuit().contentEquals("k")) {
                                hasTrump = true;
                                // trumpHigher compares against the winning trump's rank. It is
                                // only set when the hand can overtrump the current winner.
                                if (card.getRank() > winningCard.getRank()) {
                                    trumpHigher = true;

                                }

                            }

                        }
                        // Seat 0 is read again here, and size is recomputed from the same hand. It
                        // is the local player in both branches.
                        int player = 0;
                        size = ((PlayerSeat) playerSeats.get(player)).getCards().size();
                        for (int i = 0; i < size; i++) {
                            PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(player)).getCards().get(i);
                            card.refreshCard();
                            if (hasLeading) {
                                if (card.getSuit().contains(firstCardSuit)) {
                                    card.setClickable(true);
                                    if (card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                } else {
                                    card.setClickable(false);
                                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                }
                            } else {
                                if (hasTrump) {
                                    // When the hand is void in the led suit and can overtrump,
                                    // only trumps above the winning trump are enabled. If it holds
                                    // only lower trumps, every card is allowed, since no card can
                                    // win the trick.
                                    if (trumpHigher) {
                                        if (card.getSuit().contains("k")) {
                                            if (card.getRank() > winningCard.getRank()) {
                                                card.setClickable(true);
                                                if (card.getSuit().contentEquals("k"))
                                                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                            } else {
                                                card.setClickable(false);
                                                card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                            }
                                        } else {
                                            card.setClickable(false);
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Black);
                                        }
                                    } else {
                                        card.setClickable(true);
                                        if(card.getSuit().contentEquals("k"))
                                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                    }
                                } else {
                                    card.setClickable(true);
                                    if(card.getSuit().contentEquals("k"))
                                        card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                                }
                            }
                        }
                    }
                } else {

                    for (int i = 0, size1 = ((PlayerSeat) playerSeats.get(gameParent)).getCards().size(); i < size1; i++) {
                        PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(gameParent)).getCards().get(i);
                        card.setClickable(true);
                        if(card.getSuit().contentEquals("k"))
                            card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else
            for (int i = 0, size = ((PlayerSeat) playerSeats.get(0)).getCards().size(); i < size; i++) {
                PlayingCardView card = (PlayingCardView) ((PlayerSeat) playerSeats.get(0)).getCards().get(i);
                card.setClickable(true);
                if(card.getSuit().contentEquals("k"))
                    card.applyColorFilter(Mode.MULTIPLY, CardColorType.Green);
            }
    }

    public void showRoundSummary() {

        final Dialog dialog = new Dialog(this, StyleRes.dialog_theme);
        // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or the
        // request throws.
        dialog.requestWindowFeature(1);
        dialog.setContentView(ResourceIdsSecondary.dialog_round_summary);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialog_animation;
        int v0_2 = UiUtils.scale(347);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_frame).getLayoutParams()).height = v0_2;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_frame).getLayoutParams()).width = (559 * v0_2) / 347;
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.summary_title)).setTextSize(0, UiUtils.scale(20));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.summary_title)).setTypeface(UiUtils.typeface);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_title).getLayoutParams()).topMargin = UiUtils.scale(2);
        int v0_5 = UiUtils.scale(61);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).height = v0_5;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).width = (59 * v0_5) / 61;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).topMargin = (0xFFFFFFFB * v0_5) / 61;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_close).getLayoutParams()).rightMargin = (0xFFFFFFF1 * v0_5) / 61;
        final int v0_7 = UiUtils.scale(0xFA);
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_content).getLayoutParams()).height = v0_7;
        ((ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.summary_content).getLayoutParams()).width = (0x1FE * v0_7) / 0xFA;
        dialog.findViewById(ResourceIds2.summary_content).setPadding(UiUtils.scale(10), 0, 0, 0);
        int v0_9 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).height = v0_9;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).width = (44 * v0_9) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_1).getLayoutParams()).rightMargin = (7 * v0_9) / 41;
        int v0_11 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).height = v0_11;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).width = (44 * v0_11) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_2).getLayoutParams()).rightMargin = (7 * v0_11) / 41;
        int v0_13 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).height = v0_13;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).width = (44 * v0_13) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_3).getLayoutParams()).rightMargin = (7 * v0_13) / 41;
        int v0_15 = UiUtils.scale(41);
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).height = v0_15;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).width = (44 * v0_15) / 41;
        ((LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.suit_icon_4).getLayoutParams()).rightMargin = (7 * v0_15) / 41;
        TextView v3 = (TextView) dialog.findViewById(ResourceIds2.suit_text_k);
        v3.setTextSize(0, UiUtils.scale(25));
        v3.setTypeface(UiUtils.typeface);
        v3.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v2 = (TextView) dialog.findViewById(ResourceIds2.suit_text_l);
        v2.setTextSize(0, UiUtils.scale(25));
        v2.setTypeface(UiUtils.typeface);
        v2.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v4 = (TextView) dialog.findViewById(ResourceIds2.suit_text_f);
        v4.setTextSize(0, UiUtils.scale(25));
        v4.setTypeface(UiUtils.typeface);
        v4.setPadding(UiUtils.scale(5), 0, 0, 0);
        TextView v1 = (TextView) dialog.findViewById(ResourceIds2.suit_text_c);
        v1.setTextSize(0, UiUtils.scale(25));
        v1.setTypeface(UiUtils.typeface);
        v1.setPadding(UiUtils.scale(5), 0, 0, 0);
        // Each suit label is filled by showCardString for its suit code. It is then re-set with
        // its own text.
        showCardString("k", v3);
        v3.setText(v3.getText());
        showCardString("c", v1);
        v1.setText(v1.getText());
        showCardString("l", v2);
        v2.setText(v2.getText());
        showCardString("f", v4);
        v4.setText(v4.getText());

        ImageView v0_243 = (ImageView) dialog.findViewById(ResourceIds2.summary_close);
        v0_243.setVisibility(0);
        v0_243.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {


                SoundManager.getInstance(CallBreakPlaying.this).play(SoundManager.SOUND_BUTTON);
                // Sounds are resumed when the summary is closed.
                CallBreakPlaying.this.setSoundsPaused(false);
                dialog.cancel();
                CallBreakPlaying.this.overridePendingTransition(0, AnimRes.exit);
            }
        });

        // The dialog is shown without focus (flag 8 is FLAG_NOT_FOCUSABLE), and the activity's
        // system UI visibility is copied onto it. Focus is restored afterwards, so showing it does
        // not bring back hidden system bars.
        if (!isFinishing() && !dialog.isShowing()) {
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(visibility);
            dialog.getWindow().clearFlags(8);
            overridePendingTransition(AnimRes.dialog_enter, 0);
        }

    }

    private static class ResultPageListener extends ViewPager.SimpleOnPageChangeListener {
        Dialog dialog;
        ArrayList rounds;

        public ResultPageListener(Dialog dialog, ArrayList rounds) {
            this.dialog = dialog;
            this.rounds = rounds;
        }

        @Override
        public void onPageScrolled(int position, float offset, int pixelOffset) {
            super.onPageScrolled(position, offset, pixelOffset);
            // The texts are refreshed on every scroll callback for the page being dragged from.
            // Seat 0 is shown as "you", and any other seat by its PlayerSeat name.
            int total = ((ScoreInfo) rounds.get(position)).getTotal();
            if (total == 0) {
                ((TextView) dialog.findViewById(ResourceIds2.round_winner_text)).setText(UiUtils.context.getResources().getString(StringIds.you) + " " + UiUtils.context.getResources().getString(StringIds.hand_winner_suffix));
            } else {
                ((TextView) dialog.findViewById(ResourceIds2.round_winner_text)).setText(String.format("%s " + UiUtils.context.getResources().getString(StringIds.hand_winner_suffix), ((PlayerSeat) CallBreakPlaying.playerSeats.get(total)).getName()));
            }
            ((TextView) dialog.findViewById(ResourceIds2.page_number)).setText(position + 1 + "");
            ((TextView) dialog.findViewById(ResourceIds2.page_count)).setText(rounds.size() + "");
        }
    }

    public void DoNothing(View v) {

    }

    public void donothing(View v) {

    }

    /**
     * Back is swallowed so a game cannot be left without the exit dialog.
     */
    @Override
    public void onBackPressed() {
    // Back key disabled during a game.
    }

}
