/*
 * Decides whether a cloned package is licensed, using the license repository in AppContainer, and
 * returns a cursor with success, a reason code, a message and an expiry. The license check runs
 * first, and the subscription is fetched whatever the outcome, but its expiry is used only on
 * success. On failure, the repository's lastFailureReason is mapped to a user-facing message. An
 * exception instead yields LicenseProvider.deniedCursor.
 */
package app.license.coroutines

import android.database.Cursor
import android.util.Log
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.service.license.LicenseProvider
import com.quabeno.app.di.AppContainer
import app.data.license.LicenseRepositoryImpl

class HandleLicenseCheckContinuation(
        val provider: LicenseProvider,
        val packageName: String
) {

    suspend fun run(): Cursor {
        try {
            val repository = AppContainer.licenseRepository
            val valid = repository.isCloneLicensed(packageName) as Boolean
            val repository2 = AppContainer.licenseRepository
            // getSubscription is called before the branch, so if it throws, even a licensed clone
            // ends in the catch block.
            val info = repository2.getSubscription() as SubscriptionInfo
            if (valid) {
                Log.d("LicenseProvider", "License valid for $packageName")
                return LicenseProvider.licenseCursor(true, "licensed", "Clone is licensed", info.expiryTimestamp)
            }
            // The cast needs the repository to be a LicenseRepositoryImpl. Otherwise a
            // ClassCastException goes to the catch block and returns a denied cursor.
            val repositoryImpl = AppContainer.licenseRepository as LicenseRepositoryImpl
            val reason = repositoryImpl.lastFailureReason
            Log.d("LicenseProvider", "License invalid for $packageName - reason: $reason")
            // An unknown or null reason falls to the generic message; for example, reason null
            // gives "License validation failed."
            val errorMsg = when (reason) {
                "offline_expired" -> "Offline grace period has expired. Please connect to the internet and open QuabeNo."
                "expired" -> "Your subscription has expired. Please renew to continue."
                "time_manipulation" -> "System time tampering detected. Please set your device time correctly."
                "clone_limit_reached" -> "Clone limit reached. Upgrade your plan for more clones."
                "banned" -> "Your account has been banned."
                "wrong_user" -> "This clone was created by a different account. Log in with the account you used to create this clone."
                "not_logged_in" -> "Please log in to QuabeNo to use this clone."
                "no_subscription" -> "No active subscription. Please log in to QuabeNo."
                else -> "License validation failed."
            }
            // The raw reason code is passed through unchanged next to the message, with expiry 0L
            // on this denial path.
            return LicenseProvider.licenseCursor(false, reason, errorMsg, 0L)
        } catch (e: Exception) {
            Log.e("LicenseProvider", "License check failed: ${e.message}", e)
            val errorMsg = "License check failed: ${e.message}"
            return LicenseProvider.deniedCursor("error", errorMsg)
        }
    }
}
