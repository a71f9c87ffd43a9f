/*
 * Builds AndroidWebViewClient from three asset-related collaborators: the WebView cache asset
 * loader, the ad asset loader and the cached-asset getter. All three are resolved by type in
 * constructor order.
 */
package app.di.definitions

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.domain.GetCachedAsset
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object WebViewClientDefinition : Function2<Scope, ParametersHolder, AndroidWebViewClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidWebViewClient {
        return AndroidWebViewClient(scope.get<GetWebViewCacheAssetLoader>(null, null), scope.get<GetAdAssetLoader>(null, null), scope.get<GetCachedAsset>(null, null))
    }
}
