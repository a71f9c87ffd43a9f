/*
 * Builds AndroidOpenMeasurementRepository from the "main_dispatcher" CoroutineDispatcher and the
 * OmidManager.
 */
package app.di.definitions

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal object OpenMeasurementRepositoryDefinition : Function2<Scope, ParametersHolder, AndroidOpenMeasurementRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidOpenMeasurementRepository {
        // The dispatcher is the first argument and needs its qualifier because CoroutineDispatcher
        // bindings here come in several qualified variants, such as default, main and io.
        return AndroidOpenMeasurementRepository(scope.get<CoroutineDispatcher>(StringQualifier("main_dispatcher"), null), scope.get<OmidManager>(null, null))
    }
}
