package app.data.license

import com.quabeno.app.di.AppContainer

/** Whose licences the store keeps: the signed-in user's id, as TokenManager stores it. */
object LicenseStorage : () -> String? {
    override fun invoke(): String? = AppContainer.tokenManager.getUser()?.id
}
