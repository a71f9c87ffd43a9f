/*
 * Shows a dialog listing other apps, fetched as JSON from a URL built from a string resource plus
 * this app's package name, in a two-column grid where each entry opens the app if it is installed
 * and its store page otherwise. The constructor starts the fetch and then builds and shows the
 * views. The response handler parses the list into AppItem objects, binds them through AppAdapter
 * and hides the progress view. Sizes throughout come from UiUtils.scaleWidth values and fixed
 * ratios, and the bottom controls are either a button bar or a single close button, depending on
 * showCloseOnly.
 */
package moreapps;

import app.common.SoundManager;
import app.common.UiUtils;

import resources.AnimRes;
import resources.ResourceIds2;
import resources.ResourceIdsSecondary;
import resources.StringIds;
import resources.StyleRes;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import d1.n_2;
import d1.t_2;

import e1.l_2;

import j1.q_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.MyTitleTextView;
import utility.TextViewOutline;

public class MoreAppsDialog extends Dialog {

    /**
     * Log tag taken from the runtime simple class name.
     */
    String tag = this.getClass().getSimpleName();
    private final Activity activity;
    /**
     * Picks between the close button and the exit/cancel button bar in initViews.
     */
    private boolean showCloseOnly;

    /**
     * The fetch is started before the views are built, but loadApps finds views by id and so
     * relies on initViews having set the content view. The dialog shows itself at the end of
     * initViews.
     */
    public MoreAppsDialog(Activity _activity, boolean showCloseOnly) {
        super(_activity, StyleRes.dialogTheme);
        this.activity = _activity;
        this.showCloseOnly = showCloseOnly;
        fetchAppList();
        initViews();
    }

