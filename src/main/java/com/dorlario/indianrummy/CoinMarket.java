/*
 * Runs the in-game store, a grid of coin or diamond packs with one tab for each currency, and each
 * currency has its own PurchaseHelper. onCreate reads the intent extras, creates both helpers,
 * sizes the views, builds the grid and shows the balances held in GamePreferences. When a helper
 * reports product details, loadProducts waits one second on the main thread, builds PurchaseItem
 * lists from an asset JSON file merged with store prices, and refreshes the adapter. Purchase
 * callbacks add to the stored balances and show a dialog whose OK button redraws the balance text.
 * The adapter reads the shared coinsTab flag and both item lists, and its claim cell runs a
 * countdown before a free-reward dialog can open.
 */
package com.dorlario.indianrummy;

import app.billing.PurchaseHelper;

import app.billing.PurchaseItem;

import app.common.AppConfig;
import app.common.SoundManager;
import app.common.UiUtils;

import dialogs.OptionsDialog;

import app.resources.ColorRes;
import resources.R;
import app.resources.StyleRes;

import app.reward.ActionCallback;
import app.reward.ActionDialog;
import app.reward.FreeCoinDialog;
import app.reward.FreeDiamondDialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * Also acts as the click listener for the close and special-offer buy buttons, which setupRecycler
 * registers.
 */
public class CoinMarket extends MyBaseClassActivity implements View.OnClickListener {

    /**
     * Created with initWithDefaults(this, true) and handles coin packs and the special offer;
     * exitScreen releases it and sets it to null.
     */
    private PurchaseHelper chipPurchaseHelper;
    /**
     * Created with initWithDefaults(this, false) and handles diamond packs; the adapter reports
     * zero items while either helper is null.
     */
    private PurchaseHelper diamondPurchaseHelper;
    private RecyclerView recyclerView;
    private boolean isPlaying;
    private boolean showAds;

    /**
     * Both lists stay null until loadProducts fills them, and the adapter shows only a progress
     * spinner until both are non-null, so neither tab draws content before both loads finish.
     */
    private ArrayList chipItems;
    private ArrayList diamondItems;

    /**
     * Chooses which list getItem reads and which helper starts a purchase; it comes from the
     * IsCoinsStore extra and changes in onTabChanged.
     */
    boolean coinsTab = true;
    /**
     * Time of the last accepted grid tap, from SystemClock.elapsedRealtime, used for a 700 ms
     * debounce.
     */
    private long lastClickTime = 0;
    /**
     * Grid positions that the adapter treats specially: removeAdsIndex only on the coins tab, and
     * claimIndex on both tabs as the free-reward cell.
     */
    public int removeAdsIndex = 4;
    public int claimIndex = 5;

