/*
 * Builds the settings screen: it sizes the panel, option checkboxes, action buttons and language
 * radio row from fixed design sizes via UiUtils.scale, loads their states from GamePreferences and
 * attaches listeners that write changes back. onCreate may apply a theme style on API 26, stops
 * early if restartIfPidChanged reports true, and otherwise sets the layout and calls
 * applyLayoutScaling and then setupClickListeners. A language choice applies the locale, refreshes
 * labels, posts a message to Home_Screen's handler and reloads app resources. All five action
 * buttons share one lastClickTime, so a tap on any of them blocks taps on every one of them for
 * 500 ms.
 */
package com.dorlario.indianrummy;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

/**
 * Activity whose views are all looked up by id in the layout set in onCreate, so every helper
 * below must run after setContentView.
 */
public class Setting extends MyBaseClassActivity {

    /**
     * One listener serves all four checkboxes; it is attached only after their initial checked
     * states are set, so loading saved preferences does not replay sounds or rewrite them.
     */
    CompoundButton.OnCheckedChangeListener optionCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Branches on the view id. Each matched branch plays the click sound and then stores
            // the new state, so an id that matches no branch is ignored silently.
            if (compoundButton.getId() == ResourceIds2.checkTutorial) {
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                GamePreferences.setTutorialShown(isChecked);
            } else if (compoundButton.getId() == ResourceIds2.checkMusic) {
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                GamePreferences.setHelpEnabled(isChecked);
                // Besides saving the flag through setHelpEnabled, this checkbox starts or stops
                // the music right away rather than waiting for the next screen.
                if (isChecked) SoundManager.getInstance(Setting.this).playMusic();
                else SoundManager.getInstance(Setting.this).stopMusic();
            } else if (compoundButton.getId() == ResourceIds2.checkAnimation) {
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                GamePreferences.setAnimationEnabled(isChecked);
            } else if (compoundButton.getId() == ResourceIds2.checkVibration) {
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                GamePreferences.setVibrationEnabled(isChecked);
            }
        }
    };

    /**
     * Time of the last accepted button tap, in elapsedRealtime milliseconds. It starts at 0, so
     * the first tap passes once the device has been up for at least 500 ms.
     */
    private long lastClickTime = 0;

    /**
     * Posts a message with what set to 31 to the static Home_Screen.messageHandler when that
     * handler exists. When it is null, nothing is sent, and any exception during sending is
     * printed rather than thrown.
     */
    private void notifyHomeScreen() {
        try {
            if (Home_Screen.messageHandler != null) {
                // A fresh Message is built on each call because a Message instance must not be
                // sent twice while it is still queued.
                Message message = new Message();
                message.what = 31;
                Home_Screen.messageHandler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the user's email app with a prefilled subject. If no installed app can handle the
     * request, a short toast is shown instead of crashing.
     */
    private void sendSupportEmail() {
        // The subject is URI-encoded so that its spaces and punctuation survive being placed
        // inside the mailto query string.
        String encodedSubject = Uri.encode("Indian Rummy For Android v - 2.9.1");
        String mailto = "mailto:support@gamedev.example?cc=&subject=" + encodedSubject + "&body=";

        // ACTION_SENDTO with a mailto URI matches only apps that send email, not general sharing
        // targets.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse(mailto));

        try {
            startActivity(emailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Attaches the five action-button listeners. Each one first runs the same 500 ms debounce
     * against the shared lastClickTime and plays the click sound.
     */
    private void setupClickListeners() {
        findViewById(ResourceIds2.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // elapsedRealtime is monotonic, so clock changes cannot defeat the check. For
                // example, with a tap accepted at 1000 ms, a tap at 1300 ms gives 300 < 500 and is
                // dropped, while a tap at 1600 ms is accepted and becomes the new reference.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                // overridePendingTransition is called right after finish so the close-exit
                // animation replaces the default one for this screen leaving.
                finish();
                overridePendingTransition(0, AnimRes.closeExit);
            }
        });

        findViewById(ResourceIds2.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                try {
                    // Tries the store app's market scheme first, for this package's own listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException exception) {
                    // When no app handles the market scheme, it falls back to the store's web page
                    // for the same package name, opened in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        findViewById(ResourceIds2.btnEmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                sendSupportEmail();
            }
        });

        findViewById(ResourceIds2.btnPrivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                try {
                    // The policy page opens in an external viewer, and this screen then finishes.
                    // Any failure along the way shows a toast and prints the stack trace.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.policyhost.example/privacypolicy.html"));
                    startActivity(intent);
                    finish();
                } catch (Exception exception) {
                    Toast.makeText(Setting.this, "No Any Applicatoin Found to do Actoin", Toast.LENGTH_SHORT).show();
                    exception.printStackTrace();
                }
            }
        });


        findViewById(ResourceIds2.btnHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) return;
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);
                // Opens HelpScreen with isForPlay set to false, and uses the open-enter and
                // open-exit animations that mirror the close animation.
                Intent obj = new Intent(Setting.this, HelpScreen.class);
                obj.putExtra("isForPlay", false);
                startActivity(obj);
                overridePendingTransition(AnimRes.openEnter, AnimRes.openExit);
            }
        });

    }

    /**
     * Every size is scale(designHeight) for the height, and the width is derived from that height
     * by the design aspect ratio in integer math. For example, if scale(347) returns 694, the
     * panel width is 694 * 559 / 347 = 1118. The method also loads saved preference states into
     * the controls and attaches their listeners.
     */
    private void applyLayoutScaling() {
        ViewGroup.MarginLayoutParams params;
        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.settingsPanel).getLayoutParams();
        params.height = UiUtils.scale(347);
        params.width = params.height * 559 / 347;

        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.settingsTitle).getLayoutParams();
        params.topMargin = UiUtils.scale(-10);
        ((MyTitleTextView) findViewById(ResourceIds2.settingsTitle)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
        ((MyTitleTextView) findViewById(ResourceIds2.settingsTitle)).setTypeface(UiUtils.fontTitle);

        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.btnClose).getLayoutParams();
        params.height = UiUtils.scale(57);
        // If scale(57) is 114, the width is 114 * 54 / 57 = 108. The negative margins pull the
        // close button past the panel's top-right corner.
        params.width = params.height * 54 / 57;
        params.topMargin = UiUtils.scale(-15);
        params.rightMargin = UiUtils.scale(-10);

        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.optionsContainer).getLayoutParams();
        params.height = UiUtils.scale(90);
        params.width = params.height * 380 / 90;

        // The four option frames sit inside a LinearLayout, unlike most views here, so their
        // params are cast to LinearLayout.LayoutParams below.
        FrameLayout[] checkFrames = new FrameLayout[]{
                (FrameLayout) findViewById(ResourceIds2.optionFrameFirst),
                (FrameLayout) findViewById(ResourceIds2.optionFrameSecond),
                (FrameLayout) findViewById(ResourceIds2.optionFrameThird),
                (FrameLayout) findViewById(ResourceIds2.optionFrameFourth)
        };
        TextView[] checkLabels = new TextView[]{
                (TextView) findViewById(ResourceIds2.optionLabelFirst),
                (TextView) findViewById(ResourceIds2.optionLabelSecond),
                (TextView) findViewById(ResourceIds2.optionLabelThird),
                (TextView) findViewById(ResourceIds2.optionLabelFourth)
        };
        // Each frame becomes about 62 by 59 design units, for example 124 by 118 when scale
        // doubles values.
        for (FrameLayout frame : checkFrames) {
            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) frame.getLayoutParams();
            lparams.height = UiUtils.scale(62);
            lparams.width = lparams.height * 59 / 62;
        }
        for (TextView label : checkLabels) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
            label.setTypeface(UiUtils.fontBody);
        }

        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.buttonRowFirst).getLayoutParams();
        params.height = UiUtils.scale(50);
        params.width = params.height * 310 / 50;

        // The four action buttons share the size 49 by 141 and are marked selected. Only their
        // left padding differs, 35, 16, 18 and 20, and the policy button's text is 15 instead of
        // 18.
        TextViewOutline btnRate = (TextViewOutline) findViewById(ResourceIds2.btnRate);
        params = (ConstraintLayout.LayoutParams) btnRate.getLayoutParams();
        params.height = UiUtils.scale(49);
        params.width = params.height * 141 / 49;
        btnRate.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        btnRate.setTypeface(UiUtils.fontBody);
        btnRate.setPadding(UiUtils.scale(35), 0, UiUtils.scale(15), UiUtils.scale(5));
        btnRate.setSelected(true);

        TextViewOutline btnHelp = (TextViewOutline) findViewById(ResourceIds2.btnHelp);
        params = (ConstraintLayout.LayoutParams) btnHelp.getLayoutParams();
        params.height = UiUtils.scale(49);
        params.width = params.height * 141 / 49;
        btnHelp.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        btnHelp.setTypeface(UiUtils.fontBody);
        btnHelp.setPadding(UiUtils.scale(16), 0, 0, UiUtils.scale(5));
        btnHelp.setSelected(true);

        TextViewOutline btnEmail = (TextViewOutline) findViewById(ResourceIds2.btnEmail);
        params = (ConstraintLayout.LayoutParams) btnEmail.getLayoutParams();
        params.height = UiUtils.scale(49);
        params.width = params.height * 141 / 49;
        btnEmail.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
        btnEmail.setTypeface(UiUtils.fontBody);
        btnEmail.setPadding(UiUtils.scale(18), 0, 0, UiUtils.scale(5));
        btnEmail.setSelected(true);

        TextViewOutline btnPolicy = (TextViewOutline) findViewById(ResourceIds2.btnPrivacy);
        params = (ConstraintLayout.LayoutParams) btnPolicy.getLayoutParams();
        params.height = UiUtils.scale(49);
        params.width = params.height * 141 / 49;
        btnPolicy.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
        btnPolicy.setTypeface(UiUtils.fontBody);
        btnPolicy.setPadding(UiUtils.scale(20), 0, 0, UiUtils.scale(5));
        btnPolicy.setSelected(true);

        params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.buttonRowSecond).getLayoutParams();
        params.height = UiUtils.scale(50);
        params.width = params.height * 310 / 50;

        ImageView[] smallIcons = new ImageView[]{
                (ImageView) findViewById(ResourceIds2.buttonIconFirst),
                (ImageView) findViewById(ResourceIds2.buttonIconSecond),
                (ImageView) findViewById(ResourceIds2.buttonIconThird),
                (ImageView) findViewById(ResourceIds2.buttonIconFourth)
        };
        // The 22 * 22 / 22 ratio leaves the width equal to the height, so each icon is square.
        for (ImageView icon : smallIcons) {
            params = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            params.height = UiUtils.scale(22);
            params.width = params.height * 22 / 22;
        }

        // the language bar is narrower on API 21, where Gujarati is hidden
        if (Build.VERSION.SDK_INT == 21) {
            // With scale(38) equal to 76, the width is 76 * 390 / 38 = 780 here and 76 * 480 / 38
            // = 960 in the else branch.
            params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.languageContainer).getLayoutParams();
            params.height = UiUtils.scale(38);
            params.width = params.height * 390 / 38;
        } else {
            params = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.languageContainer).getLayoutParams();
            params.height = UiUtils.scale(38);
            params.width = params.height * 480 / 38;
        }


        RadioGroup.LayoutParams rParams;
        // Each radio button is a square 22 by 22. Its label is 22 high and 70 wide, for example 44
        // by 140 at double scale.
        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.radioEnglish).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = UiUtils.scale(22);
        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.textEnglish).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = rParams.height * 70 / 22;
        ((TextView) findViewById(ResourceIds2.textEnglish)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds2.textEnglish)).setTypeface(UiUtils.fontBody);


        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.radioHindi).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = UiUtils.scale(22);
        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.textHindi).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = rParams.height * 70 / 22;
        ((TextView) findViewById(ResourceIds2.textHindi)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds2.textHindi)).setTypeface(UiUtils.fontBody);

        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.radioMarathi).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = UiUtils.scale(22);
        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.textMarathi).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = rParams.height * 70 / 22;
        ((TextView) findViewById(ResourceIds2.textMarathi)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds2.textMarathi)).setTypeface(UiUtils.fontBody);


        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.radioGujarati).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = UiUtils.scale(22);
        rParams = (RadioGroup.LayoutParams) findViewById(ResourceIds2.textGujarati).getLayoutParams();
        rParams.height = UiUtils.scale(22);
        rParams.width = rParams.height * 70 / 22;
        ((TextView) findViewById(ResourceIds2.textGujarati)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
        ((TextView) findViewById(ResourceIds2.textGujarati)).setTypeface(UiUtils.fontBody);


        ((CheckBox) findViewById(ResourceIds2.checkTutorial)).setChecked(GamePreferences.isTutorialShown());
        ((CheckBox) findViewById(ResourceIds2.checkVibration)).setChecked(GamePreferences.isVibrationEnabled());
        ((CheckBox) findViewById(ResourceIds2.checkAnimation)).setChecked(GamePreferences.isAnimationEnabled());
        ((CheckBox) findViewById(ResourceIds2.checkMusic)).setChecked(GamePreferences.isHelpEnabled());

        // The radio matching the stored code en, guj, hin or mar is checked. Any other value
        // leaves no radio checked. Both this check and the checkbox setChecked calls run before
        // the listeners are attached, so restoring state triggers no locale change.
        if (GamePreferences.getLanguage().equals("en")) {
            ((RadioGroup) findViewById(ResourceIds2.languageGroup)).check(ResourceIds2.radioEnglish);
        } else if (GamePreferences.getLanguage().equals("guj")) {
            ((RadioGroup) findViewById(ResourceIds2.languageGroup)).check(ResourceIds2.radioGujarati);
        } else if (GamePreferences.getLanguage().equals("hin")) {
            ((RadioGroup) findViewById(ResourceIds2.languageGroup)).check(ResourceIds2.radioHindi);
        } else if (GamePreferences.getLanguage().equals("mar")) {
            ((RadioGroup) findViewById(ResourceIds2.languageGroup)).check(ResourceIds2.radioMarathi);
        }

        ((CheckBox) findViewById(ResourceIds2.checkTutorial)).setOnCheckedChangeListener(optionCheckListener);
        ((CheckBox) findViewById(ResourceIds2.checkMusic)).setOnCheckedChangeListener(optionCheckListener);
        ((CheckBox) findViewById(ResourceIds2.checkAnimation)).setOnCheckedChangeListener(optionCheckListener);
        ((CheckBox) findViewById(ResourceIds2.checkVibration)).setOnCheckedChangeListener(optionCheckListener);

        ((RadioGroup) findViewById(ResourceIds2.languageGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The click sound plays for any checked id, even one that matches no branch below.
                SoundManager.getInstance(Setting.this).playSound(SoundManager.clickSound);

                // Each language runs the same order: store and apply the locale, re-read this
                // screen's labels from the now-localized resources, tell Home_Screen, then reload
                // shared resources. Calling refreshLabels before applyLocale would show the old
                // language.
                if (checkedId == ResourceIds2.radioEnglish) {  // English
                    GamePreferences.applyLocale(Setting.this, "en");
                    refreshLabels();
                    notifyHomeScreen();
                    AppConfig.reloadResources();
                } else if (checkedId == ResourceIds2.radioGujarati) {  // Gujarati
                    GamePreferences.applyLocale(Setting.this, "guj");
                    refreshLabels();
                    notifyHomeScreen();
                    AppConfig.reloadResources();
                } else if (checkedId == ResourceIds2.radioHindi) {  // Hindi
                    GamePreferences.applyLocale(Setting.this, "hin");
                    refreshLabels();
                    notifyHomeScreen();
                    AppConfig.reloadResources();
                } else if (checkedId == ResourceIds2.radioMarathi) {  // Marathi
                    GamePreferences.applyLocale(Setting.this, "mar");
                    refreshLabels();
                    notifyHomeScreen();
                    AppConfig.reloadResources();
                }
            }
        });

        ((TextView) findViewById(ResourceIds2.textEnglish)).setOnClickListener(new View.OnClickListener() {
            // Tapping a language's text label clicks its radio button. This only fires the group
            // listener when that radio was not already checked, because clicking a checked
            // RadioButton does not uncheck it.
            @Override
            public void onClick(View v) {
                ((RadioButton) findViewById(ResourceIds2.radioEnglish)).performClick();
            }
        });

        ((TextView) findViewById(ResourceIds2.textGujarati)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) findViewById(ResourceIds2.radioGujarati)).performClick();
            }
        });

        ((TextView) findViewById(ResourceIds2.textHindi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) findViewById(ResourceIds2.radioHindi)).performClick();
            }
        });

        ((TextView) findViewById(ResourceIds2.textMarathi)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RadioButton) findViewById(ResourceIds2.radioMarathi)).performClick();
            }
        });
    }

    /**
     * Re-reads nine strings from resources: the title, four option labels and four button texts.
     * The language labels themselves are not reset here.
     */
    private void refreshLabels() {
        ((MyTitleTextView) findViewById(ResourceIds2.settingsTitle)).setText(getResources().getString(StringIds.settingsTitle));
        ((TextView) findViewById(ResourceIds2.optionLabelFirst)).setText(getResources().getString(StringIds.optionFirst));
        ((TextView) findViewById(ResourceIds2.optionLabelSecond)).setText(getResources().getString(StringIds.optionSecond));
        ((TextView) findViewById(ResourceIds2.optionLabelThird)).setText(getResources().getString(StringIds.optionThird));
        ((TextView) findViewById(ResourceIds2.optionLabelFourth)).setText(getResources().getString(StringIds.optionFourth));
        ((TextView) findViewById(ResourceIds2.btnRate)).setText(getResources().getString(StringIds.rateUs));
        ((TextView) findViewById(ResourceIds2.btnHelp)).setText(getResources().getString(StringIds.help));
        ((TextView) findViewById(ResourceIds2.btnEmail)).setText(getResources().getString(StringIds.contactUs));
        ((TextView) findViewById(ResourceIds2.btnPrivacy)).setText(getResources().getString(StringIds.privacyPolicy));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The API 26 style is applied before super.onCreate and before setContentView, so the
        // inflated views pick up its attributes.
        if (Build.VERSION.SDK_INT == 26) {
            getTheme().applyStyle(StyleRes.settingsTheme, true);
        }
        super.onCreate(savedInstanceState);

        // When restartIfPidChanged returns true, the layout and all listeners are skipped for this
        // instance.
        if (restartIfPidChanged()) return;

        setContentView(ResourceIdsSecondary.activitySetting);

        // Scaling runs before the listeners are attached, and it also attaches the checkbox and
        // language listeners itself.
        applyLayoutScaling();
        setupClickListeners();

        Log.d("SETTING___","onCheckedChanged: "+Build.VERSION.SDK_INT);
        // On API 21, the Gujarati radio, its label and its divider are hidden. This matches the
        // narrower language bar width chosen in applyLayoutScaling.
        if (Build.VERSION.SDK_INT == 21) {
            findViewById(ResourceIds2.radioGujarati).setVisibility(View.GONE);
            findViewById(ResourceIds2.textGujarati).setVisibility(View.GONE);
            findViewById(ResourceIds2.gujaratiDivider).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same restart check as in onCreate runs on every resume, so the rest of onResume is
        // skipped when it reports true.
        if (restartIfPidChanged()) return;

        // Records this screen as the current activity in UiUtils.
        UiUtils.currentActivity = this;
        // Re-applies the stored language each time the screen resumes, which keeps the resources
        // in the saved locale.
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
    }
}
