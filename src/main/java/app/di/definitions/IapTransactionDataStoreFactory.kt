/*
 * Creates an f_2 value through iapTransactionDataStore on the held module, supplying the Context
 * and the I_2 entry under io_dispatcher, both read through scope.e.
 */
package app.di.definitions

import H4.I_2
import Y.f_2
import android.content.Context
import com.unity3d.services.core.di.KoinModule
import r5.c_2

class IapTransactionDataStoreFactory(private val module: KoinModule) {
    fun create(scope: t5.a_2, parameters: q5.a_2): f_2 = module.iapTransactionDataStore(
        context = scope.e<Context>(Context::class, qualifier = null, parameters = null),
        ioDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("io_dispatcher"), parameters = null),
    )
}
