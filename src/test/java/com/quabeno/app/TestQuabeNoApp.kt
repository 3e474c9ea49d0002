package com.quabeno.app

/**
 * QuabeNoApp as Robolectric hosts it. Robolectric keeps an installed app's data and APK in temporary
 * folders, where CloneDetector would see a clone; this gives the app the paths a device gives an
 * installed app, then starts it as written.
 */
class TestQuabeNoApp : QuabeNoApp() {
    override fun onCreate() {
        applicationInfo.dataDir = "/data/user/0/$packageName"
        applicationInfo.sourceDir = "/data/app/$packageName/base.apk"
        applicationInfo.nativeLibraryDir = "/data/app/$packageName/lib"
        super.onCreate()
    }
}
