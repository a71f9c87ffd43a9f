/*
 * Builds and immediately shows a non-cancelable message dialog whose title, visible buttons,
 * button styling and optional native ad slot are chosen by an integer mode. The constructor runs
 * setupDialog first. That method inflates dialog_message, sizes every part in scaled pixels,
 * applies the mode and shows the window. The constructor then runs applyImmersiveMode, which hides
 * the system bars on the already-shown window. Callers attach click handlers afterwards through
 * chained setters; each handler plays a click sound, receives the clicked view and the Dialog, and
 * is followed by a request to drop the shared native ad. In the two reward modes, loadAd requests
 * a native ad through GamePreferences.appConfig, and its callback styles and fills an inflated
 * NativeAdView before placing it in ad_container.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ads.NativeAdListener;
import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class PromoDialog2 {

    /**
     * Mode values are plain ints compared with == in setupDialog. The values 0 through 9 each
     * select one branch there; any other value leaves the title text and button visibility as the
     * layout defines them.
     */
    public static int MODE_NONE = 0;

    public static int MODE_INFO = 1;
    public static int MODE_SUCCESS = 2;
    public static int MODE_WARNING = 3;
    public static int MODE_FAILURE = 4;
    public static int MODE_PENDING = 5;
    public static int MODE_ERROR = 6;
    public static int MODE_REWARD = 7;
    /**
     * Same layout and ad rule as MODE_REWARD, but the close button is forced hidden whatever the
     * showClose argument was.
     */
    public static int MODE_REWARD_AD = 8;
    public static int MODE_EXIT = 9;
    // Other names callers use for the modes above.
    public static int TYPE_CONFIRM = MODE_EXIT;
    /**
     * Both aliases equal 9, so a confirm or exit dialog takes the MODE_EXIT branch: success title
     * with both buttons shown.
     */
    public static int EXIT_TYPE = MODE_EXIT;


    private final Context appContext;
    /**
     * Used for inflation, resources, sounds, the network check and the finishing check; the dialog
     * is created on this activity.
     */
    private final Activity activity;

    private final String title;
    private final String firstLabel;
    private final String secondLabel;
    /**
     * Read only while setupDialog runs inside the constructor, so assigning it later changes
     * nothing on screen.
     */
    int mode;
    private final boolean showCloseButton ;

    /**
     * Created by setupDialog. Every other method dereferences it, so all of them depend on the
     * constructor having run setupDialog first.
     */
    private Dialog dialog;

    private long lastAdTime = 0;
    private NativeAd nativeAd = null;


    /**
     * Order matters. setupDialog creates and shows the window, and applyImmersiveMode then changes
     * that window's decor view and attributes, so it needs dialog to be set. The dialog is already
     * visible when construction returns, before any click handler from this class is attached.
     */
    public PromoDialog2(Activity context, String title, String firstButton, String secondButton, int mode, Boolean showClose) {
        this.appContext = context.getApplicationContext();
        this.activity = context;

        this.title = title;
        this.firstLabel = firstButton;
        this.secondLabel = secondButton;
        this.mode = mode;
        // showClose is unboxed from a Boolean, so passing null throws NullPointerException before
        // the dialog is built.
        this.showCloseButton = showClose;


        setupDialog();
        applyImmersiveMode();

    }

    /**
     * Delegates to the shared appConfig. It runs after every button handler, so the ad is released
     * whichever button is tapped; the dialog itself is not dismissed here.
     */
    private void dismissAd() {

        GamePreferences.appConfig.dismissNativeAd();

    }

    private void loadAd() {

        // When isAdsEnabled() reports true, the slot is collapsed and no request is made.
        // setupDialog's reward branches test the same call before reaching here.
        if(GamePreferences.isAdsEnabled()) {
            dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);
            return;
        }

        final FrameLayout adContainer = dialog.findViewById(R.id.ad_container);
        adContainer.setVisibility(View.VISIBLE);
        // Re-applies the ad-mode sizes that setupDialog applied just before. The values are fixed,
        // so the second call gives the same layout.
        layoutAdSize();
        // Inflated before the request so the callback can fill it; the cast throws
        // ClassCastException unless global_progress's root is a NativeAdView.
        NativeAdView adView = (NativeAdView)activity
                .getLayoutInflater()
                .inflate(
                        R.layout.global_progress,
                        null);


        GamePreferences.appConfig.loadNativeAd(new NativeAdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {

                // A non-null ad replaces whatever the container holds with the filled view. A null
                // ad leaves the existing children and appends the view with ad_root hidden.
                if(nativeAd != null) {

                    styleAdView(adView);

                    populateAdView(nativeAd, adView);

                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                }
                else {

                    adView.findViewById(R.id.ad_root).setVisibility(View.GONE);
                    adContainer.addView(adView);

                }

            }
        });

    }


    /**
     * Switches to a larger panel for the ad: height scale(300) with a 500:300 width, message frame
     * and content layout cut to scale(50) high, and an ad slot scale(110) high with a 320:110
     * width. For example, if scale(300) returns 450, the panel is 750 wide; integer division
     * floors each width. These values overwrite the sizes setupDialog set earlier on the same
     * params.
     */
    private void layoutAdSize() {


        ImageView panel = dialog.findViewById(R.id.dialog_panel);

        panel.setImageResource(R.drawable.bg_dialog_center);

        int height = UiUtils.scale(300);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.dialog_panel).getLayoutParams();
        clp.height = height;
        clp.width = height * 500 / 300;


        height = UiUtils.scale(50);
        ConstraintLayout.LayoutParams tlp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.message_frame).getLayoutParams();
        tlp.height = height;
        tlp.width = height * 430 / 50;
        // The top margin keeps 35:50 of the frame height, which is 35 px when scale(50) gives 50.
        tlp.topMargin = height * 35 / 50;

        height = UiUtils.scale(50);
        ConstraintLayout.LayoutParams blp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.content_layout).getLayoutParams();
        blp.height = height;
        blp.width = height * 410 / 50;


        int offset = UiUtils.scale(5);
        dialog.findViewById(R.id.content_layout).setPadding(offset, offset, offset, offset);

        int adHeight = UiUtils.scale(110);
        ConstraintLayout.LayoutParams lp0 = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.ad_container)
                        .getLayoutParams();
        lp0.height = adHeight;
        lp0.width = adHeight * 320 / 110;
        // The bottom margin is 10/110 of the slot height. setupDialog's negative top margin on the
        // same params stays in place.
        lp0.bottomMargin = adHeight * 10 / 110 ;
    }

    /**
     * Asset views are registered before they are filled and before setNativeAd, so the SDK ties
     * clicks and impressions to them. Headline and body are set unconditionally; icon, call to
     * action and rating each depend on the ad supplying that asset.
     */
    private void populateAdView(NativeAd nativeAd, NativeAdView adView) {
        // Register the ad asset views.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setImageView(adView.findViewById(R.id.ad_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setBodyView(adView.findViewById(R.id.ad_body));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        // A missing icon uses GONE, so the text takes its space. A missing call to action or
        // rating below uses INVISIBLE, which keeps its space in the row.
        if (adView.getImageView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getImageView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getImageView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getImageView().setVisibility(View.VISIBLE);
            }
        }
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);

                ((Button) adView.getCallToActionView()).setText(
                        nativeAd.getCallToAction()
                );
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Binding comes only after every registered asset has been filled.
        adView.setNativeAd(nativeAd);



        // The loading state is swapped for the content only once the ad is bound.
        adView.findViewById(R.id.ad_loading).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_content).setVisibility(View.VISIBLE);
    }


    /**
     * Builds the window, sizes its parts and applies the mode, all before show, so the params take
     * effect on the first layout pass.
     */
    private void setupDialog() {

        dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_message);


        // The back key cannot cancel the dialog. It closes only through a handler calling dismiss
        // on the Dialog it receives.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        ImageView panel = dialog.findViewById(R.id.dialog_panel);

        panel.setImageResource(R.drawable.bg_dialog_center);


        // Hidden by default; only the two reward branches below can make it visible.
        dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);


        MyTitleTextView titleTextView = dialog.findViewById(R.id.tv_title);
        dialog.<MyTitleTextView>findViewById(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        dialog.<MyTitleTextView>findViewById(R.id.tv_title).setTypeface(UiUtils.titleTypeface);
        ((ConstraintLayout.LayoutParams) dialog.<TextView>findViewById(R.id.tv_title).getLayoutParams()).topMargin = UiUtils.scale(-8);
        titleTextView.setPadding(0, 0, 0, UiUtils.scale(5));


        int adHeight = UiUtils.scale(110);
        ConstraintLayout.LayoutParams lp0 = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.ad_container)
                .getLayoutParams();
        lp0.height = adHeight;
        lp0.width = adHeight * 320 / 110;
        // A negative top margin pulls the slot up over the panel. It is -25 when scale(110) is
        // 110; with 165 it is 165 * -25 / 110 = -37, because Java integer division truncates
        // toward zero.
        lp0.topMargin = adHeight * -25/ 110;



        int height = UiUtils.scale(240);
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.dialog_panel).getLayoutParams();
        clp.height = height;
        // The default panel is 240 high with a 400:240 width, for example 400 when scale(240) is
        // 240. layoutAdSize replaces this in the ad path.
        clp.width = height * 400 / 240;



        height = UiUtils.scale(50);
        ConstraintLayout.LayoutParams tlp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.btn_close).getLayoutParams();
        tlp.height = height;
        tlp.width = height * 47 / 50;
        // Negative margins push the close button 10 scaled px past the panel's top-right corner.
        tlp.rightMargin = UiUtils.scale(-10);
        tlp.topMargin = UiUtils.scale(-10);

        // The REWARD_AD branch below hides the button again after this choice.
        if(showCloseButton)
            dialog.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
        else {
            dialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
        }


        height = UiUtils.scale(108);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.message_frame).getLayoutParams();
        lp.height = height;
        lp.width = height * 316 / 108;


        TextView textView = dialog.findViewById(R.id.tv_message);
        // The title argument becomes the message body text; the tv_title header text is set by the
        // mode branch below.
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        textView.setTypeface(UiUtils.defaultTypeface);

        height = UiUtils.scale(108);
        ConstraintLayout.LayoutParams blp = (ConstraintLayout.LayoutParams) dialog.findViewById(R.id.content_layout).getLayoutParams();
        blp.height = height;
        blp.width = height * 316 / 108;


        int offset = UiUtils.scale(5);
        dialog.findViewById(R.id.content_layout).setPadding(offset, offset, offset, offset);


        // tv_note is only sized and styled here; the PENDING branch is the one place that makes it
        // visible.
        LinearLayout.LayoutParams bll = (LinearLayout.LayoutParams) dialog.findViewById(R.id.tv_note).getLayoutParams();
        bll.topMargin = UiUtils.scale(17);
        dialog.<TextView>findViewById(R.id.tv_note).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(14));
        dialog.<TextView>findViewById(R.id.tv_note).setTypeface(UiUtils.defaultTypeface);


        TextViewOutline tvOutline = dialog.findViewById(R.id.btn_first);

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tvOutline.getLayoutParams();
        llp.height = UiUtils.scale(44);
        // The width keeps a 113:44 ratio of the height. For example, scale(44) = 66 gives 66 * 113
        // / 44 = 169 after truncation.
        llp.width = UiUtils.scale(44) * 113 / 44;
        llp.rightMargin = UiUtils.scale(8);
        tvOutline.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        tvOutline.setTypeface(UiUtils.defaultTypeface);
        tvOutline.setText(firstLabel);
        tvOutline.setPadding(UiUtils.scale(10), 0, UiUtils.scale(10), UiUtils.scale(5));
        tvOutline.setSelected(true);


        TextViewOutline tvOutline2 = dialog.findViewById(R.id.btn_second);

        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) tvOutline2.getLayoutParams();
        llp1.height = UiUtils.scale(44);
        llp1.width = UiUtils.scale(44) * 113 / 44;
        llp1.leftMargin = UiUtils.scale(8);
        tvOutline2.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        tvOutline2.setTypeface(UiUtils.defaultTypeface);
        tvOutline2.setText(secondLabel);
        tvOutline2.setPadding(UiUtils.scale(10), 0, UiUtils.scale(10), UiUtils.scale(5));
        tvOutline2.setSelected(true);


        // Only MODE_SUCCESS gets the highlight background and outline on the first button. Every
        // other mode, including those that hide the button, gets the close-button look.
        if(mode == MODE_SUCCESS) {
            dialog.<TextViewOutline>findViewById(R.id.btn_first).setBackgroundResource(R.drawable.bg_default_button2);
            dialog.<TextViewOutline>findViewById(R.id.btn_first).setOutlineColor(activity.getResources().getColor(R.color.colorButtonHighlight));
        }
        else {
            dialog.findViewById(R.id.btn_first).setBackgroundResource(R.drawable.bg_close_button);
            dialog.<TextViewOutline>findViewById(R.id.btn_first).setOutlineColor(activity.getResources().getColor(R.color.colorPositive));
        }


        // NONE and INFO hide the first button and leave the second button's visibility to the
        // layout; every mode from 2 to 9 sets both buttons visible. NONE reuses the success string
        // as its title.
        if(mode == MODE_NONE) {
            titleTextView.setText(activity.getResources().getString(R.string.success));
            dialog.findViewById(R.id.btn_first).setVisibility(View.GONE);
        }
        else if(mode == MODE_INFO) {
            titleTextView.setText(activity.getResources().getString(R.string.info));
            dialog.findViewById(R.id.btn_first).setVisibility(View.GONE);
        }
        else if(mode == MODE_REWARD) {

            // The ad slot is shown only when a network is available, isAdsEnabled() is false and
            // appConfig reports native ads enabled. Every other combination keeps it GONE.
            if(GamePreferences.isNetworkAvailable(activity)) {

                if(GamePreferences.isAdsEnabled() || !GamePreferences.appConfig.isNativeAdEnabled()) {
                    dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);
                }
                else {
                    dialog.findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
                    layoutAdSize();
                    loadAd();
                }
            }
            else {
                dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);
            }

            titleTextView.setText(activity.getResources().getString(R.string.congratulations));
            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);
        }
        else if(mode == MODE_REWARD_AD) {

            // Same ad rule as MODE_REWARD.
            if(GamePreferences.isNetworkAvailable(activity)) {

                if(GamePreferences.isAdsEnabled() || !GamePreferences.appConfig.isNativeAdEnabled()) {
                    dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);
                }
                else {
                    dialog.findViewById(R.id.ad_container).setVisibility(View.VISIBLE);
                    layoutAdSize();
                    loadAd();
                }
            }
            else {
                dialog.findViewById(R.id.ad_container).setVisibility(View.GONE);
            }

            titleTextView.setText(activity.getResources().getString(R.string.congratulations));
            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);

            // Set after the showCloseButton choice above, so this mode never shows the close
            // button.
            dialog.findViewById(R.id.btn_close).setVisibility(View.GONE);
        }
        else if(mode == MODE_EXIT || mode == MODE_SUCCESS) {
            titleTextView.setText(activity.getResources().getString(R.string.success));
            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);
        }
        else if(mode == MODE_WARNING) {
            titleTextView.setText(activity.getResources().getString(R.string.warning));
            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);
        }
        else if(mode == MODE_FAILURE) {
            titleTextView.setText(activity.getResources().getString(R.string.transaction_failed));
            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);
        }
        else if(mode == MODE_ERROR || mode == MODE_PENDING) {

            // PENDING reuses the transaction_failed title and reveals the note line; ERROR shows
            // no note.
            if(mode == MODE_ERROR)
                titleTextView.setText(activity.getResources().getString(R.string.error));
            else {
                titleTextView.setText(activity.getResources().getString(R.string.transaction_failed));
                dialog.findViewById(R.id.tv_note).setVisibility(View.VISIBLE);
            }

            dialog.findViewById(R.id.btn_first).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.btn_second).setVisibility(View.VISIBLE);
        }


        // Showing is skipped when the activity is finishing. The dialog is then built but never
        // displayed, and the constructor still runs applyImmersiveMode on it.
        if (!activity.isFinishing() && !dialog.isShowing()) {

            // Show unfocused first so the dialog can take over the activity's system UI flags
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();


            // After show the decor view is attached, so the activity's current system UI flags are
            // copied onto it first. Clearing FLAG_NOT_FOCUSABLE then lets the dialog take focus
            // and key events.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // Affects the activity's pending transition, not the dialog window, whose animation
            // comes from the style set earlier.
            activity.overridePendingTransition(R.anim.dialog_enter, 0);
        }



    }

    /**
     * Sizes the ad view's parts in scaled pixels before it is attached. The root is scale(110)
     * high with a 320:110 width, matching ad_container, and icon, text block, badge, rating, body
     * and call to action get fixed margins and text sizes.
     */
    private void styleAdView(NativeAdView adView) {

        int mediaHeight = UiUtils.scale(110);
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) adView.findViewById(R.id.ad_root).getLayoutParams();
        flParams.height = mediaHeight;
        flParams.width = mediaHeight * 320 / 110;



        int offset = UiUtils.scale(5);
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) adView.findViewById(R.id.ad_icon).getLayoutParams();
        ivParams.setMargins(offset, offset, offset, offset);


        offset = UiUtils.scale(5);
        ivParams = (LinearLayout.LayoutParams) adView.findViewById(R.id.ad_text_layout).getLayoutParams();
        ivParams.setMargins(offset, offset, offset, offset);


        ((TextView) adView.findViewById(R.id.ad_headline)).setTypeface(UiUtils.defaultTypeface);
        ((TextView) adView.findViewById(R.id.ad_headline)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));

        int adHeight = UiUtils.scale(20);
        ConstraintLayout.LayoutParams adLP = (ConstraintLayout.LayoutParams) adView.findViewById(R.id.ad_badge).getLayoutParams();
        adLP.height = adHeight;
        adLP.width = adHeight * 25 / 20;
        // Badge width is 25:20 and left margin 5:20 of its height, which is 25 and 5 when
        // scale(20) gives 20.
        adLP.leftMargin = adHeight * 5/ 20;
        ((TextView) adView.findViewById(R.id.ad_badge)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
        ((TextView) adView.findViewById(R.id.ad_badge)).setTypeface(UiUtils.defaultTypeface);



        ((ConstraintLayout.LayoutParams) adView.findViewById(R.id.ad_stars).getLayoutParams()).leftMargin = UiUtils.scale(10);

        ((TextView) adView.findViewById(R.id.ad_body)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(10));
        ((TextView) adView.findViewById(R.id.ad_body)).setTypeface(UiUtils.defaultTypeface);



        // The call to action is a strip scale(17) high with a 120:17 width, 120 when scale(17) is
        // 17.
        adHeight = UiUtils.scale(17);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adView.findViewById(R.id.ad_call_to_action).getLayoutParams();
        layoutParams.height = adHeight;
        layoutParams.width = adHeight * 120 / 17;
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setTypeface(UiUtils.defaultTypeface);
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));

    }

    /**
     * Each setter replaces the view's single click listener, so a later call wins. It returns this
     * for chaining after the constructor. A null listener is accepted here and fails only when the
     * button is tapped.
     */
    public PromoDialog2 setOnCloseClickListener(OnButtonClickListener listener) {
        dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Order on click: sound, caller's handler, then dismissAd. If the handler throws,
                // dismissAd does not run.
                SoundManager.getInstance(activity).playSound(SoundManager.BUTTON_CLICK);

                listener.onAction(view, dialog);
                dismissAd();
            }
        });

        return this;
    }

    /**
     * Exposes the window so callers can dismiss it or reach its views directly.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Same flow as the close setter, on btn_first. NONE and INFO hide this button, so a handler
     * set in those modes cannot be reached by a tap.
     */
    public PromoDialog2 setOnFirstButtonClickListener(OnButtonClickListener listener) {
        dialog.findViewById(R.id.btn_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.getInstance(activity).playSound(SoundManager.BUTTON_CLICK);

                listener.onAction(view, dialog);
                dismissAd();
            }
        });

        return this;
    }

    /**
     * Same flow on btn_second, whose visibility the NONE and INFO branches leave to the layout.
     */
    public PromoDialog2 setOnSecondButtonClickListener(OnButtonClickListener listener) {
        dialog.findViewById(R.id.btn_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SoundManager.getInstance(activity).playSound(SoundManager.BUTTON_CLICK);

                listener.onAction(view, dialog);
                dismissAd();
            }
        });

        return this;
    }

    /**
     * Public so callers can reapply it; the constructor runs it after the dialog is shown. The
     * listener restores the full immersive flag set whenever the fullscreen bit is cleared, so
     * bars revealed by a swipe are hidden again.
     */
    public void applyImmersiveMode() {

        int sdk = Build.VERSION.SDK_INT;

        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        final View decorView = dialog.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                }
            }
        });

        // Display cutout modes exist only from API 28, so older devices skip this. The mode is
        // written into the window's attributes object.
        if (sdk >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

            CutoutHelper.setCutoutMode(
                    lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER);
        }
    }

    /**
     * The Dialog is passed in so a handler can dismiss it or read its views without holding a
     * reference to PromoDialog2.
     */
    // Other names callers use for the setters above.
    public PromoDialog2 setPositiveListener(OnButtonClickListener listener) { return setOnFirstButtonClickListener(listener); }
    /**
     * Aliases for the same button share one view. Calling two of them, for example
     * setPositiveListener and then setConfirmListener, keeps only the second handler.
     */
    public PromoDialog2 setSecondButtonListener(OnButtonClickListener listener) { return setOnSecondButtonClickListener(listener); }
    public PromoDialog2 setOnPositiveClickListener(OnButtonClickListener listener) { return setOnFirstButtonClickListener(listener); }
    public PromoDialog2 setConfirmListener(OnButtonClickListener listener) { return setOnFirstButtonClickListener(listener); }
    public PromoDialog2 setFirstButtonListener(OnButtonClickListener listener) { return setOnFirstButtonClickListener(listener); }
    public PromoDialog2 setOnLeftClickListener(OnButtonClickListener listener) { return setOnFirstButtonClickListener(listener); }
    public PromoDialog2 setNegativeListener(OnButtonClickListener listener) { return setOnSecondButtonClickListener(listener); }
    public PromoDialog2 setOnNegativeClickListener(OnButtonClickListener listener) { return setOnSecondButtonClickListener(listener); }
    public PromoDialog2 setSecondaryListener(OnButtonClickListener listener) { return setOnSecondButtonClickListener(listener); }
    public PromoDialog2 setOnRightClickListener(OnButtonClickListener listener) { return setOnSecondButtonClickListener(listener); }
    public PromoDialog2 setCloseListener(OnButtonClickListener listener) { return setOnCloseClickListener(listener); }

    /**
     * A single abstract method, so a lambda fits. The Dialog argument is the one built in
     * setupDialog, and it is not dismissed automatically after the call.
     */
    public interface OnButtonClickListener {

        void onAction(View view, Dialog dialog);
    }

    /**
     * The listener callers write with onClick in place of onAction.
     */
    public interface ButtonListener extends OnButtonClickListener {
        /**
         * A lambda assigned to ButtonListener implements onClick, because onAction has a default
         * body.
         */
        void onClick(View view, Dialog dialog);

        /**
         * Forwards the call so the setters, which invoke onAction, reach the onClick body.
         */
        default void onAction(View view, Dialog dialog) { onClick(view, dialog); }
    }


}
