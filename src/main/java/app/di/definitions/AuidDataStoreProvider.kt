/*
 * Produces an f_2 by calling module.auidDataStore with three values fetched through scope.e: the
 * Context, the I_2 keyed "io_dispatcher" and the d_2 keyed "supersonic_shared_preferen".
 */
package app.di.definitions

import H4.I_2
import Y.d_2
import Y.f_2
import android.content.Context
import com.unity3d.services.core.di.KoinModule
import r5.c_2
import w4.p_2

internal class AuidDataStoreProvider(private val module: KoinModule) : p_2<t5.a_2, q5.a_2, f_2> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = module.auidDataStore(scope.e(Context::class, null, null),
        scope.e(I_2::class, c_2("io_dispatcher"), null),
        scope.e(d_2::class, c_2("supersonic_shared_preferen"), null))
}
