/*
 * Stores subscription details and per-clone registrations in a Preferences DataStore, and decides
 * whether a given clone may run for the signed-in user. updateSubscription writes the plan fields
 * plus a last-validated timestamp, then records a checkpoint on the time guard. validateLicense
 * reads those fields back through getSubscription and rejects on status, the guard, the expiry
 * time, or a cache older than seven days. isCloneLicensed combines that validation with a string
 * set of "cloneId::userId::type" entries, and auto-registers unknown clones up to the plan's
 * limit. Every rejecting path of these two methods leaves a reason string in a volatile field
 * exposed as lastFailureReason.
 */
package app.data.license

import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.domain.model.SubscriptionStatus
import domain.LicenseRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// One store per process: the app's repository and the licence service's share the file.
private val Context.licenseDataStore: DataStore<Preferences> by preferencesDataStore(name = "license_prefs")

/**
 * DataStore-backed implementation of [LicenseRepository].
 */
class LicenseRepositoryImpl(
    private val context: Context,
    private val getCurrentUserId: () -> String?
) : LicenseRepository {

    // Key names form the on-disk schema of the shared file, so renaming one orphans any value
    // already stored under the old name.
    companion object {
        internal val PLAN_NAME_KEY = stringPreferencesKey("license_plan_name")
        internal val STATUS_KEY = stringPreferencesKey("license_status")
        internal val EXPIRY_KEY = longPreferencesKey("license_expiry")
        internal val CLONE_LIMIT_KEY = intPreferencesKey("license_clone_limit")
        internal val CLONES_USED_KEY = intPreferencesKey("license_clones_used")
        internal val OFFLINE_GRACE_KEY = intPreferencesKey("license_offline_grace")
        /**
         * Holds strings of the form "cloneId::userId::type", the older "cloneId::userId", or a
         * bare cloneId written by registerClone when no user is signed in.
         */
        private val REGISTERED_CLONES_KEY = stringSetPreferencesKey("registered_clones")
        /**
         * Only updateSubscription writes this key; validateLicense treats a missing value as never
         * synced.
         */
        private val LAST_VALIDATED_KEY = longPreferencesKey("last_validated_time")
    }

    // Result of the last license check
    @Volatile
    private var cachedUserState: String = "unknown"

    // Initialize cache writer
    private val cacheWriter = TimeGuard(context)

    // The set is read once here; entries added later by saveClone do not appear in this local
    // copy.
    override suspend fun isCloneLicensed(cloneId: String): Boolean {
        // 1. First check existing registration
        val legacyClones = context.licenseDataStore.data.first()[REGISTERED_CLONES_KEY] ?: emptySet()
        val currentUserId = getCurrentUserId()
        // Matching needs the "cloneId::" prefix, so a bare cloneId entry is not found here and the
        // clone takes the unregistered path.
        val cloneEntry = legacyClones.firstOrNull { it.startsWith("$cloneId::") }
        
        Log.d("LicenseRepository", "License check for $cloneId: currentUserId=$currentUserId, cloneEntry=$cloneEntry")

        // Unregistered branch: it needs a user, a passing validateLicense and room under the clone
        // limit before it writes a new entry and returns true.
        if (cloneEntry == null) {
            // Not registered yet
            
            if (currentUserId == null) {
                Log.w("LicenseRepository", "No current user ID for clone check: $cloneId")
                cachedUserState = "not_logged_in"
                return false
            }

            // Check if subscription is valid
            if (!validateLicense()) {
               Log.w("LicenseRepository", "Cannot auto-register $cloneId - subscription invalid")
               return false
            }

            // Check clone limit before auto-registering
            val sub = getSubscription()
            // Counts entries whose text after the first "::" starts with the user id; for user
            // "u1", "abc::u1::paid" yields "u1::paid", which is counted.
            val userCloneCount = legacyClones.count { record ->
                val parts = record.substringAfter("::", "")
                parts.startsWith(currentUserId) || parts == currentUserId
            }

            // A cloneLimit of -1 means no limit; with the default limit of 1 and one existing
            // entry for this user, 1 >= 1 rejects.
            if (sub.cloneLimit != -1 && userCloneCount >= sub.cloneLimit) {
                Log.w("LicenseRepository", "Clone $cloneId not registered and limit reached for user $currentUserId (count: $userCloneCount, limit: ${sub.cloneLimit})")
                cachedUserState = "clone_limit_reached"
                return false
            }

            // Determine status type based on subscription
            val status = when {
                // A paid subscription takes precedence over TRIAL, and the type recorded here
                // decides what happens after the subscription lapses: only "free" entries keep
                // running.
                sub.hasActivePaidSubscription -> "paid"
                sub.status == SubscriptionStatus.TRIAL -> "trial"
                else -> "free"
            }

            Log.d("LicenseRepository", "Auto-registering clone: $cloneId for user $currentUserId as $status (count: $userCloneCount, limit: ${sub.cloneLimit})")
            // saveClone writes to the registered set, so this entry survives clearLicenseData.
            saveClone(cloneId, currentUserId, status)
            cachedUserState = "licensed"
            return true
        }

        // 2. It IS registered. Check ownership and validity!
        // Entry format: cloneId::userId::type
        // We need to handle both legacy (cloneId::userId) and new formats
        val cloneIdWithDelimiter = "$cloneId::"
        // For "abc::u1::paid", userPart is "u1::paid" and parts is ["u1","paid"]; for legacy
        // "abc::u1", parts is ["u1"], so the type falls back to "free".
        val userPart = cloneEntry.substringAfter(cloneIdWithDelimiter, cloneEntry)
        val parts = userPart.split("::")
        
        val originalUserId = parts.getOrNull(0) ?: ""
        val type = parts.getOrNull(1) ?: "free" // Default to free for legacy

        // CRITICAL: Clone ownership must match current logged-in user
        if (currentUserId == null) {
            Log.w("LicenseRepository", "Clone $cloneId is registered to $originalUserId, but no user is logged in")
            cachedUserState = "not_logged_in"
            return false
        }
        
        // The comparison is exact, so a clone registered under another account is refused even
        // when the subscription is valid.
        if (originalUserId != currentUserId) {
            Log.w("LicenseRepository", "Clone $cloneId belongs to user $originalUserId, not current user $currentUserId")
            cachedUserState = "wrong_user"
            return false
        }

        // SUBSCRIPTION VALIDATION
        // If subscription is not valid (expired/none), we need to check the clone type
        if (!validateLicense()) {
             // Legacy free clones are allowed
             if (type == "free") {
                 // This branch is reached only after validateLicense failed; cachedUserState
                 // already holds that failure's reason, and only the free and trial branches
                 // overwrite it.
                 Log.d("LicenseRepository", "Clone $cloneId is a legacy FREE clone - allowing despite expired subscription")
                 cachedUserState = "free_clone"
                 return true
             }
             // Block if it's a trial clone and the trial has ended
             if (type == "trial") {
                 Log.w("LicenseRepository", "Clone $cloneId is a TRIAL clone and trial has ended - blocking")
                 cachedUserState = "trial_expired"
                 return false
             }
             // If it's a PAID clone, deny if subscription is not valid
             Log.w("LicenseRepository", "Clone $cloneId is a PAID clone with expired subscription - blocking")
             // Any type other than "free" or "trial", including "paid", ends here and keeps the
             // reason set by validateLicense.
             return false
        }

        Log.d("LicenseRepository", "Clone $cloneId is registered and owned by current user with valid subscription (type: $type)")
        cachedUserState = "licensed"
        return true
    }

    // Clearing happens inside the same edit as the restore, so all subscription fields and the
    // last-validated time fall back to getSubscription's defaults. validateLicense then reports
    // no_subscription until updateSubscription runs again. The guard is reset only after the edit
    // finishes.
    override suspend fun clearLicenseData() {
        Log.d("LicenseRepository", "Clearing license data (preserving registered_clones)")
        // registered_clones is kept: it records which user registered each clone (cloneId::userId).
        context.licenseDataStore.edit { preferences ->
            val registeredClones = preferences[REGISTERED_CLONES_KEY]
            preferences.clear()
            if (registeredClones != null) {
                preferences[REGISTERED_CLONES_KEY] = registeredClones
                Log.d("LicenseRepository", "Preserved ${registeredClones.size} registered clones")
            }
        }
        // Reset cache writer when clearing
        cacheWriter.reset()
    }

    // Without a user it stores the bare cloneId; with a user it records "paid" or "free" from the
    // current subscription, never "trial".
    override suspend fun registerClone(cloneId: String) {
        val userId = getCurrentUserId()
        if (userId == null) {
            Log.w("LicenseRepository", "Registering clone without userId (legacy): $cloneId")
            // Fallback for non-authenticated flows (if any)
            context.licenseDataStore.edit { preferences ->
                val current = preferences[REGISTERED_CLONES_KEY] ?: emptySet()
                // Set union, so adding a cloneId that is already present leaves the set unchanged.
                preferences[REGISTERED_CLONES_KEY] = current + cloneId
            }
            return
        }

        val sub = getSubscription()
        // Determine type from current subscription status
        val type = if (sub.hasActivePaidSubscription) "paid" else "free"
        saveClone(cloneId, userId, type)
    }

    // Checks run in a fixed order and stop at the first failure: status, time guard, expiry
    // timestamp, then server-sync age. TRIAL and any status not listed below fall through to the
    // later checks.
    override suspend fun validateLicense(): Boolean {
        val sub = getSubscription()
        
        // 1. Check status
        when (sub.status) {
            SubscriptionStatus.NONE -> {
                Log.d("LicenseRepository", "No subscription")
                cachedUserState = "no_subscription"
                return false
            }
            SubscriptionStatus.BANNED -> {
                Log.w("LicenseRepository", "Account is banned")
                cachedUserState = "banned"
                return false
            }
            SubscriptionStatus.EXPIRED -> {
                Log.d("LicenseRepository", "Subscription expired")
                cachedUserState = "expired"
                return false
            }
            else -> {
                // Other statuses continue validation
            }
        }
        
        // 2. SECURE TIME CHECK
        if (cacheWriter.isTimeManipulated()) {
             // The guard gets recordCheckpoint on each updateSubscription and reset on
             // clearLicenseData; a true result fails validation whatever the stored dates say.
             Log.w("LicenseRepository", "Time manipulation detected!")
             cachedUserState = "time_manipulation"
             return false
        }
        
        // 3. Time-based expiry check (for clock drift detection)
        if (sub.expiryTimestamp > 0) {
            // An expiry of 0, the default, skips this check; a positive expiry earlier than now
            // fails as "expired".
            val now = System.currentTimeMillis()
            if (now > sub.expiryTimestamp) {
                Log.d("LicenseRepository", "Subscription has expired (time check)")
                cachedUserState = "expired"
                return false
            }
        }
        
        // 4. Server-side verification requirement
        // Verify that we've synced with server recently (within last week)
        val lastValidated = context.licenseDataStore.data.map { it[LAST_VALIDATED_KEY] ?: 0L }.first()
        // 0 is the default when updateSubscription has never written the key, which includes right
        // after clearLicenseData.
        if (lastValidated == 0L) {
            Log.d("LicenseRepository", "License cache has never been refreshed from server")
            cachedUserState = "stale_cache"
            return false
        }
        
        // This is 604,800,000 ms; the day count in the log uses integer division, so a 9.5-day-old
        // cache reports 9.
        val sevenDaysMs = 7 * 24 * 60 * 60 * 1000L
        val cacheAge = System.currentTimeMillis() - lastValidated
        if (cacheAge > sevenDaysMs) {
            Log.d("LicenseRepository", "License cache too stale (${cacheAge / (24 * 60 * 60 * 1000)} days old) — open the app to refresh")
            cachedUserState = "stale_cache"
            return false
        }
        
        Log.d("LicenseRepository", "License validation passed")
        return true
    }

    // All fields and the timestamp are written in one DataStore edit, so readers see either the
    // old set or the new set as a whole. The checkpoint is recorded only after that edit
    // completes.
    override suspend fun updateSubscription(subscription: SubscriptionInfo) {
        Log.d("LicenseRepository", "Updating subscription: ${subscription.planName}, status: ${subscription.status}")
        context.licenseDataStore.edit { preferences ->
            preferences[PLAN_NAME_KEY] = subscription.planName
            preferences[STATUS_KEY] = subscription.status.name
            preferences[EXPIRY_KEY] = subscription.expiryTimestamp
            preferences[CLONE_LIMIT_KEY] = subscription.cloneLimit
            preferences[CLONES_USED_KEY] = subscription.clonesUsed
            preferences[OFFLINE_GRACE_KEY] = subscription.offlineGraceHours
            preferences[LAST_VALIDATED_KEY] = System.currentTimeMillis()
        }
        
        // Update cache checkpoint
        cacheWriter.recordCheckpoint()
    }

    // Everything after the first "::" is dropped, so "abc::u1::paid" becomes "abc". Entries from
    // different users for the same clone give repeated ids in the list.
    override suspend fun getRegisteredClones(): List<String> {
        val legacyClones = context.licenseDataStore.data.first()[REGISTERED_CLONES_KEY] ?: emptySet()
        
        // Transform legacy format (cloneId::userId) to app format (cloneId)
        return legacyClones.map { entry ->
            if (entry.contains("::")) {
                entry.substringBefore("::")
            } else {
                entry
            }
        }
    }

    // Missing keys fall back to "Free", NONE, 0, 1, 0 and 24; a stored status name that is not in
    // SubscriptionStatus makes valueOf throw.
    override suspend fun getSubscription(): SubscriptionInfo {
        return context.licenseDataStore.data.map { preferences ->
            SubscriptionInfo(
                planName = preferences[PLAN_NAME_KEY] ?: "Free",
                status = preferences[STATUS_KEY]?.let { SubscriptionStatus.valueOf(it) } ?: SubscriptionStatus.NONE,
                expiryTimestamp = preferences[EXPIRY_KEY] ?: 0L,
                cloneLimit = preferences[CLONE_LIMIT_KEY] ?: 1,
                clonesUsed = preferences[CLONES_USED_KEY] ?: 0,
                offlineGraceHours = preferences[OFFLINE_GRACE_KEY] ?: 24
            )
        }.first()
    }

    /**
     * Registers a clone for a user with the given license type.
     */
    private suspend fun saveClone(cloneId: String, userId: String, type: String) {
        Log.d("LicenseRepository", "Registering clone: $cloneId for user: $userId as $type")
        
        // Adds "cloneId::userId::type" without removing older entries for the same clone;
        // isCloneLicensed reads only the first matching entry.
        context.licenseDataStore.edit { preferences ->
            val current = preferences[REGISTERED_CLONES_KEY] ?: emptySet()
            
            preferences[REGISTERED_CLONES_KEY] = current + "$cloneId::$userId::$type"
        }
    }

    /** The reason the last licence check or validation failed, as LicenseProvider reports it. */
    val lastFailureReason: String get() = cachedUserState
}
