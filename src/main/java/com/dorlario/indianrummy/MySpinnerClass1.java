/*
 * Runs a prize-wheel screen. Tapping the spin button posts a JSON message with an "sm" code
 * through the static SpinHandler. A connection-check code leads to a rewarded video ad, or to an
 * alert when there is no network. A spin-result code starts a five-second decelerating rotation to
 * a randomly drawn angle. When the rotation ends, the wheel's angle is reduced to 0..359 and
 * mapped to one of twelve 30-degree sectors. Achievement and quest progress are updated, and the
 * reward and bonus dialogs are shown.
 */
package com.dorlario.indianrummy;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ads.AdManager;

import config.AdConstants;

import dialogs.BonusDialog;
import dialogs.MessageDialog;

import handlers.SpinHandler;

import rewards.SpinRewardDialog;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import utility.AppState;
import utility.GamePreferences;
import utility.RoundedImageView;
import utility.ClickTracker;

public class MySpinnerClass1 extends BaseActivity {
    /**
     * Values of the "sm" field that handleMessage tests: 1 asks for the connectivity check and ad,
     * 2 starts the spin.
     */
    public static int connectionCheckCode = 1;
    public static int spinResultCode = 2;
    @SuppressLint("StaticFieldLeak")
    public static SpinHandler handler;
    private Button spinButton;
    private RoundedImageView wheelImage;
    private AnimationDrawable ringAnimation = null;
    /**
     * One amount per 30-degree sector, indexed by the wheel's rotation divided by 30, so its
     * twelve entries cover 0..359 degrees.
     */
    private final int[] segmentValues = {800, 950, 750, 400, 250, 1000, 650, 500, 700, 200, 350, 100};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_spinner);
        // setupViews must run before the rotation below, because it assigns wheelImage.
        setupViews();
        createHandler();
        wheelImage.setRotation(new Random().nextInt(360));
        startRingAnimation();
    }

    @SuppressLint("HandlerLeak")
    private void createHandler() {
        // Messages arrive as JSON text under "sm"; unknown codes are ignored, and a malformed
        // payload only prints its stack trace.
        handler = new SpinHandler(this, "SpinHandler") {
            @Override
            public void handleMessage(Message msg) {
                try {
                    JSONObject jsonObject = new JSONObject(msg.obj.toString());
                    int repCommand = jsonObject.getInt("sm");

                    if (repCommand == connectionCheckCode) {
                        if (GamePreferences.isNetworkAvailable(MySpinnerClass1.this)) {
                            showVideoAd();
                        } else {

                            new MessageDialog(MySpinnerClass1.this, getString(R.string._TextCONNECTION), getString(R.string._TextCrosscheckConnectivity), getString(R.string._TextOK), "", 1);
                        }
                    } else if (repCommand == spinResultCode) {
                        spinWheel();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the ring only while running; onResume restarts it and resets the spin button
        // image.
        if (ringAnimation != null && ringAnimation.isRunning()) {
            ringAnimation.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ringAnimation != null)
            ringAnimation.start();


        spinButton.setBackgroundResource(R.drawable.btn_start);

    }

    private void startRingAnimation() {
        ImageView imageView = findViewById(R.id.rndouter_main);
        imageView.setVisibility(View.VISIBLE);
        imageView.setBackgroundResource(R.drawable.outerring);
        // The cast requires the outerring background to inflate as an AnimationDrawable, or a
        // ClassCastException is thrown here.
        ringAnimation = (AnimationDrawable) imageView.getBackground();
        ringAnimation.setVisible(true, false);
        ringAnimation.start();
    }

    private void spinWheel() {

        Random rnd = new Random();
        int degree = rnd.nextInt(360);


        // -10 is below eight times any non-negative rotation, so the loop draws at least once.
        long finalPosition = -10L;
        // draw again, angle included, while the target stays below eight times the current
        // rotation or is near a sector boundary
        while (finalPosition < wheelImage.getRotation() * 8.0f
                || isNearSectorBoundary(finalPosition)) {
            degree = rnd.nextInt(360);
            // Range is 70 to 28869; for example 3*360+70+100 gives 1250, whose angle 170 clears
            // the boundary test, and it is accepted if the current rotation is at most 156.25.
            finalPosition = Math.abs(rnd.nextInt(80) * 360 + 70 + degree);
        }


        // A single value animates from the current rotation to finalPosition; because
        // applyRotation later reduces the rotation below 360, the next spin starts from a small
        // angle.
        ObjectAnimator animation = ObjectAnimator.ofFloat(wheelImage, View.ROTATION, finalPosition);
        animation.setDuration(5000);
        animation.setStartDelay(50);
        animation.setInterpolator(new DecelerateInterpolator());

        spinButton.setBackgroundResource(R.drawable.btn_blank);

        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                spinButton.setBackgroundResource(R.drawable.btn_blank);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ArrayList<String> mAceSpecific = new ArrayList<>();
                // Each label is added only when the corresponding setter returns true after
                // incrementing progress by one.
                if (GamePreferences.setAchievementProgress(AppState.getInstance().spinAchievement, GamePreferences.getAchievementProgress(AppState.getInstance().spinAchievement) + 1)) {
                    mAceSpecific.add("a-Spin the Wheel");
                }
                if (GamePreferences.setQuestProgress(AppState.getInstance().spinQuest, GamePreferences.getQuestProgress(AppState.getInstance().spinQuest) + 1)) {
                    mAceSpecific.add("q-Spin the Wheel");
                }

                new SpinRewardDialog(MySpinnerClass1.this, mAceSpecific);
                // Normalises the rotation first so the sector is read from the angle actually
                // shown; the amount returned, not a sector index, is passed to BonusDialog.
                int index = applyRotation(wheelImage.getRotation());
                new BonusDialog(false, MySpinnerClass1.this, BonusDialog.TYPE_SPINNER, index);

                spinButton.setClickable(true);
                spinButton.setBackgroundResource(R.drawable.btn_blank);
                findViewById(R.id.close).setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Spin and close stay unclickable for the whole animation and are re-enabled only in
        // onAnimationEnd.
        spinButton.setClickable(false);
        findViewById(R.id.close).setClickable(false);
        animation.start();
    }

    private boolean isNearSectorBoundary(long finalPosition) {
        // Works on the angle within one turn, so 1250 is tested as 170.
        int angle = (int) (finalPosition % 360L);
        return isWithinRange(angle, 0) ||
                isWithinRange(angle, 30) ||
                isWithinRange(angle, 90) ||
                isWithinRange(angle, 120) ||
                isWithinRange(angle, 150) ||
                isWithinRange(angle, 180) ||
                isWithinRange(angle, 210) ||
                isWithinRange(angle, 240) ||
                isWithinRange(angle, 270) ||
                isWithinRange(angle, 300) ||
                isWithinRange(angle, 330) ||
                isWithinRange(angle, 360);

    }

    private boolean isWithinRange(int angle, int target) {
        // Strict bounds mean an angle counts when it is at most 7 degrees from target; targets 0
        // and 360 cover 0..7 and 353..359.
        return angle < (target + 8) &&
                angle > (target - 8);
    }

    private void setupViews() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.spinner_main).getLayoutParams();
        params.width = params.height = scaledSize(350);

        wheelImage = findViewById(R.id.roundspinner);
        wheelImage.setPadding(scaledSize(10), scaledSize(10), scaledSize(10), scaledSize(10));

        spinButton = findViewById(R.id.btn_spin);
        findViewById(R.id.rndouter_main).setPadding(scaledSize(6), scaledSize(6), scaledSize(6), scaledSize(6));
        FrameLayout.LayoutParams paramsSpin = (FrameLayout.LayoutParams) spinButton.getLayoutParams();
        paramsSpin.width = paramsSpin.height = scaledSize(215 + 6);
        int height = scaledSize(50);
        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) findViewById(R.id.close).getLayoutParams();
        params1.height = height;
        params1.width = height;
        // The margin is one fifth of the close button size, for example 20 when the size is 100.
        params1.topMargin = params1.rightMargin = height * 10 / 50;

        int spinnerHeight = scaledSize(73);
        FrameLayout.LayoutParams spin = (FrameLayout.LayoutParams) findViewById(R.id.tvspin).getLayoutParams();
        // Keeps a 148:73 width-to-height ratio with a margin of 10/73 of the height; a height of
        // 146 gives width 296 and margin 20.
        spin.width = spinnerHeight * 148 / 73;
        spin.height = spinnerHeight;
        spin.topMargin = spin.leftMargin = spinnerHeight * 10 / 73;

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance(MySpinnerClass1.this).track(ClickTracker.BUTTON_CLICK);
                // Clicking does not spin directly; it sends the connection-check code through the
                // handler.
                sendSpinCommand(connectionCheckCode);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance(MySpinnerClass1.this).track(ClickTracker.BUTTON_CLICK);
                finish();

            }
        });
    }

    public void showVideoAd() {
        if (AdManager.isVideoReady()) {
            AdManager.showRewardedVideo(AdConstants.spinReward);
        } else {
            new MessageDialog(this, getString(R.string._TextALERT), getString(R.string._TextVideonotavsavailable), getString(R.string._TextOK), "", 1);
        }

    }

    @Override
    public void onBackPressed() {
        // do nothing for back button
    }

    private void sendSpinCommand(int repCmd) {
        JSONObject requestObject = new JSONObject();
        try {
            // handleMessage rebuilds the JSON from msg.obj.toString(), so the code must stay under
            // the "sm" key.
            requestObject.put("sm", repCmd);
            Message m1 = new Message();
            m1.obj = requestObject;

            handler.dispatch(m1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked case: a rotation of 1250 becomes 170, and 170/30 truncates to 5, giving
     * segmentValues[5], 1000; negative remainders are mirrored so the index stays within 0..11.
     */
    private int applyRotation(float rot) {
        double rotationTemp = rot % 360;
        wheelImage.setRotation((float) rotationTemp);
        wheelImage.invalidate();
        rot = (float) rotationTemp;
        if (rot < 0)
            rot = -rot;

        // Find which amount won as per wheel's current rotation angle
        return segmentValues[(int) (rot / 30.0f)];
    }


}
