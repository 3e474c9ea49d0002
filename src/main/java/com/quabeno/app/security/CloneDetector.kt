/*
 * Decides at runtime whether the app is running inside a cloning or virtualization environment
 * and, if so, kills its own process. terminateIfCloned runs the checks in a fixed order and stops
 * at the first one that reports true, while each check method returns a Boolean and logs its
 * reason. Two shared lists drive most checks. Cloner package names are matched against the parent
 * process and the running processes. Path fragments are matched case-insensitively against the
 * app's data, files, native library and APK paths. The native check delegates to
 * NativeSecurityChecker when its library is loaded.
 */
package com.quabeno.app.security

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import java.io.File
import java.util.regex.Pattern

object CloneDetector {

    private const val TAG = "AntiCloneDetector"

    /**
     * Matched as exact process names in checkRunningCloneApps and as substrings of the parent's
     * command line in checkParentProcess.
     */
    val KNOWN_CLONER_PACKAGES = setOf(
        "com.lbe.parallel.intl",
        "com.parallel.space.lite",
        "com.excelliance.dualaid",
        "com.ludashi.dualspace",
        "com.polestar.multiaccount",
        "com.jiubang.commerce.bugle",
        "com.applisto.appcloner",
        "com.applisto.appclonerpremium",
        "com.cloneapp.parallelspace",
        "info.cloneapp.mochat.in.goast",
        "com.excean.parallelspace",
        "com.lody.virtual",
        "io.va.exposed",
        "com.bly.dualspace",
        "com.jumobile.multiapp",
        "com.in.parallel.accounts",
        "com.oasisfeng.island",
        "com.xda.nobar.island",
        "com.catchingnow.icebox",
        "me.weishu.exp",
        "com.mobile.crazyclone",
        "com.duplicateapp.clonemaster"
    )

    /**
     * Each fragment is tested with a case-insensitive contains, so a match anywhere in a path
     * counts, not only as a whole segment. A data dir under /data/user/999/ is therefore flagged
     * before the user-id regex in checkDataDir is reached.
     */
    val SUSPICIOUS_PATH_PATTERNS = listOf(
        "/parallel/",
        "/dual/",
        "/clone/",
        "/virtual/",
        "/sandbox/",
        "/island/",
        "/shelter/",
        "/multi/",
        "com.lbe.parallel",
        "com.excelliance",
        "com.polestar",
        "com.applisto",
        "com.lody.virtual",
        "/999/"
    )

