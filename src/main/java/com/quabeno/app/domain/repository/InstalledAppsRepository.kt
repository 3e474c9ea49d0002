package com.quabeno.app.domain.repository

import com.quabeno.app.domain.model.AppInfo

/** The apps installed on this device, read from the package manager. */
interface InstalledAppsRepository {
    suspend fun getInstalledApps(): List<AppInfo>

    suspend fun getInstalledApp(packageName: String): AppInfo?

    suspend fun isInstalled(packageName: String): Boolean
}
