package domain

import com.quabeno.app.domain.model.SubscriptionInfo

/** The licence state kept on the device: the subscription last fetched and the registered clones. */
interface LicenseRepository {
    suspend fun isCloneLicensed(cloneId: String): Boolean

    suspend fun clearLicenseData()

    suspend fun registerClone(cloneId: String)

    suspend fun validateLicense(): Boolean

    suspend fun updateSubscription(subscription: SubscriptionInfo)

    suspend fun getRegisteredClones(): List<String>

    suspend fun getSubscription(): SubscriptionInfo
}