    /**
     * Does nothing when there is no active network. Otherwise it tries the market scheme first
     * and, if no activity handles it, opens the same details page over https.
     */
    private void openMarketPage(String packageName, Activity activity) {

        if (isNetworkAvailable(activity.getApplicationContext())) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }

    }

    /**
     * Expects an object whose list array holds entries with pkg, title and icon strings; a missing
     * key throws JSONException before any view is touched, so the progress view stays visible.
     */
    private void loadApps(JSONObject jsonObject) throws JSONException {

        ArrayList<AppItem> list = new ArrayList<>();

        JSONArray jsonArray = jsonObject.getJSONArray(JsonKey.list.getKey());

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject app = jsonArray.getJSONObject(i);
            list.add(new AppItem(
                            app.getString(JsonKey.pkg.getKey()),
                            app.getString(JsonKey.title.getKey()),
                            app.getString(JsonKey.icon.getKey())
                    )
            );
        }


        RecyclerView appsGrid = findViewById(ResourceIds2.appsGrid);

        appsGrid.setHasFixedSize(true);

        // Two columns, scrolling vertically.
        appsGrid.setLayoutManager(new GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false));

        // Gives each item 5 scaled units of space above and below and none at the sides.
        appsGrid.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = UiUtils.scaleWidth(5);
                outRect.bottom = UiUtils.scaleWidth(5);
            }
        });


        appsGrid.setAdapter(new AppAdapter(list));

        // The progress view is hidden only after a successful parse and bind.
        findViewById(ResourceIds2.listProgress).setVisibility(View.GONE);

    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
     * the only case reported as missing.
     */
    private static boolean isPackageMissing(String packageName, Context c) {
        PackageManager pm = c.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launchable activity; any
     * exception from starting it is handled by openAppOrStore.
     */
    private void launchApp(String packageName, Activity activity) {

        Intent launchIntent = activity.getPackageManager().
                getLaunchIntentForPackage(packageName);

        activity.startActivity(launchIntent);

    }

    /**
     * A network that is connected or still connecting counts as available; no active network gives
     * false.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        return isNetworkAvailable;
    }

    /**
     * Plays the sound first, then tries to launch; any exception while launching falls back to the
     * store page.
     */
    private void openAppOrStore(String packageName, Activity activity) {

        SoundManager.getInstance(this.activity).playSound(SoundManager.soundDeal);

        try {

            launchApp(packageName, activity);

        } catch (Exception e) {

            openMarketPage(packageName, activity);

        }
    }

    /**
     * The URL is the moreAppsUrl string resource followed directly by this app's package name. The
     * first callback parses the response text as JSON and passes it to loadApps; the second
     * receives errors.
     */
    void fetchAppList() {

        e1.k_2 stringRequest = new e1.k_2(0, activity.getResources().getString(StringIds.moreAppsUrl)
                + activity.getPackageName(), new d1.o_2.b_2<String>() {
            @Override
            public void a(String response) {
                Log.d(tag, "onResponse: ");
                // A parse failure is only printed, leaving the grid empty and the progress view
                // showing.
                try {
                    loadApps(new JSONObject(response));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new d1.o_2.a_2() {
            @Override
            public void a(t_2 error) {
                // Errors without a message are dropped without logging.
                if (error == null || error.getMessage() == null) {
                    return;
                }
                Log.d(tag, "onErrorResponse: " + error.getMessage());
                // A toast appears only while the activity is still running and there is no
                // network; other errors are only logged.
                if (!activity.isFinishing()) {
                    if (!isNetworkAvailable(activity)) {
                        Toast.makeText(activity, activity.getResources().getString(StringIds.noInternetMessage), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        n_2 requestQueue = l_2.a(activity);
        requestQueue.a(stringRequest);
        requestQueue.g();

    }

    /**
     * Sets up the window, sizes each view from ratios of scaled values, wires the buttons and
     * shows the dialog.
     */
    void initViews() {
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(ResourceIdsSecondary.dialogMoreApps);
        setCancelable(true);

        // The window animation is set through the window attributes before the dialog is shown.
        getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;


        // The background height is 334 scaled units, and its width and top margin keep the ratios
        // 558:334 and 5:334; if scaleWidth(334) gave 668, the width is 1116 and the top margin 10,
        // with integer division truncating.
        int positionReal = UiUtils.scaleWidth(334);
        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.dialogBackground).getLayoutParams();
            params.height = positionReal;
            params.width = params.height * 558 / 334;
            params.topMargin = params.height * 5 / 334;
        }

        {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams();
            // A negative scaled margin pulls the title up; its text size, typeface and bottom
            // padding are set in pixels.
            params.topMargin = UiUtils.scaleWidth(-5);
            ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(22));
            ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.typefaceMedium);
            ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setPadding(0, 0, 0, UiUtils.scaleWidth(5));
        }

        {
            // The close button keeps a width-to-height ratio of 58:61, with negative right and top
            // margins in proportion; a height of 122 gives width 116, right margin -20 and top
            // margin -30.
            positionReal = UiUtils.scaleWidth(61);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.closeButton).getLayoutParams();
            params.height = positionReal;
            params.width = params.height * 58 / 61;
            params.rightMargin = params.height * -10 / 61;
            params.topMargin = params.height * -15 / 61;
        }

        {
            // Content sits 55 scaled units below the top and 40 above the bottom.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.contentFrame).getLayoutParams();
            params.topMargin = UiUtils.scaleWidth(55);
            params.bottomMargin = UiUtils.scaleWidth(40);
        }

        {
            // The grid width is fixed at 500 scaled units.
            int grid = UiUtils.scaleWidth(500);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(ResourceIds2.appsGrid).getLayoutParams();
            params.width = grid;
        }

        {
            // The exit button keeps 103:42, with a right margin of 10:42 of its height.
            positionReal = UiUtils.scaleWidth(42);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.exitButton).getLayoutParams();
            params.height = positionReal;
            params.width = params.height * 103 / 42;
            params.rightMargin = params.height * 10 / 42;
            ((TextViewOutline) findViewById(ResourceIds2.exitButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(20));
            ((TextViewOutline) findViewById(ResourceIds2.exitButton)).setTypeface(UiUtils.typefaceBold);
            ((TextViewOutline) findViewById(ResourceIds2.exitButton)).setPadding(UiUtils.scaleWidth(5), 0, UiUtils.scaleWidth(5), 0);
        }

        {
            // The cancel button keeps 150:44, with a left margin of 10:44, and shares the exit
            // button's text size, typeface and side padding.
            positionReal = UiUtils.scaleWidth(44);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(ResourceIds2.cancelButton).getLayoutParams();
            params.height = positionReal;
            params.width = params.height * 150 / 44;
            params.leftMargin = params.height * 10 / 44;

            ((TextViewOutline) findViewById(ResourceIds2.cancelButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(20));
            ((TextViewOutline) findViewById(ResourceIds2.cancelButton)).setTypeface(UiUtils.typefaceBold);
            ((TextViewOutline) findViewById(ResourceIds2.cancelButton)).setPadding(UiUtils.scaleWidth(5), 0, UiUtils.scaleWidth(5), 0);
        }

        // Exactly one of the button bar and the close button is visible.
        if (showCloseOnly) {
            findViewById(ResourceIds2.buttonBar).setVisibility(View.GONE);
            findViewById(ResourceIds2.closeButton).setVisibility(View.VISIBLE);
        } else {
            findViewById(ResourceIds2.buttonBar).setVisibility(View.VISIBLE);
            findViewById(ResourceIds2.closeButton).setVisibility(View.GONE);

        }
        // Exit finishes the whole activity, not only the dialog.
        findViewById(ResourceIds2.exitButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundDeal);
                activity.finish();
            }
        });
        // Cancel and the close button both only dismiss the dialog.
        findViewById(ResourceIds2.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundDeal);
                MoreAppsDialog.this.dismiss();
            }
        });
        ((ImageView) findViewById(ResourceIds2.closeButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoundManager.getInstance(activity).playSound(SoundManager.soundDeal);
                MoreAppsDialog.this.dismiss();
            }
        });

        // The window is made non-focusable before show, then given the activity's system UI
        // visibility, and only then made focusable again, so the dialog carries the activity's bar
        // settings before it can take focus.
        if (!activity.isFinishing() && !this.isShowing()) {

            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            show();

            getWindow().getDecorView().setSystemUiVisibility(activity
                    .getWindow().getDecorView().getSystemUiVisibility());

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            activity.overridePendingTransition(AnimRes.dialogEnter, 0);

        }
    }

    /**
     * Acts only when focus is gained, setting a fixed visibility value on the dialog's own decor
     * view and replacing the one copied from the activity.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
            // immersive sticky full screen with hidden navigation
            getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    /**
     * One entry from the list array; the constructor takes title before iconUrl, unlike the field
     * order.
     */
    class AppItem {
        String packageName;
        String iconUrl;
        String title;

        AppItem(String packageName, String title, String iconUrl) {
            this.packageName = packageName;
            this.iconUrl = iconUrl;
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Raw-typed adapter over AppItem objects, which are cast on each access.
     */
    class AppAdapter extends RecyclerView.Adapter {

        ArrayList items;

        public AppAdapter(ArrayList items) {
            this.items = items;
        }

        /**
         * Reports the list's size, so an empty list shows an empty grid.
         */
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // onCreateViewHolder only ever creates AppViewHolder, so this cast holds, and the call
            // goes to the typed overload below.
            AppViewHolder appViewHolder = (AppViewHolder) holder;

            onBindViewHolder(appViewHolder, position);

        }


        /**
         * The button label comes from whether the package is installed, checked on each bind.
         */
        public void onBindViewHolder(final AppViewHolder holder, final int position) {

            String packageName = ((AppItem) items.get(position)).getPackageName();

            if (isPackageMissing(packageName, activity)) {
                holder.actionButton.setText(activity.getResources().getString(StringIds.install));
            } else {
                holder.actionButton.setText(activity.getResources().getString(StringIds.open));
            }

            holder.titleView.setText(((AppItem) items.get(position)).getTitle());

            // While the activity is finishing, the icon load and both click listeners are skipped
            // and only the text is set.
            if (activity.isFinishing()) {
                return;
            }

            // Loads the icon URL into the icon view and hides the loading bar on success. Both
            // callbacks return false so Glide still applies the result itself, and on failure the
            // loading bar stays visible.
            Glide.with(activity).load(((AppItem) items.get(position)).getIconUrl())
                    .e(j1.j_2.b)
                    .j0(true)
                    .E0(new RequestListener() {
                        @Override
                        public boolean onResourceReady(Object resource, Object model, z1.h_2 target, h1.a_2 dataSource, boolean isFirstResource) {

                            holder.loadingBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(q_2 e, Object model, z1.h_2 target, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.icon);

            // Tapping the button or anywhere on the item does the same thing.
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppOrStore(((AppItem) items.get(position)).getPackageName(), activity);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppOrStore(((AppItem) items.get(position)).getPackageName(), activity);
                }
            });

        }


        /**
         * Inflates without attaching, since RecyclerView adds the view itself.
         */
        @NonNull
        @Override
        public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new AppViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(ResourceIdsSecondary.itemMoreApp, parent, false));

        }


        /**
         * Finds the item's views and sizes them once per holder from scaled values, so binding
         * only sets content.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {

            TextViewOutline actionButton;
            ConstraintLayout card;
            ImageView icon, badge;
            TextView titleView, subtitleView;
            ProgressBar loadingBar;

            public AppViewHolder(View itemView) {
                super(itemView);
                actionButton = itemView.findViewById(ResourceIds2.appActionButton);
                card = itemView.findViewById(ResourceIds2.appCard);
                icon = itemView.findViewById(ResourceIds2.appIcon);
                badge = itemView.findViewById(ResourceIds2.appBadge);
                titleView = itemView.findViewById(ResourceIds2.appTitle);
                subtitleView = itemView.findViewById(ResourceIds2.appSubtitle);
                loadingBar = itemView.findViewById(ResourceIds2.iconProgress);

                // Card height is 80 scaled units and width keeps 246:80; if scaleWidth(80) gave
                // 160, the width is 492.
                size = UiUtils.scaleWidth(80);
                cardParams = (LinearLayout.LayoutParams) card.getLayoutParams();
                cardParams.height = size;
                cardParams.width = size * 246 / 80;

                // The same scaled margin of 3 on all four sides.
                size = UiUtils.scaleWidth(3);
                cardParams.setMargins(size, size, size, size);

                // The icon is square at 63 scaled units and the badge square at 68, so the badge
                // is slightly larger than the icon.
                size = UiUtils.scaleWidth(63);
                imageParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
                imageParams.height = size;
                imageParams.width = size;

                size = UiUtils.scaleWidth(68);
                imageParams = (ConstraintLayout.LayoutParams) badge.getLayoutParams();
                imageParams.height = size;
                imageParams.width = size;

                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(18));
                titleView.setTypeface(UiUtils.typefaceBold);

                subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(15));
                subtitleView.setTypeface(UiUtils.typefaceBold);

                // The action button keeps 95:34; a height of 68 gives width 190.
                size = UiUtils.scaleWidth(34);
                imageParams = (ConstraintLayout.LayoutParams) actionButton.getLayoutParams();
                imageParams.height = size;
                imageParams.width = size * 95 / 34;

                actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaleWidth(16));
                actionButton.setTypeface(UiUtils.typefaceBold);
                actionButton.setPadding(UiUtils.scaleWidth(10), 0,
                        UiUtils.scaleWidth(10), UiUtils.scaleWidth(5));

            }

            /**
             * Scratch values reused across the sizing steps above; imageParams holds the icon's,
             * the badge's and then the button's ConstraintLayout params in turn.
             */
            int size;
            ViewGroup.LayoutParams imageParams;
            LinearLayout.LayoutParams cardParams;
        }
    }

    /**
     * Maps each field read from the JSON to its key string; a constant's name and its key can
     * differ, as storelink maps to link.
     */
    public enum JsonKey {
        list("list"),
        pkg("pkg"),
        title("title"),
        icon("icon"),
        storelink("link"),
        ;

        JsonKey(String key) {
            this.key = key;
        }

        String key;

        public String getKey() {
            return key;
        }
    }
}
