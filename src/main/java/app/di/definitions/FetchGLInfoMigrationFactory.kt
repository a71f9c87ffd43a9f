/*
 * Builds the FetchGLInfoDataMigration with the GetOpenGLRendererInfo use case from the calling
 * scope. Resolution fails if that use case is not registered.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FetchGLInfoMigrationFactory : (Scope, ParametersHolder) -> FetchGLInfoDataMigration
{
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FetchGLInfoDataMigration(
        scope.get<GetOpenGLRendererInfo>(),
    )
}
