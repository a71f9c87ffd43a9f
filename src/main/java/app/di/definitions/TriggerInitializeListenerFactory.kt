/*
 * Builds a TriggerInitializeListener around the I_2 fetched through scope.e under
 * c_2("main_dispatcher"), the same key LegacyShowUseCaseFactory uses.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.core.domain.TriggerInitializeListener
import r5.c_2
import w4.p_2

internal object TriggerInitializeListenerFactory : p_2<t5.a_2, q5.a_2, TriggerInitializeListener> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = TriggerInitializeListener(scope.e(I_2::class, c_2("main_dispatcher"), null))
}
