/*
 * Builds its whole layout in code: a vertical root holding four horizontal rows from addRow, with
 * tables, deck backs and card faces going in through addOption and the three buttons through
 * addButton. Each option's click handler writes its index to a preference and then goes through
 * runListener, which plays a click before calling whichever listener a setter stored. The setters
 * return the dialog for chaining. The second group of setters are aliases for the first five.
 */
package app.reward;

import app.common.SoundManager;
import app.resources.ResourceIds;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utility.GamePreferences;

/**
 * In-game settings: choose the table (stored as the player level, 0 to 3), the deck back (stored as
 * the bet amount, 0 to 4) and the card face (stored as the bonus points, 0 to 4), or leave for the
 * exit prompt or the help screen. Each choice is stored first, then its listener runs so the table
 * can redraw. The dialog shows itself.
 */
public class SettingsDialog extends Dialog {

    private final Activity activity;
    /**
     * Each may be null; runListener skips a null listener but still plays the click.
     */
    private ActionCallback tableListener, deckListener, cardListener, exitListener, helpListener;

    public SettingsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(40, 20, 10));
        // An option's position in these arrays is the value stored, so reordering them changes
        // what saved settings mean.
        int[] tables = {ResourceIds.table1, ResourceIds.table2, ResourceIds.table3, ResourceIds.table4};
        int[] backs = {ResourceIds.card_back_1, ResourceIds.card_back_2, ResourceIds.card_back_3,
                ResourceIds.card_back_4, ResourceIds.card_back_5};
        // Rows are added top to bottom in this order: tables, deck backs, card faces, buttons.
        LinearLayout tableRow = addRow(root), deckRow = addRow(root), cardRow = addRow(root), buttonRow = addRow(root);
        for (int i = 0; i < tables.length; i++) {
            // The anonymous listener needs an effectively final copy of the loop index.
            final int index = i;
            ImageView option = new ImageView(activity);
            option.setImageResource(tables[i]);
            addOption(tableRow, option, new View.OnClickListener() {
                public void onClick(View v) {
                    GamePreferences.setPlayerLevel(index);
                    runListener(tableListener);
                }
            });
        }
        for (int i = 0; i < backs.length; i++) {
            final int index = i;
            ImageView option = new ImageView(activity);
            option.setImageResource(backs[i]);
            addOption(deckRow, option, new View.OnClickListener() {
                public void onClick(View v) {
                    GamePreferences.setBetAmount(index);
                    runListener(deckListener);
                }
            });
        }
        // The card-face row shows the labels 1 to 5 but stores 0 to 4.
        for (int i = 0; i < 5; i++) {
            final int index = i;
            TextView option = new TextView(activity);
            option.setText(String.valueOf(i + 1));
            option.setTextColor(Color.WHITE);
            addOption(cardRow, option, new View.OnClickListener() {
                public void onClick(View v) {
                    GamePreferences.setBonusPoints(index);
                    runListener(cardListener);
                }
            });
        }
        // Dismissing first lets the exit or help listener open its own screen over no dialog.
        addButton(buttonRow, "Exit", new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                runListener(exitListener);
            }
        });
        addButton(buttonRow, "Help", new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                runListener(helpListener);
            }
        });
        // Close only dismisses, with no sound and no listener.
        addButton(buttonRow, "Close", new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Skips show() on a finishing activity.
        if (!activity.isFinishing()) {
            show();
        }
    }

    private LinearLayout addRow(LinearLayout root) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        return row;
    }

    private void addOption(LinearLayout row, View option, View.OnClickListener listener) {
        // Scales 56 dp to pixels, with margins of one eighth of that. Example: at density 2.0 the
        // size is 112 px and each margin 14 px.
        int size = (int) (activity.getResources().getDisplayMetrics().density * 56);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 8, size / 8, size / 8, size / 8);
        option.setOnClickListener(listener);
        row.addView(option, params);
    }

    private void addButton(LinearLayout row, String label, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        row.addView(button);
    }

    /**
     * Plays the click even when no listener is set.
     */
    private void runListener(ActionCallback listener) {
        SoundManager.getInstance(activity).play(SoundManager.CLICK);
        if (listener != null) {
            listener.onAction();
        }
    }

    public SettingsDialog setTableListener(ActionCallback listener) { tableListener = listener; return this; }

    public SettingsDialog setDeckListener(ActionCallback listener) { deckListener = listener; return this; }

    public SettingsDialog setCardListener(ActionCallback listener) { cardListener = listener; return this; }

    public SettingsDialog setExitListener(ActionCallback listener) { exitListener = listener; return this; }

    public SettingsDialog setHelpListener(ActionCallback listener) { helpListener = listener; return this; }

    /**
     * Aliases: bet maps to table, sound to deck, vibration to card face, close button to exit and
     * back button to help.
     */
    public SettingsDialog setBetOptionListeners(ActionCallback listener) { return setTableListener(listener); }

    public SettingsDialog setSoundOptionListeners(ActionCallback listener) { return setDeckListener(listener); }

    public SettingsDialog setVibrationOptionListeners(ActionCallback listener) { return setCardListener(listener); }

    public SettingsDialog setCloseButtonListener(ActionCallback listener) { return setExitListener(listener); }

    public SettingsDialog setBackButtonListener(ActionCallback listener) { return setHelpListener(listener); }
}
