/*
 * Creates AndroidMediationRepository from the MediationDataSource found in the scope by type. No
 * qualifier or runtime parameter is involved.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.repository.AndroidMediationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MediationRepositoryDefinition : Function2<Scope, ParametersHolder, AndroidMediationRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidMediationRepository {
        return AndroidMediationRepository(scope.get<MediationDataSource>(null, null))
    }
}
