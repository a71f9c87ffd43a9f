/*
 * Builds an AndroidDeviceInfoRepository from three device-info data sources, static, dynamic and
 * privacy, each pulled by type from the given Koin scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.repository.AndroidDeviceInfoRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [AndroidDeviceInfoRepository].
 */
internal object AndroidDeviceInfoRepositoryFactory : Function2<Scope, ParametersHolder, AndroidDeviceInfoRepository> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): AndroidDeviceInfoRepository {
        // The three sources have distinct types, so no qualifiers are needed; the constructor
        // takes them by position in static, dynamic, privacy order, which these lookups must
        // follow.
        return AndroidDeviceInfoRepository(
            scope.get<StaticDeviceInfoDataSource>(),
            scope.get<DynamicDeviceInfoDataSource>(),
            scope.get<PrivacyDeviceInfoDataSource>()
        )
    }
}
