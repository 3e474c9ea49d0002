package com.quabeno.app.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

/** Runs work that installs packages once the app may request installs. */
object PermissionHelper {

    /**
     * Runs [action] when installs from this app are allowed; otherwise opens the system screen
     * where the user allows them, and the action is left for the next tap.
     */
    @JvmStatic
    fun runWithPermission(activity: Activity, action: () -> Any?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager.canRequestPackageInstalls()) {
            activity.startActivity(
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.packageName))
            )
            return
        }
        action()
    }
}
