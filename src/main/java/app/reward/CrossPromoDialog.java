/*
 * Shows a fullscreen promotional dialog for one randomly chosen game from a fixed package list
 * that is not installed on the device. Tapping the image or the install button opens that game's
 * store page. The constructor picks adIndex before showAd because that index selects the drawable,
 * the install button's layout values and the package to open. showAd sizes the views, starts a
 * looping wiggle on the install button and shows the dialog, and setCloseCallback wires the close
 * button in a chainable call.
 */
package app.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import app.resources.AnimRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StyleRes;

public class CrossPromoDialog implements View.OnClickListener{

	protected Activity activity;
	protected Dialog dialog;
	private long lastClickTime = 0;
	/**
	 * Positions matter: each index is an adIndex, and the same index selects the drawable
	 * custom_ad_<index>, the layout values in showAd and the package to open.
	 */
	protected ArrayList gamePackages = new ArrayList(Arrays.asList("com.dorlario.courtpiece","com.dorlario.marriage", "com.dorlario.hazari", "com.dorlario.rummygold", "com.mobilix.shooter", "com.dorlario.bhabhi", "com.mobilix.marblecarrom"));
	protected int adIndex;


	public CrossPromoDialog(Activity activity) {
		this.activity = activity;
		adIndex = pickUninstalledGame();
		dialog = new Dialog(activity, StyleRes.dialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceIdsSecondary.crossPromoDialog);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
		hideSystemUi();
		showAd();

	}
	/**
	 * Tries the store app's market scheme first; if no activity handles it,
	 * ActivityNotFoundException triggers a fallback to the store's web page.
	 */
	private void openStore(String packageName)
	{
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	/**
	 * Looks the drawable up by name, so index 3 resolves custom_ad_3; getIdentifier returns 0 when
	 * no drawable has that name.
	 */
	private int getAdImageId(int index)
	{
		return activity.getResources().getIdentifier("custom_ad_"+(index), "drawable", activity.getPackageName());
	}

	public CrossPromoDialog setCloseCallback(final ActionCallback actionCallback) {

		// Plays the sound, dismisses, then runs the callback, without the lastClickTime debounce
		// that onClick applies.
		dialog.findViewById(ResourceIds2.adCloseButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundManager.getInstance(activity).play(SoundManager.clickSound);
				dialog.dismiss();
				actionCallback.onAction();
			}
		});
		return this;
	}

	// Returns the index of a random game that is not installed, or -1 if all are.
	public int pickUninstalledGame() {

		// Shuffles a copy so gamePackages keeps its order and the returned index still matches the
		// drawables; a successful getPackageInfo means installed and drops the head, while
		// NameNotFoundException stops at the first uninstalled game and maps it back with indexOf.
		ArrayList games = new ArrayList();
		games.addAll(gamePackages);
		Collections.shuffle(games);
		int index = -1;


		while (games.size() > 0) {

			try {
				String packageName = (String) games.get(0);
				PackageManager pm = activity.getApplicationContext().getPackageManager();
				pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				games.remove(0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				index = gamePackages.indexOf(games.get(0));
				break;
			}

		}
		return index;
	}

	public void hideSystemUi() {
		final int currentapiVersion = Build.VERSION.SDK_INT;
		// The same re-hide loop as the coin picker's, except the listener does not reapply the
		// cutout mode.
		dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
		final View decorView = dialog.getWindow().getDecorView();

		decorView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Hide the system bars again as soon as they come back.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView.setSystemUiVisibility(5894);
						}
					}
				});

		if (currentapiVersion >= Build.VERSION_CODES.P)
		{
			CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
		}
	}

	void showAd()
	{
		int h = 0, w = 0;
		ConstraintLayout.LayoutParams cl = null;

		h = UiUtils.scale(337);
		w = 604;
		cl = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.adImage).getLayoutParams();
		cl.height = h;
		cl.width = h * w / 337;


		h = UiUtils.scale(69);
		w = 159;
		ConstraintLayout.LayoutParams remCl = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.adInstallButton).getLayoutParams();
		remCl.height = h;
		remCl.width = h * w / 69;
		// Ads 5 and 4 get their own values for G and H; every other index shares 0.90 and 0.95.
		if(adIndex == 5) {
			remCl.G = 0.83f;
			remCl.H = 0.97f;
		} else if(adIndex == 4) {
			remCl.G = 0.50f;
			remCl.H = 0.92f;
		} else {
			remCl.G = 0.90f;
			remCl.H = 0.95f;
		}


		h = UiUtils.scale(60);
		w = 63;
		cl = (ConstraintLayout.LayoutParams) dialog.findViewById(ResourceIds2.adCloseButton).getLayoutParams();
		cl.height = h;
		cl.width = h * w / 60;
		cl.rightMargin = h * -3 / 60;

		((ImageView)dialog.findViewById(ResourceIds2.adImage)).setImageResource(getAdImageId(adIndex));

		dialog.findViewById(ResourceIds2.adInstallButton).setOnClickListener(this);
		dialog.findViewById(ResourceIds2.adImage).setOnClickListener(this);
		// A wiggle of -5 to +5 degrees, played three times, then restarted from onAnimationEnd.
		// The loop stops once the dialog is no longer showing.
		final ObjectAnimator animator = ObjectAnimator.ofFloat(dialog.findViewById(ResourceIds2.adInstallButton), View.ROTATION, 0.0F, -5.0F, 0.0F, 5.0F, 0.0F);
		// Each cycle waits the 500 ms start delay again when restarted, then plays 3 × 200 ms =
		// 600 ms of rotation.
		animator.setDuration(200L);
		animator.setStartDelay(500L);

		animator.setRepeatCount(2);
		animator.setRepeatMode(ObjectAnimator.RESTART);
		animator.setInterpolator(new AccelerateInterpolator(1.2f));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (dialog.isShowing()) {
					animator.start();
				}
			}
		});
		animator.start();
		// The animator is already running, so if showing is skipped, its end listener finds the
		// dialog hidden and the loop stops after one cycle.
		if(!activity.isFinishing() && !dialog.isShowing()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			activity.overridePendingTransition(AnimRes.dialogEnter, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// A 1000 ms debounce, twice the coin picker's; only accepted taps reset lastClickTime.
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
			return;
		}

		lastClickTime = SystemClock.elapsedRealtime();
		SoundManager.getInstance(activity).play(SoundManager.clickSound);
		// Both the install button and the ad image open the store for the package at adIndex, then
		// dismiss the dialog.
		if(v.getId() == ResourceIds2.adInstallButton || v.getId() == ResourceIds2.adImage)
		{
			openStore((String) gamePackages.get(adIndex));
			dialog.dismiss();
		}
	}
}
