/*
 * Shows a grid of gift items that the player buys or sells with the amount stored through
 * getDurationLimit. onCreate builds one GiftItem per DigitGlyphs.prices entry and binds them
 * through GiftAdapter. Tapping a row opens showPurchaseDialog, which sells one unit back for a
 * refund, buys one and may show an unlock dialog, or sends the player to CoinMarket when the
 * amount falls short. Owned counts live in preferences under DigitGlyphs.keys, and itemNames,
 * keys, descriptions, prices and imageIds are all read by the same grid position. Every click
 * handler in this activity shares the lastClickTime field as its debounce.
 */
package com.dorlario.indianrummy;

import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ArrayIds;
import resources.LayoutIds;
import app.resources.ResourceIds2;
import resources.StringIds;
import app.resources.StyleRes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import dialogs.OptionsDialog;
import app.reward.ActionCallback;
import app.reward.CoinPickerDialog;
import app.reward.MessageDialog;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.TextViewOutline;

public class GiftStore extends MyBaseClassActivity
{
    GridView gridView;
    /**
     * True when started with the IsProfile extra; onCreate then skips the config reload, and the
     * back button leaves Home_Screen.refreshHome untouched.
     */
    boolean fromProfile;
    /**
     * Shared by every click handler here, dialog buttons included, so a tap on one control blocks
     * taps on any other for the debounce window: 500 ms, or 200 ms for the sell button.
     */
    private long lastClickTime = 0;
    /**
     * Filled from the gift_names array in onCreate before the adapter is set; read by grid
     * position, so it needs at least as many entries as DigitGlyphs.prices.
     */
    String[] itemNames;

    /**
     * Pairs an item's price with its image resource; the adapter reads only the image back.
     */
    private class GiftItem
    {
        long coins;
        int imageId;
        
        public GiftItem(long coins, int imageId)
        {
            this.coins = coins;
            this.imageId = imageId;
        }
        
        public int getImageId()
        {
            return imageId;
        }
    }
    
    /**
     * Holds a row's child views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    private class GiftViewHolder
    {
        LinearLayout rowLayout, countLayout;
        FrameLayout coinFrame;
        ImageView coinIcon, lockIcon, itemIcon;
        TextViewOutline statusText, countText;
        TextView descriptionText, titleText;
    }
    
    private class GiftAdapter extends BaseAdapter
    {
        /**
         * Raw list whose elements getView casts to GiftItem, so it must hold only GiftItem
         * objects.
         */
        ArrayList items;
        
        GiftAdapter(ArrayList items)
        {
            this.items = items;
        }
        
        @Override
        public int getCount()
        {
            return items.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            return position;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            GiftViewHolder holder;
            
            // Only a freshly inflated row gets its sizes, texts and click listener; a recycled row
            // just takes its holder from the tag.
            if (convertView == null)
            {
                convertView = getLayoutInflater().inflate(LayoutIds.row_buygift, parent, false);
                holder = new GiftViewHolder();
    
                holder.coinFrame = (FrameLayout) convertView.findViewById(ResourceIds2.imgBoxCoin);
                holder.rowLayout = (LinearLayout) convertView.findViewById(ResourceIds2.LLCoins);
                holder.coinIcon = (ImageView) convertView.findViewById(ResourceIds2.imgCoinIcon);
                holder.itemIcon = (ImageView) convertView.findViewById(ResourceIds2.imgImage);
                holder.lockIcon = (ImageView) convertView.findViewById(ResourceIds2.imgCoinLock);
                holder.statusText = (TextViewOutline) convertView.findViewById(ResourceIds2.txtUnlock);
                holder.descriptionText = (TextView) convertView.findViewById(ResourceIds2.txtDesc);
                holder.countLayout = (LinearLayout) convertView.findViewById(ResourceIds2.linProduct);
                holder.titleText = (TextView) convertView.findViewById(ResourceIds2.txtProduct);
                holder.countText = (TextViewOutline) convertView.findViewById(ResourceIds2.txtProductText);
    
                // Sizes come from UiUtils.scale of a design size, and widths keep the design
                // ratio: if scale(143) were 286, the frame is 286 high and 286*107/143 = 214 wide
                // after integer division.
                FrameLayout.LayoutParams coinFrameParams = (FrameLayout.LayoutParams) holder.coinFrame.getLayoutParams();
                coinFrameParams.height = UiUtils.scale(143);
                coinFrameParams.width = UiUtils.scale(143) * 107 / 143;
    
                FrameLayout.LayoutParams countLayoutParams = (FrameLayout.LayoutParams) holder.countLayout.getLayoutParams();
                countLayoutParams.setMargins(UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5));
    
                LinearLayout.LayoutParams titleTextParams = (LinearLayout.LayoutParams) holder.titleText.getLayoutParams();
                titleTextParams.height = UiUtils.scale(17);
                titleTextParams.topMargin = UiUtils.scale(7);
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(15));
                holder.titleText.setTypeface(UiUtils.typefaceRegular);
                holder.titleText.setText("" + itemNames[position]);
                
