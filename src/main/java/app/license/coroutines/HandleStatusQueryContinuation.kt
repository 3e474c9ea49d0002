/*
 * Fills a MatrixCursor supplied by the caller with one row describing the current subscription.
 * run returns nothing and works only by adding to cursor. Subscription details come from
 * getSubscription, and the active flag comes from validateLicense. When an exception is thrown it
 * still adds one row, so a reader of the cursor finds a row either way.
 */
package app.license.coroutines

import android.database.MatrixCursor
import android.util.Log
import com.quabeno.app.domain.model.SubscriptionInfo
import com.quabeno.app.service.license.LicenseProvider
import com.quabeno.app.di.AppContainer

class HandleStatusQueryContinuation(
        val provider: LicenseProvider,
        val cursor: MatrixCursor
) {

    suspend fun run() {
        try {
            val repository = AppContainer.licenseRepository
            val info = repository.getSubscription() as SubscriptionInfo
            val repository2 = AppContainer.licenseRepository
            val hasActive = repository2.validateLicense() as Boolean
            val hasAccess = if (hasActive) 1 else 0
            // The column order is access flag, status name, message, expiry, plan name, clone
            // limit and clones used. The cursor's columns must be declared in this same order.
            cursor.addRow(
                    arrayOf<Any?>(
                            hasAccess,
                            info.status.name,
                            if (hasAccess == 1) "License active" else "License inactive",
                            info.expiryTimestamp,
                            info.planName,
                            info.cloneLimit,
                            info.clonesUsed
                    )
            )
        } catch (e: Exception) {
            Log.e("LicenseProvider", "Status query failed: ${e.message}", e)
            // The error row keeps the same seven columns, with zeroed numbers, status error and
            // plan Unknown.
            cursor.addRow(
                    arrayOf<Any?>(0, "error", "Error: ${e.message}", 0L, "Unknown", 0, 0)
            )
        }
    }
}
