package app.data.license

import androidx.datastore.preferences.core.Preferences
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.SubscriptionStatus
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionFlowCollector(
    private val upstream: FlowCollector<SubscriptionInfo>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val planName = value[planNameKey] ?: "Free"
        val statusStr = value[statusKey] ?: "NONE"
        // valueOf throws for any name not in the enum, so an unknown or stale stored status reads
        // as NONE.
        val status = try {
            SubscriptionStatus.valueOf(statusStr)
        } catch (e: Exception) {
            SubscriptionStatus.NONE
        }

        // Missing keys yield a Free plan with zero limit and usage and a 72-hour offline grace.
        val subscriptionInfo = SubscriptionInfo(
            planName = planName,
            status = status,
            expiryDate = value[expiryKey] ?: 0L,
            cloneLimit = value[cloneLimitKey] ?: 0,
            clonesUsed = value[clonesUsedKey] ?: 0,
            offlineGraceHours = value[offlineGraceKey] ?: 72
        )

        upstream.emit(subscriptionInfo)
    }
}
