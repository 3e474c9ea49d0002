package subscription

import com.quabeno.app.domain.model.DeviceListResult
import com.quabeno.app.domain.model.ReferralData
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.User
import kotlinx.coroutines.flow.StateFlow

interface SubscriptionFacade {

    fun getSession(): StateFlow<SubscriptionInfo?>

    fun observeState(): StateFlow<SubscriptionInfo?> = getSession()

    suspend fun logout()

    suspend fun fetchCurrentSubscription(): Result<SubscriptionInfo>

    suspend fun fetchSubscription(): Result<SubscriptionInfo> = fetchCurrentSubscription()

    suspend fun refresh() {
        fetchCurrentSubscription()
    }

    suspend fun fetchReferralData(): Result<ReferralData>

    suspend fun fetchDevices(): Result<DeviceListResult>

    suspend fun removeDevice(deviceId: String): Result<Unit>

    /**
     * CloneStateResolver checks this first, and false blocks cloning before anything else is read.
     */
    fun isLoggedIn(): Boolean

    /**
     * May return null, which CloneStateResolver treats as the free tier.
     */
    fun getSubscription(): SubscriptionInfo?

    fun getSubscriptionInfo(): SubscriptionInfo? = getSubscription()

    fun getBillingInfo(): User?

    /**
     * When true, CloneStateResolver blocks cloning before it reads the subscription.
     */
    fun isOffline(): Boolean

    /** The licence server's answer whether this user may clone [packageName] now. */
    suspend fun canClone(packageName: String): ClonePermissionResult
}
