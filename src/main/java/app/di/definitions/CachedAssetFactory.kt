/*
 * Builds GetCachedAsset from the CacheRepository and the Android Context found in the calling
 * scope. Both must be registered there, or resolution throws.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CachedAssetFactory : (Scope, ParametersHolder) -> GetCachedAsset
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetCachedAsset(
        scope.get<CacheRepository>(),
        scope.get<Context>(),
    )
}
