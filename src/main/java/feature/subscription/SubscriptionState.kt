package feature.subscription

import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.User

/** What the subscription tab shows. */
sealed class SubscriptionState {
    data object Loading : SubscriptionState()

    data object LoggedOut : SubscriptionState()

    /** A null subscription is a failed fetch; the tab shows it as Free. */
    class LoggedIn(@JvmField val user: User, @JvmField val subscription: SubscriptionInfo?) : SubscriptionState()

    class Banned(@JvmField val message: String = "Your account has been suspended. Contact support for assistance.") : SubscriptionState()

    data object NeedsVerification : SubscriptionState()
}
