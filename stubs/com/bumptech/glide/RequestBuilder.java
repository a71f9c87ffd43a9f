// Stands in for com.bumptech.glide.RequestBuilder: into(view) decodes the model at once on the
// calling thread: image bytes, a local file path or a file/content Uri. A remote (http/https) model,
// or anything that does not decode, fails: the listener hears onLoadFailed and the view shows the
// error drawable if one was set, else stays as it is. Caching options are taken and ignored.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

import java.io.InputStream;

public class RequestBuilder<TranscodeType> {
    private final Context context;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private RequestListener listener;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    /** diskCacheStrategy */
    public RequestBuilder<TranscodeType> e(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return this;
    }

    /** skipMemoryCache */
    public RequestBuilder<TranscodeType> j0(boolean skip) {
        return skipMemoryCache(skip);
    }

    public RequestBuilder<TranscodeType> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder<TranscodeType> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /** listener */
    public RequestBuilder<TranscodeType> E0(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * There is no main-thread check here; the library's into throws when it is called off the main
     * thread.
     */
    public void into(ImageView view) {
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        Bitmap bitmap = decode();
        if (bitmap == null) {
            if (listener != null && listener.onLoadFailed(new j1.q_2("Failed to load " + model), model, null, true)) {
                return;
            }
            if (errorId != 0) {
                view.setImageResource(errorId);
            }
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        if (listener != null && listener.onResourceReady(drawable, model, null, h1.a_2.LOCAL, true)) {
            return;
        }
        view.setImageDrawable(drawable);
    }

    /**
     * Decodes at full size, unlike the library, which by default downsamples to the size of the
     * view.
     */
    private Bitmap decode() {
        if (model instanceof byte[]) {
            byte[] bytes = (byte[]) model;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // A Uri, File or resource-id model fails here, though the library loads all three.
        if (!(model instanceof String)) {
            return null;
        }
        Uri uri = Uri.parse((String) model);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return BitmapFactory.decodeFile((String) model);
        }
        if (!scheme.equals("file") && !scheme.equals("content") && !scheme.equals("android.resource")) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
