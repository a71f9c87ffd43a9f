/*
 * Groups the views that draw one seat (avatar, name, points, a total, an overlay and two Lottie
 * animations) so that PlayerSeat can update them without looking them up. The constructor only
 * stores references and does not inflate or change any view.
 */
package app.cards.seat;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import utility.RoundedImageView;

public class SeatViews {
    FrameLayout rootLayout;
    FrameLayout avatarFrame;
    RoundedImageView avatar;
    FrameLayout pointsFrame;
    TextView nameText;
    LinearLayout nameLayout;
    ImageView icon;
    TextView pointsText;
    TextView totalText;
    /**
     * Lottie views for the seat and win animations, each returned by its own getter.
     */
    LottieAnimationView seatAnimation, winAnimation;

    FrameLayout overlay;


    /**
     * The avatarImage argument is stored as overlay and is what getOverlay returns. rootLayout,
     * avatarFrame, pointsFrame, nameLayout and icon have no getter and are reached only through
     * the package-private fields.
     */
    public SeatViews(FrameLayout rootLayout,
                     FrameLayout avatarFrame,
                     RoundedImageView avatar,
                     FrameLayout pointsFrame,
                     TextView nameText,
                     LinearLayout nameLayout,
                     ImageView icon,
                     TextView pointsText,
                     TextView totalText,
                     FrameLayout avatarImage,
                     LottieAnimationView seatAnimation,
                     LottieAnimationView winAnimation) {
        this.rootLayout = rootLayout;
        this.avatarFrame = avatarFrame;
        this.avatar = avatar;
        this.pointsFrame = pointsFrame;
        this.nameText = nameText;
        this.nameLayout = nameLayout;
        this.icon = icon;
        this.pointsText = pointsText;
        this.totalText = totalText;
        this.overlay = avatarImage;
        this.seatAnimation = seatAnimation;
        this.winAnimation = winAnimation;
    }
    public FrameLayout getOverlay() { return overlay; }
    public RoundedImageView getAvatar() {
        return avatar;
    }

    public LottieAnimationView getSeatAnimation() { return seatAnimation; }

    public TextView getTotalText() { return totalText; }

    public TextView getPointsText() {
        return pointsText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public LottieAnimationView getWinAnimation() { return winAnimation; }
}
