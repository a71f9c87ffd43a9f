package com.dorlario.indianrummy;

import app.common.GameConstants;
import app.reward.PromoDialog2;
import app.reward.RewardDialog;
import app.common.UiUtils;
import resources.DrawableIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;

import cards.Card;
import cards.Card2;
import cards.CardPile;
import cards.PileView;
import cards.TrickRecord;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Property;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import java.util.ArrayList;

import utility.GamePreferences;
import widgets.TurnTimer;

public class MindiPlaying extends MyBaseClassActivity implements View.OnClickListener {

    public static PileView pileOne;
    public static PileView pileTwo;
    public static PileView pileThree;
    public static PileView pileFive;
    public static PileView pileSix;
    public static int bottomSeat;
    public static int playerCount = 4;

    public String gameMode = GameConstants.defaultMode;
    private final int baseWidth;
    private final int baseHeight;

    public int delayMillis2;
    public int currentPlayerIndex;

    private final android.view.View.OnClickListener cardClickListener;
    ImageView animatedCard;

    float posX;
    float posY;
    RewardDialog rewardDialog;
    long lastActionTime;
    LinearLayout infoLayout;
    PromoDialog2 promoDialog;
    ConstraintLayout rootLayout;
    TurnTimer turnTimer;
    int playIndex;
    TextView messageText;
    Animation cardAnimation;
    CardPile drawPile;
    TextView pageCountText;
    TextView betLabel;
    CardPile discardPile;
    Animation enterAnimation;
    Animation exitAnimation;
    ArrayList deckCards;
    ArrayList playedCards;
    ArrayList bottomHand;
    ArrayList leftHand;
    ArrayList topHand;
    ArrayList rightHand;
    String trumpSuit;
    boolean isMyTurn;
    int seatLeft;
    int leftSeat;
    int seatRight;
    int rightSeat;
    int seatTopRight;
    int trickCount;
    boolean trumpRevealed;
    ArrayList historyList;

