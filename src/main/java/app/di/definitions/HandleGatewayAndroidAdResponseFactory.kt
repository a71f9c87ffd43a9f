/*
 * Assembles HandleGatewayAndroidAdResponse from fourteen collaborators, each requested from
 * scope.e by its class. Only the I_2 lookup carries a qualifier, the string default_dispatcher,
 * and its result is passed as the ioDispatcher argument. Every other lookup passes null for both
 * qualifier and parameters. The collaborators are repositories for ads, campaigns, device info,
 * sessions and open measurement, plus the use cases for the web view container and bridge, ad
 * viewer requests and invocations, diagnostic sending, operative events and the latest web view
 * configuration, along with the AdPlayerScope.
 */
package app.di.definitions

import H4.I_2
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAndroidAdResponse
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import r5.c_2

/**
 * The object holds no fields, so one shared instance can serve every call, and calls to create
 * need no particular order.
 */
object HandleGatewayAndroidAdResponseFactory {
    /**
     * Arguments are evaluated in the order written, so adRepository is fetched first and
     * openMeasurementRepository last. If any lookup throws, the remaining ones are skipped and no
     * HandleGatewayAndroidAdResponse is created. Changing a type argument or qualifier here
     * changes which entry scope.e is asked for.
     */
    fun create(scope: t5.a_2, parameters: q5.a_2): HandleGatewayAndroidAdResponse = HandleGatewayAndroidAdResponse(
        adRepository = scope.e<AdRepository>(AdRepository::class, qualifier = null, parameters = null),
        getWebViewContainer = scope.e<AndroidGetWebViewContainerUseCase>(AndroidGetWebViewContainerUseCase::class, qualifier = null, parameters = null),
        getWebViewBridge = scope.e<GetWebViewBridgeUseCase>(GetWebViewBridgeUseCase::class, qualifier = null, parameters = null),
        ioDispatcher = scope.e<I_2>(I_2::class, qualifier = c_2("default_dispatcher"), parameters = null),
        deviceInfoRepository = scope.e<DeviceInfoRepository>(DeviceInfoRepository::class, qualifier = null, parameters = null),
        handleInvocationsFromAdViewer = scope.e<HandleInvocationsFromAdViewer>(HandleInvocationsFromAdViewer::class, qualifier = null, parameters = null),
        sessionRepository = scope.e<SessionRepository>(SessionRepository::class, qualifier = null, parameters = null),
        campaignRepository = scope.e<CampaignRepository>(CampaignRepository::class, qualifier = null, parameters = null),
        executeAdViewerRequest = scope.e<ExecuteAdViewerRequest>(ExecuteAdViewerRequest::class, qualifier = null, parameters = null),
        sendDiagnosticEvent = scope.e<SendDiagnosticEvent>(SendDiagnosticEvent::class, qualifier = null, parameters = null),
        getOperativeEventApi = scope.e<GetOperativeEventApi>(GetOperativeEventApi::class, qualifier = null, parameters = null),
        getLatestWebViewConfiguration = scope.e<GetLatestWebViewConfiguration>(GetLatestWebViewConfiguration::class, qualifier = null, parameters = null),
        adPlayerScope = scope.e<AdPlayerScope>(AdPlayerScope::class, qualifier = null, parameters = null),
        openMeasurementRepository = scope.e<OpenMeasurementRepository>(OpenMeasurementRepository::class, qualifier = null, parameters = null),
    )
}
