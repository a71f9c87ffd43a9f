/*
 * Koin definition that builds AndroidStaticDeviceInfoDataSource from five dependencies taken from
 * the calling scope, ignoring call-time parameters.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object StaticDeviceInfoDataSourceDefinition : Lambda<AndroidStaticDeviceInfoDataSource>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, AndroidStaticDeviceInfoDataSource> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): AndroidStaticDeviceInfoDataSource {
    // The second to fourth arguments come from bindings named idfi.pb, auid.pb and glinfo.pb in
    // that order, so each name must be registered; the first and last are matched by type alone.
    return AndroidStaticDeviceInfoDataSource(scope.get(null, null), scope.get(StringQualifier("idfi.pb"), null), scope.get(StringQualifier("auid.pb"), null), scope.get(StringQualifier("glinfo.pb"), null), scope.get(null, null))
  }
}
