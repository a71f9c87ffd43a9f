/*
 * Passes the Android Context resolved from the scope to provideGetWebViewCacheAssetLoader and
 * returns its result. The scope therefore needs a Context definition for this lookup to succeed.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.adplayer.provideGetWebViewCacheAssetLoader
import parameters.ParametersHolder
import scopes.KoinScope
import functions.Function2

internal object WebViewCacheAssetLoaderProvider : Function2<KoinScope, ParametersHolder, GetWebViewCacheAssetLoader> {
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): GetWebViewCacheAssetLoader = provideGetWebViewCacheAssetLoader(scope.get(Context::class, null, null))
}
