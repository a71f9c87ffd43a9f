/*
 * Shows either the achievements list or the missions list, depending on the boolean intent extra
 * "isAchievements" (missions when it is absent). The chosen list is built from parallel AppConfig
 * arrays and GamePreferences claim flags, with an empty placeholder row added at position 1 when a
 * native ad is ready. A plain claim marks the entry in GamePreferences and opens a ResultDialog,
 * whose completion callback adds the coins and gems to stored values. A claim through the second
 * button first needs a confirm dialog and a completed rewarded ad; it then doubles the reward and
 * calls showNewRewards. The activity, its adapter and the claim listeners share the fields items,
 * hasAd and lastClickTime, and each lifecycle entry point stores the activity in UiUtils.activity
 * because the dialogs and the ad-row inflation read it from there.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.Callback;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;

import styles.DialogStyleRes;

import app.ads.AdShowCallback;
import app.ads.NativeAdListener;

import app.reward.ResultDialog;

import dialogs.OptionsDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.ArrayList;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class Achievement extends MyBaseClassActivity {
    /**
     * Found in onCreate before the delayed loadAchievements call, which sets its layout manager,
     * layout animation and adapter.
     */
    RecyclerView list;
    /**
     * Read once in onCreate and used again by the claim-with-ad listener to choose the confirm
     * dialog's title.
     */
    boolean showAchievements;
    /**
     * Shared by both claim buttons on every row. A click that comes less than 700 ms after the
     * last accepted click is dropped, so a double tap on any row cannot claim twice.
     */
    long lastClickTime = 0;
    /**
     * Raw list of AchievementItem rows. The adapter is given this same reference, so a setClaimed
     * call followed by notifyDataSetChanged redraws from the updated objects.
     */
    ArrayList items = new ArrayList();
    /**
     * Becomes true when the ad placeholder is added or bound. Claim handlers then subtract one
     * from every position after 0 to get back to the config array index.
     */
    boolean hasAd = false;


    /**
     * Called only from the back button, so the native ad held by appConfig is released when the
     * user leaves this screen.
     */
    private void resetAdState() {
        GamePreferences.appConfig.resetNativeAd();
    }

    /**
     * Tries to raise each of two progress keys one step past its stored value and collects a
     * prefixed message for each call that returns true. For example, if getNamedValue returns 4,
     * unlockAchievementLevel is asked for 5. The list, which may be empty, always goes to
     * OptionsDialog.
     */
    final void showNewRewards() {

        ArrayList<String> rewardMessages = new ArrayList();

        // The mission key reads its current value through getNamedValue, while the achievement key
        // below uses getNamedUnlockCount; each message is added only when its call returns true.
        if (GamePreferences.unlockAchievementLevel(AppConfig.getInstance().missionProgressKey, 1 + GamePreferences.getNamedValue(AppConfig.getInstance().missionProgressKey)))
            rewardMessages.add("q-" + getResources().getString(StringIds.missionUnlocked));

        if (GamePreferences.advanceLevel(AppConfig.getInstance().achievementProgressKey, 1 + GamePreferences.getNamedUnlockCount(AppConfig.getInstance().achievementProgressKey))) {
            rewardMessages.add("a-" + getResources().getString(StringIds.achievementUnlocked));
        }

        // The dialog is constructed even when no message was added, with null as its second
        // argument.
        new OptionsDialog(this, null, rewardMessages);
    }

    /**
     * Builds a dialog that cannot be cancelled, with Yes and No buttons. Yes requests a rewarded
     * ad, and callback (null is allowed) runs only from that ad's onCompleted, so a reward is
     * never granted without the ad callback firing.
     */
    final void showConfirmDialog(String str, String title, Callback callback) {

        // The themed ContextThemeWrapper gives the dialog DialogStyleRes.dialogTheme. The button
        // labels come from UiUtils.activity, which onCreate and onResume set to this activity.
        AlertDialog dialogueConfirm = new AlertDialog.Builder(new ContextThemeWrapper(this, DialogStyleRes.dialogTheme)).setTitle(title).setCancelable(false).setMessage(str).setIcon(ResourceIds.dialogIcon).setPositiveButton(UiUtils.activity.getResources().getString(StringIds.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


                SoundManager.getInstance(UiUtils.activity).play(SoundManager.buttonClick);

                GamePreferences.appConfig.showRewardedAd(new AdShowCallback() {

                    @Override
                    public void onCompleted() {
                        // The base onCompleted runs first, then the caller's callback, then the
                        // dialog is dismissed.
                        super.onCompleted();
                        if (callback != null)
                            callback.onConfirmed();
                        dialogInterface.dismiss();

                    }

                });


            }
        }).setNegativeButton(UiUtils.activity.getResources().getString(StringIds.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int yes) {


                // No only plays the click sound and closes the dialog, so no callback or ad is
                // involved.
                SoundManager.getInstance(UiUtils.activity).play(SoundManager.buttonClick);


                dialogInterface.dismiss();
            }
        }).create();
        // Showing a window on a finishing activity would fail, so the dialog is shown only while
        // the activity is alive and the dialog is not already visible.
        if (!UiUtils.activity.isFinishing() && !dialogueConfirm.isShowing()) {
            // Window flag value 8 is set before show and cleared after it. In between, the
            // activity's system UI visibility is copied onto the dialog's decor view, so the
            // dialog opens with the same system bar state as the screen behind it.
            dialogueConfirm.getWindow().setFlags(8, 8);
            dialogueConfirm.show();
            dialogueConfirm.getWindow().getDecorView().setSystemUiVisibility(UiUtils.activity.getWindow().getDecorView().getSystemUiVisibility());
            dialogueConfirm.getWindow().clearFlags(8);
            // Plays the dialog-open animation as the window transition, with no exit animation.
            UiUtils.activity.overridePendingTransition(AnimRes.dialogOpen, 0);
        }
    }

    /**
     * Registers each asset subview with the NativeAdView, then fills only the views that exist.
     * Icon, star rating and call to action are hidden when their asset is null; headline and store
     * text are left unchanged when null. setNativeAd is called after all assets are set, and then
     * the loading view is swapped for the content view.
     */
    private void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(ResourceIds2.adIcon));
        adView.setHeadlineView(adView.findViewById(ResourceIds2.adHeadline));


        adView.setStarRatingView(adView.findViewById(ResourceIds2.adStars));
        adView.setStoreView(adView.findViewById(ResourceIds2.adStore));
        adView.setCallToActionView(adView.findViewById(ResourceIds2.adCallToAction));



        // Each cast assumes the layout uses a TextView, ImageView, RatingBar or Button for the
        // matching ID; a different widget type would throw ClassCastException.
        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null)
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (adView.getStoreView() != null && nativeAd.getStore() != null)
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                adView.getIconView().setVisibility(View.VISIBLE);
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                // The star rating is a Double on the ad object and is narrowed to float, for
                // example 4.5 becomes 4.5f.
                adView.getStarRatingView().setVisibility(View.VISIBLE);
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.GONE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }

        // Binding happens only after every asset view has been registered and populated.
        adView.setNativeAd(nativeAd);


        // The loading indicator and content share the ad layout; only one is visible once binding
        // is done.
        adView.findViewById(ResourceIds2.adLoading).setVisibility(View.GONE);
        adView.findViewById(ResourceIds2.adContent).setVisibility(View.VISIBLE);
    }

    /**
     * Fills items from six parallel arrays that must line up by index and be at least as long as
     * titles, or the claimedFlags or other lookups throw ArrayIndexOutOfBoundsException. Items are
     * appended and never cleared, so the method relies on running once per activity instance.
     */
    private void loadAchievements(boolean isAchievement) {
        String titles[], descriptions[];
        long coinRewards[];
        int gemRewards[];
        float progressList[];
        Boolean claimedFlags[];

        if (isAchievement) {

            titles = AppConfig.getInstance().achievementTitles;
            descriptions = AppConfig.getInstance().getAchievementDescriptions();
            coinRewards = AppConfig.getInstance().achievementCoins;
            gemRewards = AppConfig.getInstance().achievementGems;
            progressList = AppConfig.getInstance().getAchievementProgress();

            // Claim flags are read per key in the order of achievementKeys, so that array's order
            // must match the titles order.
            ArrayList claimed = new ArrayList<>();

            for (String namedName : AppConfig.getInstance().achievementKeys) {
                claimed.add(GamePreferences.isNamedUnlocked(namedName));
            }

            claimedFlags = new Boolean[claimed.size()];
            claimed.toArray(claimedFlags);
        } else {


            // Counts missions whose progress is exactly 100. For example, progress {100, 50, 100,
            // 100} checks only the first three values and gives 2.
            int countDiv = 0;

            // The last entry is left out of the completed count
            for (int iIndex = 0; iIndex < AppConfig.getInstance().getMissionProgress().length - 1; iIndex++) {
                // getMissionProgress() is called again on every pass and once more below; each
                // call must return the same values for the count and the list to agree.
                if (AppConfig.getInstance().getMissionProgress()[iIndex] == 100)
                    countDiv++;
            }

            // The completed-mission count is stored before the mission rows are built; the method
            // ignores the boolean this call returns.
            GamePreferences.unlockAchievementLevel(AppConfig.getInstance().completedMissionsKey, countDiv);

            titles = AppConfig.getInstance().missionTitles;
            descriptions = AppConfig.getInstance().getMissionDescriptions();
            coinRewards = AppConfig.getInstance().missionCoins;
            gemRewards = AppConfig.getInstance().missionGems;
            progressList = AppConfig.getInstance().getMissionProgress();
            ArrayList claimed = new ArrayList<>();

            // Mission claim state comes from isNamedFlag, while achievements use isNamedUnlocked
            // above; the order of missionKeys must match missionTitles.
            for (String achievementKey : AppConfig.getInstance().missionKeys) {

                claimed.add(GamePreferences.isNamedFlag(achievementKey));

            }

            claimedFlags = new Boolean[claimed.size()];
            claimed.toArray(claimedFlags);
        }

        for (int i = 0; i < titles.length; i++) {

            // An empty item at position 1 stands for the native ad row
            if (i == 1 && !GamePreferences.isAdsEnabled() && GamePreferences.isNetworkAvailable(this)) {
                // The placeholder goes in before entry 1, so config index i sits at adapter
                // position i+1 for every i of 1 or more. For example, three titles with an ad give
                // [t0, ad, t1, t2]. Without a loaded ad, no placeholder is added, and positions
                // equal config indexes.
                if (GamePreferences.appConfig.isNativeAdLoaded()) {

                    hasAd = true;
                    items.add(new AchievementItem("", "", -1, -1, -1, false));
                }
            }

            // Placeholder rows carry an empty title and -1 rewards; getItemViewType and bindItem
            // detect the placeholder by the empty title at position 1.
            AchievementItem data = new AchievementItem(titles[i], descriptions[i], coinRewards[i], gemRewards[i], progressList[i], claimedFlags[i]);
            items.add(data);
        }
        AchievementAdapter adapter = new AchievementAdapter(this, items, isAchievement);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        list.setLayoutManager(layoutManager);
        // The layout animation is set before the adapter, so the first rows animate in when they
        // are laid out.
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, AnimRes.listLayoutAnimation);
        list.setLayoutAnimation(animation);
        list.setAdapter(adapter);
    }

    /**
     * Sizes the top bar views in UiUtils.scale units. Each cast must match the layout's parent
     * type for that view, or it throws ClassCastException.
     */
    private void scaleTopBar() {
        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.topBar).getLayoutParams()).height = UiUtils.scale(50);


        int size = UiUtils.scale(47);
        FrameLayout.LayoutParams backParams = (FrameLayout.LayoutParams) findViewById(ResourceIds2.backButton).getLayoutParams();
        backParams.height = size;
        // The back button keeps a 44:47 shape with margins derived by integer division. If
        // scale(47) is 94, the width is 88, the top margin 4 and the right margin 5*94/47 = 10.
        backParams.width = size * 44 / 47;
        backParams.topMargin = size * 2 / 47;
        backParams.rightMargin = size * 5 / 47;

        ((LinearLayout.LayoutParams) findViewById(ResourceIds2.achievementList).getLayoutParams()).topMargin = UiUtils.scale(10);

        ((FrameLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams()).topMargin = UiUtils.scale(-3);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(30));
    }

    /**
     * Sizes an inflated native ad view. Both the outer view and its root are 70 scaled units tall,
     * so the ad matches the 70-unit height of the achievement rows.
     */
    void scaleNativeAdView(NativeAdView adView) {
        int adRowHeight = UiUtils.scale(70);
        // Fresh plain ViewGroup.LayoutParams are used because the view is not yet attached when
        // this runs; the container's addView adapts them when the view is added.
        ViewGroup.LayoutParams adRowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adRowHeight);
        adView.setLayoutParams(adRowLayoutParams);


        int adRow2Height = UiUtils.scale(70);
        adView.findViewById(ResourceIds2.nativeAdRoot).getLayoutParams().height = adRow2Height;


        ConstraintLayout.LayoutParams rootParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adContent).getLayoutParams();
        rootParams.leftMargin = rootParams.rightMargin = UiUtils.scale(10);

        int marginValue = UiUtils.scale(3);
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adIcon).getLayoutParams();
        iconParams.setMargins(marginValue, marginValue, marginValue, marginValue);

        int adLabelMargin = UiUtils.scale(3);
        ConstraintLayout.LayoutParams adLabelParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adLabel).getLayoutParams();
        adLabelParams.setMargins(adLabelMargin, adLabelMargin, adLabelMargin, adLabelMargin);


        ((TextView) adView.findViewById(ResourceIds2.adHeadline)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));

        ConstraintLayout.LayoutParams starParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adStars).getLayoutParams();
        starParams.topMargin = UiUtils.scale(1);


        ConstraintLayout.LayoutParams adBadgeParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adBadge).getLayoutParams();
        adBadgeParams.height = UiUtils.scale(18);
        // The badge width keeps a 28:18 ratio, so scale(18) of 18 gives 28 and 36 gives 56.
        adBadgeParams.width = UiUtils.scale(18) * 28 / 18;
        ((TextView) adView.findViewById(ResourceIds2.adBadge)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(11));

        ((TextView) adView.findViewById(ResourceIds2.adStore)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));
        ((ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adStore).getLayoutParams()).leftMargin = UiUtils.scale(12);

        ((TextView) adView.findViewById(ResourceIds2.adCallToAction)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        ConstraintLayout.LayoutParams ctaParams = (ConstraintLayout.LayoutParams) adView.findViewById(ResourceIds2.adCallToAction).getLayoutParams();
        ctaParams.topMargin = UiUtils.scale(10);
        ctaParams.bottomMargin = UiUtils.scale(10);
        ctaParams.leftMargin = UiUtils.scale(10);
    }

    /**
     * Stops early when restartIfPidChanged reports a restart, so no layout or list setup runs in
     * that case.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restartIfPidChanged()) return;


        // scaleTopBar must run after setContentView because it looks up views in this layout.
        setContentView(ResourceIdsSecondary.activityAchievement);
        scaleTopBar();
        list = findViewById(ResourceIds2.achievementList);
        // UiUtils.activity must point at this screen before any dialog or ad row is built, since
        // those read resources and the inflater from it.
        UiUtils.activity = this;

        MyTitleTextView tvTitle = (MyTitleTextView) findViewById(ResourceIds2.titleText);

        showAchievements = getIntent().getBooleanExtra("isAchievements", false);

        if (showAchievements)
            tvTitle.setText(getResources().getString(StringIds.achievementsTitle));
        else
            tvTitle.setText(getResources().getString(StringIds.missionsTitle));

        // The no-argument Handler posts to this thread's looper, so loadAchievements runs on the
        // main thread 150 ms after onCreate returns.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {

                loadAchievements(showAchievements);

            }
        }, 150);
        findViewById(ResourceIds2.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundManager.getInstance(Achievement.this).play(SoundManager.buttonClick);

                // Flags the home screen for a refresh and frees the native ad before finishing,
                // then plays the exit animation as the transition.
                Home_Screen.needsRefresh = true;
                resetAdState();

                finish();
                overridePendingTransition(0, AnimRes.screenExit);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The same early return as onCreate; otherwise this screen takes UiUtils.activity back
        // from any screen that held it, and AppConfig.refresh is called.
        if (restartIfPidChanged()) return;
        UiUtils.activity = this;
        AppConfig.refresh();
    }

    /**
     * One list row. A placeholder for the ad uses an empty title and -1 amounts; only the claimed
     * flag can change after construction.
     */
    public class AchievementItem {
        String title;
        String description;
        long coins;
        int gems;
        float progress;
        boolean claimed;

        public AchievementItem(String title, String description, long coins, int gems, float progress, boolean claimed) {
            this.title = title;
            this.description = description;
            this.coins = coins;
            this.gems = gems;
            // Percentage where 100 or more counts as ready to claim.
            this.progress = progress;
            this.claimed = claimed;
        }

        public boolean getClaimed() {
            return claimed;
        }

        public long getCoins() {
            return coins;
        }

        public String getDescription() {
            return description;
        }

        public int getGems() {
            return gems;
        }

        public float getProgress() {
            return progress;
        }

        public String getTitle() {
            return title;
        }

        public void setClaimed(boolean claimed) {
            this.claimed = claimed;
        }
    }

    /**
     * Serves two row types from one shared holder class: type -1 for the ad placeholder and the
     * default type for entries. items here is the activity's own list, passed in by
     * loadAchievements.
     */
    public class AchievementAdapter extends RecyclerView.Adapter {
        Activity activity;
        boolean isAchievement = false;
        ArrayList items = new ArrayList<AchievementItem>();

        public AchievementAdapter(Activity activity, ArrayList items, boolean isAchievement) {
            this.activity = activity;
            this.isAchievement = isAchievement;
            // The list is shared, not copied, so changes made by the activity are seen on the next
            // bind.
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {


            // This test must stay the same as the one in bindItem, so that a holder inflated from
            // the ad layout is always bound through the ad branch.
            if (position == 1 && ((AchievementItem) items.get(position)).getTitle().equals("")) {
                return -1;

            }
            // Every other row gets the base adapter's default type, which is 0.
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            AchievementViewHolder vh = (AchievementViewHolder) holder;
            bindItem(vh, position);
        }

        /**
         * Binds either the ad placeholder or an entry row. The entry branch resizes every view on
         * each bind, sets text, chooses the button state from claimed and progress, and attaches
         * claim listeners that capture this position.
         */
        public void bindItem(final AchievementViewHolder holder, final int position) {

            if (position == 1 && ((AchievementItem) items.get(position)).getTitle().equals("")) {
                // Sets hasAd again on bind, so index mapping in the claim handlers holds while the
                // ad row exists.
                hasAd = true;

                LinearLayout.LayoutParams adRowLayoutParams = (LinearLayout.LayoutParams) holder.rowLayout.getLayoutParams();
                adRowLayoutParams.height = UiUtils.scale(70);
                adRowLayoutParams.setMargins(UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2));
                holder.adContainer.setVisibility(View.VISIBLE);
                holder.adLayout.setVisibility(View.GONE);
                FrameLayout adContainer = (FrameLayout) holder.adContainer;
                adContainer.setVisibility(View.VISIBLE);
                // Inflated with a null parent, so the layout params are supplied later by
                // scaleNativeAdView.
                final NativeAdView adView = (NativeAdView) UiUtils.activity.getLayoutInflater().inflate(ResourceIdsSecondary.nativeAdView, null);

                // The listener may run after the holder has been recycled; it writes only to the
                // container and ad view captured here.
                GamePreferences.appConfig.getNativeAd(new NativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        if (nativeAd != null) {
                            scaleNativeAdView(adView);
                            populateNativeAd(nativeAd, adView);
                            // Old ad views in a recycled container are removed before the new one
                            // is added.
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        } else {

                            // With no ad, the root is hidden and the view is still added;
                            // removeAllViews is not called on this path.
                            adView.findViewById(ResourceIds2.nativeAdRoot).setVisibility(View.GONE);
                            adContainer.addView(adView);
                        }
                    }
                });

            }else {

                // itemLayout must be the row root, because its params are cast to
                // RecyclerView.LayoutParams.
                RecyclerView.LayoutParams itemRootParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
                itemRootParams.height = UiUtils.scale(70);
                itemRootParams.setMargins(UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2));


                ConstraintLayout.LayoutParams badgeParams = (ConstraintLayout.LayoutParams) holder.badgeIcon.getLayoutParams();
                badgeParams.height = UiUtils.scale(56);
                // Width keeps a 61:56 ratio; a height of 56 gives 61, and a height of 112 gives
                // 122.
                badgeParams.width = badgeParams.height * 61 / 56;


                ConstraintLayout.LayoutParams coinsRowParams = (ConstraintLayout.LayoutParams) holder.coinsRow.getLayoutParams();
                coinsRowParams.height = UiUtils.scale(60);
                // The coin row is six times as wide as it is tall, for example 60 by 360.
                coinsRowParams.width = coinsRowParams.height * 360 / 60;


                LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) holder.progressBarAlt.getLayoutParams();
                progressParams.height = UiUtils.scale(12);
                // progressBarAlt is the same view as progressBar, since both look up itemProgress.
                // A height of 12 gives a width of 160, and 24 gives 320.
                progressParams.width = progressParams.height * 160 / 12;


                ConstraintLayout.LayoutParams coinIconParams = (ConstraintLayout.LayoutParams) holder.coinIcon.getLayoutParams();
                coinIconParams.height = UiUtils.scale(49);
                coinIconParams.width = coinIconParams.height * 48 / 49;
                // The right margin is 10/49 of the height, so a height of 98 gives 20 after
                // integer division.
                coinIconParams.rightMargin = coinIconParams.height * 10 / 49;


                // coinsValueAlt and gemsLabel are the same views as coinsValue and gemsValue, so
                // these calls style the text set further down.
                holder.coinsValueAlt.setTypeface(UiUtils.typeface);
                holder.coinsValueAlt.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));


                ConstraintLayout.LayoutParams checkIconParams = (ConstraintLayout.LayoutParams) holder.checkIcon.getLayoutParams();
                checkIconParams.height = UiUtils.scale(22);
                checkIconParams.width = checkIconParams.height * 22 / 22;


                ConstraintLayout.LayoutParams gemIconParams = (ConstraintLayout.LayoutParams) holder.gemIcon.getLayoutParams();
                gemIconParams.height = UiUtils.scale(49);
                gemIconParams.width = gemIconParams.height * 48 / 49;
                gemIconParams.rightMargin = gemIconParams.height * 10 / 49;


                ConstraintLayout.LayoutParams trophyIconParams = (ConstraintLayout.LayoutParams) holder.trophyIcon.getLayoutParams();
                trophyIconParams.height = UiUtils.scale(26);
                trophyIconParams.width = trophyIconParams.height * 26 / 26;


                holder.gemsLabel.setTypeface(UiUtils.typeface);
                holder.gemsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));


                ConstraintLayout.LayoutParams gemsRowParams = (ConstraintLayout.LayoutParams) holder.gemsRow.getLayoutParams();
                gemsRowParams.height = UiUtils.scale(43);
                gemsRowParams.width = gemsRowParams.height * 240 / 43;
                gemsRowParams.rightMargin = gemsRowParams.height * 5 / 43;


                // claimOutline and claimAdOutline are the claimButton and claimAdButton views
                // found under other names, so this styling applies to the claim buttons.
                LinearLayout.LayoutParams claimOutlineParams = (LinearLayout.LayoutParams) holder.claimOutline.getLayoutParams();
                claimOutlineParams.height = UiUtils.scale(43);
                claimOutlineParams.width = claimOutlineParams.height * 112 / 43;
                claimOutlineParams.rightMargin = claimOutlineParams.height * 5 / 43;
                holder.claimOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
                holder.claimOutline.setTypeface(UiUtils.typeface);
                holder.claimOutline.setPadding(UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5));
                holder.claimOutline.setSelected(true);


                LinearLayout.LayoutParams claimAdOutlineParams = (LinearLayout.LayoutParams) holder.claimAdOutline.getLayoutParams();
                claimAdOutlineParams.height = UiUtils.scale(43);
                claimAdOutlineParams.width = claimAdOutlineParams.height * 112 / 43;
                claimAdOutlineParams.leftMargin = claimAdOutlineParams.height * 5 / 43;
                holder.claimAdOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
                holder.claimAdOutline.setTypeface(UiUtils.typeface);
                // The larger left padding on the ad-claim button leaves room at its start.
                holder.claimAdOutline.setPadding(UiUtils.scale(35), 0, UiUtils.scale(5), UiUtils.scale(5));
                holder.claimAdOutline.setSelected(true);


                // adStatusText is the statusButton view, looked up again under another name.
                LinearLayout.LayoutParams adStatusTextParams = (LinearLayout.LayoutParams) holder.adStatusText.getLayoutParams();
                adStatusTextParams.height = UiUtils.scale(43);
                adStatusTextParams.width = adStatusTextParams.height * 150 / 43;
                adStatusTextParams.leftMargin = adStatusTextParams.height * 5 / 43;
                holder.adStatusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
                holder.adStatusText.setTypeface(UiUtils.typeface);


                holder.titleLabelAlt.setTypeface(UiUtils.typeface);
                holder.titleLabelAlt.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
                holder.titleLabelAlt.setSelected(true);


                holder.descriptionLabelAlt.setTypeface(UiUtils.typeface);
                holder.descriptionLabelAlt.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
                holder.descriptionLabelAlt.setSelected(true);
                holder.descriptionLabelAlt.setPadding(UiUtils.scale(5), 0, UiUtils.scale(5), 0);

                holder.titleLabel.setText(((AchievementItem) items.get(position)).getTitle());
                holder.descriptionLabel.setText(((AchievementItem) items.get(position)).getDescription());
                // Amounts are formatted by UiUtils.formatNumber with false as its second argument.
                holder.coinsValue.setText(UiUtils.formatNumber(((AchievementItem) items.get(position)).getCoins(), false));
                holder.gemsValue.setText(UiUtils.formatNumber(((AchievementItem) items.get(position)).getGems(), false));
                holder.titleLabel.setSelected(true);
                holder.descriptionLabel.setSelected(true);

                holder.claimButton.setTag(Integer.valueOf(position));
                holder.claimAdButton.setTag(Integer.valueOf(position));
                holder.statusButton.setTag(Integer.valueOf(position));


                float progress = ((AchievementItem) items.get(position)).getProgress();
                // The bar shows progress truncated to an int, while the state check below uses the
                // float. So 99.9 shows 99 and stays in progress.
                holder.progressBar.setProgress((int) progress);

                // Claimed takes priority over progress. Otherwise, 100 or more shows both claim
                // buttons, and anything lower shows the disabled in-progress status.
                if (((AchievementItem) items.get(position)).getClaimed()) {
                    holder.claimAdButton.setVisibility(View.GONE);
                    holder.claimButton.setVisibility(View.GONE);
                    holder.statusButton.setVisibility(View.VISIBLE);
                    holder.statusButton.setEnabled(false);
                    holder.statusButton.setText(getResources().getString(StringIds.claimed));
                } else if (progress >= 100) {
                    holder.claimAdButton.setVisibility(View.VISIBLE);
                    holder.claimButton.setVisibility(View.VISIBLE);
                    holder.statusButton.setVisibility(View.GONE);
                    holder.claimButton.setEnabled(true);
                    holder.claimButton.setBackgroundResource(ResourceIds.claimButtonBg);
                    holder.claimButton.setText(getResources().getString(StringIds.claim));
                    holder.claimButton.setOutlineColor(getResources().getColor(ColorRes.claimOutline));
                    holder.claimAdButton.setEnabled(true);
                    holder.claimAdButton.setBackgroundResource(ResourceIds.claimAdButtonBg);
                    holder.claimAdButton.setText(getResources().getString(StringIds.claimDouble));
                    holder.claimAdButton.setOutlineColor(getResources().getColor(ColorRes.claimAdOutline));
                } else {
                    holder.claimAdButton.setVisibility(View.GONE);
                    holder.claimButton.setVisibility(View.GONE);
                    holder.statusButton.setVisibility(View.VISIBLE);
                    holder.statusButton.setEnabled(false);
                    holder.statusButton.setText(getResources().getString(StringIds.inProgress));
                }
                // Asks for confirmation, and after a completed rewarded ad claims the entry at
                // double value. The 700 ms debounce uses the shared lastClickTime.
                holder.claimAdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (elapsedRealtime - lastClickTime < 700) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(Achievement.this).play(SoundManager.buttonClick);

                        String message = getResources().getString(StringIds.watchAdMessage);

                        String title = showAchievements ? getResources().getString(StringIds.achievementsTitle) : getResources().getString(StringIds.missionsTitle);
                        showConfirmDialog(message, title, new Callback() {
                            @Override
                            public void onConfirmed() {
                                // The ad callback's thread is not shown, so the list and dialog
                                // work is posted to the UI thread.
                                UiUtils.activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Position 0 comes before the ad row and maps to index 0
                                        // either way. With an ad, position 3 maps to config index
                                        // 2.
                                        if (position == 0) {
                                            markClaimed(isAchievement, position);
                                        } else {
                                            // Skip the ad row when mapping back to the stored index
                                            markClaimed(isAchievement, hasAd ? position - 1 : position);
                                        }
                                        ((AchievementItem) items.get(position)).setClaimed(true);
                                        // Both amounts are doubled here, for example 500 coins and
                                        // 2 gems become 1000 and 4.
                                        long coins = ((AchievementItem) items.get(position)).getCoins() * 2;
                                        showRewardAd(coins, ((AchievementItem) items.get(position)).getGems() * 2);
                                        notifyDataSetChanged();
                                        // Only this ad path checks for newly reached levels; the
                                        // plain claim path does not call showNewRewards.
                                        showNewRewards();
                                    }
                                });
                            }
                        });

                    }
                });
                // Claims at normal value with no confirmation. It maps the position to a config
                // index the same way as the ad path, and marks the item claimed before the dialog
                // so the redraw shows the claimed state.
                holder.claimButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        if (elapsedRealtime - lastClickTime < 700) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(Achievement.this).play(SoundManager.buttonClick);
                        if (position == 0) {
                            markClaimed(isAchievement, position);
                        } else {
                            markClaimed(isAchievement, hasAd ? position - 1 : position);
                        }
                        ((AchievementItem) items.get(position)).setClaimed(true);
                        showRewardAd(((AchievementItem) items.get(position)).getCoins(), ((AchievementItem) items.get(position)).getGems());
                        notifyDataSetChanged();
                    }
                });
            }

        }

        @Override
        public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Type -1 comes from getItemViewType for the ad placeholder; both layouts are inflated
            // with the parent for params but not attached.
            if (viewType == -1) {
                View v = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsSecondary.adItemRow, parent, false);
                return new AchievementViewHolder(v);
            }else {

                View v = LayoutInflater.from(parent.getContext()).inflate(ResourceIdsSecondary.achievementItem, parent, false);
                AchievementViewHolder vh = new AchievementViewHolder(v);
                return vh;

            }
        }

        /**
         * position here is the config index, not the adapter position; achievements and missions
         * are recorded through different GamePreferences calls.
         */
        void markClaimed(boolean isAchievement, int position) {
            if (isAchievement) {
                GamePreferences.markUnlockedByIndex(position);
            } else {
                GamePreferences.markLevelUnlocked(position);
            }
        }

        /**
         * Opens a ResultDialog for the amounts. They are added to stored values only when the
         * callback registered through setOnRetryClickListener runs.
         */
        void showRewardAd(final long coins, final int gems) {
            new ResultDialog(this.activity, coins, gems, Boolean.valueOf(false), 3).setOnRetryClickListener(new ResultDialog.ClickCallback() {
                @Override
                public void onComplete() {

                    SoundManager.getInstance(activity).play(SoundManager.coinCollect);
                    // Coins are added to the value read by getDurationLimit, and gems to the value
                    // read by getMaxPlayers.
                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + coins);
                    GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() + gems);

                }
            });
        }

        /**
         * Looks up every ID used by both row layouts. findViewById returns null for an ID missing
         * from the inflated layout, so each bind branch must touch only the fields its own row
         * type provides.
         */
        public class AchievementViewHolder extends RecyclerView.ViewHolder {
            TextView coinsValue, descriptionLabel, gemsValue, statusButton, titleLabel,
            coinsValueAlt,descriptionLabelAlt, gemsLabel,titleLabelAlt,
            adStatusText;

            LinearLayout rowLayout;
            ViewGroup adContainer;
            ConstraintLayout adLayout;
            ProgressBar adProgressBar;
            ConstraintLayout itemLayout;
            LinearLayout coinsRow, gemsRow, adRow;
            TextViewOutline claimButton, claimAdButton,claimOutline,claimAdOutline;
            ProgressBar progressBar,progressBarAlt;
            ImageView badgeIcon,checkIcon, coinIcon, gemIcon, trophyIcon;

            public AchievementViewHolder(View v) {
                super(v);

                titleLabel = (TextView) v.findViewById(ResourceIds2.itemTitle);
                descriptionLabel = (TextView) v.findViewById(ResourceIds2.itemDescription);
                coinsValue = (TextView) v.findViewById(ResourceIds2.itemCoins);
                gemsValue = (TextView) v.findViewById(ResourceIds2.itemGems);
                progressBar =  v.findViewById(ResourceIds2.itemProgress);
                claimButton =  v.findViewById(ResourceIds2.claimButton);
                claimAdButton =  v.findViewById(ResourceIds2.claimAdButton);
                statusButton = (TextView) v.findViewById(ResourceIds2.statusButton);

                rowLayout = (LinearLayout) v.findViewById(ResourceIds2.itemRow);
                adContainer =  v.findViewById(ResourceIds2.adContainer);
                adLayout =  v.findViewById(ResourceIds2.adContent);
                adProgressBar =  v.findViewById(ResourceIds2.adLoading);
                // adStatusText, the Alt fields and the outline fields reuse IDs looked up above,
                // so each one names the same view as its counterpart.
                adStatusText =  v.findViewById(ResourceIds2.statusButton);
                adRow =  v.findViewById(ResourceIds2.adRow);

                itemLayout = (ConstraintLayout) v.findViewById(ResourceIds2.itemLayout);
                coinsRow = (LinearLayout) v.findViewById(ResourceIds2.coinsRow);
                gemsRow = (LinearLayout) v.findViewById(ResourceIds2.gemsRow);
                progressBarAlt =  v.findViewById(ResourceIds2.itemProgress);
                coinsValueAlt = (TextView) v.findViewById(ResourceIds2.itemCoins);
                gemsLabel = (TextView) v.findViewById(ResourceIds2.itemGems);
                descriptionLabelAlt = (TextView) v.findViewById(ResourceIds2.itemDescription);
                titleLabelAlt = (TextView) v.findViewById(ResourceIds2.itemTitle);
                claimOutline =  v.findViewById(ResourceIds2.claimButton);
                claimAdOutline =  v.findViewById(ResourceIds2.claimAdButton);

                badgeIcon =  v.findViewById(ResourceIds2.badgeIcon);
                coinIcon =  v.findViewById(ResourceIds2.coinIcon);
                checkIcon =  v.findViewById(ResourceIds2.checkIcon);
                gemIcon =  v.findViewById(ResourceIds2.gemIcon);
                trophyIcon =  v.findViewById(ResourceIds2.trophyIcon);
            }
        }
    }
}
