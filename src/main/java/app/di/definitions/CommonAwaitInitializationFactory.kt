/*
 * Builds a CommonAwaitInitialization around the SessionRepository fetched through scope.e with no
 * qualifier. The parameters argument is unused.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonAwaitInitialization
import w4.p_2

internal object CommonAwaitInitializationFactory : p_2<t5.a_2, q5.a_2, CommonAwaitInitialization> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = CommonAwaitInitialization(scope.e(SessionRepository::class, null, null))
}
