/*
 * Shows one of six help layouts, picked by an integer intent extra, and sizes nearly every header,
 * bullet icon, tab and text view in code from UiUtils.scale values. onCreate inflates the layout
 * and calls the matching layout method. Each of those methods resizes the close button and title,
 * styles its tabs, pairs each tab with a content section through a shared string tag, shows the
 * first section and installs two listeners. The tab listener repaints the tab outlines, shows only
 * the section whose tag equals the checked tab's tag, then scrolls back to the top. The close
 * listener drops taps within 500 ms of the last accepted one, plays a click and finishes with an
 * exit animation, while onResume uses forPlay to decide whether music resumes.
 */
package com.dorlario.indianrummy;

import app.common.SoundManager;
import app.common.UiUtils;

import app.resources.AnimRes;
import app.resources.ArrayIds;
import app.resources.ColorRes;
import resources.LayoutIds;
import resources.ViewIds;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import utility.GamePreferences;
import utility.MyTitleTextView;
import utility.RadioButtonOutline;
import utility.TextViewOutline;

/**
 * Only one layout method runs per instance, because sourceMode is read once in onCreate and no
 * other path calls a layout method. Every view lookup below therefore assumes the views of that
 * one inflated layout.
 */
public class HelpScreen extends MyBaseClassActivity {
    // which help layout to show, passed in as "isFromMindi"
    private int sourceMode;
    /**
     * Set from the "isForPlay" extra, defaulting to false, and read only in onResume to decide
     * whether background music is resumed when this screen comes to the front.
     */
    private boolean forPlay = false;
    /**
     * Filled only on the MODE_RULES path, right before layoutRulesTopics runs, and stays null in
     * every other mode. layoutRulesTopics reads entries 0, 1 and 3, so the array resource must
     * hold at least four strings.
     */
    public String[] helpTexts;
    
    /**
     * SystemClock.elapsedRealtime() value, in milliseconds, of the last accepted tap on the close
     * button. It starts at 0, so the very first tap passes the 500 ms check whenever the device
     * has been up longer than half a second.
     */
    private long lastClickTime = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The superclass runs first, so anything it prepares is in place before
		// restartIfPidChanged is asked below.
		super.onCreate(savedInstanceState);
		// When restartIfPidChanged() returns true, onCreate stops here: no extras are read, no
		// layout is inflated and no listener is set for this instance.
		if(restartIfPidChanged()) return;
		
		// With no extra present, the default MODE_RULES is used, so a plain launch shows the rules
		// layout and loads helpTexts.
		sourceMode=getIntent().getIntExtra("isFromMindi", UiUtils.MODE_RULES);
		// Kept in a field because it is only acted on later, each time onResume runs.
		forPlay=getIntent().getBooleanExtra("isForPlay", false);

		// Each branch calls setContentView before its layout method, because those methods find
		// views by id and cast their LayoutParams, which only works once the matching layout is
		// inflated. A mode that matches no branch inflates nothing and sets no listener.
		if(sourceMode==UiUtils.MODE_SIX)
		{
			setContentView(LayoutIds.help_six_topics);
			layoutSixTopics();
		}

		else if(sourceMode==UiUtils.MODE_RULES)
		{
			setContentView(LayoutIds.help_rules);
			// helpTexts has to be loaded before layoutRulesTopics runs, since that method writes
			// entries 0, 1 and 3 into card labels; swapping these two lines would hand it a null
			// array.
			helpTexts= getResources().getStringArray(ArrayIds.help_texts);
			layoutRulesTopics();
		}