    // Pops up the trump suit icon, shrinks it back and then moves it onto the trump slot.
    public void showTrumpSuit() {
        // trumpRevealed is set only in the default mode; in other modes this method still plays
        // the animation but leaves the flag unchanged.
        if (gameMode.equals(GameConstants.defaultMode)) {
            trumpRevealed = true;
        }
        ImageView view = getTrumpSuitView();
        // Both the floating icon and the fixed trump slot get the same suit image. A suit letter
        // other than these four leaves both images as they were, but the animation still runs.
        if (trumpSuit.equals("k")) {
            view.setImageResource(DrawableIds.suitSpade);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitSpade);
        } else if (trumpSuit.equals("l")) {
            view.setImageResource(DrawableIds.suitHeart);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitHeart);
        } else if (trumpSuit.equals("c")) {
            view.setImageResource(DrawableIds.suitDiamond);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitDiamond);
        } else if (trumpSuit.equals("f")) {
            view.setImageResource(DrawableIds.suitClub);
            ((ImageView) findViewById(ResourceIds2.trumpSuitView)).setImageResource(DrawableIds.suitClub);
        }
        Property scaleX = View.SCALE_X;
        // With a single value, ObjectAnimator animates from the view's current scale to 1.5, so
        // repeated calls start from wherever the last run left the view.
        ObjectAnimator growX = ObjectAnimator.ofFloat(view, scaleX, new float[]{1.5F});
        Property scaleY = View.SCALE_Y;
        ObjectAnimator growY = ObjectAnimator.ofFloat(view, scaleY, new float[]{1.5F});
        AnimatorSet growSet = new AnimatorSet();
        growSet.playTogether(growX, growY);
        long duration = 500;
        growSet.setDuration(duration);
        // The grow set starts before its end listener is attached below. The listener still fires
        // because the animation ends on a later frame, after this method returns.
        growSet.start();
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(view, scaleX, new float[]{1.0F});
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(view, scaleY, new float[]{1.0F});
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(shrinkX, shrinkY);
        shrinkSet.setDuration(duration);
        view.bringToFront();
        view.invalidate();
        int[] location = new int[2];
        // The target position is read once, before any animation runs. Window coordinates are
        // written straight into View.X and View.Y, which are relative to the parent.
        findViewById(ResourceIds2.trumpSuitView).getLocationInWindow(location);
        int targetX = location[0];
        int targetY = location[1];
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, View.X, new float[]{targetX});
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, View.Y, new float[]{targetY});
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.playTogether(moveX, moveY);
        moveSet.setDuration(duration);
        // This listener and the two below chain the sets in order: grow, then shrink, then move.
        // Each one begins only when the previous one ends.
        growSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                shrinkSet.start();
            }
        });
        shrinkSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                moveSet.start();
            }
        });
        moveSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The slot icon is shown and the floating copy hidden only after the move
                // finishes, so only one icon is visible at any moment.
                MindiPlaying.this.findViewById(ResourceIds2.trumpSuitView).setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void DoNothing(View view) {
    }

    /**
     * super is not called, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Keeps the trick number and winner text in step with the history pager.
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            // onPageScrolled fires repeatedly during a drag, with position set to the leftmost
            // visible page. The label is 1-based: position 0 shows "1".
            messageText.setText("" + (position + 1));

            int k = ((TrickRecord) historyList.get(position)).getWinnerSeat();

            // A winner seat that matches none of these seats leaves the previous page's winner
            // text in place.
            if (k == bottomSeat) {
                betLabel.setText(GamePreferences.getNickname() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == leftSeat) {
                betLabel.setText(pileTwo.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatLeft) {
                betLabel.setText(pileFive.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatRight) {
                betLabel.setText(pileThree.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == rightSeat) {
                betLabel.setText(pileOne.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            } else if (k == seatTopRight) {
                betLabel.setText(pileSix.getName() + " " + getResources().getString(StringIds.trickWinnerLabel));
            }
        }
    }

    public void donothing(View view) {
    }

    public class CardPagerAdapter extends PagerAdapter {
        int cardHeight;
        private Context context;

        private CardPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so pages always reflect the current historyList.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // There is one page per recorded trick. An empty historyList shows no pages.
            return historyList.size();
        }//number of pages

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {
            // The page is inflated with attachToRoot set to false and added by hand, because
            // instantiateItem must both attach the view and return it as the page key.
            ViewGroup pageView = (ViewGroup) LayoutInflater.from(getApplicationContext()).inflate(ResourceIdsSecondary
                            .trickHistoryPage,
                    viewGroup, false);

            viewGroup.addView(pageView);
            populatePage(position,pageView);

            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key object returned by instantiateItem is the page view itself.
            return view == object;
        }

        private void populatePage(final int position ,ViewGroup pageView) {

            cardHeight = UiUtils.scaledSize(166);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) pageView.findViewById(ResourceIds2.historyBoard)
                    .getLayoutParams();
            // The board keeps a 270:166 width-to-height ratio. For example, a cardHeight of 166
            // gives a width of 270.
            params1.width = (270 * cardHeight) / 166;
            params1.height = cardHeight;

            FrameLayout left = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotRight);
            ViewGroup.LayoutParams params2 = left.getLayoutParams();
            params2.width = UiUtils.scaledSize(60);
            // Each slot is 1.3448 times taller than it is wide. For example, a width of 60 gives
            // 80.688, which the int cast truncates to 80.
            params2.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) left.getLayoutParams();
            frameParams.leftMargin = UiUtils.scaledSize(40);
            // With four players the side slots sit level, with a margin of 0. Otherwise they are
            // raised by 20 to leave room for the lower diagonal slots.
            if (playerCount == 4) frameParams.bottomMargin = UiUtils.scaledSize(0);
            else frameParams.bottomMargin = UiUtils.scaledSize(20);

            FrameLayout right = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotRightLower);
            ViewGroup.LayoutParams params3 = right.getLayoutParams();
            params3.width = UiUtils.scaledSize(60);
            params3.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams1 = (FrameLayout.LayoutParams) right.getLayoutParams();
            frameParams1.leftMargin = UiUtils.scaledSize(40);
            frameParams1.bottomMargin = UiUtils.scaledSize(-20);


            FrameLayout play360 = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotTop);
            ViewGroup.LayoutParams params4 = play360.getLayoutParams();
            params4.width = UiUtils.scaledSize(60);
            params4.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams2 = (FrameLayout.LayoutParams) play360.getLayoutParams();
            frameParams2.bottomMargin = UiUtils.scaledSize(30);


            FrameLayout downLeft = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotLeft);
            ViewGroup.LayoutParams params5 = downLeft.getLayoutParams();
            params5.width = UiUtils.scaledSize(60);
            params5.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams3 = (FrameLayout.LayoutParams) downLeft.getLayoutParams();
            frameParams3.leftMargin = UiUtils.scaledSize(-40);
            // This value is always overwritten by the player-count check below.
            frameParams3.bottomMargin = UiUtils.scaledSize(20);
            if (playerCount == 4) frameParams3.bottomMargin = UiUtils.scaledSize(0);
            else frameParams3.bottomMargin = UiUtils.scaledSize(20);

            FrameLayout downRight = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotLeftLower);
            ViewGroup.LayoutParams params6 = downRight.getLayoutParams();
            params6.width = UiUtils.scaledSize(60);
            params6.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams4 = (FrameLayout.LayoutParams) downRight.getLayoutParams();
            frameParams4.leftMargin = UiUtils.scaledSize(-40);
            frameParams4.bottomMargin = UiUtils.scaledSize(-20);


            FrameLayout bottom = (FrameLayout) pageView.findViewById(ResourceIds2.trickSlotBottom);
            ViewGroup.LayoutParams params7 = bottom.getLayoutParams();
            params7.width = UiUtils.scaledSize(60);
            params7.height = (int) (UiUtils.scaledSize(60) * 1.3448);
            FrameLayout.LayoutParams frameParams5 = (FrameLayout.LayoutParams) bottom.getLayoutParams();
            frameParams5.bottomMargin = UiUtils.scaledSize(-30);


            // The trick's cards are copied into a new list, so the loop never changes the stored
            // record.
            ArrayList<Card2> temporary_card = new ArrayList<>();
            temporary_card.addAll(((TrickRecord) historyList.get(position)).getCards());
            int windows_side = ((TrickRecord) historyList.get(position)).getWinnerSeat();

            int screenWidth = UiUtils.scaledSize(60);
            int screenHeight = (int) (UiUtils.scaledSize(60) * 1.3448);

            for (int i = 0; i < temporary_card.size(); i++) {
                Card aCard = new Card(MindiPlaying.this);
                aCard.setCardImage(temporary_card.get(i).getCard().getCardString(), screenHeight, screenWidth);
                FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(screenWidth, screenHeight, Gravity
                        .CENTER);
                aCard.setLayoutParams(lay);
                aCard.applyDefaultStyle();
                // The card played by the trick winner gets a yellow multiply tint.
                if (temporary_card.get(i).getSeat() == windows_side) {
                    aCard.setHighlight(PorterDuff.Mode.MULTIPLY, Card.HighlightColor.Yellow);
                }

                // Each card goes into the slot for its seat. Note the crossover: rightSeat fills
                // the frame in "left", and seatTopRight fills the frame in "right". A card whose
                // seat matches none of these is built but never added.
                if (temporary_card.get(i).getSeat() == bottomSeat) {
                    bottom.addView(aCard);
                    // Raising the slot that just received a card draws it above the other slots,
                    // so later cards overlap earlier ones.
                    bottom.bringToFront();
                } else if (temporary_card.get(i).getSeat() == leftSeat) {
                    downLeft.addView(aCard);
                    downLeft.bringToFront();
                } else if (temporary_card.get(i).getSeat() == rightSeat) {
                    left.addView(aCard);
                    left.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatRight) {
                    play360.addView(aCard);
                    play360.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatLeft) {
                    downRight.addView(aCard);
                    downRight.bringToFront();
                } else if (temporary_card.get(i).getSeat() == seatTopRight) {
                    right.addView(aCard);
                    right.bringToFront();
                }

                // This block runs once per card but gives the same result each time. If a trick
                // has no cards, it never runs and the slots keep their layout defaults.
                if (playerCount == 4) {
                    downLeft.setRotation(-90.0f);
                    left.setRotation(90.0f);

                    // With four players only four slots are used, so the two extra diagonal slots
                    // are hidden. The side slots turn a full 90 degrees instead of 45.
                    downRight.setVisibility(View.INVISIBLE);
                    right.setVisibility(View.INVISIBLE);
                } else {
                    downLeft.setRotation(-45.0f);
                    left.setRotation(45.0f);

                    downRight.setVisibility(View.VISIBLE);
                    right.setVisibility(View.VISIBLE);
                }
            }

            // The total page count is written each time any page is filled, so it follows
            // historyList as pages are rebuilt.
            pageCountText.setText(String.valueOf(getCount()));
        }

        //destroy item
        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object object) {
            // This removes the view that instantiateItem added and returned for this page.
            viewGroup.removeView((View) object);
        }

    }

}
