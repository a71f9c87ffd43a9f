/*
 * Builds the legacy user-consent data source, passing c_2 of a string as the second p1.e argument:
 * "legacy_privacy_rules" for the FlattenerRulesUseCase and "PRIVATE" for the JsonStorage, where
 * the developer consent factory uses "PUBLIC".
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage
import r5.c_2

internal object LegacyUserConsentDataSourceFactory : Function2<t5.a_2, q5.a_2, AndroidLegacyUserConsentDataSource> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = AndroidLegacyUserConsentDataSource(
        flattenerRulesUseCase = p1.e(FlattenerRulesUseCase::class, c_2("legacy_privacy_rules"), null),
        privateJsonStorage = p1.e(JsonStorage::class, c_2("PRIVATE"), null)
    )
}
