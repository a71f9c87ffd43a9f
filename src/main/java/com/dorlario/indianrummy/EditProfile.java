/*
 * Lets the player change their nickname and pick a profile avatar, either from a five-column grid
 * of bundled drawables or from a gallery image that is cropped and stored. Avatar ownership, the
 * selected avatar name, the coin balance, the nickname and the list of cropped file paths are all
 * kept in GamePreferences, and AvatarItem reads and writes them there. After any avatar change,
 * notifyHomeScreen and notifyUserProfile post messages so other screens can refresh. Grid clicks
 * go through AvatarClickListener, which selects an owned avatar, buys an affordable one, or sends
 * the player towards coins. Gallery picks return through cropLauncher and onActivityResult, go
 * through startCrop, and end in handleCropResult.
 */
package com.dorlario.indianrummy;

import app.common.BitmapUtils;
import app.common.DigitGlyphs;
import app.common.SoundManager;
import app.common.UiUtils;
import app.resources.AnimRes;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.resources.ResourceIdsSecondary;
import resources.StringIds;
import app.resources.StyleRes;
import app.reward.ActionCallback;
import app.reward.CoinPickerDialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import q.b_2;
import q.c_2;
import q.h_2;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;

/**
 * Handles its own clicks only to play the click sound, and holds the grid, the two avatar lists
 * and the name editor for all the nested classes.
 */
public class EditProfile extends MyBaseClassAppCompactActivity implements View.OnClickListener {
    final int galleryMode = 1;
    final int cameraMode = 2;
    private EditText nameField;
    /**
     * Preference key for the list of file paths of every cropped avatar saved so far; startCrop
     * also uses the list's size to name the next file.
     */
    private final String avatarListKey = "cameraGalleryAvatar";
    private InputMethodManager inputMethodManager;

    RecyclerView galleryGrid;
    /**
     * Raw lists holding AvatarItem objects, with the gallery entry at index 0 in both;
     * AvatarAdapter chooses between them by its mode.
     */
    ArrayList maleAvatars = new ArrayList();
    ArrayList femaleAvatars = new ArrayList();
    CheckBox editNameCheck;



    /**
     * Called after a gender switch changes the adapter's mode, so the item count and every bound
     * cell change together.
     */
    private void scrollToTop() {
        if (galleryGrid != null && galleryGrid.getAdapter() != null) {
            // A full notify is needed because the male and female lists are swapped wholesale;
            // without it the grid would keep stale cells and counts.
            galleryGrid.getAdapter().notifyDataSetChanged(); // Force full refresh
            galleryGrid.smoothScrollToPosition(0);
        }
    }

    /**
     * One grid entry, identified by its drawable name; its selected and owned state live in
     * GamePreferences rather than in the object, so every instance with the same name sees the
     * same state.
     */
    class AvatarItem {
        private String name;
        private long price;
        public AvatarItem(String name, long price) {
            this.name = name;
            this.price = price;
        }
        /**
         * The stored table name holds the name of the chosen avatar, so at most one name in each
         * list matches; a cropped avatar stores an empty string, so no grid item matches.
         */
        public boolean isSelected() {
            return name.equals(GamePreferences.getTableName());
        }
        public long getPrice() {
            return price;
        }
        /**
         * Resolves the drawable by name at call time; getIdentifier returns 0 when no drawable has
         * that name.
         */
        public int getImageResId() {
            return getResources().getIdentifier(name, "drawable", getPackageName());
        }
        /**
         * Only a price of exactly zero counts; the gallery entry's price of -1 is not free.
         */
        public boolean isFree() {
            return price == 0;
        }
        /**
         * Ownership is a boolean flag stored under the avatar's own name.
         */
        public boolean isPurchased() {
            return GamePreferences.isFlagSet(name);
    }

