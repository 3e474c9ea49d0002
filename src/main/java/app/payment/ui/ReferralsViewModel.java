/*
 * Holds the referrals screen state, starting at Loading, together with the subscription facade it
 * was built with; LoadReferralsCoroutine receives this model when a load starts.
 */
package app.payment.ui;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import subscription.SubscriptionFacade;

public final class ReferralsViewModel extends ViewModel {
    public final MutableStateFlow<ReferralsState> stateFlow = StateFlowKt.MutableStateFlow(ReferralsState.Loading.INSTANCE);
    /**
     * Read-only view of stateFlow: collectors see what is written there, while writing stays with
     * holders of stateFlow.
     */
    public final StateFlow<ReferralsState> state = FlowKt.asStateFlow(stateFlow);
    public String referralCode;

    public final SubscriptionFacade subscriptionFacade;

    public ReferralsViewModel(SubscriptionFacade subscriptionFacade) {
        this.subscriptionFacade = subscriptionFacade;
    }
}
