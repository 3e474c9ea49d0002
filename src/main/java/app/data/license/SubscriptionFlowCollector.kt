/*
 * Turns each stored preferences snapshot into a SubscriptionInfo and passes it to the wrapped
 * collector, so it can sit between a DataStore preferences flow and a subscription consumer;
 * missing keys fall back to defaults.
 */
package app.data.license

import androidx.datastore.preferences.core.Preferences
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.SubscriptionStatus
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionFlowCollector(
    private val upstream: FlowCollector<SubscriptionInfo>
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val planName = value[LicenseRepositoryImpl.PLAN_NAME_KEY] ?: "Free"
        val statusStr = value[LicenseRepositoryImpl.STATUS_KEY] ?: "NONE"
        // A stored status string that matches no SubscriptionStatus constant makes valueOf throw,
        // and the catch maps it to NONE instead of failing collection.
        val status = try {
            SubscriptionStatus.valueOf(statusStr)
        } catch (e: Exception) {
            SubscriptionStatus.NONE
        }

        val subscriptionInfo = SubscriptionInfo(
            planName = planName,
            status = status,
            expiryTimestamp = value[LicenseRepositoryImpl.EXPIRY_KEY] ?: 0L,
            cloneLimit = value[LicenseRepositoryImpl.CLONE_LIMIT_KEY] ?: 0,
            clonesUsed = value[LicenseRepositoryImpl.CLONES_USED_KEY] ?: 0,
            offlineGraceHours = value[LicenseRepositoryImpl.OFFLINE_GRACE_KEY] ?: 72
        )

        upstream.emit(subscriptionInfo)
    }
}
