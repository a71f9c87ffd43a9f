/*
 * Second UI-thread hop in Google init: on success, unless the activity is null or finishing, posts
 * GoogleInitRunnable to build the managers; onFailure keeps the no-op default.
 */
package app.ads;

import android.app.Activity;

import app.common.AdCallback;

class GoogleInitCallback extends LoadCallback {
    final ShowAdHelper helper;
    final Activity activity;
    final AdCallback callback;

    GoogleInitCallback(ShowAdHelper helper, Activity activity, AdCallback callback) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        if (activity != null && !activity.isFinishing()) {

            activity.runOnUiThread(new GoogleInitRunnable(this));
        }
    }
}
