package app.core.auth

import com.quabeno.app.domain.model.SessionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import retrofit2.HttpException
import subscription.SubscriptionFacade

/**
 * Watches the stored session. At start it asks for sign-in when there is none, and otherwise asks
 * the server whether the session still holds, reporting an expired (401) or revoked (403) one.
 */
class SessionManager(private val subscriptionFacade: SubscriptionFacade) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val events = Channel<SessionEvent>(Channel.BUFFERED)

    /** Each event is delivered once, to the screen collecting when it arrives or the next one. */
    val sessionEvents: Flow<SessionEvent> = events.receiveAsFlow()

    private val _signInRequired = MutableStateFlow(false)
    val signInRequired: StateFlow<Boolean> = _signInRequired

    fun start() {
        if (!subscriptionFacade.isLoggedIn()) {
            _signInRequired.value = true
            return
        }
        _signInRequired.value = false
        scope.launch {
            val error = subscriptionFacade.fetchCurrentSubscription().exceptionOrNull() as? HttpException
            when (error?.code()) {
                401 -> events.send(SessionEvent.Expired)
                403 -> events.send(SessionEvent.Invalidated)
            }
        }
    }
}
