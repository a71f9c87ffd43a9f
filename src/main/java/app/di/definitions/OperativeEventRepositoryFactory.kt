/*
 * Supplies a new OperativeEventRepository on each invoke call, using neither scope nor parameters.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.OperativeEventRepository
import w4.p_2

internal object OperativeEventRepositoryFactory : p_2<t5.a_2, q5.a_2, OperativeEventRepository> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = OperativeEventRepository()
}
