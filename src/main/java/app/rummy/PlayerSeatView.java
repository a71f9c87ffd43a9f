/*
 * Gives Player a second class name with the same constructor: all sixteen arguments pass unchanged
 * and in the same order to Player's constructor, and nothing is added or overridden, so every
 * behaviour comes from Player.
 */
package app.rummy;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import app.common.AppUtils.BoardListener;
import utility.RoundedImageView;

/**
 * The 21-card game's name for a seat: the seat is a Player.
 */
public class PlayerSeatView extends Player {
    public PlayerSeatView(Activity activity, int seat, FrameLayout tunnelFrame, FrameLayout meldFrame, TextView username,
                          LinearLayout layouts, ImageView tipsIcon, TextView coins, TextView hintText,
                          RoundedImageView playerImage, ImageView defaultImg, FrameLayout rootFrame, RecyclerView cardOpp,
                          FrameLayout dropContainer, LottieAnimationView animationView, BoardListener callback) {
        // The argument order here must stay in step with Player's constructor, since several
        // neighbouring parameters share a type and a swap would still compile.
        super(activity, seat, tunnelFrame, meldFrame, username, layouts, tipsIcon, coins, hintText, playerImage,
                defaultImg, rootFrame, cardOpp, dropContainer, animationView, callback);
    }
}
