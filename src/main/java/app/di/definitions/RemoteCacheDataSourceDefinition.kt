/*
 * Koin definition for AndroidRemoteCacheDataSource, passing it a single dependency resolved by
 * type from the calling scope and disregarding any parameters supplied with the request.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoteCacheDataSourceDefinition : Lambda<AndroidRemoteCacheDataSource>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, AndroidRemoteCacheDataSource> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): AndroidRemoteCacheDataSource {
    return AndroidRemoteCacheDataSource(scope.get(null, null))
  }
}
