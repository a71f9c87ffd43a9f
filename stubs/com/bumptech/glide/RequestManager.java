// Stands in for com.bumptech.glide.RequestManager: starts a Drawable request for a model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(byte[] model) {
        return new RequestBuilder<Drawable>(context, model);
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<Drawable>(context, model);
    }
}