    /**
     * Returns normally only when every check in the chain reports false. Any detection, and also
     * any exception thrown by a check, falls through to the kill at the end. Once one check trips,
     * the later ones are skipped, so their order decides which reason gets logged.
     */
    fun terminateIfCloned(context: Context) {
        try {
            if (checkNativeSecurity(context)) {
                Log.e(TAG, "Native security check failed!")
            } else if (context.packageName != "com.quabeno.app") {
                Log.w(TAG, "Clone detected: Package name mismatch (${context.packageName} != com.quabeno.app)")
            } else if (checkDataDir(context) || checkFilesDir(context)) {
                // Clone detected in dir checks
            } else {
                val uid = android.os.Process.myUid()
                // Reduces the uid to its per-user app id. For example, uid 1010123 gives 10123,
                // which is below the 90000 cutoff and passes.
                val userAppId = uid % 100000
                if (userAppId >= 90000) {
                    Log.w(TAG, "Clone detected: Suspicious UID ($uid, appId=$userAppId)")
                } else if (checkMultipleInstances(context) || checkParentProcess() || checkStackTrace()) {
                    // Clone detected in multi-instance/env checks
                } else {
                    checkRunningCloneApps(context)
                    if (checkNativeLibDir(context) || checkApkPath(context)) {
                        // Clone detected
                    } else {
                        return
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error during clone detection: ${e.message}")
        }

        // CLONE DETECTED - TERMINATE THE APP
        Log.e(TAG, "CLONE DETECTED - Terminating app")
        // Kills the current pid, and exit(1) follows as a second way to end the process.
        android.os.Process.killProcess(android.os.Process.myPid())
        Runtime.getRuntime().exit(1)
    }

    fun checkMultipleInstances(context: Context): Boolean {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A null process list is treated as no detection.
            val runningProcesses = am.runningAppProcesses ?: return false

            var quabeNoProcessCount = 0
            for (process in runningProcesses) {
                // The case-insensitive second test already covers the first, so any process name
                // containing quabeno in any case is counted, and three or more such names trip the
                // check.
                if (process.processName.contains("com.quabeno.app") ||
                    process.processName.contains("quabeno", ignoreCase = true)) {
                    quabeNoProcessCount++
                }
            }

            // If more than 2 instances are running, might indicate cloning
            if (quabeNoProcessCount > 2) {
                Log.w(TAG, "Clone detected: Multiple instances running ($quabeNoProcessCount)")
                return true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking multiple instances: ${e.message}")
        }
        return false
    }

    fun checkParentProcess(): Boolean {
        try {
            // Read the parent PID from /proc/self/stat, then the parent's command line
            val statFile = File("/proc/self/stat")
            if (statFile.exists()) {
                // The stat line has the form pid (comm) state ppid and so on. Splitting after the
                // closing parenthesis leaves state and ppid as the first two tokens, so '1234
                // (app) S 567 ...' gives ppid 567.
                val parts = statFile.readText().split(") ")
                if (parts.size >= 2) {
                    val rest = parts[1].split(" ")
                    if (rest.size >= 2) {
                        val ppid = rest[1].toIntOrNull() ?: return false
                        val parentCmdline = File("/proc/$ppid/cmdline")
                        if (parentCmdline.exists()) {
                            // cmdline holds NUL-separated arguments. The trim strips only leading
                            // and trailing NULs, and each cloner package is then searched for as a
                            // substring.
                            val parentName = parentCmdline.readText().trim('\u0000')
                            for (pkg in KNOWN_CLONER_PACKAGES) {
                                if (parentName.contains(pkg)) {
                                    Log.w(TAG, "Clone detected: Parent process is cloner ($parentName)")
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking parent process: ${e.message}")
        }
        return false
    }

    fun checkStackTrace(): Boolean {
        // Inspects only the current thread's call stack at the moment of the call. Class names are
        // lowercased so the fragment tests ignore case.
        val stackTrace = Thread.currentThread().stackTrace
        for (element in stackTrace) {
            val className = element.className.lowercase()
            if (className.contains("virtualapp") ||
                className.contains("parallel") ||
                className.contains("dualspace") ||
                className.contains("multiapp") ||
                className.contains("cloneapp") ||
                className.contains("sandbox") ||
                className.contains("lody.virtual") ||
                className.contains("va.exposed")) {
                Log.w(TAG, "Clone detected: Suspicious class in stack trace (${element.className})")
                return true
            }
        }
        return false
    }

    fun checkNativeSecurity(context: Context): Boolean {
        try {
            // A missing native library is not treated as a detection, so this check passes when
            // the library is not loaded. Exceptions likewise end in false.
            if (!NativeSecurityChecker.nativeLoaded) {
                Log.w(TAG, "Native security library not available")
                return false
            }
            val status = NativeSecurityChecker.instance.getSecurityStatus(context)
            Log.d(TAG, "Native security status: $status")
            // The flags are tested in this order and the first one set returns true, so only the
            // logged message differs between them.
            if (status.fridaDetected) {
                Log.e(TAG, "NATIVE: Frida/Xposed hooking framework detected!")
                return true
            }
            if (status.debuggerAttached) {
                Log.e(TAG, "NATIVE: Debugger attached!")
                return true
            }
            if (status.packageMismatch) {
                Log.e(TAG, "NATIVE: Package name mismatch!")
                return true
            }
            if (status.dataPathTampered) {
                Log.e(TAG, "NATIVE: Suspicious data path detected!")
                return true
            }
        } catch (e: Exception) {
            Log.e(TAG, "Native security check error: ${e.message}")
        }
        return false
    }

    fun checkDataDir(context: Context): Boolean {
        val dataDir = context.applicationInfo.dataDir
        for (pattern in SUSPICIOUS_PATH_PATTERNS) {
            if (dataDir.contains(pattern, ignoreCase = true)) {
                Log.w(TAG, "Clone detected: Data dir contains suspicious pattern ($dataDir)")
                return true
            }
        }
        // Primary-user paths pass directly; others must match /data/user/<digits>/ plus the
        // package, so /data/user/10/com.quabeno.app passes.
        if (!dataDir.startsWith("/data/user/0/com.quabeno.app") &&
            !dataDir.startsWith("/data/data/com.quabeno.app")) {
            // Secondary users keep app data under /data/user/<userId>/
            if (!Pattern.compile("/data/user/\\d+/com.quabeno.app.*").matcher(dataDir).matches()) {
                Log.w(TAG, "Clone detected: Unexpected data dir path ($dataDir)")
                return true
            }
        }
        return false
    }

    fun checkFilesDir(context: Context): Boolean {
        // Unlike checkDataDir, only the fragment list applies here, with no prefix or regex test
        // of the files path.
        val absolutePath = context.filesDir.absolutePath
        for (pattern in SUSPICIOUS_PATH_PATTERNS) {
            if (absolutePath.contains(pattern, ignoreCase = true)) {
                Log.w(TAG, "Clone detected: Files dir contains suspicious pattern ($absolutePath)")
                return true
            }
        }
        return false
    }

    // Only logs known cloner processes; does not count as a detection
    fun checkRunningCloneApps(context: Context) {
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = am.runningAppProcesses ?: return
            for (process in runningProcesses) {
                // Requires an exact process name match, unlike the substring match used on the
                // parent command line.
                if (KNOWN_CLONER_PACKAGES.contains(process.processName)) {
                    Log.d(TAG, "Known cloner app is running: ${process.processName}")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking running apps: ${e.message}")
        }
    }

    fun checkNativeLibDir(context: Context): Boolean {
        // Only the fragment list is applied to the native library path, with no location
        // allowlist.
        val nativeLibraryDir = context.applicationInfo.nativeLibraryDir
        for (pattern in SUSPICIOUS_PATH_PATTERNS) {
            if (nativeLibraryDir.contains(pattern, ignoreCase = true)) {
                Log.w(TAG, "Clone detected: Native lib path suspicious ($nativeLibraryDir)")
                return true
            }
        }
        return false
    }

    fun checkApkPath(context: Context): Boolean {
        val sourceDir = context.applicationInfo.sourceDir
        for (pattern in SUSPICIOUS_PATH_PATTERNS) {
            if (sourceDir.contains(pattern, ignoreCase = true)) {
                Log.w(TAG, "Clone detected: APK path suspicious ($sourceDir)")
                return true
            }
        }
        // After the fragment test, only APKs under /data/app/ or /system/ pass. Any other
        // location, such as a path under /mnt/, is reported as a clone.
        if (sourceDir.startsWith("/data/app/") || sourceDir.startsWith("/system/")) {
            return false
        }
        Log.w(TAG, "Clone detected: APK in unexpected location ($sourceDir)")
        return true
    }

}
