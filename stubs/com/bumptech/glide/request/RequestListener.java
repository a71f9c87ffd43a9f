// Stands in for com.bumptech.glide.request.RequestListener: told when a load fails or succeeds;
// returning true means the listener has handled the view itself.
package com.bumptech.glide.request;

public interface RequestListener {

    boolean onLoadFailed(j1.q_2 e, Object model, z1.h_2 target, boolean isFirstResource);

    boolean onResourceReady(Object resource, Object model, z1.h_2 target, h1.a_2 dataSource, boolean isFirstResource);
}
