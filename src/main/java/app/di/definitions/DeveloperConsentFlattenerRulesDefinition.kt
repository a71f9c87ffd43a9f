/*
 * Returns a new DeveloperConsentFlattenerRulesUseCase on every invoke, built without arguments and
 * without touching the scope.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase

internal class DeveloperConsentFlattenerRulesDefinition : (t5.a_2, q5.a_2) ->
    DeveloperConsentFlattenerRulesUseCase {
    override fun invoke(scope: t5.a_2, it: q5.a_2): DeveloperConsentFlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
