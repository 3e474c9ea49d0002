package app.core.auth

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.quabeno.app.di.AppContainer

/** Lets actions that need an account run only for a signed-in user. */
object AuthGuard {

    /** Runs [action] when a session and its user are stored; otherwise opens the sign-in sheet. */
    @JvmStatic
    fun requireAuth(activity: Activity, action: () -> Unit) {
        val tokenManager = AppContainer.tokenManager
        if (tokenManager.getToken() != null && tokenManager.getUser() != null) {
            action()
            return
        }
        val fragments = (activity as FragmentActivity).supportFragmentManager
        val sheet = fragments.fragmentFactory.instantiate(activity.classLoader, "app.auth.ui.AuthBottomSheetFragment")
        (sheet as DialogFragment).show(fragments, "AuthBottomSheet")
    }
}
