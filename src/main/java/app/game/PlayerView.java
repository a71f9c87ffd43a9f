package app.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import utility.RoundedImageView;

/**
 * The views of one Call Break seat, in the order CallBreakPlaying.setupPlayers finds them: the
 * seat frame (cards leave from and are collected to it), the avatar frame (dealt cards fly to
 * it), the picture, the name frame (popups and the deal start next to it), the name, the
 * active-seat badge, the chips text, the bid counter row, the message bubble and its text, the
 * won/bid counter, the two Lottie views for the turn and seat state, and the seat number.
 */
public class PlayerView {
    private final FrameLayout container;
    private final FrameLayout avatar;
    private final RoundedImageView avatarImage;
    private final FrameLayout anchorView;
    private final TextView nameText;
    private final ImageView activeIndicator;
    private final TextView chipsText;
    private final TextView messageText;
    private final TextView counterText;
    private final LottieAnimationView boardView;
    private final LottieAnimationView seatView;

    /**
     * Arguments follow the order in the class comment. Several share a type (FrameLayout,
     * TextView, LottieAnimationView), so swapping two of them still compiles but wires the wrong
     * view.
     */
    public PlayerView(FrameLayout container, FrameLayout avatar, RoundedImageView avatarImage, FrameLayout anchorView, TextView nameText, ImageView activeIndicator, TextView chipsText, LinearLayout counterLayout, ImageView messageBackground, TextView messageText, TextView counterText, LottieAnimationView boardView,
                      LottieAnimationView seatView, int seat) {
        this.container = container;
        this.avatar = avatar;
        this.avatarImage = avatarImage;
        this.anchorView = anchorView;
        this.nameText = nameText;
        this.activeIndicator = activeIndicator;
        this.chipsText = chipsText;
        this.messageText = messageText;
        this.counterText = counterText;
        this.boardView = boardView;
        this.seatView = seatView;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public FrameLayout getAvatar() {
        return avatar;
    }

    /**
     * Returns the avatar frame, the same object as getAvatar, because dealt cards fly to the
     * avatar rather than to the seat frame.
     */
    public FrameLayout getCardTarget() {
        return avatar;
    }

    public ImageView getAvatarImage() {
        return avatarImage;
    }

    /**
     * The return type is only View, so callers can place popups next to it but cannot treat it as
     * a FrameLayout without a cast.
     */
    public View getAnchorView() {
        return anchorView;
    }

    public TextView getNameText() {
        return nameText;
    }

    public ImageView getActiveIndicator() {
        return activeIndicator;
    }

    public TextView getChipsText() {
        return chipsText;
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getCounterText() {
        return counterText;
    }

    public LottieAnimationView getBoardView() {
        return boardView;
    }

    public LottieAnimationView getSeatView() {
        return seatView;
    }
}
