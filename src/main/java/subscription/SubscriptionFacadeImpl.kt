/*
 * Turns backend responses into domain models for the subscription, referral, device and can-clone
 * calls, reading the stored user from TokenManager and identifying this device by its Android ID.
 * The user-scoped fetches run through call, which fails before any request when no user is stored
 * and turns thrown exceptions into failed Results, and through failure, which maps a refused
 * response to an error. A successful subscription fetch is the only writer of a non-null session,
 * and logout sets it back to null. Offline status compares a stored confirmation time against a
 * seven-day limit.
 */
package subscription

import android.content.Context
import android.provider.Settings
import app.clone.dto.CanCloneRequest
import app.clone.dto.LogoutRequest
import app.clone.dto.RemoveDeviceRequest
import app.core.auth.TokenManager
import app.network.ApiProvider
import com.quabeno.app.domain.model.Device
import com.quabeno.app.domain.model.DeviceListResult
import com.quabeno.app.domain.model.ReferralData
import com.quabeno.app.domain.model.ReferralItem
import com.quabeno.app.domain.model.ReferralStats
import com.quabeno.app.domain.model.RewardStatus
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.SubscriptionStatus
import com.quabeno.app.domain.model.User
import domain.LicenseRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException
import retrofit2.Response

/**
 * The subscription facade over the backend (QuabeNoApi) and the stored session (TokenManager).
 * Every fetched subscription is kept as the session state and handed to the licence store.
 */
