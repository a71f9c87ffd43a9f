/*
 * Each call to invoke constructs an AndroidDiagnosticEventRepository with its no-argument
 * constructor, so nothing is resolved from the Koin scope.
 */
package app.di.definitions

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DiagnosticEventRepositoryDefinition : Function2<Scope, ParametersHolder, AndroidDiagnosticEventRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidDiagnosticEventRepository {
        return AndroidDiagnosticEventRepository()
    }
}
