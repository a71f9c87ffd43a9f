/*
 * Produces an f_2 value by calling glInfoDataStore on the held module with the Context, the I_2
 * entry under io_dispatcher and the d_2 entry under glinfo.
 */
package app.di.definitions

import H4.I_2
import Y.d_2
import Y.f_2
import android.content.Context
import com.unity3d.services.core.di.KoinModule
import r5.c_2

class GlInfoDataStoreFactory(private val module: KoinModule) {
    /**
     * This glInfoDataStore call takes three arguments, while GlInfoByteStringDataSourceFactory
     * calls glInfoDataStore with a single proto argument.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): f_2 = module.glInfoDataStore(
        context = scope.e<Context>(Context::class, qualifier = null, parameters = null),
        ioDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("io_dispatcher"), parameters = null),
        byteStringDataSource = scope.e<d_2>(d_2::class, qualifier = c_2("glinfo"), parameters = null),
    )
}
