/*
 * Treats a caller package as authorized only when it is in the license repository's list of
 * registered clones. Unlike the other handlers, run has no catch, so a repository failure
 * propagates to the caller.
 */
package app.license.coroutines

import com.quabeno.app.service.license.LicenseProvider
import com.quabeno.app.di.AppContainer

class IsAuthorizedCallerContinuation(
        val provider: LicenseProvider,
        val packageName: String
) {

    suspend fun run(): Boolean {
        val repository = AppContainer.licenseRepository
        val clones = repository.getRegisteredClones() as List<*>
        // contains compares with equals, so the package name must match exactly.
        return clones.contains(packageName)
    }
}
