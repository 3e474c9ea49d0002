package com.quabeno.app.data.repository

import com.quabeno.app.domain.model.AppInfo

/**
 * The apps installed on the device, as InstalledAppsRepositoryImpl reads them from the package
 * manager.
 */
interface InstalledAppsRepository {
    suspend fun getInstalledApps(): List<AppInfo>

    suspend fun getInstalledApp(packageName: String): AppInfo?

    suspend fun isInstalled(packageName: String): Boolean
}