    public String getName() {
        return name;
    }
        /**
         * Deducts the price from the stored balance, marks the avatar owned and selects it; it
         * does not check the balance itself, so callers compare it with the price first.
         */
        public void purchase() {
            // Check if already purchased
            if (isPurchased()) return;

            // The value from getDurationLimit serves as the balance here, e.g. 600 minus a 250
            // price leaves 350.
            long currentPrice = GamePreferences.getDurationLimit();
            GamePreferences.setDurationLimit(currentPrice - price); // deduct price
            GamePreferences.setFlagByKey(name, true); // mark as purchased
            GamePreferences.setTableName(name); // set as selected
        }
    }
    /**
     * Saves the trimmed nickname and closes with a slide-down; a name of only spaces trims to
     * empty and is refused with a toast, leaving the screen open.
     */
    void saveName() {
        String name = nameField.getText().toString().trim();
        if (name.length() > 0) {
            hideKeyboard();
            GamePreferences.setNickname(name);
            finish();
            overridePendingTransition(0, AnimRes.slideDown);
        } else {
            Toast.makeText(this, getResources().getString(StringIds.nameRequired), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts message code 29 to the home screen's static handler; any exception, such as a null
     * handler, is printed and swallowed so the avatar change still completes.
     */
    void notifyHomeScreen() {
        try {
            Message msg = new Message();
            msg.what = 29;
            Home_Screen.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with code 30 for the user profile's refresh handler.
     */
    void notifyUserProfile() {
        try {
            Message msg = new Message();
            msg.what = 30;
            UserProfile.refreshHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishWithTransition() {
        finish();
        overridePendingTransition(0, AnimRes.slideRight);
    }

    /**
     * Click handler with an empty body, so clicks routed to it have no effect.
     */
    public void donothing(View view) {}

    /**
     * The manager is looked up again on every call, so the field never has to be set beforehand.
     */
    public void hideKeyboard() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(nameField.getWindowToken(), 0);
    }
    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    c_2 cropLauncher = registerForActivityResult(
            new r.d_2(),
            new b_2() {
                // Hides the overlay that the gallery click showed, whatever the result; a null uri
                // is ignored, so the overlay is cleared and nothing else happens.
                public void handleUri(Uri uri) {
                    findViewById(ResourceIds2.cropOverlay).setVisibility(View.GONE);
                    if (uri != null) {
                        startCrop(uri);
                    }
                }

                @Override
                public void onActivityResult(Object input) {
                    Uri uri = (Uri) input;
                    handleUri(uri);
                }
            }
    );

    /**
     * Crops into a new cache file named from the count of saved crops, e.g. with two saved paths
     * the target is "cropped2", so earlier crops are not overwritten.
     */
    private void startCrop(Uri sourceUri) {
        ArrayList savedConfig = GamePreferences.loadStringListOrNull(avatarListKey, this);
        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped" + (savedConfig == null ? 0 : savedConfig.size())));
        com.soundcloud.android.crop.a_2.e(sourceUri, destinationUri)
                .a()
                .f(this);
    }
    /**
     * Only results with code -1 (Activity.RESULT_OK) go further; request code 9162 passes the
     * returned data uri to the cropper and 6709 handles the crop's output.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != -1) return;
        if (requestCode == 9162) {

            startCrop(data.getData());
        } else if (requestCode == 6709) {
            handleCropResult(resultCode, data);
        }
    }
    /**
     * On success, appends the cropped path to the saved list, stores the image as the avatar,
     * clears the selected grid name, notifies both screens and closes the activity.
     */
    private void handleCropResult(int resultCode, Intent data) {
        if (resultCode == -1) {
            Uri resultUri = com.soundcloud.android.crop.a_2.d(data);
            String filePath = resultUri.getPath();
            if (filePath == null) return;
            // A missing list yields null, which is replaced by a new list, so the first crop
            // starts the list with one path.
            ArrayList list = GamePreferences.loadStringListOrNull(avatarListKey, this);
            if (list == null) list = new ArrayList();
            list.add(filePath);
            GamePreferences.saveStringList(list, avatarListKey);
            // Decodes the cropped file into a bitmap and stores it Base64-encoded.
            GamePreferences.setAvatar(BitmapUtils.encodeToBase64(((BitmapDrawable) Drawable.createFromPath(filePath)).getBitmap()), false);
            // An empty name makes isSelected false for every grid item, so no bundled avatar shows
            // the selected badge.
            GamePreferences.setTableName("");
            notifyHomeScreen();
            notifyUserProfile();
            finishWithTransition();
        } else if (resultCode == 404) {
            Toast.makeText(this, com.soundcloud.android.crop.a_2.b(data).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied before super.onCreate and setContentView, so the views inflated
        // afterwards already use it.
        if (Build.VERSION.SDK_INT >= 26) {
            getTheme().applyStyle(StyleRes.editProfileTheme, true);
        }
        super.onCreate(savedInstanceState);
        // When this returns true, the rest of setup is skipped.
        if (restartIfPidChanged()) return;
        setContentView(ResourceIdsSecondary.activityEditProfile);
        UiUtils.activity = this;
        // Layout must be set up first, because setupListeners uses nameField and editNameCheck,
        // which setupLayout assigns.
        setupLayout();
        setupListeners();
    }

    /**
     * Sizes every view from scaled base values and keeps fixed aspect ratios by deriving width
     * from height.
     */
    private void setupLayout() {
        int avatarSize = UiUtils.scale(60);
        View editImage = findViewById(ResourceIds2.avatarPreview);
        FrameLayout.LayoutParams editImageParams = (FrameLayout.LayoutParams) editImage.getLayoutParams();
        editImageParams.width = avatarSize;
        editImageParams.height = avatarSize;
        editNameCheck = findViewById(ResourceIds2.editNameCheck);
        ConstraintLayout.LayoutParams avatarFrameParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.avatarContainer).getLayoutParams();
        avatarFrameParams.height = UiUtils.scale(357);
        // Width keeps a 575:357 ratio to height, so a height of 357 gives 575.
        avatarFrameParams.width = avatarFrameParams.height * 575 / 357;
        ConstraintLayout.LayoutParams groupParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.titleText).getLayoutParams();
        groupParams.topMargin = UiUtils.scale(-10);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTextSize(0, UiUtils.scale(22));
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setTypeface(UiUtils.titleTypeface);
        ((MyTitleTextView) findViewById(ResourceIds2.titleText)).setPadding(0, 0, 0, UiUtils.scale(5));
        ConstraintLayout.LayoutParams saveButtonParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.saveButton).getLayoutParams();
        saveButtonParams.height = UiUtils.scale(61);
        // Height 61 gives width 58; integer division rounds down for other heights.
        saveButtonParams.width = saveButtonParams.height * 58 / 61;
        saveButtonParams.rightMargin = UiUtils.scale(-12);
        saveButtonParams.topMargin = UiUtils.scale(-15);
        ConstraintLayout.LayoutParams headerImageParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.headerImage).getLayoutParams();
        headerImageParams.height = UiUtils.scale(268);
        headerImageParams.width = headerImageParams.height * 520 / 268;
        RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) findViewById(ResourceIds2.bottomLayout).getLayoutParams();
        nameLayoutParams.height = UiUtils.scale(31);
        // The bottom margin is 230/31 of the row height, e.g. 31 gives 230.
        nameLayoutParams.bottomMargin = nameLayoutParams.height * 230 / 31;
        TextView nameHeading = findViewById(ResourceIds2.nameLabel);
        nameHeading.setTextSize(0, UiUtils.scale(16));
        nameHeading.setTypeface(UiUtils.regularTypeface);
        nameField = findViewById(ResourceIds2.nameField);
        nameField.setTypeface(UiUtils.regularTypeface);
        nameField.setTextSize(0, UiUtils.scale(16));
        nameField.setTextColor(getResources().getColor(ColorRes.primaryText));
        nameField.setText(GamePreferences.getNickname());
        LinearLayout.LayoutParams nameFieldParams = (LinearLayout.LayoutParams) nameField.getLayoutParams();
        nameFieldParams.height = UiUtils.scale(31);
        // A 31-pixel-high field is 350 wide.
        nameFieldParams.width = nameFieldParams.height * 350 / 31;
        int checkSize = UiUtils.scale(29);
        LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) editNameCheck.getLayoutParams();
        checkParams.height = checkSize;
        // Width is 50/29 of the height, e.g. 29 gives 50.
        checkParams.width = checkSize * 50 / 29;
        TextView nameHint = findViewById(ResourceIds2.nameHint);
        nameHint.setTextSize(0, UiUtils.scale(16));
        nameHint.setTypeface(UiUtils.regularTypeface);
        RelativeLayout.LayoutParams hintParams = (RelativeLayout.LayoutParams) nameHint.getLayoutParams();
        hintParams.setMargins(UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5), UiUtils.scale(5));
        RelativeLayout.LayoutParams avatarFrameParams1 = (RelativeLayout.LayoutParams) findViewById(ResourceIds2.avatarPanel).getLayoutParams();
        avatarFrameParams1.height = UiUtils.scale(210);
        avatarFrameParams1.width = avatarFrameParams1.height * 508 / 210;
        ((ConstraintLayout) findViewById(ResourceIds2.avatarPanel)).setPadding(UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2), UiUtils.scale(2));
        ConstraintLayout.LayoutParams genderGroupParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.genderGroup).getLayoutParams();
        genderGroupParams.height = UiUtils.scale(54);
        RadioButton maleRadioBtn = findViewById(ResourceIds2.maleRadio);
        maleRadioBtn.setTextSize(0, UiUtils.scale(25));
        maleRadioBtn.setTypeface(UiUtils.regularTypeface);
        RadioButton femaleRadioBtn = findViewById(ResourceIds2.femaleRadio);
        femaleRadioBtn.setTextSize(0, UiUtils.scale(25));
        femaleRadioBtn.setTypeface(UiUtils.regularTypeface);
        ConstraintLayout.LayoutParams galleryGridParams = (ConstraintLayout.LayoutParams) findViewById(ResourceIds2.avatarRecycler).getLayoutParams();
        galleryGridParams.topMargin = UiUtils.scale(55);
        galleryGridParams.bottomMargin = UiUtils.scale(5);
    }

    /**
     * Shows one of the two avatar lists depending on mode, with 1 meaning male and any other value
     * female.
     */
    class AvatarAdapter extends RecyclerView.Adapter {

        ArrayList maleList;
        ArrayList femaleList;
        /**
         * Changed by setMode; the caller must also refresh, which scrollToTop does.
         */
        int mode;
        LinearLayout.LayoutParams priceParams;
        FrameLayout.LayoutParams imageParams;
        int paddingPx;
        /**
         * Shared debounce timestamp for grid clicks and the purchase dialog callback, so a tap
         * within 500 ms of the previous one is dropped.
         */
        long lastClickTime = 0;
        /**
         * Position 0 is the gallery entry in both lists.
         */
        final AvatarItem getItem(int pos){
            return (mode == 1) ? (AvatarItem) maleList.get(pos) : (AvatarItem) femaleList.get(pos);
        }

        public AvatarAdapter(ArrayList maleList, ArrayList femaleList, int mode) {
            this.maleList = maleList;
            this.femaleList = femaleList;
            this.mode = mode;
        }

        @Override
        public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    ResourceIdsSecondary.itemAvatar, parent, false);
            return new AvatarViewHolder(view);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public int getItemCount() {
            // Mode 1 counts the male list; any other mode counts femaleAvatars.
            return (mode == 1) ? maleList.size() : femaleAvatars.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((AvatarViewHolder) holder, position);
        }

        /**
         * Callback given to the coin dialog; when invoked, it retries the purchase for the clicked
         * position, using the same debounce and balance check as the click.
         */
        class PurchaseDialogListener implements ActionCallback {
            final AvatarClickListener listener;

            PurchaseDialogListener(AvatarClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onConfirm() {
                long _elapsedRealtime = SystemClock.elapsedRealtime();
                if (_elapsedRealtime - listener.adapter.lastClickTime < 500) {
                    return;
                } else {
                    listener.adapter.lastClickTime = SystemClock.elapsedRealtime();
                }
                // The balance is checked again because the dialog may have changed it; when it is
                // still short, the coin store opens instead.
                if (GamePreferences.getDurationLimit() >= listener.adapter.getItem(listener.position).getPrice()) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(StringIds.avatarUnlocked), Toast.LENGTH_SHORT).show();
                    listener.adapter.getItem(listener.position).purchase();
                    // Passes true as the second argument, unlike the direct purchase in
                    // AvatarClickListener, which passes false.
                    GamePreferences.setAvatar(listener.adapter.encodeBitmap(listener.adapter.getItem(listener.position).getImageResId()), true);
                    listener.adapter.notifyDataSetChanged();
                    EditProfile.this.notifyHomeScreen();
                    EditProfile.this.notifyUserProfile();
                } else {
                    EditProfile.this.startActivity(new Intent(EditProfile.this.getApplicationContext(), CoinMarket.class)
                            .putExtra("IsCoinsStore", true));
                    EditProfile.this.overridePendingTransition(AnimRes.slideLeft, AnimRes.slideRight);
                }
            }
        }

        /**
         * Turns a drawable resource into a Base64 string of a quality-100 JPEG; Base64.DEFAULT
         * inserts line breaks in the output.
         */
        String encodeBitmap(int resourceId) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            BitmapFactory.decodeResource(getResources(), resourceId)
                    .compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        }

        /**
         * Resizes the cell's views on every bind; imageParams and priceParams are reused as
         * scratch fields, so their values after a bind belong to the last view set.
         */
        public void bindViewHolder(AvatarViewHolder holder, int position) {
            {   imageParams = (FrameLayout.LayoutParams) holder.avatarFrame.getLayoutParams();
                imageParams.height = UiUtils.scale(100);
                imageParams.width = imageParams.height;

                imageParams = (FrameLayout.LayoutParams) holder.selectedBadge.getLayoutParams();
                imageParams.bottomMargin = UiUtils.scale(11);
            }
            {   priceParams = (LinearLayout.LayoutParams) holder.avatarImage.getLayoutParams();
                priceParams.height = UiUtils.scale(72);
                priceParams.width = priceParams.height;
                priceParams.bottomMargin = priceParams.height * 3 / 72;
                // Padding is 10/72 of the image size, e.g. 72 gives 10.
                paddingPx = priceParams.height * 10 / 72;
                holder.avatarImage.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                priceParams = (LinearLayout.LayoutParams) holder.priceLayout.getLayoutParams();
                priceParams.height = UiUtils.scale(22);
                priceParams.width = priceParams.height * 68 / 22;
                // A negative top margin of 15/22 of the height pulls the price tag up over the
                // image, e.g. 22 gives -15.
                priceParams.topMargin = priceParams.height * -15 / 22;

                priceParams = (LinearLayout.LayoutParams) holder.coinIcon.getLayoutParams();
                priceParams.height = UiUtils.scale(18);
                priceParams.width = priceParams.height;
                priceParams.rightMargin = priceParams.height * 2 / 18;

                holder.priceText.setTextSize(0, UiUtils.scale(15));
                holder.priceText.setTypeface(UiUtils.regularTypeface);
            }
            holder.avatarImage.setImageResource(getItem(position).getImageResId());
            if (getItem(position).isSelected()) {
                holder.selectedBadge.setVisibility(View.VISIBLE);
            } else {
                holder.selectedBadge.setVisibility(View.GONE);
            }
            // The gallery entry always shows the free label and never a price, whatever its stored
            // price.
            if (position == 0) {
                holder.coinIcon.setVisibility(View.GONE);
                holder.priceText.setText(getResources().getString(StringIds.freeLabel));
            } else if (getItem(position).isFree() || getItem(position).isPurchased()) {
                holder.coinIcon.setVisibility(View.GONE);
                holder.priceText.setText(getResources().getString(StringIds.purchasedLabel));
            } else {
                holder.coinIcon.setVisibility(View.VISIBLE);
                holder.priceText.setText(UiUtils.formatPrice(getItem(position).getPrice(), true));
            }

            // Each bind attaches a new listener carrying the current position.
            holder.itemView.setOnClickListener(new AvatarClickListener(this, position));
        }

        public class AvatarViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarImage;
            LinearLayout priceLayout;
            TextView priceText;
            ImageView coinIcon;
            FrameLayout avatarFrame;
            ImageView selectedBadge;

            public AvatarViewHolder(View itemView) {
                super(itemView);

                avatarImage = itemView.findViewById(ResourceIds2.avatarImage);
                priceLayout = itemView.findViewById(ResourceIds2.priceLayout);
                priceText = itemView.findViewById(ResourceIds2.priceText);
                coinIcon = itemView.findViewById(ResourceIds2.coinIcon);
                avatarFrame = itemView.findViewById(ResourceIds2.avatarFrame);
                selectedBadge = itemView.findViewById(ResourceIds2.selectedBadge);
            }
        }
    }

    // Inner Listener Class for Click Logic
    class AvatarClickListener implements View.OnClickListener {
        /**
         * Click logic for one grid cell, holding its adapter and position; it runs the debounce
         * first and plays a click sound.
         */
        final AvatarAdapter adapter;
        final int position;

        AvatarClickListener(AvatarAdapter adapter, int pos) {
            this.adapter = adapter;
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            long _elapsedRealtime = SystemClock.elapsedRealtime();
            if (_elapsedRealtime - adapter.lastClickTime < 500) {
                return;
            } else {
                adapter.lastClickTime = SystemClock.elapsedRealtime();
            }
            SoundManager.getInstance(EditProfile.this).playSound(SoundManager.clickSound);

            // Position 0 shows the crop overlay and launches the image picker; the picked uri
            // comes back through cropLauncher.
            if (position == 0) {
                // Gallery image option
                EditProfile.this.findViewById(ResourceIds2.cropOverlay).setVisibility(View.VISIBLE);
                EditProfile.this.cropLauncher.a(new h_2.a_2()
                        .b(r.d_2.c_2.a)
                        .a());
            } else if (!GamePreferences.getTableName().equals(adapter.getItem(position).getName())) {
                // Only runs when the clicked avatar is not already selected; an owned avatar is
                // just selected and stored, with no coins spent.
                if (adapter.getItem(position).isPurchased()) {
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(StringIds.avatarUnlocked), Toast.LENGTH_SHORT).show();
                    GamePreferences.setAvatar(adapter.encodeBitmap(adapter.getItem(position).getImageResId()), false);
                    GamePreferences.setTableName(adapter.getItem(position).getName());
                    adapter.notifyDataSetChanged();
                    EditProfile.this.notifyHomeScreen();
                    EditProfile.this.notifyUserProfile();
                    return;
                }

                // With enough balance the avatar is bought, which also selects it, e.g. a balance
                // of 300 buys a 250 avatar and leaves 50; a free avatar not yet owned is bought
                // for 0.
                if (GamePreferences.getDurationLimit() >= adapter.getItem(position).getPrice()) {
                    adapter.getItem(position).purchase();
                    Toast.makeText(EditProfile.this, EditProfile.this.getResources().getString(StringIds.avatarUnlocked), Toast.LENGTH_SHORT).show();
                    GamePreferences.setAvatar(adapter.encodeBitmap(adapter.getItem(position).getImageResId()), false);
                    adapter.notifyDataSetChanged();
                    EditProfile.this.notifyHomeScreen();
                    EditProfile.this.notifyUserProfile();
                } else {
                    // When the balance is short, a positive count from missingCoins opens the coin
                    // dialog with that count and PurchaseDialogListener as its callback; otherwise
                    // the coin store opens.
                    int coinsInSP = DigitGlyphs.missingCoins(adapter.getItem(position).getPrice());
                    if (coinsInSP > 0) {
                        new CoinPickerDialog(EditProfile.this)
                                .setCoinCount(coinsInSP)
                                .setOnDismissListener(adapter.new PurchaseDialogListener(this));
                    } else {
                        EditProfile.this.startActivity(new Intent(EditProfile.this.getApplicationContext(), CoinMarket.class)
                                .putExtra("IsCoinsStore", true));
                        EditProfile.this.overridePendingTransition(AnimRes.slideLeft, AnimRes.slideRight);
                    }
                }
            }
        }
    }

    /**
     * Builds the avatar lists, then wires the grid, the name editor, the gender switch and the
     * save button.
     */
    void setupListeners() {
        // The gallery entry goes in first, so bundled avatars start at index 1 in both lists.
        maleAvatars.add(new AvatarItem("gallery_image", -1));
        femaleAvatars.add(new AvatarItem("gallery_image", -1));

        // Dynamic loading of avatars by checking drawable resource IDs
        int[] priceMap = {0, 100, 250, 500, 1000, 1200, 1500};
        int priceIndex = 0;
        // Adds avatars while a drawable named by the list's current size exists, so names run
        // a_man_1, a_man_2 and on until the first gap; only the male names are checked, and the
        // female entry with the same index is added alongside.
        while (getResources().getIdentifier("a_man_" + maleAvatars.size(), "drawable", getPackageName()) != 0) {
            // Prices rise every five items: indices 1 to 4 get 0, 5 to 9 get 100, 10 to 14 get
            // 250, and so on through the map.
            if (maleAvatars.size() % 5 == 0) priceIndex++;
            maleAvatars.add(new AvatarItem("a_man_" + maleAvatars.size(), priceMap[priceIndex]));
            femaleAvatars.add(new AvatarItem("a_female_" + femaleAvatars.size(), priceMap[priceIndex]));
        }
        galleryGrid = findViewById(ResourceIds2.avatarRecycler);
        galleryGrid.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 5, androidx.recyclerview.widget.GridLayoutManager.VERTICAL, false));
        // Adds a scaled vertical gap above and below each cell, with no horizontal gap.
        galleryGrid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = UiUtils.scale(5);
                outRect.bottom = UiUtils.scale(5);
            }
        });
        // Starts in mode 1, the male list.
        galleryGrid.setAdapter(new AvatarAdapter(maleAvatars, femaleAvatars, 1));
        galleryGrid.setScrollBarSize(UiUtils.scale(5));
        nameField.setText(GamePreferences.getNickname());
        // The name stays disabled until the check box is ticked.
        nameField.setEnabled(false);
        editNameCheck.setChecked(false);

        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Action codes 6 and 5 are IME_ACTION_DONE and IME_ACTION_NEXT; clicking the check
                // box toggles it, so finishing typing unticks it, which disables the field and
                // hides the keyboard; returning true consumes every action.
                if (actionId == 6 || actionId == 5) {
                    editNameCheck.performClick();
                }
                return true;
            }
        });

        editNameCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.clickSound);

                // Ticking enables the field, moves the cursor to the end of the text and shows the
                // keyboard.
                if (isChecked) {
                    nameField.setEnabled(true);
                    nameField.requestFocus();
                    nameField.setSelection(nameField.length());

                    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(nameField, 0);
                } else {
                    nameField.setEnabled(false);
                    hideKeyboard();
                }
            }
        });

        RadioGroup radioGroup = findViewById(ResourceIds2.genderGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SoundManager.getInstance(getApplicationContext()).playSound(SoundManager.clickSound);

                // Highlights the chosen button's outline, dims the other, switches the adapter's
                // list and refreshes.
                if (checkedId == ResourceIds2.maleRadio) {
                    ((RadioButtonOutline)findViewById(ResourceIds2.maleRadio)).setOutlineColor(getResources().getColor(ColorRes.selectedOutline));
                    ((RadioButtonOutline)findViewById(ResourceIds2.femaleRadio)).setOutlineColor(getResources().getColor(ColorRes.unselectedOutline));
                    // Load male avatars
                    if (galleryGrid != null && galleryGrid.getAdapter() != null) {
                        ((AvatarAdapter) galleryGrid.getAdapter()).setMode(1);
                        scrollToTop();

                    }
                } else if (checkedId == ResourceIds2.femaleRadio) {
                    ((RadioButtonOutline)findViewById(ResourceIds2.femaleRadio)).setOutlineColor(getResources().getColor(ColorRes.selectedOutline));
                    ((RadioButtonOutline)findViewById(ResourceIds2.maleRadio)).setOutlineColor(getResources().getColor(ColorRes.unselectedOutline));
                    // Load female avatars
                    if (galleryGrid != null && galleryGrid.getAdapter() != null) {
                        ((AvatarAdapter) galleryGrid.getAdapter()).setMode(2);
                        scrollToTop();

                    }
                }
            }
        });

        findViewById(ResourceIds2.saveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's own lastClickTime, separate from the adapter's, so a tap
                // within 500 ms of the last save tap is dropped.
                long _elapsedRealtime = SystemClock.elapsedRealtime();
                if (_elapsedRealtime - lastClickTime < 500) {
                    return;
                } else {
                    lastClickTime = SystemClock.elapsedRealtime();
                }
                SoundManager.getInstance(EditProfile.this).playSound(SoundManager.clickSound);
                saveName();
            }
        });
    }

    long lastClickTime = 0;

    /**
     * Touches that reach the activity hide the keyboard while the name field is focusable in touch
     * mode; returning true consumes every touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (nameField.isFocusableInTouchMode()) {
            hideKeyboard();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When this returns true, the locale is not reapplied.
        if (restartIfPidChanged()) return;
        GamePreferences.applyLocale(this, GamePreferences.getLanguage());
    }

    @Override
    public void onClick(View v) {SoundManager.getInstance(this).playSound(SoundManager.clickSound);
    }
}
