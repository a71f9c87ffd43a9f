/*
 * Bundles the ten views of one seat, passed in once, so PlayerHand can reach its name and coin
 * text directly. Only five of these views have getters; the others are fields visible inside the
 * package.
 */
package app.cards;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import utility.RoundedImageView;

/**
 * Holds the views of one Jute Patti seat so PlayerHand can update them without looking them up.
 */
public class SeatViews {
    FrameLayout cardGroup;
    FrameLayout avatarFrame;
    RoundedImageView avatar;
    FrameLayout nameFrame;
    TextView nameText;
    LinearLayout coinBox;
    ImageView coinIcon;
    TextView coinText;
    LottieAnimationView timerView, effectView;

    /**
     * Stores each argument as given, with no null check. timerView and effectView have the same
     * type, so swapping those two arguments still compiles and silently swaps the two animations.
     */
    public SeatViews(FrameLayout cardGroup,
                     FrameLayout avatarFrame,
                     RoundedImageView avatar,
                     FrameLayout nameFrame,
                     TextView nameText,
                     LinearLayout coinBox,
                     ImageView coinIcon,
                     TextView coinText,
                     LottieAnimationView timerView,
                     LottieAnimationView effectView) {
        this.cardGroup = cardGroup;
        this.avatarFrame = avatarFrame;
        this.avatar = avatar;
        this.nameFrame = nameFrame;
        this.nameText = nameText;
        this.coinBox = coinBox;
        this.coinIcon = coinIcon;
        this.coinText = coinText;
        this.timerView = timerView;
        this.effectView = effectView;
    }

    public RoundedImageView getAvatar() { return avatar; }

    public TextView getNameText() { return nameText; }

    /**
     * Returns the coin TextView that PlayerHand.setCoins writes the formatted balance into.
     */
    public TextView getCoinView() { return coinText; }

    public LottieAnimationView getTimerView() { return timerView; }

    public LottieAnimationView getEffectView() { return effectView; }
}
