/*
 * Creates a LegacyUserConsentFlattenerRulesUseCase through its no-argument constructor, a new one
 * on each invoke call.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase

internal object LegacyFlattenerRulesUseCaseFactory : Function2<t5.a_2, q5.a_2, LegacyUserConsentFlattenerRulesUseCase> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) = LegacyUserConsentFlattenerRulesUseCase()
}
