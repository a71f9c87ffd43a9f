/*
 * Creates an AndroidCampaignRepository around the GetSharedDataTimestamps instance found in the
 * given Koin scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [AndroidCampaignRepository].
 */
internal object AndroidCampaignRepositoryFactory : Function2<Scope, ParametersHolder, AndroidCampaignRepository> {
    override operator fun invoke(scope: Scope, params: ParametersHolder): AndroidCampaignRepository {
        // Scope.get throws when no GetSharedDataTimestamps definition can be resolved, so that
        // binding must be registered before this runs.
        return AndroidCampaignRepository(
            scope.get<GetSharedDataTimestamps>()
        )
    }
}
