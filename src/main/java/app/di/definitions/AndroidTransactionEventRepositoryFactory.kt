/*
 * Supplies a new AndroidTransactionEventRepository on each invoke call and ignores both scope and
 * parameters.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.AndroidTransactionEventRepository
import w4.p_2

internal object AndroidTransactionEventRepositoryFactory :
    p_2<t5.a_2, q5.a_2, AndroidTransactionEventRepository> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = AndroidTransactionEventRepository()
}
