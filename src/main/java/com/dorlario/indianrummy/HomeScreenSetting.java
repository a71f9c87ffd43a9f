/*
 * Runs a settings screen built on an animated expandable list with two groups that stay expanded.
 * The "GAME SETTINGS" group holds on/off toggles backed by GamePreferences. The "SUPPORT" group
 * holds rows that open the rate dialog, a support email or the privacy page. onCreate must look up
 * closeButton and expandableList first, then call initData, setupExpandableList and setupLayout in
 * that order, because each step uses what the previous ones set. initData fills groupTitles, and
 * childItems keyed by those titles. The inner adapter reads both, and its bindChildView decides
 * per row which controls show and what a tap or toggle does.
 */
package com.dorlario.indianrummy;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import utility.AnimatedExpandableListView;
import utility.ClickTracker;
import utility.GamePreferences;

public class HomeScreenSetting extends BaseActivity {
    private AnimatedExpandableListView expandableList;
    private ArrayList<String> groupTitles;
    /**
     * Keyed by the exact group title strings, trailing spaces included; the adapter finds children
     * by title, so keys and titles must match.
     */
    private HashMap<String, ArrayList<String>> childItems;
    private Button closeButton;

    /**
     * Records a default click before finishing the activity.
     */
    private void closeScreen() {
        ClickTracker.getInstance(getApplicationContext()).record(ClickTracker.CLICK_DEFAULT);
        finish();
    }

    private void initData() {
        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();

        String[] GameSetting;
        String[] TitleArray;

        TitleArray = new String[]{"GAME SETTINGS ", "SUPPORT "};
        GameSetting = this.getResources().getStringArray(R.array.gamesetting_string);

        groupTitles.add(TitleArray[0]);
        groupTitles.add(TitleArray[1]);

        // Copies the resource arrays into new lists, and the adapter holds those lists.
        final ArrayList<String> hints = new ArrayList<>(Arrays.asList(GameSetting));
        final ArrayList<String> support = new ArrayList<>(Arrays.asList(this.getResources().getStringArray(R.array.support_string)));
        childItems.put(groupTitles.get(0), hints);
        childItems.put(groupTitles.get(1), support);
    }

    private void openPrivacyPolicy() {
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policyhost.example/privacypolicy.html"));
        startActivity(browserIntent);
    }

    private void openHomeScreen() {
        // Delegates to HomeScreen.showRateDialog with this activity; the settings screen stays
        // open.
        HomeScreen.showRateDialog(this, true);
    }

    private void sendSupportEmail() {

        // ACTION_SENDTO with a mailto URI goes to apps that handle mail addresses; subject and
        // body travel as plain "subject" and "body" extras.
        final Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        i.putExtra("subject", "Indian Rummy For Android v - 1.6");
        i.putExtra("body", "");
        startActivity(i);
    }

    private void setupExpandableList() {
        // The adapter wraps the fields that initData filled, so initData must already have run.
        final SettingsListAdapter listAdapter = new SettingsListAdapter(HomeScreenSetting.this, groupTitles, childItems);
        expandableList.setAdapter(listAdapter);
        Drawable d = this.getResources().getDrawable(R.drawable.ttt);
        expandableList.setDivider(d);
        // Dividers between rows are 2 pixels tall and use the same drawable as the child dividers.
        expandableList.setDividerHeight(2);
        expandableList.setFooterDividersEnabled(false);
        expandableList.setHeaderDividersEnabled(false);
        expandableList.setChildDivider(this.getResources().getDrawable(R.drawable.ttt));
        // Every group is expanded at start. Because group clicks are consumed below, the groups
        // never collapse.
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }

