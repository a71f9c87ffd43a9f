/*
 * Wraps the LegacyUserConsentDataSource resolved from the scope in an
 * AndroidLegacyUserConsentRepository. The repository depends on that one data source and nothing
 * else.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LegacyUserConsentRepositoryDefinition : Function2<Scope, ParametersHolder, AndroidLegacyUserConsentRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidLegacyUserConsentRepository {
        return AndroidLegacyUserConsentRepository(scope.get<LegacyUserConsentDataSource>(null, null))
    }
}