class SubscriptionFacadeImpl(
    private val context: Context,
    private val tokenManager: TokenManager,
    private val licenseRepository: LicenseRepository
) : SubscriptionFacade {

    /**
     * Starts null and stays so until a subscription fetch succeeds, so getSubscription and
     * observers see no subscription before then.
     */
    private val session = MutableStateFlow<SubscriptionInfo?>(null)

    /**
     * Looked up from ApiProvider on every access rather than held.
     */
    private val api get() = ApiProvider.getApi(context)

    /**
     * Re-read from the secure settings on each access, falling back to the literal "unknown" when
     * the platform returns null; it both picks this device's entry out of lists and identifies it
     * in requests.
     */
    private val deviceId: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    override fun getSession(): StateFlow<SubscriptionInfo?> = session.asStateFlow()

    /**
     * Needs both a stored token and a stored user; either one alone counts as logged out.
     */
    override fun isLoggedIn(): Boolean = tokenManager.getToken() != null && tokenManager.getUser() != null

    override fun getSubscription(): SubscriptionInfo? = session.value

    override fun getBillingInfo(): User? = tokenManager.getUser()

    /** Offline means the session has not been confirmed by the server for more than 7 days. */
    override fun isOffline(): Boolean {
        // A missing timestamp reads as 0, which the check treats as not offline, so a
        // never-confirmed session is never offline. Example: confirmed 8 days ago is older than
        // the 7-day limit, so offline; 6 days ago is not.
        val confirmedAt = tokenManager.prefs.getLong("session_at", 0L)
        return confirmedAt > 0L && System.currentTimeMillis() - confirmedAt > OFFLINE_LIMIT_MS
    }

    override suspend fun fetchCurrentSubscription(): Result<SubscriptionInfo> = call { userId ->
        val response = api.getSubscription(userId, deviceId)
        val body = response.body()
        val dto = body?.subscription
        // A non-2xx response, a missing body, a body not marked successful or one without a
        // subscription each yield a failure and leave the session unchanged.
        if (!response.isSuccessful || body == null || !body.isSuccess || dto == null) {
            return@call failure(response, body?.error)
        }
        // The usage and limit are this device's when the server lists it.
        val item = body.devices?.list?.firstOrNull { it.deviceId == deviceId }
        // Matching ignores case, so "Trial" maps to TRIAL; a null or unrecognised status becomes
        // NONE.
        val status = when (dto.status?.lowercase()) {
            "active" -> SubscriptionStatus.ACTIVE
            "trial" -> SubscriptionStatus.TRIAL
            "banned" -> SubscriptionStatus.BANNED
            "expired" -> SubscriptionStatus.EXPIRED
            else -> SubscriptionStatus.NONE
        }
        // Example: plan "pro" becomes "Pro" and a missing plan "Free". A missing expiry becomes 0,
        // a missing device count 0 and a missing device limit 1; when this device is not listed,
        // the clone limit comes from the subscription and clones used is 0.
        val info = SubscriptionInfo(
            planName = (dto.planName ?: "Free").replaceFirstChar { it.uppercase() },
            status = status,
            expiryTimestamp = dto.expiresAt ?: 0L,
            cloneLimit = item?.cloneLimit ?: dto.cloneLimit,
            clonesUsed = item?.clonesUsed ?: 0,
            deviceCount = body.devices?.count ?: 0,
            deviceLimit = body.devices?.limit ?: 1,
            hadTrial = dto.hadTrial == true
        )
        tokenManager.notifySession()
        // The info is published to the session before it reaches the licence store, so observers
        // can see it while that sync runs.
        session.value = info
        syncToLicenseRepository(info)
        Result.success(info)
    }

    override suspend fun fetchReferralData(): Result<ReferralData> = call { userId ->
        val response = api.getReferrals(userId)
        val body = response.body()
        if (!response.isSuccessful || body == null) return@call failure(response, body?.error)
        // Missing stats become zero counts.
        val stats = body.stats
        Result.success(
            ReferralData(
                enabled = body.enabled,
                rewardDays = body.rewardDays,
                referralCode = body.referralCode ?: "",
                stats = ReferralStats(
                    totalReferrals = stats?.totalReferrals ?: 0,
                    pendingReferrals = stats?.pendingReferrals ?: 0,
                    rewardedReferrals = stats?.rewardedReferrals ?: 0,
                    totalDaysEarned = stats?.totalDaysEarned ?: 0,
                    bankedDays = stats?.bankedDays ?: 0
                ),
                referrals = body.referrals.orEmpty().map {
                    // A referral status is matched case-insensitively against each RewardStatus
                    // value; no match gives UNKNOWN.
                    ReferralItem(
                        id = it.id,
                        refereeEmail = it.referee?.email,
                        refereeName = it.referee?.name,
                        status = RewardStatus.values().firstOrNull { s -> s.value.equals(it.status, true) } ?: RewardStatus.UNKNOWN,
                        bonusDays = it.bonusDays,
                        createdAt = it.createdAt,
                        rewardedAt = it.rewardedAt
                    )
                }
            )
        )
    }

    override suspend fun fetchDevices(): Result<DeviceListResult> = call { userId ->
        val response = api.getDevices(userId)
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.isSuccess) return@call failure(response, body?.error)
        // Read once so every device is compared with the same identifier; only the entry whose
        // deviceId equals it is marked current.
        val current = deviceId
        val devices = body.devices.orEmpty().map {
            Device(
                id = it.id,
                deviceId = it.deviceId,
                deviceName = it.deviceName,
                deviceModel = it.deviceModel,
                lastActive = it.lastActive,
                createdAt = it.createdAt,
                isActive = it.isActive,
                isCurrentDevice = it.deviceId == current,
                clonesUsed = it.clonesUsed,
                cloneLimit = it.cloneLimit,
                remainingClones = it.remainingClones
            )
        }
        // Example: three devices and no count from the server give a count of 3; a missing limit
        // gives 1.
        Result.success(DeviceListResult(devices, body.deviceCount ?: devices.size, body.deviceLimit ?: 1))
    }

    /**
     * The deviceId parameter shadows the property, so the request names the device passed in, not
     * this one.
     */
    override suspend fun removeDevice(deviceId: String): Result<Unit> = call { userId ->
        val response = api.removeDevice(RemoveDeviceRequest(userId, deviceId))
        val body = response.body()
        if (!response.isSuccessful || body == null || !body.success) return@call failure(response, body?.error)
        Result.success(Unit)
    }

    /** Ends the session on the server when one is stored, then forgets it here. */
    override suspend fun logout() {
        // Without a stored token no server call is made.
        if (tokenManager.getToken() != null) {
            try {
                api.logout(LogoutRequest(deviceId, false))
            } catch (e: Exception) {
                // The local session is cleared whether or not the server answers.
            }
        }
        // Clearing happens after the server call whatever its outcome, so observers of getSession
        // see null once logout returns.
        tokenManager.clear()
        session.value = null
    }

    suspend fun syncToLicenseRepository(info: SubscriptionInfo) {
        licenseRepository.updateSubscription(info)
    }

    /**
     * Inline so suspending API calls inside the block can run; the user id is read once and handed
     * to the block, and any exception the block throws becomes a failed Result instead of reaching
     * the caller.
     */
    private inline fun <T> call(block: (String) -> Result<T>): Result<T> {
        val userId = tokenManager.getUser()?.id ?: return Result.failure(IllegalStateException("Not logged in"))
        return try {
            block(userId)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /** A refused call: the HTTP error itself (its code tells an expired session), else the server's message. */
    private fun <T> failure(response: Response<*>, error: String?): Result<T> =
        Result.failure(if (!response.isSuccessful) HttpException(response) else Exception(error ?: "Request failed"))

    companion object {
        // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
        private const val OFFLINE_LIMIT_MS = 7L * 24 * 60 * 60 * 1000
    }

    /** Asks the licence server (can-clone); a refused or failed call counts as not allowed. */
    override suspend fun canClone(packageName: String): ClonePermissionResult {
        val userId = tokenManager.getUser()?.id
        return try {
            // A null body, which Retrofit gives for a non-2xx response, yields a refusal with no
            // remaining clones and the default message.
            val body = api.canClone(CanCloneRequest(userId ?: "", packageName, deviceId)).body()
            // Cloning is allowed only when the answer says so explicitly; a missing flag counts as
            // refused.
            ClonePermissionResult(body?.reason, body?.remainingClones ?: 0, body?.remainingForThisApp ?: 0,
                body?.message ?: "The licence server refused cloning.", body?.isAllowed == true)
        } catch (e: Exception) {
            // Any thrown exception, network or parsing, becomes a refusal with no reason and the
            // exception's own message where it has one.
            ClonePermissionResult(null, 0, 0, e.message ?: "The licence server could not be reached.", false)
        }
    }
}
