/*
 * Builds an AndroidHandleOpenUrl around the Context that scope.e returns for Context::class with
 * no qualifier.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.domain.AndroidHandleOpenUrl

object AndroidHandleOpenUrlFactory {
    fun create(scope: t5.a_2, parameters: q5.a_2): AndroidHandleOpenUrl = AndroidHandleOpenUrl(
        context = scope.e<Context>(Context::class, qualifier = null, parameters = null),
    )
}
