/*
 * Checks one package when it comes to the foreground, and starts the lock screen over it if it
 * needs unlocking. The lock manager from AppContainer is the only source for both checks. The
 * clone record adds only the label that the lock screen shows.
 */
package com.quabeno.app.service.applock

import android.content.Intent
import app.applock.getLockInfo
import app.applock.requiresAuth
import com.quabeno.app.di.AppContainer
import com.quabeno.app.feature.applock.AppLockActivity

/** Opens the lock screen over a clone that needs unlocking; other packages have no lock info. */
class AppLockCheckJob(private val service: AppLockService, private val packageName: String) {
    /**
     * A package with no lock info returns before requiresAuth is asked. FLAG_ACTIVITY_NEW_TASK is
     * needed because the start comes from a service context. app_name is null when no clone record
     * exists, and lock_type travels as the enum constant's name.
     */
    suspend fun run() {
        val manager = AppContainer.appLockManager
        val info = manager.getLockInfo(packageName) ?: return
        if (!manager.requiresAuth(packageName)) return
        service.startActivity(Intent(service, AppLockActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("package_name", packageName).putExtra("app_name", AppContainer.cloneRecordDao().getClone(packageName)?.cloneLabel)
            .putExtra("lock_type", info.lockType.name).putExtra("allow_biometric", info.allowBiometric))
    }
}
