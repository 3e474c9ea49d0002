/*
 * Lists the launchable, non-system apps on the device, leaving out this app itself and anything
 * recognised as a clone, and looks up single packages by name. getInstalledApps takes snapshots of
 * clone and original package names from the clone repository and queries launcher activities. It
 * then runs each package name through three exclusion rules and turns each survivor into an
 * AppInfo sorted by label. All package-manager work runs on the IO dispatcher. buildInfo throws
 * when a package is absent, while isAppInstalled returns null on any failure.
 */
package app.data.repository

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.quabeno.app.domain.model.AppInfo
import app.cloneconfig.listeners.SdkCompat
import com.quabeno.app.data.repository.InstalledAppsRepository
import com.quabeno.app.domain.repository.CloneRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

class InstalledAppsRepositoryImpl(
    private val context: Context,
    private val cloneRepository: CloneRepository
) : InstalledAppsRepository {

    // Pattern regex pré-compilé pour les clones génériques (.clone{N})
    private val clonePattern = Regex("\\.clone\\d+$")

    // Motif de suffixe numéroté (compilé mais non utilisé).
    private val numberedSuffixPattern: Pattern = Pattern.compile("^(.+[a-z])[a-z](\\d+)$")

    /**
     * Read from the context on each access rather than cached in a field.
     */
    val packageManager: PackageManager get() = context.packageManager

    override suspend fun getInstalledApps(): List<AppInfo> {
        return withContext(Dispatchers.IO) {
            // Snapshot des clones enregistrés en DB : exclus explicitement.
            val clonePackages = cloneRepository.getAllClones().map { it.clonePackage }.toSet()
            // Snapshot des paquets ORIGINAUX (sources clonées), utilisé par la règle 3.
            val originalPackages = cloneRepository.getAllClones().map { it.originalPackage }.toSet()

            // Only activities declaring both MAIN and LAUNCHER are returned, so apps without a
            // launcher entry never appear in the list.
            val mainIntent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            // From Android 13 the query takes a flags object; older versions get the plain int
            // flags value 0.
            val resolveInfos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    mainIntent,
                    SdkCompat.createResolveInfoFlags()
                )
            } else {
                packageManager.queryIntentActivities(mainIntent, 0)
            }

            // Paquets qui exposent une activité de lancement.
            val launcherPackages = resolveInfos.map { it.activityInfo.packageName }.distinct().toSet()

            fun isExcluded(pkg: String): Boolean {
                // 1. Exclusion directe par snapshot des clones en DB
                if (pkg in clonePackages) return true
                // 2. Exclusion par pattern .clone{N}
                if (clonePattern.containsMatchIn(pkg)) return true
                // 3. Exclusion si le paquet finit par un chiffre ET que le
                //    segment après le ".", tronqué avant son premier chiffre et
                //    suffixé de "a", correspond à un paquet lançable ou original connu.
                //    Ex: com.intagram1 → "com.intagrama"
                if (pkg.isNotEmpty() && pkg.last().isDigit()) {
                    // Example: com.app12 gives the suffix app12, whose first digit is at index 3,
                    // so the candidate is com.appa. A suffix that starts with a digit (index 0) is
                    // skipped, and so is a name with no dot.
                    val lastDot = pkg.lastIndexOf('.')
                    if (lastDot != -1) {
                        val suffix = pkg.substring(lastDot + 1)
                        val firstDigit = suffix.indexOfFirst { it.isDigit() }
                        if (firstDigit > 0) {
                            val alpha = suffix.substring(0, firstDigit) + "a"  // "intagram" + "a"
                            val candidate = pkg.substring(0, lastDot + 1) + alpha  // "com.intagrama"
                            if (candidate in launcherPackages || candidate in originalPackages) return true
                        }
                    }
                }
                return false
            }

            // Duplicates are dropped before lookup because one app can expose several launcher
            // activities. This app's own package is removed before the exclusion checks. Sorting
            // lowercases labels, so the order ignores case.
            resolveInfos
                .asSequence()
                .map { it.activityInfo.packageName }
                .distinct()
                .filter { it != context.packageName }
                .filter { !isExcluded(it) }
                .mapNotNull { pkg ->
                    try {
                        // A package removed between the query and this lookup throws
                        // NameNotFoundException. It is dropped instead of failing the whole list.
                        // The system-app flag is only known after this call, so that filter comes
                        // afterwards.
                        buildInfo(pkg)
                    } catch (e: PackageManager.NameNotFoundException) {
                        null
                    }
                }
                .filter { !it.isSystemApp }
                .sortedWith(compareBy { it.label.lowercase() })
                .toList()
        }
    }

    override suspend fun getInstalledApp(packageName: String): AppInfo? {
        return withContext(Dispatchers.IO) {
            // Yields null rather than throwing when the package is missing or any lookup step
            // fails.
            isAppInstalled(packageName)
        }
    }

    override suspend fun isInstalled(packageName: String): Boolean = withContext(Dispatchers.IO) {
        IsAppInstalledLambda(this@InstalledAppsRepositoryImpl, packageName, null).invokeSuspend(Unit) as Boolean
    }

    private fun isAppInstalled(packageName: String): AppInfo? {
        return try {
            // On Android 13 and later, the flags-object overload is used and the long version code
            // is read directly. The older branch widens the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val packageInfo = packageManager.getPackageInfo(
                    packageName,
                    SdkCompat.createPackageInfoFlags()
                )
                // A package with no ApplicationInfo yields null instead of a partial entry, unlike
                // buildInfo.
                val appInfo = packageInfo.applicationInfo ?: return null
                AppInfo(
                    packageName = packageName,
                    label = appInfo.loadLabel(packageManager).toString(),
                    icon = appInfo.loadIcon(packageManager),
                    installedAt = packageInfo.firstInstallTime,
                    versionCode = packageInfo.longVersionCode,
                    versionName = packageInfo.versionName ?: "",
                    isSystemApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                )
            } else {
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val appInfo = packageInfo.applicationInfo ?: return null
                AppInfo(
                    packageName = packageName,
                    label = appInfo.loadLabel(packageManager).toString(),
                    icon = appInfo.loadIcon(packageManager),
                    installedAt = packageInfo.firstInstallTime,
                    versionCode = packageInfo.versionCode.toLong(),
                    versionName = packageInfo.versionName ?: "",
                    isSystemApp = (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
                )
            }
        } catch (e: Exception) {
            null
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun buildInfo(packageName: String): AppInfo {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(
                packageName,
                SdkCompat.createPackageInfoFlags()
            )
        } else {
            packageManager.getPackageInfo(packageName, 0)
        }
        val appInfo = packageInfo.applicationInfo
        // When ApplicationInfo is missing, an entry is still built: the label falls back to the
        // package name, the icon is null, and the app counts as non-system.
        return AppInfo(
            packageName = packageName,
            label = appInfo?.loadLabel(packageManager)?.toString() ?: packageName,
            icon = appInfo?.loadIcon(packageManager),
            installedAt = packageInfo.firstInstallTime,
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            },
            versionName = packageInfo.versionName ?: "",
            isSystemApp = appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
        )
    }
}
