/*
 * Wraps the scope's DeveloperConsentDataSource in a new AndroidDeveloperConsentRepository on every
 * invocation.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidDeveloperConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [AndroidDeveloperConsentRepository].
 */
internal object AndroidDeveloperConsentRepositoryFactory : Function2<Scope, ParametersHolder, AndroidDeveloperConsentRepository> {
    override operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): AndroidDeveloperConsentRepository {
        // The data source is resolved by type alone, with no qualifier, so the unqualified
        // DeveloperConsentDataSource binding visible from this scope is the one passed in.
        return AndroidDeveloperConsentRepository(
            scope.get<DeveloperConsentDataSource>()
        )
    }
}
