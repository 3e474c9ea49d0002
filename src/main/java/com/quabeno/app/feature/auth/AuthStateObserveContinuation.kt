/*
 * Collects one-shot auth events from the fragment's view model and turns each into UI effects.
 * Depending on the event, it hides loading, shows a toast or dialog, opens AuthActivity at a named
 * screen, or resets the panel for a password reset. With collectLatest, a newer event cancels
 * handling of the previous one only while that handling is suspended. observe returns only when
 * the flow completes or the calling coroutine is cancelled.
 */
package com.quabeno.app.feature.auth

import android.view.View
import app.auth.ui.AuthBottomSheetFragment
import com.quabeno.app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.flow.collectLatest
import app.util3.ToastHelper

/**
 * Continuation of AuthBottomSheetFragment.observeState().
 */
class AuthStateObserveContinuation(private val fragment: AuthBottomSheetFragment) {

    suspend fun observe() {
        val f = fragment
        f.viewModel.eventsFlow.collectLatest { event ->
            when (event) {
                is AuthEvent.LoginSuccess -> {
                    f.hideLoading()
                    // onAuthSuccess is nullable, so the callback runs only if the host set one.
                    // The sheet is dismissed either way.
                    f.onAuthSuccess?.invoke()
                    f.dismissSheet()
                }
                is AuthEvent.SignupSuccess -> {
                    f.hideLoading()
                    // Without verification, the user is sent to the login screen. Otherwise they
                    // go to verify_email, with the email passed as an extra.
                    if (!event.requiresVerification) {
                        ToastHelper.show(f, f.getString(R.string.auth_signup_success))
                        f.startActivity(
                            AuthActivity.Launcher.createIntent(f.requireContext(), "login")
                        )
                    } else {
                        f.startActivity(
                            AuthActivity.Launcher.createIntent(f.requireContext(), "verify_email")
                                .putExtra("email", event.email)
                        )
                    }
                }
                is AuthEvent.NavigateToVerification -> {
                    f.hideLoading()
                    f.startActivity(
                        AuthActivity.Launcher.createIntent(f.requireContext(), "verify_email")
                            .putExtra("email", event.email)
                    )
                }
                is AuthEvent.ResetCodeSent -> {
                    ToastHelper.show(f, f.getString(R.string.auth_code_sent))
                    // This switches to the reset form by hiding the switcher and showing the
                    // panel. It then clears the view model error, the three text fields and their
                    // layout errors, so the form starts empty.
                    f.binding!!.switcher.visibility = View.GONE
                    f.binding!!.panel.root.visibility = View.VISIBLE
                    f.step = AuthBottomSheetFragment.AuthStep.RESET_PASSWORD
                    f.viewModel.clearError()
                    // The panel views are cast to TextInputEditText and TextInputLayout, so they
                    // must be those types or the cast throws ClassCastException.
                    f.binding?.panel?.apply {
                        (emailField as TextInputEditText).text?.clear()
                        (passwordField as TextInputEditText).text?.clear()
                        (confirmField as TextInputEditText).text?.clear()
                        (computePublishStateOk as TextInputLayout).error = null
                        (passwordLayout as TextInputLayout).error = null
                        (confirmPasswordLayout as TextInputLayout).error = null
                    }
                }
                is AuthEvent.PasswordResetSuccess -> {
                    // After a successful reset, this returns to the login form and animates the
                    // pager to its first page.
                    ToastHelper.show(f, f.getString(R.string.auth_reset_success))
                    f.showLoginForm()
                    f.binding!!.pager.setCurrentItem(0, true)
                }
                is AuthEvent.AccountBanned -> {
                    val banReason = event.reason
                    // The dialog is shown only while the fragment is attached and not being
                    // removed; otherwise the event is dropped. A null reason falls back to the
                    // title string as the message.
                    if (f.isAdded && !f.isRemoving) {
                        f.context?.let { ctx ->
                            MaterialAlertDialogBuilder(ctx)
                                .setTitle(R.string.auth_account_banned_title)
                                .setMessage(banReason ?: f.getString(R.string.auth_account_banned_title))
                                .setPositiveButton(R.string.btn_ok, null)
                                .show()
                        }
                    }
                }
                is AuthEvent.DeviceLimitReached -> {
                    val deviceMsg = event.message
                    // This uses the same attach guard as the ban dialog, and the event's message
                    // is shown as given.
                    if (f.isAdded && !f.isRemoving) {
                        f.context?.let { ctx ->
                            MaterialAlertDialogBuilder(ctx)
                                .setTitle(R.string.auth_device_limit_title)
                                .setMessage(deviceMsg)
                                .setPositiveButton(R.string.btn_ok, null)
                                .show()
                        }
                    }
                }
                is AuthEvent.CodeResent -> {
                    ToastHelper.show(f, f.getString(R.string.auth_code_resent))
                }
                is AuthEvent.Error -> {
                    // Errors are shown as the event's own message text rather than a string
                    // resource.
                    ToastHelper.show(f, event.message)
                }
            }
        }
    }
}
