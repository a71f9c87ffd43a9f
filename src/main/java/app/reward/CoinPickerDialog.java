/*
 * Shows a fullscreen dialog where the player picks a number of units, each worth 3000 coins. On
 * claim it adds the coins to the GamePreferences duration limit and subtracts the units from its
 * max-players value. The constructor builds and shows the dialog first, then wires the buttons and
 * hides the system bars. The chainable setters replace the default claim and close handlers, since
 * a view keeps only one click listener, or add a dismiss callback. Every handler reads and writes
 * coinCount, and one lastClickTime debounces all buttons together.
 */
package app.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.SoundManager;
import app.common.UiUtils;
import compat.CutoutHelper;
import app.resources.AnimRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import app.resources.StringIds;
import app.resources.StyleRes;
import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class CoinPickerDialog {

	Activity activity;
	/**
	 * Units picked; the minus and plus buttons keep it between 1 and
	 * GamePreferences.getMaxPlayers(), and 3 units display as 9000 coins.
	 */
	private int coinCount = 1;
	private Dialog dialog;

	/**
	 * Shared by every button handler, so a tap on any button within 500 ms of the last accepted
	 * tap on any other button is ignored.
	 */
	private long lastClickTime = 0;
	public CoinPickerDialog(Activity activity)
	{
		this.activity = activity;
		// buildDialog must run first because it creates the Dialog that both following steps
		// dereference.
		buildDialog();
		setClickListeners();

			hideSystemUi();
	}
	/**
	 * Applies the visibility flags to the dialog's decor view and reapplies them whenever the
	 * fullscreen bit is cleared; on API 28 and later it also passes cutout mode 2 to CutoutHelper,
	 * both now and on every re-hide.
	 */
	private void hideSystemUi() {
		int  currentapiVersion = Build.VERSION.SDK_INT;
		dialog.getWindow().getDecorView().setSystemUiVisibility(5894);

		final View decorView = dialog.getWindow().getDecorView();

		decorView.setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Hide the system bars again as soon as they come back.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView.setSystemUiVisibility(5894);
							if (currentapiVersion >= Build.VERSION_CODES.P) {
								CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
							}
						}
					}
				});

		if (currentapiVersion >= Build.VERSION_CODES.P) {
			CutoutHelper.setCutoutMode(dialog.getWindow().getAttributes(), 2);
		}
	}

	private void setClickListeners()
	{
		dialog.findViewById(ResourceIds2.minusButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only accepted taps update lastClickTime, so with rapid tapping one tap still
				// gets through every 500 ms: taps at 0, 300 and 600 ms give accepted, dropped,
				// accepted.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(activity).play(SoundManager.clickSound);

				// At coinCount 1 the tap only plays the sound; the pre-decrement updates the field
				// before both texts use it, so from 3 they show 2 and 6000 coins.
				if(coinCount > 1)
				{
					((TextView)dialog.findViewById(ResourceIds2.countText)).setText(String.valueOf(--coinCount));
					((MyTitleTextView) dialog.findViewById(ResourceIds2.coinAmountText)).setText(" "+UiUtils.formatCoins(coinCount*3000L, true)+" "+activity.getResources().getString(StringIds.coinsLabel));
				}
			}
		});

		dialog.findViewById(ResourceIds2.plusButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}

				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(activity).play(SoundManager.clickSound);

				// The upper bound is read fresh on each tap, so if getMaxPlayers() returns 4 the
				// count stops at 4 (12000 coins).
				if(coinCount < GamePreferences.getMaxPlayers())
				{
					((TextView)dialog.findViewById(ResourceIds2.countText)).setText(String.valueOf(++coinCount));
					((TextView)dialog.findViewById(ResourceIds2.coinAmountText)).setText(" "+UiUtils.formatCoins(coinCount*3000L, true)+" "+activity.getResources().getString(StringIds.coinsLabel));

				}
			}
		});
		dialog.findViewById(ResourceIds2.claimButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(activity).play(SoundManager.clickSound);
				// With coinCount 2, the toast shows 6000 before the label, the duration limit
				// grows by 6000 and max players drops by 2; the 3000L literal keeps the product in
				// long arithmetic.
				Toast.makeText(activity, coinCount*3000L +" "+activity.getResources().getString(StringIds.coinsAddedLabel), Toast.LENGTH_SHORT).show();
				GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + (coinCount*3000L));
				GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() - coinCount);
				dialog.dismiss();

			}
		});
		dialog.findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(activity).play(SoundManager.clickSound);
				dialog.dismiss();
			}
		});
	}

	
	/**
	 * Replaces the default claim handler with the same debounce, sound, toast and preference
	 * updates, then calls the callback after dismiss() is called.
	 */
	public CoinPickerDialog setOnConfirmListener(final ActionCallback actionCallback) {
		dialog.findViewById(ResourceIds2.claimButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(activity).play(SoundManager.clickSound);
				Toast.makeText(activity, coinCount*3000L +" "+activity.getResources().getString(StringIds.coinsAddedLabel), Toast.LENGTH_SHORT).show();
				GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + (coinCount*3000L));
				GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() - coinCount);
				dialog.dismiss();
				actionCallback.onAction();
			}
		});
	    return this;
	}
	
	/**
	 * Replaces the default close handler; here the callback runs before dismiss(), the reverse of
	 * the confirm handler's order.
	 */
	public CoinPickerDialog setOnCloseListener(final ActionCallback actionCallback) {

        dialog.findViewById(ResourceIds2.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(activity).play(SoundManager.clickSound);
				actionCallback.onAction();
                dialog.dismiss();
            }
        });
	    return this;
	}
	
	/**
	 * Fires for every dismissal, since claim and close handlers, default or replaced, all end in
	 * dialog.dismiss().
	 */
	public CoinPickerDialog setOnDismissListener(final ActionCallback actionCallback) {
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				actionCallback.onAction();
			}
		});
	    return this;
	}

	/**
	 * Creates a titleless, non-cancelable dialog, sizes each view from a design size passed
	 * through UiUtils.scale, and shows it if the activity is still alive.
	 */
	void buildDialog()
	{
		dialog = new Dialog(activity, StyleRes.dialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(ResourceIdsSecondary.coinPickerDialog);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;
		// Each size scales one design dimension and derives the other from the design ratio in
		// integer math; if scale(240) returned 480, the background would be 480 tall and
		// 480*420/240 = 840 wide.
		int h = 0, w = 0;

		// background img
		h = UiUtils.scale(240);
		FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.backgroundImage).getLayoutParams();
		rl.height = h;
		rl.width = h * 420 / 240;
		
		
		// msg title img
		h = UiUtils.scale(240);
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.titleImage).getLayoutParams();
		rl.height = h;
		rl.width = h * 400 / 240;
		
		// msg title
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.titleText).getLayoutParams();
		rl.topMargin = UiUtils.scale(-5);
		((MyTitleTextView)dialog.findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((MyTitleTextView)dialog.findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.titleTypeface);
		((MyTitleTextView)dialog.findViewById(ResourceIds2.titleText)).setPadding(0,0,0, UiUtils.scale(5));
		
		// close img
		h = UiUtils.scale(61);
		// w stays an unscaled design width; only h is scaled, so h*58/61 keeps the close image's
		// proportions.
		w = 58;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.closeButton).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 61;
		// The negative margins push the close button past the top and right edges; integer
		// division truncates toward zero, so h = 122 gives -20 and -10.
		rl.topMargin = h * -10 / 61;
		rl.rightMargin = h * -5 / 61;
		
		// options img
		h = UiUtils.scale(200);
		w = 400;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.optionsImage).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 200;
		rl.topMargin = h * 8 / 200;

		// options bar img
		h = UiUtils.scale(30);
		w = 350;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.optionsBar).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 30;
		rl.topMargin = h * 10 / 30;
		
		// options text
		((MyTitleTextView)dialog.findViewById(ResourceIds2.optionsText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
		((MyTitleTextView)dialog.findViewById(ResourceIds2.optionsText)).setTypeface(UiUtils.textTypeface);

		((MyTitleTextView)dialog.findViewById(ResourceIds2.coinAmountText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(20));
		((MyTitleTextView)dialog.findViewById(ResourceIds2.coinAmountText)).setTypeface(UiUtils.textTypeface);


		
		// options check box
		h = UiUtils.scale(25);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.optionsCheckImage).getLayoutParams();
		ll.height = h;
		ll.width = h;
		ll.leftMargin = h * 5 / 25;
		ll.rightMargin = h * 5 / 25;
		
		// options layout
		w = UiUtils.scale(260);
		ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.optionsLayout).getLayoutParams();
		ll.width = w;
		ll.topMargin = UiUtils.scale(10);

		// coin img
		h = UiUtils.scale(36);
		w = 200;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.coinImage).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 36;
		rl.leftMargin = h * 20 / 36;
		rl.rightMargin = h * 20 / 36;


		// coin add img
		h = UiUtils.scale(25);
		ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.coinAddImage).getLayoutParams();
		ll.width = h;
		ll.height = h;
		ll.rightMargin = h * 5 / 25;
		ll.topMargin = h * 3 / 25;

		// text count
		ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.countText).getLayoutParams();
		ll.width = UiUtils.scale(50);

		((TextView)dialog.findViewById(ResourceIds2.countText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(18));
		((TextView)dialog.findViewById(ResourceIds2.countText)).setTypeface(UiUtils.textTypeface);


		// minus img
		h = UiUtils.scale(61);
		w = 56;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.minusButton).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 61;

		// plus img
		h = UiUtils.scale(61);
		w = 56;
		rl = (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.plusButton).getLayoutParams();
		rl.height = h;
		rl.width = h * w / 61;

		// msg 2 text
		ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.rateText).getLayoutParams();
		ll.bottomMargin = UiUtils.scale(7);
		((MyTitleTextView)dialog.findViewById(ResourceIds2.rateText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
		((MyTitleTextView)dialog.findViewById(ResourceIds2.rateText)).setTypeface(UiUtils.textTypeface);
		((MyTitleTextView)dialog.findViewById(ResourceIds2.rateText)).setText("*1"+activity.getResources().getString(StringIds.rateSeparator)+"3000"+activity.getResources().getString(StringIds.rateUnit));

		// claim button img
		h = UiUtils.scale(33);
		w = 95;
		ll = (LinearLayout.LayoutParams) dialog.findViewById(ResourceIds2.claimButton).getLayoutParams();
		ll.height = h;
		ll.width = h * w / 33;
		ll.bottomMargin = h * 5 / 33;


		// claim button text
		((TextViewOutline)dialog.findViewById(ResourceIds2.claimButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
		((TextViewOutline)dialog.findViewById(ResourceIds2.claimButton)).setTypeface(UiUtils.textTypeface);
		((TextViewOutline)dialog.findViewById(ResourceIds2.claimButton)).setSelected(true);
		((TextViewOutline)dialog.findViewById(ResourceIds2.claimButton)).setPadding(0,0,0,UiUtils.scale(5));


		// Skipped if the activity is finishing or the dialog is already up; the window stays
		// non-focusable while shown, takes the activity's system UI visibility, and only then
		// regains focusability.
		if(!activity.isFinishing() && !dialog.isShowing()) {
			dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			dialog.show();
			dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			activity.overridePendingTransition(AnimRes.dialogEnter,0);
		}
	}

	/**
	 * Stores the count as given, without the 1 to getMaxPlayers() range the buttons enforce, then
	 * refreshes both texts; setCoinCount(2) shows 2 and 6000 coins.
	 */
	public CoinPickerDialog setCoinCount(int count)
	{
		coinCount = count;
		((TextView)dialog.findViewById(ResourceIds2.countText)).setText(String.valueOf(coinCount));
		((TextView)dialog.findViewById(ResourceIds2.coinAmountText)).setText(" "+UiUtils.formatCoins(coinCount*3000L, true)+" "+activity.getResources().getString(StringIds.coinsLabel));
		return this;
	}

}
