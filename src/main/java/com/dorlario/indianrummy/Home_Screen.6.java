package com.dorlario.indianrummy;
import app.common.UiUtils;

import app.common.SoundManager;

import resources.ColorRes;
import resources.ResourceIds;
import resources.ResourceIds2;
import resources.StringIds;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Random;
import app.reward.FreeCoinDialog;
import app.reward.LanguageDialog;
import app.reward.SpecialOfferPopup;
import app.reward.ShareRewardDialog;
import app.reward.CollectionDialog;
import app.reward.ActionDialog;

import moreapps.MoreAppsDialog;

import utility.GameNotification;
import utility.GamePreferences;
import utility.RadioButtonOutline;

public class Home_Screen extends MyBaseClassActivity implements View.OnClickListener, ImpressionDataListener {
    ActionDialog actionDialog;
    ShareRewardDialog shareRewardDialog;
    CollectionDialog collectionDialog;
    LanguageDialog languageDialog;
    ImageView[] stackImages;
    ImageView tableImage;
    public TextView headerTextView;
    /**
     * Both tables hold 15 steps, and each large value is 10 times the small one at the same index.
     * The seek bars use length - 1 (14) as their max, so progress indexes straight into the array.
     */
    private final long[] smallBetValues = {10L,50L, 100L, 250L, 500L,
            1000L, 2500,5000, 7500, 10000, 12500, 15000,25000,50000,100000};
    private final long[] largeBetValues = {100L,500L, 1000L, 2500L, 5000L,
            10000L, 25000,50000,75000, 100000,125000,150000,250000,500000,1000000};
    public static boolean sessionFlag = false;
    long reservedCoins;
    private long lastClickTime;
    public static boolean homeFlag = false;
    private long storedValue;
    SpecialOfferPopup specialOfferPopup;
    FreeCoinDialog freeCoinDialog;
    MoreAppsDialog moreAppsDialog;

