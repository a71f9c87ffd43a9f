/*
 * Produces a ByteStringDataSource for privacy FSM data by feeding the object qualified as
 * "privacy_fsm.pb" into the module's one-argument privacyFsmDataStore overload. This mirrors the
 * native-configuration definition.
 */
package app.di.definitions

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.services.core.di.KoinModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope

internal class PrivacyFsmByteStringDataSourceDefinition(private val module: KoinModule) : Function2<Scope, ParametersHolder, ByteStringDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): ByteStringDataSource {
        return module.privacyFsmDataStore(scope.get(StringQualifier("privacy_fsm.pb"), null))
    }
}
