/*
 * Creates an InitializeOMAndroidSDK from the Android Context, a SendDiagnosticEvent, the
 * SessionRepository and the OpenMeasurementRepository. Each is obtained by calling e on the scope
 * with its class and casting the result.
 */
package app.di.definitions

import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK

internal class InitializeOmSdkDefinition : (t5.a_2, q5.a_2) ->
InitializeOMAndroidSDK {
    override fun invoke(scope: t5.a_2, it: q5.a_2): InitializeOMAndroidSDK {
        // A value of the wrong type fails its cast with ClassCastException before the constructor
        // runs.
        return InitializeOMAndroidSDK(
            scope.e(Context::class, null, null) as Context,
            scope.e(SendDiagnosticEvent::class, null, null) as SendDiagnosticEvent,
            scope.e(SessionRepository::class, null, null) as SessionRepository,
            scope.e(OpenMeasurementRepository::class, null, null) as OpenMeasurementRepository
        )
    }
}
