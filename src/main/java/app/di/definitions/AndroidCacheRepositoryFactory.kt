/*
 * Assembles an AndroidCacheRepository from four dependencies taken out of the given Koin scope,
 * including two CacheDataSource instances told apart only by their qualifiers.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Factory for [AndroidCacheRepository].
 */
internal object AndroidCacheRepositoryFactory : Function2<Scope, ParametersHolder, AndroidCacheRepository> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): AndroidCacheRepository {
        // Argument order matters here: the local and remote sources share one type, so swapping
        // those two lines would still compile but would reverse their roles.
        return AndroidCacheRepository(
            scope.get<CoroutineDispatcher>(named("io_dispatcher")),
            scope.get<CacheDataSource>(named("local")),
            scope.get<CacheDataSource>(named("remote")),
            scope.get<Context>()
        )
    }
}
