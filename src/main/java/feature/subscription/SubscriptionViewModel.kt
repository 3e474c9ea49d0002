/*
 * Exposes login and subscription state for a screen as a StateFlow that starts at Loading. On
 * creation it runs the login check and also collects the facade's session stream, which only
 * replaces the subscription inside an existing LoggedIn state. checkLoginState runs in order: the
 * logged-in check, billing info, email verification, then the subscription fetch, and it ends in
 * one settled state. logout clears both auth sources and then sets LoggedOut.
 */
package feature.subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.auth.AuthManager
import com.quabeno.app.domain.model.SubscriptionStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import subscription.SubscriptionFacade

class SubscriptionViewModel(
    private val subscriptionFacade: SubscriptionFacade,
    // 可为空；为空时只由 subscriptionFacade 登出。
    private val authRepository: AuthManager?,
) : ViewModel() {

    private val _state = MutableStateFlow<SubscriptionState>(SubscriptionState.Loading)
    val state: StateFlow<SubscriptionState> = _state.asStateFlow()

    init {
        checkLoginState()
        // 订阅信息变化时，刷新已登录状态中的订阅。
        viewModelScope.launch {
            // Session updates that arrive while the state is not LoggedIn are dropped, not
            // buffered for later.
            subscriptionFacade.getSession().collect { status ->
                val current = _state.value
                if (current is SubscriptionState.LoggedIn) {
                    _state.value = SubscriptionState.LoggedIn(current.user, status)
                }
            }
        }
    }

    fun checkLoginState() {
        viewModelScope.launch {
            // Resets to Loading on every call, so a recheck shows progress again before the new
            // result.
            _state.value = SubscriptionState.Loading
            if (!subscriptionFacade.isLoggedIn()) {
                _state.value = SubscriptionState.LoggedOut
                return@launch
            }
            // 先取用户信息，再拉取订阅。
            val user = subscriptionFacade.getBillingInfo() ?: run {
                _state.value = SubscriptionState.LoggedOut
                return@launch
            }
            if (!user.isEmailVerified) {
                _state.value = SubscriptionState.NeedsVerification
                return@launch
            }
            // getOrNull turns a failed Result into null, which the first when branch handles.
            val status = subscriptionFacade.fetchSubscription().getOrNull()
            when {
                // 拉取订阅失败时仍视为已登录，订阅为空。
                status == null -> _state.value = SubscriptionState.LoggedIn(user, null)
                // 被封禁：先登出，再置为封禁状态，随后回到未登录。
                status.status == SubscriptionStatus.BANNED -> {
                    subscriptionFacade.logout()
                    _state.value = SubscriptionState.Banned()
                    _state.value = SubscriptionState.LoggedOut
                }
                else -> _state.value = SubscriptionState.LoggedIn(user, status)
            }
        }
    }

    fun logout(clearLocalData: Boolean) {
        viewModelScope.launch {
            // With no AuthManager this call is skipped, but the facade logout and the LoggedOut
            // state still follow.
            authRepository?.logout(clearLocalData)
            subscriptionFacade.logout()
            _state.value = SubscriptionState.LoggedOut
        }
    }
}
