/*
 * Hands loadCoroutineScope on the KoinModule given at construction the SDK dispatchers and two H4
 * values, and returns its H4.M_2 result. The two H4 values are looked up through e with the
 * strings "sdk" and "public_job" in place of null.
 */
package app.di.definitions

import com.unity3d.services.core.di.KoinModule
import com.unity3d.services.core.domain.ISDKDispatchers

internal class CoroutineScopeDefinition(module: KoinModule) : (t5.a_2, q5.a_2) -> H4.M_2 {

    val module = module
    override fun invoke(scope: t5.a_2, it: q5.a_2): H4.M_2 {
        return module.loadCoroutineScope(
            scope.e(ISDKDispatchers::class, null, null) as ISDKDispatchers,
            scope.e(H4.J_2::class, r5.c_2("sdk"), null) as H4.J_2,
            scope.e(H4.y0_2::class, r5.c_2("public_job"), null) as H4.y0_2
        )
    }
}
