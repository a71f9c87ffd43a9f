/*
 * Creates a BackgroundWorker whose only input is the Context returned by p1.e for Context::class,
 * a new worker on each invoke call.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker

internal object BackgroundWorkerFactory : Function2<t5.a_2, q5.a_2, BackgroundWorker> {
    override fun invoke(p1: t5.a_2, p2: q5.a_2) =
        BackgroundWorker(context = p1.e(Context::class, null, null))
}