        // Disable collapsing by clicking group
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Return true to consume the click event (prevent default expand/collapse)
                return true;
            }
        });
    }


    private void setupLayout() {
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) findViewById(R.id.llmain).getLayoutParams();
        // The panel width is scaled from a 280 base.
        lp.width = scaleWidth(280);

        final LinearLayout.LayoutParams lpHeader = (LinearLayout.LayoutParams) findViewById(R.id.frmheader).getLayoutParams();
        lpHeader.height = scaleHeight(40);

        final int closeSize = scaleHeight(25);
        final FrameLayout.LayoutParams lpClose = (FrameLayout.LayoutParams) findViewById(R.id.btnClose).getLayoutParams();
        lpClose.height = closeSize;
        lpClose.width = closeSize;
        // The close margin is 10/25 of its size; for example, a size of 50 gives a margin of 20.
        lpClose.rightMargin = closeSize * 10 / 25;

        final TextView txsetting = findViewById(R.id.txsetting);
        txsetting.setTypeface(GamePreferences.primaryTypeface);
        txsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(25));

        // closeButton must already be assigned in onCreate, or this line throws.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeScreenSetting.this.closeScreen();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_homesetting);
        // These views are looked up before the setup methods that use them.
        closeButton = findViewById(R.id.btnClose);
        expandableList = findViewById(R.id.expandebleListView);
        initData();
        setupExpandableList();
        setupLayout();
    }

    /**
     * Serves the two groups to the animated list and binds each child row to its setting or
     * support action.
     */
    private class SettingsListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

        private Context context;
        private List<String> title;
        private HashMap<String, ArrayList<String>> value;

        /**
         * Keeps references to the caller's title list and map; it makes no copies.
         */
        SettingsListAdapter(Context context, ArrayList<String> laptopName, HashMap<String, ArrayList<String>> laptop) {
            this.context = context;
            this.title = laptopName;
            this.value = laptop;
        }

        /**
         * Inflates a fresh child view on every call, without reusing the passed view, then binds
         * it by group and child position.
         */
        @Override
        public View getRealChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {

            final LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View itemRules = infalInflater.inflate(R.layout.item_ruleschildfor, null);
            bindChildView(i, i1, itemRules);
            return itemRules;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            // Finds the child through the group title, then that title's list, then the position
            // in the list.
            return this.value.get(this.title.get(groupPosition)).get(childPosititon);
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this.title.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this.title.size();
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

            final String headerTitle = (String) getGroup(groupPosition);
            final LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The group header hides its value and indicator and shows only the title text.
            final View itemRules = infalInflater.inflate(R.layout.item_rulestitle, null);
            final View lblValue = itemRules.findViewById(R.id.lblValue);
            lblValue.setVisibility(View.GONE);
            final View indicator = itemRules.findViewById(R.id.ind);
            indicator.setVisibility(View.GONE);
            final TextView lblListHeader = itemRules.findViewById(R.id.lblListHeader);
            lblListHeader.setTypeface(GamePreferences.primaryTypeface);
            lblListHeader.setText(headerTitle);
            return itemRules;

        }

        @Override
        public int getRealChildrenCount(int i) {
            // Gives the real child count to the animated list, counted through the title key
            // lookup.
            return this.value.get(this.title.get(i)).size();
        }

        private void bindChildView(final int groupPosition, final int childPosition, final View itemView) {

            final TextView itemLabel = itemView.findViewById(R.id.itemLabel);
            itemLabel.setTypeface(GamePreferences.primaryTypeface);
            itemLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleHeight(17));

            final CheckBox itemCheckBox = itemView.findViewById(R.id.itemCheckBox);
            itemCheckBox.setVisibility(View.GONE);

            final TextView itemSigninGoogle = itemView.findViewById(R.id.itemSigninGoogle);
            itemSigninGoogle.setTypeface(GamePreferences.primaryTypeface);
            itemSigninGoogle.setVisibility(View.GONE);

            final TextView itemArrow = itemView.findViewById(R.id.itemArrow);
            itemArrow.setVisibility(View.GONE);

            // Group 0 shows a toggle. Children 0 to 2 reflect their stored preference, and any
            // later child keeps the layout's default state. Group 1 shows an arrow instead.
            if (groupPosition == 0) {
                itemCheckBox.setVisibility(View.VISIBLE);

                if (childPosition == 0) {
                    itemCheckBox.setBackgroundResource(GamePreferences.isFirstGameSettingOn() ? R.drawable.btn_on : R.drawable.btn_off);
                    itemCheckBox.setChecked(GamePreferences.isFirstGameSettingOn());
                } else if (childPosition == 1) {
                    itemCheckBox.setBackgroundResource(GamePreferences.isSecondGameSettingOn() ? R.drawable.btn_on : R.drawable.btn_off);
                    itemCheckBox.setChecked(GamePreferences.isSecondGameSettingOn());
                } else if (childPosition == 2) {
                    itemCheckBox.setBackgroundResource(GamePreferences.isThirdGameSettingOn() ? R.drawable.btn_on : R.drawable.btn_off);
                    itemCheckBox.setChecked(GamePreferences.isThirdGameSettingOn());
                }
            } else if (groupPosition == 1) {
                itemArrow.setVisibility(View.VISIBLE);
            }

            itemLabel.setText((String) this.getChild(groupPosition, childPosition));

            // If itemCheckBox is not a CheckBox, the cast fails, the exception is printed and no
            // toggle listener is attached.
            try {
                final CheckBox chBTN = (CheckBox) itemView.findViewById(R.id.itemCheckBox);
                chBTN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ClickTracker.getInstance(HomeScreenSetting.this).record(ClickTracker.CLICK_DEFAULT);
                        // Only group 0 toggles write anything. Each one saves its own preference
                        // and swaps the on/off background to match isChecked.
                        if (groupPosition == 0) {
                            if (childPosition == 0) {
                                GamePreferences.setFirstGameSettingOn(isChecked);
                            } else if (childPosition == 1) {
                                GamePreferences.setSecondGameSettingOn(isChecked);
                            } else if (childPosition == 2) {
                                GamePreferences.setThirdGameSettingOn(isChecked);
                            }
                            itemView.findViewById(R.id.itemCheckBox).setBackgroundResource(isChecked ? R.drawable.btn_on : R.drawable.btn_off);
                        }
                    }
                });
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            // The whole row is clickable, but only group 1 acts. Child 0 records a click and shows
            // the rate dialog while staying on this screen. Children 1 and 2 launch an external
            // activity and then close settings.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (groupPosition == 1) {
                        if (childPosition == 0) { // Rate dialog
                            ClickTracker.getInstance(HomeScreenSetting.this).record(ClickTracker.CLICK_DEFAULT);
                            openHomeScreen();
                        } else if (childPosition == 1) { // Send Support Email
                            sendSupportEmail();
                            closeScreen();
                        } else if (childPosition == 2) { // Show Privacy Policy
                            openPrivacyPolicy();
                            closeScreen();
                        }
                    }
                }
            });

            final FrameLayout.LayoutParams layoutParamsItemLabel = (FrameLayout.LayoutParams) itemLabel.getLayoutParams();

            final int checkSize = scaleHeight(27);
            final FrameLayout.LayoutParams layoutParamsItemCheckBox = (FrameLayout.LayoutParams) itemCheckBox.getLayoutParams();
            // The toggle keeps a 60:27 ratio; with checkSize 54, the width is 120 and the right
            // margin is 20.
            layoutParamsItemCheckBox.width = checkSize * 60 / 27;
            layoutParamsItemCheckBox.height = checkSize;
            layoutParamsItemCheckBox.rightMargin = checkSize * 10 / 27;

            final int authSize = scaleHeight(22);
            final FrameLayout.LayoutParams layoutParamsItemSignin = (FrameLayout.LayoutParams) itemSigninGoogle.getLayoutParams();
            // The sign-in label keeps an 85:22 ratio; with authSize 44, the width is 170 and the
            // margin is 20.
            layoutParamsItemSignin.width = authSize * 85 / 22;
            layoutParamsItemSignin.height = authSize;
            layoutParamsItemSignin.rightMargin = authSize * 10 / 22;

            final int arrowSize = scaleHeight(22);
            final FrameLayout.LayoutParams layoutParamsItemArrow = (FrameLayout.LayoutParams) itemArrow.getLayoutParams();
            // The arrow keeps a 12:22 ratio; with arrowSize 44, the width is 24 and the margin is
            // 20.
            layoutParamsItemArrow.width = arrowSize * 12 / 22;
            layoutParamsItemArrow.height = arrowSize;
            layoutParamsItemArrow.rightMargin = arrowSize * 10 / 22;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are just positions, so they are unique only within one group.
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
