/*
 * Emits Loading, then performs one fetch of referral data and emits Success with it or Error with
 * its message, storing the referral code on success.
 */
package app.payment.ui

/** Loads referrals from the repository and updates the view model's state accordingly. */
internal class LoadReferralsCoroutine(private val viewModel: ReferralsViewModel) {

    suspend fun run() {
        viewModel.stateFlow.value = ReferralsState.Loading.INSTANCE
        viewModel.subscriptionFacade.fetchReferralData().onSuccess { data ->
            viewModel.referralCode = data.referralCode
            viewModel.stateFlow.value = ReferralsState.Success(data)
        }.onFailure { error ->
            viewModel.stateFlow.value = ReferralsState.Error(
                error.message ?: "Failed to load referrals"
            )
        }
    }
}
