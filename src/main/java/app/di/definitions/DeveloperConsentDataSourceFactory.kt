/*
 * Builds the developer-consent data source. Like the legacy consent factory and no other here, it
 * passes a non-null second argument to p1.e: c_2("dev_consent_privacy_rules") for the
 * FlattenerRulesUseCase and c_2("PUBLIC") for the JsonStorage.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage
import r5.c_2

internal object DeveloperConsentDataSourceFactory : Function2<t5.a_2, q5.a_2, AndroidDeveloperConsentDataSource> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = AndroidDeveloperConsentDataSource(
        flattenerRulesUseCase = p1.e(FlattenerRulesUseCase::class, c_2("dev_consent_privacy_rules"), null),
        privateJsonStorage = p1.e(JsonStorage::class, c_2("PUBLIC"), null)
    )
}
