/*
 * Builds AndroidPrivacyDeviceInfoDataSource for Koin from one dependency obtained from the scope
 * by type, with no qualifier, so the default binding of that type is the one injected.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PrivacyDeviceInfoDataSourceDefinition : Lambda<AndroidPrivacyDeviceInfoDataSource>(2),
  kotlin.jvm.functions.Function2<Scope, ParametersHolder, AndroidPrivacyDeviceInfoDataSource> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): AndroidPrivacyDeviceInfoDataSource {
    return AndroidPrivacyDeviceInfoDataSource(scope.get(null, null))
  }
}
