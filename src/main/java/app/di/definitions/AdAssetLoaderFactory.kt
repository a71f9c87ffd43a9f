/*
 * Builds the ad asset loader by handing provideGetAdCacheAssetLoader the Context that scope.e
 * returns with no qualifier and null parameters.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.provideGetAdCacheAssetLoader

object AdAssetLoaderFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): GetAdAssetLoader = provideGetAdCacheAssetLoader(
        context = scope.e<Context>(Context::class, qualifier = null, parameters = null),
    )
}
