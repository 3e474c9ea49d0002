/*
 * Asks the remote API whether a newer build exists and turns the reply into an UpdateResult. It
 * reads the installed version name and code, passes them to checkUpdate, and maps the response
 * body. As a side effect it stores any non-blank support URL from the reply. An error status, an
 * empty body or any thrown exception all give null.
 */
package app.update

import android.content.Context
import android.os.Build
import android.util.Log
import app.cloneconfig.listeners.SdkCompat
import com.quabeno.app.data.remote.QuabeNoApi

/**
 * apiProvider is called on every check, so the API instance is resolved when checking, not at
 * construction.
 */
class UpdateChecker(
    private val context: Context,
    private val apiProvider: () -> QuabeNoApi
) {
    private val TAG = "UpdateChecker"

    suspend fun checkForUpdate(): UpdateResult? {
        return try {
            // From API 33 the flags-object overload is used, built by SdkCompat; older levels use
            // the int-flag overload with 0.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    SdkCompat.createPackageInfoFlags()
                )
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, 0)
            }
            val versionName = packageInfo.versionName ?: "1.0.0"
            // From API 28 the long version code is converted with toInt, which keeps only its low
            // 32 bits.
            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }

            Log.d(TAG, "Checking for updates. Current version: $versionName ($versionCode)")

            val response = apiProvider().checkUpdate(versionName, versionCode, false)
            val body = response.body()

            if (response.isSuccessful && body != null) {
                Log.d(TAG, "Update check result: available=${body.isUpdateAvailable}, forced=${body.isForceUpdate}")
                // Only a non-blank URL overwrites the "url" entry in "support_link", so a null or
                // blank one keeps the previously saved value; apply writes asynchronously.
                body.supportUrl
                    ?.takeIf { it.isNotBlank() }
                    ?.let { url ->
                        context.applicationContext
                            .getSharedPreferences("support_link", Context.MODE_PRIVATE)
                            .edit()
                            .putString("url", url)
                            .apply()
                    }
                // Missing fields become empty strings or 0, and updateUrl prefers updateUrl, then
                // downloadUrl.
                UpdateResult(
                    isUpdateAvailable = body.isUpdateAvailable,
                    isForceUpdate = body.isForceUpdate,
                    newVersionName = body.latestVersion ?: "",
                    newVersionCode = body.latestVersionCode ?: 0,
                    currentVersionName = versionName,
                    currentVersionCode = versionCode,
                    updateUrl = body.updateUrl ?: body.downloadUrl ?: "",
                    releaseNotes = body.message ?: ""
                )
            } else {
                Log.w(TAG, "Update check failed: ${response.code()}")
                null
            }
        } catch (e: Exception) {
            // Errors from the package lookup or the network call end up here and are logged, so
            // callers only see null.
            Log.e(TAG, "Update check error", e)
            null
        }
    }
}
