/*
 * Receives the reward picked in a PrizePickerDialog and builds a message offering twice that
 * amount. It then asks Home_Screen to show a rewarded-ad prompt whose completion is handled by a
 * DoubleRewardAction holding this listener, the same dialog and the undoubled reward.
 */
package com.dorlario.indianrummy;

import resources.StringIds;

import android.app.Dialog;

import app.reward.PrizePickerDialog;

import utility.GamePreferences;

class DoubleRewardDialogListener implements PrizePickerDialog.Callback {
    final Home_Screen screen;

    DoubleRewardDialogListener(Home_Screen screen) {
        this.screen = screen;
    }

    @Override
    public void onResult(Dialog dialog, long reward) {
        String msg;
        
        // English puts the reward text before the doubled amount, other languages put the amount
        // first; a picked reward of 150 shows as 300 either way.
        if (GamePreferences.getLanguage().equals("en"))
        {
            msg = screen.getResources().getString(StringIds.rewardMessage) + " " + (reward * 2) + screen.getResources().getString(StringIds.coinsLabel) + ".";
        }
        else
        {
            msg = (reward * 2) + screen.getResources().getString(StringIds.coinsLabel) + " " + screen.getResources().getString(StringIds.rewardMessage) + ".";
        }
        String button2 = screen.getResources().getString(StringIds.rewardTitle);
        screen.showRewardedAdDialog(msg, button2, new DoubleRewardAction(this, dialog, reward));

    }

}