    void scheduleDailyReminders() {
        // each reminder needs its own request code so the alarms do not replace each other
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 9); //hour in 12 hours Format
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        long time_millis = calendar.getTimeInMillis();
        // If today's slot is still ahead, the first alarm fires today. Otherwise it starts
        // tomorrow, and from then on it repeats every INTERVAL_DAY.
        if(time_millis>=calendar2.getTimeInMillis()) {
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, time_millis, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
        else
        {
            calendar.add(Calendar.DATE,1);
            long time_millis2 = calendar.getTimeInMillis(  );
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC, time_millis2, AlarmManager.INTERVAL_DAY, pendingIntent);
            }
        }
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 1, new Intent(this, GameNotification.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager2 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar3 = Calendar.getInstance();
        Calendar calendar4 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR, 4); //hour in 12 hours Format
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.AM_PM, Calendar.PM);
        long time_millis3 = calendar3.getTimeInMillis();
        if(time_millis3>=calendar4.getTimeInMillis()) {
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, time_millis3, AlarmManager.INTERVAL_DAY, pendingIntent2);
            }
        }
        else
        {
            calendar3.add(Calendar.DATE,1);
            long time_millis4 = calendar3.getTimeInMillis(  );
            if (alarmManager2 != null) {
                alarmManager2.setRepeating(AlarmManager.RTC, time_millis4, AlarmManager.INTERVAL_DAY, pendingIntent2);
            }
        }

        Intent intent = new Intent(this, GameNotification.class);
        // Only this third reminder carries the "rc" extra, so the receiver can tell it apart from
        // the other two.
        intent.putExtra("rc", 2);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 2, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : 0);
        AlarmManager alarmManager3 = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar5 = Calendar.getInstance();
        Calendar calendar6 = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field, so with AM_PM set to PM each reminder's time comes
        // from HOUR plus 12. Note that 12 lies outside HOUR's usual 0 to 11 range.
        calendar5.set(Calendar.HOUR, 12); //hour in 12 hours Format
        calendar5.set(Calendar.MINUTE, 0);
        calendar5.set(Calendar.SECOND, 0);
        calendar5.set(Calendar.AM_PM, Calendar.PM);
        long time_millis5 = calendar5.getTimeInMillis();
        if(time_millis5>=calendar6.getTimeInMillis()) {
            if (alarmManager3 != null) {
                alarmManager3.setRepeating(AlarmManager.RTC, time_millis5, AlarmManager.INTERVAL_DAY, pendingIntent3);
            }
        }
        else
        {
            calendar5.add(Calendar.DATE,1);
            long time_millis6 = calendar5.getTimeInMillis(  );
            if (alarmManager3 != null) {
                alarmManager3.setRepeating(AlarmManager.RTC, time_millis6, AlarmManager.INTERVAL_DAY, pendingIntent3);
            }
        }

    }
    
    void ensureProfilePicture() {
        try {
            // A string that is not a URL and is at least 1000 characters long is treated as an
            // already encoded Base64 image. Anything else falls to the else branch and is treated
            // as a file path.
            if (!URLUtil.isValidUrl(utility.GamePreferences.getAvatar()) && utility.GamePreferences.getAvatar().length() >= 1000) {
                byte[] decodedString = Base64.decode(utility.GamePreferences.getAvatar(), Base64.DEFAULT);
                if (decodedString == null || decodedString.length == 0) {
                    // nextInt(3) yields 0 to 2, so the fallback name is one of a_man_1..3 or
                    // a_female_1..3.
                    String curResName = (new Random().nextBoolean() ? "a_man_" : "a_female_") + (1 + (new Random()).nextInt(3));
                    utility.GamePreferences.setAvatar(encodeImageBase64(getResources().getIdentifier(curResName, "drawable", getPackageName())), true);
                    utility.GamePreferences.setTableName(curResName);
                }
            } else {
                Bitmap bitmapImage;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // If the stored value is not a readable file, decodeFile returns null,
                // createScaledBitmap then throws, and the catch below assigns a random built-in
                // avatar.
                bitmapImage = BitmapFactory.decodeFile(utility.GamePreferences.getAvatar(), bitmapOptions);
                // The image is shrunk to 100x100 and stored as PNG Base64, which keeps the stored
                // avatar the same size whatever file was picked.
                bitmapImage = Bitmap.createScaledBitmap(bitmapImage, 100, 100, true);
                ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
                byte[] b = byteArrayBitmapStream.toByteArray();
                utility.GamePreferences.setAvatar(Base64.encodeToString(b, Base64.DEFAULT), false);
            }
        } catch (Exception e) {
            e.printStackTrace();

            String curResName = (new Random().nextBoolean() ? "a_man_" : "a_female_") + (1 + (new Random()).nextInt(3));
            utility.GamePreferences.setAvatar(encodeImageBase64(getResources().getIdentifier(curResName, "drawable", getPackageName())), true);
            utility.GamePreferences.setTableName(curResName);
        }
    }

    void fadeView(final View view, final int startAlpha, int endAlpha, int duration) {
        // Only alpha values of 0 and 1 change visibility: fading in from 0 makes the view visible
        // first, and fading out from 1 sets it GONE at the end. Other start values leave
        // visibility as it is.
        if (startAlpha == 0) {
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha).setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (startAlpha == 1) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    void loadProfileImage(ImageView imageView, TextView tvPlayerName) {
        try {
            tvPlayerName.setText(utility.GamePreferences.getNickname());
            // The name is set before this check so it still shows. Glide.with on a destroyed
            // activity throws, so image loading stops once the activity is finishing.
            if (isFinishing()) return;
            byte[] bytesAvatar;
            bytesAvatar = Base64.decode(utility.GamePreferences.getAvatar(), Base64.DEFAULT);
            RequestBuilder<Drawable> glideRequest = Glide.with(this)
                    .load(bytesAvatar)
                    .diskCacheStrategy(DiskCacheStrategy.b)
                    .skipMemoryCache(true)
                    .placeholder(ResourceIds.avatarPlaceholder)
                    .error(ResourceIds.avatarPlaceholder);
            glideRequest.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveTodayDate() {
        Calendar calendar = Calendar.getInstance();
        // These three setters store today's day of month, month and year.
        utility.GamePreferences.setTurnTimer(calendar.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so March is stored as 2. Whatever reads these values back
        // must compare them in the same form.
        utility.GamePreferences.setGameLevel(calendar.get(Calendar.MONTH));
        utility.GamePreferences.setPlayerXp(calendar.get(Calendar.YEAR));
    }

    /**
     * Each reference is cleared after dismissal, so a second call does not dismiss the same dialog
     * again.
     */
    void dismissOpenDialogs() {
        if (actionDialog != null) {
            actionDialog.getDialog().dismiss();
            actionDialog = null;
        }
        if (specialOfferPopup != null) {
            specialOfferPopup.dismiss();
            specialOfferPopup = null;
        }
        if (freeCoinDialog != null) {
            freeCoinDialog.dismiss();
            freeCoinDialog = null;
        }
        if (moreAppsDialog != null) {
            moreAppsDialog.dismiss();
            moreAppsDialog = null;
        }
        if (shareRewardDialog != null) {
            shareRewardDialog.dismiss();
            shareRewardDialog = null;
        }
        if (collectionDialog != null) {
            collectionDialog.dismiss();
            collectionDialog = null;
        }
        // If the current activity is one of these screens, it is finished as well, so that screen
        // is left in favour of the one opening next.
        if (UiUtils.activity instanceof UserProfile || UiUtils.activity instanceof HelpScreen || UiUtils.activity instanceof CoinMarket || UiUtils.activity instanceof MiniGames || UiUtils.activity instanceof GiftStore  || UiUtils.activity instanceof Achievement || UiUtils.activity instanceof Setting || UiUtils.activity instanceof Spinner) {
            UiUtils.activity.finish();
        }

    }

    /**
     * The method grows a snapshot of startView into the target slot, shows the two-player or
     * multi-player panel, and wires its seek bar, player choice and play button. The bet value
     * comes from arBet[progress].
     */
    void showTableSelection(View startView, int type, boolean isBet, long[] arBet, int gameType) {
        int[] outCoords = new int[2];
        startView.getLocationInWindow(outCoords);
        int width, height;
        tableImage = new ImageView(this);
        {
            int scaledSize = UiUtils.scaleWidth(223);
            height = scaledSize;
            // Width keeps a 178:223 aspect ratio to the scaled height. For example, a scaled
            // height of 446 gives 446 * 178 / 223 = 356. The multiply comes before the integer
            // divide so precision is not lost.
            width = scaledSize * 178 / 223;
        }

        ((ConstraintLayout) findViewById(ResourceIds2.homeRootLayout)).addView(tableImage, new FrameLayout.LayoutParams(width, height));
        startView.setDrawingCacheEnabled(true);
        // The snapshot is copied while the drawing cache is enabled, and the cache is turned off
        // right after.
        tableImage.setImageBitmap(Bitmap.createBitmap(startView.getDrawingCache()));
        startView.setDrawingCacheEnabled(false);

        tableImage.setX(outCoords[0]);
        tableImage.setY(outCoords[1]);

        // outCoords is reused here. From this point it holds the target position, so the image
        // must already have been placed at the start position above.
        findViewById(ResourceIds2.tableTargetView).getLocationInWindow(outCoords);

        findViewById(ResourceIds2.tableSelectionPanel).setVisibility(View.VISIBLE);
        fadeView(findViewById(ResourceIds2.tableSelectionBackground), 0, 1, 700);

        fadeView(findViewById(ResourceIds2.tableSelectionFrame), 0, 1, 700);

        // Type 1 shows the two-player options. Every other type, including 0, shows the
        // multi-player options.
        if (type == 0) {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.GONE);
        } else if (type == 1) {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.GONE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds2.multiPlayerOptions).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.twoPlayerOptions).setVisibility(View.GONE);
        }

        final AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(tableImage, View.X, outCoords[0]);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(tableImage, View.Y, outCoords[1]);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(findViewById(ResourceIds2.tableSelectionPanel), View.ALPHA, 0, 1);
        animatorSet.playTogether(oa1, oa2, oa3);

        animatorSet.setDuration(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                findViewById(ResourceIds2.tableSelectionBackground).setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();

        if (type == 1) {
            final int scroll = arBet.length - 1;

            final long[] selected = {arBet[0]};
            ((TextView) findViewById(ResourceIds2.tvTwoPlayerPoints)).setText(UiUtils.formatNumber(arBet[0], true));

            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setMax(scroll);
            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setProgress(0);

            // At the start only stack image 0 is lowered, which matches progress 0. The rest are
            // raised off screen.
            for (int i = 0; i < stackImages.length; i++) {
                ObjectAnimator oa;
                if (i == 0) {
                    oa = ObjectAnimator.ofFloat(stackImages[i], View.TRANSLATION_Y, 0);
                } else {
                    oa = ObjectAnimator.ofFloat(stackImages[i], View.TRANSLATION_Y, UiUtils.scaleWidth(-400));
                }
                oa.setStartDelay(i * 5);
                oa.start();
            }

            ((SeekBar) findViewById(ResourceIds2.seekBarTwoPlayerPoints)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Two stack images drop per seek step, and the last step drops all of them.
                    // For example, progress 3 gives count 6, so images 0 to 6 come down because
                    // the test is i <= count.
                    int count = (progress == scroll ? stackImages.length : (progress * 2));
                    for (int i = 0; i < stackImages.length; i++) {
                        ObjectAnimator oa;
                        if (i <= count)
                            oa = ObjectAnimator.ofFloat(stackImages[i], View.TRANSLATION_Y, 0);
                        else
                            oa = ObjectAnimator.ofFloat(stackImages[i], View.TRANSLATION_Y, UiUtils.scaleWidth(-400));
                        oa.setStartDelay(i * 5);
                        oa.start();

                    }
                    selected[0] = arBet[progress];
                    ((TextView) findViewById(ResourceIds2.tvTwoPlayerPoints)).setText(UiUtils.formatNumber(selected[0], true));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            findViewById(ResourceIds2.btnPlayTwoPlayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When isAutoSort() is set, reservedCoins are taken off getDurationLimit()
                    // both for the check and as a deduction. The flag is then cleared below, so
                    // the deduction happens only once.
                    if (GamePreferences.isAutoSort()) {
                        if (selected[0] > GamePreferences.getDurationLimit() - reservedCoins) {
                            // If the stake does not fit, checkDailyBonus gets the required amount
                            // and no game starts.
                            checkDailyBonus(selected[0]);
                            return;
                        } else {
                            GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - reservedCoins);
                            refreshHeader();
                        }
                    } else {
                        if (selected[0] > GamePreferences.getDurationLimit()) {
                            checkDailyBonus(selected[0]);
                            return;
                        }
                    }

                    GamePreferences.setAutoSort(false);
                    // Clicking the background closes the panel through the listener set at the end
                    // of this method.
                    findViewById(ResourceIds2.tableSelectionBackground).performClick();

                    final Bundle b = new Bundle();
                    b.putBoolean("isResume", false);
                    b.putInt("GameType", gameType);
                    b.putInt("totalPlayers", 2);
                    b.putLong("gamePoints", selected[0]);
                    // Two-player games always pass a BuyInCoins of 1 and put the chosen value in
                    // gamePoints.
                    b.putLong("BuyInCoins", 1);

                    // Open dialogs and the listed screens are closed before the delayed start of
                    // the playing screen.
                    dismissOpenDialogs();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openPlayingScreen(b);
                        }
                    }, 400);
                }
            });
        } else {
            final long[] a = {arBet[0]};
            // The player count starts at 4 explicitly because setChecked runs before this call's
            // listener is attached.
            final int[] players = {4};

            ((RadioButton) findViewById(ResourceIds2.rbFourPlayers)).setChecked(true);

            if (isBet) {
                ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(String.format(UiUtils.formatNumber(arBet[0], true) + getResources().getString(StringIds.betSuffix)));
            } else {
                ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(UiUtils.formatNumber(arBet[0], true));
            }
            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setMax(arBet.length - 1);
            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setProgress(0);

            findViewById(ResourceIds2.rbSixPlayers).setVisibility(View.VISIBLE);
            // The two-player option appears only in bet mode, while six players is always offered.
            findViewById(ResourceIds2.rbTwoPlayers).setVisibility((isBet ? View.VISIBLE : View.GONE));

            ((RadioGroup) findViewById(ResourceIds2.rgPlayers)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbTwoPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbThreePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbFourPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbFivePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    ((RadioButtonOutline) findViewById(ResourceIds2.rbSixPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineDefault));
                    if (id == ResourceIds2.rbTwoPlayers) {
                        players[0] = 2;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbTwoPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbThreePlayers) {
                        players[0] = 3;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbThreePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbFourPlayers) {
                        players[0] = 4;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbFourPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbFivePlayers) {
                        players[0] = 5;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbFivePlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    } else if (id == ResourceIds2.rbSixPlayers) {
                        players[0] = 6;
                        ((RadioButtonOutline) findViewById(ResourceIds2.rbSixPlayers)).setOutlineColor(getResources().getColor(ColorRes.outlineSelected));
                    }
                }
            });

            ((SeekBar) findViewById(ResourceIds2.seekBarMultiPlayerPoints)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    a[0] = arBet[progress];
                    if (isBet) {
                        ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(String.format("%s" + getResources().getString(StringIds.betSuffix), UiUtils.formatNumber(a[0], true)));
                    } else {
                        ((TextView) findViewById(ResourceIds2.tvMultiPlayerPoints)).setText(UiUtils.formatNumber(a[0], true));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            findViewById(ResourceIds2.btnPlayMultiPlayer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (GamePreferences.isAutoSort()) {
                        if (isBet) {
                            // In bet mode the player must hold 80 times the chosen value; for
                            // example, 500 needs 40000.
                            if (a[0] * 80 > GamePreferences.getDurationLimit() - reservedCoins) {
                                checkDailyBonus(a[0] * 80);
                                return;
                            } else {
                                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - reservedCoins);
                                refreshHeader();
                            }
                        } else {
                            if (a[0] > GamePreferences.getDurationLimit() - reservedCoins) {
                                checkDailyBonus(a[0]);
                                return;
                            } else {
                                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - reservedCoins);
                                refreshHeader();
                            }
                        }
                    } else {
                        if (isBet) {
                            if (a[0] * 80 > GamePreferences.getDurationLimit()) {
                                checkDailyBonus(a[0] * 80);
                                return;
                            }
                        } else {
                            if (a[0] > GamePreferences.getDurationLimit()) {
                                checkDailyBonus(a[0]);
                                return;
                            }
                        }
                    }
                    GamePreferences.setAutoSort(false);
                    findViewById(ResourceIds2.tableSelectionBackground).performClick();

                    final Bundle b = new Bundle();
                    b.putBoolean("isResume", false);
                    b.putInt("GameType", gameType);
                    // In bet mode the chosen value goes to gamePoints and BuyInCoins is 1.
                    // Otherwise the chosen value is the buy-in and gamePoints is 1.
                    b.putLong("gamePoints", (isBet ? a[0] : 1));
                    b.putLong("BuyInCoins", (!isBet ? a[0] : 1));
                    b.putInt("totalPlayers", players[0]);

                    dismissOpenDialogs();

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openPlayingScreen(b);
                        }
                    }, 400);
                }
            });
        }
        findViewById(ResourceIds2.tableSelectionBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // A 700 ms debounce on the monotonic clock keeps rapid taps from closing the panel
                // twice.
                if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                lastClickTime = SystemClock.elapsedRealtime();

                SoundManager.getInstance(Home_Screen.this).playSound(SoundManager.soundDeal);
                closeTableSelection(startView);
            }
        });
    }

}
