// Stands in for com.bumptech.glide.Glide: with(activity) gives a RequestManager that loads from the
// device itself (see RequestBuilder); nothing is fetched from the network.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }
}
