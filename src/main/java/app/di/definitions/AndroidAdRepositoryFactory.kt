/*
 * Builds a fresh AndroidAdRepository whenever Koin invokes it; its shape matches Koin's definition
 * lambda, so it can be registered as a definition directly.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.AndroidAdRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [AndroidAdRepository].
 */
internal object AndroidAdRepositoryFactory : Function2<Scope, ParametersHolder, AndroidAdRepository> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): AndroidAdRepository {
        return AndroidAdRepository()
    }
}