		else if(sourceMode==UiUtils.MODE_FIVE)
		{
			setContentView(LayoutIds.help_five_topics);
			layoutFiveTopics();
		}
		else if(sourceMode==UiUtils.MODE_INTRO) {
			setContentView(LayoutIds.help_intro);
			layoutIntroTopics();
		}
		else if(sourceMode==UiUtils.MODE_FOUR) {
			setContentView(LayoutIds.help_four_topics);
			layoutFourTopics();
		}
		else if(sourceMode==UiUtils.MODE_THREE) {
			setContentView(LayoutIds.help_three_topics);
			layoutThreeTopics();
		}
	}

	/**
	 * Shared exit path for all six close-button listeners, so every layout leaves with the same
	 * animation.
	 */
	private void closeScreen()
	{
		finish();
		// Called straight after finish() so the transition applies to this closing. Passing 0 as
		// the enter animation gives the screen underneath no animation, while exit_anim plays on
		// this one.
		overridePendingTransition(0,
				AnimRes.exit_anim);
	}
	/**
	 * Layout for MODE_SIX's sibling MODE_FIVE: five titled rows with start and end bullet icons,
	 * five headings, fourteen body texts and five tabs, each tab bound to one of five sections.
	 * Heading and body views are looked up from plain id arrays inside the loops rather than from
	 * view arrays.
	 */
	private void layoutFiveTopics()
	{
		// Close-button size comes from one base value and integer ratios. If scale(61) returned
		// 100, height would be 100, width 100*58/61 = 95, top margin 100*5/61 = 8 and right margin
		// 100*15/61 = 24. Multiplying before dividing keeps the truncation loss under one pixel.
		int imageWH=UiUtils.scale(61);
		// The cast requires help_close to sit directly inside a FrameLayout in this layout, or a
		// ClassCastException is thrown. The params are edited in place, and since this runs inside
		// onCreate before the first layout pass, the new values are picked up without calling
		// setLayoutParams.
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));
		// Header spacing is scale(15) above and scale(5) below; the title text sizing just before
		// it uses the same scale helper, in raw pixel units.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		// The chained assignment gives the body the same scale(15) margin on the left and right,
		// then separate bottom and top values.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		layoutParams.leftMargin=layoutParams.rightMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(10);
		layoutParams.topMargin=UiUtils.scale(15);

		// Five title rows, indexed in the same order as the bullet icons and headings below.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_1), (LinearLayout)findViewById(
				ViewIds.title_row_2),(LinearLayout)findViewById(
				ViewIds.title_row_3),(LinearLayout)findViewById(
				ViewIds.title_row_4),(LinearLayout)findViewById(
				ViewIds.title_row_5)};
		// The bound 5 is written out rather than taken from tls.length, so adding a row means
		// changing both the array and this count.
		for(int i=0;i<5;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Start icons are sized from scale(27). If that returned 54, height would be 54, width
		// 54*19/27 = 38 and the right margin 54*5/27 = 10, the gap between icon and title text.
		ImageView[] bulletImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_1), (ImageView) findViewById(
				ViewIds.title_icon_start_2), (ImageView) findViewById(ViewIds.title_icon_start_3),
				(ImageView) findViewById(ViewIds.title_icon_start_4),
				(ImageView) findViewById(ViewIds.title_icon_start_5)};


		for (int i = 0; i < 5; i++) {
			ImageView ivs = bulletImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.rightMargin=im*5/27;
		}

		// End icons mirror the start icons: the same size, but the gap is a left margin because
		// they sit after the title text.
		ImageView[] bulletLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_1), (ImageView) findViewById(
				ViewIds.title_icon_end_2), (ImageView) findViewById(ViewIds.title_icon_end_3),
				(ImageView) findViewById(ViewIds.title_icon_end_4),
				(ImageView) findViewById(ViewIds.title_icon_end_5)};


		for (int i = 0; i < 5; i++) {
			ImageView ivs = bulletLeftImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.leftMargin=im*5/27;
		}


		// Five tab buttons. Index i here, in spLayouts and in tags all describe the same topic.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3),
				(RadioButton) findViewById(ViewIds.tab4),
				(RadioButton) findViewById(ViewIds.tab5)};
		LinearLayout[]spLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_player_and_card),
				(LinearLayout) findViewById(ViewIds.section_deal_and_bid), (LinearLayout) findViewById(ViewIds.section_gameplay_call),
				(LinearLayout) findViewById(ViewIds.section_points),
				(LinearLayout) findViewById(ViewIds.section_result)};

		// The tag strings only need to be unique within this array; the listener compares a tab's
		// tag with each section's tag, so two equal tags would show two sections at once.
		String[]tags=new String[]{"PLAYERANDCARD","DEALANDBID","GAMEPLAYCALL","M21_POINTS",
				"RESULT"};

		// Tab height is scale(48) and width keeps a 164:48 ratio; if scale(48) returned 96, the
		// width would be 96*164/48 = 328. A 1-unit margin on every side separates neighbouring
		// tabs.
		for (int i = 0; i < 5; i++) {
			RadioButton rb = rbs[i];
			int im = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			// The tab gets the same tag as its section at index i; that shared string is the only
			// link the checked-change listener uses to find what to show.
			rb.setTag(tags[i]);
			// Every tab is marked selected through View.setSelected, which is a separate state
			// from the radio group's checked button.
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im;
			rbLayoutParams.width=im*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}


		// Close-button handler for this layout; each layout method installs its own copy, but all
		// of them share the lastClickTime field.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// ignore taps that come within 500 ms of the previous one
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				// The time is stored only for a tap that got through. For example, a tap at 10,000
				// ms is accepted, a tap at 10,300 ms gives 300 < 500 and returns, and a tap at
				// 10,600 ms gives 600 and closes the screen.
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});

		// The scroll view gets a scale(10) margin on every side and a scale(7) inner padding, so
		// content stays clear of its edges.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Heading ids, styled in the first loop below: centred text at scale(30).
		int[]txtViews=new int[]{ViewIds.heading_1,ViewIds.heading_2,ViewIds.heading_3,ViewIds.heading_4,ViewIds.heading_5};
		// Fourteen body text ids, styled in the second loop; its bound 14 must match this array's
		// length.
		int[]longText=new int[]{ViewIds.body_text_1,ViewIds.body_text_2,ViewIds.body_text_3,ViewIds.body_text_4,
				ViewIds.body_text_5,ViewIds.body_text_6,ViewIds.body_text_7,ViewIds.body_text_8,ViewIds.body_text_9,
				ViewIds.body_text_10,ViewIds.body_text_11
				,ViewIds.body_text_12,ViewIds.body_text_13,ViewIds.body_text_14};
		// One scale(6) value serves as the bottom margin under every heading and body text in both
		// loops.
		int im=UiUtils.scale(6);
		for(int i=0;i<5;i++)
		{
			TextView tv = (TextView) findViewById(
					txtViews[i]);
			tv.setTypeface(UiUtils.regularFont);
			// Headings are centred, while body texts keep the gravity set in the layout.
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(30));
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}
		for(int i=0;i<14;i++)
		{
			TextView tv = (TextView) findViewById(
					longText[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			tv.setTypeface(UiUtils.regularFont);
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}

		// Every section starts hidden and receives its tag here, so the listener's tag comparison
		// works from the first tab change on.
		for(int i=0;i<5;i++)
		{
			spLayouts[i].setVisibility(View.GONE);
			spLayouts[i].setTag(tags[i]);
		}
		// Showing index 0 afterwards leaves exactly one section visible when the screen opens.
		spLayouts[0].setVisibility(View.VISIBLE);

		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Runs on each change of the checked tab. It recolours the outlines, swaps the
					// visible section and scrolls to the top, in that order.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// The click sound plays on every checked change, including ones made
						// through code.
						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// All five outlines are first reset to the normal colour, so the one
						// painted in the branch below is the only highlighted tab, whichever tab
						// had been highlighted before.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						// Only the checked id gets the selected outline colour. An id that is none
						// of the five tabs leaves all outlines at the normal colour.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab4){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab5){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}

						// The checked button's tag was set in the styling loop above, so this
						// string equals the tag of exactly one section.
						String check =  findViewById(
								checkedId).getTag().toString();

						// show only the section whose tag matches the checked tab
						for(LinearLayout ll: spLayouts)
						{
							// contentEquals compares the characters of the two tags. The matching
							// section becomes VISIBLE and every other one GONE, so hidden sections
							// take no space in the scroll view.
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}

						// The scroll to the top is posted with a 100 ms delay on a Handler bound
						// to this thread's looper, so it runs after this callback returns and the
						// visibility change has had time to be laid out.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});

	}
	/**
	 * Layout for MODE_FOUR: six title rows numbered 6 to 11, six headings, twenty-two body texts
	 * and four tabs, each bound to one of four sections. Unlike the five-topic layout, headings
	 * and body texts here get a size and font but no bottom margin and no gravity.
	 */
	private void layoutFourTopics()
	{
		// Same close-button ratios as the other layouts: if scale(61) returned 122, width
		// 122*58/61 = 116, top margin 10 and right margin 30.
		int imageWH=UiUtils.scale(61);
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));
		// Header and body spacing use the same scale(15), scale(5) and scale(10) values as the
		// other tabbed layouts, so the screens line up.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		layoutParams.leftMargin=layoutParams.rightMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(10);
		layoutParams.topMargin=UiUtils.scale(15);

		// The rows here use ids 6 to 11, which the three-topic and six-topic layouts also use in
		// part; each layout file defines its own views under these ids.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_6), (LinearLayout)findViewById(
				ViewIds.title_row_7),(LinearLayout)findViewById(
				ViewIds.title_row_8),(LinearLayout)findViewById(
				ViewIds.title_row_9),(LinearLayout)findViewById(
				ViewIds.title_row_10), (LinearLayout)findViewById(
				ViewIds.title_row_11)};
		// A bound of six matches the six rows listed above.
		for(int i=0;i<6;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Start icons for rows 6 to 11, sized from scale(27) like the five-topic layout: for 81,
		// height 81, width 57 and right margin 15.
		ImageView[] bulletImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_6), (ImageView) findViewById(
				ViewIds.title_icon_start_7), (ImageView) findViewById(ViewIds.title_icon_start_8),
				(ImageView) findViewById(ViewIds.title_icon_start_9),
				(ImageView) findViewById(ViewIds.title_icon_start_10),
				(ImageView) findViewById(ViewIds.title_icon_start_11)};
		for (int i = 0; i < 6; i++) {
			ImageView ivs = bulletImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.rightMargin=im*5/27;
		}

		// End icons mirror the start icons with a left margin instead of a right one.
		ImageView[] bulletLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_6), (ImageView) findViewById(
				ViewIds.title_icon_end_7), (ImageView) findViewById(ViewIds.title_icon_end_8),
				(ImageView) findViewById(ViewIds.title_icon_end_9),
				(ImageView) findViewById(ViewIds.title_icon_end_10),
				(ImageView) findViewById(ViewIds.title_icon_end_11)};
		for (int i = 0; i < 6; i++) {
			ImageView ivs = bulletLeftImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.leftMargin=im*5/27;
		}

		// The headings are cast to MyTitleTextView, so in this layout these ids must refer to that
		// class, or the cast fails.
		MyTitleTextView[] bt = new MyTitleTextView[] { (MyTitleTextView) findViewById(ViewIds.heading_6), (MyTitleTextView) findViewById(
				ViewIds.heading_7), (MyTitleTextView) findViewById(ViewIds.heading_8),
				(MyTitleTextView) findViewById(ViewIds.heading_9),
				(MyTitleTextView) findViewById(ViewIds.heading_10),
				(MyTitleTextView) findViewById(ViewIds.heading_11)};
		// The six headings get scale(30) text in the regular font; their gravity and margins come
		// from the layout.
		for(int i=0;i<6;i++)
		{
			MyTitleTextView mytv = bt[i];
			mytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(30));
			mytv.setTypeface(UiUtils.regularFont);

		}
	  // Body texts 15 to 36 in order: twenty-two views, matching the loop bound below.
	  TextView[]longText=new TextView[] {
				(TextView) findViewById(ViewIds.body_text_15),(TextView) findViewById(ViewIds.body_text_16),
				(TextView) findViewById(ViewIds.body_text_17),(TextView) findViewById(ViewIds.body_text_18)
				,(TextView) findViewById(ViewIds.body_text_19),(TextView) findViewById(ViewIds.body_text_20)
				,(TextView) findViewById(ViewIds.body_text_21),(TextView) findViewById(ViewIds.body_text_22)
				,(TextView) findViewById(ViewIds.body_text_23),(TextView) findViewById(ViewIds.body_text_24)
				,(TextView) findViewById(ViewIds.body_text_25),(TextView) findViewById(ViewIds.body_text_26)
				,(TextView) findViewById(ViewIds.body_text_27),(TextView) findViewById(ViewIds.body_text_28)
				,(TextView) findViewById(ViewIds.body_text_29),(TextView) findViewById(ViewIds.body_text_30)
				,(TextView) findViewById(ViewIds.body_text_31),(TextView) findViewById(ViewIds.body_text_32)
				,(TextView) findViewById(ViewIds.body_text_33),(TextView) findViewById(ViewIds.body_text_34)
				,(TextView) findViewById(ViewIds.body_text_35),(TextView) findViewById(ViewIds.body_text_36)};
		// Only text size scale(20) and the font change here; spacing between paragraphs comes from
		// the layout.
		for(int i=0;i<22;i++)
		{
			TextView tv = longText[i];
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			tv.setTypeface(UiUtils.regularFont);

		}

		// Four tabs, matched by index to rbLayouts and tags.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3),
				(RadioButton) findViewById(ViewIds.tab4)};
		LinearLayout[] rbLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_objective), (LinearLayout) findViewById(
				ViewIds.section_dealing), (LinearLayout) findViewById(ViewIds.section_gameplay),
				(LinearLayout) findViewById(ViewIds.section_scoring)};
		// OBJECTIVE, DEALING and GAMEPLAY are reused by the three-topic and six-topic layouts;
		// they only have to be unique within one layout.
		String[]tags=new String[]{"OBJECTIVE","DEALING","GAMEPLAY","SCORING"};
		// The same tab styling as elsewhere: scale(48) high, 164/48 of that wide, scale(20) text,
		// tag copied from tags[i].
		for (int i = 0; i < 4; i++) {
			RadioButton rb = rbs[i];
			int im = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			rb.setTag(tags[i]);
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im;
			rbLayoutParams.width=im*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}

		// Scroll view margin scale(10) and padding scale(7), as in the other tabbed layouts.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Hides and tags all four sections; the next line then shows the first one, giving a
		// single visible section at start.
		for(int i=0;i<4;i++)
		{
			rbLayouts[i].setVisibility(View.GONE);
			rbLayouts[i].setTag(tags[i]);
		}
		rbLayouts[0].setVisibility(View.VISIBLE);

		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Same flow as the five-topic listener, over four tabs: reset the outlines,
					// highlight the checked tab, show its section, scroll up.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// Four resets, one per tab present in this layout; no lookup is made for
						// tab5 or above.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));

						// Only the checked tab is repainted with the selected colour after the
						// reset above.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab4){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}


						// Tag of the checked tab, used as the key to pick the section to show.
						String check =  findViewById(
								checkedId).getTag().toString();

						// A section whose tag differs from the checked tab's becomes GONE; if no
						// tag matched, every section would be hidden.
						for(LinearLayout ll: rbLayouts)
						{
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}

						// The delayed scroll brings the newly shown section into view from its top
						// rather than at the old scroll offset.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});


		// Close button for this layout. Tab and close listeners are independent, so their order of
		// installation does not matter.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same 500 ms guard on the shared lastClickTime: a tap 200 ms after an accepted
				// one returns here without sound or closing.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});


	}

	/**
	 * Layout for MODE_THREE: a subset of the four-topic views (title rows 6, 7, 8 and 10) plus
	 * body_text_37, with three tabs for three sections. Title rows, icons and headings use the
	 * same arrays-then-loop pattern, each with a count of four.
	 */
	private void layoutThreeTopics()
	{
		// Close-button ratios as elsewhere: if scale(61) returned 61, the sizes would be 61 by 58
		// with margins 5 and 15.
		int imageWH=UiUtils.scale(61);
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));
		// The header gets scale(15) above and scale(5) below, as in the other tabbed layouts.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		// Body margins of scale(15) on the sides and top and scale(10) at the bottom.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		layoutParams.leftMargin=layoutParams.rightMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(10);
		layoutParams.topMargin=UiUtils.scale(15);

		// Row 9 and row 11 are left out; the four listed rows are the only ones given a bottom
		// margin here.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_6), (LinearLayout)findViewById(
				ViewIds.title_row_7),(LinearLayout)findViewById(
				ViewIds.title_row_8),(LinearLayout)findViewById(
				ViewIds.title_row_10)};
		for(int i=0;i<4;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Start icons for the same four rows, in the same order as tls; scale(27) = 27 would give
		// width 19 and right margin 5.
		ImageView[] bulletImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_6), (ImageView) findViewById(
				ViewIds.title_icon_start_7), (ImageView) findViewById(ViewIds.title_icon_start_8),
				(ImageView) findViewById(ViewIds.title_icon_start_10)};
		for (int i = 0; i < 4; i++) {
			ImageView ivs = bulletImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.rightMargin=im*5/27;
		}

		// End icons for those four rows, with the gap on the left.
		ImageView[] bulletLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_6), (ImageView) findViewById(
				ViewIds.title_icon_end_7), (ImageView) findViewById(ViewIds.title_icon_end_8),
				(ImageView) findViewById(ViewIds.title_icon_end_10)};
		for (int i = 0; i < 4; i++) {
			ImageView ivs = bulletLeftImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.leftMargin=im*5/27;
		}

		// Four headings matching the four rows, again required to be MyTitleTextView in this
		// layout.
		MyTitleTextView[] bt = new MyTitleTextView[] { (MyTitleTextView) findViewById(ViewIds.heading_6), (MyTitleTextView) findViewById(
				ViewIds.heading_7), (MyTitleTextView) findViewById(ViewIds.heading_8),
				(MyTitleTextView) findViewById(ViewIds.heading_10)};
		for(int i=0;i<4;i++)
		{
			MyTitleTextView mytv = bt[i];
			mytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(30));
			mytv.setTypeface(UiUtils.regularFont);

		}
		// Ten body texts in the order 15, 16, 18 to 22, 37, 31 and 32; body_text_17 is not in this
		// layout's list, and the loop bound of 10 matches the array.
		TextView[]longText=new TextView[] {
				(TextView) findViewById(ViewIds.body_text_15),(TextView) findViewById(ViewIds.body_text_16),
				(TextView) findViewById(ViewIds.body_text_18)
				,(TextView) findViewById(ViewIds.body_text_19),(TextView) findViewById(ViewIds.body_text_20)
				,(TextView) findViewById(ViewIds.body_text_21),(TextView) findViewById(ViewIds.body_text_22)
				,(TextView) findViewById(ViewIds.body_text_37),(TextView) findViewById(ViewIds.body_text_31)
				,(TextView) findViewById(ViewIds.body_text_32)};
		for(int i=0;i<10;i++)
		{
			TextView tv = longText[i];
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			tv.setTypeface(UiUtils.regularFont);

		}


		// Three tabs, matched by index to the three sections and tags below.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3)};
		LinearLayout[] rbLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_objective), (LinearLayout) findViewById(
				ViewIds.section_dealing), (LinearLayout) findViewById(ViewIds.section_gameplay)};
		String[]tags=new String[]{"OBJECTIVE","DEALING","GAMEPLAY"};
		// Tabs share the common styling; with scale(48) = 48 each tab is 164 wide with a 1-unit
		// margin around it.
		for (int i = 0; i < 3; i++) {
			RadioButton rb = rbs[i];
			int im = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			rb.setTag(tags[i]);
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im;
			rbLayoutParams.width=im*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}

		// Scroll view spacing is the same as in the other tabbed layouts.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Hides and tags the three sections before the first one is shown.
		for(int i=0;i<3;i++)
		{
			rbLayouts[i].setVisibility(View.GONE);
			rbLayouts[i].setTag(tags[i]);
		}
		rbLayouts[0].setVisibility(View.VISIBLE);

		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Same three-step listener over tab1 to tab3: outline colours, section
					// visibility, delayed scroll to the top.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// Three resets, one per tab in this layout.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						// An id outside tab1 to tab3 leaves all three outlines at the normal
						// colour.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}

						// The tag read here was set on the button in the styling loop above.
						String check =  findViewById(
								checkedId).getTag().toString();

						// Exactly one of the three sections stays visible, because the three tags
						// differ.
						for(LinearLayout ll: rbLayouts)
						{
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}

						// Resets the scroll position after the switch, 100 ms later.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});


		// Close handler for this layout, guarded by the same lastClickTime as the others.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping twice within 500 ms closes only once: the second tap returns before
				// closeScreen runs.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});

	}
	/**
	 * Layout for MODE_INTRO: seventeen title rows, eight bulleted headings with smaller icons,
	 * thirty-six body texts, nine sub-headings with their own icons, five tabs and a six-row table
	 * whose cells and index texts are sized last. The local im is reused as scratch for several
	 * unrelated sizes, so each block sets it again before using it.
	 */
	private void layoutIntroTopics()
	{
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));

		// Close-button ratios as in every layout: if scale(61) returned 183, width 174, top margin
		// 15 and right margin 45.
		int imageWH=UiUtils.scale(61);
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		// The header margins are set here after the title styling; the order does not matter
		// because both edit separate views.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		// The chained assignment puts scale(15) on the right, top and left of the body; only the
		// bottom gets scale(10).
		int im=UiUtils.scale(15);
		layoutParams.rightMargin=layoutParams.topMargin=layoutParams.leftMargin=im;
		layoutParams.bottomMargin=UiUtils.scale(10);

		// The scroll view is sized here, earlier than in the other layouts; none of the later
		// steps depend on it.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Seventeen title rows, out of numeric order (row 10 and row 11 sit between later rows);
		// the loop below walks all seventeen.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_1),(LinearLayout)findViewById(
				ViewIds.title_row_12),
				(LinearLayout)findViewById(
				ViewIds.title_row_13),(LinearLayout)findViewById(
				ViewIds.title_row_14),(LinearLayout)findViewById(
				ViewIds.title_row_15), (LinearLayout)findViewById(
				ViewIds.title_row_10),(LinearLayout)findViewById(
				ViewIds.title_row_16), (LinearLayout)findViewById(
				ViewIds.title_row_17)
				,(LinearLayout)findViewById(
				ViewIds.title_row_18),
				(LinearLayout)findViewById(
				ViewIds.title_row_19),
				(LinearLayout)findViewById(
				ViewIds.title_row_20), (LinearLayout)findViewById(
				ViewIds.title_row_21),(LinearLayout)findViewById(
				ViewIds.title_row_22), (LinearLayout)findViewById(
				ViewIds.title_row_23), (LinearLayout)findViewById(
				ViewIds.title_row_24), (LinearLayout)findViewById(
				ViewIds.title_row_11),
				(LinearLayout)findViewById(
				ViewIds.title_row_25)};
		// The bound of 17 equals the number of rows listed above; each gets a scale(5) bottom
		// margin.
		for(int i=0;i<17;i++)
		{
			layoutParams = (LinearLayout.LayoutParams)tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Eight start icons, in the same order as the eight headings further down, drawn smaller
		// than in the tabbed layouts.
		ImageView[] bulletItemImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_1), (ImageView) findViewById(
				ViewIds.title_icon_start_12), (ImageView) findViewById(ViewIds.title_icon_start_13),
				(ImageView) findViewById(ViewIds.title_icon_start_14),
				(ImageView) findViewById(ViewIds.title_icon_start_15),
				(ImageView) findViewById(ViewIds.title_icon_start_10),
				(ImageView) findViewById(ViewIds.title_icon_start_11),
				(ImageView) findViewById(ViewIds.title_icon_start_16)};
		// Intro icons are sized from scale(20). If it returned 40: height 40, width 40*15/20 = 30,
		// right margin 40*5/20 = 10 and top margin 40*2/20 = 4, nudging the icon down to line up
		// with the text.
		for (int i = 0; i < 8; i++) {
			ImageView ivs = bulletItemImage[i];

			im = UiUtils.scale(20);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*15/20;
			ivsLayoutParams.rightMargin=im*5/20;
			ivsLayoutParams.topMargin=im*2/20;
		}

		// End icons for the same eight headings, with the horizontal gap on the left.
		ImageView[] bulletItemLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_1), (ImageView) findViewById(
				ViewIds.title_icon_end_12), (ImageView) findViewById(ViewIds.title_icon_end_13),
				(ImageView) findViewById(ViewIds.title_icon_end_14),
				(ImageView) findViewById(ViewIds.title_icon_end_15),
				(ImageView) findViewById(ViewIds.title_icon_end_10),
				(ImageView) findViewById(ViewIds.title_icon_end_11),
				(ImageView) findViewById(ViewIds.title_icon_end_16)};
		for (int i = 0; i < 8; i++) {
			ImageView ivs = bulletItemLeftImage[i];

			im = UiUtils.scale(20);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*15/20;
			ivsLayoutParams.leftMargin=im*5/20;
			ivsLayoutParams.topMargin=im*2/20;
		}

		// Eight headings, cast to MyTitleTextView, styled next at scale(25), smaller than the
		// scale(30) headings of the tabbed topic layouts.
		MyTitleTextView[] bt = new MyTitleTextView[] { (MyTitleTextView) findViewById(ViewIds.heading_1), (MyTitleTextView) findViewById(
				ViewIds.heading_12), (MyTitleTextView) findViewById(ViewIds.heading_13),
				(MyTitleTextView) findViewById(ViewIds.heading_14),
				(MyTitleTextView) findViewById(ViewIds.heading_15),
				(MyTitleTextView) findViewById(ViewIds.heading_10),
				(MyTitleTextView) findViewById(ViewIds.heading_11),
				(MyTitleTextView) findViewById(ViewIds.heading_16)};
		for(int i=0;i<8;i++)
		{
			MyTitleTextView mytv = bt[i];
			mytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(25));
			mytv.setTypeface(UiUtils.regularFont);

		}

		// Thirty-six body texts, mixing ids shared with other layouts (1 to 3, 31 to 34) and ids
		// used only here (38 to 66).
		TextView[]longText=new TextView[]{
				(TextView) findViewById(ViewIds.body_text_1),(TextView) findViewById(ViewIds.body_text_2)
				,(TextView) findViewById(ViewIds.body_text_3),(TextView) findViewById(ViewIds.body_text_38),
				(TextView) findViewById(ViewIds.body_text_39),(TextView) findViewById(ViewIds.body_text_40),
				(TextView) findViewById(ViewIds.body_text_41),(TextView) findViewById(ViewIds.body_text_42)
				,(TextView) findViewById(ViewIds.body_text_43),
				(TextView) findViewById(ViewIds.body_text_44),(TextView) findViewById(ViewIds.body_text_45)
				,(TextView) findViewById(ViewIds.body_text_46),
				(TextView) findViewById(ViewIds.body_text_47),(TextView) findViewById(ViewIds.body_text_48)
				,(TextView) findViewById(ViewIds.body_text_31),(TextView) findViewById(ViewIds.body_text_32)
				,(TextView) findViewById(ViewIds.body_text_33),(TextView) findViewById(ViewIds.body_text_49)
				,(TextView) findViewById(ViewIds.body_text_50),(TextView) findViewById(ViewIds.body_text_51)
				,(TextView) findViewById(ViewIds.body_text_52),
				(TextView) findViewById(ViewIds.body_text_53),(TextView) findViewById(ViewIds.body_text_54)
				,(TextView) findViewById(ViewIds.body_text_55),
				(TextView) findViewById(ViewIds.body_text_56),(TextView) findViewById(ViewIds.body_text_57)
				,(TextView) findViewById(ViewIds.body_text_58),
				(TextView) findViewById(ViewIds.body_text_34),(TextView) findViewById(ViewIds.body_text_59)
				,(TextView) findViewById(ViewIds.body_text_60),
				(TextView) findViewById(ViewIds.body_text_61),(TextView) findViewById(ViewIds.body_text_62)
				,(TextView) findViewById(ViewIds.body_text_63),(TextView) findViewById(ViewIds.body_text_64)
				,(TextView) findViewById(ViewIds.body_text_65),(TextView) findViewById(ViewIds.body_text_66)
			};
		// Each body text gets a scale(5) bottom margin and scale(15) text, the smallest body size
		// in these layouts.
		for(int i=0;i<36;i++)
		{
			TextView tv = longText[i];
			layoutParams = (LinearLayout.LayoutParams)tv.getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(15));
			tv.setTypeface(UiUtils.regularFont);

		}

		// Nine sub-heading start icons, one per sub-heading below.
		ImageView[] trumpSuitImage = new ImageView[] { (ImageView) findViewById(ViewIds.sub_icon_start_1), (ImageView) findViewById(
				ViewIds.sub_icon_start_2), (ImageView) findViewById(ViewIds.sub_icon_start_3),
				(ImageView) findViewById(ViewIds.sub_icon_start_4),
				(ImageView) findViewById(ViewIds.sub_icon_start_5),
				(ImageView) findViewById(ViewIds.sub_icon_start_6),
				(ImageView) findViewById(ViewIds.sub_icon_start_7),
				(ImageView) findViewById(ViewIds.sub_icon_start_8),
				(ImageView) findViewById(ViewIds.sub_icon_start_9)};
		// Sub-heading icons are sized from scale(18). If it returned 36: height 36, width 36*13/18
		// = 26, right margin 36*5/18 = 10 and top margin 36*1/18 = 2.
		for (int i = 0; i < 9; i++) {
			ImageView ivs = trumpSuitImage[i];

			im = UiUtils.scale(18);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*13/18;
			ivsLayoutParams.rightMargin=im*5/18;
			ivsLayoutParams.topMargin=im*1/18;
		}

		// End icons for the nine sub-headings, with the horizontal gap on the left.
		ImageView[] trumpSuitLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.sub_icon_end_1), (ImageView) findViewById(
				ViewIds.sub_icon_end_2), (ImageView) findViewById(ViewIds.sub_icon_end_3),
				(ImageView) findViewById(ViewIds.sub_icon_end_4),
				(ImageView) findViewById(ViewIds.sub_icon_end_5),
				(ImageView) findViewById(ViewIds.sub_icon_end_6),
				(ImageView) findViewById(ViewIds.sub_icon_end_7),
				(ImageView) findViewById(ViewIds.sub_icon_end_8),
				(ImageView) findViewById(ViewIds.sub_icon_end_9)};
		for (int i = 0; i < 9; i++) {
			ImageView ivs = trumpSuitLeftImage[i];

			im = UiUtils.scale(18);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*13/18;
			ivsLayoutParams.leftMargin=im*5/18;
			ivsLayoutParams.topMargin=im*1/18;
		}

		// Nine sub-headings set to scale(20), between the heading and body sizes used here.
		MyTitleTextView[] bt1 = new MyTitleTextView[] { (MyTitleTextView) findViewById(ViewIds.sub_heading_1), (MyTitleTextView) findViewById(
				ViewIds.sub_heading_2), (MyTitleTextView) findViewById(ViewIds.sub_heading_3),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_4),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_5),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_6),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_7),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_8),
				(MyTitleTextView) findViewById(ViewIds.sub_heading_9)};
		for(int i=0;i<9;i++)
		{
			MyTitleTextView mytv = bt1[i];
			mytv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			mytv.setTypeface(UiUtils.regularFont);

		}

		// Five tabs, matched by index to the five sections and tags that follow.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3),
				(RadioButton) findViewById(ViewIds.tab4),
				(RadioButton) findViewById(ViewIds.tab5)};
		LinearLayout[] rbLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_introduction), (LinearLayout) findViewById(
				ViewIds.section_how_to_play), (LinearLayout) findViewById(ViewIds.section_terminology)
				, (LinearLayout) findViewById(ViewIds.section_result_marriage),
				(LinearLayout) findViewById(ViewIds.section_intro_scoring)};

		// These tags have no spaces; only equality within this array matters.
		String[]tags=new String[]{"INTRODUCTION","HOWTOPLAY","TERMINOLOGY","RESULTMARRIAGE",
		"SCORING"};
		// Here the sections are hidden and tagged before the tabs are styled. The two loops touch
		// different views, so their order is free as long as both finish before a tab changes.
		for(int i=0;i<5;i++)
		{
			rbLayouts[i].setVisibility(View.GONE);
			rbLayouts[i].setTag(tags[i]);
		}
		rbLayouts[0].setVisibility(View.VISIBLE);


		// im1 holds the tab height because im is already a method-scope variable that is reused
		// later for the table sizes.
		for (int i = 0; i < 5; i++) {
			RadioButton rb = rbs[i];
			int im1 = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			rb.setTag(tags[i]);
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im1;
			rbLayoutParams.width=im1*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}


		// Close listener, installed before the tab listener in this layout; both only act on user
		// input, so order is immaterial.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A tap within 500 ms of the last accepted one returns here; otherwise the time is
				// recorded and the screen closes.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});



		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Same tab flow as the other layouts, across five tabs: reset outlines,
					// highlight, show the matching section, delayed scroll.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// Resets all five tab outlines before the checked one is repainted.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						// The else-if chain highlights at most one tab; an unknown id highlights
						// none.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab4){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab5){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}

						// The checked button's tag, set in the tab styling loop, picks the
						// section.
						String check =  findViewById(
								checkedId).getTag().toString();

						// Shows the section with the equal tag and hides the other four.
						for(LinearLayout ll: rbLayouts)
						{
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}



						// Scrolls to the top 100 ms later, once the new section has had time to be
						// laid out.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});

		// The intro table is scale(220) high and keeps a 500:220 shape. If scale(220) returned
		// 440, the width would be 440*500/220 = 1000.
		im = UiUtils.scale(220);
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.intro_table).getLayoutParams();
		layoutParams.height=im;
		layoutParams.width=im*500/220;

		// im is reused as a one-unit gap: padding inside the table, margins around each row, and
		// (through its own scale(1) call) the right margin of each cell.
		im = UiUtils.scale(1);
		((LinearLayout )findViewById(
				ViewIds.intro_table)).setPadding(im, im, im, im);

		// Six table rows, each given the same one-unit margin on every side.
		LinearLayout []intImages = new LinearLayout[] { (LinearLayout) findViewById(ViewIds.intro_table_row_1),
				(LinearLayout) findViewById(ViewIds.intro_table_row_2), (LinearLayout) findViewById(
				ViewIds.intro_table_row_3),
				(LinearLayout) findViewById(ViewIds.intro_table_row_4),
				(LinearLayout) findViewById(ViewIds.intro_table_row_5),
				(LinearLayout) findViewById(ViewIds.intro_table_row_6)};
		for(int i=0;i<6;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) intImages[i].getLayoutParams();
			layoutParams.setMargins(im,im,im,im);
		}

		// Twenty-four cells; the loop bound of 24 matches this array.
		TextView[]introText=new TextView[] { (TextView)
				findViewById(ViewIds.intro_table_cell_1),(TextView)findViewById(ViewIds.intro_table_cell_2),
				(TextView)findViewById(ViewIds.intro_table_cell_3),
				(TextView)findViewById(ViewIds.intro_table_cell_4),
				(TextView)findViewById(ViewIds.intro_table_cell_5),
				(TextView)findViewById(ViewIds.intro_table_cell_6),
				(TextView)findViewById(ViewIds.intro_table_cell_7),
				(TextView)findViewById(ViewIds.intro_table_cell_8),(TextView)
				findViewById(ViewIds.intro_table_cell_9),(TextView)
				findViewById(ViewIds.intro_table_cell_10),(TextView)findViewById(ViewIds.intro_table_cell_11),(TextView)
			findViewById(ViewIds.intro_table_cell_12),(TextView)findViewById(ViewIds.intro_table_cell_13),(TextView)
						findViewById(ViewIds.intro_table_cell_14),(TextView)findViewById(ViewIds.intro_table_cell_15),(TextView)
				findViewById(ViewIds.intro_table_cell_16),(TextView)findViewById(ViewIds.intro_table_cell_17),(TextView)
						findViewById(ViewIds.intro_table_cell_18),(TextView)findViewById(ViewIds.intro_table_cell_19),(TextView)
				findViewById(ViewIds.intro_table_cell_20),(TextView)
						findViewById(ViewIds.intro_table_cell_21),(TextView)findViewById(ViewIds.intro_table_cell_22),(TextView)
				findViewById(ViewIds.intro_table_cell_23),(TextView)findViewById(ViewIds.intro_table_cell_24)};
		// Each cell gets a scale(1) right margin, the regular font and scale(18) text.
		for(int i=0;i<24;i++)
		{
			TextView tv = introText[i];
			layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
			layoutParams.rightMargin = UiUtils.scale(1);
			tv.setTypeface(UiUtils.regularFont);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(18));
		}

		// Six index texts, one per table row, styled like the cells at scale(18).
		TextView[]indexText=new TextView[]{
				(TextView)findViewById(ViewIds.intro_table_index_1),(TextView)findViewById(ViewIds.intro_table_index_2),
				(TextView)findViewById(ViewIds.intro_table_index_3),
				(TextView)findViewById(ViewIds.intro_table_index_4),
				(TextView)findViewById(ViewIds.intro_table_index_5),
				(TextView)findViewById(ViewIds.intro_table_index_6)};
		for(int i=0;i<6;i++)
		{
			TextView iText = indexText[i];
			iText.setTypeface(UiUtils.regularFont);
			iText.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(18));
		}

	}

	/**
	 * Layout for MODE_SIX: title rows 6, 7, 8 and 26 to 28, six headings, eighteen body texts and
	 * six tabs, each bound to one of six sections. Headings and body texts are styled from id
	 * arrays, as in the five-topic layout, with centred headings and a shared scale(6) bottom
	 * margin.
	 */
	private void layoutSixTopics()
	{
		// Close-button ratios shared with every layout: if scale(61) returned 244, width 232, top
		// margin 20 and right margin 60.
		int imageWH=UiUtils.scale(61);
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));
		// Header margins are scale(15) above and scale(5) below.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		// Body margins match the other tabbed layouts.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		layoutParams.leftMargin=layoutParams.rightMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(10);
		layoutParams.topMargin=UiUtils.scale(15);

		// Rows 6 to 8 are shared with the three- and four-topic layouts; rows 26 to 28 appear only
		// in this one.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_6), (LinearLayout)findViewById(
				ViewIds.title_row_7),(LinearLayout)findViewById(
				ViewIds.title_row_8),(LinearLayout)findViewById(
				ViewIds.title_row_26),(LinearLayout)findViewById(
				ViewIds.title_row_27), (LinearLayout)findViewById(
				ViewIds.title_row_28)};
		// Each of the six rows gets a scale(5) bottom margin.
		for(int i=0;i<6;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Start icons for the same six rows and in the same order, sized from scale(27).
		ImageView[] bulletImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_6), (ImageView) findViewById(
				ViewIds.title_icon_start_7), (ImageView) findViewById(ViewIds.title_icon_start_8), (ImageView) findViewById(ViewIds.title_icon_start_17)
				,(ImageView) findViewById(ViewIds.title_icon_start_18), (ImageView) findViewById(ViewIds.title_icon_start_19)};
		// If scale(27) returned 81: height 81, width 81*19/27 = 57 and right margin 81*5/27 = 15.
		for (int i = 0; i < 6; i++) {
			ImageView ivs = bulletImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.rightMargin=im*5/27;
		}

		// End icons for the six rows, with the horizontal gap on the left.
		ImageView[] bulletLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_6), (ImageView) findViewById(
				ViewIds.title_icon_end_7), (ImageView) findViewById(ViewIds.title_icon_end_8), (ImageView) findViewById(ViewIds.title_icon_end_17)
				,(ImageView) findViewById(ViewIds.title_icon_end_18), (ImageView) findViewById(ViewIds.title_icon_end_19)};
		for (int i = 0; i < 6; i++) {
			ImageView ivs = bulletLeftImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.leftMargin=im*5/27;
		}

		// Six tabs, the only layout here besides the rules layout that uses tab6.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3),
				(RadioButton) findViewById(ViewIds.tab4),
				(RadioButton) findViewById(ViewIds.tab5),
				(RadioButton) findViewById(ViewIds.tab6)};
		LinearLayout[] rbLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_objective), (LinearLayout) findViewById(
				ViewIds.section_dealing), (LinearLayout) findViewById(ViewIds.section_gameplay),
				(LinearLayout) findViewById(ViewIds.section_variation)
		, (LinearLayout) findViewById(
				ViewIds.section_choosing_trump), (LinearLayout) findViewById(
				ViewIds.section_winning)};
		// Some tags contain spaces; that is fine because matching compares the whole string with
		// contentEquals.
		String[]tags=new String[]{"OBJECTIVE","DEALING","GAMEPLAY","VARIATION MINDI",
		"CHOOSING TRUMP","WINNING"};
		// The common tab styling; with scale(48) = 144, each tab would be 492 wide.
		for (int i = 0; i < 6; i++) {
			RadioButton rb = rbs[i];
			int im = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			rb.setTag(tags[i]);
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im;
			rbLayoutParams.width=im*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}

		// Close listener with the same 500 ms guard as the others.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The shared lastClickTime makes a tap arriving 499 ms after an accepted one
				// return here.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});

		// Scroll view spacing of scale(10) margin and scale(7) padding.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Heading ids for the six sections, in section order.
		int[]txtViews=new int[]{
				ViewIds.heading_6,ViewIds.heading_7,ViewIds.heading_8,ViewIds.heading_17,ViewIds.heading_18,
				ViewIds.heading_19};
		// Eighteen body text ids: 15, 18 to 22, 37 and 67 to 77. body_text_16 and body_text_17 are
		// not part of this list.
		int[]longText=new int[]{
				ViewIds.body_text_15,ViewIds.body_text_18,ViewIds.body_text_19,
				ViewIds.body_text_20,ViewIds.body_text_21,
				ViewIds.body_text_22,ViewIds.body_text_37,
				ViewIds.body_text_67,ViewIds.body_text_68,
				ViewIds.body_text_69,ViewIds.body_text_70,ViewIds.body_text_71
				,ViewIds.body_text_72,ViewIds.body_text_73,ViewIds.body_text_74
				,ViewIds.body_text_75,ViewIds.body_text_76,
				ViewIds.body_text_77};

		// scale(6) is the bottom margin for both headings and body texts below.
		int im=UiUtils.scale(6);
		// Headings are centred at scale(30) with the shared bottom margin.
		for(int i=0;i<6;i++)
		{
			TextView tv = (TextView) findViewById(
					txtViews[i]);
			tv.setTypeface(UiUtils.regularFont);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(30));
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}
		// The bound of 18 matches the id list; each body text gets scale(20) text and the same
		// bottom margin.
		for(int i=0;i<18;i++)
		{
			TextView tv = (TextView) findViewById(
					longText[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			tv.setTypeface(UiUtils.regularFont);
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}

		// Hides and tags all six sections; the next line then shows the first one.
		for(int i=0;i<6;i++)
		{
			rbLayouts[i].setVisibility(View.GONE);
			rbLayouts[i].setTag(tags[i]);
		}
		rbLayouts[0].setVisibility(View.VISIBLE);

		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Listener over six tabs with the same steps as the other layouts.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// All six outlines are reset first, so only one tab ends up highlighted.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab6);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						// Picks the checked tab and paints it in the selected outline colour.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab4){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab5){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab6){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab6);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}

						// Reads the checked tab's tag, which was copied from tags[i].
						String check =  findViewById(
								checkedId).getTag().toString();

						// The section with the equal tag is shown and the rest are set to GONE.
						for(LinearLayout ll: rbLayouts)
						{
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}

						// The posted scroll runs 100 ms later and returns the view to the top.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});
	}

	/**
	 * Layout for MODE_RULES, the default mode: eight title rows with bullets, label and caption
	 * text, card labels filled from helpTexts, example boxes and panels with fixed aspect ratios,
	 * and seven tabs bound to seven sections. Card labels, example labels and the small label are
	 * cast to ConstraintLayout.LayoutParams, so in this layout they must sit inside a
	 * ConstraintLayout.
	 */
	private void layoutRulesTopics() {
		// Close-button ratios as elsewhere; imageWH is reused later as scratch for the example box
		// heights.
		int imageWH=UiUtils.scale(61);
		FrameLayout.LayoutParams helpCloseLayoutParams = (FrameLayout.LayoutParams) findViewById(
				ViewIds.help_close).getLayoutParams();
		helpCloseLayoutParams.height = imageWH;
		helpCloseLayoutParams.width = imageWH*58/61;
		helpCloseLayoutParams.topMargin = imageWH*5/61;
		helpCloseLayoutParams.rightMargin=imageWH*15/61;

		((MyTitleTextView) findViewById(ViewIds.help_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(40));
		((MyTitleTextView) findViewById(ViewIds.help_title)).setTypeface(UiUtils.titleFont);
		((MyTitleTextView) findViewById(ViewIds.help_title)).setPadding(0,0,0,UiUtils.scale(5));
		// Header margins are scale(15) above and scale(5) below.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_header).getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(5);

		// Body margins: scale(15) on the sides and top, scale(10) at the bottom.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_body).getLayoutParams();
		layoutParams.leftMargin=layoutParams.rightMargin=UiUtils.scale(15);
		layoutParams.bottomMargin=UiUtils.scale(10);
		layoutParams.topMargin=UiUtils.scale(15);

		// Rows 29 to 36, eight in all, matching the eight headings styled near the end of this
		// method.
		LinearLayout []tls = new LinearLayout[] {(LinearLayout)findViewById(
				ViewIds.title_row_29), (LinearLayout)findViewById(
				ViewIds.title_row_30),(LinearLayout)findViewById(
				ViewIds.title_row_31),(LinearLayout)findViewById(
				ViewIds.title_row_32),(LinearLayout)findViewById(
				ViewIds.title_row_33), (LinearLayout)findViewById(
				ViewIds.title_row_34),(LinearLayout)findViewById(
				ViewIds.title_row_35), (LinearLayout)findViewById(
				ViewIds.title_row_36)};
		// Each of the eight rows gets a scale(5) bottom margin.
		for(int i=0;i<8;i++)
		{
			layoutParams = (LinearLayout.LayoutParams) tls[i].getLayoutParams();
			layoutParams.bottomMargin=UiUtils.scale(5);
		}

		// Start icons 20 to 27, one per title row, sized from scale(27).
		ImageView[] bulletImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_start_20), (ImageView) findViewById(
				ViewIds.title_icon_start_21), (ImageView) findViewById(ViewIds.title_icon_start_22), (ImageView) findViewById(ViewIds.title_icon_start_23)
				,(ImageView) findViewById(ViewIds.title_icon_start_24), (ImageView) findViewById(ViewIds.title_icon_start_25)
				,(ImageView) findViewById(ViewIds.title_icon_start_26), (ImageView) findViewById(ViewIds.title_icon_start_27)};
		// If scale(27) returned 27, each icon would be 27 high and 19 wide with a 5 right margin.
		for (int i = 0; i < 8; i++) {
			ImageView ivs = bulletImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.rightMargin=im*5/27;
		}

		// End icons 20 to 27, with the horizontal gap on the left.
		ImageView[] bulletLeftImage = new ImageView[] { (ImageView) findViewById(ViewIds.title_icon_end_20), (ImageView) findViewById(
				ViewIds.title_icon_end_21), (ImageView) findViewById(ViewIds.title_icon_end_22), (ImageView) findViewById(ViewIds.title_icon_end_23)
				,(ImageView) findViewById(ViewIds.title_icon_end_24), (ImageView) findViewById(ViewIds.title_icon_end_25)
				,(ImageView) findViewById(ViewIds.title_icon_end_26), (ImageView) findViewById(ViewIds.title_icon_end_27)};
		for (int i = 0; i < 8; i++) {
			ImageView ivs = bulletLeftImage[i];

			int im = UiUtils.scale(27);

			LinearLayout.LayoutParams ivsLayoutParams = (LinearLayout.LayoutParams) ivs
					.getLayoutParams();
			ivsLayoutParams.height=im;
			ivsLayoutParams.width=im*19/27;
			ivsLayoutParams.leftMargin=im*5/27;
		}

		// Five rule labels at scale(18) in the regular font.
		TextView[]longText=new TextView[] {
				(TextView) findViewById(ViewIds.rules_label_1),(TextView) findViewById(ViewIds.rules_label_2)
				,(TextView) findViewById(ViewIds.rules_label_3)
				,(TextView) findViewById(ViewIds.rules_label_4),(TextView) findViewById(ViewIds.rules_label_5)};
		for(int i=0;i<5;i++)
		{
			TextView tv = longText[i];
			tv.setTypeface(UiUtils.regularFont);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(18));
		}

		// The array variable is reused for the example labels. Each gets a fixed scale(65) width
		// through its ConstraintLayout params and scale(15) text.
		longText=new TextView[] {
				(TextView) findViewById(ViewIds.rules_example_label_1),(TextView) findViewById(ViewIds.rules_example_label_2)
				,(TextView) findViewById(ViewIds.rules_example_label_3)
				,(TextView) findViewById(ViewIds.rules_example_label_4),(TextView) findViewById(ViewIds.rules_example_label_5)};
		for(int i=0;i<5;i++)
		{
			TextView tv = longText[i];
			ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tv
					.getLayoutParams();
			layoutParams1.width=UiUtils.scale(65);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(15));
			tv.setTypeface(UiUtils.regularFont);
		}

		// Two captions at scale(12); the tv variable is reused for later single views.
		TextView tv=(TextView)findViewById(ViewIds.rules_caption_1);
		tv.setTypeface(UiUtils.regularFont);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(12));

		 tv=(TextView)findViewById(ViewIds.rules_caption_2);
		tv.setTypeface(UiUtils.regularFont);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(12));

		// This view is also the first element of the array below, so that loop's scale(8) text
		// size and scale(60) width replace the scale(12) set here; its text stays helpTexts[0]
		// either way.
		TextViewOutline titv=(TextViewOutline) findViewById(ViewIds.rules_card_label_1);
		titv.setTypeface(UiUtils.regularFont);
		titv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(12));
		titv.setText(helpTexts[0]);

		// Card labels 1 to 12 all show helpTexts[0].
		TextViewOutline[] titvg=new TextViewOutline[]{
				(TextViewOutline) findViewById(ViewIds.rules_card_label_1),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_2),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_3),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_4),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_5),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_6),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_7),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_8),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_9),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_10),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_11),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_12)
		};
		// Each card label gets a fixed scale(60) width, scale(8) text and the shared string.
		for(int i=0;i<12;i++)
		{
			titv=titvg[i];
			ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) titv
					.getLayoutParams();
			layoutParams1.width=UiUtils.scale(60);
			titv.setTypeface(UiUtils.regularFont);
			titv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(8));
			titv.setText(helpTexts[0]);
		}

		// The small label gets a fixed scale(20) width and scale(7) text, the smallest sizes on
		// this screen.
		tv=(TextView)findViewById(ViewIds.rules_small_label);
		ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) tv
				.getLayoutParams();
		layoutParams1.width=UiUtils.scale(20);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(7));
		tv.setTypeface(UiUtils.regularFont);

		// Card labels 13 to 18 show helpTexts[3], the highest index read, which is why helpTexts
		// must hold at least four entries.
		titvg=new TextViewOutline[]{
				(TextViewOutline) findViewById(ViewIds.rules_card_label_13),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_14),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_15),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_16),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_17),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_18)
		};
		// The same width and size as labels 1 to 12; only the text differs.
		for(int i=0;i<6;i++)
		{
			titv=titvg[i];
			layoutParams1 = (ConstraintLayout.LayoutParams) titv
					.getLayoutParams();
			layoutParams1.width=UiUtils.scale(60);
			titv.setTypeface(UiUtils.regularFont);
			titv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(8));
			titv.setText(helpTexts[3]);
		}
		// Card labels 19 to 21 show helpTexts[1].
		titvg=new TextViewOutline[]{
				(TextViewOutline) findViewById(ViewIds.rules_card_label_19),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_20),
				(TextViewOutline) findViewById(ViewIds.rules_card_label_21)
		};
		for(int i=0;i<3;i++)
		{
			titv=titvg[i];
			layoutParams1 = (ConstraintLayout.LayoutParams) titv
					.getLayoutParams();
			layoutParams1.width=UiUtils.scale(60);
			titv.setTypeface(UiUtils.regularFont);
			titv.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(8));
			titv.setText(helpTexts[1]);
		}

		// Captions 3 to 17, fifteen views matching the loop bound, all at scale(12).
		longText=new TextView[] {
				(TextView) findViewById(ViewIds.rules_caption_3),(TextView) findViewById(ViewIds.rules_caption_4)
				,(TextView) findViewById(ViewIds.rules_caption_5)
				,(TextView) findViewById(ViewIds.rules_caption_6),(TextView) findViewById(ViewIds.rules_caption_7)
				,(TextView) findViewById(ViewIds.rules_caption_8),(TextView) findViewById(ViewIds.rules_caption_9)
				,(TextView) findViewById(ViewIds.rules_caption_10),(TextView)
				findViewById(ViewIds.rules_caption_11),(TextView) findViewById(ViewIds.rules_caption_12)
				,(TextView) findViewById(ViewIds.rules_caption_13),(TextView) findViewById(ViewIds.rules_caption_14)
				,(TextView) findViewById(ViewIds.rules_caption_15)
				,(TextView) findViewById(ViewIds.rules_caption_16),(TextView) findViewById(ViewIds.rules_caption_17)
		};
		for(int i=0;i<15;i++)
		{
			TextView tv1 = longText[i];
			tv1.setTypeface(UiUtils.regularFont);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(12));
		}

		// Example boxes are sized from their own base heights. For box 1, if scale(125) returned
		// 250: height 250, bottom margin 250*5/125 = 10 and right margin 250*2/125 = 4.
		LinearLayout.LayoutParams layoutParamsLL = (LinearLayout.LayoutParams) findViewById(ViewIds.rules_example_box_1).getLayoutParams();
		imageWH=UiUtils.scale(125);
		layoutParamsLL.height=imageWH;
		layoutParamsLL.bottomMargin=imageWH*5/125;
		layoutParamsLL.rightMargin=imageWH*2/125;

		// Box 2 mirrors box 1 with a left margin, so the pair sits side by side with a small gap
		// between them.
		layoutParamsLL = (LinearLayout.LayoutParams) findViewById(ViewIds.rules_example_box_2).getLayoutParams();
		imageWH=UiUtils.scale(125);
		layoutParamsLL.height=imageWH;
		layoutParamsLL.bottomMargin=imageWH*5/125;
		layoutParamsLL.leftMargin=imageWH*2/125;

		// Boxes 3 and 4 form a second pair at scale(103); if that returned 206, bottom margin 10
		// and right margin 4.
		layoutParamsLL = (LinearLayout.LayoutParams) findViewById(ViewIds.rules_example_box_3).getLayoutParams();
		imageWH=UiUtils.scale(103);
		layoutParamsLL.height=imageWH;
		layoutParamsLL.bottomMargin=imageWH*5/103;
		layoutParamsLL.rightMargin=imageWH*2/103;

		// Box 4 takes the left margin, mirroring box 3.
		layoutParamsLL = (LinearLayout.LayoutParams) findViewById(ViewIds.rules_example_box_4).getLayoutParams();
		imageWH=UiUtils.scale(103);
		layoutParamsLL.height=imageWH;
		layoutParamsLL.bottomMargin=imageWH*5/103;
		layoutParamsLL.leftMargin=imageWH*2/103;

		// Box 5 stands alone, so only its height and bottom margin change; with scale(101) = 202
		// the margin would be 10.
		layoutParamsLL = (LinearLayout.LayoutParams) findViewById(ViewIds.rules_example_box_5).getLayoutParams();
		imageWH=UiUtils.scale(101);
		layoutParamsLL.height=imageWH;
		layoutParamsLL.bottomMargin=imageWH*5/101;

		// Panels 1 to 6 share a 486:97 shape; their params are cast to LinearLayout.LayoutParams,
		// so their parent must be a LinearLayout.
		ConstraintLayout[] clIms = new ConstraintLayout[] {
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_1), (ConstraintLayout) findViewById(ViewIds.rules_example_panel_2)
				,(ConstraintLayout) findViewById(ViewIds.rules_example_panel_3),
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_4)
				, (ConstraintLayout) findViewById(ViewIds.rules_example_panel_5)
				,(ConstraintLayout) findViewById(ViewIds.rules_example_panel_6)};
		// If scale(97) returned 194: height 194, width 194*486/97 = 972 and bottom margin 194*5/97
		// = 10.
		for(int i=0;i<6;i++) {
			layoutParamsLL = (LinearLayout.LayoutParams) clIms[i].getLayoutParams();
			imageWH = UiUtils.scale(97);
			layoutParamsLL.height = imageWH;
			layoutParamsLL.width = imageWH * 486 / 97;
			layoutParamsLL.bottomMargin = imageWH * 5 / 97;
		}

		// Panel 7 is shorter, at base 93; the single-pass loop applies the same ratio pattern to
		// one view.
		clIms = new ConstraintLayout[] {
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_7)};
		for(int i=0;i<1;i++) {
			layoutParamsLL = (LinearLayout.LayoutParams) clIms[i].getLayoutParams();
			imageWH = UiUtils.scale(93);
			layoutParamsLL.height = imageWH;
			layoutParamsLL.width = imageWH * 486 / 93;
			layoutParamsLL.bottomMargin = imageWH * 5 / 93;
		}

		// Panels 8 to 11 use base 96; with scale(96) = 192, the width would be 192*486/96 = 972.
		clIms = new ConstraintLayout[] {
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_8), (ConstraintLayout) findViewById(ViewIds.rules_example_panel_9)
				,(ConstraintLayout) findViewById(ViewIds.rules_example_panel_10),
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_11)};
		for(int i=0;i<4;i++) {
			layoutParamsLL = (LinearLayout.LayoutParams) clIms[i].getLayoutParams();
			imageWH = UiUtils.scale(96);
			layoutParamsLL.height = imageWH;
			layoutParamsLL.width = imageWH * 486 / 96;
			layoutParamsLL.bottomMargin = imageWH * 5 / 96;
		}

		// Panels 12 to 15 use base 90; with scale(90) = 180, the width would be 972 and the bottom
		// margin 10, so all panels keep about the same width while their heights differ.
		clIms = new ConstraintLayout[] {
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_12), (ConstraintLayout) findViewById(ViewIds.rules_example_panel_13)
				,(ConstraintLayout) findViewById(ViewIds.rules_example_panel_14),
				(ConstraintLayout) findViewById(ViewIds.rules_example_panel_15)};
		for(int i=0;i<4;i++) {
			layoutParamsLL = (LinearLayout.LayoutParams) clIms[i].getLayoutParams();
			imageWH = UiUtils.scale(90);
			layoutParamsLL.height = imageWH;
			layoutParamsLL.width = imageWH * 486 / 90;
			layoutParamsLL.bottomMargin = imageWH * 5 / 90;
		}

		// Seven tabs, matched by index to the seven sections below.
		RadioButton[] rbs = new RadioButton[] { (RadioButton) findViewById(ViewIds.tab1),
				(RadioButton) findViewById(ViewIds.tab2),
				(RadioButton) findViewById(ViewIds.tab3),
				(RadioButton) findViewById(ViewIds.tab4),
				(RadioButton) findViewById(ViewIds.tab5),
				(RadioButton) findViewById(ViewIds.tab6),
				(RadioButton) findViewById(ViewIds.tab7)};
		LinearLayout[] rbLayouts=new LinearLayout[]{(LinearLayout) findViewById(ViewIds.section_basic_rules), (LinearLayout) findViewById(
				ViewIds.section_group_cards), (LinearLayout) findViewById(ViewIds.section_add_to_group),
				(LinearLayout) findViewById(ViewIds.section_discard)
				, (LinearLayout) findViewById(
				ViewIds.section_finish), (LinearLayout) findViewById(
				ViewIds.section_declare), (LinearLayout) findViewById(
				ViewIds.section_deal_rummy)};
		// The loops that follow read only indices 0 to 6, pairing each tag with the tab and
		// section at the same position.
		String[]tags=new String[]{"BASIC RULES","GROUPCARDS","ADD TO GROUP","DISCARD",
				"FINISH","DECLARE","DEAL RUMMY","POOL RUMMY"};
		// The common tab styling, applied to all seven tabs.
		for (int i = 0; i < 7; i++) {
			RadioButton rb = rbs[i];
			int im1 = UiUtils.scale(48);
			rb.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(20));
			rb.setPadding(UiUtils.scale(20), 0, UiUtils.scale(20), UiUtils.scale(5));
			rb.setTypeface(UiUtils.regularFont);
			rb.setTag(tags[i]);
			rb.setSelected(true);
			LinearLayout.LayoutParams rbLayoutParams = (LinearLayout.LayoutParams) rb
					.getLayoutParams();
			rbLayoutParams.height=im1;
			rbLayoutParams.width=im1*164/48;
			rbLayoutParams.setMargins(UiUtils.scale(1), UiUtils.scale(1),UiUtils.scale(1)
					,UiUtils.scale(1));
		}

		// Close listener with the shared 500 ms guard.
		findViewById(ViewIds.help_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A second tap within 500 ms of an accepted one returns here.
				if (SystemClock.elapsedRealtime() - lastClickTime < 500){
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);
				closeScreen();
			}
		});

		// Scroll view spacing as in the other layouts.
		layoutParams = (LinearLayout.LayoutParams) findViewById(
				ViewIds.help_scroll).getLayoutParams();
		layoutParams.setMargins(UiUtils.scale(10), UiUtils.scale(10),UiUtils.scale(10)
				,UiUtils.scale(10));

		((ScrollView) findViewById(
				ViewIds.help_scroll)).setPadding(UiUtils.scale(7), UiUtils.scale(7),UiUtils.scale(7)
				,UiUtils.scale(7));

		// Eight headings, one per title row.
		int[]txtViews=new int[]{
				ViewIds.heading_20,ViewIds.heading_21,ViewIds.heading_22,ViewIds.heading_23
				,ViewIds.heading_24,ViewIds.heading_25,ViewIds.heading_26,ViewIds.heading_27};
		// Six body text ids, centred at scale(18), unlike the left-aligned body text in other
		// layouts.
		int[]longTextIds=new int[]{
			ViewIds.body_text_78,ViewIds.body_text_79,
			ViewIds.body_text_80,
			ViewIds.body_text_81,ViewIds.body_text_82,
			ViewIds.body_text_83};
		// scale(6) is the bottom margin for headings and body texts alike.
		int im=UiUtils.scale(6);
		// The headings are centred at scale(30).
		for(int i=0;i<8;i++)
		{
			TextView tv1 = (TextView) findViewById(
					txtViews[i]);
			tv1.setTypeface(UiUtils.regularFont);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(30));
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv1
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}
		// The bound of 6 matches longTextIds.
		for(int i=0;i<6;i++)
		{
			TextView tv1 = (TextView) findViewById(
					longTextIds[i]);
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX,UiUtils.scale(18));
			tv1.setTypeface(UiUtils.regularFont);
			tv1.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams txtLayoutParams = (LinearLayout.LayoutParams) tv1
					.getLayoutParams();
			txtLayoutParams.bottomMargin=im;

		}

		// Hides and tags all seven sections; the first one is made visible a few lines below.
		for(int i=0;i<7;i++)
		{
			rbLayouts[i].setVisibility(View.GONE);
			rbLayouts[i].setTag(tags[i]);
		}
		// body_text_83 also gets a scale(10) top margin; the loop above only set its bottom
		// margin, so the two do not clash.
		tv=(TextView)findViewById(ViewIds.body_text_83);
		layoutParams = (LinearLayout.LayoutParams) tv
				.getLayoutParams();
		layoutParams.topMargin=UiUtils.scale(10);

		// Only the first section is visible when the screen opens.
		rbLayouts[0].setVisibility(View.VISIBLE);

		((RadioGroup) findViewById(
				ViewIds.help_tabs))
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					// Listener over seven tabs, with the same reset, highlight, show and scroll
					// steps.
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						SoundManager.getInstance(HelpScreen.this).playEffect(SoundManager.CLICK);

						// Seven resets, one per tab in this layout.
						RadioButtonOutline rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab6);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						rb1 = (RadioButtonOutline)findViewById(ViewIds.tab7);
						rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline));
						// The checked tab gets the selected outline; an id outside tab1 to tab7
						// leaves all seven at the normal colour.
						if (checkedId == ViewIds.tab1) {
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab1);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab2){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab2);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab3){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab3);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab4){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab4);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab5){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab5);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab6){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab6);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						else if(checkedId==ViewIds.tab7){
							rb1 = (RadioButtonOutline)findViewById(ViewIds.tab7);
							rb1.setOutlineColor(getResources().getColor(ColorRes.tab_outline_selected));
						}
						// The tag set on the checked button in the styling loop.
						String check =  findViewById(
								checkedId).getTag().toString();

						// Sections with any other tag are set to GONE.
						for(LinearLayout ll: rbLayouts)
						{
							if(ll.getTag().toString().contentEquals(check))
								ll.setVisibility(View.VISIBLE);
							else
								ll.setVisibility(View.GONE);
						}



						// The delayed scroll returns the view to the top after the section swap.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								((ScrollView)findViewById(ViewIds.help_scroll)).smoothScrollTo(0, 0);
							}
						}, 100);
					}
				});
	}

	/**
	 * Runs each time the screen comes to the front, including after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Same early return as onCreate: when restartIfPidChanged() returns true, music,
		// currentActivity and locale are left untouched.
		if(restartIfPidChanged()) return;
		// Music resumes only when the launching intent set isForPlay to true.
		if(forPlay) {
			SoundManager.getInstance(HelpScreen.this).resumeMusic();
		}
		// UiUtils.currentActivity now points to this screen while it is in front.
		UiUtils.currentActivity=this;
		// The stored language is applied on every resume, not only on creation.
		GamePreferences.applyLocale(
				this, GamePreferences.getLanguage());
	}
}
