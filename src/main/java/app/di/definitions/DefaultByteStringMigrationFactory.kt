/*
 * Returns whatever module.defaultByteStringMigration() gives as a d_2, without fetching anything
 * from scope.
 */
package app.di.definitions

import Y.d_2
import com.unity3d.services.core.di.KoinModule
import w4.p_2

internal class DefaultByteStringMigrationFactory(val module: KoinModule) : p_2<t5.a_2, q5.a_2, d_2> {
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = module.defaultByteStringMigration()
}