    /**
     * Left empty so the back key does nothing here; leaving goes through exitScreen, which also
     * releases the purchase helpers.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Wrapped in runOnUiThread so purchase and dialog callbacks can call it from any thread; it
     * redraws only the two balance labels and leaves the grid alone.
     */
    private void updateBalanceText() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.coinText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                ((TextView) findViewById(R.id.dimondText)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), true));
            }
        });
    }

    private void setupRecycler() {
        recyclerView = findViewById(R.id.recyclerview);
        // Three columns in a vertical grid; the offsets below give each cell a scaled 6 above, 10
        // below and no side gap.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(rect, view, parent, state);
                rect.left = UiUtils.scaledSize(0);
                rect.right = UiUtils.scaledSize(0);
                rect.top = UiUtils.scaledSize(6);
                rect.bottom = UiUtils.scaledSize(10);
            }
        });
        // The adapter exists before any products load, so it must cope with null lists;
        // onBindViewHolder shows a spinner in that case.
        recyclerView.setAdapter(new ItemAdapter());
        findViewById(R.id.closeButton).setOnClickListener(this);
        findViewById(R.id.buyButton).setOnClickListener(this);
    }

    /**
     * Stays null unless the coin store list ends with the special offer product; the buy button
     * checks it before purchasing.
     */
    private PurchaseItem specialOffer = null;

    private void loadProducts(final List<ProductDetails> list, final Boolean isCoinList) {
        // The body runs one second later on the main looper, so the activity may be closing by
        // then; the isFinishing guard stops it touching views in that case.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return; // Skip loading once the activity is finishing

                if (isCoinList) {
                    try {
                        String coinmarketstr = readPriceJson(true);
                        JSONArray jsonArray = new JSONArray(coinmarketstr);

                        // True when the store returned no products (null or empty). Each item then
                        // takes its price text from the asset JSON and gets null details, so
                        // tapping it shows the not-available toast instead of buying.
                        boolean isJsonData = !(list != null && list.size() > 0);

                        chipItems = new ArrayList<>();
                        // Position i must refer to the same pack in coinPackIds, the JSON array
                        // and the store list. A short JSON array throws JSONException, which is
                        // caught below; a short store list makes list.get throw outside that
                        // catch.
                        for (int i = 0; i < chipPurchaseHelper.coinPackIds.length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            // The drawable is looked up by the name in coinstackimage;
                            // Resources.getIdentifier returns 0 when no drawable has that name.
                            chipItems.add(new PurchaseItem(
                                    chipPurchaseHelper.coinPackIds[i],
                                    parseChips(jsonObject.getString("chips")),
                                    isJsonData ? jsonObject.getString("price") : list.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                    getResources().getIdentifier(jsonObject.getString("coinstackimage"),
                                            "drawable", getPackageName()),
                                    isJsonData ? null : list.get(i)
                            ));
                        }

                        // Only the last product in the store list is checked. When it is the
                        // special offer, the item reuses the last coin pack id, a fixed amount, no
                        // image and the store's formatted price, and the buy button shows its
                        // getType() text.
                        if (!isJsonData && list.get(list.size() - 1).getProductId().equals("indianrummyspecialoffer")) {
                            specialOffer = new PurchaseItem(
                                    chipPurchaseHelper.coinPackIds[chipPurchaseHelper.coinPackIds.length - 1],
                                    2500000,
                                    list.get(list.size() - 1).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                    0,
                                    list.get(list.size() - 1)
                            );
                            ((TextView) findViewById(R.id.buyButton)).setText(specialOffer.getType());
                        }

                        // Passing false only notifies the adapter and does not scroll the grid.
                        refreshList(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String coinmarketstr = readPriceJson(false);
                        JSONArray jsonArray = new JSONArray(coinmarketstr);
                        // Same merge as the coin branch, driven by diamondPackIds and the diamond
                        // JSON asset.
                        boolean isJsonData = !(list != null && list.size() > 0);

                        diamondItems = new ArrayList<>();
                        for (int i = 0; i < diamondPurchaseHelper.diamondPackIds.length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            diamondItems.add(new PurchaseItem(
                                    diamondPurchaseHelper.diamondPackIds[i],
                                    parseChips(jsonObject.getString("chips")),
                                    isJsonData ? jsonObject.getString("price") : list.get(i).getOneTimePurchaseOfferDetails().getFormattedPrice(),
                                    getResources().getIdentifier(jsonObject.getString("coinstackimage"),
                                            "drawable", getPackageName()),
                                    isJsonData ? null : list.get(i)
                            ));
                        }
                        // An extra entry with an empty id, no amount and no product details is
                        // appended after the packs; the adapter's claim cell skips the details
                        // check, so this entry never reaches a purchase.
                        diamondItems.add(new PurchaseItem("", 0, "claim", R.drawable.diamondrummy, null));
                        refreshList(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the coin branch, a diamond parse failure is also shown to the
                        // user as a toast carrying the exception message.
                        Toast.makeText(CoinMarket.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, 1000);
    }

    private void setupPurchaseHelpers() {
        chipPurchaseHelper = new PurchaseHelper() {
            @Override
            public void onProductDetailsLoaded(List<ProductDetails> list) {
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(SuperMarket): " + list);
                // Routes the coin products into loadProducts with isCoinList true, which builds
                // chipItems and may set specialOffer.
                loadProducts(list, true);
            }

            @Override
            public void onItemPurchased(PurchaseItem itemId, int quatity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(SuperMarket): ");
                // The special offer is recognised only by its product id, and it goes through this
                // coin helper because onClick buys it here.
                boolean isSpacialOffer = itemId.getProductId().equals("indianrummyspecialoffer");
                // Coins grow by amount times quantity; for example an amount of 50000 bought twice
                // adds 100000 to the value behind getDurationLimit.
                GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + (itemId.getAmount() * quatity));
                if (isSpacialOffer) {
                    // The special offer also calls setAdsEnabled(true) and adds 25 diamonds per
                    // unit bought, so a quantity of 1 adds 25.
                    GamePreferences.setAdsEnabled(true);
                    GamePreferences.setMaxPlayers(GamePreferences.getMaxPlayers() + (quatity * 25));
                }
                if (isSpacialOffer) {
                    // The balance labels are redrawn only when the user presses OK, through
                    // updateBalanceText in the right-button listener.
                    ActionDialog out = new ActionDialog(CoinMarket.this, getResources().getString(R.string.purchase_success) + "" + getResources().getString(R.string.special_offer_bonus) +
                            UiUtils.formatAmount((quatity * 25), false) + " " + getResources().getString(R.string.special_offer_bonus_unit), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_1, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {
                            updateBalanceText();
                            dialog.dismiss();
                        }
                    });
                    // Adds one to the named counter under rateCountKey. When advanceLevel returns
                    // true, an OptionsDialog is attached to the success dialog's window with one
                    // entry built from the fav_rate_icon string.
                    if (GamePreferences.advanceLevel(AppConfig.getInstance().rateCountKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().rateCountKey) + 1)) {
                        new OptionsDialog(CoinMarket.this, out.getDialog().getWindow(), new ArrayList() {
                            {
                                add("a-" + getResources().getString(R.string.fav_rate_icon));
                            }
                        });
                    }
                } else {
                    new ActionDialog(CoinMarket.this, getResources().getString(R.string.purchase_success) + " " +
                            UiUtils.formatAmount((itemId.getAmount() * quatity), false) + getString(R.string.coins_added), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_1, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {
                            updateBalanceText();
                            dialog.dismiss();
                        }
                    });

                }
            }

            @Override
            public void onPurchaseError() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(SuperMarket): ");
                // Shows a TYPE_0 dialog that only dismisses itself; no balance or preference
                // changes on this path.
                new ActionDialog(CoinMarket.this, getString(R.string.purchase_canceled), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_0, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }


            @Override
            public void onRemoveAdsPurchased() {
                Log.d("__PurchaseHelper__", "onPurchasesAlreadyOwned(SuperMarket): ");
                GamePreferences.setAdsEnabled(true);
                ActionDialog out = new ActionDialog(CoinMarket.this, getString(R.string.purchase_already_owned), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_1, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        updateBalanceText();
                        dialog.dismiss();
                    }
                });
                if (GamePreferences.advanceLevel(AppConfig.getInstance().rateCountKey, GamePreferences.getNamedUnlockCount(AppConfig.getInstance().rateCountKey) + 1)) {
                    new OptionsDialog(CoinMarket.this, out.getDialog().getWindow(), new ArrayList() {
                        {
                            add("a-" + getResources().getString(R.string.fav_rate_icon));
                        }
                    });
                }
            }
        };
        // Starts the coin helper; its onProductDetailsLoaded callback feeds loadProducts.
        chipPurchaseHelper.initWithDefaults(this, true);

        diamondPurchaseHelper = new PurchaseHelper() {
            @Override
            public void onProductDetailsLoaded(List<ProductDetails> list) {
                Log.d("__PurchaseHelper__", "onSkuDetailsResponse(SuperMarket): ");
                // Routes the diamond products into loadProducts with isCoinList false, which
                // builds diamondItems and the claim entry.
                loadProducts(list, false);
            }

            @Override
            public void onItemPurchased(final PurchaseItem itemId, final int quatity) {
                Log.d("__PurchaseHelper__", "onPurchasesUpdated(SuperMarket): ");
                // Diamonds grow by amount times quantity, and the sum is cast to int before it is
                // stored.
                GamePreferences.setMaxPlayers((int) (GamePreferences.getMaxPlayers() + (itemId.getAmount() * quatity)));

                new ActionDialog(CoinMarket.this, getString(R.string.diamond_purchase_success) + UiUtils.formatAmount((itemId.getAmount() * quatity), false) + " " + getResources().getString(R.string.diamonds_added), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_1, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        updateBalanceText();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onPurchaseError() {
                Log.d("__PurchaseHelper__", "onPurchasesCanceled(SuperMarket): ");
                // Same cancel handling as the coin helper: a dismiss-only dialog and no state
                // change.
                new ActionDialog(CoinMarket.this, getString(R.string.purchase_canceled), "", getResources().getString(R.string.ok_), ActionDialog.TYPE_0, false).setOnRightClickListener(new ActionDialog.OnDialogActionListener() {
                    @Override
                    public void onAction(View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                });
            }

        };
        // The diamond helper has no onRemoveAdsPurchased override, so only the coin helper runs
        // that path.
        diamondPurchaseHelper.initWithDefaults(this, false);
    }

    /**
     * Sets the labels directly instead of posting them, so it must run on the UI thread. It also
     * notifies the adapter, which rebinds the claim cell and restarts its countdown.
     */
    private void refreshBalances() {
        ((TextView) findViewById(R.id.coinText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
        ((TextView) findViewById(R.id.dimondText)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), true));
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each block scales a design size with UiUtils.scaledSize and derives the width and margins
     * from the scaled height by the design ratio. For example, if scaledSize(50) gives 100, the
     * arrow tail becomes 100 high and 100*90/50 = 180 wide. Integer division truncates any
     * remainder, and findViewById needs setContentView to have run first.
     */
    private void applyLayoutSizes() {

        {
            int defHeight = 50;
            int height = UiUtils.scaledSize(defHeight);
            FrameLayout.LayoutParams ivCoinBArrowtail_params = (FrameLayout.LayoutParams) findViewById(R.id.imgcoinbarrowtail).getLayoutParams();
            ivCoinBArrowtail_params.height = height;
            // The 90/50 ratio keeps the image's design aspect at any scale.
            ivCoinBArrowtail_params.width = height * 90 / defHeight;
        }

        {
            int defHeight = 20;
            int height = UiUtils.scaledSize(defHeight);
            ConstraintLayout.LayoutParams ivCoinLayoutBtn_params = (ConstraintLayout.LayoutParams) findViewById(R.id.coinLayoutBtn).getLayoutParams();
            ivCoinLayoutBtn_params.height = height;
            ivCoinLayoutBtn_params.width = height * 72 / defHeight;
        }

        {
            int defHeight = 25;
            int height = UiUtils.scaledSize(defHeight);
            ConstraintLayout.LayoutParams ivCoinImage_params = (ConstraintLayout.LayoutParams) findViewById(R.id.coinImage).getLayoutParams();
            ivCoinImage_params.height = height;
            ivCoinImage_params.width = height * 28 / defHeight;
            // The left margin grows in proportion too: a scaled height of 50 gives 50*5/25 = 10.
            ivCoinImage_params.leftMargin = height * 5 / defHeight;

        }

        {
            ConstraintLayout.LayoutParams tvCoinText_params = (ConstraintLayout.LayoutParams) findViewById(R.id.coinText).getLayoutParams();
            tvCoinText_params.rightMargin = UiUtils.scaledSize(15);
        }

        {
            // Font sizes are set in raw pixels from scaledSize so text follows the same scale as
            // the layout boxes.
            int defFontSize = 14;
            ((TextView) findViewById(R.id.coinText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(defFontSize));
            ((TextView) findViewById(R.id.coinText)).setTypeface(UiUtils.regularFont);
            ((TextView) findViewById(R.id.coinText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
        }

        {
            int defHeight = 20;
            int height = UiUtils.scaledSize(defHeight);
            ConstraintLayout.LayoutParams ivCoinLayoutBtn_params = (ConstraintLayout.LayoutParams) findViewById(R.id.dimondLayout).getLayoutParams();
            ivCoinLayoutBtn_params.height = height;
            ivCoinLayoutBtn_params.width = height * 72 / defHeight;
        }

        {
            int defHeight = 25;
            int height = UiUtils.scaledSize(defHeight);
            ConstraintLayout.LayoutParams ivCoinImage_params = (ConstraintLayout.LayoutParams) findViewById(R.id.dimondImage).getLayoutParams();
            ivCoinImage_params.height = height;
            ivCoinImage_params.width = height * 28 / defHeight;
            ivCoinImage_params.leftMargin = height * 5 / defHeight;

        }

        {
            int defFontSize = 14;
            ((TextView) findViewById(R.id.dimondText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(defFontSize));
            ((TextView) findViewById(R.id.dimondText)).setTypeface(UiUtils.regularFont);
            ((TextView) findViewById(R.id.dimondText)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), true));
        }

        {
            // Only the top bar's height is scaled; its width comes from the layout.
            int defHeight = 50;
            int height = UiUtils.scaledSize(defHeight);
            FrameLayout.LayoutParams frm_params = (FrameLayout.LayoutParams) findViewById(R.id.llayout_top).getLayoutParams();
            frm_params.height = height;
        }

        {
            ((MyTitleTextView) findViewById(R.id.shoptext)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(30));
            ((MyTitleTextView) findViewById(R.id.shoptext)).setTypeface(UiUtils.titleFont);
            ((MyTitleTextView) findViewById(R.id.shoptext)).setPadding(0, 0, 0, UiUtils.scaledSize(5));
            ((FrameLayout.LayoutParams) findViewById(R.id.shoptext).getLayoutParams()).topMargin = UiUtils.scaledSize(-5);
        }

        {

            // Example: if scaledSize(51) gives 102, the close button is 102 high, 102*48/51 = 96
            // wide, with top margin 8 and right margin 12.
            int defHeight = 51;
            int height = UiUtils.scaledSize(defHeight);
            FrameLayout.LayoutParams cross_params = (FrameLayout.LayoutParams) findViewById(R.id.closeButton).getLayoutParams();
            cross_params.height = height;
            cross_params.width = height * 48 / defHeight;
            cross_params.topMargin = height * 4 / defHeight;
            cross_params.rightMargin = height * 6 / defHeight;
        }

        {
            // The content panel keeps the 485:337 design ratio and has a proportional right
            // margin.
            int defHeight = 337;
            int height = UiUtils.scaledSize(defHeight);
            LinearLayout.LayoutParams focousmissionbg = (LinearLayout.LayoutParams) findViewById(R.id.focousmissionbg).getLayoutParams();
            focousmissionbg.height = height;
            focousmissionbg.width = height * 485 / defHeight;
            focousmissionbg.rightMargin = height * 10 / defHeight;
        }

        {
            // The same scaled margin is applied on all four sides of the content background.
            int defMargin = 5;
            int margin = UiUtils.scaledSize(defMargin);
            FrameLayout.LayoutParams ll_margin_contentbg = (FrameLayout.LayoutParams) findViewById(R.id.imgcontentbg).getLayoutParams();
            ll_margin_contentbg.setMargins(margin, margin, margin, margin);
        }

        {
            // Places the tab strip 50 scaled units from the top, just under the top bar's 50-unit
            // design height.
            FrameLayout.LayoutParams iv_selactionTab = (FrameLayout.LayoutParams) findViewById(R.id.llayout_selactionTab).getLayoutParams();
            iv_selactionTab.topMargin = UiUtils.scaledSize(50 );
            iv_selactionTab.leftMargin = UiUtils.scaledSize(12);
            iv_selactionTab.rightMargin = UiUtils.scaledSize(12);
        }

        {
            // Only the tab group's height is scaled.
            int defHeight = 48;
            int height = UiUtils.scaledSize(defHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.tabGrp).getLayoutParams();
            params.height=height;
        }

        {
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(23));
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setTypeface(UiUtils.regularFont);
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(23));
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setTypeface(UiUtils.regularFont);
        }

        {
            // The buy panel keeps the 218:338 design ratio with a proportional left margin.
            int defHeight = 338;
            int height = UiUtils.scaledSize(defHeight);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.llayout_buyMoneys).getLayoutParams();
            params.height = height;
            params.width = height * 218 / defHeight;
            params.leftMargin = height * 15 / defHeight;
        }

        {
            // The buy button keeps a 95:35 ratio, and its bottom margin and bottom padding move
            // the label up within the art.
            TextViewOutline buyButton = (TextViewOutline) findViewById(R.id.buyButton);

            int defHeight =35;
            int height = UiUtils.scaledSize(defHeight);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) buyButton.getLayoutParams();
            params.height=height;
            params.width=height*95/defHeight;
            params.bottomMargin=height*13/defHeight;

            buyButton.setPadding(0,0,0,UiUtils.scaledSize(5));
            buyButton.setTypeface(UiUtils.regularFont);
            buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(18));
        }

        // Syncs the tabs with coinsTab from the intent; only the diamonds case calls check(). The
        // change listener is attached afterwards, so this initial check does not run onTabChanged
        // or play its click sound.
        if (!coinsTab) {
            ((RadioGroup) findViewById(R.id.tabGrp)).check(R.id.dimondRadio);
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_selected_outline));
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_normal_outline));
        } else {
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_selected_outline));
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_normal_outline));
        }
        ((RadioGroup) findViewById(R.id.tabGrp)).setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
    }

    /**
     * Sets Home_Screen.showAdOnReturn when the showads extra was true, then releases both helpers
     * and nulls them, which also makes the adapter report zero items before finish().
     */
    private void exitScreen() {
        if (showAds) {
            Home_Screen.showAdOnReturn = true;
        }
        if (chipPurchaseHelper != null) {
            chipPurchaseHelper.release();
            chipPurchaseHelper = null;
        }
        if (diamondPurchaseHelper != null) {
            diamondPurchaseHelper.release();
            diamondPurchaseHelper = null;
        }
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);
        finish();
        // Replaces the closing transition with no enter animation and a slide out to the right.
        overridePendingTransition(0, R.anim.to_right);
    }

    /**
     * The close button is matched by view identity and the buy button by id; the close branch does
     * not return, but the close view cannot match the buy id.
     */
    @Override
    public void onClick(View view) {
        // Close Button
        if (view == findViewById(R.id.closeButton)) {
            exitScreen();
        }

        // Buy Special Offer
        if (view.getId() == R.id.buyButton) {
            // The network check comes first, so offline users get the no-network toast even when
            // the offer is loaded.
            if (!GamePreferences.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.store_no_network), Toast.LENGTH_SHORT).show();
                return;
            }
            // Both a missing offer and an offer built without store details stop the purchase with
            // the not-available toast.
            if (specialOffer == null || specialOffer.getProductDetails() == null) {
                // Special offer is not loaded yet
                Toast.makeText(this, getString(R.string.store_item_not_available), Toast.LENGTH_SHORT).show();
                return;
            }
            // Uses the coin helper so its onItemPurchased callback runs the special-offer branch.
            chipPurchaseHelper.startPurchase(specialOffer);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra theme style is applied before super.onCreate so it is in place before the
        // content view is inflated.
        if (Build.VERSION.SDK_INT == 26) {
            this.getTheme().applyStyle(StyleRes.oreo_theme, true);
        }
        super.onCreate(savedInstanceState);
        // Stops setup early whenever restartIfPidChanged returns true.
        if (restartIfPidChanged())
            return;
        setContentView(R.layout.activity_store_screen);
        hideSystemUi();
        // Missing extras default to the coins tab, no ads and not playing.
        coinsTab = getIntent().getBooleanExtra("IsCoinsStore", true);
        showAds = getIntent().getBooleanExtra("showads", false);
        isPlaying = getIntent().getBooleanExtra("IsPlaying", false);
        // gameFinished mirrors the IsPlaying extra, and onResume uses it to pick the game or menu
        // sound mode.
        gameFinished = isPlaying;
        if (showAds) {
            GamePreferences.appConfig.prepareAds();
        }
        UiUtils.activity = this;
        // The helpers are created before the layout and grid, and loadProducts defers its work by
        // a second, so the adapter and views exist when the lists arrive.
        setupPurchaseHelpers();
        applyLayoutSizes();
        setupRecycler();
        updateBalanceText();
    }

    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes IronSource in step with the activity lifecycle.
        IronSource.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same restart check as onCreate; when it returns true nothing else in onResume runs.
        if (restartIfPidChanged())
            return;
        // Redraws the balances on every return, since rewards granted elsewhere may have changed
        // the stored values.
        updateBalanceText();
        try {
            // Sound resume errors are logged and ignored so they cannot stop IronSource.onResume
            // from running below.
            if (!gameFinished) {
                SoundManager.getInstance(this).onMenuResume();
            } else {
                SoundManager.getInstance(this).onGameResume();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        IronSource.onResume(this);
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Label entries in the JSON have no amount and map to 0; other text has its commas stripped,
     * so "1,000,000" gives 1000000. Any other non-numeric text throws NumberFormatException, which
     * the JSONException catches in loadProducts do not handle.
     */
    private long parseChips(String intxt) {
        if (intxt.equalsIgnoreCase("RemoveAds") || intxt.equalsIgnoreCase("Watch & Earn")) {
            return 0;
        } else {
            return Long.parseLong(intxt.replace(",", ""));
        }
    }

    private void reloadList() {
        refreshList(false);
    }

    /**
     * Plays a click, swaps the outline colours, sets coinsTab, then only notifies the adapter;
     * both lists were already built by loadProducts.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);
        if (checkedId == R.id.coinRadio) {
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_selected_outline));
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_normal_outline));
            coinsTab = true;
            reloadList();
        } else if (checkedId == R.id.dimondRadio) {
            ((RadioButtonOutline) findViewById(R.id.dimondRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_selected_outline));
            ((RadioButtonOutline) findViewById(R.id.coinRadio)).setOutlineColor(getResources().getColor(ColorRes.tab_normal_outline));
            coinsTab = false;
            reloadList();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. On
     * IOException it logs and returns null.
     */
    public String readPriceJson(boolean coinsJson) {
        String json = null;
        try {
            InputStream is = getAssets().open("json/" + (coinsJson ? "coinmarket.json" : "dimondmarket.json"));

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * An empty value from getPlayerId means the coin claim is ready, since the countdown's
     * onFinish clears it. The listener redraws the labels, and the dismiss callback also refreshes
     * the grid.
     */
    void onWatchAdForCoins() {
        if (GamePreferences.getPlayerId().isEmpty() == true) {
            new FreeCoinDialog(this).setListener(new ActionCallback() {
                @Override
                public void onComplete() {
                    ((TextView) findViewById(R.id.coinText)).setText(UiUtils.formatAmount(GamePreferences.getDurationLimit(), false));
                    ((TextView) findViewById(R.id.dimondText)).setText(UiUtils.formatAmount(GamePreferences.getMaxPlayers(), true));
                }
            }).setDismissCallback(new ActionCallback() {
                @Override
                public void onComplete() {
                    refreshBalances();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.free_coins_not_ready), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same gate as the coin claim but keyed on getPlayerName, which the diamond countdown clears
     * when it finishes.
     */
    public void onWatchAdForDiamonds() {
        if (GamePreferences.getPlayerName().isEmpty() == true) {
            new FreeDiamondDialog(this).setDismissCallback(new ActionCallback() {
                @Override
                public void onComplete() {
                    refreshBalances();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.free_diamonds_not_ready), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing until the grid and adapter exist; true also scrolls smoothly back to the first
     * cell before notifying.
     */
    public void refreshList(boolean invisibleFirstItem) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (invisibleFirstItem) {
                recyclerView.smoothScrollToPosition(0);
            }
            recyclerView.getAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Binds both tabs from the activity's fields rather than holding its own data, so a notify
     * after coinsTab changes redraws every cell from the other list.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

        public ItemAdapter() {
        }

        /**
         * Keeps the cell's countdown so a recycled holder can cancel it before it is rebound.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            FrameLayout frame;
            ImageView icon;
            TextView title;
            TextViewOutline subtitle;
            ProgressBar progress;
            CountDownTimer timer;

            public ItemViewHolder(View itemView) {
                super(itemView);
                frame = itemView.findViewById(R.id.frameItembg);
                icon = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.txtTitle);
                subtitle = itemView.findViewById(R.id.txtSubTitle);
                progress = itemView.findViewById(R.id.progress);
            }
        }

        @Override
        public ItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_market_layout, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports no cells while the activity is finishing or after exitScreen has nulled the
            // helpers.
            if (isFinishing() || chipPurchaseHelper == null || diamondPurchaseHelper == null) {
                return 0;
            }
            // The coin pack count is used for both tabs.
            return chipPurchaseHelper.coinPackIds.length;
        }

        /**
         * Casts from the raw lists; it picks chipItems or diamondItems by coinsTab at call time,
         * including later from click handlers.
         */
        private PurchaseItem getItem(int position) {
            if (coinsTab) {
                return (PurchaseItem) chipItems.get(position);
            }
            return (PurchaseItem) diamondItems.get(position);
        }

        @Override
        public void onBindViewHolder(final ItemAdapter.ItemViewHolder holder, final int position) {
            FrameLayout.LayoutParams frame_params;
            LinearLayout.LayoutParams ll_params;
            // The frame is sized square from the scaled 121, and its width is then recomputed at
            // the 122:121 ratio.
            int defWidth = 121;
            int width = UiUtils.scaledSize(defWidth);
            frame_params = (FrameLayout.LayoutParams) holder.frame.getLayoutParams();
            frame_params.width = width;
            frame_params.height = width;
            frame_params.width = width * 122 / defWidth;

            int defFontSize = 16;
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(defFontSize));
            holder.title.setTypeface(UiUtils.regularFont);

            // The subtitle pill is 32 scaled units high and 82:32 wide, and the later width
            // assignment replaces the square one.
            int defHeight = 32;
            int height = UiUtils.scaledSize(defHeight);
            ll_params = (LinearLayout.LayoutParams) holder.subtitle.getLayoutParams();
            ll_params.width = height;
            ll_params.height = height;
            ll_params.width = height * 82 / defHeight;

            holder.subtitle.setPadding(UiUtils.scaledSize(5), 0, UiUtils.scaledSize(5), UiUtils.scaledSize(5));
            holder.subtitle.setTypeface(UiUtils.regularFont);
            holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(15));

            // The spinner is a scaled 30-unit square lifted by a proportional bottom margin.
            int defLayoutWidth = 30;
            int layoutWidth = UiUtils.scaledSize(defLayoutWidth);

            frame_params = (FrameLayout.LayoutParams) holder.progress.getLayoutParams();
            frame_params.width = layoutWidth;
            frame_params.height = layoutWidth;
            frame_params.bottomMargin = layoutWidth * 18 / defLayoutWidth;


            // Holders are recycled, so an older countdown would keep writing into a cell now
            // showing another item; it is cancelled before anything else is bound.
            if (holder.timer != null) {
                holder.timer.cancel();
                holder.timer = null;
            }

            // Until both lists exist only the spinner shows, and returning here leaves the cell
            // with no text and no click handler.
            if (diamondItems != null && chipItems != null) {
                holder.progress.setVisibility(View.GONE);
            } else {
                holder.progress.setVisibility(View.VISIBLE);
                return;
            }
            // The subtitle shows the item's getType() text and the icon uses getQuantity() as a
            // drawable resource id.
            holder.subtitle.setText(getItem(position).getType() + "");
            holder.icon.setImageResource(getItem(position).getQuantity());
            // The remove-ads title appears only on the coins tab; claimIndex gets the claim layout
            // on either tab.
            if (coinsTab && position == removeAdsIndex) {
                holder.title.setText("REMOVE ADS");
            } else if (position == claimIndex) {
                // startClaimTimer clears the subtitle, then CLAIM is set here; the countdown's
                // first tick or its finish overwrites it.
                startClaimTimer(holder, coinsTab);
                holder.title.setText(coinsTab ? "Free Coins" : "Free Diamonds");
                holder.subtitle.setText("CLAIM");
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scaledSize(16));
            } else {
                holder.title.setText(UiUtils.formatAmount(getItem(position).getAmount(), false));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps under 700 ms apart are dropped; a tap at 10000 ms followed by one at
                    // 10500 ms runs only the first.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 700) return;
                    lastClickTime = SystemClock.elapsedRealtime();

                    SoundManager.getInstance(CoinMarket.this).play(SoundManager.CLICK);
                    if (!GamePreferences.isNetworkAvailable(CoinMarket.this)) {
                        Toast.makeText(CoinMarket.this, getResources().getString(R.string.store_no_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The claim cell has no product details, so it is let through here; any other
                    // item without details only shows a toast.
                    if (getItem(position).getProductDetails() == null && claimIndex != position) {
                        Toast.makeText(CoinMarket.this, getString(R.string.store_item_not_available), Toast.LENGTH_SHORT).show();
                    } else {
                        if (claimIndex == position) {
                            if (coinsTab) {
                                onWatchAdForCoins();
                            } else {
                                onWatchAdForDiamonds();
                            }
                        } else {
                            if (coinsTab) {
                                chipPurchaseHelper.startPurchase(getItem(position));
                            } else {
                                diamondPurchaseHelper.startPurchase(getItem(position));
                            }
                        }
                    }
                }
            });
            // Taps on the subtitle are passed to the whole cell so they reach the same handler.
            holder.subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
        }

        /**
         * Counts down the remaining claim time once a second as minutes and seconds. For 125000 ms
         * the tick shows 02 : 05; the minutes wrap at 60, so 3725000 ms also shows 02 : 05.
         */
        private void startClaimTimer(final ItemViewHolder holder, boolean isChipClaim) {
            final TextView subtitle = holder.subtitle;
            subtitle.setText("");
            // The coin cell reads getPlayerId and the diamond cell reads getPlayerName, and
            // UiUtils.remainingTime turns that value into milliseconds to wait.
            long getClaimTime = UiUtils.remainingTime(isChipClaim ? GamePreferences.getPlayerId() : GamePreferences.getPlayerName());
            if (holder.timer != null) {
                holder.timer.cancel();
            }

            holder.timer = new CountDownTimer(getClaimTime, 1000) {
                @Override
                public void onTick(long time) {
                    int minutes = (int) ((time / 60000) % 60);
                    int seconds = (int) ((time / 1000) % 60);
                    subtitle.setText(String.format("%02d : %02d", minutes, seconds));

                }

                @Override
                public void onFinish() {
                    subtitle.setText(getResources().getString(R.string.claim_ready));
                    // Clearing the stored value on finish is what lets onWatchAdForCoins or
                    // onWatchAdForDiamonds open the reward dialog on the next tap.
                    if (isChipClaim) {
                        GamePreferences.setPlayerId("");
                    } else {
                        GamePreferences.setPlayerName("");
                    }
                }
            }.start();
        }
    }

}
