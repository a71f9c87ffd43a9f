/*
 * Builds a CommonInitAwaitingGetHeaderBiddingToken from four scope.e lookups. They are
 * GetHeaderBiddingToken, SendDiagnosticEvent, GetInitializationState and AwaitInitialization,
 * passed in that constructor order.
 */
package app.di.definitions

import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import w4.p_2

internal object CommonInitAwaitingGetHeaderBiddingTokenFactory :
    p_2<t5.a_2, q5.a_2, CommonInitAwaitingGetHeaderBiddingToken> {
    /**
     * None of the four lookups passes a c_2 qualifier, so each type is fetched by its class alone
     * and the argument order must follow the constructor.
     */
    override fun invoke(scope: t5.a_2, parameters: q5.a_2) = CommonInitAwaitingGetHeaderBiddingToken(
        scope.e(GetHeaderBiddingToken::class, null, null),
        scope.e(SendDiagnosticEvent::class, null, null),
        scope.e(GetInitializationState::class, null, null),
        scope.e(AwaitInitialization::class, null, null)
    )
}