                LinearLayout.LayoutParams itemIconParams = (LinearLayout.LayoutParams) holder.itemIcon.getLayoutParams();
                itemIconParams.height = UiUtils.scale(48);
                itemIconParams.width = UiUtils.scale(48) * 70 / 48;
    
                LinearLayout.LayoutParams statusTextParams = (LinearLayout.LayoutParams) holder.statusText.getLayoutParams();
                statusTextParams.height = UiUtils.scale(14);
                // The top margin is 2/14 of the scaled 14; a scaled 28 gives 4.
                statusTextParams.topMargin = UiUtils.scale(14) * 2 / 14;
                holder.statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(12));
                holder.statusText.setTypeface(UiUtils.typefaceRegular);
                holder.statusText.setText(getResources().getString(StringIds.unlockLabel));
    
                LinearLayout.LayoutParams countTextParams = (LinearLayout.LayoutParams) holder.countText.getLayoutParams();
                countTextParams.height = UiUtils.scale(18);
                holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
                holder.countText.setTypeface(UiUtils.typefaceRegular);
                // Shows how many units of this item the player owns, read from preferences under
                // the item's key.
                holder.countText.setText("" + GamePreferences.getIntByKey(DigitGlyphs.keys[position]));
    
                LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams) holder.rowLayout.getLayoutParams();
                rowLayoutParams.topMargin = UiUtils.scale(1);
                rowLayoutParams.bottomMargin = UiUtils.scale(1);
    
                LinearLayout.LayoutParams coinIconParams = (LinearLayout.LayoutParams) holder.coinIcon.getLayoutParams();
                coinIconParams.width = UiUtils.scale(20);
                coinIconParams.height = UiUtils.scale(20);
                coinIconParams.rightMargin = UiUtils.scale(20) * 3 / 20;
    
                ((TextView) convertView.findViewById(ResourceIds2.txtDesc)).setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
                ((TextView) convertView.findViewById(ResourceIds2.txtDesc)).setTypeface(UiUtils.typefaceRegular);
                ((TextView) convertView.findViewById(ResourceIds2.txtDesc)).setText(DigitGlyphs.descriptions[position]);
    
                convertView.setTag(holder);

                // A tap within 500 ms of the last recorded click anywhere in the activity is
                // ignored; otherwise it plays the click sound and opens the sell or buy dialog.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        SoundManager.getInstance(GiftStore.this).play(SoundManager.CLICK);
                        // An item counts as owned from a stored count of 1 upward; zero or below
                        // opens the buy dialog.
                        boolean isOwned = GamePreferences.getIntByKey(DigitGlyphs.keys[position]) > 0;
                        showPurchaseDialog(v, position, isOwned);
                    }
                });
            }
            else
            {
                holder = (GiftViewHolder) convertView.getTag();
            }
    
            // Set on every call, so both new and recycled rows show the icon for the current
            // position.
            holder.itemIcon.setImageResource(((GiftItem) items.get(position)).getImageId());
    
            return convertView;
        }
    }

    // Owned items can be sold back for 90% of the price; otherwise the item is bought
    private void showPurchaseDialog(final View itemView, final int index, final boolean owned)
    {
        // The left button sells (owned) or only closes; the right button buys, so it reads "Buy".
        String buttonText = getResources().getString(owned ? StringIds.sell : StringIds.cancel);
        String message;
        String cancelText = getResources().getString(StringIds.buy);

        // The sell question is built the same way in every language; for a purchase, English ends
        // the question with "?" while other languages append buyQuestionEnd.
        if (owned) {
            if (GamePreferences.getLanguage().equals("en")) {
                message = getResources().getString(StringIds.sellQuestionStart) + itemNames[index] + getResources().getString(StringIds.sellQuestionEnd);
            } else {
                message = getResources().getString(StringIds.sellQuestionStart) + itemNames[index] + getResources().getString(StringIds.sellQuestionEnd);
            }
        } else {
            if (GamePreferences.getLanguage().equals("en")) {
                message = getResources().getString(StringIds.buyQuestionStart) + itemNames[index] + "?";
            } else {
                message = getResources().getString(StringIds.buyQuestionStart) + itemNames[index] + getResources().getString(StringIds.buyQuestionEnd);
            }
        }

        MessageDialog dialog = new MessageDialog(
                this,
                message,
                buttonText,
                cancelText,
                owned ? MessageDialog.TYPE_6 : MessageDialog.TYPE_5,
                owned
        );

        dialog.setOnLeftClickListener(new MessageDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog dialog) {
                // This 200 ms window also counts from the row tap that opened the dialog, so a
                // left tap that quick after opening is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 200) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                if (owned) {
                    // The long cast truncates: a price of 1000 credits 900, and a price of 1005
                    // gives 904.5, credited as 904.
                    long refundAmount = (long) (DigitGlyphs.prices[index] * 0.9f);
                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() + refundAmount);
                    String itemKey = DigitGlyphs.keys[index];
                    // One unit is removed, then the row's texts are rewritten in place through the
                    // tapped view, so the grid shows the new count without rebinding the adapter.
                    int count = GamePreferences.getIntByKey(itemKey) - 1;
                    GamePreferences.setIntByKey(itemKey, count);
                    ((TextViewOutline) itemView.findViewById(ResourceIds2.txtUnlock))
                            .setText(getResources().getString(StringIds.unlockLabel));
                    ((TextViewOutline) itemView.findViewById(ResourceIds2.txtProductText))
                            .setText("" + GamePreferences.getIntByKey(itemKey));
                    ((TextView) itemView.findViewById(ResourceIds2.txtProduct))
                            .setText("" + itemNames[index]);
                    // MessageDialog shows itself when built; the listener closes it.
                    new MessageDialog(
                            GiftStore.this,
                            getResources().getString(StringIds.refundStart) + " " + UiUtils.formatAmount(refundAmount, true) + getResources().getString(StringIds.refundEnd),
                            "",
                            getResources().getString(StringIds.ok),
                            MessageDialog.TYPE_1,
                            false
                    ).setOnRightClickListener(new MessageDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                // Closes the sell/buy dialog in both branches; the refund notice, when opened,
                // stays up.
                dialog.dismiss();
            }
        }).setOnRightClickListener(new MessageDialog.OnDialogActionListener() {
            @Override
            public void onAction(View view, Dialog dialog) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // A purchase needs a price no greater than the stored amount, so a price equal to
                // it is allowed; a price of 3000 with 5000 stored leaves 2000 after the debit.
                if (DigitGlyphs.prices[index] <= GamePreferences.getDurationLimit()) {
                    String itemKey = DigitGlyphs.keys[index];
                    // One unit is added and the row texts are refreshed the same way as in the
                    // sell path.
                    int count = GamePreferences.getIntByKey(itemKey) + 1;
                    GamePreferences.setIntByKey(itemKey, count);
                    ((TextViewOutline) itemView.findViewById(ResourceIds2.txtUnlock))
                            .setText(getResources().getString(StringIds.unlockLabel));
                    ((TextViewOutline) itemView.findViewById(ResourceIds2.txtProductText))
                            .setText("" + GamePreferences.getIntByKey(itemKey));
                    ((TextView) itemView.findViewById(ResourceIds2.txtProduct))
                            .setText("" + itemNames[index]);
                    // Purchase notice naming the item; its OK button only closes it.
                    new MessageDialog(
                            GiftStore.this,
                            getResources().getString(StringIds.purchasedStart) + " " + itemNames[index],
                            "",
                            getResources().getString(StringIds.ok),
                            MessageDialog.TYPE_1,
                            false
                    ).setOnRightClickListener(new MessageDialog.OnDialogActionListener() {
                        @Override
                        public void onAction(View view, Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    // The amount is debited only after the count is raised and the notice is
                    // built, then showUnlockDialog gets the same item key.
                    GamePreferences.setDurationLimit(GamePreferences.getDurationLimit() - DigitGlyphs.prices[index]);
                    showUnlockDialog(DigitGlyphs.keys[index]);
                } else {
                    // getShortfall receives the price; a positive result becomes the coin count in
                    // a CoinPickerDialog whose close action opens CoinMarket, while zero or less
                    // opens CoinMarket straight away.
                    int shortfall = DigitGlyphs.getShortfall(DigitGlyphs.prices[index]);
                    if (shortfall > 0) {
                        CoinPickerDialog coinDialog = new CoinPickerDialog(GiftStore.this);
                        coinDialog.setCoinCount(shortfall).setOnCloseListener(new ActionCallback() {
                            @Override
                            public void onAction() {
                                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                                    return;
                                }
                                lastClickTime = SystemClock.elapsedRealtime();
                                // Both routes start CoinMarket with IsCoinsStore set to true and
                                // use the same store-enter and screen-exit animations.
                                startActivity(new Intent(GiftStore.this, CoinMarket.class)
                                        .putExtra("IsCoinsStore", true));
                                overridePendingTransition(AnimRes.storeEnter, AnimRes.screenExit);
                            }
                        });
                    } else {
                        startActivity(new Intent(GiftStore.this, CoinMarket.class)
                                .putExtra("IsCoinsStore", true));
                        overridePendingTransition(AnimRes.storeEnter, AnimRes.screenExit);
                    }
                }
                // Dismissed whether the purchase went through or the player was sent toward
                // CoinMarket.
                dialog.dismiss();
            }
        }).setContentText(owned ? getResources().getString(StringIds.sellNote) : "")
        .setOnCloseListener(new MessageDialog.OnDialogActionListener() {
            // The close control only dismisses the dialog, under the shared 500 ms debounce.
            @Override
            public void onAction(View view, Dialog dialog) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                dialog.dismiss();
            }
        });
    }

    /**
     * Called right after a successful purchase with the bought item's key.
     */
    private void showUnlockDialog(String itemKey)
    {
        ArrayList<String> list = new ArrayList<>();

        // An OptionsDialog with one "a-"-prefixed achievement entry opens only when addPlayedTable
        // returns true for this key; otherwise nothing is shown.
        if (GamePreferences.addPlayedTable(itemKey)) {
            list.add("a-" + getResources().getString(StringIds.giftAchievement));
            new OptionsDialog(this, null, list);
        }
    }
 
    /**
     * Builds the help dialog from dialog_learn and sizes every part from UiUtils.scale so it keeps
     * the design proportions; its close button cancels it.
     */
    void showInfoDialog()
    {
        final Dialog dialog = new Dialog(this, StyleRes.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_learn);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().windowAnimations = StyleRes.dialogAnimation;

        // Base size for the box: the height is scale(334) and the width keeps the 558:334 ratio,
        // so 668 high gives 1116 wide.
        int size500 = UiUtils.scale(334);

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.imgboxdialoglearn).getLayoutParams();
        layoutParams.height = size500;
        layoutParams.width = size500 * 558 / 334;

        LinearLayout layout = (LinearLayout) dialog.findViewById(ResourceIds2.LLlearn);
        int layoutHeight = UiUtils.scale(255);

        FrameLayout.LayoutParams layoutParams1 =
                (FrameLayout.LayoutParams) layout.getLayoutParams();
        layoutParams1.height = layoutHeight;
        // The inner layout keeps a 515:255 ratio with a top margin of 5/255 of its height; 510
        // high gives 1030 wide and a top margin of 10.
        layoutParams1.width = 515 * layoutHeight / 255;
        layoutParams1.topMargin = layoutHeight * 5 / 255;

        layout.setPadding(UiUtils.scale(10), UiUtils.scale(10), UiUtils.scale(10), UiUtils.scale(10));

        TextView txtTitle = (TextView) dialog.findViewById(ResourceIds2.txtHowtoplay);
        LinearLayout.LayoutParams layoutParams2 =
                (LinearLayout.LayoutParams) txtTitle.getLayoutParams();
        layoutParams2.bottomMargin = UiUtils.scale(5);

        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(22));
        txtTitle.setTypeface(UiUtils.typefaceRegular);

        // The twelve text lines are looked up one by one and styled alike in the loop below, whose
        // bound must match this array size.
        TextView[] textViews = new TextView[12];
        textViews[0] = (TextView) dialog.findViewById(ResourceIds2.txt1);
        textViews[1] = (TextView) dialog.findViewById(ResourceIds2.txt2);
        textViews[2] = (TextView) dialog.findViewById(ResourceIds2.txt3);
        textViews[3] = (TextView) dialog.findViewById(ResourceIds2.txt4);
        textViews[4] = (TextView) dialog.findViewById(ResourceIds2.txt5);
        textViews[5] = (TextView) dialog.findViewById(ResourceIds2.txt6);
        textViews[6] = (TextView) dialog.findViewById(ResourceIds2.txt7);
        textViews[7] = (TextView) dialog.findViewById(ResourceIds2.txt8);
        textViews[8] = (TextView) dialog.findViewById(ResourceIds2.txt9);
        textViews[9] = (TextView) dialog.findViewById(ResourceIds2.txt10);
        textViews[10] = (TextView) dialog.findViewById(ResourceIds2.txt11);
        textViews[11] = (TextView) dialog.findViewById(ResourceIds2.txt12);

        for (int i = 0; i < 12; i++)
        {
            TextView currentTextView = textViews[i];
            currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(16));
            currentTextView.setTypeface(UiUtils.typefaceRegular);
            currentTextView.setPadding(0, UiUtils.scale(2), 0, UiUtils.scale(2));
        }

        FrameLayout.LayoutParams layoutParams3 =
                (FrameLayout.LayoutParams) dialog.findViewById(ResourceIds2.txtTitledialoglearn).getLayoutParams();
        // The negative top margin lifts the title above its normal place.
        layoutParams3.topMargin = UiUtils.scale(-5);

        ((MyTitleTextView) dialog.findViewById(ResourceIds2.txtTitledialoglearn))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.txtTitledialoglearn)).setTypeface(UiUtils.typefaceBold);
        ((MyTitleTextView) dialog.findViewById(ResourceIds2.txtTitledialoglearn))
                .setPadding(0, 0, 0, UiUtils.scale(5));
        ImageView imageView = (ImageView) dialog.findViewById(ResourceIds2.imgSettingClose);

        int size61 = UiUtils.scale(61);

        FrameLayout.LayoutParams layoutParams4 =
                (FrameLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams4.height = size61;
        layoutParams4.width = size61 * 58 / 61;
        // Negative right and top margins push the close button outward from its corner: a size61
        // of 122 gives 116 wide, a right margin of -30 and a top margin of -20.
        layoutParams4.rightMargin = size61 * -15 / 61;
        layoutParams4.topMargin = size61 * -10 / 61;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);
                dialog.cancel();
            }
        });

        // Nothing is shown while the activity is finishing. The window flag is set before show and
        // cleared after, and in between the activity's system UI visibility is copied onto the
        // dialog's decor view so both use the same bar state.
        if (!isFinishing() && !dialog.isShowing())
        {
            dialog.getWindow().setFlags(8, 8);
            dialog.show();
            dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
            dialog.getWindow().clearFlags(8);
        }
    }

    /**
     * Sizes the back and info buttons, the header text and the grid frame; it looks the views up
     * in the activity layout, so it must run after setContentView.
     */
    void applyLayoutSizes()
    {
        int backBtnSize = UiUtils.scale(51);

        FrameLayout.LayoutParams backBtnParams =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.imgBack).getLayoutParams();
        backBtnParams.height = backBtnSize;
        // Both buttons take the scaled 51 as height with a 48:51 width; 102 high gives 96 wide, a
        // top margin of 10 and a side margin of 20.
        backBtnParams.width = backBtnSize * 48 / 51;
        backBtnParams.topMargin = backBtnSize * 5 / 51;
        backBtnParams.rightMargin = backBtnSize * 10 / 51;

        FrameLayout.LayoutParams infoBtnParams =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.imginfo).getLayoutParams();
        infoBtnParams.height = backBtnSize;
        infoBtnParams.width = backBtnSize * 48 / 51;
        infoBtnParams.topMargin = backBtnSize * 5 / 51;
        infoBtnParams.leftMargin = backBtnSize * 10 / 51;

        ((MyTitleTextView) findViewById(ResourceIds2.headertext))
                .setTypeface(UiUtils.typefaceBold);
        ((MyTitleTextView) findViewById(ResourceIds2.headertext))
                .setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.scale(25));
        findViewById(ResourceIds2.headertext).setPadding(0, 0, 0, UiUtils.scale(5));

        FrameLayout.LayoutParams gridLayoutParams =
                (FrameLayout.LayoutParams) findViewById(ResourceIds2.gridFrame).getLayoutParams();
        gridLayoutParams.setMargins(
                UiUtils.scale(15),
                UiUtils.scale(75),
                UiUtils.scale(15),
                UiUtils.scale(15)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The API 26 theme is applied before super.onCreate so it is in place before the window
        // and layout are set up.
        if (Build.VERSION.SDK_INT == 26)
        {
            getTheme().applyStyle(StyleRes.AppTheme1, true);
        }
    
        super.onCreate(savedInstanceState);
        // When restartIfPidChanged returns true, onCreate stops before any layout, names or
        // adapter work.
        if (restartIfPidChanged()) return;
        setContentView(LayoutIds.activity_buygift);

        // Loaded before the adapter is set, since getView reads the names by position.
        itemNames = getResources().getStringArray(ArrayIds.gift_names);
        applyLayoutSizes();

        gridView = (GridView) findViewById(ResourceIds2.grid);
        
        Intent intent = getIntent();
        
        // Assigns fromProfile in the condition and reloads appConfig only when the IsProfile extra
        // is absent or false.
        if (!(fromProfile = intent.getBooleanExtra("IsProfile", false)))
        {
            GamePreferences.appConfig.reload();
        }
        
        ArrayList items = new ArrayList();
        
        // One GiftItem per price; imageIds is read at the same index, so it must be at least as
        // long as prices.
        for (int i = 0; i < DigitGlyphs.prices.length; i++)
        {
            items.add(new GiftItem(DigitGlyphs.prices[i], DigitGlyphs.imageIds[i]));
        }
        
        GiftAdapter adapter = new GiftAdapter(items);

        gridView.setAdapter(adapter);
        
        findViewById(ResourceIds2.imgBack).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                
                // Home_Screen.refreshHome is set only when this screen was not opened from the
                // profile, before finishing with the exit animation.
                if (!fromProfile)
                {
                    Home_Screen.refreshHome = true;
                }
                
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);
                finish();
                overridePendingTransition(0, AnimRes.screenExit);
            }
        });
        
        findViewById(ResourceIds2.imginfo).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (SystemClock.elapsedRealtime() - lastClickTime < 500)
                {
                    return;
                }
                
                lastClickTime = SystemClock.elapsedRealtime();
                SoundManager.getInstance(getApplicationContext()).play(SoundManager.CLICK);
                // The info enter transition is applied, then the help dialog is built and shown.
                overridePendingTransition(AnimRes.infoEnter, 0);
                showInfoDialog();
            }
        });
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Same restart check as in onCreate; when it returns true, UiUtils.activity is not updated
        // and the locale is not reapplied.
        if (restartIfPidChanged()) return;
        // Registers this activity as UiUtils.activity on every resume, then reapplies the saved
        // language.
        UiUtils.activity = this;
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
    }
}
